package ai.obvetor.SupportingStufs;

import ai.obvetor.R;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Handles a click on the scroll-to-top control. It logs an analytics event with the device ID and
 * plays the bubble animation on the control's parent with an elastic interpolator. It then jumps
 * the scroll view to the top, and its ScrollTopAnimationListener hides the control when the
 * animation ends.
 */
class ScrollToTopClickListener implements View.OnClickListener {

    final CustomNestedScrollView scrollView;

    ScrollToTopClickListener(CustomNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().trackEvent("MoveToTop", "MoveToTop Clicked", "Device ID : " + LocalizedStrings.getDeviceID(scrollView.getContext()));
        Animation bubblemessage = AnimationUtils.loadAnimation(v.getContext(), R.anim.bubble);
        // Amplitude 0.2 and frequency 20 give a fast, decaying bounce that overshoots 1 before
        // settling.
        bubblemessage.setInterpolator(new ElasticInterpolator(0.2, 20));
        ((ViewGroup) scrollView.controlview.getParent()).startAnimation(bubblemessage);
        scrollView.smoothScrollTo(0, 0);
        // Calling scrollTo after smoothScrollTo puts the view at the top immediately instead of
        // waiting for the smooth scroll.
        scrollView.scrollTo(0, 0);
        // hide the control once the animation ends
        bubblemessage.setAnimationListener(new ScrollTopAnimationListener(this));
    }
}
