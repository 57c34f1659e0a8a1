/*
 * Custom-drawn panel that repaints itself in the theme colour. Every size comes from one unit,
 * width / 40 but at least 1. updateColor stores the new colour and redraws only while the view is
 * attached.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

/**
 * The home page's music panel: a frame open on its left edge, bevelled at the top right, holding a
 * row of level bars, all in the theme colour.
 */
public final class MusicPanelView extends RelativeLayout implements theme.LabelView {
    public static final int[] LEVELS = {4, 7, 5, 9, 6, 8, 3, 6};
    public final int width;
    public final int height;
    public final int unit;
    public String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public boolean attached;

    public MusicPanelView(Context context, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        // Width 400 gives unit 10, and any width under 80 gives 1.
        unit = Math.max(width / 40, 1);
    }

    @Override
    public void updateColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) invalidate();
    }

    @Override
    public void updateTypeface(Typeface typeface) {
    }

    @Override
    public void updateLabel() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int s = unit / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s);
        // The 80 prefix is an alpha byte, so colorHex must be six hex digits, and the frame is
        // drawn half transparent.
        paint.setColor(Color.parseColor("#80" + colorHex));
        path.reset();
        path.moveTo(0, s);
        // With width 400 and s 5, the frame runs along the top from (0, 5) to (343, 5), bevels
        // down to (395, height / 4), follows the right edge, then runs along the bottom back to x
        // 0.
        path.lineTo(width - width / 7, s);
        path.lineTo(width - s, height / 4);
        path.lineTo(width - s, height - s);
        path.lineTo(0, height - s);
        canvas.drawPath(path, paint);
        // Thick accents on the top and bottom edges.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit);
        canvas.drawLine(0, s, width / 3f, s, paint);
        canvas.drawLine(0, height - s, width / 3f, height - s, paint);
        // Level bars, each 2 units wide with 2 units between, rising from 3 units above the bottom.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + colorHex));
        int bottom = height - 3 * unit, top = height / 4;
        for (int i = 0; i < LEVELS.length; i++) {
            // The last bar, i = 7, spans 32 to 34 units, inside the 40-unit width.
            float x = 4 * unit + i * 4 * unit;
            // Each bar's height is its share of bottom - top: height 200 and unit 10 give 170 - 50
            // = 120, so level 9 reaches 170 - 108 = 62.
            canvas.drawRect(x, bottom - (bottom - top) * LEVELS[i] / 10f, x + 2 * unit, bottom, paint);
        }
    }
}
