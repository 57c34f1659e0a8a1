/*
 * Draws a stored path twice, first filled black and then outlined in the colour named by colorHex,
 * on top of what the LinearLayout draws. The constructor never creates paint or path, so both must
 * be assigned before the first draw. setColorHex redraws only while attached, and reset and
 * setTypeface do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import colors.ColorUtils;
import label.LabelView;

public final class OutlinedTextLayout extends LinearLayout implements LabelView {
	
	public Paint paint;
	public Path path;
	public int size;
	public boolean attached;
	public String colorHex;
	
	public OutlinedTextLayout(final Context appContext) {
		super(appContext);
	}
	
	@Override
	public void setColorHex(final String colorHex) {
		this.colorHex = colorHex;
		if (attached) {
			invalidate();
		}
	}

	@Override
	public void reset() {
	}
	
	@Override
	public void setTypeface(final Typeface typeface) {
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}
	
	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// The path is filled black first. The same path is then stroked on top with the color
		// taken from colorHex.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF000000);
		canvas.drawPath(path, paint);

		paint.setStyle(Paint.Style.STROKE);
		// A fresh "#" builder is created for every draw rather than kept in a field.
		ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
		canvas.drawPath(path, paint);
	}
}
