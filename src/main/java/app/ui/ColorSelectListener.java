/*
 * Reacts to a swatch tap. Mode 5 stores the colour and applies it to all themed views, rebuilds
 * home, and then rings only the chosen swatch; other modes ignore the tap.
 */
package app.ui;

import com.lwsipl.innovational.launcher.Launcher;

import app.tiles.ColorPickerView;
import app.tiles.SettingsPanel;

/** Told the swatch picked on a settings tile; mode 5 makes it the theme colour. */
public final class ColorSelectListener {
    public final SettingsPanel panel;
    public final ColorPickerView picker;
    public final int mode;

    public ColorSelectListener(SettingsPanel panel, ColorPickerView picker, int mode) {
        this.panel = panel;
        this.picker = picker;
        this.mode = mode;
    }

    public void onColorSelected(String colorHex) {
        switch (mode) {
            case 5:
                Launcher.instance.setThemeColor(colorHex);
                Launcher.instance.refreshHome();
                // Replaces every ringed code with this one, so exactly one ring shows.
                picker.setColorCode(new String[]{colorHex});
                break;
            default:
                break;
        }
    }
}
