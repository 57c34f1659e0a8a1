/*
 * Click handler for the popup's app-info option. It holds the package name the popup was opened
 * for and sends the user to that app's system details screen.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.launcher.menu.SearchPanel;

/** Popup option: closes the popup and opens the package's application-details settings. */
public final class AppInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchPanel panel;
    public final String packageName;

    public AppInfoClickListener(int mode, SearchPanel panel, String packageName) {
        this.mode = mode;
        this.panel = panel;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        panel.removePopup();
        // The details action reads which app to show from a package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.launcher.startActivity(intent);
    }
}
