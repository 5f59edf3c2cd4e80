package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field drawn as a row of squareSum boxes with one character in each (a VIN of 17 characters
 * shows in 17 boxes).
 */
public class SquareEditText extends AppCompatEditText {
    public int squareSum = 17;
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquareEditText(Context context) {
        super(context);
        init();
    }

    public SquareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2f);
        setBackground(null);
        setCursorVisible(false);
    }

    public void setSquareSum(int squareSum) {
        this.squareSum = Math.max(1, squareSum);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = Math.min(width / squareSum, getHeight() - getPaddingTop() - getPaddingBottom());
        float top = getPaddingTop();
        boxPaint.setColor(getCurrentTextColor());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(size * 0.6f);
        Editable text = getText();
        for (int i = 0; i < squareSum; i++) {
            float left = getPaddingLeft() + i * size;
            canvas.drawRect(left + 2, top + 2, left + size - 2, top + size - 2, boxPaint);
            if (text != null && i < text.length()) {
                String c = String.valueOf(text.charAt(i));
                canvas.drawText(c, left + (size - textPaint.measureText(c)) / 2, top + size * 0.7f, textPaint);
            }
        }
    }
}
