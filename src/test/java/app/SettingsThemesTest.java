/*
 * Drives the launcher's settings and theme pages with clicks and synthetic touches, then checks
 * the stored theme colour, selected slot, icon padding preference and the themed dot's colour.
 * Each test gets a freshly built Launcher. open() clicks either the menu shortcut or the home
 * button and then reads the opened pager from the static BadgeCounts.activePage. The tests read
 * static holders such as SettingsPanel.tiles and Launcher.themedViews only after a page is open,
 * so a page must be opened before any of them is read.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.data.SlotData;
import app.home.ButtonActionListener;
import app.icons.SquareIconView;
import app.launcher.menu.ShortcutClickListener;
import app.pager.LauncherPagerAdapter;
import app.tiles.ColorPickerView;
import app.tiles.PaddingSlider;
import app.tiles.PagePanel;
import app.tiles.SettingsPanel;
import app.widget.DotView;
import com.lwsipl.innovational.launcher.Launcher;
import common.BadgeCounts;
import common.Preferences;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import model.AppEntry;
import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class SettingsThemesTest {
    /**
     * Rebuilt before every test by start(), so tests share no activity instance, though static
     * fields still carry over between tests.
     */
    private Launcher launcher;

    @Before
    public void start() {
        // Robolectric's setup() takes the activity through create, start, resume and visible, so
        // its views exist before a test looks for them.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Clicks the first view under view whose click listener passes the check. */
    private static boolean click(View view, Predicate<View.OnClickListener> check) {
        // The shadow exposes the registered listener without clicking. A view with none gives
        // null, so only its children are searched.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        // The search is depth-first and checks the parent before its children. Because a listener
        // is known to be set here, performClick returns true and the search stops.
        if (listener != null && check.test(listener)) {
            return view.performClick();
        }
        // The instanceof test is in the loop condition, so a plain View skips the loop and yields
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), check)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The search runs children before the view itself, so the view is returned only when no
     * descendant matches, and the first branch with a match wins.
     */
    private static <T> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * The menu form matches a ShortcutClickListener whose actionId is 8, and the other form
     * matches a ButtonActionListener whose action is 0. assertTrue fails the test when no view in
     * the tree carries such a listener.
     */
    private ViewPager open(boolean menu) {
        assertTrue(click(launcher.rootLayout, l -> menu ? l instanceof ShortcutClickListener && ((ShortcutClickListener) l).actionId == 8
                : l instanceof ButtonActionListener && ((ButtonActionListener) l).action == 0));
        // A null activePage passes the cast, so callers may receive null.
        return (ViewPager) BadgeCounts.activePage;
    }

    private static String dotColor() {
        // get() throws NoSuchElementException if no DotView has been registered in
        // Launcher.themedViews.
        return ((DotView) Launcher.themedViews.views.stream().filter(v -> v instanceof DotView).findFirst().get()).colorHex;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0. dispatchTouchEvent routes the event through the
        // view's own touch handling, just as real input would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void menuSwatchBecomesTheThemeColour() {
        ViewPager menu = open(true);
        assertEquals("MENU", menu.getTag());
        assertEquals(6, menu.getAdapter().getCount());
        assertTrue(((ViewGroup) SettingsPanel.tiles.get(5)).getChildAt(1).getBackground() instanceof GradientDrawable);
        ColorPickerView picker = find(SettingsPanel.tiles.get(0), ColorPickerView.class);
        // Only ACTION_UP is sent, with no DOWN before it. The point is half of size across and
        // margin plus half of size down, the centre of a size-by-size square that starts margin
        // below the top. The test expects that point to pick ff0000.
        touch(picker, MotionEvent.ACTION_UP, picker.size / 2f, picker.margin + picker.size / 2f);
        assertEquals("ff0000", launcher.getThemeColor());
        // The picked colour must reach both the launcher and the registered DotView.
        assertEquals("ff0000", dotColor());
    }

    @Test
    public void previewTapSelectsItsSlot() {
        ViewPager options = open(false);
        // The adapter's source field gives access to the PagePanel it was built from, which holds
        // the tiles.
        PagePanel panel = (PagePanel) ((LauncherPagerAdapter) options.getAdapter()).source;
        assertEquals(2, options.getAdapter().getCount());
        ((ViewGroup) panel.tiles.get(1)).getChildAt(0).performClick();
        assertEquals(1, launcher.getSelectedThemeId());
        assertEquals("ff0000", launcher.getThemeColor());
        assertEquals("ff0000", dotColor());
    }

    @Test
    public void backClosesThePage() {
        ViewPager menu = open(true);
        launcher.onBackPressed();
        assertNull(BadgeCounts.activePage);
        assertNull(menu.getParent());
        assertEquals(View.VISIBLE, launcher.pager.getVisibility());
    }

    @Test
    public void slotWithEmptyColoursTakesTheDefaults() {
        // A colour unlike the defaults, so the test can tell the theme colour apart from built-in
        // values.
        launcher.setThemeColor("ff00cc");
        PagePanel panel = new PagePanel(launcher);
        panel.slots.set(0, new SlotData(0, new String[0], new String[0][], 0));
        panel.slots.set(1, new SlotData(1, new String[0], new String[0][], 0));
        // The adapter is built only for what it does to panel. The next assertion shows that
        // building it filled slot 0's empty primary array, with the theme colour ff00cc at index
        // 2.
        new LauncherPagerAdapter(panel);
        assertEquals("ff00cc", panel.slots.get(0).primary[2]);
        ((ViewGroup) panel.tiles.get(1)).getChildAt(0).performClick();
        // After slot 1, which has empty colours, is selected, the launcher colour equals
        // homeScreenBuilder.themeColor.
        assertEquals(launcher.homeScreenBuilder.themeColor, launcher.getThemeColor());
    }

    @Test
    public void sliderDraggedPastEitherEndStopsAtItsEnds() {
        launcher.recentApps.add(new AppEntry("A", "a", "a.Main"));
        launcher.refreshHome();
        // Runs the work that refreshHome posted, so page 2 holds a SquareIconView before it is
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        open(true);
        PaddingSlider slider = find(SettingsPanel.tiles.get(1), PaddingSlider.class);
        // The slider starts at the icon's current paddingPercent.
        assertEquals(find(launcher.pages.get(2), SquareIconView.class).config.paddingPercent, (int) slider.value);
        // Gives the slider a 1000 by 160 frame, so touch x values map onto its track. A DOWN at x
        // 500 starts a drag from the middle.
        slider.layout(0, 0, 1000, 160);
        touch(slider, MotionEvent.ACTION_DOWN, 500, 80);
        // An UP at x -300, left of the track, must store 0. The UP at 5000 must store MAX.
        touch(slider, MotionEvent.ACTION_UP, -300, 80);
        assertEquals(0, Preferences.SettingsPrefs.getIconPadding(-1));
        touch(slider, MotionEvent.ACTION_UP, 5000, 80);
        assertEquals(PaddingSlider.MAX, Preferences.SettingsPrefs.getIconPadding(-1));
        // The new padding also reaches the icon on page 2, not just the preference.
        assertEquals(PaddingSlider.MAX, find(launcher.pages.get(2), SquareIconView.class).config.paddingPercent);
    }
}
