/*
 * Draws a decorative label: two thin concentric circle outlines and a thicker ring drawn with a
 * "#80" color prefix, all around a center that lies below the view, plus a white text string from
 * resources laid along the view's bottom edge. The constructor computes all geometry once from
 * width and height, and onDraw only reuses it. The update methods store a new color, typeface or
 * label text and redraw only while the view is attached, a flag the attach and detach callbacks
 * keep. With zero width and height the paints, bounds and path stay null, so such an instance
 * cannot be drawn.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;

public final class AppsLabelView extends RelativeLayout implements theme.LabelView {
    /**
     * Gates invalidate, so an update made before attachment just stores its value and the next
     * draw picks it up.
     */
    public boolean attached = false;

    @Override
    public final void updateColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void updateTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void updateLabel() {
        this.label = this.context.getResources().getString(R.string.apps);
        if (this.attached) {
            invalidate();
        }
    }

    public final Context context;
    public Typeface typeface;
    public int stroke;
    public int centerX;
    public int centerY;
    public Paint paint;
    public RectF bounds;
    public String label = "";
    public String colorHex;
    public TextPaint textPaint;
    public int radius;
    public Path labelPath;
    public int outerRadius;
    public int innerRadius;
    public int middleRadius;

    public AppsLabelView(int width, int height, Context context, Typeface typeface, String colorHex) {
        super(context);
        this.context = context;
        // Only a view with a nonzero size gets paints and geometry, and onDraw relies on all of
        // them being set.
        if (!(width == 0 && height == 0)) {
            this.colorHex = colorHex;
            this.typeface = typeface;
            // For example, width 600 gives stroke 20, centerX 300 and radius 290. outerRadius is
            // then 435 and innerRadius 386.
            this.stroke = width / 30;
            this.bounds = new RectF();
            this.label = context.getResources().getString(R.string.apps);
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.centerX = width / 2;
            // The center sits below the view, so only the tops of the rings cross it; for example,
            // height 120 gives 300 + 10 = 310.
            this.centerY = height * 5 / 2 + height / 12;
            this.radius = this.centerX - this.stroke / 2;
            this.labelPath = new Path();
            // The text path runs along the bottom edge from left to right; onDraw centers the text
            // on it and lifts it by a negative vertical offset.
            this.labelPath.moveTo(0f, (float) height);
            this.labelPath.lineTo((float) width, (float) height);
            this.outerRadius = this.radius + this.radius / 2;
            this.innerRadius = this.radius + this.radius / 3;
            // The added radius / 35 is 8 when radius is 290.
            this.middleRadius = graphics.PaintFactory.scaleAdd(this.radius, 2, 5, this.radius) + this.radius / 35;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(((float) this.stroke) / 4f);
        draw.DrawUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        // One shared RectF is reset before each ring, so each drawArc must follow its own set
        // call.
        this.bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.bounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        // The middle ring is 2.25 strokes wide, for example 45 for stroke 20, against 5 for the
        // thin outlines.
        this.paint.setStrokeWidth(((float) (this.stroke * 2)) + ((float) this.stroke) / 4f);
        draw.DrawUtils.applyColor(new StringBuilder("#80"), this.colorHex, this.paint);
        this.bounds.set(centerX - middleRadius, centerY - middleRadius, centerX + middleRadius, centerY + middleRadius);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setTextSize((float) (this.stroke * 3));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(-1);
        // The offset of -2.5 strokes moves the text above the path; stroke 20 gives text size 60
        // raised 50 pixels from the bottom edge.
        canvas.drawTextOnPath(this.label, labelPath, 0.0f, ((float) ((-this.stroke) * 5)) / 2.0f, this.textPaint);
    }
}
