/*
 * Draws an app item as a black square with an outline in the configured colour, then the inherited
 * icon, label and badge. The geometry is fixed in the constructor, and onDraw rebuilds the path
 * from it on each call.
 */
package app.icons;

import common.IconConfig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import colors.ColorUtils;
import item.AppItemView;
import render.PathRenderer;

public final class SquareIconView extends AppItemView {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int strokeWidth;

    public SquareIconView(Context context, IconConfig config) {
        super(context);
        this.config = config;
        setup();
        int center = config.size / 2;
        // With size 100 and paddingPercent 20: inset 20 * 100 / 100 * 15 / 100 = 3, width and
        // height 97, left = top = 50 - 48 = 2, strokeWidth 2.
        int inset = config.paddingPercent * config.size / 100 * 15 / 100;
        width = config.size - inset;
        height = config.size - inset;
        left = center - width / 2;
        top = center - height / 2;
        strokeWidth = width / 40;
        // textSizePercent 30 and size 100 give 30 * 80 / 100 * 100 / 100 = 24.
        textSize = config.textSizePercent * 80 / 100 * config.size / 100;

    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + width, top);
        path.lineTo(left + width, top + height);
        path.lineTo(left, top + height);
        path.lineTo(left, top);
        // The path goes to PathRenderer.drawPathPrefixed while the paint is black with FILL style.
        // ColorUtils.applyColor then sets config.color before the STROKE pass outlines the same
        // path.
        ColorUtils.applyColor(PathRenderer.drawPathPrefixed(canvas, path, paint, "#"), config.color, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        drawIcon(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
