package app.core;

/** A widget that works on a set of other widgets (widgets[0..widgetCount)). */
public class HelperWidget extends ConstraintWidget {
    protected ConstraintWidget[] widgets = new ConstraintWidget[4];
    protected int widgetCount;

    public ConstraintWidget getLastWidget() {
        return widgetCount == 0 ? null : widgets[widgetCount - 1];
    }
}
