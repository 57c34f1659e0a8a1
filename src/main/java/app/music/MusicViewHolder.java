/*
 * Holds the pages of one pager and builds its music page on top of the shared framedPage layout.
 * framedPage gives a full-screen page with both bars and a ring centred a sixth of the height
 * down; contentTop gives the first free Y below that ring, so the two methods' arithmetic must
 * change together.
 */
package app.music;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import java.util.ArrayList;

import app.home.HomeScreenBuilder;
import app.icons.RingFrameFactory;
import music.MusicPlayerView;

/**
 * Holds the pages of the WEATHER pager (LauncherPagerAdapter fills them) and builds its music page.
 * ringStyle is the ArcRingsView style of the page's ring (0 adds a dark disc behind it).
 */
public final class MusicViewHolder {

    public final int ringStyle;
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();

    public MusicViewHolder(int ringStyle) {
        this.ringStyle = ringStyle;
    }

    /** The music page: the ring with the music icon, then the player's song and singer. */
    public final RelativeLayout buildPage() {
        Launcher launcher = Launcher.instance;
        RelativeLayout page = framedPage(ringStyle, R.drawable.music_node);
        // Song and singer are read once, at build time, so the page text is a snapshot of the
        // player at that moment.
        MusicPlayerView player = launcher.homeScreenBuilder.pageState.player;
        TextView song = new TextView(launcher);
        song.setLayoutParams(new RelativeLayout.LayoutParams(launcher.screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        song.setY(contentTop());
        song.setGravity(Gravity.CENTER_HORIZONTAL);
        // Two lines: the song name on the first, the singer on the second.
        song.setText(player.getSongNameView().getText() + "\n" + player.getSingerNameView().getText());
        song.setTextColor(launcher.getTextColor());
        song.setTypeface(launcher.getTypeface());
        song.setTextSize(18f);
        page.addView(song);
        return page;
    }

    /**
     * A full-screen page between the top and bottom bars, with a ring of the theme colour around
     * the icon, centred a sixth of the height down. Content goes below it, from contentTop().
     */
    public static RelativeLayout framedPage(int ringStyle, int iconId) {
        Launcher launcher = Launcher.instance;
        int width = launcher.screenWidth;
        int height = launcher.screenHeight;
        RelativeLayout page = new RelativeLayout(launcher);
        page.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        page.addView(HomeScreenBuilder.createFlippedBar(width, height, launcher, launcher.getThemeColor()));
        page.addView(HomeScreenBuilder.createBottomBar(width, height, 0, launcher, launcher.getThemeColor()));

        // The ring is a third of the width: on a 1080 x 1920 screen it is 360 px, placed at Y =
        // 320 − 180 = 140, so its centre sits at 320.
        int ringSize = width / 3;
        ViewGroup ring = RingFrameFactory.create(launcher, ringStyle, ringSize, ringSize, launcher.getThemeColor());
        // These params replace the ones RingFrameFactory set, adding horizontal centring.
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
        ringParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ring.setLayoutParams(ringParams);
        ring.setY(height / 6f - ringSize / 2f);
        ImageView icon = new ImageView(launcher);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(ringSize, ringSize));
        // A quarter-ring padding leaves the middle half for the icon: 90 px on each side and a 180
        // px image.
        int padding = ringSize / 4;
        icon.setPadding(padding, padding, padding, padding);
        icon.setImageResource(iconId);
        ring.addView(icon);
        page.addView(ring);
        return page;
    }

    /** The Y where a framed page's content starts: below the ring and one margin more. */
    public static int contentTop() {
        // Ring centre (height / 6) plus ring radius (width / 6) plus one margin: 320 + 180 +
        // margin on a 1080 x 1920 screen. Integer division can differ by a pixel from the float
        // placement above.
        return Launcher.instance.screenHeight / 6 + Launcher.instance.screenWidth / 6 + Launcher.instance.margin;
    }
}
