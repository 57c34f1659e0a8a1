/*
 * Keeps one shared instance whose Icons cache loads app and activity icons from the package
 * manager on the first request and answers later requests from memory until cleared.
 */
package common;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.HashMap;
import java.util.Map;

/** The app icons, loaded once from the package manager, and the settings they go with. */
public final class IconRepository {

    /** Icons by package and activity. */
    public static final class Icons {
        private final Map<String, Drawable> cache = new HashMap<>();

        /** The activity's icon, else the app's, else null when the app is not installed. */
        public Drawable getIcon(String packageName, String className) {
            // The key joins package and class, so a null class gives "package/null" and the app's
            // icon is loaded instead of an activity's.
            String key = packageName + "/" + className;
            // containsKey rather than a null check, so a missing app cached as null is not looked
            // up again.
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
            PackageManager pm = Launcher.appContext.getPackageManager();
            Drawable icon;
            try {
                icon = className != null ? pm.getActivityIcon(new ComponentName(packageName, className)) : pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
            cache.put(key, icon);
            return icon;
        }

        /** Forgets the loaded icons, so apps installed or removed since show as they are now. */
        public void clear() {
            cache.clear();
        }
    }

    /**
     * Created eagerly when the class loads.
     */
    private static final IconRepository INSTANCE = new IconRepository();

    public Preferences prefs;
    public final Icons icons = new Icons();

    public static IconRepository getInstance() {
        return INSTANCE;
    }
}
