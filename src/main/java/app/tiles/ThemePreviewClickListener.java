/*
 * Makes a previewed slot the live theme. It finds the slot through the tapped view's parent tile,
 * stores the slot's id and padding, sets its theme colour and rebuilds home. In mode 6 owner must
 * be a PagePanel; any other mode does nothing.
 */
package app.tiles;

import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

import app.data.SlotData;
import common.Preferences;

/** Click of the options page; mode 6: a tapped theme preview selects its slot, and home takes its look. */
public final class ThemePreviewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ThemePreviewClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 6:
                PagePanel panel = (PagePanel) owner;
                // The preview seat sits in its tile, and the tiles follow the slots.
                SlotData slot = panel.slots.get(panel.tiles.indexOf(view.getParent()));
                Launcher launcher = Launcher.instance;
                Preferences.SettingsPrefs.putSelectedThemeId(slot.id);
                Preferences.SettingsPrefs.putIconPadding(slot.extra);
                // A slot with fewer than three colours takes the home builder's theme colour
                // instead.
                launcher.setThemeColor(slot.primary.length > 2 ? slot.primary[2] : launcher.homeScreenBuilder.themeColor);
                launcher.refreshHome();
                break;
            default:
                break;
        }
    }
}
