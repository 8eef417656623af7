package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the constraint solver's linear system: it records the rows its callers add
 * (as text) instead of solving them; a real simplex engine would outgrow every caller here.
 */
public class LinearSystem {
    public static class Metrics {
        public long resolutions;
    }

    static Metrics sMetrics;
    final List<String> rows = new ArrayList<>();

    public static Metrics getMetrics() {
        return sMetrics;
    }

    public SolverVariable createObjectVariable(Object anchor) {
        return new SolverVariable((ConstraintAnchor) anchor);
    }

    public void addEquality(SolverVariable a, SolverVariable b, boolean withSlack) {
        rows.add(a.anchor + " = " + b.anchor + (withSlack ? " +slack" : ""));
    }

    public void addGreaterThan(SolverVariable a, SolverVariable b, boolean withSlack) {
        rows.add(a.anchor + " >= " + b.anchor + (withSlack ? " +slack" : ""));
    }

    public void addConstraint(SolverVariable a, SolverVariable b, int margin, int strength) {
        rows.add(a.anchor + " >= " + b.anchor + " + " + margin + " @" + strength);
    }
}
