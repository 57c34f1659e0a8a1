/*
 * Gathers the launcher's static helpers, all working through Launcher.instance. showPage and
 * closePage swap one full-screen page in for the pager and track it in BadgeCounts.activePage;
 * showOptions and showMenu build paged tile views and hand them to showPage. Icon views from
 * createIconView start their app through launchApp, which also keeps a recent-apps list in memory
 * and in the settings preferences, read back by loadRecentApps. The other methods style text, hide
 * the keyboard, colour the bars, open system screens and format storage, days and temperatures.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lwsipl.innovational.launcher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.icons.ArcIconView;
import app.icons.SquareIconView;
import app.pager.LauncherPagerAdapter;
import app.tiles.PagePanel;
import app.tiles.SettingsPanel;
import model.AppEntry;

/** The launcher's shared actions: pages, launching, keyboard, text and system values. */
public final class AppIconFactory {

    public static AppState state = new AppState();

    private static final String RECENT_APPS_KEY = "pref_key__recent_apps";
    /**
     * launchApp trims the recent list to this many entries, dropping the oldest.
     */
    private static final int RECENT_APPS_MAX = 9;

    private AppIconFactory() {
    }

    /** Shows the theme previews. */
    public static void showOptions(Context context) {
        ViewPager options = new ViewPager(context);
        options.setAdapter(new LauncherPagerAdapter(new PagePanel(context)));
        showPage(options, "OPTIONS");
    }

    /** Shows the settings tiles. */
    public static void showMenu() {
        ViewPager menu = new ViewPager(Launcher.instance);
        menu.setAdapter(new LauncherPagerAdapter(new SettingsPanel(Launcher.instance)));
        showPage(menu, "MENU");
    }

    /** Shows a page over the pager, which is hidden until back closes the page. */
    public static void showPage(View page, String tag) {
        Launcher launcher = Launcher.instance;
        // Only one page is over the pager at a time, so one already shown is removed first.
        if (BadgeCounts.activePage != null) {
            closePage();
        }
        page.setTag(tag);
        // A view with a parent cannot be added elsewhere, so the page is detached from any earlier
        // parent first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        launcher.rootLayout.addView(page);
        launcher.pager.setVisibility(View.GONE);
        BadgeCounts.activePage = page;
    }

    /** Closes the page shown by showPage and brings the pager back. */
    public static void closePage() {
        Launcher launcher = Launcher.instance;
        launcher.rootLayout.removeView(BadgeCounts.activePage);
        BadgeCounts.activePage = null;
        launcher.pager.setVisibility(View.VISIBLE);
    }

    /** Starts the app of the request (k package, l activity) and records it in the recent apps. */
    public static void launchApp(LaunchRequest request, Object options) {
        Launcher launcher = Launcher.instance;
        PackageManager pm = launcher.getPackageManager();
        Intent intent;
        // With a known activity the intent targets it directly; otherwise the package's launch
        // intent is used, which is null when the package has no launcher activity.
        if (request.activityName != null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(request.packageName, request.activityName);
        } else {
            intent = pm.getLaunchIntentForPackage(request.packageName);
        }
        // Skips apps that are gone or have no matching activity, and leaves the recent list
        // untouched.
        if (intent == null || intent.resolveActivity(pm) == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            launcher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        // The class recorded is the intent's component class, falling back to the requested
        // activity.
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : request.activityName;
        String label = request.appName != null ? request.appName : request.packageName;
        List<AppEntry> recent = launcher.recentApps;
        // Walks backwards so removals don't shift entries not yet visited, and TextUtils.equals
        // treats two null class names as equal. Launching A, then B, then A leaves A, B.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).packageName.equals(request.packageName) && TextUtils.equals(recent.get(i).className, className)) {
                recent.remove(i);
            }
        }
        recent.add(0, new AppEntry(label, request.packageName, className));
        while (recent.size() > RECENT_APPS_MAX) {
            recent.remove(recent.size() - 1);
        }
        // Each entry is stored as label, package and class separated by tabs, one entry per line,
        // which loadRecentApps splits apart again.
        StringBuilder stored = new StringBuilder();
        for (AppEntry app : recent) {
            stored.append(app.label).append('\t').append(app.packageName).append('\t').append(app.className).append('\n');
        }
        Preferences.SettingsPrefs.prefs.edit().putString(RECENT_APPS_KEY, stored.toString()).apply();
    }

    /** The recent apps kept by launchApp, newest first. */
    public static List<AppEntry> loadRecentApps() {
        List<AppEntry> apps = new ArrayList<>();
        // With nothing stored, the empty string splits into one empty line with a single part,
        // which is skipped, so the result is an empty list.
        for (String line : Preferences.SettingsPrefs.prefs.getString(RECENT_APPS_KEY, "").split("\n")) {
            String[] parts = line.split("\t");
            if (parts.length == 3) {
                apps.add(new AppEntry(parts[0], parts[1], parts[2]));
            }
        }
        return apps;
    }

    /**
     * The icon of the app at index in apps, placed and shaped by config (square or arc by the
     * launcher's icon theme), that launches the app on a tap; an empty view past the list's end.
     */
    public static View createIconView(List apps, int index, IconConfig config) {
        Launcher launcher = Launcher.instance;
        View view;
        // Indexes past the list's end still get a view of the same size and position, so a grid
        // keeps its slots.
        if (index < apps.size()) {
            final AppEntry app = (AppEntry) apps.get(index);
            // The caller's config is filled in with this app's label, package, class and the
            // padding from the settings preferences, so afterwards it holds the last app built
            // with it.
            config.label = app.label;
            config.paddingPercent = Preferences.SettingsPrefs.getIconPadding(config.paddingPercent);
            config.packageName = app.packageName;
            config.className = app.className;
            // Icon theme 1 picks the arc view; every other value picks the square one.
            view = launcher.iconTheme == 1 ? new ArcIconView(launcher, config, 0) : new SquareIconView(launcher, config);
            // A tap launches the same package and class the icon shows, with the label as the
            // recent-apps name.
            view.setOnClickListener(v -> {
                LaunchRequest request = new LaunchRequest();
                request.appName = app.label;
                request.packageName = app.packageName;
                request.activityName = app.className;
                launchApp(request, null);
            });
            view.setLongClickable(config.longClickable);
        } else {
            view = new View(launcher);
        }
        view.setLayoutParams(new RelativeLayout.LayoutParams(config.size, config.size));
        view.setX(config.x);
        view.setY(config.y);
        return view;
    }

    /** Styles a label: size in sp, colour, ellipsize mode (a TruncateAt name), typeface, lines. */
    public static void styleText(TextView view, int sp, int color, String ellipsize, Typeface typeface, int lines) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setTypeface(typeface);
        // Lines above 0 cap the line count and exactly 1 also makes the view single-line; 0 or
        // less leaves both as they were.
        if (lines > 0) {
            view.setMaxLines(lines);
        }
        if (lines == 1) {
            view.setSingleLine(true);
        }
        if (ellipsize != null) {
            // The name must match a TruncateAt constant such as "END", or Enum.valueOf throws
            // IllegalArgumentException; null leaves ellipsizing unchanged.
            view.setEllipsize(TextUtils.TruncateAt.valueOf(ellipsize));
        }
    }

    public static void hideKeyboard() {
        Launcher launcher = Launcher.instance;
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(launcher.rootLayout.getWindowToken(), 0);
        }
        // The flag is cleared even when no input method manager was found.
        BadgeCounts.keyboardOpen = false;
    }

    /** True when text is typed on the launcher's own keyboard. */
    public static boolean hasKeyboard() {
        // An unset preference counts as true.
        return Preferences.SettingsPrefs.prefs.getBoolean("pref_key__custom_keyboard", true);
    }

    /** Closes the dock's app drawer. */
    public static void closeDrawer() {
        SlidingUpPanelLayout panel = Launcher.instance.slidingPanel;
        if (panel != null) {
            panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /** Colours of the status and navigation bars, hex without '#'. */
    public static void setSystemBarColors(String statusColor, String navigationColor) {
        Activity activity = Launcher.instance;
        // Color.parseColor throws IllegalArgumentException on a string that is not a valid colour.
        activity.getWindow().setStatusBarColor(Color.parseColor("#" + statusColor));
        activity.getWindow().setNavigationBarColor(Color.parseColor("#" + navigationColor));
    }

    /** Analytics stand-in: the event goes to the log. */
    public static void sendEvent(Bundle params, String event) {
        Log.i("LauncherEvent", event + " " + params);
    }

    /** Starts the app of a package; nothing happens when it is not installed. */
    public static void openActivity(String packageName) {
        Intent intent = Launcher.appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Starting an activity from the application context rather than from an activity needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.appContext.startActivity(intent);
        }
    }

    public static void openClockSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts only when some activity answers the date settings action, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** A byte count in the largest unit that keeps it at 1 or more, short enough for the storage
     *  widget's value column: one decimal below 10, e.g. "4.4G", "64G". */
    public static String formatSize(long bytes) {
        String[] units = {"B", "K", "M", "G", "T"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is T. 1536 becomes 1.5 and
        // prints "1.5K", 1023 prints "1023B", and 1024 T or more stays in T. Locale.ENGLISH keeps
        // the decimal point a dot.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, value < 10 ? "%.1f%s" : "%.0f%s", value, units[unit]);
    }

    /** Size of the data partition in bytes. */
    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Free bytes of the data partition. */
    public static long getAvailableStorage() {
        // A new StatFs each call keeps the figures current; getAvailableBytes counts only the
        // space apps may use.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** The short weekday name of the day that is offset days from today. */
    public static String dayLabel(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset past the month's end lands in
        // the next month; the English pattern gives short names such as "Mon".
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime());
    }

    /** The label of a forecast day, offset days from today. */
    public static String getDayLabel(int offset) {
        return dayLabel(offset);
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first character changes, so "rain" becomes "Rain"; null and empty text are
        // returned unchanged.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static int toFahrenheit(int celsius) {
        // Integer arithmetic that multiplies before dividing: 25 gives 225 / 5 + 32 = 77, while 21
        // gives 189 / 5 = 37 (the .8 dropped) + 32 = 69.
        return celsius * 9 / 5 + 32;
    }

    public static int dpToPx(float dp) {
        return Dimens.dpToPx(dp);
    }

    public static int getStatusBarHeight() {
        // Looks the status bar height up by name among the platform's dimensions, and returns 0
        // when the platform defines none.
        int id = Launcher.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Launcher.instance.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A rounded background: fill and stroke colours as hex without '#'. */
    public static void setRoundedBackground(View view, String fillColor, String strokeColor, int strokeWidth, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + fillColor));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeColor));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
