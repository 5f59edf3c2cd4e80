package model;

import java.util.Arrays;

/**
 * One line of a chart: (x, y) points in the order added, with their bounds. Readers and writers
 * on other threads lock the series itself, as its own methods do.
 */
public class ChartSeries {
    private String title;
    private double[] xs = new double[16];
    private double[] ys = new double[16];
    private int count;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private boolean comBineSplitTitleValue;
    private String currentValue = "";
    private Integer colorForLanvoria;

    public ChartSeries(String title) {
        this.title = title;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized void setTitle(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        if (count == xs.length) {
            xs = Arrays.copyOf(xs, count * 2);
            ys = Arrays.copyOf(ys, count * 2);
        }
        xs[count] = x;
        ys[count] = y;
        if (count == 0) {
            minX = maxX = x;
            minY = maxY = y;
        } else {
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        count++;
    }

    public synchronized void clear() {
        count = 0;
        minX = maxX = minY = maxY = 0;
    }

    public synchronized int getItemCount() {
        return count;
    }

    public synchronized double getX(int index) {
        return xs[index];
    }

    public synchronized double getY(int index) {
        return ys[index];
    }

    public synchronized double getMaxX() {
        return maxX;
    }

    public synchronized double getMinY() {
        return minY;
    }

    public synchronized double getMaxY() {
        return maxY;
    }

    /** In the combined chart's legend the value goes on its own line under the title. */
    public synchronized boolean isComBineSplitTitleValue() {
        return comBineSplitTitleValue;
    }

    public synchronized void setComBineSplitTitleValue(boolean split) {
        this.comBineSplitTitleValue = split;
    }

    /** The latest value with its unit, as the legend shows it. */
    public synchronized String getCurrentValue() {
        return currentValue;
    }

    public synchronized void setCurrentValue(String value) {
        this.currentValue = value;
    }

    /** Colour given to this series' item, or null while it has none of its own. */
    public synchronized Integer getColorForLanvoria() {
        return colorForLanvoria;
    }

    public synchronized void setColorForLanvoria(int color) {
        this.colorForLanvoria = color;
    }
}
