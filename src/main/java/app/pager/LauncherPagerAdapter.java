/*
 * Supplies pages to a ViewPager in one of four modes, chosen by the constructor that runs: the
 * launcher's home pages, a fixed music-and-weather pair, a row of settings tiles, or a row of
 * scaled-down theme previews. Each constructor records a mode number and the object it was given,
 * then builds every page up front into a list stored outside the adapter: the launcher's pages,
 * the holder's pages, the static SettingsPanel tiles, or the panel's tiles. The PagerAdapter
 * overrides switch on that mode and only attach or detach those stored views, so no page is built
 * when the pager asks for it. For launcher pages, createPage picks each page's content from
 * indices held by the home screen builder, and reattaches views kept by the notes and quotes
 * holders.
 */
package app.pager;

import common.AppIconFactory;

import common.BadgeCounts;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;
import com.lwsipl.innovational.launcher.customkeyboard.CustomKeyboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.apps.AllAppsController;
import app.data.SlotData;
import app.home.HomeScreenBuilder;
import app.icons.HexagonView;
import app.icons.RingFrameFactory;
import app.launcher.menu.ShortcutClickListener;
import app.music.MusicViewHolder;
import app.notes.NotesViewHolder;
import app.quotes.QuotesViewHolder;
import app.tiles.ColorPickerView;
import app.tiles.PagePanel;
import app.tiles.PaddingSlider;
import app.tiles.PreviewUtils;
import app.tiles.SettingsPanel;
import app.tiles.IconPaddingChangeListener;
import app.tiles.SliderTouchListener;
import app.tiles.ThemePreviewBuilder;
import app.tiles.ThemePreviewClickListener;
import app.ui.ColorSelectListener;
import geometry.AngleMath;
import app.weather.WeatherPageBuilder;
import app.widget.DotView;
import app.widget.NoteView;
import app.widget.ShapeTextLayout;
import app.widget.ShapeView;

import java.util.ArrayList;

public final class LauncherPagerAdapter extends PagerAdapter
{
	/**
	 * Mode read by every override: 0 for launcher home pages, 1 for the music and weather pair, 2
	 * for settings tiles, 3 for theme previews.
	 */
	public final int pageType;
	/**
	 * The object passed to the constructor; the overrides and createPage cast it back to the type
	 * that matches pageType, so the two fields must stay paired.
	 */
	public final Object source;

	/**
	 * Fills launcher.pages with one page per index from 0 to pageCount - 1. createPage reads
	 * this.source, so source must be assigned before the loop. lastPageIndex ends at pageCount -
	 * 1; with a pageCount of 0 the list stays empty and lastPageIndex keeps its old value.
	 */
	public LauncherPagerAdapter(Launcher launcher)
	{
		this.pageType = 0;
		this.source = launcher;

		// Cleared first so that building a new adapter replaces the earlier pages instead of
		// appending after them.
		launcher.pages.clear();

		for (int i = 0; i < launcher.homeScreenBuilder.pageCount; i++)
		{
			launcher.pages.add(createPage(i));
			launcher.lastPageIndex = i;
		}
	}

	/**
	 * Always produces exactly two pages, which is why getCount returns the constant 2 for this
	 * mode. The holder only supplies the list to fill; both pages come from newly created builder
	 * objects, not from the holder itself.
	 */
	public LauncherPagerAdapter(MusicViewHolder holder)
	{
		this.pageType = 1;
		this.source = holder;

		// Unchecked cast: the list is treated as holding RelativeLayout pages, and each built page
		// is cast to RelativeLayout before it is added, so a builder that returns another view
		// type fails here with ClassCastException.
		ArrayList<RelativeLayout> pages = (ArrayList<RelativeLayout>) holder.pages;
		pages.clear();

		// Music first, weather second; instantiateItem indexes this list by position, so this
		// order is the order the pager shows.
		pages.add((RelativeLayout) new MusicViewHolder(1).buildPage());
		pages.add((RelativeLayout) new WeatherPageBuilder(3).buildPage());
	}

	/**
	 * Builds panel.count tiles, one for each entry of panel.slots, so slots must hold at least
	 * count entries. Each tile is a page as wide as the panel that holds a miniature home screen:
	 * a framed screen with an 8 by 4 icon grid and a 4-icon dock, sized from the preview image's
	 * aspect ratio. A tap on the preview goes to a ThemePreviewClickListener bound to the panel.
	 */
	public LauncherPagerAdapter(PagePanel panel)
	{
		this.pageType = 3;
		this.source = panel;

		panel.tiles.clear();

		// One scaled-down theme preview per slot
		for (int i = 0; i < panel.count; i++)
		{
			ArrayList tiles = panel.tiles;
			PagePanel owner = (PagePanel) this.source;
			// The preview takes 56% of the panel width, and the frame is later shifted right by
			// 22%, leaving equal 22% margins on both sides: for a 1080 px panel, previewWidth is
			// 604 and the frame starts at 237.6.
			int previewWidth = owner.width * 56 / 100;
			// owner.height * 56 / 100 runs in int arithmetic before widening to float, so the
			// fraction is dropped: a height of 1921 gives 1075, not 1075.76.
			float seatHeight = owner.height * 56 / 100;
			float seatWidth = previewWidth;

			RelativeLayout tile = new RelativeLayout(owner.context);
			// -1 is MATCH_PARENT, so each tile is the panel's width and the pager's height; colour
			// 0 below is fully transparent.
			ViewGroup.MarginLayoutParams tileParams = new LinearLayout.LayoutParams(owner.width, -1);
			tile.setLayoutParams(tileParams);
			tileParams.setMargins(0, 0, 0, 0);
			tile.setBackgroundColor(0);
			tile.setGravity(49);

			RelativeLayout previewSeat = new RelativeLayout(owner.context);
			// The height is seatHeight divided and then multiplied by seatWidth, which equals
			// seatHeight up to float rounding. The seat is therefore 56% of the panel height and
			// is centred in the tile (rule 13 is CENTER_IN_PARENT).
			RelativeLayout.LayoutParams seatParams = new RelativeLayout.LayoutParams(owner.width, (int) (seatHeight / seatWidth * seatWidth));
			seatParams.addRule(13);
			previewSeat.setLayoutParams(seatParams);
			tile.addView(previewSeat);

			ThemePreviewBuilder preview = new ThemePreviewBuilder();
			// Grid names start at index 4 because the dock uses names 0 to 3. The grid loop
			// advances nameIndex up to 35, so fillIconNames must supply at least 36 names.
			preview.nameIndex = 4;
			int panelWidth = owner.width;
			SlotData slot = (SlotData) owner.slots.get(i);
			preview.previewWidth = previewWidth;
			preview.slot = slot;
			// Runs before the code below, which reads preview.theme and the preview image sizes.
			preview.loadTheme();

			// Only the currently selected theme updates its slot from the loaded theme. primary
			// and secondary are overwritten only when they are non-empty, and secondary is wrapped
			// as a single-row 2D array; extra is copied with no check.
			if (slot.id == Launcher.instance.getSelectedThemeId()) {
				if (preview.theme.getPrimary().length > 0) {
					slot.primary = preview.theme.getPrimary();
				}
				if (preview.theme.getSecondary().length > 0) {
					slot.secondary = new String[][]{preview.theme.getSecondary()};
				}
				slot.extra = preview.theme.getExtra();
			}

			// Float division keeps the ratio fractional. The frame height is the preview width
			// times this ratio, so each preview keeps the image's proportions.
			float aspectRatio = (float) preview.imageHeight / preview.imageWidth;
			int frameWidth = preview.previewWidth;
			int frameHeight = preview.previewHeight = (int) (frameWidth * aspectRatio);
			preview.frameWidth = frameWidth;
			preview.frameHeight = frameHeight;
			// Nested sizing: the screen is 94% of the frame, the icon grid is 80% of the screen,
			// and a cell is 25% of the grid, so four cells span the grid width. For a 604 px
			// frame: inner 567, grid 453, cell 113, and four cells take 452.
			int innerWidth = frameWidth * 94 / 100;
			preview.innerWidth = innerWidth;
			preview.innerHeight = (int) (innerWidth * aspectRatio);
			preview.cellSize = (preview.gridWidth = innerWidth * 80 / 100) * 25 / 100;
			// A new list is filled on every pass, so each preview reads names in the same order.
			PreviewUtils.fillIconNames(preview.iconNames = new ArrayList<>());

			RelativeLayout frame = new RelativeLayout(preview.context);
			frame.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, preview.previewHeight));
			frame.setX(panelWidth * 22 / 100.0f);

			RelativeLayout screen = new RelativeLayout(preview.context);
			RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(preview.innerWidth, preview.innerHeight);
			screen.setLayoutParams(screenParams);
			// The screen sits 3% of its own height below the frame's top and is centred
			// horizontally (rule 14).
			screen.setY(preview.innerHeight * 3 / 100.0f);
			screenParams.addRule(14);

			int rowHeight = preview.cellSize * 100 / 100;
			RelativeLayout grid = new RelativeLayout(preview.context);
			// Eight rows of one cell each. The grid is aligned to the bottom (rule 12) and then
			// raised by 1.5 cells, while the dock below is 1.2 cells tall at the bottom, which
			// leaves 0.3 cells between them.
			RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(preview.gridWidth, preview.cellSize * 8);
			grid.setLayoutParams(gridParams);
			gridParams.addRule(14);
			gridParams.addRule(12);
			grid.setY(-preview.cellSize * 150 / 100.0f);

			int iconSize = preview.cellSize;
			// The inner loop allows 20 passes but breaks whenever iconCount reaches a multiple of
			// 4. Starting from 4, row 0 adds icons until iconCount is 8 and row 1 until 12, and so
			// on, so every row holds exactly 4 icons and the 8 rows use names 4 to 35.
			int iconCount = 4;
			for (int row = 0; row < 8; row++)
			{
				LinearLayout rowLayout = new LinearLayout(preview.context);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
				rowLayout.setOrientation(0);
				// Rows are stacked by translation, with row n at n * rowHeight, because a
				// RelativeLayout places children that have no rules at its top-left corner.
				rowLayout.setY(rowHeight * row);
				for (int column = 4; column < 24; column++)
				{
					String iconName = (String) preview.iconNames.get(preview.nameIndex);
					preview.nameIndex++;
					rowLayout.addView(preview.createIcon(iconSize, iconName));
					iconCount++;
					if (iconCount % 4 == 0) {
						break;
					}
				}
				grid.addView(rowLayout);
			}
			screen.addView(grid);

			int dockIconSize = preview.cellSize;
			RelativeLayout dock = new RelativeLayout(preview.context);
			// The dock is 1.2 cells tall and its row is one cell tall; dockIconSize * 100 / 100 is
			// just dockIconSize.
			RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(preview.gridWidth, dockIconSize * 120 / 100);
			dock.setLayoutParams(dockParams);
			dockParams.addRule(12);
			dockParams.addRule(14);

			LinearLayout dockRow = new LinearLayout(preview.context);
			dockRow.setLayoutParams(new LinearLayout.LayoutParams(preview.gridWidth, dockIconSize * 100 / 100));
			dockRow.setOrientation(0);
			AppIconFactory.setRoundedBackground(dockRow, "00262626", "00000000", 0, dockIconSize * 30 / 100);
			dock.addView(dockRow);
			// The dock always shows the first four names, which the grid skipped by starting
			// nameIndex at 4.
			for (int column = 0; column < 4; column++)
			{
				dockRow.addView(preview.createIcon(dockIconSize, (String) preview.iconNames.get(column)));
			}
			screen.addView(dock);

			frame.addView(screen);
			// Added after the screen, so the frame and then the bar draw on top of the miniature
			// screen. The bar is 83% of the frame width and 3.2% of the frame height.
			frame.addView(PreviewUtils.createFrame(preview.frameWidth, preview.frameHeight));
			View bar = PreviewUtils.createBar(preview.frameWidth * 83 / 100, preview.frameHeight * 32 / 1000);
			bar.setY(preview.scale * 3.0f);
			frame.addView(bar);
			previewSeat.addView(frame);
			previewSeat.setOnClickListener(new ThemePreviewClickListener(owner, 6));

			tiles.add(tile);
		}
	}

	/**
	 * Builds panel.count tiles into the static SettingsPanel.tiles list, so clearing it here
	 * empties it for every reader of that list. The kind of each tile comes from panel.labels at
	 * panel.index, which advances once per tile and is not reset here. Labels are therefore
	 * consumed from the current index onward, and the list must hold at least index + count
	 * entries.
	 */
	public LauncherPagerAdapter(SettingsPanel panel)
	{
		this.pageType = 2;
		this.source = panel;

		SettingsPanel.tiles.clear();

		for (int i = 0; i < panel.count; i++)
		{
			ArrayList tiles = SettingsPanel.tiles;
			RelativeLayout tile = new RelativeLayout(panel.context);
			// A switch on a String throws NullPointerException for a null label. Unknown labels
			// get a plain tile, as ICON_COLOR does.
			String label = (String) panel.labels.get(panel.index);

			switch (label) {
				case "ICON_COLOR":
					tile = panel.createPlainTile();
					break;

				case "BG_COLOR":
					tile = panel.createColorTile();
					break;

				case "NEON_GRADIENT":
					tile = new RelativeLayout(panel.context);
					AngleMath.setSize(-1, -1, tile);

					// The sizes fit two rows of seven swatches with gaps the size of the margin.
					// The margin is 2.8% of the screen width, and the picker leaves one margin on
					// each side. Six gaps sit between seven swatches, and the height is two
					// swatches plus three margins. For a 1080 px screen: margin 30.24, pickerWidth
					// 1019, colorSize 119, height 328.
					float pickerScreenWidth = Launcher.instance.screenWidth;
					float pickerMargin = 0.028f * pickerScreenWidth;
					int pickerWidth = (int) (pickerScreenWidth - 2.0f * pickerMargin);
					int colorSize = (int) ((pickerWidth - 6.0f * pickerMargin) / 7.0f);

					ColorPickerView colorPicker = new ColorPickerView(panel.context, colorSize, pickerMargin);
					RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(pickerWidth, (int) (pickerMargin * 3.0f + (colorSize * 2)));
					colorPicker.setLayoutParams(pickerParams);
					pickerParams.addRule(14);
					colorPicker.setBackgroundColor(0);
					tile.addView(colorPicker);

					// Only the first secondary entry is preselected; with an empty secondary
					// array, setColorCode is not called.
					if (panel.slot.secondary.length > 0) {
						colorPicker.setColorCode(panel.slot.secondary[0]);
					}
					colorPicker.setOnColorSelectListener(new ColorSelectListener(panel, colorPicker, 5));
					break;

				case "ICON_GRADIENT":
				case "BG_GRADIENT":
					tile = panel.createGradientTile();
					break;

				case "ICON_PADDING":
					tile = new RelativeLayout(panel.context);
					tile.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

					// The slider spans the screen less 20 dp on each side, and its height is 16%
					// of its width. On a 1080 px screen at density 3: margin 60, width 960, height
					// 153.
					int sliderMargin = AppIconFactory.dpToPx(20.0f);
					int sliderWidth = Launcher.instance.screenWidth - sliderMargin * 2;

					PaddingSlider slider = new PaddingSlider(panel.context);
					slider.value = 0.0f;
					// Clears the will-not-draw flag so the platform does not skip the slider's own
					// onDraw.
					slider.setWillNotDraw(false);
					// Paint flag 1 is ANTI_ALIAS_FLAG; colour -1 is opaque white, so the outline
					// is a white 3 px stroke.
					slider.strokePaint = new Paint(1);
					slider.strokePaint.setColor(-1);
					slider.strokePaint.setStyle(Paint.Style.STROKE);
					slider.strokePaint.setStrokeWidth(3.0f);
					slider.bounds = new RectF();

					slider.titlePaint = new TextPaint(1);
					// Unit 1 is COMPLEX_UNIT_DIP, so 14 dp is converted to pixels. The value is
					// cast to int before setTextSize, which drops fractional pixels; the value
					// paint below does the same with 10 dp.
					float titleTextSize = TypedValue.applyDimension(1, 14.0f, slider.getResources().getDisplayMetrics());
					slider.titlePaint.setColor(-1);
					slider.titlePaint.setTextSize((int) titleTextSize);
					slider.titlePaint.setTextAlign(Paint.Align.LEFT);
					slider.titlePaint.setTypeface(Launcher.instance.getTypeface());

					slider.valuePaint = new TextPaint(1);
					float valueTextSize = TypedValue.applyDimension(1, 10.0f, slider.getResources().getDisplayMetrics());
					slider.valuePaint.setColor(-1);
					slider.valuePaint.setTextSize((int) valueTextSize);
					slider.valuePaint.setTextAlign(Paint.Align.CENTER);
					slider.valuePaint.setTypeface(Launcher.instance.getTypeface());

					slider.setOnTouchListener(new SliderTouchListener(panel.context, slider, 3));

					RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(sliderWidth, (sliderWidth * 16) / 100);
					// The left margin equals the side margin and the top margin is 10 dp; rule 15
					// centres the slider vertically in the tile.
					sliderParams.setMargins(sliderMargin, AppIconFactory.dpToPx(10), 0, 0);
					slider.setLayoutParams(sliderParams);
					sliderParams.addRule(15);
					tile.addView(slider);

					// Seeds the slider from the slot's stored extra value before the change
					// listener is attached.
					slider.setIconPaddingValue(panel.slot.extra);
					slider.setOnIconPaddingChange(new IconPaddingChangeListener(panel, 7));
					break;

				default:
					tile = panel.createPlainTile();
					break;
			}

			// Advanced once per tile of any kind, which keeps labels and tiles in step.
			panel.index++;
			tiles.add(tile);
		}
	}

	/**
	 * Left empty, so the pager's end-of-update step does nothing in any mode.
	 */
	@Override
	public final void finishUpdate(ViewGroup container)
	{
	}

	/**
	 * Every page type uses the page view itself as the key, so the object received here is the
	 * view to detach. Pages are reused from stored lists, and a view that still has a parent
	 * cannot be added again, so this removal must happen before instantiateItem adds the same page again.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		switch (this.pageType) {
			case 0:
			case 1:
			case 2:
			case 3:
				container.removeView((View) object);
				break;

			default:
				break;
		}
	}

	/**
	 * Counts come from the same sources the constructors used: pageCount, the constant 2, or the
	 * panel's count. The stored lists match these counts only while the values stay what they were
	 * at construction; a larger count would make instantiateItem read past the list.
	 */
	@Override
	public final int getCount()
	{
		switch (this.pageType) {
			case 0:
				return ((Launcher) this.source).homeScreenBuilder.pageCount;

			case 1:
				return 2;

			case 2:
				return ((SettingsPanel) this.source).count;

			case 3:
				return ((PagePanel) this.source).count;

			default:
				return 0;
		}
	}

	/**
	 * Reattaches a page that is already built and returns it as the key, which isViewFromObject
	 * compares by identity. Every mode calls addView on the stored view, so the page must have no
	 * parent at this point, which destroyItem ensures.
	 */
	@Override
	public final RelativeLayout instantiateItem(ViewGroup container, int position)
	{
		RelativeLayout page;

		switch (this.pageType) {
			case 0:
				page = (RelativeLayout) ((Launcher) this.source).pages.get(position);
				container.addView(page);
				// A new touch listener is attached each time the page is instantiated.
				// setOnTouchListener replaces any earlier listener, so listeners do not pile up.
				page.setOnTouchListener(new LauncherTouchListener(this, Launcher.instance, 1));
				break;

			case 1:
				page = (RelativeLayout) ((ArrayList) ((MusicViewHolder) this.source).pages).get(position);
				container.addView(page);
				break;

			case 2:
				// Reads the static list, so the last SettingsPanel constructor to run decides what
				// this adapter shows.
				page = (RelativeLayout) SettingsPanel.tiles.get(position);
				container.addView(page);
				break;

			case 3:
				page = (RelativeLayout) ((PagePanel) this.source).tiles.get(position);
				container.addView(page);
				break;

			default:
				return null;
		}

		return page;
	}

	/**
	 * Identity comparison works because instantiateItem returns the page view itself as the key.
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		switch (this.pageType) {
			case 0:
			case 1:
			case 2:
			case 3:
				return view == object;

			default:
				return false;
		}
	}

	/**
	 * Builds the page for one index. The checks run in a fixed order: the app-list page (dock or
	 * side) wins over everything, then the main layout at homePageIndex, the notes page at 0, the
	 * quotes page at quotesPage, null at noIndex, and a blank white page for any other index.
	 */
	public final RelativeLayout createPage(int offset)
	{
		// Gets the inflater from the application context's system services. source must be a
		// Launcher, so this method works only in mode 0.
		LayoutInflater inflater = (LayoutInflater) ((Launcher) this.source).getApplicationContext().getSystemService("layout_inflater");
		String authorName;

		// With the dock list type, this page wraps the main layout in a sliding panel. Collapsed,
		// the panel shows a dock strip of dockHeight; sliding it up reveals the all-apps layout,
		// which starts fully transparent. buildMainLayout is called here too, so it runs a second
		// time when homePageIndex names a different page.
		if (((Launcher) this.source).homeScreenBuilder.appListType.equals("THEME_APP_LIST_TYPE_DOCK")
				&& ((Launcher) this.source).homeScreenBuilder.appListPageIndex == offset) {
			RelativeLayout dockLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_default_dock, null);
			Launcher launcher = (Launcher) this.source;
			RelativeLayout dockSeat = (RelativeLayout) dockLayout.findViewById(R.id.dockSeat);
			dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(-1, launcher.dockHeight));

			// An arrow_down image rotated 180 degrees, a square two spacings wide, centred
			// horizontally three spacings below the dock top.
			ImageView dockIcon = new ImageView(Launcher.instance);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
			iconParams.setMargins(0, Launcher.instance.spacing * 3, 0, 0);
			iconParams.addRule(14);
			iconParams.addRule(10);
			dockIcon.setLayoutParams(iconParams);
			dockIcon.setImageResource(R.drawable.arrow_down);
			dockIcon.setRotation(180.0f);
			dockSeat.addView(dockIcon);

			// The panel is stored on the launcher. Its collapsed height equals the dock seat's
			// height, so only the seat shows while the panel is collapsed.
			launcher.slidingPanel = (SlidingUpPanelLayout) dockLayout.findViewById(R.id.sliding_layout_base);
			launcher.slidingPanel.setPanelHeight(launcher.dockHeight);
			launcher.slidingPanel.setShadowHeight(0);
			if (launcher.slidingPanel != null) {
				launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}

			launcher.allAppsLayout = (RelativeLayout) dockLayout.findViewById(R.id.slidingLayoutAllApps);
			launcher.allAppsLayout.setAlpha(0.0f);

			RelativeLayout fragmentHome = (RelativeLayout) dockLayout.findViewById(R.id.fragmentHomeBase);
			SlidingUpPanelLayout panelLayout = launcher.slidingPanel;
			DockPanelSlideListener slideListener = new DockPanelSlideListener(launcher, dockSeat);
			panelLayout.addPanelSlideListener(slideListener);
			// allAppsController is replaced on every rebuild and bound to the layout inside this
			// page.
			launcher.allAppsController = new AllAppsController(launcher.allAppsLayout);
			View mainLayout = launcher.homeScreenBuilder.buildMainLayout();
			fragmentHome.addView(mainLayout);
			// This listener gets 0 as its last argument, while instantiateItem passes 1 for whole
			// pages.
			mainLayout.setOnTouchListener(new LauncherTouchListener(launcher, Launcher.instance, 0));

			return dockLayout;

		} else {

			// With the side list type, the app-list page is an empty layout handed to a new
			// AllAppsController.
			if (((Launcher) this.source).homeScreenBuilder.appListType.equals("THEME_APP_LIST_TYPE_SIDE")
					&& ((Launcher) this.source).homeScreenBuilder.appListPageIndex == offset) {
				RelativeLayout sideLayout = new RelativeLayout(Launcher.instance);
				AngleMath.setSize(-1, -1, sideLayout);
				((Launcher) this.source).allAppsController = new AllAppsController(sideLayout);
				return sideLayout;

			} else {
				if (((Launcher) this.source).homeScreenBuilder.homePageIndex == offset) {
					// The page at homePageIndex is the main layout itself, not wrapped in another
					// container.
					return ((Launcher) this.source).homeScreenBuilder.buildMainLayout();

				} else {
					HomeScreenBuilder homeBuilder;
					// Page 0 is the notes page. Its views come from the notes holder kept in
					// pageState, and this branch detaches, resizes and refills them each time it
					// runs.
					if (offset == 0) {
						homeBuilder = ((Launcher) this.source).homeScreenBuilder;
						// The keyboard is created only when hasKeyboard is true. The
						// registerEditText calls below test the same condition, so they reach a
						// keyboard created in this same call.
						if (AppIconFactory.hasKeyboard()) {
							homeBuilder.keyboard = new CustomKeyboard(homeBuilder.activity, homeBuilder.context, R.xml.qwerty_layout);
						}

						RelativeLayout mainPage = new RelativeLayout(homeBuilder.context);
						mainPage.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
						// Both bars are added first, so views added after them draw over them. On
						// a 1920 px screen the bottom bar receives 1680 as its third argument.
						mainPage.addView(HomeScreenBuilder.createFlippedBar(Launcher.instance.screenWidth,
								Launcher.instance.screenHeight, homeBuilder.context, Launcher.instance.getThemeColor()));
						mainPage.addView(HomeScreenBuilder.createBottomBar(Launcher.instance.screenWidth,
								Launcher.instance.screenHeight, Launcher.instance.screenHeight - Launcher.instance.screenHeight / 8, homeBuilder.context,
								Launcher.instance.getThemeColor()));

						View notesFullScreen = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getNotesFullScreenBV();
						notesFullScreen.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
						// A view can have only one parent, and the holder's view may still be in
						// an earlier notes page. It is removed from that parent first, because
						// addView throws IllegalStateException for a child that already has a
						// parent.
						if (((NotesViewHolder) homeBuilder.pageState.notesHolder).getNotesFullScreenBV().getParent() != null) {
							((ViewGroup) ((NotesViewHolder) homeBuilder.pageState.notesHolder).getNotesFullScreenBV().getParent()).removeView(((NotesViewHolder) homeBuilder.pageState.notesHolder).getNotesFullScreenBV());
						}
						mainPage.addView(notesFullScreen);

						RelativeLayout addNoteButton = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getAddNoteStartButtonBV();
						// The start button is a square a quarter of the screen width, centred
						// (rule 13): 270 px on a 1080 px screen, holding a 108 px dot. This method
						// sizes and fills the holder's views but does not add them to mainPage.
						RelativeLayout.LayoutParams addNoteParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 25 / 100, Launcher.instance.screenWidth * 25 / 100);
						addNoteParams.addRule(13);
						addNoteButton.setLayoutParams(addNoteParams);

						LinearLayout addNoteLayout = new LinearLayout(homeBuilder.context);
						addNoteLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
						// Gravity 17 is CENTER and orientation 1 is vertical, so the label sits
						// above the dot and both are centred.
						addNoteLayout.setGravity(17);
						addNoteLayout.setPadding(Launcher.instance.spacing, Launcher.instance.spacing,
								Launcher.instance.spacing, Launcher.instance.spacing);
						addNoteLayout.setOrientation(1);
						addNoteButton.addView(addNoteLayout);

						TextView addNoteText = new TextView(homeBuilder.context);
						RelativeLayout.LayoutParams addNoteTextParams = new RelativeLayout.LayoutParams(-1, -2);
						addNoteTextParams.addRule(13);
						addNoteText.setGravity(17);
						addNoteText.setLayoutParams(addNoteTextParams);
						addNoteText.setPadding(5, Launcher.instance.spacing, 5, 5);
						addNoteText.setText(homeBuilder.context.getResources().getString(R.string.addnote));
						AppIconFactory.styleText(addNoteText, 20, Launcher.instance.getTextColor(),
								Launcher.instance.ellipsizeMode, Launcher.instance.getTypeface(), 1);
						addNoteLayout.addView(addNoteText);

						DotView addNoteDot = new DotView(Launcher.instance.screenWidth * 10 / 100,
								Launcher.instance.screenWidth * 10 / 100, homeBuilder.context, Launcher.instance.getThemeColor());
						RelativeLayout.LayoutParams addNoteDotParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 10 / 100, Launcher.instance.screenWidth * 10 / 100);
						addNoteDotParams.addRule(13);
						addNoteDot.setLayoutParams(addNoteDotParams);
						int addNoteIconPadding = Launcher.instance.spacing;
						addNoteLayout.addView(addNoteDot);
						addNoteDot.setBackgroundColor(0);
						// Registered in the launcher's shared themedViews collection, like every
						// theme-coloured shape built in this method.
						Launcher.themedViews.register(addNoteDot);

						ImageView addNoteIcon = new ImageView(homeBuilder.context);
						RelativeLayout.LayoutParams addNoteIconParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 10 / 100, Launcher.instance.screenWidth * 10 / 100);
						addNoteIconParams.addRule(13);
						addNoteIcon.setLayoutParams(addNoteIconParams);
						addNoteIcon.setImageResource(R.drawable.add);
						addNoteIcon.setPadding(addNoteIconPadding, addNoteIconPadding,
								addNoteIconPadding, addNoteIconPadding);
						addNoteDot.addView(addNoteIcon);

						// The dialog is laid out in rows a tenth of the screen height tall: the
						// overlay and the save button share row 0, the title fills row 1, and the
						// description starts at row 2. On a 1920 px screen a row is 192 px.
						int rowHeight = Launcher.instance.screenHeight / 10;

						RelativeLayout addNotesDialog = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getAddNotesDialogBV();
						addNotesDialog.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
						// -16777216 is opaque black. The themed background is inserted at child
						// index 0 so it draws beneath the dialog's other children.
						addNotesDialog.setBackgroundColor(-16777216);
						ShapeTextLayout dialogBackground = new ShapeTextLayout(homeBuilder.context, Launcher.instance.getThemeColor());
						dialogBackground.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
						dialogBackground.setBackgroundColor(0);
						Launcher.themedViews.register(dialogBackground);
						addNotesDialog.addView(dialogBackground, 0);

						// The overlay leaves one row-height of width free on the right, which the
						// square save button fills because it is aligned to the right edge (rule
						// 11).
						NoteView noteOverlay = new NoteView(Launcher.instance.screenWidth - rowHeight, rowHeight, 1, homeBuilder.context, Launcher.instance.getTypeface());
						noteOverlay.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth - rowHeight, rowHeight));
						noteOverlay.setBackgroundColor(0);
						Launcher.themedViews.register(noteOverlay);
						addNotesDialog.addView(noteOverlay);

						RelativeLayout saveNoteButton = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getSaveNoteButtonBV();
						RelativeLayout.LayoutParams saveNoteParams = new RelativeLayout.LayoutParams(rowHeight, rowHeight);
						saveNoteButton.setLayoutParams(saveNoteParams);
						saveNoteParams.addRule(11);
						ImageView saveNoteIcon = new ImageView(homeBuilder.context);
						RelativeLayout.LayoutParams saveNoteIconParams = new RelativeLayout.LayoutParams(-1, -1);
						saveNoteIconParams.addRule(13);
						saveNoteIcon.setLayoutParams(saveNoteIconParams);
						saveNoteIcon.setImageResource(R.drawable.right_check);
						saveNoteIcon.setPadding(Launcher.instance.spacing, Launcher.instance.spacing,
								Launcher.instance.spacing, Launcher.instance.spacing);
						saveNoteButton.addView(saveNoteIcon);

						((NotesViewHolder) homeBuilder.pageState.notesHolder).getTitleEditTextBV().removeAllViews();
						RelativeLayout titleEditorContainer = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getTitleEditTextBV();
						titleEditorContainer.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, rowHeight));
						titleEditorContainer.setY((float) rowHeight);

						ShapeTextLayout titleBackground = new ShapeTextLayout(homeBuilder.context, Launcher.instance.getThemeColor());
						// The background is one spacing shorter than the row, which leaves a gap
						// above the description.
						titleBackground.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, rowHeight - Launcher.instance.spacing));
						titleBackground.setBackgroundColor(0);
						Launcher.themedViews.register(titleBackground);
						titleEditorContainer.addView(titleBackground, 0);

						EditText titleEditText = new EditText(homeBuilder.context);
						titleEditText.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
						titleEditText.setHint(homeBuilder.context.getResources().getString(R.string.title));
						// -3355444 is the opaque light grey 0xFFCCCCCC used for the hint, while
						// entered text is white; gravity 16 centres the text vertically.
						titleEditText.setHintTextColor(-3355444);
						titleEditText.setY((float) (Launcher.instance.spacing) / 4.0f);
						titleEditText.setTypeface(Launcher.instance.getTypeface());
						titleEditText.setBackgroundColor(0);
						titleEditText.setGravity(16);
						titleEditText.setPadding(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2,
								Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
						titleEditText.setTextColor(-1);
						titleBackground.addView(titleEditText);

						if (AppIconFactory.hasKeyboard()) {
							homeBuilder.keyboard.registerEditText(titleEditText);
						}

						((NotesViewHolder) homeBuilder.pageState.notesHolder).getDescriptionEditTextBV().removeAllViews();
						RelativeLayout descEditorContainer = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getDescriptionEditTextBV();
						descEditorContainer.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1));
						descEditorContainer.setY((float) (rowHeight + rowHeight));
						// The container starts two rows down and is never shorter than two rows.
						descEditorContainer.setMinimumHeight(rowHeight + rowHeight);

						// The maximum height comes from AngleMath.computeDimension over the screen
						// width and 71% of the screen height, less the status bar height. The same
						// value goes to the container's setSize and to the editor's setMaxHeight.
						int descAreaHeight = Launcher.instance.screenHeight * 71 / 100;
						int descMaxHeight = AngleMath.computeDimension(Launcher.instance.screenWidth,
								55, 100, descAreaHeight) - AppIconFactory.getStatusBarHeight();

						RelativeLayout descContainer = new RelativeLayout(homeBuilder.context);
						AngleMath.setSize(-1, descMaxHeight, descContainer);
						descEditorContainer.addView(descContainer, 0);
						descContainer.setBackgroundColor(0);

						EditText descEditText = new EditText(homeBuilder.context);
						descEditText.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
						descEditText.setHint(homeBuilder.context.getResources().getString(R.string.description));
						descEditText.setTypeface(Launcher.instance.getTypeface());
						descEditText.setHintTextColor(-3355444);
						descEditText.setBackgroundColor(0);
						// 8388611 is Gravity.START. The editor is at least two rows tall and at
						// most descMaxHeight.
						descEditText.setGravity(8388611);
						descEditText.setPadding(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2,
								Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
						descEditText.setTextColor(-1);
						descEditText.setMinimumHeight(rowHeight + rowHeight);
						descEditText.setMaxHeight(descMaxHeight);
						descContainer.addView(descEditText, 0);
						descEditText.setBackgroundColor(0);

						if (AppIconFactory.hasKeyboard()) {
							homeBuilder.keyboard.registerEditText(descEditText);
						}

						// Header controls scale from an eighteenth of the screen height. The
						// show-notes view starts 0.8 of that below the top. The add button is a
						// square of that size, aligned right, pulled in by 2.5 spacings and moved
						// down by 2. For a 1920 px screen the size is 106 and the offset 84.8.
						int headerButtonSize = Launcher.instance.screenHeight / 18;

						View showNotesIcon = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getShowNotesBV();
						RelativeLayout.LayoutParams showNotesParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight);
						showNotesIcon.setLayoutParams(showNotesParams);
						showNotesParams.addRule(14);
						showNotesIcon.setY(headerButtonSize * 4 / 5.0f);

						RelativeLayout addNoteHeaderButton = ((NotesViewHolder) homeBuilder.pageState.notesHolder).getAddNoteHeadingButtonBV();
						RelativeLayout.LayoutParams addNoteHeaderParams = new RelativeLayout.LayoutParams(headerButtonSize, headerButtonSize);
						addNoteHeaderButton.setLayoutParams(addNoteHeaderParams);
						addNoteHeaderParams.addRule(11);
						addNoteHeaderButton.setX(-(Launcher.instance.spacing * 5) / 2.0f);
						addNoteHeaderButton.setY(Launcher.instance.spacing * 2);

						int dotSize = Launcher.instance.screenWidth / 9;
						DotView addNoteHeaderDot = new DotView(dotSize, dotSize, homeBuilder.context, Launcher.instance.getThemeColor());
						RelativeLayout.LayoutParams addNoteHeaderDotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
						addNoteHeaderDotParams.addRule(13);
						addNoteHeaderDot.setLayoutParams(addNoteHeaderDotParams);
						addNoteHeaderDot.setBackgroundColor(0);
						Launcher.themedViews.register(addNoteHeaderDot);
						addNoteHeaderButton.addView(addNoteHeaderDot);

						ImageView addNoteHeaderIcon = new ImageView(homeBuilder.context);
						RelativeLayout.LayoutParams addNoteHeaderIconParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
						addNoteHeaderIconParams.addRule(15);
						addNoteHeaderIconParams.addRule(11);
						addNoteHeaderIcon.setLayoutParams(addNoteHeaderIconParams);
						addNoteHeaderIcon.setImageResource(R.drawable.add);
						addNoteHeaderIcon.setPadding(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2,
								Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
						addNoteHeaderDot.addView(addNoteHeaderIcon, 0);

						// Shows one entry point: the start button when there are no notes, and the
						// show-notes view when there are some. A null notes list leaves both views
						// as they were, and neither branch hides the other view.
						if (BadgeCounts.notes != null) {
							if (BadgeCounts.notes.size() == 0) {
								((NotesViewHolder) homeBuilder.pageState.notesHolder).getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
							} else {
								((NotesViewHolder) homeBuilder.pageState.notesHolder).getShowNotesBV().setVisibility(View.VISIBLE);
							}
						}

						return mainPage;
					} else {
						homeBuilder = ((Launcher) this.source).homeScreenBuilder;
						// The quotes page reuses views from the quotes holder in pageState,
						// detaching and clearing them as the notes page does. The current quote is
						// read from BadgeCounts.quotes at index getQuotesSeqNo, which must be in
						// range; that same index is read three times below.
						if (homeBuilder.quotesPage == offset) {
							int quoteTitleBarHeight = Launcher.instance.screenHeight / 10;

							RelativeLayout quotePage = new RelativeLayout(((Launcher) this.source).homeScreenBuilder.context);
							quotePage.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));

							View quotesFullScreen = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuotesFullScreenBV();
							quotesFullScreen.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth,
									Launcher.instance.screenHeight));
							if (((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuotesFullScreenBV().getParent() != null) {
								((ViewGroup) ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuotesFullScreenBV().getParent()).removeView(((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuotesFullScreenBV());
							}
							quotePage.addView(quotesFullScreen);

							RelativeLayout quoteHeaderLayout = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuoteHeadingBV();
							RelativeLayout.LayoutParams quoteHeaderParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight / 7);
							quoteHeaderLayout.setLayoutParams(quoteHeaderParams);
							quoteHeaderParams.addRule(10);
							// The header is a seventh of the screen height and aligned to the top,
							// then pushed down by two fifteenths of the screen width (2/3 divided
							// by 5): 144 px on a 1080 px screen.
							quoteHeaderLayout.setY(((float) Launcher.instance.screenWidth * 2.0f / 3.0f) / 5.0f);

							NoteView quoteHeaderText = new NoteView(Launcher.instance.screenWidth * 2 / 3,
									Launcher.instance.screenHeight / 12, 0, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getTypeface());
							RelativeLayout.LayoutParams quoteHeaderTextParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 2 / 3,
									Launcher.instance.screenHeight / 12);
							quoteHeaderText.setLayoutParams(quoteHeaderTextParams);
							quoteHeaderText.setBackgroundColor(0);
							quoteHeaderTextParams.addRule(13);
							Launcher.themedViews.register(quoteHeaderText);
							quoteHeaderLayout.addView(quoteHeaderText);
							((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getAuthorImageBV().removeAllViews();

							RelativeLayout quoteAuthorSeat = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getAuthorImageBV();
							// The author image seat is a square 4/3 of a title bar, centred, then
							// raised by 1.5 bars. On a 1920 px screen: bar 192, seat 256, moved up
							// 288.
							RelativeLayout.LayoutParams authorSeatParams = new RelativeLayout.LayoutParams(quoteTitleBarHeight * 4 / 3, quoteTitleBarHeight * 4 / 3);
							quoteAuthorSeat.setLayoutParams(authorSeatParams);
							authorSeatParams.addRule(13);
							quoteAuthorSeat.setBackgroundColor(0);
							quoteAuthorSeat.setY(-((float) quoteTitleBarHeight * 3.0f / 2.0f));

							RelativeLayout authorImageWrapper = new RelativeLayout(((Launcher) this.source).homeScreenBuilder.context);
							authorImageWrapper.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
							quoteAuthorSeat.addView(authorImageWrapper);

							ImageView authorImage = new ImageView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams authorImageParams = new RelativeLayout.LayoutParams(-1, -1);
							authorImageParams.addRule(13);
							authorImage.setLayoutParams(authorImageParams);
							authorImage.setPadding(Launcher.instance.spacing, Launcher.instance.spacing,
									Launcher.instance.spacing, Launcher.instance.spacing);
							authorImageWrapper.addView(authorImage);

							// The author name picks one of a fixed set of drawables by a
							// case-insensitive comparison, so spacing and punctuation must match
							// exactly. A name outside the set falls back to the contacts drawable,
							// and so does a null name, because equalsIgnoreCase(null) returns
							// false.
							authorName = BadgeCounts.quotes.get(((Launcher) this.source).homeScreenBuilder.preferences.getQuotesSeqNo()).author;
							if ("A. P. J. Abdul Kalam".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_apj);
							} else if ("William Shakespeare".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_william_shakespeare);
							} else if ("Swami Vivekananda".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_swami_vivekanand);
							} else if ("Abraham Lincoln".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_abraham_lincoln);
							} else if ("Buddha".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_buddha);
							} else if ("Nelson Mandela".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_nelson_mandela);
							} else if ("Albert Einstein".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_albert_einstein);
							} else if ("Aristotle".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_aristotle);
							} else if ("Henry Ford".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_henry_ford);
							} else if ("Plato".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_plato);
							} else if ("Thomas Edison".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_thomas_edison);
							} else if ("Oscar Wilde".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_oscar_wilde);
							} else if ("Martin Luther King Jr".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_martin_luther);
							} else if ("Mahatma Gandhi".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_gandhi);
							} else if ("Mother Teresa".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_mother_teresa);
							} else if ("Walt Whitman".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_walt_whitman);
							} else if ("Stephen King".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_stephen_king);
							} else if ("Napoleon Hill".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_napoleon_hill);
							} else if ("Jim Rohn".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_jim_rohn);
							} else if ("Robert Frost".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_robert_frost);
							} else if ("Steve Jobs".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_steve_jobs);
							} else if ("Benjamin Franklin".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_benjamin_franklin);
							} else if ("Bruce Lee".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_bruce_lee);
							} else if ("Elon Musk".equalsIgnoreCase(authorName)) {
								authorImage.setImageResource(R.drawable.quote_elon_musk);
							} else {
								authorImage.setImageResource(R.drawable.contacts);
							}

							((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuoteDataBV().removeAllViews();
							RelativeLayout quoteDataLayout = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getQuoteDataBV();
							RelativeLayout.LayoutParams quoteViewParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -2);
							quoteDataLayout.setLayoutParams(quoteViewParams);
							quoteViewParams.addRule(15);
							quoteDataLayout.setY(0.0f);
							RelativeLayout quoteTextHolder = new RelativeLayout(((Launcher) this.source).homeScreenBuilder.context);
							quoteTextHolder.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
							quoteDataLayout.addView(quoteTextHolder);
							TextView quoteText = new TextView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams quoteTextParams = new RelativeLayout.LayoutParams(-1, -2);
							quoteTextParams.addRule(13);
							quoteText.setGravity(17);
							// At most five lines, padded by six spacings on each side. setTextSize
							// with a float is in sp, and the line spacing adds 10 dp converted to
							// pixels and scales by 0.8.
							quoteText.setMaxLines(5);
							quoteText.setLayoutParams(quoteTextParams);
							quoteText.setText(BadgeCounts.quotes.get(((Launcher) this.source).homeScreenBuilder.preferences.getQuotesSeqNo()).text);
							int quoteHorizontalPadding = Launcher.instance.spacing * 6;
							quoteText.setPadding(quoteHorizontalPadding, 0, quoteHorizontalPadding, 0);
							AngleMath.setHexColor(new StringBuilder("#"), Launcher.instance.textColorHex, quoteText);
							quoteText.setTypeface(Launcher.instance.getTypeface());
							quoteText.setTextSize(15.0f);
							final float extraSpacing = 10f;
							final float multiplier = 0.8f;
							quoteText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
									extraSpacing, ((Launcher) this.source).homeScreenBuilder.context.getResources().getDisplayMetrics()), multiplier);
							quoteTextHolder.addView(quoteText);

							((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getAuthorNameBV().removeAllViews();
							RelativeLayout quoteAuthorHolder = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getAuthorNameBV();
							// The variable is reused for new params: a full-width strip one title
							// bar tall, centred vertically and then moved down two bars. Gravity
							// 8388613 is END, so the author name sits at the trailing edge, inset
							// by seven spacings.
							authorSeatParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, quoteTitleBarHeight);
							quoteAuthorHolder.setLayoutParams(authorSeatParams);
							authorSeatParams.addRule(15);
							quoteAuthorHolder.setY((float) quoteTitleBarHeight * 2.0f);
							RelativeLayout quoteAuthorView = new RelativeLayout(((Launcher) this.source).homeScreenBuilder.context);
							quoteAuthorView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
							quoteAuthorHolder.addView(quoteAuthorView);
							TextView quoteAuth = new TextView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams quoteAuthorParams = new RelativeLayout.LayoutParams(-1, -2);
							quoteAuthorParams.addRule(13);
							quoteAuth.setGravity(8388613);
							quoteAuth.setLayoutParams(quoteAuthorParams);
							quoteAuth.setText(BadgeCounts.quotes.get(((Launcher) this.source).homeScreenBuilder.preferences.getQuotesSeqNo()).author);
							AppIconFactory.styleText(quoteAuth, 16, Launcher.instance.getTextColor(),
									Launcher.instance.ellipsizeMode, Launcher.instance.getTypeface(), 0);
							quoteAuthorView.addView(quoteAuth);
							quoteAuth.setPadding(0, Launcher.instance.screenHeight / 40,
									Launcher.instance.spacing * 7, 0);

							// Share and copy are mirror images. Both are an eighth of the screen
							// width, aligned to the bottom and raised by a 25th of the height;
							// share is inset a tenth of the width from the left and copy from the
							// right (rule 11). On 1080 x 1920: 135 px, inset 108, raised 76.8.
							int quoteButtonSize = Launcher.instance.screenWidth / 8;

							RelativeLayout quoteShareButton = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getShareButtonBV();
							RelativeLayout.LayoutParams quoteShareButtonParams = new RelativeLayout.LayoutParams(quoteButtonSize, quoteButtonSize);
							quoteShareButton.setLayoutParams(quoteShareButtonParams);
							quoteShareButtonParams.addRule(12);
							quoteShareButton.setX((float) Launcher.instance.screenWidth / 10.0f);
							quoteShareButton.setY(-((float) Launcher.instance.screenHeight / 25.0f));

							ViewGroup authorShareSeat = RingFrameFactory.create(((Launcher) this.source).homeScreenBuilder.context,
									1, quoteButtonSize, quoteButtonSize, Launcher.instance.getThemeColor());
							quoteShareButton.addView(authorShareSeat);

							ImageView quoteShareIcon = new ImageView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams quoteShareIconParams = new RelativeLayout.LayoutParams(-1, -1);
							quoteShareIconParams.addRule(13);
							quoteShareIcon.setLayoutParams(quoteShareIconParams);
							quoteShareIcon.setImageResource(R.drawable.set_share);
							quoteShareIcon.setPadding(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2,
									Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
							authorShareSeat.addView(quoteShareIcon);

							RelativeLayout quotePrevButton = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getPreviousButtonBV();
							RelativeLayout.LayoutParams quotePrevButtonParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10);
							quotePrevButton.setLayoutParams(quotePrevButtonParams);
							quotePrevButtonParams.addRule(12);
							quotePrevButtonParams.addRule(14);
							// Previous and next are squares a tenth of the width, centred at the
							// bottom, moved a sixth of the width left or right and raised a tenth
							// of the height. The previous shape is the next shape rotated 180
							// degrees. On 1080 x 1920: 108 px, shift 180, raise 192.
							quotePrevButton.setX((float) (-Launcher.instance.screenWidth) / 6.0f);
							float buttonY = (float) (-Launcher.instance.screenHeight) / 10.0f;

							quotePrevButton.setY(buttonY);
							ShapeView quotePrevText = new ShapeView(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10,
									3, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor());
							quotePrevText.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10));
							quotePrevText.setBackgroundColor(0);
							quotePrevText.setRotation(180.0f);
							quotePrevButton.addView(quotePrevText);
							Launcher.themedViews.register(quotePrevText);

							RelativeLayout quoteNextButton = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getNextButtonBV();
							RelativeLayout.LayoutParams quoteNextButtonParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10);
							quoteNextButton.setLayoutParams(quoteNextButtonParams);
							quoteNextButtonParams.addRule(12);
							quoteNextButtonParams.addRule(14);
							quoteNextButton.setX((float) Launcher.instance.screenWidth / 6.0f);

							quoteNextButton.setY(buttonY);
							ShapeView quoteNextText = new ShapeView(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10,
									3, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor());
							quoteNextText.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 10, Launcher.instance.screenWidth / 10));
							quoteNextText.setBackgroundColor(0);
							quoteNextButton.addView(quoteNextText);
							Launcher.themedViews.register(quoteNextText);

							RelativeLayout quoteCopyButton = ((QuotesViewHolder) ((Launcher) this.source).homeScreenBuilder.pageState.quotesHolder).getCopyButtonBV();
							RelativeLayout.LayoutParams quoteCopyButtonParams = new RelativeLayout.LayoutParams(quoteButtonSize, quoteButtonSize);
							quoteCopyButton.setLayoutParams(quoteCopyButtonParams);
							quoteCopyButtonParams.addRule(12);
							quoteCopyButtonParams.addRule(11);
							quoteCopyButton.setX(-(float) Launcher.instance.screenWidth / 10.0f);
							quoteCopyButton.setY(-((float) Launcher.instance.screenHeight / 25.0f));

							ViewGroup authorCopySeat = RingFrameFactory.create(((Launcher) this.source).homeScreenBuilder.context,
									1, quoteButtonSize, quoteButtonSize, Launcher.instance.getThemeColor());
							quoteCopyButton.addView(authorCopySeat);

							ImageView quoteCopyIcon = new ImageView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams quoteCopyIconParams = new RelativeLayout.LayoutParams(-1, -1);
							quoteCopyIconParams.addRule(13);
							quoteCopyIcon.setLayoutParams(quoteCopyIconParams);
							quoteCopyIcon.setImageResource(R.drawable.copy);
							quoteCopyIcon.setPadding(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2,
									Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
							authorCopySeat.addView(quoteCopyIcon);

							int quoteRenderWidth = Launcher.instance.screenWidth;
							int quoteRenderHeight = Launcher.instance.screenHeight;
							// The framed text area is 9/10 of the width (4/5 plus 1/10) and 3/5 of
							// the height less 1/60, centred: 972 x 1120 on 1080 x 1920. It is
							// added after the full-screen quotes view, so it draws above it, and
							// the bars added next draw above both.
							ShapeTextLayout quoteRenderLayout = new ShapeTextLayout((quoteRenderWidth * 4 / 5) + quoteRenderWidth / 10, (quoteRenderHeight * 3 / 5) - quoteRenderHeight / 60, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor());
							RelativeLayout.LayoutParams quoteRenderParams = new RelativeLayout.LayoutParams((quoteRenderWidth * 4 / 5) + quoteRenderWidth / 10,
									(quoteRenderHeight * 3 / 5) - quoteRenderHeight / 60);
							quoteRenderLayout.setLayoutParams(quoteRenderParams);
							quoteRenderLayout.setBackgroundColor(0);
							quoteRenderParams.addRule(13);
							quotePage.addView(quoteRenderLayout);

							Launcher.themedViews.register(quoteRenderLayout);

							int arrowSize = Launcher.instance.screenWidth / 8;

							quotePage.addView(HomeScreenBuilder.createFlippedBar(
									Launcher.instance.screenWidth, Launcher.instance.screenHeight, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor()));

							quotePage.addView(HomeScreenBuilder.createBottomBar(Launcher.instance.screenWidth,
									Launcher.instance.screenHeight, 0, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor()));

							// Icon padding is 1.5 spacings, scaled by 101/100 in integer math,
							// which leaves small values unchanged: a spacing of 20 gives 30, and
							// 30 stays 30.
							int arrowPadding = Launcher.instance.spacing * 3 / 2;

							HexagonView homePageArrow = new HexagonView(arrowSize,
									arrowSize, ((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor());
							RelativeLayout.LayoutParams homePageArrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
							homePageArrow.setLayoutParams(homePageArrowParams);
							homePageArrowParams.addRule(11);
							homePageArrow.setBackgroundColor(0);
							// The home-page arrow is right-aligned and pulled in by 2/3 of its
							// size; the notes-page arrow sits 2/3 of its size from the left. Both sit
							// half a size down, with arrowSize / 2 truncated by integer division.
							homePageArrow.setX(-(arrowSize * 2) / 3);
							float arrowY = arrowSize / 2;
							homePageArrow.setY(arrowY);
							Launcher.themedViews.register(homePageArrow);

							int homePadding = arrowPadding * 101 / 100;
							ImageView homeIcon = new ImageView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams homeIconParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
							homeIconParams.addRule(13);
							homeIcon.setLayoutParams(homeIconParams);
							homeIcon.setBackgroundColor(0);
							homeIcon.setPadding(homePadding, homePadding, homePadding, homePadding);
							homePageArrow.addView(homeIcon);
							// The home arrow uses arrow_back rotated 180 degrees, while the notes
							// arrow uses arrow_back_white without rotation.
							homeIcon.setRotation(180.0f);
							homeIcon.setImageResource(R.drawable.arrow_back);
							homePageArrow.setOnClickListener(new ShortcutClickListener(11));
							quotePage.addView(homePageArrow);

							int notesArrowX = arrowSize * 2 / 3;
							int notesArrowPadding = Launcher.instance.spacing * 3 / 2;

							HexagonView notesPageArrow = new HexagonView(arrowSize, arrowSize,
									((Launcher) this.source).homeScreenBuilder.context, Launcher.instance.getThemeColor());
							notesPageArrow.setLayoutParams(new RelativeLayout.LayoutParams(arrowSize, arrowSize));
							notesPageArrow.setBackgroundColor(0);
							notesPageArrow.setX(notesArrowX);
							notesPageArrow.setY(arrowY);
							Launcher.themedViews.register(notesPageArrow);

							int notesPadding = notesArrowPadding * 101 / 100;
							ImageView notesIcon = new ImageView(((Launcher) this.source).homeScreenBuilder.context);
							RelativeLayout.LayoutParams notesIconParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
							notesIconParams.addRule(13);
							notesIcon.setLayoutParams(notesIconParams);
							notesIcon.setBackgroundColor(0);
							notesIcon.setPadding(notesPadding, notesPadding, notesPadding, notesPadding);
							notesPageArrow.addView(notesIcon);
							notesIcon.setImageResource(R.drawable.arrow_back_white);
							notesPageArrow.setOnClickListener(new ShortcutClickListener(9));
							quotePage.addView(notesPageArrow);

							return quotePage;
						} else {
							// Checked only after the app-list, home, notes and quotes indices fail
							// to match. The null returned here is stored in launcher.pages by the
							// constructor like any other page.
							if (((Launcher) this.source).homeScreenBuilder.noIndex == offset) {
								return null;
							}
							RelativeLayout holderPage = new RelativeLayout(Launcher.instance);
							holderPage.setBackgroundColor(-1);
							return holderPage;
						}
					}
				}
			}
		}
	}
}
