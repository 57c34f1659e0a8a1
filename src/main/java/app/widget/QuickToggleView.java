/*
 * Draws a bevelled panel with these layers: a thin, half-transparent outline with a chamfered
 * top-right corner and a slanted lower edge, thicker opaque accent strokes over parts of it, a
 * filled corner tab, and three rows of white text. The constructor sizes everything from the
 * width, loads five label strings and installs a ToggleTouchListener; onDraw draws from those
 * fields and the three row strings. While the view is attached, a RedrawTask invalidates every 350
 * ms, so a new value assigned to a row field appears on the next tick.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;

import app.toggle.Toggleable;
import app.touch.ToggleTouchListener;

/**
 * Draws a bevelled panel with three text rows. The rows show whatever row1Label to row3Label hold;
 * its ToggleTouchListener fills them from the labels loaded in the constructor, one state a row.
 */
public final class QuickToggleView extends RelativeLayout implements Toggleable {
    public static final int BASE_VALUE = 0;
    public final Context context;
    public int width;
    public int height;
    public String colorHex;
    public Path path;
    public Paint paint;
    public TextPaint textPaint;
    public String row1Label = "";
    public String row2Label = "";
    public String row3Label = "";
    public Typeface typeface;
    public String onLabel = "";
    public String offLabel = "";
    public String wifiLabel = "";
    public String bluetoothLabel = "";
    public String flightModeLabel = "";
    public boolean attached = false;
    public int unitSize;
    public int strokeInset;
    public int spacingSmall;
    public int spacingLarge;
    public int quarterHeight;
    public float ratio;
    public float sliderPosition;

    /**
     * The constructor skips sizing, paint creation and label loading only when width and height
     * are both zero. The touch listener is installed in either case.
     */
    public QuickToggleView(int width, int height, final Context context, Typeface typeface, String colorHex) {
        super(context);
        this.context = context;
        if(width!=0||height!=0) {
            this.width = width;
            this.height = height;
            this.quarterHeight = height/4;

            this.colorHex = colorHex;
            this.typeface = typeface;

            // With a 200 by 200 view: unitSize 5, strokeInset 1, spacingSmall 40, spacingLarge 80
            // and quarterHeight 50. A width under 40 makes unitSize 0.
            unitSize = width/40;
            strokeInset = unitSize/3;
            spacingSmall = 8*unitSize;
            spacingLarge = 16*unitSize;
            path = new Path();

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unitSize);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(unitSize*2-unitSize/4);
            textPaint.setStrokeWidth(unitSize/2);
            textPaint.setTextAlign(Paint.Align.LEFT);

            onLabel = context.getResources().getString(R.string.on);
            offLabel = context.getResources().getString(R.string.off);
            wifiLabel = context.getResources().getString(R.string.wifi);
            bluetoothLabel = context.getResources().getString(R.string.bluetooth);
            flightModeLabel = context.getResources().getString(R.string.flightMode);
        }

        setOnTouchListener(new ToggleTouchListener(this,context,width,2));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Same loop as the calendar view: the first redraw comes 350 ms after attach, and clearing
        // attached on detach stops the reposting.
        new Handler().postDelayed(new RedrawTask(this), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset the path and set the base shape (outline)
        paint.setStyle(Paint.Style.STROKE);
        // The previous frame ends with the paint in FILL style and at half alpha from the corner
        // tab, which is why the style and colour are set again here.
        paint.setColor(Color.parseColor(new StringBuilder().append( "#80").append(colorHex).toString()));
        paint.setStrokeWidth(strokeInset);
        path.reset();
        // With a 200 by 200 view and inset 1, the outline runs (0,1), (172,1), (199,25),
        // (199,134), (66,199), (0,199). The path is not closed, so the left side stays open.
        path.moveTo(0, strokeInset);
        path.lineTo(width-width/7, strokeInset);
        path.lineTo(width-strokeInset, height/8);
        path.lineTo(width-strokeInset, height-height/3);
        path.lineTo(width/3, height-strokeInset);
        path.lineTo(0, height-strokeInset);
        canvas.drawPath(path, paint);

        // Draw the accent lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(new StringBuilder().append( "#").append(colorHex).toString()));
        paint.setStrokeWidth(unitSize);
        path.reset();
        // The accents use the opaque colour at a full unit of stroke, five times the outline's
        // width. They cover the left third of the top edge, the right edge from mid-height, part
        // of the slanted edge down to (167,150) in the 200 case, and the left third of the bottom
        // edge with a tick up to (76,194).
        path.moveTo(0, strokeInset);
        path.lineTo(width/3, strokeInset);

        path.moveTo(width-strokeInset, height/2);
        path.lineTo(width-strokeInset, height-height/3);
        path.lineTo(width-width/6, height-quarterHeight);

        path.moveTo(0, height-strokeInset);
        path.lineTo(width/3, height-strokeInset);
        path.lineTo(width/3+2*unitSize, height-strokeInset-unitSize);
        canvas.drawPath(path,paint);

        // Draw the corner tab, outlined and then filled
        paint.setColor(Color.parseColor(new StringBuilder().append( "#").append(colorHex).toString()));
        paint.setStrokeWidth(strokeInset);
        path.reset();
        // In the 200 case the tab is the closed shape (150,1), (199,45), (199,25), (172,1),
        // sharing the chamfer edge with the outline. It is stroked while the style is still
        // STROKE, then filled at half alpha.
        path.moveTo(width-width/4, strokeInset);
        path.lineTo(width-strokeInset, height/5+unitSize);
        path.lineTo(width-strokeInset, height/8);
        path.lineTo(width-width/7, strokeInset);
        path.close();
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(new StringBuilder().append( "#80").append(colorHex).toString()));
        canvas.drawPath(path,paint);

        // Draw text
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // The rows use a text size of four units (20 in the 200 case), and each row starts 4 units
        // in from the left edge.
        textPaint.setTextSize(unitSize*4);
        path.reset();

        // Baselines fall at quarterHeight, then 8 and 16 units lower: 50, 90 and 130 in the 200 by
        // 200 case.
        path.moveTo(4*unitSize, quarterHeight);
        path.lineTo(width, quarterHeight);
        canvas.drawTextOnPath(row1Label, path, BASE_VALUE, BASE_VALUE, textPaint);
        path.reset();

        path.moveTo(4*unitSize, quarterHeight+spacingSmall);
        path.lineTo(width, quarterHeight+spacingSmall);
        canvas.drawTextOnPath(row2Label, path, BASE_VALUE, BASE_VALUE, textPaint);
        path.reset();

        path.moveTo(4*unitSize, quarterHeight+spacingLarge);
        path.lineTo(width, quarterHeight+spacingLarge);
        canvas.drawTextOnPath(row3Label, path, BASE_VALUE, BASE_VALUE, textPaint);
    }

    // Redraws the view periodically while it is attached
    private static class RedrawTask implements Runnable {
        private final QuickToggleView mQuickToggleView;

        public RedrawTask(final QuickToggleView quickToggleView) {
            this.mQuickToggleView = quickToggleView;
        }

        /**
         * Unlike the calendar's task, this one changes no fields: it only invalidates and reposts
         * while attached is true.
         */
        public void run() {
            if (this.mQuickToggleView.attached) {
                this.mQuickToggleView.invalidate();
                new Handler().postDelayed(this, 350);
            }
        }
    }
}
