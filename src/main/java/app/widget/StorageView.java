/*
 * Draws a framed panel with three rows, used, free and total storage, each a label followed by a
 * value. The constructor derives the layout from width and height and cuts the labels to their
 * column. updateValues reads sizes through AppIconFactory and cuts them to the value column.
 * Attaching posts a StorageRefreshTask 350 ms later. onDraw rebuilds the frame and every text path
 * on each pass, reusing one Path and two Paints, and touches go to a WidgetTouchHandler.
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
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;
import colors.ColorUtils;
import refresh.Refreshable;
import common.AppIconFactory;

public final class StorageView extends RelativeLayout implements Refreshable {
    public final Context context;
    public int width;
    public int height;
    public int unit;
    public Typeface typeface;
    public TextPaint textPaint;
    /**
     * The value strings start empty, so only the labels appear until updateValues has run.
     */
    public String totalLabel = "";
    public String usedLabel = "";
    public String freeLabel = "";
    public String totalValue = "";
    public String usedValue = "";
    public String freeValue = "";
    public boolean attached = false;
    public String color;
    public int stroke;
    public Path path;
    /**
     * Baseline of the first row. The second row sits rowSpacing (8*unit) lower and the third
     * rowSpacingLarge (16*unit) lower; for width 400, height 300 the rows fall at y=75, 155 and
     * 235.
     */
    public int rowY;
    public int rowSpacing;
    public int rowSpacingLarge;
    public Paint strokePaint;
    /**
     * Values start at two thirds of the width, which is also where the used and free label paths
     * end.
     */
    public int valueX;
    public int valueMargin;
    public float touchX;


    public StorageView(int width, int height,  Context c, Typeface typeface, String color){
        super(c);
        this.context=c;;
        // With width and height both 0, the paints, path and labels are never created, so
        // updateValues and onDraw need a nonzero size.
        if(width!=0||height!=0){
            this.width=width;
            this.valueX=2*width/3;
            this.valueMargin=3*width/4;
            this.height=height;
            this.rowY=height/4;
            this.typeface=typeface;
            this.color=color;
            unit=width/40;
            // Thin stroke used for the frame outline; width 400 gives unit 10 and stroke 3.
            stroke=unit/3;

            rowSpacing=8*unit;
            rowSpacingLarge=16*unit;
            path=new Path();
            strokePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(unit);
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);

            totalLabel= c.getResources().getString(R.string.total);
            usedLabel= c.getResources().getString(R.string.used);
            freeLabel= c.getResources().getString(R.string.free);

            // Labels are ellipsized to valueX-rowSpacing, which is the span from unit*8 to valueX
            // that the label paths cover, at the size and typeface onDraw draws them in. For
            // width 400 that is 266-80 = 186 px.
            textPaint.setTextSize(unit*4);
            textPaint.setTypeface(typeface);
            usedLabel= (String) TextUtils.ellipsize(usedLabel, textPaint, valueX-rowSpacing, TextUtils.TruncateAt.END);
            freeLabel= (String) TextUtils.ellipsize(freeLabel, textPaint, valueX-rowSpacing, TextUtils.TruncateAt.END);
            totalLabel= (String) TextUtils.ellipsize(totalLabel, textPaint, valueX-rowSpacing, TextUtils.TruncateAt.END);
        }

        setOnTouchListener(new WidgetTouchHandler(this, c, width, height, c, 2));
    }

    // Formats the total, free and used storage sizes shown next to the labels.
    public final void updateValues(){
        // Each value gets ": " before cutting, so the separator counts toward the width. Used
        // space is derived as total minus available rather than read directly.
        totalValue = ": "+ AppIconFactory.formatSize(AppIconFactory.getTotalStorage());
        freeValue = ": "+AppIconFactory.formatSize(AppIconFactory.getAvailableStorage());
        usedValue= ": "+AppIconFactory.formatSize(AppIconFactory.getTotalStorage()-AppIconFactory.getAvailableStorage());
        // The value paths run from valueX to the right edge, 400-266 = 134 px for width 400. They
        // are measured at the unit*4 size the constructor left on textPaint.
        totalValue=  (String) TextUtils.ellipsize(totalValue, textPaint, width-valueX, TextUtils.TruncateAt.END);
        freeValue=  (String) TextUtils.ellipsize(freeValue, textPaint, width-valueX, TextUtils.TruncateAt.END);
        usedValue=  (String) TextUtils.ellipsize(usedValue, textPaint, width-valueX, TextUtils.TruncateAt.END);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A Handler built without a Looper binds to the calling thread's looper, which here is the
        // thread running the attach callback.
        Handler handler = new Handler();
        handler.postDelayed(new StorageRefreshTask(this, 17), 350);
    }


    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared before the superclass detaches.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame is drawn in layers: a thin outline with the "#80" prefix, then thicker accent
        // segments with "#", then a corner tab that is stroked and then filled.
        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#80"), color, strokePaint);
        strokePaint.setStrokeWidth(stroke);
        path.reset();
        // Trace for width 400, height 300, stroke 3: (400,3) to (57,3) to (3,37) to (3,200) to
        // (266,297) to (400,297).
        path.moveTo(width, stroke);
        path.lineTo(width/7, stroke);
        path.lineTo(stroke, height/8);
        path.lineTo(stroke, height-height/3);
        path.lineTo(width-width/3, height-stroke);
        path.lineTo(width, height-stroke);
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), color, strokePaint);
        strokePaint.setStrokeWidth(unit);
        // The moveTo calls split this path into three separate strokes: top right, the left side
        // with a diagonal toward the first row, and bottom right with a short hook.
        path.reset();
        path.moveTo(width, stroke);
        path.lineTo(width-width/3, stroke);
        path.moveTo(stroke, height/2);
        path.lineTo(stroke, height-height/3);
        path.lineTo(width/6, height-rowY);
        path.moveTo(width, height-stroke);
        path.lineTo(width-width/3, height-stroke);
        path.lineTo(width-width/3-unit*2, height-stroke-unit);
        canvas.drawPath(path, strokePaint);

        ColorUtils.applyColor(new StringBuilder("#"), color, strokePaint);
        strokePaint.setStrokeWidth(stroke);
        path.reset();
        // The tab is a closed quadrilateral in the top-left corner. The fill below reuses it
        // because the path is only reset afterwards.
        path.moveTo(width/4, stroke);
        path.lineTo(stroke, height/5+unit);
        path.lineTo(stroke, height/8);
        path.lineTo(width/7, stroke);
        path.close();
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), color, strokePaint);
        canvas.drawPath(path, strokePaint);

        // Size and typeface must match those used by the constructor's ellipsize for the labels to
        // fit their paths.
        textPaint.setTextSize(unit*4);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(unit*8, rowY);
        path.lineTo(valueX, rowY);
        canvas.drawTextOnPath(usedLabel, path, 0, 0, textPaint);
        path.reset();
        path.moveTo(unit*8, rowY+rowSpacing);
        path.lineTo(valueX, rowY+rowSpacing);
        canvas.drawTextOnPath(freeLabel, path, 0, 0, textPaint);
        path.reset();
        path.moveTo(unit*8, rowY+rowSpacingLarge);
        // This path runs to the full width, but the total label was cut to valueX-rowSpacing, so
        // it still ends before its value starts.
        path.lineTo(width, rowY+rowSpacingLarge);
        canvas.drawTextOnPath(totalLabel, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(valueX, rowY);
        path.lineTo(width, rowY);
        canvas.drawTextOnPath(usedValue, path, 0, 0, textPaint);
        path.reset();
        path.moveTo(valueX, rowY+rowSpacing);
        path.lineTo(width, rowY+rowSpacing);
        canvas.drawTextOnPath(freeValue, path, 0, 0, textPaint);
        path.reset();
        path.moveTo(valueX, rowY+rowSpacingLarge);
        path.lineTo(width, rowY+rowSpacingLarge);
        canvas.drawTextOnPath(totalValue, path, 0, 0, textPaint);
    }
    public static final int  DEFAULT_FLAG=0;
}
