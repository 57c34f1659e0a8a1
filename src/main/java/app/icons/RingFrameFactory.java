/*
 * Creates ArcRingsView frames sized width x height with a transparent background.
 */
package app.icons;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;

/** Builds the ringed frame that the music and quote buttons put their icons in. */
public final class RingFrameFactory {

    /** A themed ArcRingsView of the given shape, w x h, that follows the theme colour. */
    public static ViewGroup create(Context context, int shape, int width, int height, String color) {
        ArcRingsView frame = new ArcRingsView(shape, width, height, context, color);
        // The caller may replace these params, as MusicViewHolder does to centre the ring.
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        frame.setBackgroundColor(Color.TRANSPARENT);
        // The frame is registered with Launcher.viewRegistry before it is returned, so that it
        // follows the theme colour.
        Launcher.viewRegistry.register(frame);
        return frame;
    }
}
