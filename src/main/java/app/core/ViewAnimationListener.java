package app.core;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Calls the updater for the same view on every animation frame; the animated value is not read
 * here.
 */
class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PropertyAnimator host;
    final ViewUpdateListener updater;
    final View view;

    ViewAnimationListener(PropertyAnimator host, ViewUpdateListener transformationInfo, View view) {
        this.host = host;
        this.updater = transformationInfo;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.updater.onViewUpdate(this.view);
    }
}
