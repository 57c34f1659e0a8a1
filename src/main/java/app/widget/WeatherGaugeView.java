/*
 * Draws a weather panel: a circle with a broken ring around the current reading, two side panels
 * with four days of forecast ranges, and two horizontal scales below them where a filled bar shows
 * the current temperature. updateData reads the unit, city, condition, current temperature and
 * daily minima and maxima from Preferences. It converts them with toFahrenheit when the unit is
 * not "C", and stores display strings and a bar length in fields. onDraw lays everything out from
 * sizes the constructor derives from the width. The style setters and refresh calls repaint only
 * while the attached flag, kept by the window attach and detach callbacks, is set.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;
import com.lwsipl.innovational.launcher.R;
import common.AppIconFactory;
import common.Preferences;
import geometry.AngleMath;
import style.StyleListener;
import colors.ColorUtils;

public final class WeatherGaugeView extends RelativeLayout implements StyleListener {
    public final String titleText = "";
    /**
     * Source of the unit, city, condition, current temperature and the four daily minima and
     * maxima that updateData reads.
     */
    public final Preferences settings;

    public int width, height;
    /**
     * Column sizes derived once from width: with width 600, thirdWidth is 200, sixthWidth 100 and
     * fifteenthWidth 40.
     */
    public int thirdWidth;
    public int sixthWidth;
    public int fifteenthWidth;
    public String colorHex;
    public Typeface typeface;

    /**
     * Multiples of unit used as vertical offsets and text sizes; with width 600, unit is 10, so
     * offset2 is 20 and offset14 is 140.
     */
    public int offset2;
    public int offset3;
    public int offset5;
    public int offset7;
    public int offset10;
    public int offset11;
    public int offset14;
    public int centerX;
    public int centerY;
    public int circleRadius;
    public int ringRadius;
    /**
     * Base length of the whole layout, width / 60; integer division makes it, and every offset
     * derived from it, 0 for widths under 60.
     */
    public int unit;
    public float leftArcStartX;
    public float leftArcStartY;
    public float rightArcStartX;
    public float rightArcStartY;
    /**
     * Pixel length of one full scale and of a quarter of it; both are assigned only in onDraw, so
     * they are 0 until the first draw, and a barLength computed before then is 0.
     */
    public int tickRange;
    public int tickSpacing;

    public int dotRadius;

    public RectF arcBounds;
    public Path path;
    public TextPaint textPaint;
    public Paint strokePaint;

    public String tempUnit = "";
    public String cityName = "";
    public String conditionText = "";
    /**
     * Current temperature in Celsius as stored in settings; Fahrenheit values are derived from it
     * only for the text and the bar.
     */
    public int temperature;
    /**
     * Length in pixels of the filled bar, a share of tickRange set by updateData; the sign is
     * dropped and onDraw picks the side.
     */
    public int barLength;
    public String currentTempText = "";

    public String dayLabel1 = "";
    public String dayLabel2 = "";
    public String dayLabel3 = "";
    public String dayLabel4 = "";
    public String rangeLabel1 = "";
    public String rangeLabel2 = "";
    public String rangeLabel3 = "";
    public String rangeLabel4 = "";

    /**
     * Daily forecast bounds in Celsius, formatted into rangeLabel1 to rangeLabel4.
     */
    public int day1Min, day1Max, day2Min, day2Max, day3Min, day3Max, day4Min, day4Max;

    /**
     * Texts under the tick marks; the names follow the Celsius steps of 15, while any other unit
     * fills them with steps of 30.
     */
    public String tickLabelMinus15 = "";
    public String tickLabelMinus30 = "";
    public String tickLabelMinus45 = "";
    public String tickLabelMinus60 = "";
    public String tickLabelZero = "";
    public String tickLabelPlus15 = "";
    public String tickLabelPlus30 = "";
    public String tickLabelPlus45 = "";
    public String tickLabelPlus60 = "";

    /**
     * Angles in radians, passed to AngleMath.getPointX and ColorUtils.getPointY to find where the
     * leader lines leave the inner circle.
     */
    public double leftArcAngle;
    public double rightArcAngle;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; changes made while detached are
     * only stored and show on the next draw.
     */
    public boolean attached = false;

    /**
     * All sizes scale from width, and height only places rows. When width and height are both 0
     * the block is skipped, leaving sizes at 0, colorHex and typeface unset, and the paints, path
     * and arcBounds null.
     */
    public WeatherGaugeView(Context ctx, String colorHex, Typeface typeface, int width, int height, Preferences settings) {
        super(ctx);
        this.settings = settings;
        if (width != 0 || height != 0) {
            this.width = width;
            this.thirdWidth = width / 3;
            this.sixthWidth = width / 6;
            this.fifteenthWidth = width / 15;
            this.height = height;
            this.colorHex = colorHex;
            this.typeface = typeface;

            unit = width / 60;
            dotRadius = unit / 3;
            offset2 = unit * 2;
            offset3 = unit * 3;
            offset5 = unit * 5;
            offset7 = unit * 7;
            offset10 = unit * 10;
            offset11 = unit * 11;
            offset14 = unit * 14;
            centerX = width / 2;
            // The circle center sits offset3 above the vertical middle; for 600 by 400 that is
            // (300, 170).
            centerY = height / 2 - offset3;
            // For width 600, circleRadius is 37 and ringRadius is 50, so the broken ring sits
            // outside the full circle.
            circleRadius = centerX / 8;
            ringRadius = centerX / 6;
            arcBounds = new RectF();
            path = new Path();

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Integer division gives a stroke of 2 pixels for unit 10.
            strokePaint.setStrokeWidth(unit / 4);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // onDraw replaces this color with white on every call, so colorHex reaches only
            // strokePaint when drawing.
            textPaint.setColor(Color.parseColor("#" + colorHex));
            textPaint.setStrokeWidth(unit / 4);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Stores the hex digits without '#'; onDraw adds its own prefix when applying them to
     * strokePaint.
     */
    @Override
    public final void setColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    /**
     * Used only for textPaint, set again at each onDraw.
     */
    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    /**
     * Refreshes just the four day names; range labels, the reading and the bar keep their last
     * values until refresh runs.
     */
    @Override
    public final void refreshForecast() {
        dayLabel1 = AppIconFactory.getDayLabel(1);
        dayLabel2 = AppIconFactory.getDayLabel(2);
        dayLabel3 = AppIconFactory.getDayLabel(3);
        dayLabel4 = AppIconFactory.getDayLabel(4);

        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refresh() {
        updateData();
        if (attached) {
            invalidate();
        }
    }

    /**
     * Rebuilds every display string and barLength from settings, passing "Clear" and 7 as
     * defaults. barLength depends on tickRange, so it is nonzero only after an onDraw has run.
     */
    public final void updateData() {
        tempUnit = settings.getTemperatureUnit();
        cityName = settings.getCityName();
        conditionText = settings.getString(R.string.pref_key__temp_condition, "Clear");
        temperature = settings.getInt(R.string.pref_key__temp_current, 7);

        // This case-sensitive check picks the bar scale: 60 for a full Celsius scale or 120 for a
        // full Fahrenheit scale.
        if ("C".equals(tempUnit)) {
            // Readings above 60 are clamped to 60, giving the full tickRange. With tickRange 170,
            // 7°C gives 7 * 170 / 60 = 19 pixels and -20°C gives 3400 / 60 = 56 pixels.
            if (temperature > 60) {
                temperature = 60;
                barLength = (temperature * tickRange) / 60;
            } else {
                barLength = (Math.abs(temperature) * tickRange) / 60;
            }
        } else {
            // Same scheme with 120 as the full scale: a reading that converts to 60°F gives 60 *
            // 170 / 120 = 85 pixels.
            if (AppIconFactory.toFahrenheit(temperature) > 120) {
                temperature = 49; // 49°C is 120°F, the scale's end
                barLength = (AppIconFactory.toFahrenheit(temperature) * tickRange) / 120;
            } else {
                barLength = (Math.abs(AppIconFactory.toFahrenheit(temperature)) * tickRange) / 120;
            }
        }

        dayLabel1 = AppIconFactory.getDayLabel(1);
        dayLabel2 = AppIconFactory.getDayLabel(2);
        dayLabel3 = AppIconFactory.getDayLabel(3);
        dayLabel4 = AppIconFactory.getDayLabel(4);

        day1Min = settings.getDay1Min();
        day1Max = settings.getDay1Max();
        day2Min = settings.getDay2Min();
        day2Max = settings.getDay2Max();
        day3Min = settings.getDay3Min();
        day3Max = settings.getDay3Max();
        day4Min = settings.getDay4Min();
        day4Max = settings.getDay4Max();

        // A unit of "C" formats the Celsius values directly, for example "3-11°C". Any other unit
        // converts each value with toFahrenheit first.
        if ("C".equalsIgnoreCase(tempUnit)) {
            currentTempText = temperature + "°" + tempUnit;
            rangeLabel1 = day1Min + "-" + day1Max + "°" + tempUnit;
            rangeLabel2 = day2Min + "-" + day2Max + "°" + tempUnit;
            rangeLabel3 = day3Min + "-" + day3Max + "°" + tempUnit;
            rangeLabel4 = day4Min + "-" + day4Max + "°" + tempUnit;
            // Celsius marks are 15 apart, so four steps span the 60 that barLength is scaled to.
            tickLabelMinus15 = "-15";
            tickLabelMinus30 = "-30";
            tickLabelMinus45 = "-45";
            tickLabelMinus60 = "-60";
            tickLabelZero = "0";
            tickLabelPlus15 = "15";
            tickLabelPlus30 = "30";
            tickLabelPlus45 = "45";
            tickLabelPlus60 = "60";
        } else {
            currentTempText = AppIconFactory.toFahrenheit(temperature) + "°" + tempUnit;
            rangeLabel1 = AppIconFactory.toFahrenheit(day1Min) + "-" + AppIconFactory.toFahrenheit(day1Max) + "°" + tempUnit;
            rangeLabel2 = AppIconFactory.toFahrenheit(day2Min) + "-" + AppIconFactory.toFahrenheit(day2Max) + "°" + tempUnit;
            rangeLabel3 = AppIconFactory.toFahrenheit(day3Min) + "-" + AppIconFactory.toFahrenheit(day3Max) + "°" + tempUnit;
            rangeLabel4 = AppIconFactory.toFahrenheit(day4Min) + "-" + AppIconFactory.toFahrenheit(day4Max) + "°" + tempUnit;
            // Fahrenheit marks are 30 apart, so four steps span the 120 that barLength is scaled
            // to.
            tickLabelMinus15 = "-30";
            tickLabelMinus30 = "-60";
            tickLabelMinus45 = "-90";
            tickLabelMinus60 = "-120";
            tickLabelZero = "0";
            tickLabelPlus15 = "30";
            tickLabelPlus30 = "60";
            tickLabelPlus45 = "90";
            tickLabelPlus60 = "120";
        }
    }

    /**
     * Handler() binds to the calling thread's looper, so refresh runs on that thread 350 ms later.
     * If a draw has happened by then, tickRange is already set for barLength.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before the delayed refresh so that its invalidate call takes effect.
        attached = true;

        // Load the weather data shortly after being attached
        new Handler().postDelayed(() -> refresh(), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared so setters and refreshes stop invalidating until the next attach.
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Draws in layers: the bar fill in the "#80" variant of the color, then one stroked path for
     * panels, leader lines, scales and ticks, then the circle and ring, filled dots and finally
     * white text. One path is reused by resetting it, and strokePaint switches between FILL and
     * STROKE, so the order of these steps matters.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill mode turns the bar path into a solid rectangle.
        strokePaint.setStyle(Paint.Style.FILL);

        // Main temperature bar
        ColorUtils.applyColor(new StringBuilder("#80"), colorHex, strokePaint);
        // The bar goes down first so the scale outline and ticks land on top of it.
        path.reset();

        // A temperature above zero on the shown scale grows the bar rightward from the right
        // scale's zero at width - (thirdWidth + unit). A full tickRange ends at width -
        // fifteenthWidth. Any other temperature grows it leftward from the left zero at
        // thirdWidth + unit.
        if (("C".equals(tempUnit) ? temperature : AppIconFactory.toFahrenheit(temperature)) > 0) {
            // With width 600 and barLength 85 this is the rectangle from x 390 to 475, between
            // rows offset11 and offset14 below the middle.
            path.moveTo(width - (thirdWidth + unit), height / 2 + offset11);
            path.lineTo(width - (thirdWidth + unit) + barLength, height / 2 + offset11);
            path.lineTo(width - (thirdWidth + unit) + barLength, height / 2 + offset14);
            path.lineTo(width - (thirdWidth + unit), height / 2 + offset14);
            path.lineTo(width - (thirdWidth + unit), height / 2 + offset11);
        } else {
            // With barLength 56 it spans x 154 to 210 of the left scale, toward the negative
            // labels.
            path.moveTo(thirdWidth + unit, height / 2 + offset11);
            path.lineTo(thirdWidth + unit - barLength, height / 2 + offset11);
            path.lineTo(thirdWidth + unit - barLength, height / 2 + offset14);
            path.lineTo(thirdWidth + unit, height / 2 + offset14);
            path.lineTo(thirdWidth + unit, height / 2 + offset11);
        }

        canvas.drawPath(path, strokePaint);
        // Back to the plain color and to stroke mode for all the outline work below.
        ColorUtils.applyColor(new StringBuilder("#"), colorHex, strokePaint);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Left decorative box
        path.reset();
        // Panel edge: a short slant from the left border, a top line to thirdWidth, another slant,
        // then down to the dot at thirdWidth + unit. A vertical at sixthWidth splits the two day
        // columns.
        path.moveTo(0, height / 3 - offset2);
        path.lineTo(offset2, height / 3 - unit);
        path.lineTo(thirdWidth, height / 3 - unit);
        path.lineTo(thirdWidth + unit, height / 3);
        path.lineTo(thirdWidth + unit, height / 2 + offset3);
        path.moveTo(sixthWidth, height / 3 - unit);
        path.lineTo(sixthWidth, height / 2);

        // Right decorative box
        path.moveTo(width, height / 3 - offset2);
        // Mirror of the left panel, each x reflected as width - x.
        path.lineTo(width - offset2, height / 3 - unit);
        path.lineTo(width - thirdWidth, height / 3 - unit);
        path.lineTo(width - (thirdWidth + unit), height / 3);
        path.lineTo(width - (thirdWidth + unit), height / 2 + offset3);
        path.moveTo(width - sixthWidth, height / 3 - unit);
        path.lineTo(width - sixthWidth, height / 2);

        // Arc start points
        leftArcAngle = 2.443460952792061;
        // Leader start on the inner circle, computed from the angle, circleRadius and the center.
        leftArcStartX = (float) AngleMath.getPointX(leftArcAngle, circleRadius, centerX);
        leftArcStartY = (float) ColorUtils.getPointY(leftArcAngle, circleRadius, centerY);
        rightArcAngle = 0.6981317007977318;
        rightArcStartX = (float) AngleMath.getPointX(rightArcAngle, circleRadius, centerX);
        rightArcStartY = (float) ColorUtils.getPointY(rightArcAngle, circleRadius, centerY);

        // Each leader runs from the circle to the panel's edge column, then out to the scale end
        // at fifteenthWidth, where a dot is drawn later.
        path.moveTo(leftArcStartX, leftArcStartY);
        path.lineTo(thirdWidth + unit, height / 2 + offset7);
        path.lineTo(fifteenthWidth, height / 2 + offset7);

        path.moveTo(rightArcStartX, rightArcStartY);
        path.lineTo(width - (thirdWidth + unit), height / 2 + offset7);
        path.lineTo(width - fifteenthWidth, height / 2 + offset7);

        // Scale outlines are the band from fifteenthWidth to thirdWidth + unit on each side, the
        // same band the bar fills.
        path.moveTo(width - fifteenthWidth, height / 2 + offset11);
        path.lineTo(width - (thirdWidth + unit), height / 2 + offset11);
        path.lineTo(width - (thirdWidth + unit), height / 2 + offset14);
        path.lineTo(width - fifteenthWidth, height / 2 + offset14);
        path.lineTo(width - fifteenthWidth, height / 2 + offset11);

        path.moveTo(fifteenthWidth, height / 2 + offset11);
        path.lineTo(thirdWidth + unit, height / 2 + offset11);
        path.lineTo(thirdWidth + unit, height / 2 + offset14);
        path.lineTo(fifteenthWidth, height / 2 + offset14);
        path.lineTo(fifteenthWidth, height / 2 + offset11);

        // With width 600 the span is 200 + 10 - 40 = 170 and a step is 42, so the left ticks land
        // at x 82, 124, 166 and 208, mirrored on the right.
        tickSpacing = (thirdWidth + unit - fifteenthWidth) / 4;
        // The full span that updateData scales barLength to, so a full bar reaches the outer end
        // at fifteenthWidth or width - fifteenthWidth.
        tickRange = thirdWidth + unit - fifteenthWidth;

        path.moveTo(fifteenthWidth + tickSpacing, height / 2 + offset11);
        path.lineTo(fifteenthWidth + tickSpacing, height / 2 + offset14);

        path.moveTo(width - fifteenthWidth - tickSpacing, height / 2 + offset11);
        path.lineTo(width - fifteenthWidth - tickSpacing, height / 2 + offset14);

        path.moveTo(fifteenthWidth + tickSpacing * 2, height / 2 + offset11);
        path.lineTo(fifteenthWidth + tickSpacing * 2, height / 2 + offset14);

        path.moveTo(width - fifteenthWidth - tickSpacing * 2, height / 2 + offset11);
        path.lineTo(width - fifteenthWidth - tickSpacing * 2, height / 2 + offset14);

        path.moveTo(fifteenthWidth + tickSpacing * 3, height / 2 + offset11);
        path.lineTo(fifteenthWidth + tickSpacing * 3, height / 2 + offset14);

        path.moveTo(width - fifteenthWidth - tickSpacing * 3, height / 2 + offset11);
        path.lineTo(width - fifteenthWidth - tickSpacing * 3, height / 2 + offset14);

        path.moveTo(fifteenthWidth + tickSpacing * 4, height / 2 + offset11);
        path.lineTo(fifteenthWidth + tickSpacing * 4, height / 2 + offset14);

        path.moveTo(width - fifteenthWidth - tickSpacing * 4, height / 2 + offset11);
        path.lineTo(width - fifteenthWidth - tickSpacing * 4, height / 2 + offset14);

        canvas.drawPath(path, strokePaint);

        // Full circle and the broken ring around it
        arcBounds.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
        canvas.drawArc(arcBounds, 0, 360, false, strokePaint);

        // The ring is two arcs, from 160 to 380 (that is 20) degrees and from 140 back to 40
        // degrees. This leaves gaps between 20 and 40 and between 140 and 160 degrees, measured
        // clockwise from the positive x axis.
        arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(arcBounds, 160, 220, false, strokePaint);
        canvas.drawArc(arcBounds, 140, -100, false, strokePaint);

        // Dots mark the leader ends, the divider bottoms and the panel bottoms.
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(fifteenthWidth, height / 2 + offset7, dotRadius, strokePaint);
        canvas.drawCircle(width - fifteenthWidth, height / 2 + offset7, dotRadius, strokePaint);
        canvas.drawCircle(sixthWidth, height / 2, dotRadius, strokePaint);
        canvas.drawCircle(width - sixthWidth, height / 2, dotRadius, strokePaint);
        canvas.drawCircle(width - (thirdWidth + unit), height / 2 + offset3, dotRadius, strokePaint);
        canvas.drawCircle(thirdWidth + unit, height / 2 + offset3, dotRadius, strokePaint);

        textPaint.setColor(Color.WHITE);
        // Text sizes for unit 10: 30 here, 20 for readings and labels, 25 for city and condition,
        // 15 for ticks.
        textPaint.setTextSize(offset3);
        textPaint.setTypeface(typeface);

        path.reset();
        path.moveTo(thirdWidth, height / 4 + unit);
        path.lineTo(width - thirdWidth, height / 4 + unit);
        canvas.drawTextOnPath(titleText, path, 0, unit, textPaint);

        textPaint.setTextSize(offset2);
        path.reset();
        // The reading is centered across the inner circle's width, centerX / 8 to each side, and
        // lifted by unit / 2 through the vertical offset.
        path.moveTo(centerX - centerX / 8, centerY + height / 55);
        path.lineTo(centerX + centerX / 8, centerY + height / 55);
        canvas.drawTextOnPath(currentTempText, path, 0, -unit / 2, textPaint);

        path.reset();
        // Day names sit in four columns: 0 to sixthWidth, sixthWidth to thirdWidth + unit, and
        // their mirrors. With Align.CENTER each name is centered on its segment, so a column's
        // span sets where the text lands.
        path.moveTo(0, height / 3 + offset2);
        path.lineTo(sixthWidth, height / 3 + offset2);
        canvas.drawTextOnPath(dayLabel1, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(sixthWidth, height / 3 + offset2);
        path.lineTo(thirdWidth + unit, height / 3 + offset2);
        canvas.drawTextOnPath(dayLabel2, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(width - thirdWidth - unit, height / 3 + offset2);
        path.lineTo(width - sixthWidth, height / 3 + offset2);
        canvas.drawTextOnPath(dayLabel3, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(width - sixthWidth, height / 3 + offset2);
        path.lineTo(width, height / 3 + offset2);
        canvas.drawTextOnPath(dayLabel4, path, 0, 0, textPaint);

        path.reset();
        // Range labels repeat the same four columns three units lower.
        path.moveTo(0, height / 3 + offset5);
        path.lineTo(sixthWidth, height / 3 + offset5);
        canvas.drawTextOnPath(rangeLabel1, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(sixthWidth, height / 3 + offset5);
        path.lineTo(thirdWidth + unit, height / 3 + offset5);
        canvas.drawTextOnPath(rangeLabel2, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(width - thirdWidth - unit, height / 3 + offset5);
        path.lineTo(width - sixthWidth, height / 3 + offset5);
        canvas.drawTextOnPath(rangeLabel3, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(width - sixthWidth, height / 3 + offset5);
        path.lineTo(width, height / 3 + offset5);
        canvas.drawTextOnPath(rangeLabel4, path, 0, 0, textPaint);

        textPaint.setTextSize(offset5 / 2);
        path.reset();
        // City and condition are centered on the middle half of the width, three units apart near
        // the bottom.
        path.moveTo(width / 4, height - offset10);
        path.lineTo(width - width / 4, height - offset10);
        canvas.drawTextOnPath(cityName, path, 0, 0, textPaint);

        path.reset();
        path.moveTo(width / 4, height - offset7);
        path.lineTo(width - width / 4, height - offset7);
        canvas.drawTextOnPath(conditionText, path, 0, 0, textPaint);

        textPaint.setTextSize(offset3 / 2);
        // Left labels are placed from the zero end outward in tickSpacing steps, just above the
        // scale band, so the left scale reads 0 at its inner end and -60 or -120 at the outer end.
        canvas.drawText(tickLabelZero, thirdWidth + unit, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelMinus15, thirdWidth + unit - tickSpacing, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelMinus30, thirdWidth + unit - tickSpacing * 2, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelMinus45, thirdWidth + unit - tickSpacing * 3, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelMinus60, thirdWidth + unit - tickSpacing * 4, height / 2 + offset10, textPaint);

        // The right scale mirrors this with 0 at width - thirdWidth - unit, where a positive bar
        // starts.
        canvas.drawText(tickLabelZero, width - thirdWidth - unit, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelPlus15, width - thirdWidth - unit + tickSpacing, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelPlus30, width - thirdWidth - unit + tickSpacing * 2, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelPlus45, width - thirdWidth - unit + tickSpacing * 3, height / 2 + offset10, textPaint);
        canvas.drawText(tickLabelPlus60, width - thirdWidth - unit + tickSpacing * 4, height / 2 + offset10, textPaint);
    }
}
