/*
 * Draws a ring of coloured arc bands, with an optional black backing disc, sized from the width
 * and height given at construction. The constructor derives the centre, band width and radii once,
 * and onDraw repaints from those fields and the current colour string. setColorHex swaps the
 * colour and asks for a redraw only while the view is attached, a state tracked by the window
 * attach and detach callbacks.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import label.LabelView;

public final class ArcRingsView extends RelativeLayout implements LabelView {

    public String colorHex;
    public Paint paint;
    public int ringWidth;
    /**
     * 0 adds the black disc behind the arcs; any other value omits it.
     */
    public int style;
    public int outerRadius;
    public int arcRadius;
    public int centerX;
    public int centerY;
    public RectF bounds;
    public boolean attached = false;

    public ArcRingsView(int style, int width, int height, Context context, String color) {
        super(context);
        // With both sides 0 the constructor stops after super, so paint, bounds and colorHex stay
        // null. With just one side 0, paint and bounds exist but every radius stays 0.
        if (width == 0 && height == 0) {
            return;
        }
        colorHex = color;
        this.style = style;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bounds = new RectF();
        if (width != 0 && height != 0) {
            // The band width follows width even when height is smaller. With width 300 and height
            // 240: ringWidth 10, centre (150, 120), outerRadius 120 - 10 = 110 from the smaller
            // side, and arcRadius 110 - 20 = 90.
            ringWidth = width / 30;
            centerX = width / 2;
            centerY = height / 2;
            if (width < height) {
                outerRadius = centerX - ringWidth;
            } else {
                outerRadius = centerY - ringWidth;
            }
            // arcRadius + 2 * ringWidth equals outerRadius, so the widest band ends at
            // outerRadius, and the disc at outerRadius + ringWidth / 2 (115 above) stays within
            // the half-side.
            arcRadius = outerRadius - ringWidth * 2;
        }
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override public final void setTypeface(Typeface font) {
    }

    @Override public final void reset() {
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(ringWidth / 5);
        if (style == 0) {
            canvas.drawCircle(centerX, centerY, outerRadius + ringWidth / 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStrokeWidth((ringWidth * 2));
        // Strokes centre on the bounds' radius. The 2r band at arcRadius + r spans arcRadius to
        // outerRadius, and the r-wide bands at arcRadius + r / 2 and arcRadius + 3r / 2 fill its
        // inner and outer halves, with r = ringWidth.
        bounds.set(centerX - arcRadius - ringWidth, centerY - arcRadius - ringWidth, centerX + arcRadius + ringWidth, centerY + arcRadius + ringWidth);
        canvas.drawArc(bounds, -10, 65, false, paint);
        canvas.drawArc(bounds, 90, 45, false, paint);
        paint.setStrokeWidth(ringWidth);
        bounds.set(centerX - arcRadius - ringWidth / 2, centerY - arcRadius - ringWidth / 2, centerX + arcRadius + ringWidth / 2, centerY + arcRadius + ringWidth / 2);
        canvas.drawArc(bounds, 55, 45, false, paint);
        canvas.drawArc(bounds, 60, 20, false, paint);
        canvas.drawArc(bounds, 100, 20, false, paint);
        bounds.set(centerX - arcRadius - ringWidth - ringWidth / 2, centerY - arcRadius - ringWidth - ringWidth / 2, centerX + arcRadius + ringWidth + ringWidth / 2, centerY + arcRadius + ringWidth + ringWidth / 2);
        canvas.drawArc(bounds, 120, 100, false, paint);
        paint.setStrokeWidth(ringWidth / 3);
        // A ringWidth / 3 line centred on arcRadius marks the inner edge from 180 to 270 degrees.
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        canvas.drawArc(bounds, 180, 90, false, paint);
        paint.setStrokeWidth((ringWidth * 2));
        bounds.set(centerX - arcRadius - ringWidth, centerY - arcRadius - ringWidth, centerX + arcRadius + ringWidth, centerY + arcRadius + ringWidth);
        canvas.drawArc(bounds, 250, 10, false, paint);
        canvas.drawArc(bounds, 300, 30, false, paint);
        paint.setStrokeWidth(ringWidth);
        bounds.set(centerX - arcRadius - ringWidth - ringWidth / 2, centerY - arcRadius - ringWidth - ringWidth / 2, centerX + arcRadius + ringWidth + ringWidth / 2, centerY + arcRadius + ringWidth + ringWidth / 2);
        canvas.drawArc(bounds, 260, 40, false, paint);
        canvas.drawArc(bounds, 330, 30, false, paint);

    }

    @Override public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override public final void setColorHex(String color) {
        colorHex = color;
        // While detached the colour is still stored, and the next onDraw uses it.
        if (attached) {
            invalidate();
        }
    }
}
