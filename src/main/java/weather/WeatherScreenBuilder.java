/*
 * Creates the ViewPager for the weather screen with its adapter and opening page.
 */
package weather;

import com.lwsipl.innovational.launcher.Launcher;

import app.music.MusicViewHolder;
import app.pager.LauncherPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Builds the WEATHER screen: a pager over the music page and the weather page. */
public final class WeatherScreenBuilder {

    /** The pager opens at the weather page (index 1); a swipe right shows the music page. */
    public final ViewPager build() {
        ViewPager pager = new ViewPager(Launcher.instance);
        pager.setAdapter(new LauncherPagerAdapter(new MusicViewHolder(1)));
        // Called after setAdapter, since the pager has no pages to select before an adapter is
        // set.
        pager.setCurrentItem(1);
        return pager;
    }
}
