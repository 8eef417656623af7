package ai.obvetor.SegmentedProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Recording progress: the current segment fills over the time given to playSegment; a filled
 * segment counts as completed and is reported to the SegmentCompletedListener.
 */
public class SegmentedProgressBar extends View {

    private static final int SEGMENTS = 1;

    private final Paint emptyPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private SegmentCompletedListener listener;
    private ValueAnimator animator;
    private int completedSegments;
    private float currentFraction;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.argb(80, 255, 255, 255));
        fillPaint.setColor(Color.WHITE);
    }

    public void setCompletedSegmentListener(SegmentCompletedListener listener) {
        this.listener = listener;
    }

    public void playSegment(long durationMs) {
        stopAnimation();
        if (completedSegments >= SEGMENTS)
            return;
        final int index = completedSegments;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled)
                    return;
                animator = null;
                completedSegments = index + 1;
                currentFraction = 0f;
                invalidate();
                if (listener != null)
                    listener.onSegmentCompleted(index);
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null)
            animator.pause();
    }

    public boolean isPaused() {
        return animator != null && animator.isPaused();
    }

    public void resume() {
        if (animator != null)
            animator.resume();
    }

    public void reset() {
        setCompletedSegments(0);
    }

    public void incrementCompletedSegments() {
        setCompletedSegments(completedSegments + 1);
    }

    public void setCompletedSegments(int completed) {
        stopAnimation();
        completedSegments = Math.max(0, Math.min(completed, SEGMENTS));
        invalidate();
    }

    public int getCompletedSegments() {
        return completedSegments;
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        currentFraction = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = SEGMENTS > 1 ? getResources().getDisplayMetrics().density * 2 : 0;
        float segmentWidth = (getWidth() - gap * (SEGMENTS - 1)) / SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            float left = i * (segmentWidth + gap);
            canvas.drawRect(left, 0, left + segmentWidth, getHeight(), emptyPaint);
            float filled = i < completedSegments ? 1f : (i == completedSegments ? currentFraction : 0f);
            if (filled > 0)
                canvas.drawRect(left, 0, left + segmentWidth * filled, getHeight(), fillPaint);
        }
    }
}
