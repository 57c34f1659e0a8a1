/*
 * Forwards to AngleMath.circleX, so the result is c + r * cos(a).
 */
package geometry;

/** x of points on a circle, as drawArc counts angles. */
public final class PolarMath {
    private PolarMath() {
    }

    public static double polarX(double a, double r, double c) {
        return AngleMath.circleX(a, r, c);
    }
}
