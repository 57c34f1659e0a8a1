/*
 * Draws a decorative frame whose shape depends on a mode fixed by the constructor used. The sized
 * constructor sets mode 0, which draws a cut-corner outline and a filled strip along its top-left
 * corner, all scaled from unit = width / 30. The two-argument constructor sets mode 1, which
 * strokes a rectangle around the view's current bounds and reads the size at each draw. Both modes
 * take their colour from colorHex through ColorUtils, and reset and setTypeface do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import label.LabelView;

public final class ShapeTextLayout extends RelativeLayout implements LabelView {

    public Paint paint;
    public Path path;
    public final int mode;
    public int width, height;
    public int unit;
    public boolean attached = false;
    public String colorHex;

    public ShapeTextLayout(Context appContext, String colorHex) {
        super(appContext);
        // Mode 1 leaves width, height and unit at 0 here; onDraw fills them from the view's real
        // size.
        this.mode = 1;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public ShapeTextLayout(int width, int height, Context appContext, String colorHex) {
        super(appContext);
        mode = 0;
        // A 0x0 size returns early, so paint, path, colorHex and unit stay unset for this instance.
        if (width == 0 && height == 0) return;

        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        // With width 300, unit is 10 and the stroke width 10 / 5 = 2; a unit below 5 gives 0,
        // which Android draws as a hairline.
        unit = width / 30;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(unit / 5);
    }

    @Override
    public void setColorHex(String colorHex) {
        switch (mode) {
            case 0:
                this.colorHex = colorHex;
                // The colour is always stored. The view redraws only while it is attached.
                if (attached) invalidate();
                break;
            default:
                this.colorHex = colorHex;
                if (attached) invalidate();
                break;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void setTypeface(Typeface typeface) {
    }

    @Override
    public void onAttachedToWindow() {
        switch (mode) {
            case 0:
                super.onAttachedToWindow();
                attached = true;
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (mode) {
            case 0:
                attached = false;
                super.onDetachedFromWindow();
                break;
            default:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);

                // Outer frame with cut corners
                path.reset();
                // With width 300, height 200 and unit 10, the outline runs (10,40), (30,20),
                // (180,20), up a notch to (190,10), (280,10), (290,20), down to (290,170),
                // (270,190), (120,190), up a notch to (110,180), (20,180), (10,170) and back to
                // (10,40).
                path.moveTo(unit, unit * 4);
                path.lineTo(unit * 3, unit * 2);
                path.lineTo(width / 2 + unit * 3, unit * 2);
                path.lineTo(width / 2 + unit * 4, unit);
                path.lineTo(width - unit * 2, unit);
                path.lineTo(width - unit, unit * 2);
                path.lineTo(width - unit, height - unit * 3);
                path.lineTo(width - unit * 3, height - unit);
                path.lineTo(width / 2 - unit * 3, height - unit);
                path.lineTo(width / 2 - unit * 4, height - unit * 2);
                path.lineTo(unit * 2, height - unit * 2);
                path.lineTo(unit, height - unit * 3);
                path.lineTo(unit, unit * 4);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.parseColor("#000000"));
                // This replaces the FILL_AND_STROKE style set two lines earlier before anything is
                // drawn, so the frame is only outlined.
                paint.setStyle(Paint.Style.STROKE);
                // colorHex is handed to ColorUtils after the style is set, just before the stroke
                // pass.
                ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
                canvas.drawPath(path, paint);
                // Filled top-left corner
                path.reset();
                // With the same sizes, this strip is (10,50), (10,40), (30,20), (150,20),
                // (140,30), (30,30): a band along the frame's top-left diagonal and top edge that
                // ends at the middle.
                path.moveTo(unit, unit * 5);
                path.lineTo(unit, unit * 4);
                path.lineTo(unit * 3, unit * 2);
                path.lineTo(width / 2, unit * 2);
                path.lineTo(width / 2 - unit, unit * 3);
                path.lineTo((unit * 3), (unit * 3));
                path.lineTo(unit, unit * 5);
                paint.setStrokeWidth(unit / 5);
                ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
                // The paint keeps this fill style after the draw; the next frame pass sets STROKE
                // again before drawing.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(path, paint);

                break;
            default:
                super.onDraw(canvas);
                // In this mode height holds the view's width, unit its height and width the stroke base
                height = getWidth();
                unit = getHeight();
                // For a 600x100 view this gives height 600, unit 100, width 10 and a stroke of 2.0
                // px around (0,0)-(600,100).
                width = height / 60;
                path.reset();
                // The stroke is centred on the view's own edges, so half its width falls outside
                // the bounds.
                path.moveTo(0, 0);
                path.lineTo(height, 0);
                path.lineTo(height, unit);
                path.lineTo(0, unit);
                path.lineTo(0, 0);
                ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width / 5.0f);
                canvas.drawPath(path, paint);
                break;
        }
    }
}
