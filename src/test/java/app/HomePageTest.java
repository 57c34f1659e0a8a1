package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.home.HomeScreenBuilder;
import app.launcher.menu.ShortcutClickListener;
import app.widget.AnalogClockView;
import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.QuickToggleView;
import common.BadgeCounts;
import common.Preferences;
import model.AppEntry;

/** Issue 3: the home page's widgets, their values, taps, gestures and buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomePageTest {
    Launcher launcher;
    HomeScreenBuilder home;
    ShadowPackageManager packages;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        home = launcher.homeScreenBuilder;
        packages = shadowOf(launcher.getPackageManager());
        battery(80);
        idle(1000);
    }

    void battery(int level) {
        shadowOf((BatteryManager) launcher.getApplicationContext().getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (root.getVisibility() != View.VISIBLE) return found;
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    <T extends View> T one(Class<T> type) {
        return find(home.rootLayout, type, new ArrayList<>()).get(0);
    }

    /** Presses at (x, y) and lifts at (x + dx, y + dy) dt ms later, with moves between. */
    static void swipe(View view, float x, float y, float dx, float dy, long dt) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dt > 100) idle(dt);
        for (int i = 1; i <= 3 && dt <= 100; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 3, y + dy * i / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void tap(View view, float x, float y) {
        swipe(view, x, y, 0, 0, 0);
    }

    /** Lets an activity of the package answer the action (and category). */
    void handles(String pkg, String action, String... categories) {
        ComponentName name = new ComponentName(pkg, pkg + ".Main" + action.hashCode());
        packages.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String category : categories) filter.addCategory(category);
        packages.addIntentFilterForActivity(name, filter);
    }

    String started() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getPackage() + " " + intent.getComponent() + " " + intent.getCategories();
    }

    @Test
    public void drawsEveryHomeViewInsideItsPlaceInTheThemeColour() throws Exception {
        for (int i = 0; i < 9; i++) launcher.recentApps.add(new AppEntry("App " + i, "com.example.app" + i, "Main"));
        launcher.refreshHome();
        home = launcher.homeScreenBuilder;
        idle(1000);
        Bitmap screen = Start.screenshot(launcher.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("/tmp/home-page.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int theme = Color.parseColor("#" + launcher.getThemeColor()) & 0xFFFFFF;
        Rect bounds = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        List<Class<? extends View>> themed = Arrays.asList(app.icons.HexagonView.class, app.widget.ShapeView.class,
                app.widget.CalendarIconView.class, BatteryView.class, app.widget.StorageView.class, QuickToggleView.class,
                app.widget.SpinnerView.class, app.widget.AppsLabelView.class, app.widget.OutlinedTextLayout.class,
                app.widget.ArcIndicatorView2.class, views.MusicPanelView.class);
        List<Class<? extends View>> white = Arrays.asList(ClockView.class, AnalogClockView.class, app.widget.SearchLabelView.class);
        for (Class<? extends View> type : concat(themed, white)) {
            for (View view : find(home.rootLayout, type, new ArrayList<>())) {
                Rect r = new Rect();
                assertTrue(type + " on screen", view.getGlobalVisibleRect(r) && bounds.contains(r));
                Bitmap alone = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(alone));
                try (FileOutputStream o = new FileOutputStream("/tmp/hv-" + type.getSimpleName() + ".png")) { alone.compress(Bitmap.CompressFormat.PNG, 100, o); }
                boolean inked = false;
                for (int x = 0; x < alone.getWidth() && !inked; x++) {
                    for (int y = 0; y < alone.getHeight() && !inked; y++) {
                        int p = alone.getPixel(x, y);
                        inked = Color.alpha(p) > 100 && (!themed.contains(type) || (p & 0xFFFFFF) == theme);
                    }
                }
                assertTrue(type + " drawn", inked);
                for (int x = 0; type == BatteryView.class && x < alone.getWidth(); x++) {
                    assertEquals("battery clipped at " + x, 0, Color.alpha(alone.getPixel(x, alone.getHeight() - 1)));
                }
            }
        }
        assertEquals(9, find(home.rootLayout, app.icons.SquareIconView.class, new ArrayList<>()).size());
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    @Test
    public void valuesStayCurrent() {
        ClockView clock = Launcher.viewRegistry.clockView;
        clock.minutes = "";
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(10);
        assertEquals(new SimpleDateFormat("mm", Locale.getDefault()).format(new Date()), clock.minutes);

        BatteryView battery = Launcher.viewRegistry.batteryView;
        battery(42);
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 1));
        idle(10);
        assertEquals(42f, battery.batteryLevel, 0);
        assertSame(battery.chargingIcon, battery.icon);

        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(new Date()), Launcher.viewRegistry.calendarView.dayText);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 18);
        idle(400);
        assertEquals(": 4.0 GB", Launcher.viewRegistry.storageView.totalValue);
        assertEquals(": 3.0 GB", Launcher.viewRegistry.storageView.usedValue);
        AnalogClockView analog = one(AnalogClockView.class);
        analog.draw(new Canvas(Bitmap.createBitmap(analog.getWidth(), analog.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(Integer.parseInt(new SimpleDateFormat("mm", Locale.getDefault()).format(new Date())), analog.minutes);

        QuickToggleView toggles = Launcher.viewRegistry.toggleView;
        ((WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Settings.Global.putInt(launcher.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        tap(toggles, -1, -1);
        tap(toggles, 1, 1);
        assertEquals("Wi-Fi: On", toggles.row1Label);
        assertEquals("Flight mode: Off", toggles.row3Label);
    }

    @Test
    public void tapsOpenTheirSettings() {
        String settings = "com.android.settings";
        handles(settings, Settings.ACTION_DATE_SETTINGS);
        handles(settings, "android.intent.action.POWER_USAGE_SUMMARY");
        handles(settings, "android.settings.INTERNAL_STORAGE_SETTINGS");
        handles(settings, Settings.ACTION_WIFI_SETTINGS);
        handles(settings, Settings.ACTION_BLUETOOTH_SETTINGS);
        handles(settings, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        handles("com.example.calendar", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        tap(one(AnalogClockView.class), 20, 20);
        assertTrue(started().startsWith(Settings.ACTION_DATE_SETTINGS));
        tap(Launcher.viewRegistry.clockView, 20, 20);
        assertTrue(started().startsWith(Settings.ACTION_DATE_SETTINGS));
        tap(Launcher.viewRegistry.batteryView, 20, 20);
        assertTrue(started().startsWith("android.intent.action.POWER_USAGE_SUMMARY"));
        tap(Launcher.viewRegistry.storageView, 20, 20);
        assertTrue(started().startsWith("android.settings.INTERNAL_STORAGE_SETTINGS"));
        tap(Launcher.viewRegistry.calendarView, 20, 20);
        assertTrue(started().contains(Intent.CATEGORY_APP_CALENDAR));
        QuickToggleView toggles = Launcher.viewRegistry.toggleView;
        String[] rows = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        for (int row = 0; row < 3; row++) {
            tap(toggles, 20, toggles.strokeUnit + row * toggles.spacingSmall);
            assertTrue(started().startsWith(rows[row]));
        }
    }

    @Test
    public void aStoredClockAppOpensInsteadOfTheSettings() {
        handles("com.example.clock", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        Preferences.SettingsPrefs.putBoolean(R.string.pref_key__is_default_clock_changed, true);
        Preferences.SettingsPrefs.putString(R.string.pref_key__default_clock_activity_pkg, "com.example.clock");
        tap(one(AnalogClockView.class), 20, 20);
        assertTrue(started().contains("com.example.clock"));
    }

    @Test
    public void aTapOutsideAViewOpensNothing() {
        handles("com.android.settings", Settings.ACTION_DATE_SETTINGS);
        View clock = Launcher.viewRegistry.clockView;
        tap(clock, clock.getWidth() + 5, 20);
        tap(Launcher.viewRegistry.calendarView, 20, Launcher.viewRegistry.calendarView.height + 5);
        tap(Launcher.viewRegistry.toggleView, -5, 20);
        assertNull(started());
    }

    @Test
    public void theDigitalClockFollowsThe24HourSetting() {
        ClockView clock = Launcher.viewRegistry.clockView;
        ShadowSettings.set24HourTimeFormat(true);
        clock.updateTime();
        assertEquals("", clock.ampm);
        assertEquals(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date()), clock.hours);
        ShadowSettings.set24HourTimeFormat(false);
        clock.updateTime();
        assertTrue(clock.ampm.matches(" (AM|PM|am|pm)"));
        assertEquals(new SimpleDateFormat("hh", Locale.getDefault()).format(new Date()), clock.hours);
    }

    @Test
    public void swipesAndLongPressOpenTheirScreens() {
        BatteryView battery = Launcher.viewRegistry.batteryView;
        swipe(battery, 300, 100, -300, 0, 0);
        assertEquals(home.appListPageIndex, launcher.pager.getCurrentItem());
        swipe(battery, 100, 100, 300, 0, 0);
        assertEquals(home.quotesPage, launcher.pager.getCurrentItem());
        swipe(battery, 100, 10, 0, 300, 0);
        assertEquals(0, launcher.pager.getCurrentItem());
        swipe(battery, 100, 300, 0, -300, 0);
        assertEquals("MENU", BadgeCounts.activePage.getTag());
        swipe(battery, 100, 100, 0, 0, 1000);
        assertEquals("OPTIONS", BadgeCounts.activePage.getTag());
        ShadowLog.clear();
        tap(battery, 100, 100);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("BIND_VIEW")));
    }

    @Test
    public void tabsToggleTheirPanelsAndTheRingOpensOptions() {
        View musicTab = (View) home.musicTabIcon.getParent(), weatherTab = (View) home.weatherTabIcon.getParent();
        musicTab.performClick();
        assertEquals(View.VISIBLE, home.musicPanel.getVisibility());
        assertEquals(View.GONE, home.homePanel.getVisibility());
        assertEquals(R.drawable.home, shadowOf(home.musicTabIcon.getDrawable()).getCreatedFromResId());
        musicTab.performClick();
        assertEquals(View.VISIBLE, home.homePanel.getVisibility());
        weatherTab.performClick();
        assertEquals(View.VISIBLE, home.appListView.getVisibility());
        assertEquals(R.drawable.home, shadowOf(home.weatherTabIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.music_node, shadowOf(home.musicTabIcon.getDrawable()).getCreatedFromResId());
        weatherTab.performClick();
        assertEquals(View.VISIBLE, home.homePanel.getVisibility());
        one(AnalogClockView.class).performClick();
        assertEquals("OPTIONS", BadgeCounts.activePage.getTag());
    }

    @Test
    public void shortcutsDoWhatTheirIdsSay() {
        View searchBar = one(app.widget.OutlinedTextLayout.class);
        searchBar.performClick();
        assertNull(started());
        handles("com.google.android.googlequicksearchbox", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        searchBar.performClick();
        assertTrue(started().contains("com.google.android.googlequicksearchbox"));
        one(app.widget.AppsLabelView.class).getChildAt(0).performClick();
        assertEquals(3, launcher.pager.getCurrentItem());
        new ShortcutClickListener(9).onClick(null);
        assertEquals(0, launcher.pager.getCurrentItem());
        new ShortcutClickListener(11).onClick(null);
        assertEquals(2, launcher.pager.getCurrentItem());
        Object calendar = Launcher.viewRegistry.calendarView;
        for (int id = 0; id <= 4; id += 2) new ShortcutClickListener(id).onClick(null);
        assertSame(calendar, Launcher.viewRegistry.calendarView);
        for (int id = 1; id <= 5; id += 2) {
            new ShortcutClickListener(id).onClick(null);
            assertNotSame(calendar, calendar = Launcher.viewRegistry.calendarView);
        }
        assertEquals(2, launcher.pager.getCurrentItem());
        one(app.widget.SpinnerView.class).performClick();
        assertEquals("MENU", BadgeCounts.activePage.getTag());
    }
}
