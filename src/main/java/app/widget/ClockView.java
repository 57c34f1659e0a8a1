/*
 * Draws the current time as hours, " : ", minutes and an optional AM/PM marker along a horizontal
 * line through the view's vertical middle. The constructor sizes the paint and the line from the
 * given width and height. updateTime refills the three string fields from the system clock and the
 * device's 12/24-hour setting, and onDraw joins them at draw time. Attaching schedules one
 * updateTime call 350 ms later.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import clock.Ticking;

public final class ClockView extends RelativeLayout implements Ticking {
	
	public String hours, minutes, ampm;
	public final Context context;
	public final Calendar calendar;
	public Typeface typeface;
	public TextPaint textPaint;
	public int strokeWidth;
	public Path path;
	public boolean attached;
	public float touchX;
	public String pattern;
	public final static int DEFAULT = 0;
	
	public ClockView(final int width, final int height, final Context appContext, final Typeface typeface) {
		super(appContext);
		hours = "";
		minutes = "";
		ampm = "";
		attached =false;
		context = appContext;
		calendar = Calendar.getInstance();
		// Paint and path are created only when at least one dimension is non-zero; a 0x0 view
		// keeps them null.
		if (width != 0 || height != 0) {
			this.typeface = typeface;
			// Integer division: a width of 400 gives 10 / 2 = 5, and any width under 80 gives 0.
			strokeWidth = (width / 40) / 2;
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setStrokeWidth(strokeWidth);
			textPaint.setTextSize(width / 8.0f);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setColor(0xFFFFFFFF);
			// With CENTER alignment, drawTextOnPath centres the string along the path's length.
			textPaint.setTextAlign(Paint.Align.CENTER);
			path = new Path();
			path.moveTo(strokeWidth, height / 2.0f);
			path.lineTo(width, height / 2.0f );
		}
	
		this.setOnTouchListener(new WidgetTouchHandler(this, appContext, width, height,context, 3));

	}
	
	public void updateTime() {
		calendar.setTimeInMillis(System.currentTimeMillis());
		if (DateFormat.is24HourFormat(context)) {
			pattern = "HH";
			ampm = "";
		}
		else {
			pattern = "hh";
			// The leading space separates the marker from the minutes, giving for example "09 : 05
			// PM".
			ampm = " " + (String) DateFormat.format("aa", calendar);
		}
		hours = (String)DateFormat.format(pattern, calendar);
		minutes = (String)DateFormat.format("mm", calendar);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();
            }
        }, 350);
	}
	
	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		this.textPaint.setTypeface(typeface);
		canvas.drawTextOnPath(this.hours + " : " + this.minutes + this.ampm, this.path,0,0, textPaint);
		
	}
}
