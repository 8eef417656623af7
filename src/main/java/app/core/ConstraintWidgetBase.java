package app.core;

/** What an anchor needs of its owner: visibility (8 is gone), baseline and a debug name. */
public class ConstraintWidgetBase {
    int mVisibility;
    int mBaselineDistance;
    String mDebugName;

    public int getVisibility() {
        return mVisibility;
    }

    public boolean hasBaseline() {
        return mBaselineDistance > 0;
    }

    public String getDebugName() {
        return mDebugName;
    }
}
