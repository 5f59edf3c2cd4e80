/*
 * Round progress ring: a full grey ring is always drawn, and for progress above zero a coloured
 * arc starting at the top covers progress percent of the circle, with the percentage written in
 * the centre. Radius, stroke width and colour are read from styled attributes once in the
 * constructor. setProgress stores the value and requests a redraw through postInvalidate, which
 * may be called from any thread.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.x431.diag.R;

import abbi.io.abbisdk.d0_2;

public class CircleProgressBar extends View {
    public float arcRadius, radius, strokeWidth;
    public Paint arcPaint, textPaint;
    public int centerX, centerY, progress;
    public float textBaseline;
    public int color, textColor;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from the roundedimageview styleable: 3 is the radius, 5 the
        // stroke width and 4 the ring and text colour.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.roundedimageview, 0, 0);
        // 半径
        radius = array.getDimension(3, 30);
        // 画笔宽度
        strokeWidth = array.getDimension(5, 10);
        // 未走过圆环画笔颜色
        array.getColor(2, Color.WHITE);
        // 走过后圆环画笔颜色，字体颜色与其相同
        color = array.getColor(4, Color.WHITE);
        textColor = color;
        array.recycle();
        // 圆弧半径
        arcRadius = radius + strokeWidth / 2;

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(color);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Text size is half the radius, 15 for radius 30.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height, rounded up; onDraw moves the text down by a quarter of it so it sits
        // near the middle.
        textBaseline = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        RectF oval = new RectF();
        oval.left = centerX - arcRadius;
        oval.top = centerY - arcRadius;
        oval.right = oval.left + arcRadius * 2.0F;
        oval.bottom = oval.top + arcRadius * 2.0F;
        // 灰色底环
        Paint paintNOT = new Paint(arcPaint);
        paintNOT.setColor(getResources().getColor(com.renvenix.x431.R.color.grey_01));
        // -90 degrees starts at the top, and a sweep of 360 draws the whole background ring.
        canvas.drawArc(oval, -90, 360, false, paintNOT);
        if (progress > 0) {
            RectF oval2 = new RectF();
            oval2.left = centerX - arcRadius;
            oval2.top = centerY - arcRadius;
            oval2.right = oval2.left + arcRadius * 2.0F;
            oval2.bottom = oval2.top + arcRadius * 2.0F;
            // The sweep is progress percent of 360, so 25 gives 90 degrees; at 100 or more the
            // whole ring is coloured.
            canvas.drawArc(oval2, -90, (360 * ((float) progress / 100)), false, arcPaint);
            String msg = d0_2.appendToString(new StringBuilder(), progress, "%");
            float len = textPaint.measureText(msg, 0, msg.length());
            // Centred horizontally by the measured width and moved down by a quarter of
            // textBaseline.
            canvas.drawText(msg, centerX - len / 2.0f, centerY + textBaseline / 4.0F, textPaint);
        }
    }

    public void setProgress(int pro) {
        this.progress = pro;
        postInvalidate();
    }

    public void setText(String text){
        postInvalidate();
    }
}
