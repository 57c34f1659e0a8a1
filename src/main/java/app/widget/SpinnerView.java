/*
 * Draws two concentric thin rings and two thick translucent quarter arcs on the outer ring, all in
 * colorHex, and can spin the whole view endlessly with a rotation animation. The animation is
 * built for every instance, while paint, bounds and ring geometry are set up only for a non-zero
 * size. setAnimated starts or stops the spin only while attached; otherwise the flag takes effect
 * on the next attach.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import animation.Animatable;
import colors.ColorUtils;
import label.LabelView;

public final class SpinnerView extends RelativeLayout implements LabelView, Animatable {

	public Paint paint;
	public RectF bounds;
	public int strokeWidth;
	public int outerRadius;
	public int centerX;
	public int centerY;
	public final RotateAnimation spinAnimation;
	public String colorHex;
	public boolean attached = false;
	public boolean animated;

	public SpinnerView(Context appContext, String dominantColor, int width, int height, boolean animated, float centerX, float centerY) {
		super(appContext);
		this.animated = animated;
		// The pivot comes from the centerX and centerY arguments as pixel coordinates, apart from
		// the centre fields computed below; the linear interpolator gives one even turn every 2500
		// ms.
		spinAnimation = new RotateAnimation(0.0f, +360.0f, centerX, centerY);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setDuration(2500);
		if (width == 0 && height == 0) return;

		colorHex = dominantColor;
		bounds = new RectF();
		// For a 600x600 view this gives stroke 10, outer radius 290 and centre (300,300).
		strokeWidth = width / 60;
		outerRadius = (width / 2) - strokeWidth;
		this.centerX = width / 2;
		this.centerY = height / 2;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
		if (attached) {
			invalidate();
		}
	}

	@Override
	public void reset() {
	}
	
	@Override
	public void setTypeface(Typeface typeface) {
	}
	
	@Override
	public void setAnimated(boolean animated) {
		this.animated = animated;
		if (attached) {
			if (animated) {
				if (spinAnimation != null) {
					this.startAnimation(spinAnimation);
				}
			}
			else {
				this.clearAnimation();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (animated) {
			if (spinAnimation != null) {
				this.startAnimation(spinAnimation);
			}
		}
		else {
			this.clearAnimation();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Outer Ring
		paint.setStrokeWidth(strokeWidth);
		ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
		// With outer radius 290 this is 290 - 48 = 242; the inner ring below gets 290 - 96 = 194.
		int radius = outerRadius - outerRadius / 6;
		bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		canvas.drawArc(bounds, 0.0f, 360, false, paint);
		// Inner Ring
		radius = outerRadius - outerRadius / 3;
		bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		canvas.drawArc(bounds, 0.0f, 360, false, paint);
		// Thick translucent arcs over the outer ring
		paint.setStrokeWidth(strokeWidth * 10);
		ColorUtils.applyColor(new StringBuilder("#66"), colorHex, paint);
		radius = outerRadius - outerRadius / 6;
		bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// Angles run clockwise from 3 o'clock, so these sweeps cover the bottom-left and top-right
		// quadrants.
		canvas.drawArc(bounds, 90.0f, 90, false, paint);
		canvas.drawArc(bounds, 270.0f, 90, false, paint);
	}
}
