/*
 * Touch handler for a view in the video pager that returns false, so the touch is not consumed and
 * the view's normal touch handling still receives it.
 */
package ai.obvetor.Activities;

import android.view.MotionEvent;
import android.view.View;

class PlayFromOtherNoOpTouchListener implements View.OnTouchListener {
    final Play_From_Other_Activity.VideoPagerAdapter videoPagerAdapter;

    PlayFromOtherNoOpTouchListener(Play_From_Other_Activity.VideoPagerAdapter adapter) {
        this.videoPagerAdapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
