/*
 * Draws one fixed arc in colorHex and follows the theme through updateColor, which the launcher's
 * applyTheme calls on registered views. paint and bounds are not created here, so they must be
 * assigned before the first draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

/**
 * Draws a single arc in the theme color. Typeface and label updates do nothing because there is no
 * text.
 */
public final class SingleArcView extends RelativeLayout implements theme.LabelView {
    /**
     * Tracks window attachment, so updateColor skips invalidate for a detached view while still
     * storing the colour for the next draw.
     */
    public boolean attached;

    @Override
    public final void updateColor(String colorHex) {
        this.colorHex = colorHex;
        if(attached)
        invalidate();
    }

    @Override
    public final void updateTypeface(Typeface typeface) {
    }

    @Override
    public final void updateLabel() {
    }

    public String colorHex;
    public Paint paint;
    public RectF bounds;
    public SingleArcView(Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint colour is rebuilt from colorHex on every draw, so a new colour shows on the
        // next frame.
        draw.DrawUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        // Angles run clockwise from 3 o'clock, so 240 to 300 degrees is the top section centered
        // straight up.
        canvas.drawArc(bounds, 240f, 60f, false, paint);
    }
}
