/*
 * Static helpers for points on a circle, integer size arithmetic and direct view styling. The
 * angle methods take radians and a centre coordinate c, and the int methods multiply before they
 * divide.
 */
package geometry;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Points on a circle, scaled sizes and layout sizes. */
public final class AngleMath {
    private AngleMath() {
    }

    /** x of the point at angle a (radians, as drawArc counts them) on a circle of radius r. */
    public static double circleX(double a, double r, double c) {
        // a = 0, r = 50, c = 100 gives 150, the rightmost point.
        return c + r * Math.cos(a);
    }

    public static double getPointX(double a, double r, double c) {
        return circleX(a, r, c);
    }

    public static double pointX(double a, double r, double c) {
        // Uses sin where circleX uses cos, so a = 0 gives c and the angle counts from the vertical
        // axis.
        return c + r * Math.sin(a);
    }

    /** y of a clock hand at angle a from the dial's axis. */
    public static double pointY(double a, double r, double c) {
        // a = 0 gives c + r, which is below the centre because screen y grows downward.
        return c + r * Math.cos(a);
    }

    /** d less a * b / c. */
    public static int scaledOffset(int a, int b, int c, int d) {
        // Truncates after multiplying: a = 7, b = 30, c = 100, d = 50 gives 210 / 100 = 2, so the
        // result is 48. c must not be 0.
        return d - a * b / c;
    }

    /** d less b percent (c = 100) of a. */
    public static int subtractPercent(int a, int b, int c, int d) {
        return d - a * b / c;
    }

    public static int computeDimension(int a, int b, int c, int d) {
        return d - a * b / c;
    }

    /** a * b / c past d. */
    public static int interpolate(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /** Sets the text colour to prefix + hex. */
    public static void setHexColor(StringBuilder prefix, String hex, TextView view) {
        // append changes the caller's builder, so reusing one prefix stacks the hex digits.
        view.setTextColor(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void setSize(int width, int height, View view) {
        // Replaces any earlier params, margins and rules included.
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public static void setLayoutSize(int width, int height, View view) {
        setSize(width, height, view);
    }

    /** Sets the paint's style and returns a colour prefix to append hex digits to. */
    public static StringBuilder styleWithPrefix(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        return new StringBuilder(prefix);
    }
}
