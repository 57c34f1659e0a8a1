/*
 * Draws a battery gauge: an icon at the top, arcs spanning 235 to 305 degrees around a center, a
 * level arc whose sweep grows with the charge, tick lines at both ends, and the level as percent
 * text. updateBattery reads the capacity from BatteryManager and the charging state from the
 * sticky battery-changed broadcast, then picks the icon. Attaching posts a BatteryRefreshTask
 * after 350 ms. The constructor only calls super, so the paints, bounds, path, icons and sizes
 * must be assigned before onDraw or updateBattery runs.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.innovational.launcher.Launcher;

import render.TextFormat;

public final class BatteryView extends RelativeLayout implements battery.BatteryListener {
    public float batteryLevel;
    public float batterySweep;
    public Drawable batteryIcon;
    public Drawable chargingIcon;
    public int centerX;
    public int centerY;
    public String colorHex;
    public double startAngle, endAngle;
    public Drawable icon;
    public int size;
    public Paint textPaint;
    public boolean attached;
    public int unit;
    public Typeface typeface;
    public int width;
    public float tickX1, tickY1, tickX2, tickY2;
    public float tickX3, tickY3, tickX4, tickY4;
    public Paint strokePaint;
    public RectF bounds;
    public int radius;
    public Path labelPath;
    public int labelCenterY;
    public int stroke;
    public int ringRadius;
    public static final int DEFAULT = 0;
    public float touchX;

    public BatteryView(Context context) {
        super(context);
    }

    public final void updateBattery() {
            // Stays 50 when there is no application context or the capacity read throws.
            float batteryLevel = 50.0F;
            Context context = Launcher.appContext;
            if (context != null) {
                try {
                    batteryLevel = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                } catch (Exception e) {
                    // keep the default level when the capacity can't be read
                }
            }
            this.batteryLevel=batteryLevel;
            // Scales 0–100 percent onto the 70-degree span drawn in onDraw; for example, 40
            // percent gives a 28-degree sweep.
            batterySweep = (float) (batteryLevel * 0.70);
            // Registering a null receiver returns the current sticky intent without keeping any
            // registration.
            Intent intent = context == null ? null : context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // A missing intent yields -1 for both extras, so the device then counts as not
            // charging.
            int status = intent != null ? intent.getIntExtra("status", -1) : -1;
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            status = intent != null ? intent.getIntExtra("plugged", -1) : -1;
            boolean usbCharge = status == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = status == BatteryManager.BATTERY_PLUGGED_AC;
            boolean isCharging = usbCharge || acCharge || charging;
            if (isCharging) {
                icon = chargingIcon;
            } else {
                icon = batteryIcon;
            }
            // Places the icon in a 4-unit square centered at the top; unlike onDraw, this line
            // does not check for a null icon.
            icon.setBounds(width / 2 - unit * 2, 0, width / 2 + unit * 2, unit * 4);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The handler binds to the calling thread's looper, which is the UI thread during
        // attachment.
        new Handler().postDelayed(new BatteryRefreshTask(this, 14), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setStrokeWidth(stroke / 6f);
        draw.DrawUtils.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        if (icon != null) {
            icon.setBounds(width / 2 - unit * 2, 0, width / 2 + unit * 2, unit * 4);
            icon.draw(canvas);
        }
        int iconRadius = size / 4;
        labelCenterY = radius / 2 + unit * 4;
        // The small arc around labelCenterY has radius size / 4 and a 250-degree sweep.
        bounds.set(centerX - iconRadius, labelCenterY - iconRadius, centerX + iconRadius,
                labelCenterY + iconRadius);
        canvas.drawArc(bounds, 220f, -250f, false, strokePaint);
        // The black track is drawn first and the level arc after it on the same bounds, so the
        // level shows over the track.
        strokePaint.setStrokeWidth(stroke * 1.5f);
        strokePaint.setColor(Color.parseColor("#000000"));
        int levelRadius = graphics.PaintFactory.scaleAdd(stroke, 2, 3, size / 3 + size);
        bounds.set(centerX - levelRadius, centerY - levelRadius,
                centerX + levelRadius, centerY + levelRadius);
        // In canvas angles, 270 degrees points straight up, so 235 to 305 is a span centered on
        // the top of the circle.
        canvas.drawArc(bounds, 235, 70, false, strokePaint);
        draw.DrawUtils.applyColor(new StringBuilder("#80"), colorHex, strokePaint);
        canvas.drawArc(bounds, 235, batterySweep, false, strokePaint);
        // Restores the thin stroke and the full color for the outline arcs, the ring and the
        // ticks.
        strokePaint.setStrokeWidth(stroke / 6f);
        draw.DrawUtils.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        int outlineRadius = graphics.PaintFactory.scaleAdd(stroke, 3, 2, size / 3 + size);
        bounds.set(centerX - outlineRadius, centerY - outlineRadius,
                centerX + outlineRadius, centerY + outlineRadius);
        canvas.drawArc(bounds, 235, 70, false, strokePaint);
        ringRadius = size + size / 3;
        bounds.set(centerX - ringRadius, centerY - ringRadius,
                centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(bounds, 235, 70, false, strokePaint);
        // 235 degrees in radians
        startAngle = 4.101523742186674;
        tickX1 = (float) geometry.PolarMath.polarX(startAngle, ringRadius, centerX);
        tickY1 = (float) draw.DrawUtils.polarY(startAngle, ringRadius, centerY);
        // Each tick runs from ringRadius out to size * 2; size 90 gives a ring radius of 120 and
        // tick ends at 180.
        tickX2 = (float) geometry.PolarMath.polarX(startAngle, size * 2, centerX);
        tickY2 = (float) draw.DrawUtils.polarY(startAngle, size * 2, centerY);
        // 305 degrees in radians
        endAngle = 5.323254218582705;
        tickX3 = (float) geometry.PolarMath.polarX(endAngle, ringRadius, centerX);
        tickY3 = (float) draw.DrawUtils.polarY(endAngle, ringRadius, centerY);
        tickX4 = (float) geometry.PolarMath.polarX(endAngle, size * 2, centerX);
        tickY4 = (float) draw.DrawUtils.polarY(endAngle, size * 2, centerY);
        canvas.drawLine(tickX1, tickY1, tickX2, tickY2, strokePaint);
        canvas.drawLine(tickX3, tickY3, tickX4, tickY4, strokePaint);
        textPaint.setTypeface(typeface);
        // The path is rebuilt on every draw between points at centerX minus and plus 4 strokes,
        // and textPaint draws both the path and the text on it.
        labelPath.reset();
        render.PathRenderer
                .moveToPoint(radius, 8f, labelCenterY, labelPath, centerX - stroke * 4);
        render.PathRenderer.lineToPoint(radius, 8f, labelCenterY, labelPath,
                centerX + stroke * 4);
        canvas.drawPath(labelPath, textPaint);
        // The level is truncated to an int before formatting, so 73.9 shows as 73%.
        canvas.drawTextOnPath(TextFormat.concat(new StringBuilder(), (int) batteryLevel, "%"), labelPath, 0,
                0, textPaint);
    }
}
