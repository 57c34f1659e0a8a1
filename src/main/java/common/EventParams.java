/*
 * Collects an event's parameters in one Bundle that every call reuses.
 */
package common;

import android.os.Bundle;

/** Builds the parameters of an analytics event. */
public final class EventParams {
    public final Bundle params = new Bundle();

    /** Puts the name of the view the event is about and returns the parameters. */
    public Bundle forView(String viewName) {
        // Each call overwrites the same "view" key in the same Bundle.
        params.putString("view", viewName);
        return params;
    }
}
