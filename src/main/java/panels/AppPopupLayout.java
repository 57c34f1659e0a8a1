/*
 * Draws the popup's background itself, under the child rows it holds.
 */
package panels;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;

/** The long-press popup's panel: a black rounded box outlined in the theme colour (hex without '#'). */
public final class AppPopupLayout extends RelativeLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds;
    public final String colour;

    public AppPopupLayout(int width, int height, Launcher launcher, String colour) {
        super(launcher);
        this.colour = colour;
        // The stroke is width / 150, and the bounds are inset by it so the outline stays inside
        // the view: width 300 gives stroke 2 and bounds 2..298.
        float stroke = width / 150f;
        bounds = new RectF(stroke, stroke, width - stroke, height - stroke);
        paint.setStrokeWidth(stroke);
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For width 300 the radius is 296 / 20 = 14.8.
        float radius = bounds.width() / 20;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // The outline is stroked over the black fill with the same bounds and radius.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colour));
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
