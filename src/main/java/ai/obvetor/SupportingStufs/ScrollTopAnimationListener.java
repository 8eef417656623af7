package ai.obvetor.SupportingStufs;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the scroll view's control view when the scroll-to-top animation ends. It leaves the start
 * and repeat callbacks empty.
 */
class ScrollTopAnimationListener implements Animation.AnimationListener {

    final ScrollToTopClickListener clickListener;

    ScrollTopAnimationListener(ScrollToTopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE here means the next scroll below 1000 pixels can show the control again,
        // since ControlVisibilityScrollListener shows it only when it is GONE.
        clickListener.scrollView.controlview.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
