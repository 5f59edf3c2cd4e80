package com.renvenix.x431pro.widget.panelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Round gauge of a live value: a 270 degree scale from the lowest to the highest value, the goal
 * range (low to high) drawn green between yellow ends, a needle at the current value, and the
 * title, value and unit below the centre. The sibling of TemperaturePanelView.
 */
public class PanelView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    public final Context context;
    public String title = "";
    public String unit = "";
    public double currentValue;
    public double minValue = 0;
    public double maxValue = 100;
    public double lowThreshold = 0;
    public double highThreshold = 100;
    /** False draws the whole scale in one colour (no goal range known). */
    public boolean showRange = true;
    public int radiusDp = 80;
    public int valueSizeSp = 20;
    public int titleSizeSp = 14;
    public int strokeDp = 12;
    public int lowColor = Color.parseColor("#f0b400");
    public int midColor = Color.parseColor("#1d953f");
    public int highColor = Color.parseColor("#e53935");
    public int textColor = Color.parseColor("#ffffff");
    public DecimalFormat valueFormat = new DecimalFormat("#.##");

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public PanelView(Context context) {
        super(context);
        this.context = context;
        arcPaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sizes for a row of valueSize gauges; showRange draws the goal range. */
    public final void applyPreset(int valueSize, boolean showRange) {
        this.showRange = showRange;
        if (valueSize <= 2) {
            radiusDp = 100;
            valueSizeSp = 24;
        } else if (valueSize <= 4) {
            radiusDp = 80;
            valueSizeSp = 20;
        } else {
            radiusDp = 60;
            valueSizeSp = 16;
        }
        requestLayout();
    }

    /** Smaller gauges on phones (1) and small tools (2 and up); 0 keeps the tablet sizes. */
    public final void configureForDevice(int type) {
        if (type > 0) {
            radiusDp = Math.max(40, radiusDp - 20 * type);
            valueSizeSp = Math.max(12, valueSizeSp - 2 * type);
            strokeDp = Math.max(6, strokeDp - 2 * type);
        }
    }

    /** lowValue and highValue bound the goal range inside minVal..maxVal. */
    public final void setRange(double lowValue, double highValue, double minVal, double maxVal) {
        this.lowThreshold = lowValue;
        this.highThreshold = highValue;
        this.minValue = minVal;
        this.maxValue = maxVal;
        if (this.maxValue <= this.minValue) {
            this.minValue = Math.min(lowValue, minVal);
            this.maxValue = Math.max(highValue, Math.max(maxVal, this.minValue + 1));
        }
        invalidate();
    }

    public void setCurrentValue(double value) {
        this.currentValue = value;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    private float px(int value, int unitType) {
        return TypedValue.applyDimension(unitType, value, getResources().getDisplayMetrics());
    }

    private float angleOf(double value) {
        double range = maxValue - minValue;
        double clamped = Math.max(minValue, Math.min(maxValue, value));
        return (float) (START_ANGLE + SWEEP * ((clamped - minValue) / range));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * px(radiusDp, TypedValue.COMPLEX_UNIT_DIP) + 2 * px(strokeDp, TypedValue.COMPLEX_UNIT_DIP));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = px(strokeDp, TypedValue.COMPLEX_UNIT_DIP);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        if (showRange && highThreshold > lowThreshold) {
            float low = angleOf(lowThreshold);
            float high = angleOf(highThreshold);
            arcPaint.setColor(lowColor);
            canvas.drawArc(arcBounds, START_ANGLE, low - START_ANGLE, false, arcPaint);
            arcPaint.setColor(midColor);
            canvas.drawArc(arcBounds, low, high - low, false, arcPaint);
            arcPaint.setColor(highColor);
            canvas.drawArc(arcBounds, high, START_ANGLE + SWEEP - high, false, arcPaint);
        } else {
            arcPaint.setColor(midColor);
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP, false, arcPaint);
        }
        double angle = Math.toRadians(angleOf(currentValue));
        float needle = radius - stroke;
        needlePaint.setColor(textColor);
        needlePaint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, (float) (cx + needle * Math.cos(angle)), (float) (cy + needle * Math.sin(angle)), needlePaint);
        canvas.drawCircle(cx, cy, stroke / 2, needlePaint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(px(valueSizeSp, TypedValue.COMPLEX_UNIT_SP));
        canvas.drawText(valueFormat.format(currentValue) + " " + unit, cx, cy + radius / 2, textPaint);
        textPaint.setTextSize(px(titleSizeSp, TypedValue.COMPLEX_UNIT_SP));
        canvas.drawText(title, cx, cy + radius / 2 + px(titleSizeSp + 6, TypedValue.COMPLEX_UNIT_SP), textPaint);
    }
}
