/*
 * Holds the state of the launcher's search panel: the search field and its icons, the text
 * watcher, the results list, and the popup overlay built on long press. SearchClearListener and
 * AppItemListener read and change these public fields directly. It also handles back presses: it
 * first removes any popup, then leaves an active search.
 */
package app.launcher.menu;

import common.AppIconFactory;
import common.BackHandler;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import popup.PopupHolder;

import rows.ActionRowView;

import listeners.SearchTextWatcher;

import colors.ResourceColors;

import java.util.ArrayList;

public final class SearchPanel implements BackHandler {
    public boolean searchActive;
    public final Launcher host;
    public final Launcher launcher;
    public final ArrayList apps;
    public EditText searchField;
    public ImageView clearIcon;
    public RelativeLayout topLayout;
    public PopupHolder holder;
    public RelativeLayout popup;
    public RelativeLayout popupParent;
    public ImageView searchIcon;
    public SearchTextWatcher textWatcher;
    public RecyclerView resultsList;

    public SearchPanel() {
        // Both launcher fields take Launcher.instance at construction, so the panel has to be
        // created after that instance is set.
        Launcher launcher = Launcher.instance;
        this.launcher = launcher;
        this.host = launcher;
        this.apps = new ArrayList();
    }

    /**
     * Builds one popup option row: an icon, then a label, centered in the container, outlined in
     * outlineColor.
     */
    public static ActionRowView createAppRow(Launcher launcher, Typeface typeface, int padding, int containerWidth, int rowWidth, int rowHeight, int iconRes, String label, String outlineColor, int textColor, String ellipsize) {

        ActionRowView row = new ActionRowView(launcher, outlineColor);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);
        row.setLayoutParams(rowParams);

        row.setOrientation(LinearLayout.HORIZONTAL);
        // Centers the row horizontally. With a 900 px container, a 720 px row, height 128 and
        // padding 27, the row starts at x = 450 − 360 = 90 and the icon is 101 px square.
        int startX = (containerWidth / 2) - (rowWidth / 2);
        row.setX(startX);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0);

        ImageView icon = new ImageView(launcher);
        int iconSize = rowHeight - padding;
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(imageParams);
        icon.setImageResource(iconRes);
        row.addView(icon);
        icon.setPadding(padding, 0, 0, 0);
        // The icon is always tinted white; only the label colour and the outline follow the
        // arguments.
        icon.setColorFilter(ResourceColors.getColor(launcher, R.color.white));

        TextView labelText = new TextView(launcher);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, rowHeight);
        labelText.setLayoutParams(textParams);
        labelText.setText(label);
        labelText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        labelText.setPadding(padding, 0, 0, 0);
        AppIconFactory.styleText(labelText, 14, textColor, ellipsize, typeface, 1);
        row.addView(labelText);

        return row;
    }

    public final void removePopup() {
        if (this.popupParent != null && this.popup != null) {
            // The popup is detached and cleared only when its current parent is popupParent.
            // Otherwise the reference is kept and nothing changes.
            if (this.popup.getParent() == this.popupParent) {
                this.popupParent.removeView(this.popup);
                this.popup = null;
            }
        }
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // Any popup is removed on every back press, even when the press is then passed on.
        removePopup();
        if (this.searchActive) {
            AppIconFactory.hideKeyboard();
            this.searchActive = false;
            // Returning true consumes the back press. Only the flag and the keyboard are reset;
            // the field and its icons keep their state.
            return true;
        }
        return false;
    }
}
