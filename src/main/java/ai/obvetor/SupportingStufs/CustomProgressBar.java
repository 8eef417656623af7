/*
 * Paints three layers each frame: a faint full-circle track, an arc whose sweep follows progress,
 * and the percentage text centred in the ring. setProgress and setColor only store values and
 * invalidate, so drawing happens on the next frame; the ring is sized to the smaller side of the
 * view and centred in it.
 */
package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with the download/upload percentage (0..100) and shows it in the
 * middle.
 */
public class CustomProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are in dp, e.g. 4 dp is 12 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(60, 128, 128, 128));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Recolours the arc and the text; the grey track keeps its colour.
     */
    public void setColor(int color) {
        arcPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped: 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the full stroke width: a stroke is centred on the oval edge, so half of it
        // would otherwise fall outside the view.
        float inset = arcPaint.getStrokeWidth();
        // Example: a 100 x 60 px view uses a 60 px square centred horizontally, from x 20 to 80
        // before the inset.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees starts at twelve o'clock; progress 25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
