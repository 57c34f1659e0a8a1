/*
 * Strokes a regular hexagon outline in a colour that can be changed after construction. The
 * outline is built once in the constructor from the given width and height, so onDraw only applies
 * the current colour and strokes the stored path. setColorHex stores a new colour and redraws only
 * while the view is attached.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import label.LabelView;
import geometry.AngleMath;

public final class HexagonView extends RelativeLayout implements LabelView {
    public Path hexPath;
    public Paint paint;
    public String colorHex;
    public int strokeWidth;
    public float radius;
    public boolean attached = false;

    public HexagonView(int width, int height, Context context, String color) {
        super(context);
        // With both sides 0 the constructor stops here, leaving hexPath and paint null.
        if (width == 0 && height == 0) {
            return;
        }
        hexPath = new Path();
        colorHex = color;
        // With width 200 and height 100, strokeWidth is 5 and radius is 0.48 * 100 = 48, taken
        // from the smaller side.
        strokeWidth = width / 40;
        float cX = width / 2.0f;
        float cY = height / 2.0f;
        if (width > height) {
            radius = height * 0.48f;
        } else {
            radius = width * 0.48f;
        }
        float r = radius;
        // The six vertices sit dA = 2π/6 radians apart, from angle 0 to 5dA; close() adds the
        // sixth edge back to the first vertex.
        double dA = (Math.PI * 2.0) / 6;
        hexPath.reset();
        hexPath.moveTo((float) AngleMath.pointX(0.0, r, cX), (float) ColorUtils.pointY(0.0, r, cY));
        for (int x0 = 1; x0 < 6; x0++) {
            double x1 = dA * x0;
            hexPath.lineTo((float) AngleMath.pointX(x1, r, cX), (float) ColorUtils.pointY(x1, r, cY));
        }
        hexPath.close();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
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
        ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawPath(hexPath, paint);
    }

    @Override public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override public final void setColorHex(String color) {
        colorHex = color;
        if (attached) {
            invalidate();
        }
    }
}
