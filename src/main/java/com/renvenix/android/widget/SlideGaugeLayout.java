package com.renvenix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.datastream.BackClickListener;
import app.datastream.CrossProcessLock;

/**
 * Overlay on the single-item live-data graph with two limit lines (1 upper, 2 lower) that the user
 * drags up and down. Line positions are screen y values; BackClickListener turns them into values
 * of the graph measured through the measure subject.
 */
public class SlideGaugeLayout extends RelativeLayout {
    /** How near (px) a touch must land to a line to take it. */
    public static final float GRAB_DISTANCE = 40f;
    public CrossProcessLock measureSubject;
    public BackClickListener gaugeListener;
    public boolean gaugeEnabled = false;
    public final float[] lineY = new float[3];
    public final String[] lineLabels = {"", "", ""};
    public int draggedLine = 0;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideGaugeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(Color.rgb(231, 57, 56));
        linePaint.setStrokeWidth(3f);
        linePaint.setTextSize(24f);
    }

    public void setMeasureSubject(CrossProcessLock measureSubject) {
        this.measureSubject = measureSubject;
    }

    public void setGaugeEnabled(boolean enabled) {
        this.gaugeEnabled = enabled;
        postInvalidate();
    }

    public void setLineY(int line, float y) {
        lineY[line] = y;
        postInvalidate();
    }

    public void setLineLabel(int line, String label) {
        lineLabels[line] = label;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!gaugeEnabled) {
            return;
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        for (int line = 1; line <= 2; line++) {
            canvas.drawLine(left, lineY[line], right, lineY[line], linePaint);
            canvas.drawText(lineLabels[line], left, lineY[line] - 6f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gaugeEnabled) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float upper = Math.abs(y - lineY[1]);
                float lower = Math.abs(y - lineY[2]);
                draggedLine = Math.min(upper, lower) > GRAB_DISTANCE ? 0 : (upper <= lower ? 1 : 2);
                return draggedLine != 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (draggedLine != 0 && gaugeListener != null) {
                    gaugeListener.onLineDragged(draggedLine, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = draggedLine != 0;
                draggedLine = 0;
                if (wasDragging) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
