/*
 * Callbacks a themed view receives for colour, typeface, forecast updates and a general refresh.
 */
package style;

import android.graphics.Typeface;

/** A view that follows the theme and the weather forecast. */
public interface StyleListener {
    void setColor(String colorHex);

    void setTypeface(Typeface typeface);

    void refreshForecast();

    void refresh();
}
