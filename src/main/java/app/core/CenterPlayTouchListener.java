package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for views inside the video pager.
 */
class CenterPlayTouchListener implements View.OnTouchListener {
    final VideoPlayerFragment.VideoPagerAdapter videoPagerAdapter;

    CenterPlayTouchListener(VideoPlayerFragment.VideoPagerAdapter adapter) {
        this.videoPagerAdapter = adapter;
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own click handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
