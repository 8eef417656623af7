package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;

import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen pager of the video and GIF players. Paging, adapters and state are ViewPager's;
 * an offscreen limit below 1 is raised to 1 there.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A page the pager holds, ordered by position (see ItemPositionComparator). */
    static class ItemInfo {
        int position;
    }

    /** The pager's saved page (see SavedStateCreator). */
    public static class SavedState extends AbsSavedState {
        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
