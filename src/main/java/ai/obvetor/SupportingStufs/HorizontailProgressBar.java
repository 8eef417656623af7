/*
 * Fills a rectangle from the left edge in proportion to progress out of max, which stays 100, in a
 * blue paint. setProgress clamps, redraws and then reports the stored value to the listener, which
 * NativeWebViewActivity sets while a page loads.
 */
package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal page-load bar. Every setProgress is reported to the ProgressChangeListener.
 */
public class HorizontailProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int max = 100;
    private ProgressChangeListener progressChangeListener;

    public HorizontailProgressBar(Context context) {
        this(context, null);
    }

    public HorizontailProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max before the listener is told, e.g. 120 is reported as 100; repeating
        // the same value reports it again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
        if (progressChangeListener != null)
            progressChangeListener.onProgressChange(this.progress, max);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float cast avoids integer division: 40 of 100 on a 500 px view draws 200 px instead
        // of 0.
        canvas.drawRect(0, 0, getWidth() * (float) progress / max, getHeight(), paint);
    }

    public interface ProgressChangeListener {
        void onProgressChange(int progress, int max);
    }
}
