/*
 * Turns touches on the slider into a value. Every event of the gesture moves the knob, but only
 * the lift reports the value to the slider's listener. Any mode other than 3 declines the touch.
 */
package app.tiles;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Drags a PaddingSlider: mode 3 moves the knob, kept within the track, and reports it on release. */
public final class SliderTouchListener implements View.OnTouchListener {
    public final Context context;
    public final PaddingSlider slider;
    public final int mode;

    public SliderTouchListener(Context context, PaddingSlider slider, int mode) {
        this.context = context;
        this.slider = slider;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 3:
                // The pager must not take the drag as a swipe.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                float fraction = (event.getX() - slider.bounds.left) / slider.bounds.width();
                // The fraction is clamped to the track and then rounded to a whole percent. For
                // example, left 15, width 470 and x 250 give 0.5, so 50; any x left of the track
                // gives 0.
                slider.value = Math.round(Math.max(0f, Math.min(1f, fraction)) * PaddingSlider.MAX);
                slider.invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && slider.onIconPaddingChange != null) {
                    slider.onIconPaddingChange.onIconPaddingChange((int) slider.value);
                }
                return true;
            default:
                return false;
        }
    }
}
