/*
 * Handles taps on one app row or grid cell. A short tap reads the app's name, package and activity
 * from the view's tags, closes the keyboard and drawer, and starts the app. A long tap builds a
 * dimmed overlay holding a centered popup with the app's title, an icon snapshot for grid items,
 * and uninstall and app-info options. It attaches the overlay to the holder's layout and stores it
 * in panel.popup, so SearchPanel.removePopup and the back key can take it down.
 */
package app.launcher.menu;

import common.AppIconFactory;
import common.BadgeCounts;
import common.LaunchRequest;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import popup.PopupHolder;

import item.AppItemView;

import adapter.BaseViewHolder;

import geometry.AngleMath;

import listeners.AppInfoClickListener;
import listeners.UninstallClickListener;

import panels.AppPopupLayout;

public final class AppItemListener extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final AppItemView row;
    public final PopupHolder holder;

    public AppItemListener(PopupHolder popupHolder, AppItemView appItemView) {
        super(appItemView);
        this.holder = popupHolder;
        this.row = appItemView;
        // The holder registers itself as both listeners, so every bound row routes taps here; the
        // app values come from tags, so binding code has to set them on the view.
        appItemView.setOnLongClickListener(this);
        appItemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        String appName = (String) view.getTag(R.string.TAG_APP_NAME);
        String packageName = (String) view.getTag(R.string.TAG_APP_PACKAGE_NAME);
        String activityName = (String) view.getTag(R.string.TAG_APP_ACTIVITY_NAME);
        AppIconFactory.hideKeyboard();
        AppIconFactory.closeDrawer();
        // If BadgeCounts.activePage is set, the pager is made visible again before the app starts.
        if (BadgeCounts.activePage != null) {
            View pager = Launcher.instance.pager;
            if (pager != null) pager.setVisibility(View.VISIBLE);
        }
        LaunchRequest req = new LaunchRequest();
        req.appName = appName;
        req.packageName = packageName;
        req.activityName = activityName;
        req.i = false;
        AppIconFactory.launchApp(req, null);
    }

    @Override
    public final boolean onLongClick(View view) {
        String appName = (String) view.getTag(R.string.TAG_APP_NAME);
        String packageName = (String) view.getTag(R.string.TAG_APP_PACKAGE_NAME);
        String activityName = (String) view.getTag(R.string.TAG_APP_ACTIVITY_NAME);
        AppIconFactory.hideKeyboard();
        RelativeLayout relativeLayout = this.holder.layout;
        SearchPanel panel = this.holder.panel;
        String itemType = this.holder.viewType;

        AppIconFactory.setSystemBarColors("D9000000", "D9000000");

        // Popup geometry scales with screen width. For 1080 px this gives xOffset 27, popupWidth
        // 900, popupHeight 855, optionWidth 720 and optionHeight 128, because 900 / 7 is
        // truncated.
        int xOffset = Launcher.instance.screenWidth / 40;
        int screenWidth = Launcher.instance.screenWidth;
        int popupWidth = screenWidth - screenWidth / 6;
        int popupHeight = popupWidth * 95 / 100;

        int optionWidth = popupWidth - popupWidth / 5;
        int optionHeight = popupWidth / 7;

        // Dimmed full-screen overlay; tapping it closes the popup
        panel.popup = new RelativeLayout(Launcher.instance);
        // -1 for both sizes is MATCH_PARENT. Action 2 falls to SearchClearListener's default
        // branch, which calls removePopup.
        AngleMath.setLayoutSize(-1, -1, panel.popup);
        panel.popup.setBackgroundColor(Color.parseColor("#D9000000"));
        panel.popup.setOnClickListener(new SearchClearListener(panel, 2));

        AppPopupLayout popupContainer = new AppPopupLayout(popupWidth, popupHeight, Launcher.instance, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        popupContainer.setLayoutParams(containerParams);
        popupContainer.setBackgroundColor(0);
        // Because it is clickable, the container takes taps on itself, so only taps on the dimmed
        // area around it close the popup.
        popupContainer.setClickable(true);

        // viewType is compared with equals, so it must not be null. Any value other than GRID_TYPE
        // gets the list layout: no icon, and a larger title placed lower.
        if (itemType.equals("GRID_TYPE")) {
            ImageView imageView = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Launcher.instance.iconSize + xOffset, Launcher.instance.iconSize + xOffset);
            params.setMargins(0, xOffset * 2, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(0);

            // Snapshot of the pressed icon
            view.setDrawingCacheEnabled(true);
            // The bitmap is taken while the drawing cache is enabled, and caching is switched off
            // again right after.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            imageView.setImageBitmap(bitmap);
            popupContainer.addView(imageView);
        }

        TextView titleView = new TextView(Launcher.instance);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        int textColor = Launcher.instance.getTextColor();
        String ellipsize = Launcher.instance.ellipsizeMode;
        Typeface typeface = Launcher.instance.getTypeface();
        // The title is first styled at size 16; the list branch below restyles it at 22.
        AppIconFactory.styleText(titleView, 16, textColor, ellipsize, typeface, 1);

        if (itemType.equals("GRID_TYPE")) {
            titleParams.setMargins(xOffset, xOffset * 4 + Launcher.instance.iconSize, xOffset, xOffset);
        } else {
            AppIconFactory.styleText(titleView, 22, Launcher.instance.getTextColor(), Launcher.instance.ellipsizeMode, Launcher.instance.getTypeface(), 1);
            titleParams.setMargins(xOffset, xOffset * 7, xOffset, xOffset);
        }

        titleView.setLayoutParams(titleParams);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setText(appName);
        titleView.setBackgroundColor(0);
        titleView.setGravity(Gravity.CENTER);
        popupContainer.addView(titleView);

        View uninstallOption = SearchPanel.createAppRow(
                Launcher.instance,
                Launcher.instance.getTypeface(),
                xOffset,
                popupWidth,
                optionWidth,
                optionHeight,
                R.drawable.ic_delete,
                Launcher.instance.getResources().getString(R.string.uninstallApp),
                Launcher.instance.getThemeColor(),
                Launcher.instance.getTextColor(),
                Launcher.instance.ellipsizeMode
        );
        // Option rows are placed up from the popup's bottom edge. With the numbers above, the
        // uninstall row starts at 855 − 320 − 108 = 427 and ends at 555, and the info row starts
        // at 855 − 192 − 54 = 609, leaving a gap of two xOffsets.
        uninstallOption.setY((float) popupHeight - optionHeight * 2.5f - (float) xOffset * 4);
        popupContainer.addView(uninstallOption);

        View infoOption = SearchPanel.createAppRow(
                Launcher.instance,
                Launcher.instance.getTypeface(),
                xOffset,
                popupWidth,
                optionWidth,
                optionHeight,
                R.drawable.ic_appinfo,
                Launcher.instance.getResources().getString(R.string.appInfo),
                Launcher.instance.getThemeColor(),
                Launcher.instance.getTextColor(),
                Launcher.instance.ellipsizeMode
        );
        infoOption.setY((float) popupHeight - optionHeight * 1.5f - (float) xOffset * 2);
        popupContainer.addView(infoOption);

        uninstallOption.setOnClickListener(new UninstallClickListener(panel, packageName, activityName, 3));
        infoOption.setOnClickListener(new AppInfoClickListener(3, panel, packageName));

        panel.popup.addView(popupContainer);
        // Only the overlay is attached to the holder's layout. removePopup detaches it only when
        // this layout is the panel's popupParent.
        relativeLayout.addView(panel.popup);

        // Returning true consumes the long press, so onClick does not also run for it.
        return true;
    }

}
