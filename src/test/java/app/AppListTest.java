/*
 * Tests the app list page of the launcher under Robolectric, which runs Android code on the JVM.
 * Each test installs three launchable apps in the shadow package manager, starts the launcher,
 * moves the pager to page 3 and lays the window out. It then drives sections, search, result rows,
 * their long-press popup, the recent-apps ring, badges and a removed app with synthetic touches
 * and clicks. Launches are read back one at a time from the shadow activity's queue of started
 * intents. BadgeCounts holds static state shared by all tests, so setup clears its counts first.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.apps.BadgeListener;
import app.index.AlphabetIndexView;
import app.launcher.menu.SearchClearListener;
import app.launcher.menu.SearchPanel;
import com.lwsipl.innovational.launcher.Launcher;
import common.AppIconFactory;
import common.BadgeCounts;
import item.AppItemView;
import java.util.ArrayList;
import java.util.List;
import model.AppEntry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import rows.ActionRowView;

/** The app list page (page 3): sections, search, results, popup, recent apps and badges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppListTest {
    private Launcher launcher;

    @Before
    public void start() {
        // BadgeCounts.counts is static and outlives a single test, so it is cleared before the
        // launcher starts; otherwise counts from notificationsBecomeBadgeCounts could show up in
        // other tests.
        BadgeCounts.counts.clear();
        install("com.example.beta", "Beta");
        install("com.example.avocado", "Avocado");
        // The lowercase label is deliberate: the first test expects "alpha" before "Avocado",
        // which only holds if labels are compared without case, since 'A' sorts before 'a' by char
        // code.
        install("com.example.alpha", "alpha");
        // setup() runs the activity through create, start and resume, so the pager and its pages
        // exist when this returns.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Page 3 is the app list; false skips the scroll animation so the page is current at once.
        launcher.pager.setCurrentItem(3, false);
        layout();
        // Drains every intent the launcher started while it was starting. Later calls to started()
        // then see only launches made by the test itself.
        while (started() != null) { }
    }

    /**
     * Registers pkg as a launchable activity named pkg + ".Main". It is static so tests can
     * install more apps after setup, as the last test does.
     */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent returns the activity's info, so the label is set on the same
        // record the package manager will hand back.
        pm.addActivityIfNotPresent(name).nonLocalizedLabel = label;
        // An activity is only listed as an app when it answers MAIN with the LAUNCHER category, so
        // both must be present on the filter.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(name, filter);
    }

    private void layout() {
        // Runs pending main-looper work first, so views posted by refreshes or text changes exist
        // before they are measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = launcher.getWindow().getDecorView();
        // The whole decor view is measured and laid out at the screen size, then drawn once into a
        // bitmap. Geometry such as gridLeft, cellSize and rowHeight is read after this, so any
        // test that taps by coordinates relies on it.
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private SearchPanel panel() {
        return launcher.allAppsController.searchPanel;
    }

    private AlphabetIndexView section(String letter) {
        // The sections scroll view holds one AlphabetIndexView per letter under its first child.
        // Returns null when no app starts with that letter, which the last test uses to prove a
        // section went away.
        ViewGroup sections = (ViewGroup) ((ScrollView) panel().textWatcher.sections).getChildAt(0);
        for (int i = 0; i < sections.getChildCount(); i++) {
            AlphabetIndexView view = (AlphabetIndexView) sections.getChildAt(i);
            if (view.letter.equals(letter)) return view;
        }
        return null;
    }

    /**
     * DOWN and UP share one timestamp, so the view sees a zero-length tap at (x, y) in its own
     * coordinates.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String started() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Component intents give their package name; intents without a component, such as the
        // uninstall and app-info requests, give "action data". A null result means no further
        // launch is queued.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction() + " " + intent.getData();
    }

    /**
     * Depth-first search that collects every view of the type under root in tree order, hidden or
     * not.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private void search(String query) {
        // The search icon has to be clicked before text is set, because the tests expect the click
        // to open search mode and show the keyboard.
        panel().searchIcon.performClick();
        panel().searchField.setText(query);
        layout();
    }

    @Test
    public void sectionsByLetterInLabelOrderAndACellTapLaunches() {
        AlphabetIndexView a = section("A");
        assertEquals("alpha", a.apps.get(0).label);
        assertEquals("Avocado", a.apps.get(1).label);
        assertEquals("Beta", section("B").apps.get(0).label);
        assertEquals(1, a.rows);
        // x = gridLeft + 1.5 cells is the middle of the second cell in the first row. Section A
        // holds alpha then Avocado, so this cell launches Avocado.
        tap(a, a.gridLeft + a.cellSize * 1.5f, a.rowHeight / 2f);
        assertEquals("com.example.avocado", started());
        // Both taps miss an app: the first lands left of the grid, the second in the third cell,
        // which is empty because A has two apps. The single assertNull below covers both.
        tap(a, a.gridLeft / 2f, a.rowHeight / 2f);
        tap(a, a.gridLeft + a.cellSize * 2.5f, a.rowHeight / 2f);
        assertNull(started());
    }

    @Test
    public void searchOpensFiltersAndClearsAndBackClosesPopupAndSearch() {
        search("VOC");
        // BadgeCounts.keyboardOpen is static, so search mode is also visible outside the panel.
        assertTrue(BadgeCounts.keyboardOpen && panel().searchActive);
        assertEquals(View.VISIBLE, panel().resultsList.getVisibility());
        // "VOC" matches Avocado only when case is ignored, so the first row must carry Avocado's
        // package in its tag.
        AppItemView row = find(panel().resultsList, AppItemView.class, new ArrayList<>()).get(0);
        assertEquals("com.example.avocado", row.getTag(com.lwsipl.innovational.launcher.R.string.TAG_APP_PACKAGE_NAME));
        row.performLongClick();
        // One back press is expected to close both the popup the long press opened and search mode
        // with its keyboard.
        launcher.onBackPressed();
        assertNull(panel().popup);
        assertFalse(panel().searchActive || BadgeCounts.keyboardOpen);
        // The clear listener empties the field and keeps it focused. With an empty query the
        // results list goes back to GONE.
        new SearchClearListener(panel(), 1).onClick(null);
        assertEquals("", panel().searchField.getText().toString());
        assertTrue(panel().searchField.isFocused());
        assertEquals(View.GONE, panel().resultsList.getVisibility());
        // With search open, a second tap on the icon closes it. The field becomes GONE, and
        // panel() then returns a different SearchPanel because the controller replaced the one
        // held here.
        SearchPanel before = panel();
        before.searchIcon.performClick();
        assertEquals(View.GONE, before.searchField.getVisibility());
        assertTrue(panel() != before);
    }

    @Test
    public void resultTapLaunchesAndLongPressPopupUninstallsOrShowsInfo() {
        search("beta");
        AppItemView row = find(panel().resultsList, AppItemView.class, new ArrayList<>()).get(0);
        row.performClick();
        assertEquals("com.example.beta", started());
        row.performLongClick();
        // Popup options in order: index 0 starts an uninstall (ACTION_DELETE) and index 1 opens
        // the app's details settings. Both take a package: URI.
        List<ActionRowView> options = find(panel().popup, ActionRowView.class, new ArrayList<>());
        options.get(0).performClick();
        assertEquals(Intent.ACTION_DELETE + " package:com.example.beta", started());
        assertNull(panel().popup);
        row.performLongClick();
        find(panel().popup, ActionRowView.class, new ArrayList<>()).get(1).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.example.beta", started());
        row.performLongClick();
        // A click on the popup's own background dismisses it without starting anything.
        panel().popup.performClick();
        assertNull(panel().popup);
    }

    @Test
    public void launchedAppsFillTheRingNewestFirst() {
        AlphabetIndexView a = section("A");
        // Launches alpha from A's first cell, then Beta from B's first cell. B's tap reuses A's
        // geometry, which assumes every section lays out its grid the same way.
        tap(a, a.gridLeft + a.cellSize * 0.5f, a.rowHeight / 2f);
        tap(section("B"), a.gridLeft + a.cellSize * 0.5f, a.rowHeight / 2f);
        // Recent apps are newest first: Beta, launched last, is at index 0. Both launches are also
        // persisted, as loadRecentApps shows.
        assertEquals("com.example.beta", launcher.recentApps.get(0).packageName);
        assertEquals(2, AppIconFactory.loadRecentApps().size());
        // Icon theme 1 draws recent apps as a ring of ArcIconView. Ring order follows recent
        // order, so alpha, the older launch, is second.
        launcher.iconTheme = 1;
        launcher.refreshHome();
        layout();
        List<app.icons.ArcIconView> ring = find(launcher.getWindow().getDecorView(), app.icons.ArcIconView.class, new ArrayList<>());
        assertEquals(2, ring.size());
        assertEquals("com.example.alpha", ring.get(1).config.packageName);
        ring.get(1).performClick();
        assertEquals("com.example.alpha", started());
    }

    @Test
    public void notificationsBecomeBadgeCounts() {
        // setupService creates the listener. The two notifications with ids 1 and 2 for one
        // package become a count of 2 once onListenerConnected reads the active notifications.
        BadgeListener listener = Robolectric.setupService(BadgeListener.class);
        shadowOf(listener).addActiveNotification("com.example.beta", 1, new Notification());
        shadowOf(listener).addActiveNotification("com.example.beta", 2, new Notification());
        listener.onListenerConnected();
        assertEquals(2, (int) BadgeCounts.counts.get("com.example.beta"));
        // After a relayout the app list picks the count up from BadgeCounts, so Beta's entry
        // carries badgeCount 2.
        layout();
        AppEntry beta = section("B").apps.get(0);
        assertEquals(2, beta.badgeCount);
    }

    @Test
    public void anAppWithNoIconShowsItsInitialInstead() {
        // "com.example.none" was never installed, so it has no icon, while Beta does. Of the two,
        // only the missing icon should draw text: its first letter, upper-cased.
        launcher.recentApps.add(new AppEntry("none", "com.example.none", "com.example.none.Main"));
        launcher.recentApps.add(new AppEntry("Beta", "com.example.beta", "com.example.beta.Main"));
        launcher.refreshHome();
        List<String> texts = new ArrayList<>();
        // The Canvas subclass only records the strings passed to drawText; other draw calls do
        // nothing useful here, so only text output is compared.
        Canvas canvas = new Canvas() {
            @Override public void drawText(String text, float x, float y, Paint paint) { texts.add(text); }
        };
        for (AppItemView icon : find(launcher.pages.get(2), AppItemView.class, new ArrayList<>())) icon.draw(canvas);
        assertEquals(List.of("N"), texts);
    }

    @Test
    public void aQueryThatMatchesNothingShowsNoRows() {
        search("zzz");
        // A query with no match leaves the adapter empty and also hides the letter sections,
        // rather than showing them.
        assertEquals(0, panel().resultsList.getAdapter().getItemCount());
        assertEquals(View.GONE, panel().textWatcher.sections.getVisibility());
    }

    @Test
    public void anAppNoLongerInstalledStartsNothingAndLeavesTheList() {
        install("com.example.gone", "Gone");
        launcher.refreshHome();
        layout();
        AlphabetIndexView g = section("G");
        // The package is deleted after the section was built, so the cell still points at it.
        // checkActivities(true) makes Robolectric throw when an intent resolves to nothing,
        // instead of quietly recording it.
        shadowOf(launcher.getPackageManager()).deletePackage("com.example.gone");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(g, g.gridLeft + g.cellSize * 0.5f, g.rowHeight / 2f);
        // The failed launch must not be queued or added to recent apps. After the next refresh the
        // G section is gone, so section returns null.
        assertNull(started());
        assertTrue(launcher.recentApps.isEmpty());
        launcher.refreshHome();
        layout();
        assertNull(section("G"));
    }
}
