package chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;

import java.text.NumberFormat;
import java.util.Map;

import model.ChartSeries;
import renderer.ChartDataSet;
import renderer.SeriesRenderer;

/**
 * A line chart of the slim chart engine: draws the x axis, one y axis per scale, the grid and
 * the line of each series on a Canvas within the renderer's ranges. Series i is drawn on scale i
 * (the last scale when there are fewer scales than series).
 */
public abstract class Chart2 {
    protected final ChartDataSet renderer;
    /** Uptime in ms when the timer was started, -1 while it is stopped. */
    private long timerStart = -1;
    private double timerStartX;

    protected Chart2(ChartDataSet renderer) {
        this.renderer = renderer;
    }

    public ChartDataSet getRenderer() {
        return renderer;
    }

    protected abstract int getSeriesCount();

    protected abstract ChartSeries getSeriesAt(int index);

    /** Draws the legend into its strip below the plot; the base chart has none. */
    protected void drawLegend(Canvas canvas, Paint paint, int x, int y, int width, int height) {
    }

    protected boolean isLegendShown() {
        return renderer.isShowLegend();
    }

    /** Whether the y titles (units) of the scales are drawn. */
    protected boolean isShowYTitles() {
        return true;
    }

    /**
     * Starts timing the data from its current last x, so that x labels can be shown as seconds
     * (renderer's xLabelsShowSec) at the rate the data arrives.
     */
    public synchronized void startTimer() {
        timerStart = SystemClock.uptimeMillis();
        timerStartX = getLatestX();
    }

    public synchronized void stopRefreshTimer() {
        timerStart = -1;
    }

    private double getLatestX() {
        double latest = 0;
        for (int i = 0; i < getSeriesCount(); i++) {
            ChartSeries series = getSeriesAt(i);
            synchronized (series) {
                if (series.getItemCount() > 0) {
                    latest = Math.max(latest, series.getMaxX());
                }
            }
        }
        return latest;
    }

    /** Seconds per x unit since the timer started, 0 while stopped or no data came yet. */
    private synchronized double getSecondsPerX() {
        if (timerStart < 0) {
            return 0;
        }
        double units = getLatestX() - timerStartX;
        return units > 0 ? (SystemClock.uptimeMillis() - timerStart) / 1000.0 / units : 0;
    }

    /**
     * Height below the plot: a shown legend takes its height (or defaultHeight when that is 0);
     * with the legend hidden and labels shown, the x labels take 4/3 of their size plus extraHeight.
     */
    protected int getLegendSize(int defaultHeight, float extraHeight) {
        int legendHeight = renderer.getLegendHeight();
        int size = isLegendShown() && legendHeight == 0 ? defaultHeight : legendHeight;
        if (!isLegendShown() && renderer.isShowLabels()) {
            size = (int) (renderer.getLabelsTextSize() * 4.0F / 3.0F + extraHeight);
        }
        return size;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(renderer.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);
        Bitmap parentBitmap = renderer.getParentViewBitmap();
        if (renderer.getIsSpecialDataStreamChart() && parentBitmap != null) {
            canvas.drawBitmap(parentBitmap, null, new Rect(x, y, x + width, y + height), paint);
        } else if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }

        int legendSize = getLegendSize(height / 5, renderer.getAxisTitleTextSize());
        int[] margins = renderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2] - legendSize;
        if (right > left && bottom > top) {
            drawXAxis(canvas, paint, left, top, right, bottom);
            for (int scale = 0; scale < renderer.getScalesCount(); scale++) {
                drawYAxis(canvas, paint, scale, left, top, right, bottom, margins);
            }
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            for (int i = 0; i < getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
                drawSeries(canvas, paint, getSeriesAt(i), renderer.getSeriesRendererAt(i),
                        Math.min(i, renderer.getScalesCount() - 1), left, top, right, bottom);
            }
            canvas.restore();
        }
        if (isLegendShown()) {
            drawLegend(canvas, paint, x, y + height - legendSize, width, legendSize);
        }
    }

    private void drawXAxis(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
        double minX = renderer.getXAxisMin(0);
        double maxX = renderer.getXAxisMax(0);
        int count = renderer.getXLabels();
        if (maxX > minX && count > 0) {
            double step = (maxX - minX) / count;
            double secondsPerX = renderer.isXLabelsShowSec() ? getSecondsPerX() : 0;
            float angle = renderer.getXLabelsAngle();
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(angle != 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            for (int k = 0; k <= count; k++) {
                double value = minX + k * step;
                float px = (float) (left + (value - minX) * (right - left) / (maxX - minX));
                if (renderer.isShowGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(px, top, px, bottom, paint);
                }
                if (renderer.isShowTickMarks()) {
                    paint.setColor(renderer.getXAxisColor());
                    canvas.drawLine(px, bottom, px, bottom + 4, paint);
                }
                if (renderer.isShowLabels()) {
                    String text = secondsPerX > 0
                            ? format(renderer.getXLabelFormat(), value * secondsPerX) + "s"
                            : format(renderer.getXLabelFormat(), value);
                    paint.setColor(renderer.getXLabelsColor());
                    drawText(canvas, text, px, bottom + renderer.getLabelsTextSize() * 4.0F / 3.0F, paint, angle);
                }
            }
        }
        paint.setColor(renderer.getXAxisColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
    }

    /**
     * The y axis of a scale stands on the plot's left or right edge. Labels aligned RIGHT stand
     * left of the axis line, LEFT ones right of it; scales whose labels fall on the same side of
     * the same edge take turns across that edge's margin, so they do not overlap.
     */
    private void drawYAxis(Canvas canvas, Paint paint, int scale, int left, int top, int right, int bottom, int[] margins) {
        boolean onLeft = renderer.getYAxisAlign(scale) != Paint.Align.RIGHT;
        float axisX = onLeft ? left : right;
        paint.setColor(renderer.getYAxisColor());
        canvas.drawLine(axisX, top, axisX, bottom, paint);

        double minY = renderer.getYAxisMin(scale);
        double maxY = renderer.getYAxisMax(scale);
        if (!(maxY > minY) || !renderer.isShowLabels()) {
            return;
        }
        Paint.Align labelAlign = renderer.getYLabelsAlign(scale) == Paint.Align.LEFT ? Paint.Align.LEFT : Paint.Align.RIGHT;
        int slot = 0;
        int slots = 0;
        for (int other = 0; other < renderer.getScalesCount(); other++) {
            boolean otherOnLeft = renderer.getYAxisAlign(other) != Paint.Align.RIGHT;
            Paint.Align otherAlign = renderer.getYLabelsAlign(other) == Paint.Align.LEFT ? Paint.Align.LEFT : Paint.Align.RIGHT;
            if (otherOnLeft == onLeft && otherAlign == labelAlign) {
                if (other < scale) {
                    slot++;
                }
                slots++;
            }
        }
        float slotWidth = (float) (onLeft ? margins[1] : margins[3]) / slots;
        float sign = labelAlign == Paint.Align.RIGHT ? -1 : 1;
        float labelX = axisX + sign * (renderer.getYLabelsPadding() + slot * slotWidth);
        float textSize = renderer.getLabelsTextSize();
        paint.setTextSize(textSize);
        paint.setTextAlign(labelAlign);
        float angle = renderer.getYLabelsAngle();
        double unit = (bottom - top) / (maxY - minY);

        Map<String, Integer> texts = renderer.getYLabelMap(scale);
        if (renderer.isDynamicShowOverrideText() && !texts.isEmpty()) {
            for (Map.Entry<String, Integer> entry : texts.entrySet()) {
                double value = entry.getValue();
                if (value < minY || value > maxY) {
                    continue;
                }
                float py = (float) (bottom - (value - minY) * unit);
                drawYMark(canvas, paint, scale, axisX, left, right, py);
                paint.setColor(renderer.getYLabelsColor(scale));
                drawText(canvas, entry.getKey(), labelX, py + textSize / 3, paint, angle);
            }
        } else {
            int inner = renderer.getYInnerLabels(scale);
            int intervals = inner >= 0 ? inner + 1 : renderer.getYLabels();
            for (int k = 0; k <= intervals && intervals > 0; k++) {
                double value = minY + k * (maxY - minY) / intervals;
                float py = (float) (bottom - (value - minY) * unit);
                drawYMark(canvas, paint, scale, axisX, left, right, py);
                paint.setColor(renderer.getYLabelsColor(scale));
                drawText(canvas, format(renderer.getYLabelFormat(scale), value), labelX, py + textSize / 3, paint, angle);
            }
        }
        String title = renderer.getYTitle(scale);
        if (isShowYTitles() && title != null && !title.isEmpty()) {
            paint.setColor(renderer.getYLabelsColor(scale));
            paint.setTextSize(renderer.getAxisTitleTextSize());
            canvas.drawText(title, labelX, top - 4, paint);
        }
    }

    /** Grid line (scale 0 only) and tick mark at a y label. */
    private void drawYMark(Canvas canvas, Paint paint, int scale, float axisX, int left, int right, float py) {
        if (scale == 0 && renderer.isShowGrid()) {
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(left, py, right, py, paint);
        }
        if (renderer.isShowTickMarks()) {
            paint.setColor(renderer.getYAxisColor());
            canvas.drawLine(axisX - 2, py, axisX + 2, py, paint);
        }
    }

    private void drawSeries(Canvas canvas, Paint paint, ChartSeries series, SeriesRenderer seriesRenderer, int scale,
                            int left, int top, int right, int bottom) {
        double minX = renderer.getXAxisMin(scale);
        double maxX = renderer.getXAxisMax(scale);
        double minY = renderer.getYAxisMin(scale);
        double maxY = renderer.getYAxisMax(scale);
        if (!(maxX > minX) || !(maxY > minY)) {
            return;
        }
        double xUnit = (right - left) / (maxX - minX);
        double yUnit = (bottom - top) / (maxY - minY);
        float[] points;
        double[] values;
        synchronized (series) {
            int count = series.getItemCount();
            points = new float[count * 2];
            values = new double[count];
            for (int i = 0; i < count; i++) {
                points[i * 2] = (float) (left + (series.getX(i) - minX) * xUnit);
                points[i * 2 + 1] = (float) (bottom - (series.getY(i) - minY) * yUnit);
                values[i] = series.getY(i);
            }
        }
        if (points.length == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        float strokeWidth = paint.getStrokeWidth();
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        float pointSize = renderer.getPointSize();
        if (seriesRenderer.isFillPoints()) {
            for (int i = 0; i < points.length; i += 2) {
                canvas.drawCircle(points[i], points[i + 1], pointSize, paint);
            }
        }
        if (seriesRenderer.isDisplayChartValues()) {
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < values.length; i++) {
                canvas.drawText(format(renderer.getYLabelFormat(scale), values[i]), points[i * 2], points[i * 2 + 1] - pointSize - 2, paint);
            }
        }
    }

    private static void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    private static String format(NumberFormat format, double value) {
        if (format != null) {
            return format.format(value);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
