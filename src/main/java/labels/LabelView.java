package labels;

import android.graphics.Typeface;

/** A themed view that shows a text label. */
public interface LabelView {
    void setText(String text);

    void reset();

    void setTypeface(Typeface typeface);
}
