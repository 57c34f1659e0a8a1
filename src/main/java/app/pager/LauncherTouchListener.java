/*
 * On each new touch, hides both the system keyboard and the launcher's own keyboard. It always
 * returns false, so the touch is not consumed.
 */
package app.pager;

import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

import common.AppIconFactory;

/**
 * Touches on a page (mode 1, from the pager) or on the dock's main layout (mode 0): a touch that
 * no view on the page takes closes the system and the launcher's keyboard. The touch goes on to
 * the pager, so swiping still works.
 */
public final class LauncherTouchListener implements View.OnTouchListener {
    private final Launcher launcher;

    public LauncherTouchListener(Object owner, Launcher launcher, int mode) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_DOWN, so the keyboards are hidden once per gesture, not on every
        // move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppIconFactory.hideKeyboard();
            // The launcher's own keyboard may not exist, hence the null check.
            if (launcher.homeScreenBuilder.keyboard != null) {
                launcher.homeScreenBuilder.keyboard.hide();
            }
        }
        // Returning false lets the event go on to other handlers, which is what keeps swiping
        // working.
        return false;
    }
}
