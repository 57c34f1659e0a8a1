/*
 * Draws one section of an app list: the section letter in a left margin and a grid of app cells,
 * each with an icon, a badge and an ellipsized label. setApps stores the section's apps and
 * letter, computes the row count and sizes the layout from it. onDraw walks the cells row by row
 * and stops after the last app. cellIndexAt walks them in the same order to turn the stored touch
 * point into an app index.
 */
package app.index;

import common.BadgeCounts;
import common.Dimens;
import common.IconRepository;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.home.ArcIconView;

import model.AppEntry;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.HashMap;
import java.util.List;

/**Grid of the app drawer's apps for one section letter, drawn beside that letter.*/
public final class AlphabetIndexView extends ArcIconView {

    public static final int padding = Dimens.dpToPx(5.0F);
    public int columns;
    public int rows;
    public List<AppEntry> apps;
    public String letter;
    public Drawable icon;

    public int gridLeft;
    public int iconMargin;
    public int iconSize;

    public TextPaint letterPaint;
    public TextPaint labelPaint;

    public RectF bounds;
    public Paint paint;

    /**
     * Positioning.
     */
    public int width;
    public int cellSize;

    public TextPaint badgePaint;
    public int badgeRadius;
    public int rowHeight;

    /**
     * Interaction.
     */
    public float touchX;
    public float touchY;
    public boolean pressed;

    public ClickListener clickListener;

    public AlphabetIndexView(Launcher launcher) {
        super(launcher);
    }

    /**
     * @return the index of the cell under the touch point, or -1 if no cell is touched.*/
    public static int cellIndexAt(AlphabetIndexView view) {
        // Cells are counted row by row, in the same order onDraw walks apps, so the result
        // indexes apps directly. It is not checked against apps.size(): a touch on an
        // empty cell of the last row returns an index past the end.
        int index = 0;
        // The bounds are strict, so a touch exactly on a line between cells matches no cell and
        // can end in -1.
        for (int y = 0; y < view.rows * view.rowHeight; y += view.rowHeight) {
            for (int x = view.gridLeft; x < view.columns * view.cellSize; x += view.cellSize) {
                if (view.touchX > x && view.touchX < x + view.cellSize && view.touchY > y && view.touchY < y + view.rowHeight) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public final void setScaledTextSize(TextPaint paint, int inc) {
        // The launcher font size plus inc is taken as dp, converted to pixels and truncated: font
        // size 14 with inc 18 on a density-2 screen gives 64.
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Launcher.instance.getFontSize() + inc, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        letterPaint.setTypeface(Launcher.instance.getTypeface());
        setScaledTextSize(letterPaint, 18);
        labelPaint.setTypeface(Launcher.instance.getTypeface());
        setScaledTextSize(labelPaint, 11);

        bounds.set(0, 0, gridLeft, getHeight());
        // The baseline places the middle of the text's ascent-to-descent span at iconSize / 2 +
        // badgeRadius, the vertical middle of the first row's icon box.
        canvas.drawText(letter, gridLeft / 2, iconSize / 2 + badgeRadius + (letterPaint.descent() - letterPaint.ascent()) / 2 - letterPaint.descent(), letterPaint);

        int index = 0;
        outer:
        for (int y = 0; y < rows * rowHeight; y += rowHeight) {
            for (int x = gridLeft; x < columns * cellSize; x += cellSize) {
                // The last row may be partly filled; the labelled break leaves both loops once
                // every app is drawn.
                if (index >= apps.size()) {
                    break outer;
                }
                bounds.set(x, y, x + cellSize, y + rowHeight);
               AppEntry entry =  apps.get(index);
                // The icon box sits iconMargin / 2 in from the cell's left and badgeRadius down
                // from its top, which leaves room for the badge circle above it.
                bounds.set(x + iconMargin / 2, y + badgeRadius, x + iconMargin / 2 + iconSize, y + iconSize + badgeRadius);
                drawIcon(canvas, paint, bounds);
                icon =     IconRepository.getInstance().icons.getIcon(entry.packageName, entry.className);
                canvas.save();
                if (icon != null) {
                    // Shrinking by scale and shifting by scale / 2 keeps the drawable centred in
                    // the box; save and restore undo the translate before the next cell.
                    canvas.translate(x + iconMargin / 2 + scale / 2, y + badgeRadius + scale / 2);
                    icon.setBounds(0, 0, (int) (iconSize - scale), (int) (iconSize - scale));
                    icon.draw(canvas);
                }
                canvas.restore();
                // The count is cleared and looked up again on every draw, so an app whose package
                // has left BadgeCounts.counts loses its badge.
                entry.badgeCount = 0;
                if (entry.packageName != null && BadgeCounts.counts != null && BadgeCounts.counts.get(entry.packageName) != null) {
                    entry.badgeCount = BadgeCounts.counts.get(entry.packageName);
                }
                if (entry.badgeCount > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.parseColor("#" + Launcher.instance.getBadgeColor()));
                    // The circle is centred a quarter radius inside the box's top-right corner.
                    // Its number uses badgePaint but is lowered by labelPaint's descent.
                    canvas.drawCircle(bounds.right - badgeRadius / 4, bounds.top + badgeRadius / 4, badgeRadius, paint);
                    if (Launcher.instance.showBadgeCount) {
                        canvas.drawText(String.valueOf(entry.badgeCount), bounds.right - badgeRadius / 4, bounds.top + badgeRadius / 4 + labelPaint.descent(), badgePaint);

                    }
                }
                // The label is cut with an ellipsis to cellSize minus padding and placed 1.9 badge
                // radii below the icon box, plus the descent.
                canvas.drawText(TextUtils.ellipsize(entry.label, labelPaint, cellSize - padding, TextUtils.TruncateAt.END).toString(), x + iconMargin / 2 + iconSize / 2, y + badgeRadius + iconSize + badgeRadius * 1.9f + labelPaint.descent(), labelPaint);
                index++;
            }
        }
    }

    /**
     * Call this before something can be drawn or touched.
     *
     * @param info The info of apps.
     */
    @SuppressWarnings("unchecked")
    public void setApps(HashMap<String, Object> info) {
        apps = (List<AppEntry>) info.get("SECTION_LIST");
        letter = (String) info.get("SECTION_ALPHABET");

        // rows is apps.size() / columns rounded up: 7 apps in 3 columns give 3 rows. columns
        // must not be 0, and an empty list gives height 0.
        if (apps.size() % columns == 0) {
            rows = apps.size() / columns;
        } else {
            rows = apps.size() / columns + 1;
        }
        // The view must already have layout params here; the height grows by rowHeight for each
        // row.
        getLayoutParams().width = width;
        getLayoutParams().height = rows * rowHeight;
    }

    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }
}
