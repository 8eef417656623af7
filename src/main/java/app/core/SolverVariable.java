package app.core;

/** The solver variable of one anchor. */
public class SolverVariable {
    final ConstraintAnchor anchor;
    float computedValue;

    public SolverVariable(ConstraintAnchor anchor) {
        this.anchor = anchor;
    }

    public void reset() {
        computedValue = 0;
    }
}
