/*
 * Touch listener that opens the system calendar app on a press inside a fixed area of the view it
 * is set on.
 */
package views;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Mode 1: a press strictly inside width x height of the calendar view opens the calendar app;
 * nothing starts when no app handles it.
 */
public final class CalendarTouchListener implements View.OnTouchListener {
    public final View view;
    public final Context context;
    public final int width;
    public final int height;
    public final int mode;

    public CalendarTouchListener(View view, Context context, int width, int height, int mode) {
        this.view = view;
        this.context = context;
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        float x = me.getX(), y = me.getY();
        // Only ACTION_DOWN counts, in view coordinates with the edges excluded: for width 200 a
        // press at x = 0 or x = 200 is ignored and returns false, so other handling goes on.
        if (me.getAction() != MotionEvent.ACTION_DOWN || x <= 0 || x >= width || y <= 0 || y >= height) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first avoids the exception startActivity throws when none exists.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
        // The press is consumed even when no calendar app was found.
        return true;
    }
}
