package ai.obvetor.SupportingStufs;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that tells GestureDetector to report each single tap-up, which is what
 * RecyclerItemTouchListener checks before firing a click.
 */
class ItemTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemTouchListener touchListener;

    ItemTapGestureListener(RecyclerItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent return true for the up event that ends
        // a single tap.
        return true;
    }
}
