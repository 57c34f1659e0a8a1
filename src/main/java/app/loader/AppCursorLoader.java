package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Adds nothing: every argument goes straight to the superclass constructor, the where-arguments as
 * its selection arguments.
 */
public final class AppCursorLoader extends CursorLoader {
    public AppCursorLoader(Context context, Uri uri, String[] projection, String[] whereArgs) {
        super(context, uri, projection, null, whereArgs, null);
    }
}
