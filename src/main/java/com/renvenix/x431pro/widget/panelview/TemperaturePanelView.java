/*
 * Draws a temperature gauge as a 90 degree arc across the top of a circle, split into low, middle
 * and high colored segments. It adds L and H labels, a low-threshold label, the title, the current
 * value in its band color and a pointer. setRange turns value bounds into the three sweeps and the
 * threshold tick index, and setCurrentValue stores a reading and redraws. configureForDevice fills
 * size fields that applyPreset then converts to pixels before rebuilding the paints, so it must
 * run first. onMeasure sets viewSize and the arc bounds that onDraw uses.
 */
package com.renvenix.x431pro.widget.panelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.util5.NetworkUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import display.DensityUtils;

/**
 * A progress bar and pointer dial for temperature display
 */
public class TemperaturePanelView extends View
{
    
    public RectF arcBounds;
    public Paint arcPaint;
    public Paint fillPaint;
    public int lowColor = Color.parseColor("#1d953f");
    public int midColor = Color.parseColor("#1d953f");
    public int highColor = Color.parseColor("#1d953f");
    public Paint labelPaint;
    public int labelTextSize = 11;
    public Paint.FontMetrics fontMetrics;
    public int strokeWidth = 20;
    public int titleTextSize = 16;
    public int titleColor = Color.parseColor("#ffffff");
    public Paint valuePaint;
    public int valueTextSize = 28;
    public Path pointerPath;
    public int radius = 128;
    public int viewSize = 200;
    public int halfSize;
    public String title;
    public double currentValue;
    public double maxValue = 100;
    public double minValue = 0;
    public double lowThreshold = 20;
    public double highThreshold = 80;
    public int tickIndex = 20;
    /**
     * Sweeps are in degrees and, together with midSweep, add up to 90; the defaults 1, 88 and 1
     * hold until setRange replaces them.
     */
    public double lowSweep = 1, highSweep = 1;
    public double midSweep = 90.0 - (lowSweep + highSweep);
    /**
     * 90 divided by 100 and rounded to two places gives 0.90 degrees, the turn for one percent of
     * the range; onDraw steps it 101 times and the pointer uses it to map the value onto the arc.
     */
    public final float tickAngle = (float) new BigDecimal(Double.toString(90d)).divide(new BigDecimal(Double.toString(100d)),
            2, RoundingMode.HALF_UP).doubleValue();
    public DecimalFormat valueFormat = new DecimalFormat("#");
    public String unit = "";
    public final int screenWidth;
    public final Context context;


    public TemperaturePanelView(Context context)
    {
        super(context, null, 0);
        this.context = context;
        // With no attribute set, values come from the theme; each getter falls back to the field
        // default, and the size defaults are first converted from dp or sp to pixels.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.PanelView);
        lowColor = ta.getColor(2, lowColor);
        midColor = ta.getColor(3, midColor);
        highColor = ta.getColor(1, highColor);
        labelTextSize = (int)ta.getDimension(6, spToPx(labelTextSize));
        strokeWidth = (int)ta.getDimension(5, dpToPx(strokeWidth));
        radius = (int)ta.getDimension(4, dpToPx(radius));
        title = ta.getString(9);
        titleTextSize = (int)ta.getDimension(10, dpToPx(titleTextSize));
        titleColor = ta.getColor(8, titleColor);
        valueTextSize = (int)ta.getDimension(7, dpToPx(valueTextSize));
        ta.recycle();
        initPaints();
        // screenWidth is assigned here, before the preset choice below, because device types 3 and
        // 4 compute their radii from it.
        screenWidth = DensityUtils.getScreenSize()[0];
        DensityUtils.getScreenSize();

        // Diagnostic modes take type 0; otherwise the device model picks 3, 2 or 4, and other
        // models keep the current size fields. This only fills fields, and applyPreset must still
        // run for the drawing to change.
        if(NetworkUtils.isDiagMode() || NetworkUtils.isAltDiagMode()) {
            configureForDevice(0);
        } else {
            if (Build.MODEL.contains("KOB2-AL00HN")) {
                configureForDevice(3);
            }  else if (Build.MODEL.contains("X-431 PRO3 V5.0") || Build.MODEL.contains("AI System CN P10")) {
                configureForDevice(2);
            } else if (Build.MODEL.contains("Tool_mini")) {
                configureForDevice(4);
            }
        }
    }
    
    
    @Override
    public final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        // Moves the origin to the gauge center, horizontally in the middle and a third of viewSize
        // below the vertical middle; for example, viewSize 200 with no padding puts the center at
        // (200, 266).
        canvas.translate(viewSize + getPaddingLeft(), viewSize + viewSize / 3 + getPaddingTop());
        arcPaint.setColor(lowColor);
        // Android arc angles run clockwise from 3 o'clock, so the gauge spans 225 to 315 degrees.
        // The low part is drawn first, then the middle from 225 + lowSweep, then the high part.
        canvas.drawArc(this.arcBounds, (float)225.0d, (float)this.lowSweep, false, arcPaint);
        arcPaint.setColor(midColor);
        canvas.drawArc(this.arcBounds, (float)(this.lowSweep + 225.0d), (float)this.midSweep, false, arcPaint);
        arcPaint.setColor(highColor);
        canvas.drawArc(this.arcBounds, (float)(this.lowSweep + this.midSweep + 225.0d), (float)this.highSweep,
                false, arcPaint);

        int start = 215;
        int offset = 10;
        // The canvas turns to 215 degrees for the L label, then 10 more to 225, where the arc
        // starts; these rotations accumulate through the rest of the method.
        canvas.rotate((float)start);
        drawLabel(canvas, start, "L");
        canvas.rotate((float)offset);

        // Each of the 101 steps adds tickAngle, ending at 225 + 101 x 0.9 = 315.9 degrees. At
        // tickIndex the extra turn of 135 - tickAngle x idx brings the total to 360, so the
        // threshold label is level, and save/restore keep that turn local.
        for (int idx = 0; idx < 101; idx++) {
            if (idx == this.tickIndex) {
                canvas.save();
                canvas.translate((float)this.radius, (float)0);
                canvas.rotate(135.0f - tickAngle * idx);
                this.labelPaint.setColor(-1);
                labelPaint.setTextSize(30);
                int midX = (int)((this.fontMetrics.bottom - fontMetrics.top) / 2 + 0 - fontMetrics.bottom);
                canvas.drawText(this.valueFormat.format(this.lowThreshold) + this.unit, midX, -25,
                        this.labelPaint);
                this.labelPaint.setTextSize((float)this.labelTextSize);
                canvas.restore();
            }

            canvas.rotate(this.tickAngle);
        }

        // The extra 10 gives 325.9 degrees; drawLabel counter-rotates by 360 - 325, so the H text
        // is almost level.
        canvas.rotate(offset);
        start = 325;
        drawLabel(canvas, start, "H");
        canvas.rotate(-offset);
        this.valuePaint.setColor(this.titleColor);
        this.valuePaint.setTextSize((float)this.titleTextSize);
        float rotateAngle = 315 + tickAngle;
        // Undoes the accumulated turn, 315.9 + (360 - 315.9) = 360, so the title and value text
        // are drawn level around the center.
        canvas.rotate(360 - rotateAngle);
        canvas.drawText(this.title, 0.0f, -radius / 3, this.valuePaint);
        // With thresholds 20 and 80, a reading of 15 uses lowColor, 50 uses midColor and 80 or
        // more uses highColor.
        if (this.currentValue < this.lowThreshold) {
            this.valuePaint.setColor(this.lowColor);
        } else if (this.currentValue < this.highThreshold) {
            this.valuePaint.setColor(this.midColor);
        } else {
            this.valuePaint.setColor(this.highColor);
        }

        this.valuePaint.setTextSize((float)this.valueTextSize);
        canvas.drawText(this.valueFormat.format(this.currentValue) + " " + this.unit, 0.0F, this.radius * 2 / 5,
                this.valuePaint);
        // Maps the reading linearly onto 225 to 315 degrees from the level rotation set above.
        // Example: 50 in a 0 to 100 range gives 0.5 x 100 x 0.9 + 225 = 270, straight up; readings
        // outside the range point past the arc ends.
        rotateAngle = (float)((this.currentValue - this.minValue) / (this.maxValue - this.minValue) * 100 * tickAngle
                + 225.0);
        canvas.rotate(rotateAngle);
        // The pointer shape runs from the arc radius at the tip back to 12 px behind the center, 5
        // dp to each side, and is filled in the value color.
        pointerPath.moveTo((float)this.radius, 0.0F);
        pointerPath.lineTo(0.0F, (float)(-this.dpToPx(5)));
        pointerPath.lineTo(-12.0F, 0.0F);
        pointerPath.lineTo(0.0F, (float)this.dpToPx(5));
        pointerPath.close();
        canvas.drawPath(this.pointerPath, this.valuePaint);
        setBackgroundResource(com.renvenix.x431.R.drawable.panel_bg);
    }
    
    
    public final int dpToPx(int dp)
    {
        return (int)TypedValue.applyDimension(1, (float)dp, this.getResources().getDisplayMetrics());
    }
    
    
    /**
     * Draws text at the arc radius along the current rotation, turned by 360 - angle so the text
     * reads level when angle matches the canvas rotation.
     */
    public final void drawLabel(Canvas canvas, int angle, String text)
    {
        canvas.save();
        canvas.translate(radius, 0);
        canvas.rotate(360 - angle);
        labelPaint.setColor(-1);
        labelPaint.setTextSize(titleTextSize);
        canvas.drawText(text, 0, 0, labelPaint);
        canvas.restore();
    }

    public int radiusSizeSp = 160;
    public int valueSizeSp = 20;
    public int unitSizeSp = 20;
    public int labelSizeSp = 20;
    
    public int radiusPx = 130;
    public int valuePx = 26;
    public int unitPx = 26;
    public int labelPx = 22;
    /**
     * Case 1 reads the Sp-named fields, case 2 the Px-named fields, and any other number uses
     * fixed values; all of them go through dpToPx for the radius and spToPx for text. strokeWidth
     * is taken as dp and converted from its current value on every call.
     */
    public final void applyPreset(int presetNum) {
        lowColor = Color.parseColor("#ff0000");
        midColor = Color.parseColor("#1d953f");
        strokeWidth = dpToPx(strokeWidth);
        switch (presetNum)
        {
            case 1:
                this.radius = dpToPx(radiusSizeSp);
                titleTextSize = spToPx(valueSizeSp);
                this.valueTextSize = spToPx(unitSizeSp);
                this.labelTextSize = spToPx(labelSizeSp);
                break;

            case 2:
                this.radius = dpToPx(radiusPx);
                titleTextSize = spToPx(valuePx);
                this.valueTextSize = spToPx(unitPx);
                this.labelTextSize = spToPx(labelPx);
                break;

            default:
                this.radius = dpToPx(145);
                titleTextSize = spToPx(20);
                this.valueTextSize = spToPx(20);
                this.labelTextSize = spToPx(22);
                break;
        }

        labelPaint.setTextSize(this.labelTextSize);
        // viewSize leaves 50 dp around the radius, and initPaints rebuilds the paints so the new
        // stroke width and label size take effect; onMeasure later recomputes viewSize from the
        // measured size.
        this.viewSize = this.radius + dpToPx(50);
        initPaints();
    }
    
    
    /**
     * Creates new paints and an empty pointer path from the current strokeWidth and labelTextSize,
     * and refreshes fontMetrics, which onDraw uses to place the threshold label.
     */
    public final void initPaints()
    {
        arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(strokeWidth);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(strokeWidth);
        this.labelPaint = new Paint();
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(this.labelTextSize);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.fontMetrics = this.labelPaint.getFontMetrics();
        this.valuePaint = new Paint();
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setFakeBoldText(true);
        this.pointerPath = new Path();
    }

    // Sets the size values used by applyPreset for the given device layout
    public final void configureForDevice(int cnlPhoneType) {
        // Each type sets the Sp-named fields (read by preset 1), the Px-named fields (read by
        // preset 2) and strokeWidth; numbers other than 0 to 4 leave everything unchanged.
        if (cnlPhoneType == 0) {
            radiusSizeSp = 160;
            valueSizeSp = 24;
            unitSizeSp = 24;
            labelSizeSp = 24;

            radiusPx = 100;
            valuePx = 20;
            unitPx = 20;
            labelPx = 20;
            strokeWidth = 20;
        }
        else if (cnlPhoneType == 1) {
            radiusSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_radius_size);
            valueSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);
            unitSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);
            labelSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);

            radiusPx = radiusSizeSp;
            valuePx = valueSizeSp;
            unitPx = unitSizeSp;
            labelPx = labelSizeSp;
            strokeWidth = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_stroke_size);
        }
        else if(cnlPhoneType == 2) {
            radiusSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_radius_size);
            valueSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);
            unitSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);
            labelSizeSp = context.getResources().getInteger(com.renvenix.x431.R.integer.countdown_temperature_panel_value_size);

            radiusPx = 120;
            valuePx = 22;
            unitPx = 22;
            labelPx = 20;
            strokeWidth = 20;
        } else if(cnlPhoneType == 3) {
            // Sizes scale with the screen: a 1080 px wide screen gives radiusSizeSp 180 and
            // radiusPx 108.
            radiusSizeSp = screenWidth / 6;
            valueSizeSp = 22;
            unitSizeSp = 22;
            labelSizeSp = 20;

            radiusPx = screenWidth / 10;
            valuePx = 18;
            unitPx = 18;
            labelPx = 12;
            strokeWidth = 20;
        } else if(cnlPhoneType == 4) {
            radiusSizeSp = screenWidth / 10;
            valueSizeSp = 22;
            unitSizeSp = 22;
            labelSizeSp = 20;

            radiusPx = screenWidth / 21;
            valuePx = 18;
            unitPx = 18;
            labelPx = 12;
            strokeWidth = 18;
        }
    }
    
    
    // Splits the 90 degree range into low, middle and high arcs
    public final void setRange(double minVal, double maxVal, double lowValue, double highValue)
    {
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.lowThreshold = lowValue;
        this.highThreshold = highValue;
        double range = maxVal - minVal;
        double lowRange = lowValue - minVal;
        // Example: range 0 to 100 with thresholds 20 and 80 gives tickIndex 20 and sweeps of 18,
        // 54 and 18 degrees. A zero range divides by zero and makes the sweeps infinite or NaN.
        this.tickIndex = (int)(100 * lowRange / range);
        this.lowSweep = lowRange / range * 90;
        this.midSweep = (highValue - lowValue) / range * 90;
        // highSweep is the remainder, so the three arcs always total 90 degrees; thresholds
        // outside minVal to maxVal give negative sweeps.
        this.highSweep = (90 - (this.midSweep + this.lowSweep));
    }
    
    
    public final int spToPx(int spValue)
    {
        return (int)TypedValue.applyDimension(2, (float)spValue, this.getResources().getDisplayMetrics());
    }
    
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When the width is not EXACTLY, the gauge asks for 2 x viewSize plus padding, capped by
        // the parent's limit under AT_MOST.
        if (widthMode != MeasureSpec.EXACTLY)
        {
            if (widthMode == MeasureSpec.AT_MOST)
            {
                width = Math.min(2 * viewSize + getPaddingLeft() + getPaddingRight(), width);
            }
            else
            {
                width = 2 * viewSize + getPaddingLeft() + getPaddingRight();
            }
            
        }
        
        if (heightMode != MeasureSpec.EXACTLY)
        {
            if (heightMode == MeasureSpec.AT_MOST)
            {
                height = Math.min(2 * viewSize + getPaddingTop() + getPaddingBottom(), height);
            }
            else
            {
                height = 2 * viewSize + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // viewSize becomes half the smaller inner side, so a 600 x 400 inner area gives 200 and
        // onDraw's translate follows the real size; the arc keeps the radius from the preset.
        viewSize = Math.min(width, height) / 2;
        halfSize = radius;
        arcBounds = new RectF(-halfSize, -halfSize, halfSize, halfSize);
    }
    
    
    /**
     * This setter redraws at once, while setTitle and setUnit below only store text that appears
     * at the next redraw.
     */
    public void setCurrentValue(double value)
    {
        this.currentValue = value;
        invalidate();
    }

    
    public void setTitle(String t)
    {
        this.title = t;
    }
    
    
    public void setUnit(String u)
    {
        this.unit = u;
    }
}
