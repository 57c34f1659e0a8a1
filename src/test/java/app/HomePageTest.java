/*
 * Tests the launcher's home page under Robolectric with native graphics, so views really paint
 * into bitmaps and pixels can be checked. Setup gives the data partition fixed storage figures,
 * builds the launcher, sets the battery to 80 and runs a second of main-looper time so delayed
 * refreshes finish. Tests then check that widgets sit on screen in the theme colour, that
 * broadcasts and settings keep their values current, and that taps, swipes, long presses and
 * shortcut ids open the expected pages or settings intents. Started intents are read back as
 * "action component categories". BadgeCounts.activePage is static and is reset after each test.
 */
package app;

import static com.lwsipl.innovational.launcher.Launcher.viewRegistry;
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

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.home.HomeScreenBuilder;
import app.launcher.menu.ShortcutClickListener;
import app.widget.*;
import common.BadgeCounts;
import common.Preferences;
import model.AppEntry;

/** The home page's widgets, their values, taps, gestures and buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomePageTest {
    Launcher launcher;
    HomeScreenBuilder home;

    @Before
    public void start() {
        // Robolectric's StatFs uses 4096-byte blocks, so 16 << 20 blocks is 64 GiB in total, with
        // 5 << 20 blocks (20 GiB) free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        home = launcher.homeScreenBuilder;
        battery(80);
        // Lets posted and delayed work, such as the first clock and storage refreshes, run on the
        // paused main looper before a test starts.
        idle(1000);
    }

    @After
    public void closePages() {
        // The menu and options tests leave a page in this static field; clearing it stops the next
        // test from seeing one it never opened.
        BadgeCounts.activePage = null;
    }

    void battery(int level) {
        // The battery property is read through the BatteryManager service, so the shadow's
        // capacity is the level the battery view will show.
        shadowOf((BatteryManager) launcher.getApplicationContext().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static String now(String pattern) {
        // Formats the current time the way the clock widgets are expected to. A test that
        // straddles a minute boundary could see a different value.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static Bitmap draw(View view) {
        // The bitmap has the view's laid-out size, so the view must have been measured first. A
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The visible views of a type under root. */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        // Hidden views and their whole subtree are skipped, so a panel that is switched off never
        // adds widgets to the result.
        if (root.getVisibility() != View.VISIBLE) return found;
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    <T extends View> T one(Class<T> type) {
        // Returns the first visible match under the home root, and throws if there is none.
        return find(home.rootLayout, type, new ArrayList<>()).get(0);
    }

    /** Presses at (x, y), moves by (dx, dy) in 40 ms and lifts; holds hold ms before lifting. */
    static void swipe(View view, float x, float y, float dx, float dy, long hold) {
        // All events share the DOWN time t as their down time. The three MOVE events land at hold
        // + 10, 20 and 30 ms, each a third further along, and UP comes at hold + 40.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by hold ms during the press lets a long-press timeout fire before
        // the finger moves; with hold 0 it stays a plain tap or swipe.
        idle(hold);
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 3, y + dy * i / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void tap(View view, float x, float y) {
        swipe(view, x, y, 0, 0, 0);
    }

    /** Installs an activity of pkg that answers the action (and categories). */
    void handles(String pkg, String action, String... categories) {
        // Adding the action's hash to the class name gives each action its own activity, so one
        // package can answer several actions without entries overwriting each other.
        ComponentName name = new ComponentName(pkg, pkg + ".A" + action.hashCode());
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so the filter needs it
        // to resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String category : categories) filter.addCategory(category);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    String started() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // A null component or category set prints as "null". Tests mostly match with startsWith or
        // contains for that reason.
        return intent == null ? null : intent.getAction() + " " + intent.getComponent() + " " + intent.getCategories();
    }

    @Test
    public void drawsEveryHomeViewInsideItsPlaceInTheThemeColour() {
        // Nine recent apps should come out as nine SquareIconView icons, which the last assertion
        // counts.
        for (int i = 0; i < 9; i++) launcher.recentApps.add(new AppEntry("App " + i, "com.example.app" + i, "Main"));
        launcher.refreshHome();
        idle(1000);
        Bitmap screen = Start.screenshot(launcher.getWindow().getDecorView());
        // The theme colour is a hex string without '#'. The mask drops alpha so it can be compared
        // with a pixel's RGB.
        int theme = Color.parseColor("#" + launcher.getThemeColor()) & 0xFFFFFF;
        List<Class<? extends View>> white = Arrays.asList(ClockView.class, AnalogClockView.class, SearchLabelView.class);
        for (Class<? extends View> type : Arrays.asList(app.icons.HexagonView.class, ShapeView.class, CalendarIconView.class,
                BatteryView.class, StorageView.class, QuickToggleView.class, SpinnerView.class, AppsLabelView.class,
                OutlinedTextLayout.class, SingleArcView.class, views.MusicPanelView.class, ClockView.class,
                AnalogClockView.class, SearchLabelView.class)) {
            for (View view : find(home.rootLayout, type, new ArrayList<>())) {
                Rect r = new Rect();
                // Each visible widget's visible rectangle must lie wholly inside the screenshot's
                // bounds.
                assertTrue(type + " on screen", view.getGlobalVisibleRect(r) && new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(r));
                Bitmap alone = draw(view);
                boolean inked = false;
                // Walks pixels row by row until one has alpha above 100 and either exactly the
                // theme RGB or belongs to a widget listed as white, whose colour is not checked.
                for (int p = 0; p < alone.getWidth() * alone.getHeight() && !inked; p++) {
                    int c = alone.getPixel(p % alone.getWidth(), p / alone.getWidth());
                    inked = Color.alpha(c) > 100 && (white.contains(type) || (c & 0xFFFFFF) == theme);
                }
                assertTrue(type + " drawn", inked);
                // Only for BatteryView: every pixel on the bottom row must be fully transparent,
                // so nothing the view draws reaches its last pixel row.
                for (int x = 0; type == BatteryView.class && x < alone.getWidth(); x++) {
                    assertEquals("battery clipped at " + x, 0, Color.alpha(alone.getPixel(x, alone.getHeight() - 1)));
                }
            }
        }
        assertEquals(9, find(home.rootLayout, app.icons.SquareIconView.class, new ArrayList<>()).size());
    }

    @Test
    public void aRebuiltHomeIsDrawnBeforeTheCalendarsFirstRefresh() {
        launcher.refreshHome();
        Start.screenshot(launcher.getWindow().getDecorView());
        // After a rebuild the first draw happens before the calendar's first refresh, and
        // dayMinusOne must then be the empty string rather than something stale.
        assertEquals("", viewRegistry.calendarView.dayMinusOne);
    }

    @Test
    public void aColourPickedInTheMenuReachesTheHomeAtOnce() {
        one(SpinnerView.class).performClick();
        app.tiles.ColorPickerView picker = find(app.tiles.SettingsPanel.tiles.get(0), app.tiles.ColorPickerView.class, new ArrayList<>()).get(0);
        // An UP at (size / 2, margin + size / 2) hits the centre of the first swatch, which must
        // set the theme to "ff0000".
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.size / 2f, picker.margin + picker.size / 2f, 0));
        assertEquals("ff0000", launcher.getThemeColor());
        launcher.onBackPressed();
        Start.screenshot(launcher.getWindow().getDecorView());
        // After the menu closes, each of these views must paint at least one pixel of exactly
        // opaque red, showing the new colour took effect without a restart.
        for (View view : Arrays.asList(viewRegistry.calendarView, one(SpinnerView.class), one(OutlinedTextLayout.class))) {
            Bitmap alone = draw(view);
            boolean red = false;
            for (int p = 0; p < alone.getWidth() * alone.getHeight() && !red; p++) {
                red = alone.getPixel(p % alone.getWidth(), p / alone.getWidth()) == Color.RED;
            }
            assertTrue(view.getClass() + " red", red);
        }
    }

    @Test
    public void valuesStayCurrent() {
        // Blanking minutes first means the assertion can only pass if the TIME_TICK broadcast
        // triggered an update.
        viewRegistry.clockView.minutes = "";
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(10);
        assertEquals(now("mm"), viewRegistry.clockView.minutes);

        battery(42);
        // A sticky broadcast with plugged 1 makes the receiver read capacity 42 and switch to the
        // charging icon object.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 1));
        idle(10);
        assertEquals(42f, viewRegistry.batteryView.batteryLevel, 0);
        assertSame(viewRegistry.batteryView.chargingIcon, viewRegistry.batteryView.icon);

        assertEquals(now("dd"), viewRegistry.calendarView.dayText);
        // The view is drawn before the stats change. The new figures of 1 << 20 blocks total and 1
        // << 18 available then show up after 400 ms of looper time: 1 << 20 × 4096 bytes is 4 GiB
        // total, and used is 4 − 1 = 3 GiB.
        draw(viewRegistry.storageView);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        idle(400);
        assertEquals(": 4.0G", viewRegistry.storageView.totalValue);
        assertEquals(": 3.0G", viewRegistry.storageView.usedValue);
        AnalogClockView analog = one(AnalogClockView.class);
        // Minutes are read after a draw, since the assertion expects them to be set on drawing.
        draw(analog);
        assertEquals(Integer.parseInt(now("mm")), analog.minutes);

        ((WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Wi-Fi is enabled through the service first. Tapping the toggle at its corner refreshes
        // the row labels, which must match the new state.
        tap(viewRegistry.toggleView, 1, 1);
        assertEquals("Wi-Fi: On", viewRegistry.toggleView.row1Label);
        assertEquals("Flight mode: Off", viewRegistry.toggleView.row3Label);
    }

    @Test
    public void tapsOpenTheirSettings() {
        // Actions line up with views by index. Both clocks open date settings, then battery,
        // storage, the calendar (MAIN), and the toggle's Wi-Fi, Bluetooth and flight-mode rows.
        String[] actions = {Settings.ACTION_DATE_SETTINGS, Settings.ACTION_DATE_SETTINGS, "android.intent.action.POWER_USAGE_SUMMARY",
                "android.settings.INTERNAL_STORAGE_SETTINGS", Intent.ACTION_MAIN, Settings.ACTION_WIFI_SETTINGS,
                Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        // Every action is registered with CATEGORY_APP_CALENDAR as well, so the calendar's MAIN
        // plus that category resolves. The others resolve because their intents only need DEFAULT.
        for (String action : actions) handles("com.android.settings", action, Intent.CATEGORY_APP_CALENDAR);
        QuickToggleView toggles = viewRegistry.toggleView;
        View[] views = {one(AnalogClockView.class), viewRegistry.clockView, viewRegistry.batteryView, viewRegistry.storageView,
                viewRegistry.calendarView, toggles, toggles, toggles};
        for (int i = 0; i < views.length; i++) {
            // The first five views are tapped at (20, 20). Toggle rows sit at quarterHeight plus
            // 0, 1 and 2 × spacingSmall for i = 5, 6 and 7.
            tap(views[i], 20, i < 5 ? 20 : toggles.quarterHeight + (i - 5) * toggles.spacingSmall);
            assertTrue(actions[i], started().startsWith(actions[i]));
        }
    }

    @Test
    public void aStoredClockAppOpensInsteadOfTheSettings() {
        handles("com.example.clock", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        // With the changed flag and a stored package, the analog clock launches that package's
        // launcher activity instead of date settings.
        Preferences.SettingsPrefs.putBoolean(R.string.pref_key__is_default_clock_changed, true);
        Preferences.SettingsPrefs.putString(R.string.pref_key__default_clock_activity_pkg, "com.example.clock");
        tap(one(AnalogClockView.class), 20, 20);
        assertTrue(started().contains("com.example.clock"));
    }

    @Test
    public void aTapOutsideAViewOpensNothing() {
        for (String action : new String[]{Settings.ACTION_DATE_SETTINGS, Intent.ACTION_MAIN, Settings.ACTION_WIFI_SETTINGS}) {
            handles("com.android.settings", action, Intent.CATEGORY_APP_CALENDAR);
        }
        // Each tap lands just outside the view's drawn area: 5 px past the clock's width, 5 px
        // below the calendar's height, 5 px left of the toggles. None may start anything.
        tap(viewRegistry.clockView, viewRegistry.clockView.getWidth() + 5, 20);
        tap(viewRegistry.calendarView, 20, viewRegistry.calendarView.height + 5);
        tap(viewRegistry.toggleView, -5, 20);
        assertNull(started());
    }

    @Test
    public void theDigitalClockFollowsThe24HourSetting() {
        ClockView clock = viewRegistry.clockView;
        ShadowSettings.set24HourTimeFormat(true);
        clock.updateTime();
        // In 24-hour mode ampm must be empty, so hours alone equal "HH". In 12-hour mode hours
        // plus ampm read like "hh a".
        assertEquals(now("HH"), clock.hours + clock.ampm);
        ShadowSettings.set24HourTimeFormat(false);
        clock.updateTime();
        assertEquals(now("hh a"), clock.hours + clock.ampm);
    }

    @Test
    public void swipesAndLongPressOpenTheirScreens() {
        BatteryView battery = viewRegistry.batteryView;
        // Swipes start on the battery view and move 300 px. Left goes to the app list, right to
        // the quotes page, down from the top to page 0, and up opens the page tagged MENU.
        swipe(battery, 300, 100, -300, 0, 0);
        assertEquals(home.appListPageIndex, launcher.pager.getCurrentItem());
        swipe(battery, 100, 100, 300, 0, 0);
        assertEquals(home.quotesPage, launcher.pager.getCurrentItem());
        swipe(battery, 100, 10, 0, 300, 0);
        assertEquals(0, launcher.pager.getCurrentItem());
        swipe(battery, 100, 300, 0, -300, 0);
        assertEquals("MENU", BadgeCounts.activePage.getTag());
        // A 1000 ms hold with no movement is a long press and opens the page tagged OPTIONS.
        swipe(battery, 100, 100, 0, 0, 1000);
        assertEquals("OPTIONS", BadgeCounts.activePage.getTag());
        // The log is cleared first so only this plain tap's output is searched for BIND_VIEW.
        ShadowLog.clear();
        tap(battery, 100, 100);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("BIND_VIEW")));
    }

    @Test
    public void buttonsAndShortcutsDoWhatTheirIdsSay() {
        // Tabs are clicked through their icons' parents. The open tab's icon turns into the home
        // drawable, and clicking the same tab again goes back to the home panel.
        View musicTab = (View) home.musicTabIcon.getParent(), weatherTab = (View) home.weatherTabIcon.getParent();
        musicTab.performClick();
        assertEquals(View.GONE, home.homePanel.getVisibility());
        assertEquals(View.VISIBLE, home.musicPanel.getVisibility());
        assertEquals(R.drawable.home, shadowOf(home.musicTabIcon.getDrawable()).getCreatedFromResId());
        musicTab.performClick();
        weatherTab.performClick();
        assertEquals(View.VISIBLE, home.weatherView.getVisibility());
        assertEquals(R.drawable.home, shadowOf(home.weatherTabIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.music_node, shadowOf(home.musicTabIcon.getDrawable()).getCreatedFromResId());
        weatherTab.performClick();
        assertEquals(View.VISIBLE, home.homePanel.getVisibility());
        // A click, unlike a tap at (20, 20), opens the options page instead of date settings.
        one(AnalogClockView.class).performClick();
        assertEquals("OPTIONS", BadgeCounts.activePage.getTag());
        one(SpinnerView.class).performClick();
        assertEquals("MENU", BadgeCounts.activePage.getTag());

        // With nothing answering the search app's MAIN/LAUNCHER, the search box starts nothing.
        // Once that package is installed, it launches it.
        one(OutlinedTextLayout.class).performClick();
        assertNull(started());
        handles("com.google.android.googlequicksearchbox", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        one(OutlinedTextLayout.class).performClick();
        assertTrue(started().contains("com.google.android.googlequicksearchbox"));
        one(AppsLabelView.class).getChildAt(0).performClick();
        assertEquals(3, launcher.pager.getCurrentItem());
        // Shortcut 9 selects page 0 and 11 selects page 2, so the ids map onto pager pages.
        new ShortcutClickListener(9).onClick(null);
        assertEquals(0, launcher.pager.getCurrentItem());
        new ShortcutClickListener(11).onClick(null);
        assertEquals(2, launcher.pager.getCurrentItem());
        Object calendar = viewRegistry.calendarView;
        // Even ids 0, 2 and 4 keep the same calendar view instance, while each odd id 1, 3 and 5
        // replaces it.
        for (int id = 0; id <= 4; id += 2) new ShortcutClickListener(id).onClick(null);
        assertSame(calendar, viewRegistry.calendarView);
        for (int id = 1; id <= 5; id += 2) {
            new ShortcutClickListener(id).onClick(null);
            // The old reference is read before the assignment, so every odd id is compared with
            // the instance from the step before.
            assertNotSame(calendar, calendar = viewRegistry.calendarView);
        }
    }
}
