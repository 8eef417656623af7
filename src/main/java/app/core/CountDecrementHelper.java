/*
 * Adjusts a SolverRow the same way IndexAdjuster does, then lowers its count by one.
 */
package app.core;

public class CountDecrementHelper
        extends IndexAdjuster {
    public CountDecrementHelper(AdjusterOwner owner) {
        super(owner);
    }

    @Override
    public void adjustIndex(SolverRow solverRow) {
        super.adjustIndex(solverRow);
        solverRow.count--;
    }
}
