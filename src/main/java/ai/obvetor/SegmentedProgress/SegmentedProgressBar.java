/*
 * Draws a row of SEGMENTS bars, currently one, and animates the next unfinished bar from empty to
 * full against the uptime clock. playSegment starts a fill, a main-thread Handler re-posts tick
 * about every 16 ms until the elapsed share reaches 1, and then the bar counts as completed and
 * the listener gets its index. pause and resume keep the elapsed time so a resumed fill continues
 * where it stopped, while reset and setCompletedSegments cancel any fill in progress.
 */
package ai.obvetor.SegmentedProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording progress: the current segment fills over the time given to playSegment; a filled
 * segment counts as completed and is reported to the SegmentCompletedListener.
 */
public class SegmentedProgressBar extends View {

    /**
     * With a single segment, once it is completed playSegment does nothing until reset or
     * setCompletedSegments lowers the count.
     */
    private static final int SEGMENTS = 1;

    private final Paint emptyPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private SegmentCompletedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running, paused;
    /**
     * startTime is the uptime the fill counts from; pausedElapsed holds the milliseconds already
     * filled when pause was called.
     */
    private long duration, startTime, pausedElapsed;
    private int completedSegments;
    /**
     * Fill share, 0 to 1, of the segment at index completedSegments.
     */
    private float currentFraction;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: duration 3000 ms with 1500 ms elapsed gives 0.5; past 3000 ms it stays at
            // 1.
            currentFraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
            invalidate();
            if (currentFraction < 1f) {
                // Re-posts itself about 60 times a second while the segment is not yet full.
                handler.postDelayed(this, 16);
                return;
            }
            // index is read before stopAnimation; the count then rises, so onDraw paints this
            // segment full through i < completedSegments, since currentFraction is back to 0.
            int index = completedSegments;
            stopAnimation();
            completedSegments = index + 1;
            // The listener runs after the state is updated, so it may call playSegment or reset
            // from inside the callback.
            if (listener != null)
                listener.onSegmentCompleted(index);
        }
    };

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.argb(80, 255, 255, 255));
        fillPaint.setColor(Color.WHITE);
    }

    public void setCompletedSegmentListener(SegmentCompletedListener listener) {
        this.listener = listener;
    }

    public void playSegment(long durationMs) {
        // Cancels any fill in progress, dropping its partial progress.
        stopAnimation();
        if (completedSegments >= SEGMENTS)
            return;
        // Zero or negative durations become 1 ms, which keeps tick from dividing by zero.
        duration = Math.max(1, durationMs);
        startTime = SystemClock.uptimeMillis();
        running = true;
        handler.post(tick);
    }

    public void pause() {
        if (running && !paused) {
            paused = true;
            // Only a running, unpaused fill can pause; the elapsed time is saved and tick removed,
            // freezing the drawn fraction.
            pausedElapsed = SystemClock.uptimeMillis() - startTime;
            handler.removeCallbacks(tick);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (paused) {
            paused = false;
            // Shifting startTime back by the saved time continues the fill: paused at 1200 of 3000
            // ms, tick resumes at 0.4.
            startTime = SystemClock.uptimeMillis() - pausedElapsed;
            handler.post(tick);
        }
    }

    public void reset() {
        setCompletedSegments(0);
    }

    public void incrementCompletedSegments() {
        setCompletedSegments(completedSegments + 1);
    }

    public void setCompletedSegments(int completed) {
        stopAnimation();
        // Clamped to 0..SEGMENTS: 5 becomes 1 and -2 becomes 0, so incrementCompletedSegments past
        // the end has no effect.
        completedSegments = Math.max(0, Math.min(completed, SEGMENTS));
        invalidate();
    }

    public int getCompletedSegments() {
        return completedSegments;
    }

    private void stopAnimation() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
        currentFraction = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 2 dp gap separates bars only when there is more than one.
        float gap = SEGMENTS > 1 ? getResources().getDisplayMetrics().density * 2 : 0;
        float segmentWidth = (getWidth() - gap * (SEGMENTS - 1)) / SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            float left = i * (segmentWidth + gap);
            canvas.drawRect(left, 0, left + segmentWidth, getHeight(), emptyPaint);
            // Bars before completedSegments are full, the current one shows currentFraction, later
            // ones stay empty.
            float filled = i < completedSegments ? 1f : (i == completedSegments ? currentFraction : 0f);
            if (filled > 0)
                canvas.drawRect(left, 0, left + segmentWidth * filled, getHeight(), fillPaint);
        }
    }
}
