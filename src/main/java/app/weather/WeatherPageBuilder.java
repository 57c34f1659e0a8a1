/*
 * Builds one weather page: a framed page from MusicViewHolder with the weather icon and ring,
 * holding a gauge as wide as the screen and half as tall, placed at the shared content top. The
 * gauge is added to viewRegistry.weatherViews, so that list must be non-null when buildPage runs;
 * clear() leaves it null.
 */
package app.weather;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import app.music.MusicViewHolder;
import app.widget.WeatherGaugeView;
import common.Preferences;

/** Builds the weather page of the WEATHER pager; ringStyle is the ArcRingsView style of its ring. */
public final class WeatherPageBuilder {

    public final int ringStyle;

    public WeatherPageBuilder(int ringStyle) {
        this.ringStyle = ringStyle;
    }

    /**
     * The ring with the weather icon over a weather gauge of the home gauge's size. The gauge joins
     * viewRegistry.weatherViews, so a new forecast (Launcher.prepareWeather) redraws it too.
     */
    public final RelativeLayout buildPage() {
        Launcher launcher = Launcher.instance;
        RelativeLayout page = MusicViewHolder.framedPage(ringStyle, R.drawable.weather_white);
        WeatherGaugeView gauge = new WeatherGaugeView(launcher, launcher.getThemeColor(), launcher.getTypeface(),
                launcher.screenWidth, launcher.screenHeight / 2, Preferences.SettingsPrefs);
        gauge.setLayoutParams(new RelativeLayout.LayoutParams(launcher.screenWidth, launcher.screenHeight / 2));
        // Transparent so the framed page shows through behind the gauge.
        gauge.setBackgroundColor(Color.TRANSPARENT);
        gauge.setY(MusicViewHolder.contentTop());
        Launcher.viewRegistry.weatherViews.add(gauge);
        page.addView(gauge);
        return page;
    }
}
