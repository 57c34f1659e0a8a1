/*
 * Paints the keyboard's background and fills the top padding with a strip in the theme colour;
 * that colour is one static value shared by every panel and read on each draw.
 */
package com.lwsipl.innovational.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/** The keyboard's panel: opaque black with a line in the theme colour along its top edge. */
public final class CustomKeyboardPanel extends FrameLayout {
    /** The theme colour as hex digits without '#'. */
    static String color = "00ff00";
    private final Paint paint = new Paint();

    public CustomKeyboardPanel(Context context) {
        super(context);
        // A FrameLayout skips onDraw unless this is cleared, so the strip would never be painted.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        // These 4 pixels of top padding are the strip's height.
        setPadding(0, 4, 0, 0);
    }

    public static void setColor(String colorHex) {
        color = colorHex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawRect(0, 0, getWidth(), getPaddingTop(), paint);
    }
}
