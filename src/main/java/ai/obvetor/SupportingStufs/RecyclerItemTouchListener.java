package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns single taps on RecyclerView rows into onItemClick calls carrying the tapped view and its
 * adapter position. Every touch event passes through onInterceptTouchEvent into a GestureDetector.
 * A click fires only when a child is under the touch and the detector reports a single tap-up
 * through ItemTapGestureListener.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mListener;

    GestureDetector mGestureDetector;

    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new ItemTapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The event is fed to the gesture detector only when a child is under it and a listener is
        // set, because && stops at the first false condition.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row being
            // removed or not yet laid out.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Always false, so RecyclerView keeps scrolling and handling touches itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}
