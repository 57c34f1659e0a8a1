/*
 * Draws an app item as a black disc under rings of coloured arc segments, then lets the inherited
 * AppItemView drawing add the icon, label and badge on top. The constructor derives the centre,
 * size and top-left corner from an IconConfig once and keeps them final. onDraw derives every arc
 * radius and stroke width from size on each call. The variant picks the sizing rule in the
 * constructor, while onDraw runs the same steps for every variant.
 */
package app.icons;

import common.IconConfig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import colors.ColorUtils;
import item.AppItemView;
import geometry.AngleMath;

public final class ArcIconView extends AppItemView {
    public final int centerX;
    public final int centerY;
    public final int size;
    /**
     * 1 selects the shapeInset and shapeHeight sizing rule; any other value selects the padding
     * rule.
     */
    public final int variant;
    /**
     * Reused for every ring in onDraw, so drawing allocates no RectF.
     */
    public final RectF bounds;

    public ArcIconView(Context context, IconConfig config, int variant) {
        super(context);
        this.variant = variant;
        // Padding rule: with config.size 100 and paddingPercent 20, the inset is 100 * 20 / 100 *
        // 15 / 100 = 3, so size is 97 and x = y = 50 - 48 = 2. Integer division runs left to right
        // and truncates at each step.
        if (this.variant != 1) {
            this.config = config;
            setup();
            centerX = centerY = config.size / 2;
            size = config.size - config.size * (config.paddingPercent) / 100 * 15 / 100;
            x = y = centerX - size / 2;
            int b = size / 40;
            textSize = config.size * (config.textSizePercent) / 100;
            scaledSize = config.size * 1.25f;
            bounds = new RectF();
            // Returning here keeps the final fields from a second assignment; Java requires each
            // to be set exactly once on every path.
            return;
        }
        this.config = config;
        setup();
        centerX = centerY = config.size / 2;
        size = config.size - shapeInset;
        x = centerX - size / 2;
        y = centerX - shapeHeight / 2;
        textSize = config.size * (config.textSizePercent) / 100;
        bounds = new RectF();

    }

    @Override public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0:
                super.onDraw(canvas);
                // With size 97: b = 3, arcRadius = 53, rx = 47 and circleRadius = 54. The disc's
                // stroke b / 5 is 0, a hairline, whenever size is under 150.
                int b = size / 30;
                int arcRadius = size * 55 / 100;
                int rx = arcRadius - b * 2;
                int circleRadius = arcRadius + b / 2;
                paint.setColor(Color.parseColor("#000000"));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(b / 5);
                canvas.drawCircle(centerX, centerY, circleRadius, paint);
                ColorUtils.applyColor(AngleMath.styleWithPrefix(paint, Paint.Style.STROKE, "#"), config.color, paint);
                paint.setStrokeWidth((b * 2));
                // A stroke centres on the bounds' radius, so this 2b band at rx + b covers rx to
                // rx + 2b = arcRadius, and the disc reaches b / 2 beyond it. Angles are degrees
                // clockwise from three o'clock, and useCenter false keeps the arcs open.
                bounds.set(centerX - rx - b, centerY - rx - b, centerX + rx + b, centerY + rx + b);
                canvas.drawArc(bounds, -10, 65, false, paint);
                canvas.drawArc(bounds, 90, 45, false, paint);
                paint.setStrokeWidth(b);
                // The b-wide band at rx + b / 2 fills the inner half of that footprint; the one at
                // rx + 3b / 2 below fills the outer half.
                bounds.set(centerX - rx - b / 2, centerY - rx - b / 2, centerX + rx + b / 2, centerY + rx + b / 2);
                canvas.drawArc(bounds, 55, 45, false, paint);
                canvas.drawArc(bounds, 60, 20, false, paint);
                canvas.drawArc(bounds, 100, 20, false, paint);
                bounds.set(centerX - rx - b - b / 2, centerY - rx - b - b / 2, centerX + rx + b + b / 2, centerY + rx + b + b / 2);
                canvas.drawArc(bounds, 120, 100, false, paint);

                paint.setStrokeWidth(b / 3);
                // A b / 3 line centred on rx traces the bands' inner edge.
                bounds.set(centerX - rx, centerY - rx, centerX + rx, centerY + rx);
                canvas.drawArc(bounds, 180, 90, false, paint);

                paint.setStrokeWidth((b * 2));
                bounds.set(centerX - rx - b, centerY - rx - b, centerX + rx + b, centerY + rx + b);
                canvas.drawArc(bounds, 250, 10, false, paint);
                canvas.drawArc(bounds, 300, 30, false, paint);
                paint.setStrokeWidth(b);
                bounds.set(centerX - rx - b - b / 2, centerY - rx - b - b / 2, centerX + rx + b + b / 2, centerY + rx + b + b / 2);
                canvas.drawArc(bounds, 260, 40, false, paint);
                canvas.drawArc(bounds, 330, 30, false, paint);
                drawIcon(canvas);
                drawLabel(canvas);
                drawBadge(canvas);
                break;
            default:
                // Every variant but 0 lands here and repeats case 0 step for step, so a drawing
                // change must go into both branches; the locals declared in case 0 are still in
                // scope.
                super.onDraw(canvas);
                b = size / 30;
                arcRadius = size * 55 / 100;
                rx = arcRadius - b * 2;
                circleRadius = arcRadius + b / 2;
                paint.setColor(Color.parseColor("#000000"));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(b / 5);
                canvas.drawCircle(centerX, centerY, circleRadius, paint);
                ColorUtils.applyColor(AngleMath.styleWithPrefix(paint, Paint.Style.STROKE, "#"), config.color, paint);
                paint.setStrokeWidth((b * 2));
                bounds.set(centerX - rx - b, centerY - rx - b, centerX + rx + b, centerY + rx + b);
                canvas.drawArc(bounds, -10, 65, false, paint);
                canvas.drawArc(bounds, 90, 45, false, paint);
                paint.setStrokeWidth(b);
                bounds.set(centerX - rx - b / 2, centerY - rx - b / 2, centerX + rx + b / 2, centerY + rx + b / 2);
                canvas.drawArc(bounds, 55, 45, false, paint);
                canvas.drawArc(bounds, 60, 20, false, paint);
                canvas.drawArc(bounds, 100, 20, false, paint);
                bounds.set(centerX - rx - b - b / 2, centerY - rx - b - b / 2, centerX + rx + b + b / 2, centerY + rx + b + b / 2);
                canvas.drawArc(bounds, 120, 100, false, paint);

                paint.setStrokeWidth(b / 3);
                bounds.set(centerX - rx, centerY - rx, centerX + rx, centerY + rx);
                canvas.drawArc(bounds, 180, 90, false, paint);

                paint.setStrokeWidth((b * 2));
                bounds.set(centerX - rx - b, centerY - rx - b, centerX + rx + b, centerY + rx + b);
                canvas.drawArc(bounds, 250, 10, false, paint);
                canvas.drawArc(bounds, 300, 30, false, paint);
                paint.setStrokeWidth(b);
                bounds.set(centerX - rx - b - b / 2, centerY - rx - b - b / 2, centerX + rx + b + b / 2, centerY + rx + b + b / 2);
                canvas.drawArc(bounds, 260, 40, false, paint);
                canvas.drawArc(bounds, 330, 30, false, paint);
                drawIcon(canvas);
                drawLabel(canvas);
                drawBadge(canvas);
        }
    }
}
