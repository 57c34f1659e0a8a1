/*
 * Draws one of four outlines chosen by shape: 0 a symmetric polygon band, 1 and 2 an inset
 * rectangle, and any other value a pair of chevrons. buildShape runs once from the constructor and
 * fixes path, paint and unit from width and height. onDraw then only restyles the paint and draws
 * the stored path, layering fills and strokes. Colors come from the stored string through
 * ColorUtils.applyColor with a "#80" or "#" prefix builder. updateColor replaces that string and
 * requests a redraw only while the attached flag, kept by the window callbacks, is true.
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
import geometry.AngleMath;
import theme.LabelView;

public final class ShapeView extends RelativeLayout implements LabelView {

    public Path path;
    public Paint paint;
    /**
     * Every offset in the path scales with this: width/40 for shape 0, width/50 for shapes 1 and
     * 2, and width/60 otherwise.
     */
    public int unit;
    public String color;
    public boolean attached=false;
    public final int shape;

    public ShapeView(int width, int height, int shape, Context c, String colorHex){
        super(c);
        this.shape=shape;
        if(shape!=1){
                attached=false;
        }
        buildShape(width, height, colorHex);
    }

    // Builds the outline path for the selected shape variant.
    public final void buildShape(int width, int height, String s) {
        if(shape==0){
            // Shape 0 needs both sides nonzero to build the path; with only one of them zero,
            // color and unit are set but paint and path stay as they were.
            if(width!=0||height!=0){
                this.color = s;
                unit=width/40;
                if(width!=0&&height!=0){
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Integer stroke width: width 400 gives unit 10 and stroke 1, and any width
                    // below 240 gives unit under 6 and stroke 0, which Paint draws as a hairline.
                    paint.setStrokeWidth(unit/6);
                    path = new Path();
                    // Trace for width 400, height 100 (unit 10): the outer edge runs from (0,15)
                    // to (33,95) to (113,95), rising toward the middle before mirroring on the
                    // right.
                    path.moveTo(0, unit*3/2);
                    path.lineTo(width/12, height-unit/2);
                    path.lineTo(width/3-unit*2, height-unit/2);
                    path.lineTo(width/3-unit/3, AngleMath.scaledOffset(unit, 3, 2, height));
                    path.lineTo(width-(width/3-unit/3), AngleMath.scaledOffset(unit, 3, 2, height));
                    path.lineTo(width-(width/3-unit*2), height-unit/2);
                    path.lineTo(width-width/12, height-unit/2);
                    path.lineTo(width, unit*3/2);
                    // From here the path returns along an inner line. For width 400, height 100 it
                    // goes from (400,5) to (364,88), so the closed outline is a band rather than a
                    // solid shape.
                    path.lineTo(width, unit/2);
                    path.lineTo(width-width/11, height-unit-unit/4);
                    path.lineTo(width-(width/3-unit*4), height-unit-unit/4);
                    path.lineTo(width-(width/3-unit*3/2), height/2+unit/8);
                    path.lineTo(AngleMath.scaledOffset(unit, 3, 2, width/3), height/2+unit/8);
                    path.lineTo(width/3-unit*4, height-unit-unit/4);
                    path.lineTo(width/11, height-unit-unit/4);
                    path.lineTo(0, unit/2);
                    path.close();
                }
            }
        }

        else if(shape==1){
            if(width!=0||height!=0){
                // The rectangle is inset by unit on every side. For width 500 that is unit 10 with
                // stroke 3, so the stroke stays inside the view.
                unit=width/50;
                this.color = s;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(unit/3);
                path = new Path();
                path.moveTo(unit, unit);
                path.lineTo(width-unit, unit);
                path.lineTo(width-unit, height-unit);
                path.lineTo(unit, height-unit);
                path.lineTo(unit, unit);
            }
        }


        else if(shape==2){
            // Builds the same rectangle as shape 1; the two differ only in how onDraw fills it.
            if(width!=0||height!=0){
                unit=width/50;
                this.color = s;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(unit/3);
                path = new Path();
                path.moveTo(unit, unit);
                path.lineTo(width-unit, unit);
                path.lineTo(width-unit, height-unit);
                path.lineTo(unit, height-unit);
                path.lineTo(unit, unit);
            }
        }


        else {
            if(width!=0||height!=0){
                this.color = s;
                // Trace for width 600, height 300 (unit 10, stroke 30): the outer chevron goes
                // (150,40) to (590,150) to (150,260), and the inner one goes (200,230) to
                // (400,150) to (200,70).
                unit=width/60;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(unit*3);
                // Only this branch sets a style at build time; its onDraw branch never changes it,
                // so it draws as a stroke.
                paint.setStyle(Paint.Style.STROKE);
                path = new Path();
                path.moveTo(width/4, unit*4);
                path.lineTo(width-unit, height/2);
                path.lineTo(width/4, height-unit*4);
                path.moveTo(width/3, width/3+unit*3);
                path.lineTo(width-width/3, height/2);
                path.lineTo(width/3, height-width/3-unit*3);
            }
        }
    }


    @Override
    public final void updateColor(String s) {
        // Every branch does the same thing: store the color string and redraw if attached.
        if(shape==0){
            color = s;
            if (attached) {
                invalidate();
            }
        }

        else if(shape==1){
            color = s;
            if (attached) {
                invalidate();
            }
        }


        else if(shape==2){
            color = s;
            if (attached) {
                invalidate();
            }
        }


        else {
            color = s;
            if (attached) {
                invalidate();
            }
        }
    }

    @Override
    public final void updateLabel() {
    }

    @Override
    public final void updateTypeface(Typeface typeface) {

    }

    @Override
    public final void onAttachedToWindow() {
        if(shape==0){
            super.onAttachedToWindow();
            attached = true;
        }

        else if(shape==1){
            super.onAttachedToWindow();
            attached = true;
        }


        else if(shape==2){
            super.onAttachedToWindow();
            attached = true;
        }


        else {
            super.onAttachedToWindow();
            attached = true;
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        if(shape==0){
            attached = false;
            super.onDetachedFromWindow();
        }

        else if(shape==1){
            attached = false;
            super.onDetachedFromWindow();
        }


        else if(shape==2){
            attached = false;
            super.onDetachedFromWindow();
        }


        else {
            attached = false;
            super.onDetachedFromWindow();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(shape==0){
            super.onDraw(canvas);

            // Shape 0 is painted in three passes over the same path: an opaque black fill, then a
            // fill with the "#80" prefix over it, then the outline stroked with the "#" prefix.
            paint.setColor(Color.parseColor("#000000"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);

            ColorUtils.applyColor(new StringBuilder("#80"), color, paint);
            canvas.drawPath(path, paint);

            ColorUtils.applyColor(new StringBuilder("#"), color, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        else if(shape==1){
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // Shape 1 draws a black fill under the outline; shape 2 below replaces the black fill
            // with a "#80" fill.
            paint.setColor(Color.BLACK);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            ColorUtils.applyColor(new StringBuilder("#"), color, paint);
            canvas.drawPath(path, paint);
        }

        else if(shape==2){
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            ColorUtils.applyColor(new StringBuilder("#80"), color, paint);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            ColorUtils.applyColor(new StringBuilder("#"), color, paint);
            canvas.drawPath(path, paint);
        }

        else {
            super.onDraw(canvas);
            // Relies on the STROKE style set in buildShape, since this branch does not set one.
            ColorUtils.applyColor(new StringBuilder("#"), color, paint);
            canvas.drawPath(path, paint);
        }
    }

}
