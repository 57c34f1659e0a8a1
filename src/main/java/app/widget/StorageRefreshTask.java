/*
 * A Runnable that posts itself again: each run refreshes the storage sizes and schedules the next
 * run 350 ms later. The loop stops on the first run after the view detaches, and posting the task
 * again restarts it.
 */
package app.widget;

import android.os.Handler;

/** Mode 17: reads the storage sizes into the view and redraws it, again every 350 ms while attached. */
public final class StorageRefreshTask implements Runnable {
    public final StorageView view;
    public final int mode;

    public StorageRefreshTask(StorageView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 17 && view.attached) {
            view.updateValues();
            view.invalidate();
            new Handler().postDelayed(this, 350);
        }
    }
}
