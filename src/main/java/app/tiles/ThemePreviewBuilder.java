/*
 * Holds one theme preview's measurements as public fields that callers fill and read, plus the
 * loaded theme and the slot whose colours createIcon uses. loadTheme reads the theme colour, the
 * background, and the stored icon colour and padding. It then sets scale to previewWidth /
 * imageWidth as they stand at that moment, for example 270 / 1080 = 0.25, so previewWidth should
 * be set before loadTheme is called. createIcon needs slot to be assigned first.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import java.util.List;

import app.data.SlotData;
import app.home.HomeScreenBuilder;
import common.AppIconFactory;
import common.Preferences;

/** Holds the sizes of one scaled-down home screen that the pager lays out, and draws its icons. */
public final class ThemePreviewBuilder {

    /** Colours (background, icon, theme), gradient pair and icon padding of a theme. */
    public static final class Theme {
        private final String[] primary;
        private final String[] secondary;
        private final int extra;

        Theme(String[] primary, String[] secondary, int extra) {
            this.primary = primary;
            this.secondary = secondary;
            this.extra = extra;
        }

        public String[] getPrimary() {
            return primary;
        }

        public String[] getSecondary() {
            return secondary;
        }

        public int getExtra() {
            return extra;
        }
    }

    public final Context context = Launcher.instance;
    public SlotData slot;
    public Theme theme;
    public List<String> iconNames;
    public int nameIndex;
    public int previewWidth;
    public int previewHeight;
    /** The size of the screen the preview scales down. */
    public int imageWidth;
    public int imageHeight;
    public int frameWidth;
    public int frameHeight;
    public int innerWidth;
    public int innerHeight;
    public int gridWidth;
    public int cellSize;
    /** Preview pixels per screen pixel. */
    public float scale;

    /** Loads the launcher's own theme as it stands, and the screen size. */
    public void loadTheme() {
        Launcher launcher = Launcher.instance;
        HomeScreenBuilder builder = launcher.homeScreenBuilder;
        String themeColor = launcher.getThemeColor();
        String background = builder.colorPalette[0];
        String iconColor = Preferences.SettingsPrefs.getString(R.string.pref_key__white_icon_color, builder.colorPalette[1]);
        // The gradient pair runs from the background to the theme colour, and the padding falls
        // back to the launcher margin when none is stored.
        theme = new Theme(new String[]{background, iconColor, themeColor}, new String[]{background, themeColor},
                Preferences.SettingsPrefs.getIconPadding(launcher.margin));
        imageWidth = launcher.screenWidth;
        imageHeight = launcher.screenHeight;
        // The float cast avoids integer division, which would give 0 for any preview narrower than
        // the screen.
        scale = (float) previewWidth / imageWidth;
    }

    /** An icon of the slot: its initial in the icon colour on the theme colour, inset by the padding. */
    public View createIcon(int size, String name) {
        // Integer arithmetic truncates at each step. For example, size 100 and extra 20 give 20 ×
        // 100 / 100 = 20, then × 15 = 300, then / 100 = 3, plus 10 makes 13: a 74 px square with
        // 13 px margins. At extra 100 the padding adds 15% of size.
        int inset = slot.extra * size / 100 * 15 / 100 + size / 10;
        TextView icon = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size - 2 * inset, size - 2 * inset);
        params.setMargins(inset, inset, inset, inset);
        icon.setLayoutParams(params);
        icon.setGravity(Gravity.CENTER);
        // name must not be empty, because substring(0, 1) throws on an empty string.
        icon.setText(name.substring(0, 1));
        icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 3f);
        icon.setTextColor(Color.parseColor("#" + PreviewUtils.slotColor(slot, 1)));
        AppIconFactory.setRoundedBackground(icon, PreviewUtils.slotColor(slot, 2), PreviewUtils.slotColor(slot, 1), 1, size / 6);
        return icon;
    }
}
