/*
 * Draws an analog clock with hour, minute and second hands around the view's centre, with a white
 * hub under them and a dark grey cap on top. The constructor derives the tick length, dial radius
 * and centre from the given size. Attaching creates a Handler and starts a ClockTicker in tick
 * mode. That ticker redraws every second and also schedules a ClockTicker in format mode, which
 * creates the date formats. Until those formats exist, getHandDegrees leaves every hand at 0
 * degrees. Taps go to a WidgetTouchHandler with action 0.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import colors.ColorUtils;
import geometry.AngleMath;

/**
 * A simple analog clock view.
 */

public final class AnalogClockView extends RelativeLayout {

    public int tickLength;
    public Paint paint;
    public float touchX;
    public int dialRadius;
    public int centerX;
    public int centerY;
    public float[] degrees;
    public DateFormat secondFormat;
    public DateFormat hourFormat;
    public DateFormat minuteFormat;
    public Date now;
    public float startX;
    public float startY;
    public double angle;
    public float endX;
    public int minutes;
    public boolean detached = false;
    public final float[] degreesBuffer = new float[3];
    public boolean attached = false;
    public int seconds;
    public Handler handler;
    public ClockTicker ticker;

    public AnalogClockView(Context context, int width, int height) {
        super(context);
        if (width != 0 || height != 0) {
            // The paint and geometry are set only for a non-zero size, and onDraw uses the paint.
            // Example: width 300 and height 200 give tickLength 10, dialRadius 100 - 5 = 95 from
            // the smaller side, and centre (150, 100).
            tickLength = width / 30;
            if (height < width) {
                dialRadius = (height / 2) - (tickLength / 2);
            } else {
                dialRadius = (width / 2) - (tickLength / 2);
            }

            centerX = width / 2;
            centerY = height / 2;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            degrees = getHandDegrees();
        }
        setOnTouchListener(new WidgetTouchHandler(this, context, width, height, context, 0));
    }

    private float[] getHandDegrees() {

        now = Calendar.getInstance().getTime();
        if (secondFormat != null && minuteFormat != null && hourFormat != null) {
            // Seconds give 6 degrees each, so 60 seconds make 360. The minute hand adds 0.1 degree
            // per second, and the hour hand, read from the 12-hour "hh" format, adds 0.5 degree
            // per minute. At 3:15:30 this gives 180, 93 and 97.5.
            seconds = Integer.parseInt(secondFormat.format(now));
            minutes = Integer.parseInt(minuteFormat.format(now));
            int hours = Integer.parseInt(hourFormat.format(now));

            degreesBuffer[0] = seconds * 6;
            degreesBuffer[1] = minutes * 6 + (seconds * 0.1f);
            degreesBuffer[2] = hours * 30 + (minutes * 0.5f);
        }
        // Returns the same reused array each time; its values stay at 0 until ClockTicker mode 0
        // has set all three formats.
        return degreesBuffer;
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        detached = false;
        super.onAttachedToWindow();
        // The handler must exist before the ticker runs, because each tick posts the next one
        // through clock.handler.
        handler = new Handler();
        ticker = new ClockTicker(this, 1);
        ticker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting detached stops ClockTicker from posting further ticks.
        detached = true;
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        degrees = getHandDegrees();
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);

        //ROUND BASE
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, tickLength, paint);

        //HOUR HAND
        paint.setStrokeWidth(9);
        // Degrees become radians measured so that 0 degrees gives angle π. The hour hand length is
        // dialRadius - 6 * tickLength, which is 95 - 60 = 35 in the 300x200 example.
        angle = (-degrees[2] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        endX = (float) ColorUtils.pointX(angle, dialRadius - (tickLength * 6), centerX);
        float endY = (float) AngleMath.pointY(angle, dialRadius - (tickLength * 6), centerY);
        canvas.drawLine(startX, startY, endX, endY, paint);

        angle = (-degrees[2] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        // Adds a short segment of dialRadius / 5 using integer division (95 / 5 = 19). At 0
        // degrees, sin is 0 and cos is -1, so the segment ends 19 pixels below the centre.
        endX = (float) (centerX - dialRadius / 5 * Math.sin(angle));
        endY = (float) (centerY - dialRadius / 5 * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);

        //MINUTE HAND
        paint.setStrokeWidth(6);
        angle = (-degrees[1] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        // Minute hand length is dialRadius - 4 * tickLength, and its short segment uses dialRadius
        // / 7.
        endX = (float) ColorUtils.pointX(angle, dialRadius - (tickLength * 4), centerX);
        endY = (float) AngleMath.pointY(angle, dialRadius - (tickLength * 4), centerY);
        canvas.drawLine(startX, startY, endX, endY, paint);

        angle = (-degrees[1] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        endX = (float) (centerX - dialRadius / 7 * Math.sin(angle));
        endY = (float) (centerY - dialRadius / 7 * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);

        //SECOND HAND
        paint.setStrokeWidth(3);
        angle = (-degrees[0] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        // Second hand length is dialRadius - 3 * tickLength, and its short segment uses dialRadius
        // / 6.
        endX = (float) ColorUtils.pointX(angle, dialRadius - (tickLength * 3), centerX);
        endY = (float) AngleMath.pointY(angle, dialRadius - (tickLength * 3), centerY);
        canvas.drawLine(startX, startY, endX, endY, paint);

        angle = (-degrees[0] + 180) * Math.PI / 180d;
        startX = centerX;
        startY = centerY;
        endX = (float) (centerX - dialRadius / 6 * Math.sin(angle));
        endY = (float) (centerY - dialRadius / 6 * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);

        //SHADOW ROUND
        paint.setColor(Color.DKGRAY);
        // The cap is drawn last, still with the FILL style, so it covers where all the hands meet.
        canvas.drawCircle(centerX, centerY, tickLength / 2, paint);

        // Restores the default stroke width of 3 after the wider hands.
        paint.setStrokeWidth(3);
    }
}
