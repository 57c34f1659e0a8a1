/*
 * The main activity and the shared hub of the launcher. onCreate measures the screen, loads
 * preferences, recent apps, quotes and notes, builds the HomeScreenBuilder and sets up a ViewPager
 * whose adapter builds the pages. Other classes reach it through the static instance and read its
 * sizes, theme colour and typeface. Views that follow the theme register in viewRegistry or
 * themedViews; setThemeColor repaints them, while refreshHome clears both registries and rebuilds
 * every page, so views must register again as the adapter builds them. One receiver delivers time
 * and battery updates to the registered clock and battery views.
 */
package com.lwsipl.innovational.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import animation.Animatable;
import app.apps.AllAppsController;
import app.home.HomeScreenBuilder;
import app.notes.NotesViewHolder;
import app.pager.LauncherPagerAdapter;
import app.quotes.QuoteEntry;
import app.quotes.QuoteViewHolder;
import app.widget.BatteryView;
import app.widget.CalendarIconView;
import app.widget.ClockView;
import app.widget.QuickToggleView;
import app.widget.StorageView;
import battery.BatteryListener;
import clock.Ticking;
import common.AppIconFactory;
import common.BadgeCounts;
import common.IconRepository;
import common.PageState;
import common.Preferences;
import model.AppEntry;
import music.MusicPlayerView;
import style.StyleListener;
import weather.ForecastClient;

/** The home-screen activity: it holds the pages, the theme and the views that follow it. */
public class Launcher extends Activity {

    /** Views that follow the theme, and the widgets that are refreshed by name. */
    public static final class ViewRegistry {
        public final List<View> views = new ArrayList<>();
        public List<Animatable> animatedViews;
        /**
         * Null after clear(), so it must be given a new list before any weather view is added.
         */
        public List<StyleListener> weatherViews;
        public CalendarIconView calendarView;
        public ClockView clockView;
        public BatteryView batteryView;
        public StorageView storageView;
        public QuickToggleView toggleView;

        /**
         * Adding the same view twice makes applyTheme update it twice.
         */
        public void register(View view) {
            views.add(view);
        }

        public void clear() {
            views.clear();
            // These two lists are dropped rather than emptied, so whoever fills them again must
            // create new lists.
            animatedViews = null;
            weatherViews = null;
        }

        /** Gives every registered view the colour and typeface, and has it reload its label. */
        public void applyTheme(String colorHex, Typeface typeface) {
            // A view that implements both LabelView interfaces gets both sets of calls, and every
            // view is invalidated either way.
            for (View view : views) {
                if (view instanceof theme.LabelView) {
                    ((theme.LabelView) view).updateColor(colorHex);
                    ((theme.LabelView) view).updateTypeface(typeface);
                    ((theme.LabelView) view).updateLabel();
                }
                if (view instanceof label.LabelView) {
                    ((label.LabelView) view).setColorHex(colorHex);
                    ((label.LabelView) view).setTypeface(typeface);
                    ((label.LabelView) view).reset();
                }
                view.invalidate();
            }
            // Weather views take only the colour and typeface, and they are skipped while the list
            // is null.
            if (weatherViews != null) {
                for (StyleListener view : weatherViews) {
                    view.setColor(colorHex);
                    view.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Assigned in onCreate; because it is static, it always points at the most recently created
     * activity.
     */
    public static Launcher instance;
    public static Context appContext;
    public static final ViewRegistry viewRegistry = new ViewRegistry();
    /**
     * A second registry with the same rules; setThemeColor and refreshHome treat both registries
     * alike.
     */
    public static final ViewRegistry themedViews = new ViewRegistry();

    public int screenWidth;
    public int screenHeight;
    public int margin;
    public int spacing;
    public int iconSize;
    public int dockHeight;
    /** The ellipsize mode of labels, a TextUtils.TruncateAt name. */
    public String ellipsizeMode = "END";
    public String textColorHex = "FFFFFF";
    public boolean showBadgeCount = true;
    /** Launched apps, newest first. */
    public final List<AppEntry> recentApps = new ArrayList<>();
    /** 0 square icons, 1 arc icons. */
    public int iconTheme;
    public ViewPager pager;
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();
    public int lastPageIndex;
    public HomeScreenBuilder homeScreenBuilder;
    public SlidingUpPanelLayout slidingPanel;
    public RelativeLayout allAppsLayout;
    public AllAppsController allAppsController;
    /** The content view: the pager, and any page shown over it. */
    public RelativeLayout rootLayout;
    private Typeface typeface;

    /** Tells the digital clock of each minute (Ticking) and the battery view of each change. */
    private final BroadcastReceiver ticker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED goes to the battery view and both time actions go to the
            // clock view. Either view may be null, and a view that implements neither interface is
            // still invalidated.
            View view = Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) ? viewRegistry.batteryView : viewRegistry.clockView;
            if (view instanceof Ticking) {
                ((Ticking) view).updateTime();
            }
            if (view instanceof BatteryListener) {
                ((BatteryListener) view).updateBattery();
            }
            if (view != null) {
                view.invalidate();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, so any code run later in this method finds the new activity through the
        // static fields.
        instance = this;
        appContext = getApplicationContext();
        // A new activity starts with no page shown and registers its views anew.
        BadgeCounts.activePage = null;
        BadgeCounts.keyboardOpen = false;
        viewRegistry.clear();
        themedViews.clear();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Layout units come from the screen size with integer division: for example, a 1080 × 2340
        // screen gives margin and spacing of 20, icons of 180 and a dock 292 px high.
        margin = screenWidth / 54;
        spacing = screenWidth / 54;
        iconSize = screenWidth / 6;
        dockHeight = screenHeight / 8;

        Preferences preferences = new Preferences(this);
        // Stored in the static field before anything reads Preferences.SettingsPrefs;
        // getThemeColor and the other settings go through it.
        Preferences.SettingsPrefs = preferences;
        IconRepository.getInstance().prefs = preferences;
        recentApps.addAll(AppIconFactory.loadRecentApps());

        BadgeCounts.quotes = QuoteEntry.loadAll(this);
        BadgeCounts.notes = NotesViewHolder.loadNotes(preferences);
        homeScreenBuilder = new HomeScreenBuilder(this, this, preferences);
        homeScreenBuilder.pageState = newHolders();

        rootLayout = new RelativeLayout(this);
        pager = new ViewPager(this);
        pager.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        rootLayout.addView(pager);
        setContentView(rootLayout);
        pager.setAdapter(new LauncherPagerAdapter(this));
        pager.setCurrentItem(homeScreenBuilder.homePageIndex);
        // TIME_TICK fires every minute and TIME_CHANGED when the clock is set. Battery changes
        // arrive as a sticky broadcast, so the receiver gets the current state as soon as it
        // registers.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(ticker, filter);
    }

    /** The holders of the music panel and the notes and quotes pages, new for each build of the pages. */
    private PageState newHolders() {
        PageState holders = new PageState();
        holders.player = new MusicPlayerView(this);
        holders.notesHolder = new NotesViewHolder(this);
        holders.quotesHolder = new QuoteViewHolder(this);
        return holders;
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(ticker);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open page, otherwise it goes to the app search panel. super is
        // never called, so Back never finishes the activity.
        if (BadgeCounts.activePage != null) {
            AppIconFactory.closePage();
        } else if (allAppsController != null) {
            allAppsController.searchPanel.onBackPressed();
        }
    }

    /** The theme colour as hex digits without '#'. */
    public String getThemeColor() {
        // Returns the stored colour; failing that, the home builder's colour, or "00ff00" before
        // the builder exists.
        return Preferences.SettingsPrefs.getThemeColor(homeScreenBuilder == null ? "00ff00" : homeScreenBuilder.themeColor);
    }

    /** Stores a new theme colour and redraws every view that follows the theme. */
    public void setThemeColor(String colorHex) {
        Preferences.SettingsPrefs.putThemeColor(colorHex);
        // The colour is stored before repainting, so a view that reads getThemeColor during
        // applyTheme already sees the new value.
        viewRegistry.applyTheme(colorHex, getTypeface());
        themedViews.applyTheme(colorHex, getTypeface());
    }

    public Typeface getTypeface() {
        // Loaded once per activity and then cached; before the home builder exists, the bundled
        // font path is used.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), homeScreenBuilder != null ? homeScreenBuilder.fontPath : "fonts/ZCOOLQingKeHuangYou-Regular.ttf");
        }
        return typeface;
    }

    public int getFontSize() {
        return 14;
    }

    public int getTextColor() {
        return Color.parseColor("#" + textColorHex);
    }

    public String getThemeName() {
        return "THEME_DEFAULT";
    }

    public String getBadgeColor() {
        return "FF0000";
    }

    public String getIconBackground() {
        return getThemeColor();
    }

    public int getSelectedThemeId() {
        return Preferences.SettingsPrefs.getSelectedThemeId();
    }

    /** Asks for the forecast of the stored city; see the weather package. */
    public void prepareWeather() {
        final Preferences preferences = Preferences.SettingsPrefs;
        // The request runs off the main thread; only an answer changes the stored values and views.
        new Thread(() -> {
            if (ForecastClient.update(preferences)) {
                runOnUiThread(() -> {
                    if (viewRegistry.weatherViews != null) {
                        for (StyleListener view : viewRegistry.weatherViews) {
                            view.refreshForecast();
                            view.refresh();
                        }
                    }
                });
            }
        }).start();
    }

    /** Builds the pages again, keeping the page shown. */
    public void refreshHome() {
        // The order matters: the icon cache and both registries are emptied and new holders are
        // made before the new adapter builds the pages, and only after that is the old position
        // restored.
        int current = pager.getCurrentItem();
        IconRepository.getInstance().icons.clear();
        viewRegistry.clear();
        themedViews.clear();
        homeScreenBuilder.pageState = newHolders();
        pager.setAdapter(new LauncherPagerAdapter(this));
        // If the new adapter has fewer pages, ViewPager clamps the index to its range.
        pager.setCurrentItem(current);
    }

    /**
     * Opens a screen from a gesture: 1 the settings menu, 2 the app list page, 3 the quotes page,
     * 4 the notes page, 5 the options.
     */
    public void showScreen(int screen) {
        // Any other number does nothing, and 4 always goes to page 0.
        switch (screen) {
            case 1:
                AppIconFactory.showMenu();
                break;
            case 2:
                pager.setCurrentItem(homeScreenBuilder.appListPageIndex);
                break;
            case 3:
                pager.setCurrentItem(homeScreenBuilder.quotesPage);
                break;
            case 4:
                pager.setCurrentItem(0);
                break;
            case 5:
                AppIconFactory.showOptions(this);
                break;
            default:
                break;
        }
    }
}
