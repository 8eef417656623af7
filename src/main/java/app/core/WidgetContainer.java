package app.core;

/** A widget holding others; optimizationLevel is a bit set of enabled optimizations. */
public class WidgetContainer extends ConstraintWidget {
    int optimizationLevel;

    public boolean isLayoutOptimized(int feature) {
        return (optimizationLevel & feature) == feature;
    }
}
