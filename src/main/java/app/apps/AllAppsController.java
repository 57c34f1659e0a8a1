/*
 * Builds the whole app drawer inside the given layout, in a fixed order. The launchable apps are
 * loaded and sorted into searchPanel.apps first, because the letter sections are grouped from that
 * list. The top bar comes next, with the search icon, the hidden clear icon and the hidden field.
 * Below it sit two views over the same area: a scroll of letter sections and a hidden results
 * grid. The results list is handed to both ResultsAdapter and SearchTextWatcher. The search icon
 * toggles: it opens search when the field is hidden and otherwise acts as SearchClearListener in
 * mode 0.
 */
package app.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.icons.ArcIconView;
import app.icons.SquareIconView;
import app.index.AlphabetIndexView;
import app.index.ClickListener;
import app.launcher.menu.AppItemListener;
import app.launcher.menu.SearchClearListener;
import app.launcher.menu.SearchPanel;
import common.AppIconFactory;
import common.BadgeCounts;
import item.AppItemView;
import listeners.SearchTextWatcher;
import model.AppEntry;
import popup.PopupHolder;

/**
 * Builds the app list in a layout: the search bar, the launchable apps in sections by first letter
 * (label order), the search results and, through the results' rows, the long-press popup.
 */
public final class AllAppsController {
    /**
     * Shared by the results grid and the section cell arithmetic, so the two layouts always have
     * the same number of columns.
     */
    private static final int COLUMNS = 4;

    public final SearchPanel searchPanel;
    /**
     * One list object, passed by reference to ResultsAdapter and SearchTextWatcher; it is final,
     * so both keep seeing the same instance.
     */
    public final List<AppEntry> results = new ArrayList<>();

    public AllAppsController(RelativeLayout layout) {
        Launcher launcher = Launcher.instance;
        searchPanel = new SearchPanel();
        searchPanel.popupParent = layout;
        searchPanel.holder = new PopupHolder(layout, searchPanel, "GRID_TYPE");
        // Must come before addSections, which groups exactly the entries added here.
        searchPanel.apps.addAll(loadApps(launcher.getPackageManager()));

        // The bar height is half the icon size. Both top icons are bar x bar squares, and the
        // field's corner radius is bar / 2, which gives it fully rounded ends: an iconSize of 96
        // gives a 48 px bar and a 24 px radius.
        int bar = launcher.iconSize / 2;
        RelativeLayout top = new RelativeLayout(launcher);
        // The generated id lets below() anchor the scroll and the results grid under this bar with
        // RelativeLayout.BELOW.
        top.setId(View.generateViewId());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1, bar);
        topParams.setMargins(launcher.margin, launcher.spacing, launcher.margin, launcher.margin);
        top.setLayoutParams(topParams);
        searchPanel.topLayout = top;
        layout.addView(top);

        // The search icon is added first because the clear icon's LEFT_OF rule needs its id, and
        // the field in turn anchors on the clear icon's id.
        searchPanel.searchIcon = addIcon(top, R.drawable.search, bar, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        searchPanel.clearIcon = addIcon(top, android.R.drawable.ic_menu_close_clear_cancel, bar, RelativeLayout.LEFT_OF, searchPanel.searchIcon.getId());
        // The field fills whatever width is left of the clear icon; it starts GONE and only
        // openSearch shows it.
        EditText field = new EditText(launcher);
        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(-1, -1);
        fieldParams.addRule(RelativeLayout.LEFT_OF, searchPanel.clearIcon.getId());
        field.setLayoutParams(fieldParams);
        field.setHint(R.string.search);
        field.setPadding(launcher.margin, 0, launcher.margin, 0);
        AppIconFactory.styleText(field, 16, launcher.getTextColor(), null, launcher.getTypeface(), 1);
        AppIconFactory.setRoundedBackground(field, "00000000", launcher.getThemeColor(), launcher.margin / 5 + 1, bar / 2);
        field.setVisibility(View.GONE);
        searchPanel.searchField = field;
        top.addView(field);

        // The scroll and the results grid both fill the area below the bar and overlap; the grid
        // starts GONE, so the sections show first.
        ScrollView scroll = new ScrollView(launcher);
        LinearLayout sections = new LinearLayout(launcher);
        sections.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(sections);
        layout.addView(scroll, below(top));
        addSections(launcher, sections);

        RecyclerView list = new RecyclerView(launcher);
        list.setLayoutManager(new GridLayoutManager(launcher, COLUMNS));
        // The adapter gets the popup holder too, so every result row it creates can open the
        // long-press popup.
        list.setAdapter(new ResultsAdapter(results, searchPanel.holder));
        list.setVisibility(View.GONE);
        layout.addView(list, below(top));
        searchPanel.resultsList = list;
        // The watcher is only created here; openSearch attaches it to the field.
        searchPanel.textWatcher = new SearchTextWatcher(searchPanel, results, scroll);

        // The clear icon uses SearchClearListener mode 1, while the search icon's back action
        // below uses mode 0.
        searchPanel.clearIcon.setOnClickListener(new SearchClearListener(searchPanel, 1));
        // While the field is visible the search icon shows the back arrow that openSearch set, so
        // a tap closes search; otherwise it opens search.
        searchPanel.searchIcon.setOnClickListener(v -> {
            if (searchPanel.searchField.getVisibility() == View.VISIBLE) {
                new SearchClearListener(searchPanel, 0).onClick(v);
            } else {
                openSearch();
            }
        });
    }

    /** The launchable activities of the package manager, in label order. */
    private static List<AppEntry> loadApps(PackageManager pm) {
        List<AppEntry> apps = new ArrayList<>();
        // Only activities with MAIN plus LAUNCHER are listed, so a package with two launcher
        // activities gives two entries and a package with none gives no entry.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            apps.add(new AppEntry(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.activityInfo.name));
        }
        // The sort ignores case, so "camera" sorts after "Calendar". Because addSections groups
        // into a LinkedHashMap, this order also fixes the order of the sections.
        apps.sort((a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }

    /** Shows the field and the clear icon, and opens the keyboard on the field. */
    private void openSearch() {
        EditText field = searchPanel.searchField;
        field.setVisibility(View.VISIBLE);
        searchPanel.clearIcon.setVisibility(View.VISIBLE);
        searchPanel.searchIcon.setImageResource(R.drawable.arrow_back_white);
        field.addTextChangedListener(searchPanel.textWatcher);
        // The field is focused before showSoftInput, because the input method only opens for a
        // view that has focus.
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, 0);
        }
        // Shared static flag that marks the keyboard as open; searchActive marks this panel as
        // searching.
        BadgeCounts.keyboardOpen = true;
        searchPanel.searchActive = true;
    }

    /**
     * Creates an icon with a generated id so that other views can anchor on it. Any icon placed
     * LEFT_OF another starts GONE, so only the right-aligned search icon shows at first. A padding
     * of size / 6 on each side leaves two thirds for the image: 48 px gives 8 px of padding and a
     * 32 px image.
     */
    private static ImageView addIcon(RelativeLayout top, int image, int size, int rule, int anchor) {
        ImageView icon = new ImageView(top.getContext());
        icon.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(rule, anchor);
        icon.setLayoutParams(params);
        icon.setPadding(size / 6, size / 6, size / 6, size / 6);
        icon.setImageResource(image);
        icon.setVisibility(rule == RelativeLayout.LEFT_OF ? View.GONE : View.VISIBLE);
        top.addView(icon);
        return icon;
    }

    /**
     * Full-size params below the given view; the view must already have an id, or the rule has
     * nothing to anchor on.
     */
    private static RelativeLayout.LayoutParams below(View top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, top.getId());
        return params;
    }

    /** One AlphabetIndexView for each first letter ('#' for any other character), sized to the screen. */
    private void addSections(Launcher launcher, LinearLayout sections) {
        // The left eighth of the width is kept as gridLeft and the rest is split into COLUMNS
        // cells, each icon taking half a cell. For a width of 1080 this gives gridLeft 135,
        // cellSize 236, iconSize 118 and iconMargin 118.
        int width = launcher.screenWidth;
        int gridLeft = width / 8;
        int cellSize = (width - gridLeft) / COLUMNS;
        int iconSize = cellSize / 2;
        // The label height in pixels is the font size plus 11, in dp: a font size of 12 on a
        // density of 2 gives 46 px, so badgeRadius is 23.
        int labelPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, launcher.getFontSize() + 11, launcher.getResources().getDisplayMetrics());
        Map<String, List<AppEntry>> groups = new LinkedHashMap<>();
        // The cast is needed because searchPanel.apps is iterated as plain Objects; anything in it
        // that is not an AppEntry throws here.
        for (Object app : searchPanel.apps) {
            AppEntry entry = (AppEntry) app;
            // An empty label goes to "#". Otherwise the first character is uppercased, so "apps"
            // and "Alarm" share section "A", while any non-letter such as "7" also falls into "#".
            // The "#" section appears wherever its first member falls in sorted order.
            char first = entry.label.isEmpty() ? '#' : Character.toUpperCase(entry.label.charAt(0));
            groups.computeIfAbsent(Character.isLetter(first) ? String.valueOf(first) : "#", k -> new ArrayList<>()).add(entry);
        }
        for (Map.Entry<String, List<AppEntry>> group : groups.entrySet()) {
            AlphabetIndexView view = new AlphabetIndexView(launcher);
            view.columns = COLUMNS;
            view.width = width;
            view.gridLeft = gridLeft;
            view.cellSize = cellSize;
            view.iconSize = iconSize;
            view.iconMargin = cellSize - iconSize;
            view.scale = iconSize / 5f;
            // The label's baseline lies 1.9 badge radii under the icon, so the radius follows the label size.
            view.badgeRadius = labelPx / 2;
            // Row height is the icon plus four badge radii plus one margin: 118 + 4 × 23 + margin.
            view.rowHeight = iconSize + view.badgeRadius * 4 + launcher.margin;
            view.letterPaint = textPaint(Color.parseColor("#" + launcher.getThemeColor()));
            view.labelPaint = textPaint(launcher.getTextColor());
            view.badgePaint = textPaint(Color.WHITE);
            // Badge text is 1.2 radii high, so with a radius of 23 the count is drawn at 27.6 px.
            view.badgePaint.setTextSize(view.badgeRadius * 1.2f);
            view.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.bounds = new RectF();
            sections.addView(view, new LinearLayout.LayoutParams(width, 0));
            HashMap<String, Object> info = new HashMap<>();
            // The keys "SECTION_LIST" and "SECTION_ALPHABET" are the contract with
            // AlphabetIndexView.setApps and must match what it reads.
            info.put("SECTION_LIST", group.getValue());
            info.put("SECTION_ALPHABET", group.getKey());
            view.setApps(info);
            view.setOnClickListener(new ClickListener(view));
        }
    }

    private static TextPaint textPaint(int color) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** The search results: one icon a row, held by AppItemListener and tagged with the app. */
    static final class ResultsAdapter extends RecyclerView.Adapter<AppItemListener> {
        /**
         * The list is held as given, not copied, so whoever changes it must notify the adapter for
         * the grid to update.
         */
        final List<AppEntry> results;
        final PopupHolder holder;

        ResultsAdapter(List<AppEntry> results, PopupHolder holder) {
            this.results = results;
            this.holder = holder;
        }

        @Override
        public AppItemListener onCreateViewHolder(ViewGroup parent, int viewType) {
            Launcher launcher = Launcher.instance;
            int size = launcher.iconSize;
            common.IconConfig config = launcher.homeScreenBuilder.createIconConfig(size, size, 0, 0);
            config.paddingPercent = common.Preferences.SettingsPrefs.getIconPadding(config.paddingPercent);
            // iconTheme 1 gives an ArcIconView; any other value gives a SquareIconView.
            AppItemView row = launcher.iconTheme == 1 ? new ArcIconView(launcher, config, 0) : new SquareIconView(launcher, config);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // The side margins centre the icon in a column of screenWidth / COLUMNS: 1080 / 4 =
            // 270, and an icon of 96 gives (270 − 96) / 2 = 87. Math.max keeps the margin at 0
            // when the icon is wider than its column.
            int side = Math.max(0, launcher.screenWidth / COLUMNS - size) / 2;
            params.setMargins(side, launcher.margin, side, launcher.margin);
            row.setLayoutParams(params);
            return new AppItemListener(holder, row);
        }

        @Override
        public void onBindViewHolder(AppItemListener item, int position) {
            AppEntry app = results.get(position);
            AppItemView row = item.row;
            // Rows are recycled, so every config field and tag is overwritten on each bind, and
            // invalidate redraws the row with the new app.
            row.config.label = app.label;
            row.config.packageName = app.packageName;
            row.config.className = app.className;
            row.setTag(R.string.TAG_APP_NAME, app.label);
            row.setTag(R.string.TAG_APP_PACKAGE_NAME, app.packageName);
            row.setTag(R.string.TAG_APP_ACTIVITY_NAME, app.className);
            row.invalidate();
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }
}
