package androidx.emoji2.text;

import android.os.Bundle;

/** Builds the parameters of an analytics event. */
public final class s_2 {
    public final Bundle params = new Bundle();

    /** Puts the name of the view the event is about and returns the parameters. */
    public Bundle c(String viewName) {
        params.putString("view", viewName);
        return params;
    }
}
