package app.core;

/** A solver variable as a resolution node; count is the number of rows using it. */
public class SolverRow extends AnchorNode {
    public enum Type { UNRESTRICTED, CONSTANT, SLACK, ERROR, UNKNOWN }

    final Type type;
    final String prefix;
    int count;

    public SolverRow(Type type, String prefix) {
        this.type = type;
        this.prefix = prefix;
    }

    public void reset() {
        mType = 0;
        resolvedTarget = null;
        resolvedOffset = 0;
        count = 0;
        dependents.clear();
    }
}
