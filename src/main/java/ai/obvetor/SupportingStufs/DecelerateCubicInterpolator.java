/*
 * Ease-out curve that starts fast and slows to a stop at 1.
 */
package ai.obvetor.SupportingStufs;

import android.view.animation.Interpolator;

final class DecelerateCubicInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        // Computes (t-1)^3 + 1. For example, t = 0.5 gives -0.125 + 1 = 0.875.
        return t * t * t + 1.0f;
    }
}
