/*
 * Keeps BadgeCounts.counts equal to the number of active notifications per package. The system
 * calls in when the listener connects and whenever a notification is posted or removed; each call
 * rebuilds the counts from getActiveNotifications rather than adjusting them, so a missed event
 * cannot leave a count wrong. Afterwards every view under the launcher's root layout is
 * invalidated so the badges redraw.
 */
package app.apps;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.lwsipl.innovational.launcher.Launcher;

import java.util.HashMap;
import java.util.Map;

import common.BadgeCounts;

/** Counts each package's active notifications into BadgeCounts.counts and redraws the launcher's icons. */
public final class BadgeListener extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        recount();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        recount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recount();
    }

    public void recount() {
        Map<String, Integer> fresh = new HashMap<>();
        StatusBarNotification[] active = getActiveNotifications();
        // A null array leaves fresh empty, which clears every count below.
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                // Each notification adds 1 to its package, so three notifications from one package
                // give 3.
                fresh.merge(sbn.getPackageName(), 1, Integer::sum);
            }
        }
        // Packages with no active notification are dropped and the rest are overwritten in place,
        // so the same map object stays shared with its readers.
        BadgeCounts.counts.keySet().retainAll(fresh.keySet());
        BadgeCounts.counts.putAll(fresh);
        if (Launcher.instance != null && Launcher.instance.rootLayout != null) {
            redraw(Launcher.instance.rootLayout);
        }
    }

    /**
     * Recurses through every child so that any view drawing a badge redraws, however deeply it is
     * nested.
     */
    private static void redraw(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                redraw(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
