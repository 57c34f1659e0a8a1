/*
 * Draws a black disc in the middle of the view with an outline in the theme color at the same
 * radius. Only color updates do anything; typeface and label updates are empty. With zero width
 * and height the paint stays null, so such an instance cannot be drawn.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

public final class DotView extends RelativeLayout implements theme.LabelView {
    public boolean attached=false;

    @Override
    public final void updateColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void updateTypeface(Typeface typeface) {
    }

    @Override
    public final void updateLabel() {
    }

    public int width;
    public int height;
    public int stroke;
    public String colorHex;
    public Paint paint;
    public DotView(int width, int height, Context context, String colorHex) {
        super(context);
        if (!(width == 0 && height == 0)) {
            this.width = width;
            this.height = height;
            // For example, width 100 gives stroke 2 and a circle radius of 48.
            this.stroke = width / 50;
            this.colorHex = colorHex;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStrokeWidth((float) this.stroke);
        }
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

        // The fill is drawn first, so the outline, centered on the same radius, covers the disc's
        // edge.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
        canvas.drawCircle(((float) this.width) / 2.0f, ((float) this.height) / 2.0f, (((float) this.width) / 2.0f) - ((float) this.stroke), this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        draw.DrawUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawCircle(((float) this.width) / 2.0f, ((float) this.height) / 2.0f, (((float) this.width) / 2.0f) - ((float) this.stroke), this.paint);
    }
}
