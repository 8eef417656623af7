package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view with a floating "back to top" control: the control shows after 1000 px of scroll
 * and a tap on it scrolls back to the top.
 */
public class CustomNestedScrollView extends NestedScrollView {

    View controlview;
    boolean animationrunning;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The control must sit inside its own ViewGroup, which plays the bubble animation. */
    public void setControlView(View control) {
        controlview = control;
        control.setOnClickListener(new ScrollToTopClickListener(this));
        setOnScrollChangeListener(new ControlVisibilityScrollListener(this));
    }
}
