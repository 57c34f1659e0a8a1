/*
 * Draws a calendar badge: a trapezoid header with a weekday label, a month name, a large day
 * number in the middle, an open arc, and two groups of three slanted boxes, each box holding a day
 * label. Attaching the view starts a DateRefreshTask. While the attached flag stays true, that
 * task calls updateDate every 350 ms to rebuild every string and then invalidates, so onDraw only
 * draws from fields. The constructor sets none of the paints, the path, the arc bounds, the
 * typeface, colorHex or the size fields, so they must be assigned before the first draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;

import geometry.AngleMath;
import refresh.Refreshable;
import common.AppIconFactory;
import common.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarIconView extends RelativeLayout implements Refreshable{

    public static final int BASE_VALUE = 0;
    public int width;
    public int height;
    public int strokeUnit;
    public String colorHex;
    public Paint paint;
    public Path path;
    public TextPaint textPaint;
    public RectF arcBounds;
    public Typeface typeface;
    public String weekdayText;
    public String monthText;
    public String dayText;
    public String dayMinusOne;
    public String dayMinusTwo;
    public String dayMinusThree;
    public String dayPlusOne;
    public String dayPlusTwo;
    public String dayPlusThree;
    /**
     * DateRefreshTask checks this on every tick. Clearing it on detach makes the next tick return
     * without reposting, which ends the loop.
     */
    public boolean attached = false;
    public int strokeInset;
    public int unitSize;
    public float ratio;
    public int spacingSmall;

    public CalendarIconView(Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
		attached = true;
        // The first refresh runs 350 ms after attach, and updateDate fills the date strings at
        // that point. The no-argument Handler posts to the looper of the thread that attached the
        // view.
        new Handler().postDelayed(new DateRefreshTask(this), 350);
    }
	
	@Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the header shape, filled and then outlined
        path.reset();
        // The header is a trapezoid centred on width/2, 6 units wide at the top and 10 at the
        // bottom. With width 200 and strokeUnit 6 its corners are (82,2), (118,2), (130,14) and
        // (70,14), because strokeUnit/3 truncates to 2.
        path.moveTo(width/2-3*strokeUnit, strokeUnit/3);
        path.lineTo(width/2+3*strokeUnit, strokeUnit/3);
        path.lineTo(width/2+5*strokeUnit, strokeUnit*2+strokeUnit/3);
        path.lineTo(width/2-5*strokeUnit, strokeUnit*2+strokeUnit/3);
        path.close();
        paint.setStrokeWidth(strokeUnit/12);;
        paint.setStyle(Paint.Style.FILL);
        // The "#80" prefix gives an ARGB string with alpha 0x80, about half opacity. colorHex must
        // therefore be six hex digits, or Color.parseColor throws IllegalArgumentException here
        // and in the opaque outline below.
        paint.setColor(Color.parseColor(new StringBuilder().append( "#80").append(colorHex).toString()));
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(strokeUnit/8);;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(new StringBuilder().append( "#").append(colorHex).toString()));
        canvas.drawPath(path, paint);

        // Draw calendar lines
        path.reset();
        path.moveTo(width/2-6*strokeUnit, height/2);
        path.lineTo(width/2+6*strokeUnit, height/2);

        // Each moveTo starts its own box: a 4-unit top edge, with the bottom edge shifted 2 units
        // left and 2 units lower, so the box leans left. With width 300 and strokeUnit 6 the first
        // box spans x 76 to 100 on top and 64 to 88 below. The second box sits 6 units further
        // left, and the third sits 4 units lower, between the first two.
        path.moveTo(width/3, height/3);
        path.lineTo(width/3-4*strokeUnit, height/3);
        path.lineTo(width/3-6*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width/3-2*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width/3, height/3);
        path.moveTo(width/3-6*strokeUnit, height/3);
        path.lineTo(width/3-10*strokeUnit, height/3);
        path.lineTo(width/3-12*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width/3-8*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width/3-6*strokeUnit, height/3);
        path.moveTo(width/3-4*strokeUnit, height/3+4*strokeUnit);
        path.lineTo(width/3-8*strokeUnit, height/3+4*strokeUnit);
        path.lineTo(width/3-10*strokeUnit, height/3+6*strokeUnit);
        path.lineTo(width/3-6*strokeUnit, height/3+6*strokeUnit);
        path.lineTo(width/3-4*strokeUnit, height/3+4*strokeUnit);

        // The right group mirrors the left one around the vertical centre line. It is anchored at
        // width-width/3, grows rightwards and leans right.
        path.moveTo(width-width/3, height/3);
        path.lineTo(width-width/3+4*strokeUnit, height/3);
        path.lineTo(width-width/3+6*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width-width/3+2*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width-width/3, height/3);
        path.moveTo(width-width/3+6*strokeUnit, height/3);
        path.lineTo(width-width/3+10*strokeUnit, height/3);
        path.lineTo(width-width/3+12*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width-width/3+8*strokeUnit, height/3+2*strokeUnit);
        path.lineTo(width-width/3+6*strokeUnit, height/3);
        path.moveTo(width-width/3+4*strokeUnit, height/3+4*strokeUnit);
        path.lineTo(width-width/3+8*strokeUnit, height/3+4*strokeUnit);
        path.lineTo(width-width/3+10*strokeUnit, height/3+6*strokeUnit);
        path.lineTo(width-width/3+6*strokeUnit, height/3+6*strokeUnit);
        path.lineTo(width-width/3+4*strokeUnit, height/3+4*strokeUnit);

        // The divider and all six boxes form one path, stroked once with the opaque STROKE paint
        // left from the header outline, which the arc also reuses. Android angles start at 3
        // o'clock and grow clockwise. So the arc starts at 220 (upper left), sweeps -260
        // counter-clockwise through the bottom, and ends at 320 (upper right), leaving a
        // 100-degree gap at the top.
        canvas.drawPath(path, paint);

        // Draw the arc
        canvas.drawArc(arcBounds, 220,-260,false, paint);

        // Draw today's label
        textPaint.setTypeface(typeface);
        // strokeUnit 8 gives a text size of 16-2 = 14. The weekday baseline at 2 units sits just
        // above the header's bottom edge at 2⅓ units and spans its 10-unit width.
        textPaint.setTextSize(strokeUnit*2-strokeUnit/4);
        path.reset();
        path.moveTo(width/2-5*strokeUnit, strokeUnit*2);
        path.lineTo(width/2+5*strokeUnit, strokeUnit*2);
        canvas.drawTextOnPath(weekdayText, path, BASE_VALUE, BASE_VALUE, textPaint);

        // Draw the month
        path.reset();
        path.moveTo(width/2-5*strokeUnit, AngleMath.interpolate(strokeUnit,3,5,5*strokeUnit));
        path.lineTo(width/2+5*strokeUnit, AngleMath.interpolate(strokeUnit,3,5,5*strokeUnit));
        canvas.drawTextOnPath(monthText, path, BASE_VALUE, BASE_VALUE, textPaint);

        // Draw the day of the month
        path.reset();
        // The day number's path spans width/15 on each side of the centre, at width/30 below
        // mid-height, and the 1.5-unit vOffset pushes the text further down. With width 300 and
        // strokeUnit 6, that is x 130 to 170 and 9 pixels below the path.
        path.moveTo((width/2-width/15), height/2+width/30);
        path.lineTo((width/2+width/15), height/2+width/30);
        canvas.drawTextOnPath(dayText, path, BASE_VALUE, strokeUnit*3/2, textPaint);

        // Draw the labels of the previous and next days
        textPaint.setTextSize(strokeUnit*3/2-strokeUnit/4);
        // For strokeUnit 8 the side labels use size 12-2 = 10. Each label path runs across its box
        // at mid-height, one unit below the top edge, and the half-unit vOffset keeps the baseline
        // inside the box's 2-unit height.
        path.reset();
        path.moveTo(width/3-5*strokeUnit, height/3+strokeUnit);
        path.lineTo(width/3-strokeUnit, height/3+strokeUnit);
        canvas.drawTextOnPath(dayMinusOne, path, BASE_VALUE, strokeUnit/2, textPaint);
        path.reset();
        path.moveTo(width/3-11*strokeUnit, height/3+strokeUnit);
        path.lineTo(width/3-7*strokeUnit, height/3+strokeUnit);
        canvas.drawTextOnPath(dayMinusTwo, path, BASE_VALUE, strokeUnit/2, textPaint);
        path.reset();
        path.moveTo(width/3-9*strokeUnit, height/3+5*strokeUnit);
        path.lineTo(width/3-5*strokeUnit, height/3+5*strokeUnit);
        canvas.drawTextOnPath(dayMinusThree, path, BASE_VALUE, strokeUnit/2, textPaint);

        path.reset();
        path.moveTo(width-width/3+strokeUnit, height/3+strokeUnit);
        path.lineTo(width-width/3+5*strokeUnit, height/3+strokeUnit);
        canvas.drawTextOnPath(dayPlusOne, path, BASE_VALUE, strokeUnit/2, textPaint);
        path.reset();
        path.moveTo(width-width/3+7*strokeUnit, height/3+strokeUnit);
        path.lineTo(width-width/3+11*strokeUnit, height/3+strokeUnit);
        canvas.drawTextOnPath(dayPlusTwo, path, BASE_VALUE, strokeUnit/2, textPaint);
        path.reset();
        path.moveTo(width-width/3+5*strokeUnit, height/3+5*strokeUnit);
        path.lineTo(width-width/3+9*strokeUnit, height/3+5*strokeUnit);
        canvas.drawTextOnPath(dayPlusThree, path, BASE_VALUE, strokeUnit/2, textPaint);
    }

    // Refreshes the date texts and redraws while the view is attached
    private static class DateRefreshTask implements Runnable {

        private final CalendarIconView mCalendarIconView;

        public DateRefreshTask(final CalendarIconView calendarIconView) {
            this.mCalendarIconView = calendarIconView;
        }

        /**
         * Each tick rebuilds the strings, requests a redraw and reposts itself 350 ms later. Once
         * attached is false, it does none of these.
         */
        public void run() {
            if (this.mCalendarIconView.attached) {
                this.mCalendarIconView.updateDate();
                this.mCalendarIconView.invalidate();
                new Handler().postDelayed(this, 350);
            }
        }
    }

    public final void updateDate() {
        weekdayText = AppIconFactory.dayLabel(0);

        Date now = Calendar.getInstance().getTime();

        // Only an exact "en" preference cuts the English month name to its first three characters.
        // Any other value, including the empty default when the key is unset, keeps the full name.
        // Both branches format with Locale.ENGLISH.
        if( Preferences.SettingsPrefs.getString(R.string.pref_key__language_code,"").equals("en")) {
            monthText = AppIconFactory.capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now.getTime()));
            // This length check keeps substring(0,3) from throwing on a name shorter than three
            // characters.
            if(monthText.length()>=3)
                monthText = AppIconFactory.capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now.getTime())).substring(0,3);
            else
                monthText = AppIconFactory.capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now.getTime()));
        }else{
            monthText = AppIconFactory.capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now.getTime()));
        }

        Calendar sCalendar = Calendar.getInstance();
        Date date = sCalendar.getTime();
        dayText = new SimpleDateFormat("dd", Locale.getDefault()).format(date.getTime());

        // Set the previous and next days
        dayMinusOne = AppIconFactory.dayLabel(-1);
        dayMinusTwo = AppIconFactory.dayLabel(-2);
        dayMinusThree = AppIconFactory.dayLabel(-3);
        dayPlusOne = AppIconFactory.dayLabel(1);
        dayPlusTwo = AppIconFactory.dayLabel(2);
        dayPlusThree = AppIconFactory.dayLabel(3);
    }
}
