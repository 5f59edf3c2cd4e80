package renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Renderer of a live-data line chart: on top of the ranges, how the x and y labels are drawn.
 * Setters without a scale apply to scale 0; ScaledChartRenderer sets the other scales.
 */
public class ChartDataSet extends BaseRenderer {
    private int xLabels = 5;
    private boolean xLabelsShowSec;
    private float xLabelsAngle;
    private NumberFormat xLabelFormat;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabels = 5;
    private float yLabelsAngle;
    private float yLabelsPadding;
    private boolean dynamicShowOverrideText;
    protected final int[] yInnerLabels;
    protected final NumberFormat[] yLabelFormat;
    protected final int[] yLabelsColor;
    protected final Paint.Align[] yLabelsAlign;
    protected final Paint.Align[] yAxisAlign;
    protected final String[] yTitle;
    protected final Map<String, Integer>[] yLabelMap;

    public ChartDataSet() {
        this(1);
    }

    @SuppressWarnings("unchecked")
    protected ChartDataSet(int scaleNumber) {
        super(scaleNumber);
        yInnerLabels = new int[this.scaleNumber];
        Arrays.fill(yInnerLabels, -1);
        yLabelFormat = new NumberFormat[this.scaleNumber];
        yLabelsColor = new int[this.scaleNumber];
        Arrays.fill(yLabelsColor, Color.LTGRAY);
        yLabelsAlign = new Paint.Align[this.scaleNumber];
        Arrays.fill(yLabelsAlign, Paint.Align.RIGHT);
        yAxisAlign = new Paint.Align[this.scaleNumber];
        Arrays.fill(yAxisAlign, Paint.Align.LEFT);
        yTitle = new String[this.scaleNumber];
        Arrays.fill(yTitle, "");
        yLabelMap = new Map[this.scaleNumber];
        for (int i = 0; i < this.scaleNumber; i++) {
            yLabelMap[i] = new ConcurrentHashMap<String, Integer>();
        }
    }

    /** About how many x labels one window shows. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    /** X labels are shown as seconds, as timed by the chart's timer. */
    public boolean isXLabelsShowSec() {
        return xLabelsShowSec;
    }

    public void setXLabelsShowSec(boolean showSec) {
        this.xLabelsShowSec = showSec;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setXLabelsAngle(float angle) {
        this.xLabelsAngle = angle;
    }

    public NumberFormat getXLabelFormat() {
        return xLabelFormat;
    }

    public void setXLabelFormat(NumberFormat format) {
        this.xLabelFormat = format;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    /** Number of y intervals, used while no inner label count is set. */
    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    /** Number of y labels between the axis minimum and maximum; -1 when unset. */
    public int getYInnerLabels(int scale) {
        return yInnerLabels[scale];
    }

    public void setYInnerLabels(int count) {
        yInnerLabels[0] = count;
    }

    public float getYLabelsAngle() {
        return yLabelsAngle;
    }

    public void setYLabelsAngle(float angle) {
        this.yLabelsAngle = angle;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    public NumberFormat getYLabelFormat(int scale) {
        return yLabelFormat[scale];
    }

    public void setYLabelFormat(NumberFormat format) {
        yLabelFormat[0] = format;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor[scale];
    }

    public void setYLabelsColor(int color) {
        yLabelsColor[0] = color;
    }

    /** RIGHT puts the labels on the left of their axis line, LEFT on its right. */
    public Paint.Align getYLabelsAlign(int scale) {
        return yLabelsAlign[scale];
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign[0] = align;
    }

    /** Side of the plot (LEFT or RIGHT) the scale's y axis is drawn on. */
    public Paint.Align getYAxisAlign(int scale) {
        return yAxisAlign[scale];
    }

    public String getYTitle(int scale) {
        return yTitle[scale];
    }

    /**
     * Text values plotted as numbers: each text maps to the y value it is drawn at. While
     * dynamicShowOverrideText is on and the map is not empty, the texts replace the numeric
     * y labels.
     */
    public Map<String, Integer> getYLabelMap() {
        return yLabelMap[0];
    }

    public Map<String, Integer> getYLabelMap(int scale) {
        return yLabelMap[scale];
    }

    public boolean isDynamicShowOverrideText() {
        return dynamicShowOverrideText;
    }

    public void setDynamicShowOverrideText(boolean override) {
        this.dynamicShowOverrideText = override;
    }
}
