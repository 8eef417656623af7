/*
 * Holds a widget's four side anchors, its parent and its horizontal and vertical sizing modes,
 * both FIXED until changed. reset clears every anchor and detaches the parent; applyConstraints,
 * resolveWidgets and addToSolver have empty bodies here.
 */
package app.core;

/** A laid-out widget: four side anchors (anchors[] is left, right, top, bottom), a parent and sizing behaviours. */
public class ConstraintWidget extends ConstraintWidgetBase {
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    /**
     * Holds the same objects as the four fields above, so the loop in reset resets each named
     * anchor.
     */
    protected ConstraintAnchor[] anchors = { left, right, top, bottom };
    public ConstraintWidget parent;
    DimensionBehaviour mHorizontal = DimensionBehaviour.FIXED;
    DimensionBehaviour mVertical = DimensionBehaviour.FIXED;

    public boolean isVisible() {
        // Visibility 8 counts as gone; any other value, including 4, counts as visible.
        return getVisibility() != 8;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return mHorizontal;
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return mVertical;
    }

    public void reset() {
        for (ConstraintAnchor anchor : anchors) anchor.reset();
        parent = null;
    }

    public void applyConstraints() {
    }

    public void resolveWidgets(int mode) {
    }

    public void addToSolver(LinearSystem system) {
    }
}
