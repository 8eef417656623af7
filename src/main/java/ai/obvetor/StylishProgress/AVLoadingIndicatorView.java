/*
 * ProgressBar fixed in indeterminate mode by both constructors, so it animates continuously and
 * shows no progress amount; its look is the default progress style.
 */
package ai.obvetor.StylishProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Plain indeterminate spinner shown while a video buffers.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
