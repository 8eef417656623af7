/*
 * Forwards each ValueAnimator frame to a ViewPropertyAnimatorUpdateListener, handing it the stored
 * view.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewPropertyAnimatorCompat host;
    final ViewPropertyAnimatorUpdateListener updater;
    final View view;

    ViewAnimationListener(ViewPropertyAnimatorCompat host, ViewPropertyAnimatorUpdateListener updater, View view) {
        this.host = host;
        this.updater = updater;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator and its current value are not passed on; the updater receives only the
        // view.
        this.updater.onAnimationUpdate(this.view);
    }
}
