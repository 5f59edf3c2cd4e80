/*
 * A ProgressBar that paints its own progress as a white percentage label. setProgress stores the
 * value and builds the text before delegating to the base class. onDraw then places the label near
 * the filled end, or near the left edge when the progress is small, and draws nothing until the
 * first setProgress.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 带文字的进度条
 *
 */
public class TextProgressBar extends ProgressBar {

    public Paint textPaint;

    public String text;

    public int progress;

    public float labelTextSize = 16;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 更新paint
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, labelTextSize,
                Resources.getSystem().getDisplayMetrics()));

    }

    private void setText(int progress) {
        // The percentage uses integer division, so a progress of 37 with a max of 200 gives "18%".
        this.text = progress * 100 / getMax() + "%";
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 尚未设置进度时没有文字可绘制
        if (text == null) {
            return;
        }
        // 对文字Text进行处理
        Rect rect = new Rect();
        // 获取文字边界，实际就是将Rect的上下左右变量进行赋值
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // 获取Text的宽度
        int textWidth = (int) textPaint.measureText(text);
        // Places the text centre at the progress fraction of the width, 10px left.
        int x = (getWidth() * progress / getMax())
                - (textWidth / 2) - 10;
        // centerY of the text bounds is negative because glyphs sit above the baseline, so
        // subtracting it centres the glyphs. For example, with a height of 20 and bounds from -12
        // to 0, y is 16.
        int y = this.getHeight() / 2 - rect.centerY();
        // At 8% or less the computed x would fall off the left edge, so the label is pinned at 4%
        // of the width, which is 20 px on a 500 px bar.
        if (progress * 100 / getMax() <= 8) {
            x = getWidth() * 4 / 100;
        }
        // 添加Text到ProgressBar中
        canvas.drawText(text, x, y, textPaint);
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The fields are updated before super.setProgress, so the redraw it triggers already sees
        // the new text.
        this.progress = progress;
        this.setText(progress);
        super.setProgress(progress);

    }
}
