/*
 * Builds the launcher's home screen as a tree of Android views in code and switches among its
 * three overlapping content panels. The constructor writes fixed icon preferences. buildMainLayout
 * then creates a full-screen container and adds, in order, the top tab strip, the home panel, a
 * hidden weather view, the battery, toggle, storage, settings, apps-label and recent-app ring
 * widgets, and last a hidden music panel from buildMusicPanel. Sizes come from Launcher.instance's
 * screen size and margin, and many views are registered with Launcher.viewRegistry so other code
 * can reach them. pageState must be set before buildMainLayout runs, and showMusicPage and
 * showWeatherPage need the panel fields it fills.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;
import com.lwsipl.innovational.launcher.customkeyboard.CustomKeyboard;
import com.lwsipl.innovational.launcher.customkeyboard.CustomKeyboardPanel;
import com.lwsipl.innovational.launcher.customkeyboard.CustomKeyboardView;

import common.AppIconFactory;
import common.IconConfig;
import common.PageState;
import common.Preferences;

import geometry.AngleMath;

import graphics.PaintFactory;

import app.icons.HexagonView;
import app.icons.RingFrameFactory;

import java.util.ArrayList;
import java.util.List;

import app.launcher.menu.ShortcutClickListener;


import colors.ColorUtils;

import views.CalendarTouchListener;
import views.MusicPanelView;

import app.widget.AppsLabelView;
import app.widget.ArcIndicatorView;
import app.widget.SingleArcView;
import app.widget.BatteryView;
import app.widget.CalendarIconView;
import app.widget.ClockView;
import app.widget.QuickToggleView;
import app.widget.OutlinedTextLayout;
import app.widget.SearchLabelView;
import app.widget.ShapeView;
import app.widget.SpinnerView;
import app.widget.AnalogClockView;
import app.widget.StorageView;
import app.widget.WeatherGaugeView;
import app.widget.WidgetTouchHandler;

/**
 * Holds the panels and tab icons as fields so the show methods can change their visibility and
 * images after buildMainLayout has returned; every size is recomputed from Launcher.instance on
 * each call.
 */
public final class HomeScreenBuilder {

    public final Context context;
    public final Activity activity;
    public final Preferences preferences;

    public final String appListType = "THEME_APP_LIST_TYPE_SIDE";

    public final int pageCount = 4;
    public final int homePageIndex = 2;
    public final int appListPageIndex = 3;
    public final int quotesPage = 1;
    public final int noIndex = -1;

    public final String themeColor = "00ff00";
    /**
     * Read when the field initialiser runs, so Launcher.instance must already be set before a
     * builder is constructed, or this throws a NullPointerException.
     */
    public final String themeName = Launcher.instance.getThemeName();
    public final String fontPath = "fonts/ZCOOLQingKeHuangYou-Regular.ttf";
    public final String textColor  = "FFFFFF";

    public final int itemsPerRow = 2;
    public final int iconDivisor = 12;
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white; buildMusicPanel uses it for text
     * colours and for the untinted shuffle and repeat filter.
     */
    public final int defaultColor  = -1;

    public final int iconPadding = 15;
    public final int smallMargin = 20;
    public final int maxHeight = 100;
    public final int maxWidth = 100;
    public final int iconSize = 55;
    public final int iconSizeLarge = 55;
    public final int lineWidth = 100;
    public final int noneValue = -1;

    public final String[] colorPalette = {"00000000", "ffffff", "00ff00"};
    public final String[][] colorPairs = {{"00000000", "ff0000"}};

    public final float ratio = 0.1f;
    public final String highlightColor = "00ff00";

    // UI components
    public PageState pageState;
    /**
     * Filled by buildMainLayout; showMusicPage and showWeatherPage dereference homePanel,
     * musicPanel, weatherView and both tab icons, so calling either before a build throws a
     * NullPointerException.
     */
    public RelativeLayout rootLayout;
    public RelativeLayout homePanel;
    public RelativeLayout musicPanel;
    public RelativeLayout  decorRight;
    public RelativeLayout decorLeft;
    public ImageView musicTabIcon;
    public ImageView weatherTabIcon;
    public SingleArcView  ringView;
    public WeatherGaugeView  weatherView;
    public CustomKeyboard keyboard;

    // ------------------- Constructor -------------------
    public HomeScreenBuilder(Launcher context, Launcher activity, Preferences preferences) {
        // Both constructor arguments are Launcher instances, stored here as a plain Context and
        // Activity.
        this.context = context;
        this.activity = activity;
        this.preferences = preferences;
        // Runs after the three fields are assigned, because init reads both preferences and
        // context.
        init();
    }

    private void init() {
        // Writes the same six keys every time a builder is constructed: the app name, a fixed icon
        // pack name, tinting switched on for white and line icons, and white as both icon colours.
        preferences.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        preferences.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        preferences.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        preferences.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        preferences.putColor(R.string.pref_key__white_icon_color, "ffffff");
        preferences.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    // ------------------- Static Shape & Bar Builders -------------------
    public static ShapeView createFlippedBar(int width, int height, Context context, String color) {
        // The bar is a twelfth of the given height, so a height of 1920 gives a 160 px bar across
        // the full width.
        int barHeight = height / 12;
        ShapeView shapeView = new ShapeView(width, barHeight, 0, context, color);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, barHeight);
        // A half turn flips the shape upside down, and Y 0 keeps it at the top of whatever parent
        // the caller adds it to; this method does not add it to a parent.
        shapeView.setRotation(180f);
        shapeView.setY(0f);
        shapeView.setLayoutParams(params);
        shapeView.setBackgroundColor(Color.parseColor("#00FF00FF"));
        Launcher.viewRegistry.register(shapeView);
        return shapeView;
    }

    /**
     * Same bar as createFlippedBar but not rotated and aligned to the parent's bottom. offsetY
     * then shifts it from there, so a negative value lifts it.
     */
    public static ShapeView createBottomBar(int width, int height, int offsetY, Context context, String color) {
        int barHeight = height / 12;
        ShapeView shapeView = new ShapeView(width, barHeight, 0, context, color);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, barHeight);
        shapeView.setRotation(0f);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
        params.addRule(12);
        shapeView.setY(offsetY);
        shapeView.setLayoutParams(params);
        // The alpha byte of this colour is 00, so the view background is invisible and only what
        // ShapeView draws shows.
        shapeView.setBackgroundColor(Color.parseColor("#00FF00FF"));
        Launcher.viewRegistry.register(shapeView);
        return shapeView;
    }

    // ------------------- Main Layout -------------------
    public final RelativeLayout buildMainLayout() {
        // Every call makes fresh views and overwrites the panel fields. Calling it again registers
        // a new set of views with viewRegistry and adds more entries to its lists.
        rootLayout = new RelativeLayout(context);
        // Use screen width and MATCH_PARENT height
        int w = Launcher.instance.screenWidth;
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));

        // The keyboard classes take the theme colour through static setters, so the colour applies
        // to any keyboard view, not only to this layout.
        CustomKeyboardView.setColor(Launcher.instance.getThemeColor());
        CustomKeyboardPanel.setColor(Launcher.instance.getThemeColor());

        // Every section below is added to this container. RelativeLayout draws children in the
        // order they are added, so later sections draw over earlier ones where they overlap.
        RelativeLayout uiContainer = new RelativeLayout(context);
        uiContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight));
        uiContainer.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(uiContainer);

        // ---------- Top Music / Weather Tabs ----------
        RelativeLayout topTabs = new RelativeLayout(context);
        topTabs.setLayoutParams(new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight / 2));
        uiContainer.addView(topTabs);
        // Music Tab Hexagon
        int musicIconWrapSize = Launcher.instance.screenWidth / 9;
        int musicX = musicIconWrapSize;
        int musicY = -Launcher.instance.screenHeight / 40;
        int musicSize = Launcher.instance.screenWidth / 8;

        HexagonView musicTabHex = new HexagonView(
                musicSize,
                musicSize,
                context,
                Launcher.instance.getThemeColor()
        );

        RelativeLayout.LayoutParams musicParams =
                new RelativeLayout.LayoutParams(musicSize, musicSize);
        musicTabHex.setLayoutParams(musicParams);
        // The rule is added after setLayoutParams. This still works because the view holds this
        // same params object and reads its rules at layout time.
        musicParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        musicTabHex.setBackgroundColor(Color.TRANSPARENT);
        musicTabHex.setX(musicX);
        musicTabHex.setY(musicY);

        Launcher.viewRegistry.register(musicTabHex);

        int padding = Launcher.instance.margin;
        // The icon box is 1080 / 7 = 154 px inside the 135 px hexagon and is centred in it. The
        // margin padding on every side shrinks the drawn image.
        int iconSize = Launcher.instance.screenWidth / 7;

        musicTabIcon = new ImageView(context);

        RelativeLayout.LayoutParams musicIconParams =
                new RelativeLayout.LayoutParams(iconSize, iconSize);

        musicIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicTabIcon.setLayoutParams(musicIconParams);

        musicTabIcon.setBackgroundColor(Color.TRANSPARENT);
        musicTabIcon.setPadding(padding, padding, padding, padding);

        musicTabHex.addView(musicTabIcon);
        musicTabIcon.setImageResource(R.drawable.music_node);

        // Passes the builder itself with code 1. The weather tab uses 2 and the clock in the ring
        // button uses 0.
        musicTabHex.setOnClickListener(
                new ButtonActionListener(this, 1)
        );

        topTabs.addView(musicTabHex);

        // Weather Tab Hexagon (mirrored of music tab)
        int weatherIconWrapSize = Launcher.instance.screenWidth / 9;
        // The X offset is negative because this hexagon is aligned to the right edge, so -120 px
        // moves it left, mirroring the music tab's +120 px from the left.
        int weatherX = -weatherIconWrapSize;
        int weatherY = -Launcher.instance.screenHeight / 40;
        int weatherSize = Launcher.instance.screenWidth / 8;

        HexagonView weatherTabHex = new HexagonView(
                weatherSize,
                weatherSize,
                context,
                Launcher.instance.getThemeColor()
        );

        RelativeLayout.LayoutParams weatherParams =
                new RelativeLayout.LayoutParams(weatherSize, weatherSize);

        weatherTabHex.setLayoutParams(weatherParams);
        weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        weatherTabHex.setBackgroundColor(Color.TRANSPARENT);
        weatherTabHex.setX(weatherX);
        weatherTabHex.setY(weatherY);

        Launcher.viewRegistry.register(weatherTabHex);

        int weatherPadding = Launcher.instance.margin;
        int weatherIconSize = Launcher.instance.screenWidth / 7;

        weatherTabIcon = new ImageView(context);

        RelativeLayout.LayoutParams weatherIconParams =
                new RelativeLayout.LayoutParams(weatherIconSize, weatherIconSize);

        weatherIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherTabIcon.setLayoutParams(weatherIconParams);

        weatherTabIcon.setBackgroundColor(Color.TRANSPARENT);
        weatherTabIcon.setPadding(
                weatherPadding,
                weatherPadding,
                weatherPadding,
                weatherPadding
        );

        weatherTabHex.addView(weatherTabIcon);
        weatherTabIcon.setImageResource(R.drawable.weather_white);

        weatherTabHex.setOnClickListener(
                new ButtonActionListener(this, 2)
        );

        topTabs.addView(weatherTabHex);

        // Bottom bar of the tab area
        int bottomBarWidth = Launcher.instance.screenWidth;
        // Both strip bars are the full width and 1920 / 12 = 160 px tall. One is aligned to the
        // strip's bottom, and the other is placed by Y alone.
        int bottomBarHeight = Launcher.instance.screenHeight / 12;

        ShapeView bottomBar = new ShapeView(
                bottomBarWidth,
                bottomBarHeight,
                0,
                context,
                Launcher.instance.getThemeColor()
        );

        RelativeLayout.LayoutParams bottomBarParams =
                new RelativeLayout.LayoutParams(bottomBarWidth, bottomBarHeight);

        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomBarParams);
        bottomBar.setBackgroundColor(Color.parseColor("#00FF00FF"));

        Launcher.viewRegistry.register(bottomBar);

        topTabs.addView(bottomBar);

        // Top bar of the tab area
        ShapeView topBottomBar = new ShapeView(
                bottomBarWidth,
                bottomBarHeight,
                0,
                context,
                Launcher.instance.getThemeColor()
        );

        RelativeLayout.LayoutParams topBottomBarParams =
                new RelativeLayout.LayoutParams(bottomBarWidth, bottomBarHeight);

        topBottomBar.setLayoutParams(topBottomBarParams);
        // This bar has no alignment rule, so it starts at the strip's top and is pushed down 1920
        // / 20 = 96 px.
        topBottomBar.setY(Launcher.instance.screenHeight / 20f);
        topBottomBar.setBackgroundColor(Color.parseColor("#00FF00FF"));

        Launcher.viewRegistry.register(topBottomBar);

        topTabs.addView(topBottomBar);

        // ---------- Home Panel: Calendar, Search Bar, Ring Button, Music Panel, Clock ----------
        homePanel = new RelativeLayout(context);
        // Half the screen tall with no position rule, so it covers the same top half as topTabs.
        // weatherView and musicPanel are swapped in over this same area by the show methods.
        homePanel.setLayoutParams(new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight / 2));
        homePanel.setBackgroundColor(Color.TRANSPARENT);

        int calendarWidth = Launcher.instance.screenWidth;
        int calendarScreenHeight = Launcher.instance.screenHeight;
        String calendarColor = Launcher.instance.getThemeColor();
        Typeface calendarTypeface = Launcher.instance.getTypeface();
        // The calendar draws in a box 1920 / 7 = 274 px tall, while the view's layout height below
        // is 1920 / 5 = 384 px.
        int calendarDrawHeight = calendarScreenHeight / 7;

        CalendarIconView calendarView = new CalendarIconView(context);
        calendarView.weekdayText = "";
        calendarView.dayText = "";
        calendarView.monthText = "";
        calendarView.dayMinusOne = "";
        calendarView.dayMinusTwo = "";
        calendarView.dayMinusThree = "";
        calendarView.dayPlusOne = "";
        calendarView.dayPlusTwo = "";
        calendarView.dayPlusThree = "";
        // Fills the view's drawing fields directly. If both width and height were zero, the
        // paints, path and bounds would be left unset.
        if (calendarWidth != 0 || calendarDrawHeight != 0) {
            calendarView.width = calendarWidth;
            calendarView.height = calendarDrawHeight;
            calendarView.colorHex = calendarColor;
            calendarView.typeface = calendarTypeface;
            // With width 1080 and draw height 274: stroke unit 27, circle centre (540, 274 - 91 =
            // 183), radius 72, so arcBounds runs from (468, 111) to (612, 255).
            calendarView.strokeUnit = calendarWidth / 40;
            int circleCenterX = calendarWidth / 2;
            int circleCenterY = calendarDrawHeight - calendarDrawHeight / 3;
            calendarView.path = new Path();
            int circleRadius = calendarWidth / 15;
            RectF circleRect = calendarView.arcBounds = new RectF();
            circleRect.set(circleCenterX - circleRadius, circleCenterY - circleRadius,
                    circleCenterX + circleRadius, circleCenterY + circleRadius);
            calendarView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            (calendarView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(calendarView.strokeUnit / 12);
            calendarView.textPaint.setStyle(Paint.Style.FILL);
            calendarView.textPaint.setColor(-1);
            calendarView.textPaint.setTextAlign(Paint.Align.CENTER);
            calendarView.textPaint.setTextSize(calendarView.strokeUnit * 2);
        }
        calendarView.setOnTouchListener(new CalendarTouchListener(calendarView, context, calendarWidth, calendarDrawHeight, 1));
        int calendarHeight = calendarScreenHeight / 5;
        calendarView.setLayoutParams(new RelativeLayout.LayoutParams(calendarWidth, calendarHeight));
        calendarView.setBackgroundColor(Color.TRANSPARENT);
        // Y is 1920 / 60 + 1920 / 9, about 32 + 213.3 = 245.3 px below homePanel's top.
        calendarView.setY(Launcher.instance.screenHeight / 60.0F + calendarScreenHeight / 9.0F);
        // Stored in a named registry field rather than through register, so other code can reach
        // this calendar directly.
        Launcher.viewRegistry.calendarView = calendarView;
        homePanel.addView(calendarView);

        // homePanel gets its own search bar; createSearchBar builds a separate one for weatherView
        // later.
        homePanel.addView(createSearchBar(context, Launcher.instance.screenWidth, Launcher.instance.screenHeight));

        // Ring button at the bottom of the home panel
        int ringScreenHeight = Launcher.instance.screenHeight;
        String ringColor = Launcher.instance.getThemeColor();
        int ringMargin = Launcher.instance.margin;
        // The ring button's square container is 1920 / 6 = 320 px.
        int ringContainerSize = ringScreenHeight / 6;

        RelativeLayout ringContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams ringContainerParams = new RelativeLayout.LayoutParams(ringContainerSize, ringContainerSize);
        ringContainer.setLayoutParams(ringContainerParams);
        ringContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ringContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // After bottom-centre alignment, Y moves the container up by 320 / 3 - 20, about 86.7 px,
        // so it rises into the panel.
        ringContainer.setY(-ringContainerSize / 3.0F + ringMargin);
        ringContainer.setBackgroundColor(Color.parseColor("#00FF00FF"));

        // The outer shape is 320 - 2 × 20 = 280 px. ShapeView is given type 2 here and type 1 for
        // the middle ring, and the outer shape is turned 45 degrees.
        int outerSize = ringContainerSize - ringMargin * 2;
        ShapeView outerRing = new ShapeView(outerSize, outerSize, 2, context, ringColor);
        RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(outerSize, outerSize);
        outerRing.setLayoutParams(outerParams);
        outerRing.setRotation(45f);
        outerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        outerRing.setBackgroundColor(Color.parseColor("#00000000"));
        ringContainer.addView(outerRing);

        Launcher.viewRegistry.register(outerRing);

        // The middle ring is 320 - 80 = 240 px and is a child of outerRing, so it turns with the
        // outer shape's 45 degree rotation.
        int middleSize = ringContainerSize - ringContainerSize / 4;
        ShapeView middleRing = new ShapeView(middleSize, middleSize, 1, context, ringColor);
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(middleSize, middleSize);
        middleRing.setLayoutParams(middleParams);
        middleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleRing.setBackgroundColor(Color.TRANSPARENT);
        outerRing.addView(middleRing);

        Launcher.viewRegistry.register(middleRing);

        // The clock is added to ringContainer, not outerRing, so it is not rotated. It matches the
        // middle ring's 240 px and sits centred on it.
        View innerClock = new AnalogClockView(context, middleSize, middleSize);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(middleSize, middleSize);
        innerClock.setLayoutParams(innerParams);
        innerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerClock.setBackgroundColor(Color.TRANSPARENT);
        ringContainer.addView(innerClock);
        innerClock.setOnClickListener(new ButtonActionListener(this, 0));

        homePanel.addView(ringContainer);

        // Music panel
        int musicPanelWidth = Launcher.instance.screenWidth / 3;
        int musicPanelY = Launcher.instance.screenHeight / 3 - Launcher.instance.margin * 5;
        String musicPanelColor = Launcher.instance.getThemeColor();
        int musicPanelHeight = musicPanelWidth / 2;
        MusicPanelView musicPanelView = new MusicPanelView(context, musicPanelWidth, musicPanelHeight, musicPanelColor);
        musicPanelView.setLayoutParams(new RelativeLayout.LayoutParams(musicPanelWidth, musicPanelHeight));
        musicPanelView.setBackgroundColor(Color.TRANSPARENT);
        musicPanelView.setX(0f);
        musicPanelView.setY(musicPanelY);

        Launcher.viewRegistry.register(musicPanelView);

        homePanel.addView(musicPanelView);

        // The digital clock is (1080 / 4) × 3 / 2 = 405 by 135 px, aligned right, with Y 480 + 48
        // = 528.
        int clockWidth = (Launcher.instance.screenWidth / 4) * 3 / 2;
        int clockHeight = (Launcher.instance.screenWidth / 4) / 2;
        Typeface clockFont = Launcher.instance.getTypeface();

        ClockView clockView = new ClockView(clockWidth, clockHeight, context, clockFont);

        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(clockWidth, clockHeight);
        clockView.setLayoutParams(clockParams);
        clockView.setBackgroundColor(Color.TRANSPARENT);
        clockParams.addRule(11);  // aligns right to parent right
        float posY = Launcher.instance.screenHeight / 4f + Launcher.instance.screenHeight / 40f;
        clockView.setY(posY);


        homePanel.addView(clockView);

        // Kept in a named registry field so other code can reach this clock directly.
        Launcher.viewRegistry.clockView = clockView;

        uiContainer.addView(homePanel);

        String weatherColor = Launcher.instance.getThemeColor();
        Typeface weatherTypeface = Launcher.instance.getTypeface();

        // weatherView covers the same half-screen area as homePanel and starts GONE;
        // showWeatherPage swaps them.
        weatherView = new WeatherGaugeView(context, weatherColor, weatherTypeface, Launcher.instance.screenWidth, Launcher.instance.screenHeight / 2, preferences);
        RelativeLayout.LayoutParams weatherViewParams = new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight / 2
        );
        weatherView.setLayoutParams(weatherViewParams);
        weatherView.setBackgroundColor(Color.TRANSPARENT);
        weatherView.setVisibility(View.GONE);

        // The list is created on first use and only appended to, so each build adds another
        // WeatherGaugeView to it.
        if (Launcher.viewRegistry.weatherViews == null) {
            Launcher.viewRegistry.weatherViews = new ArrayList<>();
        }
        Launcher.viewRegistry.weatherViews.add(weatherView);

        // A 1080 by 480 px transparent area centred in the weather view. Its click goes to
        // ShortcutClickListener with code 7.
        RelativeLayout weatherTapArea = new RelativeLayout(context);
        weatherTapArea.setLayoutParams(new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight / 4
        ));
        // The CENTER_IN_PARENT rule is added through the params already attached to the view, so
        // it needs no second setLayoutParams call.
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) weatherTapArea.getLayoutParams();
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        weatherTapArea.setBackgroundColor(Color.TRANSPARENT);
        weatherView.addView(weatherTapArea);
        weatherTapArea.setOnClickListener(new ShortcutClickListener(7));

        weatherView.addView(
                createSearchBar(context, Launcher.instance.screenWidth, Launcher.instance.screenHeight)
        );
        uiContainer.addView(weatherView);


        // -------------------- Battery on center ----------------------
        Context battContext = context;
        int batteryScreenWidth = Launcher.instance.screenWidth;
        int batteryMargin = Launcher.instance.margin;
        // With width 1080 and margin 20: battery width 720 - 90 = 630, battery height 180, and the
        // layout height below is 80 + 270 = 350 px.
        int batteryWidth = batteryScreenWidth * 2 / 3 - batteryScreenWidth / 12;
        int batteryHeight = batteryScreenWidth / 6;
        String batteryColor = Launcher.instance.getThemeColor();
        Typeface batteryTypeface = Launcher.instance.getTypeface();

        BatteryView batteryView = new BatteryView(battContext);
        batteryView.typeface = batteryTypeface;
        if (batteryWidth != 0 || batteryHeight != 0) {
            batteryView.width = batteryWidth;
            // size is 200 (height plus margin), unit is 20, and stroke is 630 / 35 = 18, which
            // makes the text size 54 px.
            batteryView.size = batteryHeight + batteryMargin;
            batteryView.colorHex = batteryColor;
            batteryView.unit = batteryMargin;
            batteryView.stroke = batteryWidth / 35;
            batteryView.bounds = new RectF();
            (batteryView.textPaint = PaintFactory.applyStyle(batteryView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG), Paint.Style.STROKE, 1)).setTextSize(batteryView.stroke * 3);
            batteryView.textPaint.setTextAlign(Paint.Align.CENTER);
            batteryView.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            batteryView.textPaint.setColor(-1);
            batteryView.labelPath = new Path();
            // Centre X is 630 / 2 = 315, centre Y is 80 + 450 = 530, and the radius is 315 - 9 =
            // 306. The centre lies below the 350 px layout height, so only part of the circle
            // falls inside the view.
            int batteryCenterX = batteryView.centerX = batteryWidth / 2;
            batteryView.centerY = batteryMargin * 4 + batteryHeight * 5 / 2;
            batteryView.radius = batteryCenterX - batteryView.stroke / 2;
            batteryView.chargingIcon = battContext.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
            batteryView.batteryIcon = battContext.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
        }
        // The handler receives the view, the context twice, and the battery width and height, not
        // the larger layout height.
        batteryView.setOnTouchListener(
                new WidgetTouchHandler(batteryView, battContext, batteryWidth, batteryHeight, battContext, 1)
        );

        RelativeLayout.LayoutParams batteryParams = new RelativeLayout.LayoutParams(
                batteryWidth,
                batteryMargin * 4 + batteryHeight * 3 / 2
        );
        batteryView.setLayoutParams(batteryParams);

        batteryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        batteryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // This lifts the view 1920 x 18 / 100 = 345.6 px above its bottom-centre position, less the
        // half height added below it for the level arcs, so the view's top stays in place.
        batteryView.setY(-Launcher.instance.screenHeight * 18 / 100f + batteryHeight / 2f);
        batteryView.setBackgroundColor(Color.TRANSPARENT);


        Launcher.viewRegistry.batteryView = batteryView;

        uiContainer.addView(batteryView);

        // -------------------- Toggle panel on left ----------------------
        Context shortcutToggleContext = context;
        String shortcutToggleBackgroundColor = Launcher.instance.getThemeColor();
        Typeface shortcutTogleTypeface = Launcher.instance.getTypeface();

        // The toggle panel and the storage panel are both 360 by 384 px and start at Y 960, half
        // way down the screen; the toggle panel sits at the left edge and the storage panel at the
        // right.
        QuickToggleView shortcutToggleView = new QuickToggleView((Launcher.instance.screenWidth / 3), Launcher.instance.screenHeight / 5, shortcutToggleContext, shortcutTogleTypeface, shortcutToggleBackgroundColor);

        RelativeLayout.LayoutParams shortcutToggleparams = new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth / 3,
                Launcher.instance.screenHeight / 5
        );

        shortcutToggleparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        shortcutToggleView.setLayoutParams(shortcutToggleparams);
        shortcutToggleView.setY(Launcher.instance.screenHeight / 2f);
        shortcutToggleView.setBackgroundColor(Color.TRANSPARENT);
        // Both side panels are stored in named registry fields rather than passed to register.
        Launcher.viewRegistry.toggleView = shortcutToggleView;
        uiContainer.addView(shortcutToggleView);

        // -------------------- Storage panel on right ----------------------
        Context storageContext = context;
        String storageBackgroundColor = Launcher.instance.getThemeColor();
        Typeface storageDescriptionTypeface = Launcher.instance.getTypeface();

        StorageView storageView = new StorageView((Launcher.instance.screenWidth / 3), Launcher.instance.screenHeight / 5, storageContext, storageDescriptionTypeface, storageBackgroundColor);

        RelativeLayout.LayoutParams storageParams = new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth / 3,
                Launcher.instance.screenHeight / 5
        );

        storageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        storageView.setLayoutParams(storageParams);
        storageView.setY(Launcher.instance.screenHeight / 2f);
        storageView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.storageView = storageView;
        uiContainer.addView(storageView);


        // -------------------- Setting button ----------------------
        Context settingsContext = context;
        int settingsScreenWidth = Launcher.instance.screenWidth;
        int topSpace = Launcher.instance.screenHeight / 15;
        String settingsColor = Launcher.instance.getThemeColor();
        int settingsMargin = Launcher.instance.margin;

        // Used as the side of a square: 1080 / 4 - 60 = 210 px for the container and the spinner.
        // The spinner's centre arguments are half of that, (105, 105).
        int arcRadius = settingsScreenWidth / 4 - (3 * settingsMargin);

        RelativeLayout arcContainer = new RelativeLayout(settingsContext);
        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(arcRadius, arcRadius);

        arcContainer.setLayoutParams(containerParams);

        // The container is centred first; setX(0) keeps it centred horizontally and setY(128)
        // pushes it 1920 / 15 below the centre.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        arcContainer.setX(0f);
        arcContainer.setY(topSpace);
        arcContainer.setBackgroundColor(Color.TRANSPARENT);
        // Animation defaults to on when the preference has never been written; createSearchBar
        // reads the same key.
        boolean isAnimationOn =
                preferences.getBoolean(R.string.pref_key__animation_status, true);

        SpinnerView spinnerView = new SpinnerView(
                settingsContext,
                settingsColor,
                arcRadius,
                arcRadius,
                isAnimationOn,
                arcRadius / 2f,
                arcRadius / 2f
        );

        RelativeLayout.LayoutParams arcParams =
                new RelativeLayout.LayoutParams(arcRadius, arcRadius);

        spinnerView.setLayoutParams(arcParams);

        arcParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinnerView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.viewRegistry.register(spinnerView);
        // The list is created by whichever of this method and createSearchBar runs first; both
        // only add to it.
        if (Launcher.viewRegistry.animatedViews == null) {
            Launcher.viewRegistry.animatedViews = new ArrayList<>();
        }
        Launcher.viewRegistry.animatedViews.add(spinnerView);

        arcContainer.addView(spinnerView);


        // The settings icon box is 154 px with padding 40, centred over the 210 px spinner. It is
        // added after the spinner, so it draws on top.
        int settingIconWrapSize = settingsScreenWidth / 7;
        int settingPadding = settingsMargin + settingsMargin;

        ImageView settingIcon = new ImageView(settingsContext);
        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(settingIconWrapSize, settingIconWrapSize);

        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingIcon.setLayoutParams(iconParams);
        settingIcon.setBackgroundColor(Color.TRANSPARENT);

        settingIcon.setPadding(
                settingPadding,
                settingPadding,
                settingPadding,
                settingPadding
        );

        arcContainer.addView(settingIcon);
        settingIcon.setImageResource(R.drawable.settings);

        // The click listener goes on the spinner, with code 8, not on the icon.
        spinnerView.setOnClickListener(new ShortcutClickListener(8));

        uiContainer.addView(arcContainer);

        // -------------------- Apps Label View ----------------------
        Context appsLabelContext = context;
        int labelScreenWidth = Launcher.instance.screenWidth;
        int margin = Launcher.instance.margin;
        String backgroudColor = Launcher.instance.getThemeColor();
        // The label is 540 by 154 px, centred horizontally and aligned to the container's bottom;
        // Y 40 then pushes it further down by two margins.
        int width = labelScreenWidth / 2;
        int height = labelScreenWidth / 7;
        Typeface appsLabelTypeface = Launcher.instance.getTypeface();

        AppsLabelView appsLabelView = new AppsLabelView(width, height, appsLabelContext, appsLabelTypeface, backgroudColor);

        RelativeLayout.LayoutParams appsLabelParams = new RelativeLayout.LayoutParams(
                width,
                height
        );

        appsLabelView.setLayoutParams(appsLabelParams);
        appsLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appsLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // align to bottom
        appsLabelView.setY(2 * margin);
        appsLabelView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.register(appsLabelView);

        // A 360 by 108 px transparent area at the bottom centre of the label that takes clicks,
        // with code 10.
        RelativeLayout appLabelScrollableLayout = new RelativeLayout(appsLabelContext);
        RelativeLayout.LayoutParams appLabelScrollableLayoutParams = new RelativeLayout.LayoutParams(
                labelScreenWidth / 3,
                labelScreenWidth / 10
        );

        appLabelScrollableLayout.setLayoutParams(appLabelScrollableLayoutParams);
        appLabelScrollableLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appLabelScrollableLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // align to bottom

        appsLabelView.addView(appLabelScrollableLayout);
        appLabelScrollableLayout.setOnClickListener(new ShortcutClickListener(10));


        uiContainer.addView(appsLabelView);

        // -------------------- Ring of recent apps ----------------------
        int ringScreenWidth = Launcher.instance.screenWidth;
        // The arc view is 810 + 20 = 830 px wide and 360 px tall.
        int ringWidth = ringScreenWidth * 3 / 4 + Launcher.instance.margin;
        int ringHeight = ringScreenWidth / 3;
        String color = Launcher.instance.getThemeColor();

        SingleArcView circle = new SingleArcView(context);
        circle.colorHex = color;
        if (ringWidth != 0 || ringHeight != 0) {
            circle.colorHex = color;
            // Stroke unit 830 / 30 = 27, so the stroke width is 3.375 px. Centre (415, 720), base
            // radius 415 - 13 = 402, scaled 603, and the final radius 40 + 603 = 643, giving
            // bounds from (-228, 77) to (1058, 1363). The centre sits below the view, so only the
            // top of the circle shows.
            int ringStrokeUnit = ringWidth / 30;
            circle.bounds = new RectF();
            (circle.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(ringStrokeUnit / 8.0F);
            circle.paint.setStyle(Paint.Style.STROKE);
            int arcCenterX = ringWidth / 2;
            int arcCenterY = ringHeight * 2;
            int arcBaseRadius = arcCenterX - ringStrokeUnit / 2;
            int arcScaledRadius = arcBaseRadius * 3 / 2;
            int ringArcRadius = arcBaseRadius / 10 + arcScaledRadius;
            circle.bounds.set(arcCenterX - ringArcRadius, arcCenterY - ringArcRadius,
                    arcCenterX + ringArcRadius, arcCenterY + ringArcRadius);
        }


        // Kept in a field because the five ring icons below are added into this view, and their
        // coordinates are relative to it.
        ringView = circle;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ringWidth, ringHeight);
        ringView.setLayoutParams(params);
        // After bottom-centre alignment, Y moves the arc 60 px down.
        ringView.setY(3 * Launcher.instance.margin);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ringView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.viewRegistry.register(ringView);

        uiContainer.addView(ringView);


        // ---------- Left Panel  ----------
        int decorSize = Launcher.instance.screenWidth / 5 + Launcher.instance.margin;
        decorLeft = new RelativeLayout(context);

        decorLeft.setLayoutParams(new RelativeLayout.LayoutParams(decorSize, decorSize));
        decorLeft.setBackgroundColor(Color.TRANSPARENT);

        decorLeft.setY(-Launcher.instance.screenWidth / 5f + Launcher.instance.margin / 2f);
        decorLeft.setX(3 * Launcher.instance.margin / 2f);
        decorLeft.setRotation(8f);

        RelativeLayout.LayoutParams decorLeftParams = (RelativeLayout.LayoutParams) decorLeft.getLayoutParams();

        decorLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        uiContainer.addView(decorLeft);

        // ---------- Right Panel  ----------
        decorRight = new RelativeLayout(context);

        decorRight.setLayoutParams(new RelativeLayout.LayoutParams(decorSize, decorSize));
        decorRight.setBackgroundColor(Color.TRANSPARENT);

        decorRight.setY(-Launcher.instance.screenWidth / 5f + Launcher.instance.margin / 2f);
        decorRight.setX(-3 * Launcher.instance.margin / 2f);
        decorRight.setRotation(-8f);

        RelativeLayout.LayoutParams decorRightParams = (RelativeLayout.LayoutParams) decorRight.getLayoutParams();

        decorRightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        decorRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        uiContainer.addView(decorRight);

        // ---------------------- Recent App Icons -----------------
        List recentApps = Launcher.instance.recentApps;

        int iconRingScreenWidth = Launcher.instance.screenWidth;
        int threeQuarterWidth = iconRingScreenWidth * 3 / 4;
        int iconRingMargin = Launcher.instance.margin;
        int thirdWidth = iconRingScreenWidth / 3;
        // The icon ring uses centre X (810 + 20) / 2 = 415 and radius 41 + 615 = 656, where
        // innerRadius is 415 - 5 = 410. centerY is 720, the same as the arc view's centre Y.
        int ringCenter = (threeQuarterWidth + iconRingMargin) / 2;
        int innerRadius = ringCenter - iconRingMargin / 4;
        int scaledInnerRadius = innerRadius * 3 / 2;
        int ringRadius = innerRadius / 10 + scaledInnerRadius;
        double centerX = ringCenter;
        double radius = ringRadius;
        // Angles in radians around the top of the ring (3π/2 is straight up)
        float topX = (float) AngleMath.circleX(4.71238898038469, radius, centerX);
        double centerY = thirdWidth * 2;
        float topY = (float) ColorUtils.circleY(4.71238898038469, radius, centerY);

        // Icons are 135 - 20 = 115 px. Subtracting halfIcon (57) centres an icon on its point, and
        // nearOffset 19 or farOffset 23 then moves it down.
        int appIconSize = Launcher.instance.screenWidth / 8 - Launcher.instance.margin;
        int halfIcon = appIconSize / 2;
        int nearOffset = appIconSize / 6;

        IconConfig topIconConfig = createIconConfig(appIconSize, appIconSize, (int) topX - halfIcon, (int) topY - halfIcon + nearOffset);
        ringView.addView(AppIconFactory.createIconView(recentApps, 0, topIconConfig));

        // The four side angles are symmetric about 3π/2: the near pair is 0.2967 rad (17 degrees)
        // to either side and the far pair is 0.5760 rad (33 degrees). For the left icon, cos(253°)
        // × 656 + 415 is about 223, so its X is 223 - 57 = 166.
        IconConfig leftIconConfig = createIconConfig(appIconSize, appIconSize,
                (int) (float) (Math.cos(4.4156830075456535) * radius + centerX) - halfIcon,
                (int) (float) ColorUtils.circleY(4.4156830075456535, radius, centerY) - halfIcon + nearOffset);
        ringView.addView(AppIconFactory.createIconView(recentApps, 1, leftIconConfig));

        // At 237 degrees, cos is about -0.5446, so X is 415 - 357.3 = 57.7, which truncates to 57,
        // minus 57 gives 0. The far-left icon starts at the arc view's left edge.
        float farLeftX = (float) (Math.cos(4.136430327226561) * radius + centerX);
        float farLeftY = (float) ColorUtils.circleY(4.136430327226561, radius, centerY);
        int farOffset = appIconSize / 5;
        IconConfig farLeftIconConfig = createIconConfig(appIconSize, appIconSize, (int) farLeftX - halfIcon, (int) farLeftY - halfIcon + farOffset);
        ringView.addView(AppIconFactory.createIconView(recentApps, 2, farLeftIconConfig));

        IconConfig rightIconConfig = createIconConfig(appIconSize, appIconSize,
                (int) (float) (Math.cos(5.009094953223726) * radius + centerX) - halfIcon,
                (int) (float) ColorUtils.circleY(5.009094953223726, radius, centerY) - halfIcon + nearOffset);
        ringView.addView(AppIconFactory.createIconView(recentApps, 3, rightIconConfig));

        // At 303 degrees X is about 772 - 57 = 715, and 715 + 115 = 830, so the far-right icon
        // ends at the arc view's right edge, mirroring the far-left one.
        IconConfig farRightIconConfig = createIconConfig(appIconSize, appIconSize,
                (int) (float) (Math.cos(5.288347633542818) * radius + centerX) - halfIcon,
                (int) (float) ColorUtils.circleY(5.288347633542818, radius, centerY) - halfIcon + farOffset);
        ringView.addView(AppIconFactory.createIconView(recentApps, 4, farRightIconConfig));

        // Side panels
        int sideScreenWidth = Launcher.instance.screenWidth;
        // sidePanelSize uses the same formula as decorSize, so sideOffset (236 - 120 = 116) puts an
        // icon flush with the far edge. decorLeft gets the bottom-left and top-right corners;
        // decorRight gets the bottom-right and top-left.
        int sidePanelSize = sideScreenWidth / 5 + Launcher.instance.margin;
        // Corner icons are 1080 / 9 = 120 px, and coordinates are relative to each rotated corner
        // panel.
        int sideIconSize = sideScreenWidth / 9;
        int sideOffset = sidePanelSize - sideIconSize;

        decorLeft.addView(AppIconFactory.createIconView(recentApps, 5, createIconConfig(sideIconSize, sideIconSize, 0, sideOffset)));

        decorLeft.addView(AppIconFactory.createIconView(recentApps, 6, createIconConfig(sideIconSize, sideIconSize, sideOffset, 0)));

        decorRight.addView(AppIconFactory.createIconView(recentApps, 7, createIconConfig(sideIconSize, sideIconSize, sideOffset, sideOffset)));

        decorRight.addView(AppIconFactory.createIconView(recentApps, 8, createIconConfig(sideIconSize, sideIconSize, 0, 0)));



        // ---------------------- Music Page -----------------
        uiContainer.addView(buildMusicPanel(Launcher.instance.screenWidth, Launcher.instance.screenHeight, context, Launcher.instance.getThemeColor()));

        return rootLayout;
    }

    /**
     * Builds a fresh config for each icon. Only width sets size; x and y are taken as given,
     * relative to the parent the icon view is added to.
     */
    public final IconConfig createIconConfig(int width, int height, int x, int y) {
        IconConfig iconConfig = new IconConfig();
        iconConfig.size = width;
        // paddingPercent receives the pixel margin, 20 in the 1080 by 1920 example.
        iconConfig.paddingPercent = Launcher.instance.margin;
        // The ×2 / 2 arithmetic leaves the values unchanged: 95 for the width and height fields
        // and 55 for the icon fields.
        iconConfig.widthPercent = 95 *2/ 2;
        iconConfig.heightPercent = 95 * 2/ 2;
        iconConfig.iconWidthPercent = 55 * 2/ 2;
        iconConfig.iconHeightPercent = 55 * 2/ 2;
        iconConfig.color = Launcher.instance.getIconBackground();
        iconConfig.textColor = "FFFFFF";
        iconConfig.typeface = Launcher.instance.getTypeface();
        iconConfig.iconTheme = Launcher.instance.iconTheme;
        iconConfig.x = x;
        iconConfig.y = y;
        iconConfig.selected = false;
        iconConfig.textSizePercent = 80;
        iconConfig.label = null;
        iconConfig.clickable = true;
        iconConfig.longClickable = true;
        return iconConfig;
    }
    // ------------------- Music Panel -------------------
    public final RelativeLayout buildMusicPanel(int width, int height, Context context, String backColor) {
        // pageState must be set before this runs, and buildMainLayout calls this at its end,
        // so it needs the holder too. The width and height parameters only place the shuffle and
        // repeat buttons, and the context parameter is only used for the album ring. Every other
        // size and view uses Launcher.instance and this.context directly.
        musicPanel = new RelativeLayout(this.context);
        // Covers the whole screen and starts GONE; showMusicPage is what makes it visible.
        RelativeLayout.LayoutParams musicPanelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight);
        musicPanel.setLayoutParams(musicPanelParams);
        musicPanel.setVisibility(View.GONE);
        musicPanel.setBackgroundColor(Color.TRANSPARENT);
        // The player view is removed from any earlier parent before it is added here.
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // without this a second build would fail.
        View songPrimary = pageState.player;
        RelativeLayout.LayoutParams songPrimaryParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        songPrimaryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songPrimary.setLayoutParams(songPrimaryParams);
        songPrimary.setBackgroundColor(Color.TRANSPARENT);
        if (songPrimary.getParent() != null) {
            ((ViewGroup) songPrimary.getParent()).removeView(songPrimary);
        }
        musicPanel.addView(songPrimary);

        // For this view and the song list view below, only layout params and background are set
        // here; this method does not add either to a parent.
        View songSecondary = pageState.player.getMusicBaseView();
        RelativeLayout.LayoutParams songSecondaryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        songSecondaryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songSecondary.setLayoutParams(songSecondaryParams);
        songSecondary.setBackgroundColor(Color.TRANSPARENT);

        View songHidden = pageState.player.getMusicSongListBackView();
        RelativeLayout.LayoutParams songHiddenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        songHiddenParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songHidden.setLayoutParams(songHiddenParams);

        int albumSize = Launcher.instance.screenWidth / 4;
        // The player's containers are emptied before new children are added. Repeated builds
        // replace their contents instead of stacking a second ring and icon.
        pageState.player.getAlbumButtonView().removeAllViews();
        RelativeLayout albumContainer = pageState.player.getAlbumButtonView();
        AngleMath.setSize(albumSize, albumSize, albumContainer);
        // The album button is 270 px square, placed 54 px from the left and 320 px from the top.
        albumContainer.setX(Launcher.instance.screenWidth / 20f);
        albumContainer.setY(Launcher.instance.screenHeight / 6f);
        ArcIndicatorView circle = new ArcIndicatorView(context);
        if (albumSize != 0 || albumSize != 0) {
            circle.colorHex = backColor;
            circle.bounds = new RectF();
            // Stroke 270 / 60 = 4, so the arc radius is 135 - 4 = 131 around the centre (135,
            // 135).
            int strokeWidth = circle.strokeWidth = albumSize / 60;
            int halfSize = albumSize / 2;
            circle.size = halfSize - strokeWidth;
            circle.centerX = halfSize;
            circle.centerY = halfSize;
            (circle.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStyle(Paint.Style.STROKE);
        }
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        circle.setLayoutParams(circleParams);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumContainer.addView(circle);
        circle.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.register(circle);

        int padding = Launcher.instance.margin * 3;
        ImageView musicIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams musicIconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        musicIcon.setLayoutParams(musicIconParams);
        musicIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicIcon.setImageResource(R.drawable.music_node);
        musicIcon.setPadding(padding, padding, padding, padding);
        musicIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        musicIcon.setAdjustViewBounds(true);
        circle.addView(musicIcon);

        // Title and artist boxes are 540 × 90 / 100 = 486 by 54 px at X 360. The title sits at Y
        // 384 and the artist at Y 480; the control buttons are 1080 / 9 = 120 px.
        int textViewWidth = Launcher.instance.screenWidth / 2;
        int controlButtonSize = Launcher.instance.screenWidth / 9;
        int textViewHeight = textViewWidth / 10;
        int marginHorizontal = (textViewWidth * 90) / 100;
        TextView songNameView = pageState.player.getSongNameView();
        RelativeLayout.LayoutParams songNameViewParams = new RelativeLayout.LayoutParams(marginHorizontal, textViewHeight);
        songNameView.setLayoutParams(songNameViewParams);
        songNameViewParams.setMargins(Launcher.instance.margin, 0, Launcher.instance.margin, 0);
        songNameView.setTextColor(defaultColor);
        songNameView.setPadding(Launcher.instance.margin + (Launcher.instance.margin / 5), 0, Launcher.instance.margin, 0);
        songNameView.setTypeface(Launcher.instance.getTypeface());
        songNameView.setX(Launcher.instance.screenWidth / 3f);
        songNameView.setY(Launcher.instance.screenHeight / 5f);

        TextView singerNameView = pageState.player.getSingerNameView();
        RelativeLayout.LayoutParams singerNameViewParams = new RelativeLayout.LayoutParams(marginHorizontal, textViewHeight);
        singerNameView.setLayoutParams(singerNameViewParams);
        singerNameViewParams.setMargins(Launcher.instance.margin, 0, Launcher.instance.margin, 0);
        singerNameView.setTextColor(defaultColor);
        singerNameView.setPadding(Launcher.instance.margin + (Launcher.instance.margin / 5), 0, Launcher.instance.margin, 0);
        singerNameView.setX(Launcher.instance.screenWidth / 3f);
        singerNameView.setTypeface(Launcher.instance.getTypeface());
        singerNameView.setY(Launcher.instance.screenHeight / 4f);

        // The playlist button is 135 px, aligned right and moved 54 px in from that edge, at the
        // same Y 320 as the album button.
        int listButtonSize = Launcher.instance.screenWidth / 8;
        pageState.player.getSongsListButtonView().removeAllViews();
        RelativeLayout listButtonContainer = pageState.player.getSongsListButtonView();
        RelativeLayout.LayoutParams lbParams = new RelativeLayout.LayoutParams(listButtonSize, listButtonSize);
        listButtonContainer.setLayoutParams(lbParams);
        lbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        listButtonContainer.setX(-Launcher.instance.screenWidth / 20f);
        listButtonContainer.setY(Launcher.instance.screenHeight / 6f);

        // The shape code given to RingFrameFactory is 2 for the playlist and transport buttons and
        // 3 for the shuffle and repeat buttons.
        int shape = 2;
        ViewGroup listFrame = RingFrameFactory.create(this.context, shape, listButtonSize, listButtonSize, Launcher.instance.getThemeColor());
        listButtonContainer.addView(listFrame);

        int listIconPadding = Launcher.instance.margin; // padding in pixels
        ImageView baseImageView = new ImageView(this.context);
        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        baseImageView.setLayoutParams(baseParams);
        baseImageView.setImageResource(R.drawable.playlist);
        baseImageView.setPadding(listIconPadding, listIconPadding, listIconPadding, listIconPadding);
        listFrame.addView(baseImageView);

        shape = 2;
        // Transport icons get padding 30 px on each side inside their 120 px frames.
        int controlPadding = (Launcher.instance.margin * 3) / 2;
        pageState.player.getPreviousButtonView().removeAllViews();
        RelativeLayout prevContainer = pageState.player.getPreviousButtonView();
        // Create the layout parameters for previousContainer
        RelativeLayout.LayoutParams prevParams = new RelativeLayout.LayoutParams(controlButtonSize, controlButtonSize);
        prevContainer.setLayoutParams(prevParams);

        // Set the horizontal position
        prevContainer.setX(-Launcher.instance.screenWidth / 7f);
        prevParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        prevParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Set the vertical position
        prevContainer.setY(-Launcher.instance.screenHeight / 14f);
        ViewGroup prevFrame = RingFrameFactory.create(this.context, shape, controlButtonSize, controlButtonSize, Launcher.instance.getThemeColor());
        prevContainer.addView(prevFrame);
        ImageView prevIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams prevIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        prevIcon.setLayoutParams(prevIconParams);
        prevIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        prevIcon.setImageResource(R.drawable.previous);
        prevIcon.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
        // Index 0 puts the icon first in the frame's child list, so it draws beneath any children
        // the frame already has.
        prevFrame.addView(prevIcon, 0);

        pageState.player.getPlayButtonView().removeAllViews();
        RelativeLayout playContainer = pageState.player.getPlayButtonView();

        // Create the layout parameters
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(controlButtonSize, controlButtonSize);
        playContainer.setLayoutParams(playParams);

        playParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Set the vertical position
        playContainer.setY(-Launcher.instance.screenHeight / 14f);

        // Set the horizontal position
        playContainer.setX(0);
        ViewGroup playFrame = RingFrameFactory.create(this.context, shape, controlButtonSize, controlButtonSize, Launcher.instance.getThemeColor());
        playContainer.addView(playFrame);
        ImageView playIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        playIcon.setLayoutParams(playIconParams);
        playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setImageResource(R.drawable.play);
        playIcon.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
        playFrame.addView(playIcon, 0);

        pageState.player.getNextButtonView().removeAllViews();
        RelativeLayout nextContainer = pageState.player.getNextButtonView();
        // Create the layout parameters
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(controlButtonSize, controlButtonSize);
        nextContainer.setLayoutParams(nextParams);

        // Set the horizontal position
        nextContainer.setX(Launcher.instance.screenWidth / 7f);
        nextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Set the vertical position
        nextContainer.setY(-Launcher.instance.screenHeight / 14f);
        ViewGroup nextFrame = RingFrameFactory.create(this.context, shape, controlButtonSize, controlButtonSize, Launcher.instance.getThemeColor());
        nextContainer.addView(nextFrame);
        ImageView nextIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams nextIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        nextIcon.setLayoutParams(nextIconParams);
        nextIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextIcon.setImageResource(R.drawable.next);
        nextIcon.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
        nextFrame.addView(nextIcon, 0);

        // The shuffle and repeat buttons are 1080 / 11 = 98 px with a 20 px icon padding.
        int buttonSize = Launcher.instance.screenWidth / 11;
        int shuffleRepeatPadding = Launcher.instance.margin;
        pageState.player.getShuffleButtonView().removeAllViews();
        RelativeLayout shuffleContainer = pageState.player.getShuffleButtonView();

        // Create the layout parameters
        RelativeLayout.LayoutParams shuffleParams = new RelativeLayout.LayoutParams(
                buttonSize,
                buttonSize
        );

        // Attach the parameters to the container
        shuffleContainer.setLayoutParams(shuffleParams);

        // Align to the right edge of the parent
        shuffleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Set horizontal and vertical offsets
        shuffleContainer.setX(-width / 8f);
        shuffleContainer.setY(height / 20f);
        shape = 3;

        ViewGroup shuffleFrame = RingFrameFactory.create(this.context, shape, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        shuffleContainer.addView(shuffleFrame);
        ImageView shuffleIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams shuffleIconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        shuffleIcon.setLayoutParams(shuffleIconParams);
        shuffleIcon.setImageResource(R.drawable.shuffel_image);
        shuffleIcon.setPadding(shuffleRepeatPadding, shuffleRepeatPadding, shuffleRepeatPadding, shuffleRepeatPadding);
        shuffleIcon.setAdjustViewBounds(true);
        // The icon is added to the container after its frame, not into the frame, so it draws on
        // top of the frame.
        shuffleContainer.addView(shuffleIcon);

        if (preferences.isShuffleOn()) {
            // getThemeColor's value is prefixed with "#", so it must be six or eight hex digits;
            // otherwise Color.parseColor throws IllegalArgumentException. The icon is tinted with
            // the theme colour when shuffle is on and white when it is off.
            shuffleIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        } else {
            shuffleIcon.setColorFilter(defaultColor);
        }

        shape = 3;
        pageState.player.getRepeatButtonView().removeAllViews();
        RelativeLayout repeatContainer = pageState.player.getRepeatButtonView();
        AngleMath.setSize(buttonSize, buttonSize, repeatContainer);
        // The repeat button's X is +width / 8 with no right-alignment rule added here, against
        // -width / 8 from the right edge for shuffle.
        repeatContainer.setX(width / 8f);
        repeatContainer.setY(height / 20f);
        ViewGroup repeatFrame = RingFrameFactory.create(this.context, shape, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        repeatContainer.addView(repeatFrame);
        ImageView repeatIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams repeatIconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        repeatIcon.setLayoutParams(repeatIconParams);
        repeatIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeatIcon.setImageResource(R.drawable.repeate_image);
        repeatIcon.setPadding(shuffleRepeatPadding, shuffleRepeatPadding, shuffleRepeatPadding, shuffleRepeatPadding);
        repeatIcon.setAdjustViewBounds(true);
        repeatContainer.addView(repeatIcon);
        // Repeat state defaults to off when the preference has never been written.
        boolean isRepeat = preferences.getBoolean(R.string.pref_key__is_repeat_on, false);

        if (isRepeat) {
            repeatIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        } else {
            repeatIcon.setColorFilter(defaultColor);
        }

        int seekBarWidth = Launcher.instance.screenWidth;
        // The seek bar is 1080 × 65 / 100 = 702 px wide, centred horizontally, with Y 1920 / 120 =
        // 16 px.
        int seekBarHeight = Launcher.instance.screenHeight / 120;
        int seekBarWrapWidth = (seekBarWidth * 65) / 100;

        RelativeLayout.LayoutParams seekView = new RelativeLayout.LayoutParams(seekBarWrapWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pageState.player.getSeekBarView().setLayoutParams(seekView);
        seekView.addRule(RelativeLayout.CENTER_HORIZONTAL);

        pageState.player.getSeekBarView().setY((float) seekBarHeight);
        // The time labels are 216 by 100 px. Each build resets both to "00:00"; the start time
        // sits at X 100 and the end time at X 874.8, both at Y 10 + 16 = 26.
        int textWidth = seekBarWidth / 5;
        int textHeight = 100;

        RelativeLayout.LayoutParams songStartRelativeLayoutParams = new RelativeLayout.LayoutParams(textWidth, textHeight);
        pageState.player.getSongStartTimeView().setLayoutParams(songStartRelativeLayoutParams);
        pageState.player.getSongStartTimeView().setText("00:00");
        pageState.player.getSongStartTimeView().setTextColor(defaultColor);
        pageState.player.getSongStartTimeView().setMaxLines(1);
        pageState.player.getSongStartTimeView().setEllipsize(TextUtils.TruncateAt.END);
        pageState.player.getSongStartTimeView().setX(Launcher.instance.margin * 5);
        pageState.player.getSongStartTimeView().setY(Launcher.instance.margin / 2f + (float) seekBarHeight);
        pageState.player.getSongStartTimeView().setTypeface(Launcher.instance.getTypeface());

        RelativeLayout.LayoutParams songEndRelativeLayoutParams = new RelativeLayout.LayoutParams(textWidth, textHeight);
        pageState.player.getSongEndTimeView().setLayoutParams(songEndRelativeLayoutParams);
        pageState.player.getSongEndTimeView().setText("00:00");
        pageState.player.getSongEndTimeView().setTextColor(defaultColor);
        pageState.player.getSongEndTimeView().setMaxLines(1);
        pageState.player.getSongEndTimeView().setEllipsize(TextUtils.TruncateAt.END);
        pageState.player.getSongEndTimeView().setX((Launcher.instance.screenWidth * 81) / 100F);
        pageState.player.getSongEndTimeView().setY(Launcher.instance.margin / 2f + (float) seekBarHeight);
        pageState.player.getSongEndTimeView().setTypeface(Launcher.instance.getTypeface());

        return musicPanel;
    }

    /**
     * Numbers: reducedWidth 960, barHeight 128, inner margin 24, cornerRadius 19, stroke 19 / 4 =
     * 4. Each call creates and registers a new bar and search view and adds the search view to
     * animatedViews, so homePanel and weatherView each get their own.
     */
    public final OutlinedTextLayout createSearchBar(Context context, int screenWidth, int screenHeight) {
        int originalWidth = screenWidth;
        int reducedWidth = originalWidth - (originalWidth / 9);

        int barHeight = screenHeight / 15;
        int margin = reducedWidth / 40;
        String barColor = Launcher.instance.getThemeColor();

        OutlinedTextLayout barView = new OutlinedTextLayout(context);
        // If width and height were both zero, the paint and path would stay unset.
        if (reducedWidth != 0 || barHeight != 0) {
            barView.size = reducedWidth / 50;
            barView.colorHex = barColor;
            (barView.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(barView.size / 4);
            // The CornerPathEffect rounds every corner of the outline with the same radius as the
            // inset.
            float cornerEffectRadius = barView.size;
            CornerPathEffect effect = new CornerPathEffect(cornerEffectRadius);
            barView.paint.setPathEffect(effect);
            // Outline of the bar, with the lower-left corner dropped by half a corner radius
            Path path = barView.path = new Path();
            int corner = barView.size;
            // With corner 19 and integer halving, the outline runs through (19, 9), (941, 9),
            // (941, 109) and (19, 119) before closing.
            path.moveTo(corner, corner / 2);
            barView.path.lineTo(reducedWidth - corner, corner / 2);
            barView.path.lineTo(reducedWidth - corner, barHeight - corner);
            barView.path.lineTo(corner, barHeight - corner / 2);
            barView.path.close();
        }

        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(reducedWidth, barHeight, 3f);
        barView.setLayoutParams(barParams);
        // Centres the bar by offset rather than by a layout rule: 540 - 480 = 60 px from the left,
        // and 1920 / 80 = 24 px down.
        barView.setX((screenWidth / 2.0f) - (reducedWidth / 2.0f));
        barView.setY(screenHeight / 80.0f);
        barView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.viewRegistry.register(barView);

        // Taps on the bar go to ShortcutClickListener with code 6.
        barView.setOnClickListener(new ShortcutClickListener(6));

        ImageView iconLeft = new ImageView(context);
        // The search icon's box is a sixth of the bar width by the bar height, 160 by 128 px,
        // centred in the bar, with the inner margin as padding.
        RelativeLayout.LayoutParams iconLeftParams = new RelativeLayout.LayoutParams(reducedWidth / 6, barHeight);
        iconLeftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLeft.setLayoutParams(iconLeftParams);
        iconLeft.setImageResource(R.drawable.search);
        iconLeft.setBackgroundColor(Color.TRANSPARENT);
        iconLeft.setPadding(margin, margin, margin, margin);
        barView.addView(iconLeft);

        boolean isAnimationEnabled = preferences.getBoolean(R.string.pref_key__animation_status, true);

        // The label is the bar width minus two icon boxes, 960 - 320 = 640 px wide. It has no
        // position rule, so it sits at the bar's top-left.
        SearchLabelView inputBar = new SearchLabelView(context, reducedWidth - (2 * (reducedWidth / 6)), barHeight, Launcher.instance.getTypeface(), isAnimationEnabled);
        inputBar.setLayoutParams(new RelativeLayout.LayoutParams(reducedWidth - (2 * (reducedWidth / 6)), barHeight));
        inputBar.setBackgroundColor(Color.TRANSPARENT);

        Launcher.viewRegistry.register(inputBar);

        if (Launcher.viewRegistry.animatedViews == null) {
            Launcher.viewRegistry.animatedViews = new ArrayList<>();
        }
        Launcher.viewRegistry.animatedViews.add(inputBar);

        barView.addView(inputBar);

        ImageView iconRight = new ImageView(context);
        new RelativeLayout.LayoutParams(reducedWidth / 6, barHeight).addRule(RelativeLayout.CENTER_VERTICAL);
        iconRight.setLayoutParams(iconLeftParams);
        iconRight.setImageResource(R.drawable.com_google_android_googlequicksearchbox);
        iconRight.setBackgroundColor(Color.TRANSPARENT);
        iconRight.setPadding(margin, margin, margin, margin);
        barView.addView(iconRight);
        return barView;
    }

    // Methods to show/hide musicPanel and switch pages
    public final void showMusicPage() {
        // Three cases: if the music page is hidden it is shown over the others and the music tab
        // shows the home image; if music is showing and home is hidden, home comes back; if both
        // are visible, nothing changes.
        if (musicPanel.getVisibility() != View.VISIBLE) {
            homePanel.setVisibility(View.GONE);
            weatherView.setVisibility(View.GONE);

            musicPanel.setVisibility(View.VISIBLE);

            musicTabIcon.setImageResource(R.drawable.home);
            // The weather tab image is reset here as well, so switching straight from weather to
            // music leaves only the music tab showing the home image.
            weatherTabIcon.setImageResource(R.drawable.weather_white);

        } else if (homePanel.getVisibility() != View.VISIBLE) {
            musicPanel.setVisibility(View.GONE);
            weatherView.setVisibility(View.GONE);

            homePanel.setVisibility(View.VISIBLE);

            musicTabIcon.setImageResource(R.drawable.music_node);
            weatherTabIcon.setImageResource(R.drawable.weather_white);
        }
    }

    /**
     * This mirrors showMusicPage for weatherView: the weather tab shows the home image while the
     * list is up, and a second call returns to homePanel.
     */
    public final void showWeatherPage() {
        // Same three cases as showMusicPage: a hidden weather view is shown, otherwise a hidden
        // home panel is restored, and nothing happens when both are visible.
        if (weatherView.getVisibility() != View.VISIBLE) {
            homePanel.setVisibility(View.GONE);
            musicPanel.setVisibility(View.GONE);

            weatherView.setVisibility(View.VISIBLE);

            weatherTabIcon.setImageResource(R.drawable.home);
            musicTabIcon.setImageResource(R.drawable.music_node);
        } else if (homePanel.getVisibility() != RelativeLayout.VISIBLE) {
            musicPanel.setVisibility(View.GONE);
            weatherView.setVisibility(View.GONE);

            homePanel.setVisibility(View.VISIBLE);

            weatherTabIcon.setImageResource(R.drawable.weather_white);
            musicTabIcon.setImageResource(R.drawable.music_node);
        }
    }
}
