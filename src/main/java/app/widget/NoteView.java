/*
 * Draws one line of white text, either a centered quote or a left-aligned add-note line, cut to
 * fit the view's fixed width and height. The constructor picks the quote branch for any variant
 * other than 1, while updateLabel, updateTypeface, onDraw and the attach callbacks pick it only
 * for variant 0. One TextPaint serves both the ellipsize measurement and drawing. onDraw therefore
 * sets size and typeface again on each pass. invalidate is requested only while the attached flag,
 * kept by the window callbacks, is true.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.R;
import theme.LabelView;

public final class NoteView extends RelativeLayout implements LabelView {

    public Typeface typeface;
    /**
     * The constructor's and updateLabel's ellipsize measure with this paint, so its size and
     * typeface at that moment decide where the text is cut.
     */
    public final TextPaint textPaint;
    /**
     * Holds the already-ellipsized string that onDraw draws as is.
     */
    public String text = "";
    /**
     * Gates invalidate in the update methods, so changes made while detached simply show on the
     * next draw after attaching.
     */
    public boolean attached = false;
    public final int variant;
    public final int width;
    public final int height;
    /**
     * For variant 1 this is built once in the constructor as a baseline along the bottom edge; the
     * variant 0 branch of onDraw rebuilds it on every pass.
     */
    public final Path path;

    public NoteView(int width, int height, int variation, Context c, Typeface typeface){
        super(c);
        this.variant=variation;
        if(variation!=1){
            text="";
            attached=false;
            this.width=width;
            this.height=height;
            this.typeface=typeface;
            int unit=width/40;
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path=new Path();
            // The quote is cut to 90% of the width, 360 px for width 400, at the size onDraw uses.
            textPaint.setTextSize(height*35/100);
            textPaint.setTypeface(typeface);
            text= (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes), textPaint, width*90/100, TextUtils.TruncateAt.END);
        }
        else {
            this.width=width;
            this.height=height;
            this.typeface=typeface;
            int unit=width/40;
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path=new Path();
            path.reset();
            // unit is width/40, so the baseline starts at x=20 for width 400 and runs at y=height;
            // onDraw raises the text off this line with a negative vertical offset.
            path.moveTo(unit*2, height);
            path.lineTo(width, height);
            // The add-note text is cut to 82% of the width, 328 px for width 400, at the size
            // onDraw uses.
            textPaint.setTextSize(height*50/100f);
            textPaint.setTypeface(typeface);
            text= (String) TextUtils.ellipsize(getResources().getString(R.string.addnote), textPaint, width-width*18/100f, TextUtils.TruncateAt.END);
        }
    }

    /**
     * Text color is fixed to white in onDraw, so a color change has nothing to apply.
     */
    @Override
    public final void updateColor(String s) {

    }

    @Override
    public final void updateLabel() {
        // Only variant 0 gets the quote text here; every other variant is given the add-note text.
        if(variant==0){
            text= (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes), textPaint, width*90/100, TextUtils.TruncateAt.END);

        if (attached)
            invalidate();
        }

        else {
            text= (String) TextUtils.ellipsize(getResources().getString(R.string.addnote), textPaint, width-width*18/100f, TextUtils.TruncateAt.END);

        if (attached)
            invalidate();
        }

    }

    @Override
    public final void updateTypeface(Typeface typeface) {
        // The text is not re-cut here; updateLabel measures with textPaint, which only takes the
        // new typeface once onDraw has run.
        if(variant==0){
            this.typeface = typeface;
            if (attached)
                invalidate();
        }

        else {
            this.typeface = typeface;
            if (attached)
                invalidate();
        }

    }

    @Override
    public final void onAttachedToWindow() {
        if(variant==0){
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
        if(variant==0){
            // The flag is cleared before the superclass detaches, so later update calls skip
            // invalidate.
            attached=false;
            super.onDetachedFromWindow();
        }

        else {
            attached=false;
            super.onDetachedFromWindow();
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(variant==0){
            super.onDraw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(typeface);
            // With CENTER alignment and zero horizontal offset, the text is centered on a path
            // spanning the full width at mid-height. For height 100 that is baseline y=50 at size
            // 35.
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Integer arithmetic: height 50 gives 1750/100 = 17, matching the size the constructor
            // measured with.
            textPaint.setTextSize(height*35/100);
            path.reset();
            path.moveTo(0, height/2);
            path.lineTo(width, height/2);
            canvas.drawTextOnPath(text, path, 0, 0, textPaint);
        }

        else {
            super.onDraw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(typeface);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(height*50/100f);
            // The offset of -height/3 lifts the baseline above the bottom edge. For height 90 the
            // baseline sits at y=60 with text size 45.
            canvas.drawTextOnPath(text, path, 0, -height/3f, textPaint);
        }

    }
}
