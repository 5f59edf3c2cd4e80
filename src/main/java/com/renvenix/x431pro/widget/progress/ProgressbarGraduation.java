package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal progress bar between a minimum and a maximum, with labelCount evenly
 * spaced graduation labels under it and, when text is displayable, the percentage on the bar.
 */
public class ProgressbarGraduation extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float progressMax = 100f;
    public float progressMin = 0f;
    public float progress;
    public int labelCount;
    public float labelTextSize = 24f;
    public int labelTextColor = Color.BLACK;
    public int color = Color.BLUE;
    public float mRadius = 8f;
    public boolean textIsDisplayable = true;

    public ProgressbarGraduation(Context context) {
        super(context);
    }

    public ProgressbarGraduation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressMax(float max) {
        progressMax = max;
        invalidate();
    }

    public void setProgressMin(float min) {
        progressMin = min;
        invalidate();
    }

    /** The value, kept between the minimum and the maximum. */
    public void setProgress(float value) {
        progress = Math.max(progressMin, Math.min(progressMax, value));
        invalidate();
    }

    public void setLabelCount(int count) {
        labelCount = count;
        invalidate();
    }

    public void setLabelTextSize(float size) {
        labelTextSize = size;
        invalidate();
    }

    public void setLabelTextColor(int textColor) {
        labelTextColor = textColor;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setmRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setTextIsDisplayable(boolean displayable) {
        textIsDisplayable = displayable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float barHeight = Math.max(2 * mRadius, 4f);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float range = progressMax - progressMin;
        float fraction = range <= 0 ? 0 : (progress - progressMin) / range;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        rect.set(left, top, left + width, top + barHeight);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(left, top, left + width * fraction, top + barHeight);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        if (textIsDisplayable) {
            String percent = Math.round(fraction * 100) + "%";
            canvas.drawText(percent, left + (width - paint.measureText(percent)) / 2, top + barHeight / 2 + labelTextSize / 3, paint);
        }
        for (int i = 0; i <= labelCount && labelCount > 0; i++) {
            String label = String.valueOf(Math.round(progressMin + range * i / labelCount));
            float x = left + width * i / labelCount - paint.measureText(label) / 2;
            canvas.drawText(label, Math.max(left, Math.min(x, left + width - paint.measureText(label))), top + barHeight + labelTextSize, paint);
        }
    }
}
