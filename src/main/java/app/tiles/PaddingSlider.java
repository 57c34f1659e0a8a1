/*
 * Draws a title, a rounded track and a knob labelled with the current value, and has no touch
 * logic of its own. SliderTouchListener writes value and invalidates the view, and calls
 * onIconPaddingChange from there when a drag ends. bounds, strokePaint, titlePaint and valuePaint
 * are not created here, so they must be assigned before the first layout and draw.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

/** A horizontal slider of the icon padding percent, 0 to MAX; the pager sets up its paints. */
public final class PaddingSlider extends View {
    public static final int MAX = 100;

    /** Told the padding when a drag ends. */
    public interface OnIconPaddingChange {
        void onIconPaddingChange(int padding);
    }

    public float value;
    public Paint strokePaint;
    /** The track; the knob sits at value / MAX of its width. */
    public RectF bounds;
    public TextPaint titlePaint;
    public TextPaint valuePaint;
    public OnIconPaddingChange onIconPaddingChange;

    public PaddingSlider(Context context) {
        super(context);
    }

    public void setIconPaddingValue(int padding) {
        value = padding;
        invalidate();
    }

    public void setOnIconPaddingChange(OnIconPaddingChange listener) {
        onIconPaddingChange = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float knob = h * 0.15f;
        // The track is inset by the knob radius at each end so the knob never leaves the view. For
        // example, w 500 and h 100 give a knob of 15 and a track from (15, 55) to (485, 65).
        bounds.set(knob, h * 0.6f - knob / 3, w - knob, h * 0.6f + knob / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On that track, a value of 50 puts the knob at 15 + 0.5 × 470 = 250.
        float x = bounds.left + value / MAX * bounds.width();
        canvas.drawText("Icon padding", bounds.left, titlePaint.getTextSize(), titlePaint);
        canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, strokePaint);
        canvas.drawCircle(x, bounds.centerY(), getHeight() * 0.15f, strokePaint);
        canvas.drawText(String.valueOf((int) value), x, bounds.centerY() + valuePaint.getTextSize() / 3, valuePaint);
    }
}
