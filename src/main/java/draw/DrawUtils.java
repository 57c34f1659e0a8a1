/*
 * Static pass-throughs that hand their arguments unchanged to ColorUtils, giving draw code its
 * colour and circle helpers under this package.
 */
package draw;

import android.graphics.Paint;

import colors.ColorUtils;

/** Colours and y of points on a circle, as drawArc counts angles. */
public final class DrawUtils {
    private DrawUtils() {
    }

    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        ColorUtils.applyColor(prefix, hex, paint);
    }

    public static double polarY(double a, double r, double c) {
        return ColorUtils.circleY(a, r, c);
    }
}
