/*
 * Shows the localized search string in grey, shortened with an ellipsis to fit, along a horizontal
 * line at mid-height, and can pulse its opacity with an endless fade. The fade is built for every
 * instance, while paint, path and text are set up only for a non-zero size. The animated flag is
 * applied on attach and straight away by setAnimated. Text and typeface changes redraw only while
 * attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;

import animation.Animatable;
import label.LabelView;
import geometry.AngleMath;

public final class SearchLabelView extends RelativeLayout implements LabelView, Animatable {
	
	public int width,height;
	public final Context context;
	public Path path;
	public TextPaint textPaint;
	public Typeface typeface;
	public String text="";
	public boolean attached;
	public boolean animated;
	public final AlphaAnimation fadeAnimation;
	
	public SearchLabelView(final android.content.Context appContext, final int width, final int height, final Typeface typeface, final boolean animated) {
		super(appContext);
		context = appContext;
		attached = false;
		this.typeface = typeface;
		this.animated = animated;
		// Alpha runs from 0.2 to 0.8 in 1000 ms, and REVERSE with INFINITE plays it back down each
		// time, so one full pulse takes 2000 ms.
		fadeAnimation = new AlphaAnimation(0.2f, 0.8f);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setStartOffset(20);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		if (width == 0 && height == 0) return;

		this.width = width;
		this.height = height;
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(0xFF888888);
		textPaint.setTextAlign(Paint.Align.LEFT);
		// Integer arithmetic: a height of 100 gives a text size of 30.
		textPaint.setTextSize((height * 30) / 100);
		path = new Path();
		path.moveTo(0, height / 2);
		path.lineTo(AngleMath.subtractPercent(width,15,100, width), height / 2);
		// Text wider than the limit is cut at the end with an ellipsis; the limit passes 18 where
		// the path end passes 15.
		text = (String) TextUtils.ellipsize(context.getResources().getString(R.string.search), textPaint, AngleMath.subtractPercent(width,18,100, width), TextUtils.TruncateAt.END);
	}
	
	@Override
	public void setColorHex(final String colorHex) {
	}

	@Override
	public void reset() {
		// A 0x0 view has no paint to measure with, so it keeps its empty text.
		if (textPaint == null) return;
		text = (String) TextUtils.ellipsize(context.getResources().getString(R.string.search), textPaint, AngleMath.subtractPercent(width,18,100, width), TextUtils.TruncateAt.END);
		if (attached) {
			invalidate();
		}
	}
	
	@Override
	public void setTypeface(final Typeface typeface) {
		this.typeface = typeface;
		if (attached) {
			invalidate();
		}
	}
	
	@Override
	public void setAnimated(final boolean animated) {
		this.animated = animated;
		if (animated) {
			if (fadeAnimation != null) {
				this.startAnimation(fadeAnimation);
			}
		}
		else {
			this.clearAnimation();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// Reapplying the flag here lets a setAnimated call made while detached take effect once
		// the view is attached.
		if (animated) {
			if (fadeAnimation != null) {

				this.startAnimation(fadeAnimation);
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
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		this.textPaint.setTypeface(typeface);
		// The vertical offset moves the baseline below the midline path, for example 12 px for a
		// height of 100.
		canvas.drawTextOnPath(text, path, 0, 12 * this.height / 100, textPaint);
		
	}
}
