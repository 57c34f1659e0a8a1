package app.loader;

import android.content.Context;
import android.net.Uri;

import z0.b_2;

/**
 * Adds nothing: every argument goes straight to the superclass constructor.
 */
public final class AppCursorLoader extends b_2 {
    public AppCursorLoader(Context context, Uri uri, String[] projection, String[] whereArgs) {
        super(context, uri, projection, whereArgs);
    }
}
