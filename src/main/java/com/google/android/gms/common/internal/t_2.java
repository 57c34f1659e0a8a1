package com.google.android.gms.common.internal;

import com.lwsipl.innovational.launcher.Launcher;

import app.tiles.PaddingSlider;
import app.tiles.SettingsPanel;
import common.Preferences;

/** Change of a settings value; mode 7: the icon padding is stored and the home icons are rebuilt with it. */
public final class t_2 implements PaddingSlider.OnIconPaddingChange {
    public final Object owner;
    public final int mode;

    public t_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onIconPaddingChange(int padding) {
        switch (mode) {
            case 7:
                ((SettingsPanel) owner).slot.extra = padding;
                Preferences.SettingsPrefs.putIconPadding(padding);
                Launcher.instance.refreshHome();
                break;
            default:
                break;
        }
    }
}
