/*
 * Static helpers for paint setup and int scaling.
 */
package graphics;

import android.graphics.Paint;

/** Paints and scaled radii. */
public final class PaintFactory {
    private PaintFactory() {
    }

    /** Sets the style on paint and returns a new paint with the given flags. */
    public static Paint applyStyle(Paint paint, Paint.Style style, int flags) {
        // The style lands on the paint passed in; the returned Paint is new and carries only the
        // flags.
        paint.setStyle(style);
        return new Paint(flags);
    }

    /** a * b / c past d. */
    public static int scaleAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
