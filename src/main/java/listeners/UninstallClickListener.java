/*
 * Click handler for the popup's uninstall option. It holds the row's package and activity and
 * hands the package to the system uninstaller.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.launcher.menu.SearchPanel;

/** Popup option: closes the popup and asks the system to uninstall the package. */
public final class UninstallClickListener implements View.OnClickListener {
    public final SearchPanel panel;
    public final String packageName;
    public final String activityName;
    public final int mode;

    public UninstallClickListener(SearchPanel panel, String packageName, String activityName, int mode) {
        this.panel = panel;
        this.packageName = packageName;
        this.activityName = activityName;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        panel.removePopup();
        // ACTION_DELETE with a package: URI asks the system to confirm and remove that app.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets it start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.launcher.startActivity(intent);
    }
}
