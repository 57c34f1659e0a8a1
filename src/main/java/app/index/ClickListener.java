/*
 * Drives launching from one letter section. Constructing the listener installs it on the view, so
 * no further wiring is needed. DOWN stores the touch point and sets pressed; UP, only while
 * pressed, maps the point to an app with cellIndexAt and launches that app; CANCEL clears pressed
 * so that no launch follows. Every event returns true, which keeps the rest of the gesture coming
 * to this view.
 */
package app.index;

import android.view.MotionEvent;
import android.view.View;

import common.AppIconFactory;
import common.LaunchRequest;
import model.AppEntry;

/** Touch listener of one AlphabetIndexView: a tap on an app's cell launches that app. */
public final class ClickListener implements View.OnTouchListener {
    public final AlphabetIndexView view;

    public ClickListener(AlphabetIndexView view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.touchX = event.getX();
                view.touchY = event.getY();
                view.pressed = true;
                return true;
            case MotionEvent.ACTION_UP:
                // The pressed flag stops an UP from launching anything after a CANCEL or without a
                // DOWN first.
                if (view.pressed) {
                    view.pressed = false;
                    // cellIndexAt may point past the last app of a partly filled row.
                    int index = AlphabetIndexView.cellIndexAt(view);
                    if (index >= 0 && index < view.apps.size()) {
                        AppEntry entry = view.apps.get(index);
                        LaunchRequest req = new LaunchRequest();
                        req.appName = entry.label;
                        req.packageName = entry.packageName;
                        req.activityName = entry.className;
                        req.i = false;
                        AppIconFactory.launchApp(req, null);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.pressed = false;
                return true;
            // Moves are consumed without updating touchX or touchY, so the stored point stays the
            // one from DOWN.
            default:
                return true;
        }
    }
}
