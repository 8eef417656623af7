/*
 * Shows a control view once the content is scrolled past 1000 pixels and hides it again above that
 * point, reading the control and the animation flag from the CustomNestedScrollView it wraps.
 */
package ai.obvetor.SupportingStufs;

import android.view.View;

import androidx.core.widget.NestedScrollView;

class ControlVisibilityScrollListener implements NestedScrollView.OnScrollChangeListener {

    final CustomNestedScrollView scrollView;

    ControlVisibilityScrollListener(CustomNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // It shows the control only when no animation is running. At exactly 1000 neither branch
        // applies, so the control keeps its current visibility.
        if (scrollY > 1000 && scrollView.controlview.getVisibility() == View.GONE && !scrollView.animationrunning) {
            scrollView.controlview.setVisibility(View.VISIBLE);
        } else if (scrollY < 1000 && scrollView.controlview.getVisibility() == View.VISIBLE) {
            scrollView.controlview.setVisibility(View.GONE);
        }
    }
}
