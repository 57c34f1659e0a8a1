/*
 * Replaces KeyboardView's own key drawing with outlined keys, whose colour comes from a static hex
 * string shared by every instance and read on each draw.
 */
package com.lwsipl.innovational.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

/** The keys: each an outline in the theme colour with its label in white. */
public final class CustomKeyboardView extends KeyboardView {
    /** The theme colour as hex digits without '#'. */
    static String color = "00ff00";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomKeyboardView(Context context) {
        super(context, null);
    }

    public static void setColor(String colorHex) {
        color = colorHex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The inset scales with the view width: at 1080 px it is 1080 / 200 + 1 = 6.4 px, used as
        // the stroke width, as the gap to the key edge and, times three, as a 19.2 px corner
        // radius.
        float inset = getWidth() / 200f + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(inset);
            paint.setColor(Color.parseColor("#" + color));
            canvas.drawRoundRect(key.x + inset, key.y + inset, key.x + key.width - inset, key.y + key.height - inset, inset * 3, inset * 3, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The label is 40% of the key's height, with its baseline at 65% so the text sits near
            // the middle.
            paint.setTextSize(key.height * 0.4f);
            canvas.drawText(String.valueOf(key.label), key.x + key.width / 2f, key.y + key.height * 0.65f, paint);
        }
    }
}
