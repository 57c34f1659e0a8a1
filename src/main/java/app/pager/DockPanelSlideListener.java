/*
 * Ties the dock layout's fade to the sliding panel: slideOffset runs from 0 (collapsed) to 1
 * (expanded).
 */
package app.pager;

import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** Dock layout only: as the app list slides up it fades in and the dock seat fades out. */
public final class DockPanelSlideListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
    private final Launcher launcher;
    private final View dockSeat;

    public DockPanelSlideListener(Launcher launcher, View dockSeat) {
        this.launcher = launcher;
        this.dockSeat = dockSeat;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The two alphas always add up to 1: at an offset of 0.25 the app list is at 0.25 and the
        // dock seat at 0.75.
        launcher.allAppsLayout.setAlpha(slideOffset);
        dockSeat.setAlpha(1f - slideOffset);
    }
}
