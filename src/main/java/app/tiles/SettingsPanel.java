/*
 * Builds the swatch tiles of the settings menu from one SlotData snapshot of the current theme,
 * taken in the constructor through ThemePreviewBuilder.loadTheme. Before each create call the
 * caller sets index to a label's position, because createTile reads its title from labels at that
 * index. Each colour is the slot's own where it has one, otherwise the home builder's palette.
 * tiles is static, so every panel shares it.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.SlotData;
import common.AppIconFactory;

/** The settings menu: one tile per label, over the selected slot as the launcher shows it now. */
public final class SettingsPanel {
    public static final ArrayList<RelativeLayout> tiles = new ArrayList<>();

    public final Context context;
    /**
     * This order fixes the index each tile uses; for example, index 1 gives a tile titled "ICON
     * PADDING".
     */
    public final List<String> labels = Arrays.asList("NEON_GRADIENT", "ICON_PADDING", "ICON_COLOR", "BG_COLOR",
            "ICON_GRADIENT", "BG_GRADIENT");
    public final int count = labels.size();
    /** The label of the tile being built. */
    public int index;
    public final SlotData slot;

    public SettingsPanel(Context context) {
        this.context = context;
        ThemePreviewBuilder live = new ThemePreviewBuilder();
        live.loadTheme();
        // The id is the stored selected theme, and the colours and padding are what the launcher
        // shows now. They are loaded once here and never reloaded by this class.
        slot = new SlotData(Launcher.instance.getSelectedThemeId(), live.theme.getPrimary(),
                new String[][]{live.theme.getSecondary()}, live.theme.getExtra());
    }

    /** A flat swatch of the icon colour. */
    public RelativeLayout createPlainTile() {
        View swatch = new View(context);
        // Color.parseColor throws IllegalArgumentException on a malformed code, so slot colours
        // must be six or eight hex digits.
        swatch.setBackgroundColor(Color.parseColor("#" + PreviewUtils.slotColor(slot, 1)));
        return createTile(swatch);
    }

    /** A rounded swatch of the background colour, outlined so a clear one still shows. */
    public RelativeLayout createColorTile() {
        View swatch = new View(context);
        AppIconFactory.setRoundedBackground(swatch, PreviewUtils.slotColor(slot, 0), Launcher.instance.textColorHex,
                AppIconFactory.dpToPx(2), AppIconFactory.dpToPx(12));
        return createTile(swatch);
    }

    /** A swatch of the slot's gradient pair, from background to theme colour without one. */
    public RelativeLayout createGradientTile() {
        String[] pair = slot.secondary.length > 0 ? slot.secondary[0]
                : new String[]{PreviewUtils.slotColor(slot, 0), PreviewUtils.slotColor(slot, 2)};
        // One int per code, so the gradient passes through every colour in the pair, whatever its
        // length.
        int[] colors = new int[pair.length];
        for (int i = 0; i < pair.length; i++) {
            colors[i] = Color.parseColor("#" + pair[i]);
        }
        View swatch = new View(context);
        swatch.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        return createTile(swatch);
    }

    /** The tile's label as its title, with the swatch centred under it. */
    private RelativeLayout createTile(View swatch) {
        RelativeLayout tile = new RelativeLayout(context);
        // -1 is MATCH_PARENT and the -2 below is WRAP_CONTENT: the tile fills its page and the
        // title fits its text at the top.
        tile.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        TextView title = new TextView(context);
        title.setText(labels.get(index).replace('_', ' '));
        AppIconFactory.styleText(title, 18, Launcher.instance.getTextColor(), null, Launcher.instance.getTypeface(), 1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(titleParams);
        tile.addView(title);
        // A square a third of the screen wide, for example 360 px on a 1080 px screen, centred
        // both ways regardless of where the title sits.
        int size = Launcher.instance.screenWidth / 3;
        RelativeLayout.LayoutParams swatchParams = new RelativeLayout.LayoutParams(size, size);
        swatchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        swatch.setLayoutParams(swatchParams);
        tile.addView(swatch);
        return tile;
    }
}
