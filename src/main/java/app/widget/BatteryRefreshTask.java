/*
 * A Runnable that posts itself again: each run refreshes the battery view and schedules the next
 * run 350 ms later. The loop stops on the first run after the view detaches, and posting the task
 * again restarts it.
 */
package app.widget;

import android.os.Handler;

/** Mode 14: reads the battery into the view and redraws it, again every 350 ms while attached. */
public final class BatteryRefreshTask implements Runnable {
    public final BatteryView view;
    public final int mode;

    public BatteryRefreshTask(BatteryView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 14 && view.attached) {
            view.updateBattery();
            view.invalidate();
            new Handler().postDelayed(this, 350);
        }
    }
}
