package app.renderer;

import renderer.ChartRenderer;

import java.util.Arrays;

/**
 * Renderer of an x/y chart with one or more scales: each scale has its own x and y range. All
 * scales share one x axis, so setting the x range without a scale sets it for every scale.
 */
public abstract class XYChartRenderer extends ChartRenderer {
    protected final int scaleNumber;
    protected final double[] xAxisMin;
    protected final double[] xAxisMax;
    protected final double[] yAxisMin;
    protected final double[] yAxisMax;

    protected XYChartRenderer(int scaleNumber) {
        this.scaleNumber = Math.max(1, scaleNumber);
        xAxisMin = new double[this.scaleNumber];
        xAxisMax = new double[this.scaleNumber];
        yAxisMin = new double[this.scaleNumber];
        yAxisMax = new double[this.scaleNumber];
    }

    public int getScalesCount() {
        return scaleNumber;
    }

    public double getXAxisMin(int scale) {
        return xAxisMin[scale];
    }

    public double getXAxisMax(int scale) {
        return xAxisMax[scale];
    }

    public void setXAxisMin(double min) {
        Arrays.fill(xAxisMin, min);
    }

    public void setXAxisMax(double max) {
        Arrays.fill(xAxisMax, max);
    }

    public double getYAxisMin() {
        return yAxisMin[0];
    }

    public double getYAxisMax() {
        return yAxisMax[0];
    }

    public double getYAxisMin(int scale) {
        return yAxisMin[scale];
    }

    public double getYAxisMax(int scale) {
        return yAxisMax[scale];
    }

    public void setYAxisMin(double min) {
        yAxisMin[0] = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax[0] = max;
    }
}
