package z0;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/** Cursor loader over a content URI; the where-arguments go to the provider as selection arguments. */
public class b_2 extends CursorLoader {
    public b_2(Context context, Uri uri, String[] projection, String[] whereArgs) {
        super(context, uri, projection, null, whereArgs, null);
    }
}
