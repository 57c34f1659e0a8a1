/*
 * Maps a shortcut id to a launcher action on click. Ids 0, 2 and 4 do nothing; 1, 3 and 5 refresh
 * the home screen; 6 starts a package by name; 7 shows the weather page; 8 opens the menu. Ids 9,
 * 10 and any other value switch the pager to its first page, the app list page or the home page.
 */
package app.launcher.menu;

import common.AppIconFactory;
import common.LaunchRequest;

import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

import weather.WeatherScreenBuilder;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int actionId;

    public ShortcutClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {

        switch (this.actionId) {
            case 0:
                return;
            case 1:
                Launcher.instance.refreshHome();
                return;
            case 2:
            case 4:

                return;
            case 3:
                Launcher.instance.refreshHome();
                return;
            case 5:
                Launcher.instance.refreshHome();
                return;
            case 6:
                LaunchRequest req = new LaunchRequest();
                // Only the package name is set, so choosing the activity is left to launchApp.
                req.packageName = "com.google.android.googlequicksearchbox";
                req.i = false;
                AppIconFactory.launchApp(req, null);
                return;
            case 7:
                // prepareWeather runs before the weather page is built and shown under the name
                // WEATHER.
                Launcher.instance.prepareWeather();
                AppIconFactory.showPage(new WeatherScreenBuilder().build(), "WEATHER");
                return;
            case 8:
                AppIconFactory.showMenu();
                return;
            case 9:
                // Page switches are skipped while the pager is null.
                if (Launcher.instance.pager != null) {
                    Launcher.instance.pager.setCurrentItem(0);
                    return;
                } else {
                    return;
                }
            case 10:
                if (Launcher.instance.pager != null) {
                    Launcher.instance.pager.setCurrentItem(Launcher.instance.homeScreenBuilder.appListPageIndex);
                    return;
                } else {
                    return;
                }
            default:
                if (Launcher.instance.pager != null) {
                    Launcher.instance.pager.setCurrentItem(Launcher.instance.homeScreenBuilder.homePageIndex);
                    return;
                } else {
                    return;
                }
        }
    }
}
