package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's resolved position: resolvedTarget plus resolvedOffset. mType is its state (1 once
 * resolved) or, before that, its kind; dependents are the nodes resolved from this one.
 */
public class AnchorNode {
    static final int RESOLVED = 1;
    int mType;
    float resolvedOffset;
    AnchorNode resolvedTarget;
    final List<AnchorNode> dependents = new ArrayList<>();

    public void didResolve() {
        mType = RESOLVED;
    }

    public void setType(int type) {
        mType = type;
    }

    public void updateReferencesWithNewDefinition(AnchorNode target, float offset) {
        resolvedTarget = target;
        resolvedOffset = offset;
        didResolve();
    }

    public void addVariable(AnchorNode dependent) {
        dependents.add(dependent);
    }
}
