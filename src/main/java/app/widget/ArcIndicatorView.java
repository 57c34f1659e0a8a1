/*
 * Draws two concentric full rings in a colour set through the LabelView interface, then overlays
 * two wide translucent quarter arcs on the outer ring. The typeface and reset calls do nothing.
 * onDraw reads paint, bounds, size, strokeWidth and the centre from public fields without creating
 * them, so callers must set these before the view first draws.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import label.LabelView;
import colors.ColorUtils;

public final class ArcIndicatorView extends RelativeLayout implements LabelView {
    public int size;
    public int strokeWidth;
    public Paint paint;
    public RectF bounds;
    public String colorHex;
    public boolean attached;
    public int centerX;
    public int centerY;

    public ArcIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        // Redraws only while attached. A detached view keeps the colour for its next draw.
        if (attached) invalidate();
    }

    @Override public void setTypeface(Typeface typeface) {}
    @Override public void reset() {}

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        {
            // colorHex is used as hex colour digits after "#", so the full rings are drawn opaque.
            ColorUtils.applyHexColor(new StringBuilder("#"), colorHex, paint);
            // Outer ring radius is size minus a sixth and inner is size minus a third: size 60
            // gives 50 and 40.
            int radius = (size - size / 6);
            bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(bounds, 0, 360, false, paint);
        }
        {
            int radius = (size - size / 3);
            bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(bounds, 0, 360, false, paint);
        }

        // The overlay arcs use ten times the ring stroke. The "#66" prefix adds an alpha of 0x66
        // in front of the colour digits, making them partly transparent.
        paint.setStrokeWidth(strokeWidth * 10);
        ColorUtils.applyHexColor(new StringBuilder("#66"), colorHex, paint);
        {
            int radius = (size - size / 6);
            bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Android measures sweep angles clockwise from three o'clock, so these arcs cover the
            // bottom-left quarter (90 to 180) and the top-right quarter (270 to 360).
            canvas.drawArc(bounds, 90, 90, false, paint);
            canvas.drawArc(bounds, 270, 90, false, paint);
        }
    }
}
