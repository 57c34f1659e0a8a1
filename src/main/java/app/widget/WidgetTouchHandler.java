/*
 * Handles touch and gestures for the launcher's clock, battery and memory widgets, choosing the
 * behaviour by action. Action 0 casts the layout to AnalogClockView, 1 to BatteryView, 2 to
 * StorageView, and any other value to ClockView, so the layout must match. A tap on ACTION_DOWN
 * inside the width and height opens the app chosen in preferences when the matching flag is set;
 * otherwise it opens a system screen. Swipes and long press switch launcher screens the same way
 * for every action. onBind sends a BIND_VIEW event naming the widget.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import common.AppIconFactory;
import common.EventParams;
import util.GestureBase;
import common.IconRepository;

public final class WidgetTouchHandler extends GestureBase {
    public final int action;
    public final RelativeLayout layout;
    public final int width;
    public final int height;
    public final Context context;

    /**
     * viewContext is passed to the GestureBase superclass, while the separate context is the one
     * used to open settings and query the package manager.
     */
    public WidgetTouchHandler(RelativeLayout layout, Context viewContext, int width, int height, Context context, int action) {
        super(viewContext);
        this.action = action;
        this.layout = layout;
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @Override
    public final void onBind() {
        switch (action) {
            case 0:
                AppIconFactory.sendEvent(new EventParams().forView("CLOCK"), "BIND_VIEW");
                break;
            case 1:
                AppIconFactory.sendEvent(new EventParams().forView("BATTERY"), "BIND_VIEW");
                break;
            case 2:
                AppIconFactory.sendEvent(new EventParams().forView("MEMORY"), "BIND_VIEW");
                break;
            default:
                // Unknown actions bind as CLOCK, matching doTouch, which treats the layout as a
                // ClockView.
                AppIconFactory.sendEvent(new EventParams().forView("CLOCK"), "BIND_VIEW");
                break;
        }
    }

    @Override
    public final void onTouch(MotionEvent me) {
        switch (action) {
            case 0:
                doTouchClock(me, width, height, context);
                break;
            case 1:
                doTouchBattery(me, width, height, context);
                break;
            case 2:
                doTouchStorage(me, width, height, context);
                break;
            default:
                doTouch(me, width, height, context);
                break;
        }
    }

    /**
     * The gesture handlers ignore action: left swipe shows screen 2, right 3, down 4, up 1 and
     * long press 5.
     */
    @Override
    public final void onSwipeLeft() {
        Launcher.instance.showScreen(2);
    }

    @Override
    public final void onSwipeRight() {
        Launcher.instance.showScreen(3);
    }

    @Override
    public final void onSwipeDown() {
        Launcher.instance.showScreen(4);
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.showScreen(1);
    }

    @Override
    public final void onLongPress() {
        Launcher.instance.showScreen(5);
    }

    private void doTouchClock(MotionEvent me, int width, int height, Context context) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            ((AnalogClockView)layout).touchX = me.getX();
            float y = me.getY();
            // The bounds are exclusive, so a touch exactly on 0 or on width or height is ignored.
            if (((AnalogClockView)layout).touchX > 0 && ((AnalogClockView)layout).touchX < width && y > 0 && y < height) {
                // When the flag is set, the stored package is opened, with "" as the fallback if
                // none was saved; otherwise the clock settings are opened.
                if (IconRepository.getInstance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                    AppIconFactory.openActivity(IconRepository.getInstance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                } else {
                    AppIconFactory.openClockSettings(context);
                }
            }
        }
    }

    private void doTouchBattery(MotionEvent me, int width, int height, Context context) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            ((BatteryView)layout).touchX = me.getX();
            float y = me.getY();
            if (((BatteryView)layout).touchX > 0 && ((BatteryView)layout).touchX < width && y > 0 && y < height) {
                if (IconRepository.getInstance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                    AppIconFactory.openActivity(IconRepository.getInstance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                } else {
                    // Opens the power usage summary. FLAG_ACTIVITY_NEW_TASK lets a non-activity
                    // context start it, and the resolveActivity check skips the launch when no
                    // activity handles the action.
                    Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    private void doTouchStorage(MotionEvent me, int width, int height, Context context) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            ((StorageView)layout).touchX = me.getX();
            float y = me.getY();
            if (((StorageView)layout).touchX > 0 && ((StorageView)layout).touchX < width && y > 0 && y < height) {
                if (IconRepository.getInstance().prefs.getBoolean(R.string.pref_key__is_default_memory_changed, false)) {
                    AppIconFactory.openActivity(IconRepository.getInstance().prefs.getString(R.string.pref_key__default_memory_activity_pkg, ""));
                } else {
                    // Any exception thrown while starting the storage settings falls back to the
                    // general settings screen through the launcher. A null resolveActivity simply
                    // does nothing and does not reach this fallback.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.INTERNAL_STORAGE_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        Launcher.instance.startActivity(intent);
                    }
                }
            }
        }
    }

    private void doTouch(MotionEvent me, int width, int height, Context context) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            ((ClockView)layout).touchX = me.getX();
            float y = me.getY();
            if (((ClockView)layout).touchX > 0 && ((ClockView)layout).touchX < width && y > 0 && y < height) {
                if (IconRepository.getInstance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                    AppIconFactory.openActivity(IconRepository.getInstance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                } else {
                    AppIconFactory.openClockSettings(context);
                }
            }
        }
    }
}
