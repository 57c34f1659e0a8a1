/*
 * Stores the padding reported by the slider and rebuilds the home pages. In mode 7 owner must be a
 * SettingsPanel; any other mode ignores the call.
 */
package app.tiles;

import com.lwsipl.innovational.launcher.Launcher;

import common.Preferences;

/** Change of a settings value; mode 7: the icon padding is stored and the home icons are rebuilt with it. */
public final class IconPaddingChangeListener implements PaddingSlider.OnIconPaddingChange {
    public final Object owner;
    public final int mode;

    public IconPaddingChangeListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onIconPaddingChange(int padding) {
        switch (mode) {
            case 7:
                ((SettingsPanel) owner).slot.extra = padding;
                // The preference is written before refreshHome rebuilds the pages.
                Preferences.SettingsPrefs.putIconPadding(padding);
                Launcher.instance.refreshHome();
                break;
            default:
                break;
        }
    }
}
