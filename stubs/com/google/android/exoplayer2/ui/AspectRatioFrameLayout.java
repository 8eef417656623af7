// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.AspectRatioFrameLayout (not served here).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays out as a plain FrameLayout, applying no aspect ratio, unlike ExoPlayer's.
 */
public final class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
