/*
 * Exercises the weather gauge and the music tab under Robolectric. A forecast process serving
 * three cities is started once for the whole class, and its URL is kept in static state that all
 * tests share. Each test writes city, unit, current temperature and service URL into the
 * launcher_settings preferences, builds the activity, opens the weather tab, and reads the gauge's
 * text and bar fields. Forecast answers arrive asynchronously, so fetch() sleeps and idles the
 * main looper until the gauge shows the expected text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.home.HomeScreenBuilder;
import app.widget.ArcIndicatorView;
import app.widget.WeatherGaugeView;
import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;
import common.BadgeCounts;
import common.Preferences;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import music.MusicPlayerView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class WeatherMusicTest {
    /**
     * The child JVM that serves forecasts, destroyed in stopService after all tests have run.
     */
    private static Process service;
    private static String serviceUrl;

    /** Starts the stand-in forecast service (stubs/) on a free port with a forecast file of its own. */
    @BeforeClass
    public static void startService() throws Exception {
        Path file = Files.createTempFile("forecast", ".txt");
        // Fields are city|condition|now|min1|max1…min4|max4, so Rainford is now 21 with day ranges
        // 10-18, 11-19, 12-20 and 13-21. Frostby is now -8, and Sunbake is now 55.
        Files.write(file, ("Rainford|Rain|21|10|18|11|19|12|20|13|21\nFrostby|Snow|-8|-12|-5|-11|-4|-10|-3|-9|-2\n"
                + "Sunbake|Hot|55|40|56|41|57|42|58|43|59\n").getBytes());
        // Runs the current JDK's java in source-file mode on a path relative to the working
        // directory. Port 0 lets the system pick a free port.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ForecastServer.java", "0", file.toString())
                .redirectErrorStream(true).start();
        // Blocks until the first output line arrives. The server prints that line after
        // server.start(), so it is already listening when this returns. Stderr is merged in so any
        // output reaches this reader.
        String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
        serviceUrl = line.substring(line.indexOf("http://"), line.indexOf(" from"));
    }

    @AfterClass
    public static void stopService() {
        service.destroy();
    }

    private static Launcher start(String city, String unit, int current, String url) {
        place(city, unit);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0);
        // commit() writes synchronously, so the values are stored before buildActivity reads them.
        prefs.edit().putInt("pref_key__temp_current", current).putString("pref_key__weather_url", url).commit();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private static void place(String city, String unit) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0);
        // Only city and unit change here, so later fetches on the same launcher ask for the new
        // city.
        prefs.edit().putString("pref_key__city_name", city).putString("pref_key__temp_unit", unit).commit();
    }

    /** Asks the service for the stored city's forecast and waits until the gauge shows text. */
    private static void fetch(Launcher launcher, WeatherGaugeView gauge, String text) throws InterruptedException {
        launcher.prepareWeather();
        // Waits at most 200 × 25 ms = 5 s. Each pass idles the main looper, so a result posted to
        // it is applied.
        for (int i = 0; i < 200 && !text.equals(gauge.currentTempText); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If time ran out, this reports the last text the gauge showed.
        assertEquals(text, gauge.currentTempText);
    }

    /** Opens the gauge with the weather tab, draws it (which sizes its scale) and reloads the stored values. */
    private static WeatherGaugeView showGauge(Launcher launcher) {
        HomeScreenBuilder home = launcher.homeScreenBuilder;
        ((View) home.weatherTabIcon.getParent()).performClick();
        assertEquals(View.VISIBLE, home.weatherView.getVisibility());
        // Drawing at screenWidth by half of screenHeight sizes the scale first. That way refresh()
        // computes barLength against a nonzero tickRange.
        home.weatherView.draw(new Canvas(Bitmap.createBitmap(launcher.screenWidth, launcher.screenHeight / 2, Bitmap.Config.ARGB_8888)));
        home.weatherView.refresh();
        return home.weatherView;
    }

    @Test
    public void forecastFromServiceIsStoredAndShown() throws Exception {
        // The lowercase city still matches, since the service compares cities ignoring case. The
        // stored current value of 7 gives way to the served 21.
        Launcher launcher = start("rainford", "C", 7, serviceUrl);
        WeatherGaugeView gauge = showGauge(launcher);
        fetch(launcher, gauge, "21°C");
        assertEquals("Rain", gauge.conditionText);
        assertEquals("10-18°C", gauge.rangeLabel1);
        assertEquals("13-21°C", gauge.rangeLabel4);
        // The fourth day's minimum, 13, is also stored in preferences, not only shown.
        assertEquals(13, Preferences.SettingsPrefs.getDay4Min());
    }

    @Test
    public void barMeasuresForecastsBelowZeroAndStopsAtTheFahrenheitScalesEnd() throws Exception {
        Launcher launcher = start("Rainford", "C", 7, serviceUrl);
        WeatherGaugeView gauge = showGauge(launcher);
        fetch(launcher, gauge, "21°C");
        place("Frostby", "C");
        // Same launcher, new city: Frostby's -8 must replace Rainford's 21.
        fetch(launcher, gauge, "-8°C");
        // The bar measures the magnitude over a 60-degree Celsius scale: -8 gives 8 × tickRange /
        // 60.
        assertEquals(8 * gauge.tickRange / 60, gauge.barLength);
        place("Sunbake", "F");
        // 55°C is 55 × 9 / 5 + 32 = 131°F. This is shown as 120°F, the end of the Fahrenheit
        // scale, so the bar fills tickRange.
        fetch(launcher, gauge, "120°F");
        assertEquals(gauge.tickRange, gauge.barLength);
    }

    @Test
    public void gaugeShowsStoredForecastInCelsius() {
        Launcher launcher = start("Rainford", "C", 30, "");
        // Written after setup but before showGauge, whose refresh() reloads it.
        Preferences.SettingsPrefs.putDayRange(2, -3, 4);
        WeatherGaugeView gauge = showGauge(launcher);
        assertEquals("Rainford", gauge.cityName);
        assertEquals("30°C", gauge.currentTempText);
        // The label joins minimum and maximum with a hyphen, so -3 and 4 read "-3-4".
        assertEquals("-3-4°C", gauge.rangeLabel2);
        assertTrue(gauge.tickRange > 0);
        // 30 is half of the 60-degree scale, so the bar is tickRange / 2.
        assertEquals(gauge.tickRange / 2, gauge.barLength);
    }

    @Test
    public void gaugeShowsFahrenheit() {
        WeatherGaugeView gauge = showGauge(start("Rainford", "F", 20, ""));
        // The stored 20°C converts to 68°F, and the Fahrenheit scale runs to 120, so the bar is 68
        // × tickRange / 120.
        assertEquals("68°F", gauge.currentTempText);
        assertEquals("120", gauge.tickLabelPlus60);
        assertEquals(68 * gauge.tickRange / 120, gauge.barLength);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frostAboveZeroFahrenheitIsDrawnOnTheFahrenheitSide() {
        WeatherGaugeView gauge = showGauge(start("Rainford", "F", -5, ""));
        // -5°C converts to 23°F, which is below zero in Celsius but above zero in Fahrenheit.
        assertEquals("23°F", gauge.currentTempText);
        Bitmap shown = Bitmap.createBitmap(gauge.width, gauge.height, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(shown));
        // y is the bar's vertical centre, halfway between offset11 and offset14 below mid-height.
        int y = gauge.height / 2 + (gauge.offset11 + gauge.offset14) / 2;
        // The two zero points sit thirdWidth + unit in from each edge, mirrored about the centre.
        int rightZero = gauge.width - (gauge.thirdWidth + gauge.unit), leftZero = gauge.thirdWidth + gauge.unit;
        // A half-alpha pixel halfway along the bar right of the right zero, with nothing at the
        // mirrored spot left of the left zero, shows the bar drawn on the Fahrenheit side. NATIVE
        // mode makes getPixel reflect the drawing.
        assertEquals(0x80, Color.alpha(shown.getPixel(rightZero + gauge.barLength / 2, y)));
        assertEquals(0, Color.alpha(shown.getPixel(leftZero - gauge.barLength / 2, y)));
    }

    @Test
    public void temperaturePastTheScaleIsCut() {
        WeatherGaugeView gauge = showGauge(start("Rainford", "C", 75, ""));
        // 75°C is cut to 60°C, the end of the scale, and the bar fills tickRange.
        assertEquals("60°C", gauge.currentTempText);
        assertEquals(gauge.tickRange, gauge.barLength);
    }

    @Test
    public void serviceThatDoesNotAnswerLeavesTheForecast() throws Exception {
        // A listening socket that accepts a connection and closes it without answering.
        ServerSocket silent = new ServerSocket(0);
        Launcher launcher = start("Rainford", "C", 9, "http://127.0.0.1:" + silent.getLocalPort());
        WeatherGaugeView gauge = showGauge(launcher);
        launcher.prepareWeather();
        // Makes accept throw after 5 s if the launcher never connects, instead of hanging the
        // test.
        silent.setSoTimeout(5000);
        silent.accept().close();
        silent.close();
        // Gives any failure path time to post its result, then runs it, before the unchanged
        // values are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9°C", gauge.currentTempText);
        assertEquals("Clear", gauge.conditionText);
        // The stored current value of 9 is left as it was, not overwritten.
        assertEquals(9, Preferences.SettingsPrefs.getInt(R.string.pref_key__temp_current, 0));
    }

    @Test
    public void gaugeTapOpensWeatherPagerAndBackClosesIt() {
        Launcher launcher = start("Rainford", "C", 7, "");
        WeatherGaugeView gauge = showGauge(launcher);
        ((RelativeLayout) gauge.getChildAt(0)).performClick();
        ViewPager pager = (ViewPager) BadgeCounts.activePage;
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        // Idling lets the pager instantiate its pages, which registers their gauge in
        // viewRegistry.
        shadowOf(Looper.getMainLooper()).idle();
        View pageGauge = (View) Launcher.viewRegistry.weatherViews.get(Launcher.viewRegistry.weatherViews.size() - 1);
        // The most recently registered gauge lives inside the pager, two levels down.
        assertSame(pager, pageGauge.getParent().getParent());
        launcher.onBackPressed();
        assertNull(BadgeCounts.activePage);
        assertEquals(View.VISIBLE, launcher.pager.getVisibility());
    }

    @Test
    public void musicTabShowsPanelAndSecondTapGoesHome() {
        // Shuffle is turned on before the activity is built, so the shuffle button takes the theme
        // tint while repeat stays white.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0).edit().putBoolean("pref_key__is_shuffle_on", true).commit();
        Launcher launcher = start("Rainford", "C", 7, "");
        HomeScreenBuilder home = launcher.homeScreenBuilder;
        View musicTab = (View) home.musicTabIcon.getParent();
        // The first tap swaps the home panel for the music panel. The second tap on the same tab
        // swaps them back.
        musicTab.performClick();
        assertEquals(View.VISIBLE, home.musicPanel.getVisibility());
        assertEquals(View.GONE, home.homePanel.getVisibility());
        MusicPlayerView player = home.pageState.player;
        // The player belongs to pageState and is attached under the music panel.
        assertSame(home.musicPanel, player.getParent());
        int theme = Color.parseColor("#" + launcher.getThemeColor());
        assertEquals(new PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_ATOP), ((ImageView) player.getShuffleButtonView().getChildAt(1)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), ((ImageView) player.getRepeatButtonView().getChildAt(1)).getColorFilter());
        assertTrue(player.getAlbumButtonView().getChildAt(0) instanceof ArcIndicatorView);
        assertEquals("00:00", player.getSongEndTimeView().getText().toString());
        musicTab.performClick();
        assertEquals(View.VISIBLE, home.homePanel.getVisibility());
        assertEquals(View.GONE, home.musicPanel.getVisibility());
    }
}
