/*
 * Builds the list of theme slots once, from the home builder's palette, theme colour and colour
 * pairs. Each slot id equals its list index, and count is the number of slots. tiles must hold one
 * tile per slot in the same order, because ThemePreviewClickListener maps a tile's index to a
 * slot.
 */
package app.tiles;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.ArrayList;

import app.data.SlotData;
import app.home.HomeScreenBuilder;

/**
 * The theme slots the options page previews, one screen-sized tile each: slot 0 is the home
 * builder's palette, then one slot per colour pair (background, theme colour); each has the icon
 * padding the home icons take when none is stored (the launcher's margin).
 */
public final class PagePanel {
    public final ArrayList<RelativeLayout> tiles = new ArrayList<>();
    public final ArrayList<SlotData> slots = new ArrayList<>();
    public final Context context;
    public final int width;
    public final int height;
    public int count;

    public PagePanel(Context context) {
        this.context = context;
        width = Launcher.instance.screenWidth;
        height = Launcher.instance.screenHeight;
        HomeScreenBuilder builder = Launcher.instance.homeScreenBuilder;
        String[] palette = builder.colorPalette;
        // The palette is cloned so that changes to this slot's array cannot reach the builder's
        // array.
        slots.add(new SlotData(0, palette.clone(), new String[][]{{palette[0], builder.themeColor}}, Launcher.instance.margin));
        for (String[] pair : builder.colorPairs) {
            // For example, the pair {"000000", "ff00ff"} becomes the primary colours {"000000",
            // palette[1], "ff00ff"}.
            slots.add(new SlotData(slots.size(), new String[]{pair[0], palette[1], pair[1]}, new String[][]{pair}, Launcher.instance.margin));
        }
        count = slots.size();
    }
}
