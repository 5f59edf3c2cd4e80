// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only from JitPack). Here: a View that draws
// the bars of its BarData on a Canvas: the value axis on the left with grid lines and labels, the x labels, each bar
// in its data set's colour (rising with animateXY), the values of data sets that write them, and the description.
// After zoom on x the chart shows part of the x range and a horizontal drag moves along it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private BarData mData;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBarShadow = false;
    private boolean mHighlightFullBarEnabled = false;
    private boolean mDrawBorders = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mPinchZoom = false;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mScaleX = 1f;
    private float mOffsetX = 0f;
    private float mLastTouchX;
    private final RectF mContent = new RectF();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setData(BarData data) {
        mData = data;
        clampOffset();
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Zooms by scaleX on x (the chart never shows less than its whole height, so scaleY only keeps it at 1). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        clampOffset();
        invalidate();
    }

    /** Lets the bars grow from the left (durationMillisX) and from the bottom (durationMillisY). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillisX);
        animatorX.addUpdateListener(a -> {
            mPhaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillisY);
        animatorY.addUpdateListener(a -> {
            mPhaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animatorX.start();
        animatorY.start();
    }

    /** x range of the data: {first, last} including half a bar on each side. */
    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        float half = mData.getBarWidth() / 2f;
        float from = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : min - half;
        float to = Math.max(from + 1e-3f, max + half);
        return new float[]{from, to};
    }

    private void clampOffset() {
        if (mData == null) {
            mOffsetX = 0f;
            return;
        }
        float[] range = xRange();
        float full = range[1] - range[0];
        mOffsetX = Math.max(0f, Math.min(mOffsetX, full - full / mScaleX));
    }

    private String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8f * getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        mTextPaint.setColor(mAxisLeft.getTextColor());
        if (mData == null || mData.getDataSets().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float[] range = xRange();
        float yMin = 0f;
        float yMax = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                yMin = Math.min(yMin, set.getEntryForIndex(i).getY());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;
        int labelCount = mAxisLeft.getLabelCount();
        float textHeight = mTextPaint.getTextSize();

        float left = getPaddingLeft() + pad;
        if (mAxisLeft.isEnabled()) {
            float widest = 0f;
            for (int i = 0; i < labelCount; i++) {
                widest = Math.max(widest, mTextPaint.measureText(label(mAxisLeft, yMin + (yMax - yMin) * i / (labelCount - 1))));
            }
            left += widest + pad;
        }
        float right = getWidth() - getPaddingRight() - pad;
        boolean xLabelsBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP
                && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float top = getPaddingTop() + pad + (mXAxis.isEnabled() && !xLabelsBottom ? textHeight + pad : textHeight / 2f);
        float bottom = getHeight() - getPaddingBottom() - pad - (mXAxis.isEnabled() && xLabelsBottom ? textHeight + pad : 0f);
        if (right <= left || bottom <= top) {
            return;
        }
        mContent.set(left, top, right, bottom);
        if (mDrawGridBackground) {
            mBarPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mBarPaint);
        }

        float visible = (range[1] - range[0]) / mScaleX;
        float start = range[0] + mOffsetX;

        // value axis: labels and grid lines
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < labelCount; i++) {
                float value = yMin + (yMax - yMin) * i / (labelCount - 1);
                float py = bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, py, right, py, mLinePaint);
                }
                canvas.drawText(label(mAxisLeft, value), left - pad, py + textHeight / 3f, mTextPaint);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, top, left, bottom, mLinePaint);
            }
        }

        // x labels
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float step = visible / mXAxis.getLabelCount();
            float granularity = mXAxis.getGranularity();
            if (granularity > 0f) {
                step = (float) Math.ceil(step / granularity) * granularity;
            }
            float ly = xLabelsBottom ? bottom + pad + textHeight : top - pad;
            for (float x = (float) Math.ceil(start / step) * step; x <= start + visible; x += step) {
                float px = left + (x - start) / visible * (right - left);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, top, px, bottom, mLinePaint);
                }
                canvas.drawText(label(mXAxis, x), px, ly, mTextPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                float ay = xLabelsBottom ? bottom : top;
                canvas.drawLine(left, ay, right, ay, mLinePaint);
            }
        }

        // bars and values
        canvas.save();
        canvas.clipRect(left, top - textHeight, right, bottom);
        float half = mData.getBarWidth() / 2f;
        float zeroY = bottom - (0f - yMin) / (yMax - yMin) * (bottom - top);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.DKGRAY);
        for (BarDataSet set : mData.getDataSets()) {
            mBarPaint.setColor(set.getColor());
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown && i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x1 = left + (e.getX() - half - start) / visible * (right - left);
                float x2 = left + (e.getX() + half - start) / visible * (right - left);
                if (x2 < left || x1 > right) {
                    continue;
                }
                float py = bottom - (e.getY() * mPhaseY - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawRect(x1, Math.min(py, zeroY), x2, Math.max(py, zeroY), mBarPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    canvas.drawText(text, (x1 + x2) / 2f, Math.min(py, zeroY) - pad / 2f, mTextPaint);
                }
            }
        }
        canvas.restore();

        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mContent, mLinePaint);
            mLinePaint.setStyle(Paint.Style.FILL);
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null
                && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextSize(mDescription.getTextSize());
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right, bottom - pad, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null && mDragEnabled && mScaleX > 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && mScaleX > 1f && mContent.width() > 0f) {
                    float[] range = xRange();
                    float visible = (range[1] - range[0]) / mScaleX;
                    mOffsetX -= (event.getX() - mLastTouchX) / mContent.width() * visible;
                    clampOffset();
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
