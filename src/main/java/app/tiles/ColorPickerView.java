/*
 * Draws a fixed grid of 14 swatches, two rows of seven, and maps a finger lift back to the same
 * grid cell. onDraw and onTouchEvent use the same cell step of size + margin, so drawing and
 * hit-testing stay aligned. The listener receives the hex code of the picked swatch, and
 * setColorCode chooses which swatches carry a ring.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import app.ui.ColorSelectListener;

/** Two rows of seven neon swatches; the codes set by setColorCode are ringed, a tap picks one. */
public final class ColorPickerView extends View {
    /**
     * Lowercase six-digit codes without '#'. Index i sits in row i / 7 and column i % 7, so these
     * 14 codes fill the grid exactly. A code passed to setColorCode only matches when it is
     * spelled the same way.
     */
    public static final String[] COLORS = {"ff0000", "ff6600", "ffcc00", "ffff00", "99ff00", "00ff00", "00ff99",
            "00ffff", "0099ff", "0000ff", "6600ff", "cc00ff", "ff00cc", "ffffff"};

    public final int size;
    public final float margin;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String[] colorCodes = new String[0];
    public ColorSelectListener listener;

    public ColorPickerView(Context context, int size, float margin) {
        super(context);
        this.size = size;
        this.margin = margin;
    }

    public void setColorCode(String[] codes) {
        colorCodes = codes;
        invalidate();
    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = size + margin;
        for (int i = 0; i < COLORS.length; i++) {
            float cx = (i % 7) * step + size / 2f;
            // For example, size 100, margin 10 and i = 9 give a step of 110, column 2 and row 1,
            // so the centre is (270, 170).
            float cy = margin + (i / 7) * step + size / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#" + COLORS[i]));
            canvas.drawCircle(cx, cy, size * 0.4f, paint);
            // The ring reuses the swatch colour, drawn as a stroke just outside the fill, at 0.47
            // of size against the fill's 0.4.
            if (Arrays.asList(colorCodes).contains(COLORS[i])) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size * 0.06f);
                canvas.drawCircle(cx, cy, size * 0.47f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float step = size + margin;
            // The cast truncates toward zero, so an x between -step and 0 would still give column
            // 0; the x >= 0 test below rejects it. With step 110, x 250 and y 130 give column 2
            // and row 1, so COLORS[9].
            int column = (int) (event.getX() / step);
            int row = (int) ((event.getY() - margin) / step);
            if (event.getX() >= 0 && event.getY() >= margin && column < 7 && row < 2 && listener != null) {
                listener.onColorSelected(COLORS[row * 7 + column]);
            }
        }
        // Returns true for every event, including DOWN, so the view keeps receiving the gesture up
        // to its UP.
        return true;
    }
}
