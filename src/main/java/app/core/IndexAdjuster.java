package app.core;

/** Told when a row's index changes; the base does nothing, subclasses keep their counts. */
public class IndexAdjuster {
    final AdjusterOwner owner;

    public IndexAdjuster(AdjusterOwner owner) {
        this.owner = owner;
    }

    public void adjustIndex(SolverRow row) {
    }
}
