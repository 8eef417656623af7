package app.core;

import java.util.ArrayList;

public class Barrier extends HelperWidget {
  // 0 = left, 1 = right, 2 = top, 3 = bottom
  private int orientation = 0;
  
  private ArrayList<AnchorNode> pendingWidgets = new ArrayList<>(4);
  
  private boolean allowsGoneWidget = true;
  
  @Override
  public void reset() {
    super.reset();
    this.pendingWidgets.clear();
  }
  
  @Override
  public void applyConstraints() {
    // Picks this barrier's own anchor for the orientation. Left and top start the search at
    // Float.MAX_VALUE to find the smallest offset; right and bottom start at 0 to find the
    // largest.
    ConstraintAnchor constraintAnchor;
    AnchorNode node;
    int i = this.orientation;
    float offset = Float.MAX_VALUE;
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3)
            return; 
          constraintAnchor = this.bottom;
          node = constraintAnchor.getResolutionNode();
          offset = 0.0F;
        } else {
          constraintAnchor = this.top;
          node = constraintAnchor.getResolutionNode();
        } 
      } else {
        constraintAnchor = this.right;
        node = constraintAnchor.getResolutionNode();
        offset = 0.0F;
      } 
    } else {
      constraintAnchor = this.left;
      node = constraintAnchor.getResolutionNode();
    } 
    int count = this.pendingWidgets.size();
    AnchorNode target = null;
    for (int k = 0; k < count; k++) {
      AnchorNode candidate = this.pendingWidgets.get(k);
      // If any pending node is not yet in type 1, the method returns and nothing is resolved on
      // this pass.
      if (candidate.mType != 1)
        return; 
      i = this.orientation;
      float candidateOffset = candidate.resolvedOffset;
      // Example: with offsets 10, 30 and 20, orientation 0 takes 10 and orientation 1 takes 30.
      // For right and bottom, when no offset is above 0, target stays null and offset stays 0.
      if (i != 0 && i != 2) {
        if (!(candidateOffset > offset))
          continue; 
      } else {
        if (!(candidateOffset < offset))
          continue; 
      } 
      target = candidate.resolvedTarget;
      offset = candidateOffset;
    } 
    if (LinearSystem.getMetrics() != null)
      LinearSystem.getMetrics().resolutions++; 
    node.resolvedTarget = target;
    node.resolvedOffset = offset;
    node.didResolve();
    // The opposite anchor gets the same target and offset, so the barrier resolves to zero width or
    // height.
    i = this.orientation;
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3)
            return; 
          constraintAnchor = this.top;
        } else {
          constraintAnchor = this.bottom;
        } 
      } else {
        constraintAnchor = this.left;
      } 
    } else {
      constraintAnchor = this.right;
    } 
    constraintAnchor.getResolutionNode().updateReferencesWithNewDefinition(target, offset);
  }
  
  @Override
  public void resolveWidgets(int mode) {
    ConstraintAnchor constraintAnchor;
    ConstraintWidget parentWidget = this.parent;
    if (parentWidget == null)
      return; 
    if (!((WidgetContainer)parentWidget).isLayoutOptimized(2))
      return; 
    int i = this.orientation;
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3)
            return; 
          constraintAnchor = this.bottom;
        } else {
          constraintAnchor = this.top;
        } 
      } else {
        constraintAnchor = this.right;
      } 
    } else {
      constraintAnchor = this.left;
    } 
    AnchorNode node = constraintAnchor.getResolutionNode();
    node.setType(5);
    // Anchors across the axis are reset to no target at offset 0. Horizontal orientations clear
    // top and bottom; vertical ones clear left and right.
    i = this.orientation;
    if (i != 0 && i != 1) {
      this.left.getResolutionNode().updateReferencesWithNewDefinition(null, 0.0F);
      constraintAnchor = this.right;
    } else {
      this.top.getResolutionNode().updateReferencesWithNewDefinition(null, 0.0F);
      constraintAnchor = this.bottom;
    } 
    constraintAnchor.getResolutionNode().updateReferencesWithNewDefinition(null, 0.0F);
    this.pendingWidgets.clear();
    for (int k = 0; k < this.widgetCount; k++) {
      ConstraintWidget constraintWidget = this.widgets[k];
      // When allowsGoneWidget is true, every widget is taken whether visible or not. When false,
      // only visible widgets are taken.
      if (this.allowsGoneWidget || constraintWidget.isVisible()) {
        AnchorNode dependency;
        i = this.orientation;
        if (i != 0) {
          if (i != 1) {
            if (i != 2) {
              if (i != 3) {
                dependency = null;
              } else {
                dependency = constraintWidget.bottom.getResolutionNode();
              } 
            } else {
              dependency = constraintWidget.top.getResolutionNode();
            } 
          } else {
            dependency = constraintWidget.right.getResolutionNode();
          } 
        } else {
          dependency = constraintWidget.left.getResolutionNode();
        } 
        // Each widget's anchor on the barrier's side becomes pending, and this barrier's node is
        // registered on it so it is notified when that anchor resolves.
        if (dependency != null) {
          this.pendingWidgets.add(dependency);
          dependency.addVariable(node);
        } 
      } 
    } 
  }
  
  @Override
  public boolean isVisible() {
    return true;
  }
  
  @Override
  public void addToSolver(LinearSystem system) {
    // Slots 0 to 3 follow the orientation codes, so anchors[orientation] is the barrier's working
    // side.
    this.anchors[0] = this.left;
    this.anchors[2] = this.top;
    this.anchors[1] = this.right;
    this.anchors[3] = this.bottom;
    for (int k = 0; k < this.anchors.length; k++)
      this.anchors[k].mSolverVariable = system.createObjectVariable(this.anchors[k]); 
    int i = this.orientation;
    // Solver variables for all four anchors are already created before an out-of-range orientation
    // returns.
    if (i < 0 || i >= 4)
      return; 
    ConstraintAnchor constraintAnchor = this.anchors[i];
    boolean hasMatchConstraintWidgets = false;
    // hasMatchConstraintWidgets becomes true if any included widget is MATCH_CONSTRAINT along the
    // barrier's axis.
    for (int k = 0; k < this.widgetCount; k++) {
      ConstraintWidget constraintWidget = this.widgets[k];
      if (this.allowsGoneWidget || constraintWidget.isVisible()) {
        i = this.orientation;
        if ((i == 0 || i == 1) && constraintWidget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          hasMatchConstraintWidgets = true;
          break;
        } 
        i = this.orientation;
        if ((i == 2 || i == 3) && constraintWidget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          hasMatchConstraintWidgets = true;
          break;
        } 
      } 
    } 
    // A WRAP_CONTENT last widget on that axis turns hasMatchConstraintWidgets back off.
    i = this.orientation;
    if (i == 0 || i == 1) {
      if (getLastWidget().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)
        hasMatchConstraintWidgets = false; 
    } else if (getLastWidget().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
      hasMatchConstraintWidgets = false;
    } 
    for (int k = 0; k < this.widgetCount; k++) {
      ConstraintWidget constraintWidget = this.widgets[k];
      if (this.allowsGoneWidget || constraintWidget.isVisible()) {
        SolverVariable solverVariable = system.createObjectVariable(constraintWidget.anchors[this.orientation]);
        constraintWidget.anchors[this.orientation].mSolverVariable = solverVariable;
        i = this.orientation;
        // Right and bottom keep the barrier's anchor at or past each widget's edge, so it lands on
        // the largest; left and top keep it at or before each edge, so it lands on the smallest.
        // Both receive hasMatchConstraintWidgets.
        if (i != 0 && i != 2) {
          system.addGreaterThan(constraintAnchor.mSolverVariable, solverVariable, hasMatchConstraintWidgets);
        } else {
          system.addGreaterThan(solverVariable, constraintAnchor.mSolverVariable, hasMatchConstraintWidgets);
        } 
      } 
    } 
    // The opposite side is set equal to the working side at strength 6. Only when
    // hasMatchConstraintWidgets is false is the working side also tied to a parent edge at
    // strength 5.
    i = this.orientation;
    if (i == 0) {
      system.addConstraint(this.right.mSolverVariable, this.left.mSolverVariable, 0, 6);
      if (hasMatchConstraintWidgets)
        return; 
      system.addConstraint(this.left.mSolverVariable, this.parent.right.mSolverVariable, 0, 5);
    } else if (i == 1) {
      system.addConstraint(this.left.mSolverVariable, this.right.mSolverVariable, 0, 6);
      if (hasMatchConstraintWidgets)
        return; 
      system.addConstraint(this.left.mSolverVariable, this.parent.left.mSolverVariable, 0, 5);
    } else if (i == 2) {
      system.addConstraint(this.bottom.mSolverVariable, this.top.mSolverVariable, 0, 6);
      if (hasMatchConstraintWidgets)
        return; 
      system.addConstraint(this.top.mSolverVariable, this.parent.bottom.mSolverVariable, 0, 5);
    } else {
      if (i != 3)
        return; 
      system.addConstraint(this.top.mSolverVariable, this.bottom.mSolverVariable, 0, 6);
      if (hasMatchConstraintWidgets)
        return; 
      system.addConstraint(this.top.mSolverVariable, this.parent.top.mSolverVariable, 0, 5);
    } 
  }
  
  /**
   * true keeps hidden widgets in the barrier, and false leaves them out.
   */
  public void setAllowsGoneWidget(boolean allowsGoneWidget) {
    this.allowsGoneWidget = allowsGoneWidget;
  }
  
  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }
}
