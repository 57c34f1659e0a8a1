/*
 * Resolves a colour resource id to an ARGB int through the given context's theme.
 */
package colors;

import android.content.Context;

/** Colours from the resources. */
public final class ResourceColors {
    private ResourceColors() {
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
