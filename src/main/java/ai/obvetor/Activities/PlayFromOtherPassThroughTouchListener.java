/*
 * Touch handler used by the video pager that declines every event by returning false, so the
 * view's own onTouchEvent and click handling run as usual.
 */
package ai.obvetor.Activities;

import android.view.MotionEvent;
import android.view.View;

class PlayFromOtherPassThroughTouchListener implements View.OnTouchListener {
    final Play_From_Other_Activity.VideoPagerAdapter videoPagerAdapter;

    PlayFromOtherPassThroughTouchListener(Play_From_Other_Activity.VideoPagerAdapter adapter) {
        this.videoPagerAdapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
