/*
 * Converts dp to whole pixels by the system display density.
 */
package common;

import android.content.res.Resources;

/** Conversions between dp and pixels. */
public final class Dimens {
    private Dimens() {
    }

    public static int dpToPx(float dp) {
        // The cast truncates: 10 dp at density 2.75 is 27.5 and gives 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
