/*
 * Draws a rounded outline around one popup row, sized from the row's current height.
 */
package rows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.lwsipl.innovational.launcher.Launcher;

/** One option row of the popup, outlined in the given colour (hex without '#'). */
public final class ActionRowView extends LinearLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String outlineColor;

    public ActionRowView(Launcher launcher, String outlineColor) {
        super(launcher);
        this.outlineColor = outlineColor;
        paint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both follow the row height on each draw: height 80 gives stroke 3 and radius 40, so the
        // ends are full half circles.
        float stroke = getHeight() / 40f + 1;
        float radius = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#" + outlineColor));
        // Inset by the stroke on every side so the outline is not clipped.
        canvas.drawRoundRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, radius, radius, paint);
    }
}
