/*
 * Small static helpers: one sets a paint's colour from a prefix plus hex digits, and the others
 * compute coordinates on a circle, two of them by passing straight through to AngleMath.
 */
package colors;

import android.graphics.Color;
import android.graphics.Paint;

import geometry.AngleMath;

/** Colour from a prefix and hex digits, and points on a circle. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Sets the paint's colour to prefix + hex, e.g. "#80" + "00ff00". */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        // append changes the caller's StringBuilder, so reusing one builder keeps adding digits,
        // and the second parse then throws.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void applyHexColor(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    /** y of the point at angle a (radians, as drawArc counts them) on a circle of radius r. */
    public static double circleY(double a, double r, double c) {
        // For example, a = π/2, r 10 and c 50 give 60, which is below the centre because screen y
        // grows downward.
        return c + r * Math.sin(a);
    }

    public static double getPointY(double a, double r, double c) {
        return circleY(a, r, c);
    }

    /** x of a clock hand at angle a from the dial's axis. */
    public static double pointX(double a, double r, double c) {
        return AngleMath.pointX(a, r, c);
    }

    public static double pointY(double a, double r, double c) {
        return AngleMath.pointY(a, r, c);
    }
}
