/*
 * Static drawing steps for building shapes, each acting on the canvas, path or paint passed in.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Draws paths and places text baselines. */
public final class PathRenderer {
    private PathRenderer() {
    }

    /** Draws the path and returns the colour prefix for the next colour. */
    public static StringBuilder drawPathPrefixed(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        // The builder is new each time, so the caller's prefix is never changed.
        return new StringBuilder(prefix);
    }

    /** Starts a baseline at x, radius / div below top. */
    public static void moveToPoint(int radius, float div, int top, Path path, int x) {
        // Float division: radius 90 and div 4 put the point at top + 22.5.
        path.moveTo(x, top + radius / div);
    }

    public static void lineToPoint(int radius, float div, int top, Path path, int x) {
        path.lineTo(x, top + radius / div);
    }
}
