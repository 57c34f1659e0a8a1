/*
 * Base view for app icons, drawing in config.size coordinates. setup derives the paint, path and
 * shape sizes from the IconConfig. drawIcon, drawLabel and drawBadge each paint one layer, looking
 * up the icon in IconRepository and the count in BadgeCounts by package name.
 */
package item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lwsipl.innovational.launcher.Launcher;

import common.BadgeCounts;
import common.IconConfig;
import common.IconRepository;

/**
 * Base of the app icon views: the subclass draws its shape, then the app's icon (config's package
 * and activity), its label's initial when the app has no icon, and the notification badge.
 */
public class AppItemView extends View {
    public IconConfig config;
    public Paint paint;
    public Path path;
    /** Top-left of the subclass's shape. */
    public int x;
    public int y;
    public float textSize;
    public float scaledSize;
    /** The shape's inset (15% of the padding percentage of size) and its height. */
    public int shapeInset;
    public int shapeHeight;

    public AppItemView(Context context) {
        super(context);
    }

    /** Call once config is set. */
    public void setup() {
        // paint exists only after this, so the draw methods throw if setup has not run.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // Steps run left to right in ints: size 100 and paddingPercent 20 give 20, then 20 * 15 /
        // 100 = 3, so shapeHeight is 97.
        shapeInset = config.paddingPercent * config.size / 100 * 15 / 100;
        shapeHeight = config.size - shapeInset;
    }

    public Drawable getIcon() {
        return config.packageName == null ? null : IconRepository.getInstance().icons.getIcon(config.packageName, config.className);
    }

    /** The icon, iconWidthPercent of size, in the middle of the view. */
    public void drawIcon(Canvas canvas) {
        Drawable icon = getIcon();
        if (icon != null) {
            // size 100 and iconWidthPercent 60 give side 60 and left 20, so the bounds are 20..80
            // on both axes, with left doubling as top.
            int side = config.size * config.iconWidthPercent / 100;
            int left = (config.size - side) / 2;
            icon.setBounds(left, left, left + side, left + side);
            icon.draw(canvas);
        }
    }

    /** Stands in for a missing icon: the label's first letter in the middle. */
    public void drawLabel(Canvas canvas) {
        // Checks getIcon again, so the letter appears exactly when drawIcon drew nothing.
        if (getIcon() != null || config.label == null || config.label.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + config.textColor));
        paint.setTypeface(config.typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative and descent positive, so this baseline centres the letter vertically
        // on size / 2.
        canvas.drawText(config.label.substring(0, 1).toUpperCase(), config.size / 2f, (config.size - paint.ascent() - paint.descent()) / 2f, paint);
    }

    /** A dot in the badge colour at the top right while the package has notifications, with their number when the launcher shows it. */
    public void drawBadge(Canvas canvas) {
        Integer count = config.packageName == null ? null : BadgeCounts.counts.get(config.packageName);
        if (count == null || count <= 0) {
            return;
        }
        float radius = config.size / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + Launcher.instance.getBadgeColor()));
        // The dot touches the top and right edges: size 80 gives radius 10, centred at (70, 10).
        canvas.drawCircle(config.size - radius, radius, radius, paint);
        if (Launcher.instance.showBadgeCount) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(count), config.size - radius, radius - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
