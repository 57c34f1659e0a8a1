/*
 * Base for touch handlers that split one listener into named gesture callbacks. Each raw event
 * goes first to onTouch(MotionEvent), then to a GestureDetector whose callbacks call the abstract
 * methods.
 */
package util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that passes every event to onTouch and turns real gestures into calls: a tap
 * binds (onBind), a fling of at least SWIPE px swipes in its main direction, a long press
 * onLongPress.
 */
public abstract class GestureBase implements View.OnTouchListener {
    public static final int SWIPE = 100;
    public final GestureDetector detector;

    public GestureBase(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch consume ACTION_DOWN, so the view keeps receiving
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onBind();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureBase.this.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The start event can be null, and then no swipe is reported.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Distance, not speed, decides: dx 150 and dy -40 pass, and being mostly
                // horizontal and positive they call onSwipeRight. A tie goes to the vertical
                // branch.
                if (Math.max(Math.abs(dx), Math.abs(dy)) < SWIPE) return false;
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (dy > 0) onSwipeDown(); else onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        onTouch(event);
        // The subclass sees every event, even those the detector ignores.
        return detector.onTouchEvent(event);
    }

    public abstract void onTouch(MotionEvent event);

    public abstract void onBind();

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();

    public abstract void onLongPress();
}
