/*
 * Checks that the launcher starts with its pager of four pages on the home page and registers
 * itself as the static instance. It also checks that AppCursorLoader queries a content URI and
 * returns the provider's cursor, using a test provider that makes one row per selection argument.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.loader.AppCursorLoader;
import com.lwsipl.innovational.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void startsOnTheHomePage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Launcher.instance is static, so it points at the launcher created last.
        assertSame(launcher, Launcher.instance);
        assertEquals(4, launcher.pager.getAdapter().getCount());
        assertEquals(launcher.homeScreenBuilder.homePageIndex, launcher.pager.getCurrentItem());
        // The home panel must be attached to this activity's window.
        assertSame(launcher.homeScreenBuilder.homePanel.getRootView(), launcher.getWindow().getDecorView());
        assertNotNull(launcher.pages.get(launcher.homeScreenBuilder.homePageIndex).getParent());
    }

    /** Another app's data: one row for each selection argument. */
    public static final class Rows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each row holds one value, so the projection must have exactly one column; more would
         * make addRow throw. A null args array would throw too.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String arg : args) cursor.addRow(new Object[] {arg});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void appCursorLoaderLoadsTheRowsOfAContentUri() {
        Robolectric.setupContentProvider(Rows.class, "app.test.rows");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Arguments x and y give two rows. After moveToLast the single "name" column must read y,
        // the last argument.
        Cursor cursor = new AppCursorLoader(launcher, Uri.parse("content://app.test.rows/apps"), new String[] {"name"}, new String[] {"x", "y"}).loadInBackground();
        assertEquals(2, cursor.getCount());
        cursor.moveToLast();
        assertEquals("y", cursor.getString(0));
    }
}
