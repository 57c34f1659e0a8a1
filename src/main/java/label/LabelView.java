/*
 * Implementers take a typeface, a colour as hex digits and a reset call.
 */
package label;

import android.graphics.Typeface;

/** A themed shape drawn in one colour. */
public interface LabelView {
    void setTypeface(Typeface typeface);

    void reset();

    void setColorHex(String colorHex);
}
