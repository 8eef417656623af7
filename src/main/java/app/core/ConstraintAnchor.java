/*
 * Models one attachment point of a widget (a side, the baseline or a center), which can link to
 * another anchor with a margin, a gone margin, a strength and a connection type. canConnect
 * decides which anchor types may pair, connect stores the link or clears it, and getMargin picks
 * the effective margin from the visibility of this widget and of the target's widget. reset and
 * resolve prepare the anchor for reuse.
 */
package app.core;

import android.view.View;

public class ConstraintAnchor {

  public enum Type {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
  }
  ConstraintAnchor mTarget;
  final Type mType;
  final ConstraintWidgetBase mOwner;
  private int mConnectionType = 0;
  private Strength mConnectionStrength = Strength.NONE;
  /**
   * UNSET_GONE_MARGIN (-1) means no gone margin; any value of 0 or more counts as set.
   */
  int mGoneMargin = UNSET_GONE_MARGIN;
  private Strictness mStrictness = Strictness.RELAXED;
  /**
   * Created along with the anchor and cleared in place by reset, so it is never null.
   */
  SolverVariable mSolverVariable = new SolverVariable(this);
  SolverRow resolutionNode;
  public int margin = 0;

  public ConstraintAnchor(ConstraintWidgetBase constraintWidgetBase, Type anchorType) {
    this.mOwner = constraintWidgetBase;
    this.mType = anchorType;
  }

  public int getConnectionType() {
    return mConnectionType;
  }

  /**
   * Creates the row on first use and later resets that same row, so repeated calls reuse one
   * object; system is not read.
   */
  public void resolve(SolverCache system) {
    if (resolutionNode == null) {
      resolutionNode = new SolverRow(SolverRow.Type.UNRESTRICTED, null);
    } else {
      resolutionNode.reset();
    }
  }

  public boolean canConnect(ConstraintAnchor anchor) {
    if (anchor == null) {
      return false;
    }
    ConstraintAnchor.Type otherType = anchor.getType();
    // Same-type pairs are allowed, except that BASELINE needs a baseline on both widgets.
    if (otherType == mType) {
      if (mType != ConstraintAnchor.Type.BASELINE) {
        return true;
      }
      return anchor.getOwner().hasBaseline() && getOwner().hasBaseline();
    }

    switch (mType) {
      // CENTER pairs with any other type except BASELINE, CENTER_X or CENTER_Y.
      case CENTER: {
        return otherType != ConstraintAnchor.Type.BASELINE
            && otherType != ConstraintAnchor.Type.CENTER_X
            && otherType != ConstraintAnchor.Type.CENTER_Y;
      }
      case LEFT:
      case RIGHT: {
        boolean allow = (otherType == ConstraintAnchor.Type.LEFT
            || otherType == ConstraintAnchor.Type.RIGHT);
        // Guidelines widen the rule: LEFT to CENTER_X is allowed only when the target's owner is a
        // Guideline.
        if (anchor.getOwner() instanceof Guideline) {
          allow = (allow || otherType == ConstraintAnchor.Type.CENTER_X);
        }
        return allow;
      }
      case TOP:
      case BOTTOM: {
        boolean allow = (otherType == ConstraintAnchor.Type.TOP
            || otherType == ConstraintAnchor.Type.BOTTOM);
        if (anchor.getOwner() instanceof Guideline) {
          allow = (allow || otherType == ConstraintAnchor.Type.CENTER_Y);
        }
        return allow;
      }
      case BASELINE:
      case CENTER_X:
      case CENTER_Y:
      // These types accept only their own type, which was already handled above, so any different
      // type is refused.
      case NONE: {
        return false;
      }
      default: {
        throw new AssertionError(mType.name());
      }
    }
  }

  /**
   * A null target disconnects the anchor: margin 0, gone margin unset, strength NONE and
   * connection type 2. forceConnection skips canConnect entirely.
   */
  public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin,
                         ConstraintAnchor.Strength strength, int connectionCreator,
                         boolean forceConnection) {
    if (toAnchor == null) {
      mTarget = null;
      this.margin = 0;
      mGoneMargin = UNSET_GONE_MARGIN;
      mConnectionStrength = Strength.NONE;
      mConnectionType = 2;
      return true;
    }
    if (!forceConnection && !canConnect(toAnchor)) {
      return false;
    }
    mTarget = toAnchor;
    // Negative margins are clamped to 0; for example, -5 is stored as 0 and 8 is stored as 8.
    if (margin > 0) {
      this.margin = margin;
    } else {
      this.margin = 0;
    }
    mGoneMargin = goneMargin;
    mConnectionStrength = strength;
    mConnectionType = connectionCreator;
    return true;
  }

  public boolean connect(ConstraintAnchor toAnchor, int margin, ConstraintAnchor.Strength strength,
                         int connectionCreator) {
    // The short form never forces the link and leaves the gone margin unset.
    return connect(toAnchor, margin, UNSET_GONE_MARGIN, strength, connectionCreator, false);
  }

  static final int UNSET_GONE_MARGIN = -1;

  /**
   * Example: margin 8 and gone margin 4 give 4 when the target's widget is GONE and 8 when it is
   * visible; if this anchor's own widget is GONE, the result is 0 in every case.
   */
  public int getMargin() {
    if (mOwner.getVisibility() == View.GONE) {
      return 0;
    }
    if (mGoneMargin > UNSET_GONE_MARGIN && mTarget != null) {
      if (mTarget.getOwner().getVisibility() == View.GONE) {
        return mGoneMargin;
      }
    }
    return margin;
  }

  public ConstraintWidgetBase getOwner() {
    return mOwner;
  }

  public SolverVariable getSolverState() {
    return mSolverVariable;
  }

  public SolverRow getResolutionNode() {
    return resolutionNode;
  }

  public ConstraintAnchor.Strength getStrength() {
    return mConnectionStrength;
  }

  public ConstraintAnchor getTarget() {
    return mTarget;
  }

  public ConstraintAnchor.Type getType() {
    return mType;
  }

  public boolean isConnected() {
    return mTarget != null;
  }

  /**
   * Sets strength to STRONG, whereas a new anchor starts at NONE, so a reset anchor is not
   * identical to a fresh one.
   */
  public void reset() {
    mTarget = null;
    margin = 0;
    mGoneMargin = UNSET_GONE_MARGIN;
    mConnectionStrength = Strength.STRONG;
    mConnectionType = 0;
    mStrictness = Strictness.RELAXED;
    mSolverVariable.reset();

  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(mOwner.getDebugName());
    stringBuilder.append(":");
    stringBuilder.append(mType.toString());
    return stringBuilder.toString();
  }

  public enum Strength {
    NONE,
    STRONG,
    WEAK
  }

  public enum Strictness {
    RELAXED,
    STRICT
  }
}
