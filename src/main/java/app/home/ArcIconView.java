/*
 * Draws a ring-style icon inside a given rectangle: a black filled disc with theme-coloured arc
 * segments around it in four concentric rings of different stroke widths. drawIcon first works out
 * its geometry from the rectangle's width and stores it in the public fields, so those fields
 * describe the last rectangle drawn. It then sets colour, style, stroke width and arc bounds on
 * the caller's Paint and on one shared RectF before each group of arcs, and leaves the Paint in
 * the last state set.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

public abstract class ArcIconView extends View {
    public float centerX;
    public float centerY;
    public float strokeUnit;
    public float outerRadius;
    public float arcRadius;
    public float scale;
    /**
     * Reused bounding box: drawIcon resets it before each ring, so drawing creates no new
     * rectangles.
     */
    public final RectF arcBounds;

    public ArcIconView(Launcher launcher) {
        super(launcher);
        this.scale = 0.3f;
        this.arcBounds = new RectF();
    }

    public final void drawIcon(Canvas canvas, Paint paint, RectF rect) {
        this.centerX = rect.centerX();
        this.centerY = rect.centerY();
        // All sizes scale with the rectangle width. For a width of 300, strokeUnit is 10,
        // outerRadius 165 and arcRadius 145; outerRadius is 55% of the width, so the disc reaches
        // past the rectangle's edges.
        this.strokeUnit = rect.width() / 30.0f;
        this.outerRadius = (rect.width() * 55.0f) / 100.0f;
        this.arcRadius = this.outerRadius - (2.0f * this.strokeUnit);

        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(this.strokeUnit / 5.0f);
        // Black backdrop disc of radius outerRadius plus half a unit (170 for a width of 300),
        // filled and thinly outlined.
        canvas.drawCircle(this.centerX, this.centerY, this.outerRadius + (this.strokeUnit / 2.0f), paint);

        paint.setStyle(Paint.Style.STROKE);
        // The theme colour comes without a leading hash; parseColor throws if the combined string
        // is not a valid colour.
        paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        paint.setStrokeWidth(2.0f * this.strokeUnit);
        RectF arcBounds = this.arcBounds;
        arcBounds.set(this.centerX - this.arcRadius - this.strokeUnit, this.centerY - this.arcRadius - this.strokeUnit, this.centerX + this.arcRadius + this.strokeUnit, this.centerY + this.arcRadius + this.strokeUnit);
        // Canvas.drawArc angles are degrees clockwise from 3 o'clock, and the second value is the
        // sweep; useCenter false draws open strokes, not wedges.
        canvas.drawArc(arcBounds, -10.0f, 65.0f, false, paint);
        canvas.drawArc(arcBounds, 90.0f, 45.0f, false, paint);

        paint.setStrokeWidth(this.strokeUnit);
        arcBounds.set(this.centerX - this.arcRadius - (this.strokeUnit / 2.0f), this.centerY - this.arcRadius - (this.strokeUnit / 2.0f), this.centerX + this.arcRadius + (this.strokeUnit / 2.0f), this.centerY + this.arcRadius + (this.strokeUnit / 2.0f));
        canvas.drawArc(arcBounds, 55.0f, 45.0f, false, paint);
        canvas.drawArc(arcBounds, 60.0f, 20.0f, false, paint);
        canvas.drawArc(arcBounds, 100.0f, 20.0f, false, paint);

        // Outermost ring, at arcRadius plus 1.5 units (160 for a width of 300), drawn with a
        // one-unit stroke.
        arcBounds.set((this.centerX - this.arcRadius) - this.strokeUnit - (this.strokeUnit / 2.0f), (this.centerY - this.arcRadius) - this.strokeUnit - (this.strokeUnit / 2.0f), this.centerX + this.arcRadius + this.strokeUnit + (this.strokeUnit / 2.0f), (this.arcRadius + this.centerY) + this.strokeUnit + (this.strokeUnit / 2.0f));
        canvas.drawArc(arcBounds, 120.0f, 100.0f, false, paint);

        paint.setStrokeWidth(this.strokeUnit / 3.0f);
        // Innermost thin ring at arcRadius itself, one third of a unit thick, running from 9
        // o'clock to 12 o'clock.
        arcBounds.set(this.centerX - this.arcRadius, this.centerY - this.arcRadius, this.centerX + this.arcRadius, this.centerY + this.arcRadius);
        canvas.drawArc(arcBounds, 180.0f, 90.0f, false, paint);

        paint.setStrokeWidth(2.0f * this.strokeUnit);
        arcBounds.set(this.centerX - this.arcRadius - this.strokeUnit, this.centerY - this.arcRadius - this.strokeUnit, this.centerX + this.arcRadius + this.strokeUnit, this.centerY + this.arcRadius + this.strokeUnit);
        canvas.drawArc(arcBounds, 250.0f, 10.0f, false, paint);
        canvas.drawArc(arcBounds, 300.0f, 30.0f, false, paint);

        paint.setStrokeWidth(this.strokeUnit);
        arcBounds.set((this.centerX - this.arcRadius) - this.strokeUnit - (this.strokeUnit / 2.0f), (this.centerY - this.arcRadius) - this.strokeUnit - (this.strokeUnit / 2.0f), this.centerX + this.arcRadius + this.strokeUnit + (this.strokeUnit / 2.0f), (this.arcRadius + this.centerY) + this.strokeUnit + (this.strokeUnit / 2.0f));
        canvas.drawArc(arcBounds, 260.0f, 40.0f, false, paint);
        canvas.drawArc(arcBounds, 330.0f, 30.0f, false, paint);
    }
}
