/*
 * Contract for views that are told of a new colour, typeface or label.
 */
package theme;

import android.graphics.Typeface;

/** A view that follows the theme: its colour, its typeface and its label. */
public interface LabelView {
    void updateColor(String colorHex);

    void updateTypeface(Typeface typeface);

    void updateLabel();
}
