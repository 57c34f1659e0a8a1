/*
 * Static helpers for the theme previews: a fixed list of sample app names, a colour lookup that
 * falls back to the home builder's palette, and the frame and status-bar views drawn in the
 * launcher's text colour. Both views are created on Launcher.instance, so the activity must exist
 * when they are called.
 */
package app.tiles;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.Collections;
import java.util.List;

import app.data.SlotData;

/** Parts of a theme preview: the icon names and the phone outline with its status bar. */
public final class PreviewUtils {

    private PreviewUtils() {
    }

    /** Four dock names, then 32 grid names. */
    public static void fillIconNames(List<String> names) {
        // Appends 36 names without clearing the list first, so calling this twice on one list
        // doubles every name.
        Collections.addAll(names, ("Phone,Messages,Camera,Browser,Mail,Maps,Music,Photos,Clock,Calendar,"
                + "Notes,Weather,Files,Settings,Contacts,Store,Video,Radio,Games,News,Books,Chat,Health,"
                + "Wallet,Translate,Recorder,Calculator,Compass,Drive,Fitness,Podcasts,Reminders,Gallery,"
                + "Home,Tasks,Voice").split(","));
    }

    /** The slot's colour at i (background, icon, theme), or the home builder's where the slot has none. */
    public static String slotColor(SlotData slot, int i) {
        // For example, a slot with two primary colours takes index 2 from colorPalette[2]; i must
        // therefore also be within the palette.
        return i < slot.primary.length ? slot.primary[i] : Launcher.instance.homeScreenBuilder.colorPalette[i];
    }

    /** The phone outline: a rounded stroke in the text colour over the whole preview. */
    public static View createFrame(int width, int height) {
        View frame = new View(Launcher.instance);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        GradientDrawable outline = new GradientDrawable();
        // Colour 0 is fully transparent, so only the stroke shows.
        outline.setColor(0);
        outline.setCornerRadius(width / 10f);
        // Integer division gives 0 for widths below 100, hence the 1 px minimum; height only sizes
        // the view.
        outline.setStroke(Math.max(1, width / 100), Launcher.instance.getTextColor());
        frame.setBackground(outline);
        return frame;
    }

    /** The status bar, a rounded strip centred at the top of the frame. */
    public static View createBar(int width, int height) {
        View bar = new View(Launcher.instance);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.setLayoutParams(params);
        GradientDrawable strip = new GradientDrawable();
        strip.setColor(Launcher.instance.getTextColor());
        // A radius of half the height makes both ends fully round.
        strip.setCornerRadius(height / 2f);
        bar.setBackground(strip);
        return bar;
    }
}
