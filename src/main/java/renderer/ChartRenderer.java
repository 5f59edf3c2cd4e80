package renderer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Base renderer of the app's slim chart engine: the general look of a chart (background, text
 * sizes, colours, margins, legend, grid) and the line renderers of its series, in series order.
 */
public class ChartRenderer {
    private boolean inScroll;
    private boolean isSpecialDataStreamChart;
    private Bitmap parentViewBitmap;
    private boolean antialiasing = true;
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private int labelsColor = Color.LTGRAY;
    private float legendTextSize = 12;
    private float legendValueTextSize = 12;
    private int legendHeight;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean showGrid;
    private boolean showTickMarks = true;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int axesColor = Color.LTGRAY;
    private Integer xAxisColor;
    private Integer yAxisColor;
    private float pointSize = 3;
    /** Order {top, left, bottom, right}. */
    private int[] margins = {20, 30, 10, 20};
    /** Number of x units one window of the chart shows. */
    private int xGridRange;
    private final List<SeriesRenderer> seriesRenderers = new ArrayList<SeriesRenderer>();

    /** While scrolling, the view draws the whole chart rather than only its clip bounds. */
    public boolean isInScroll() {
        return inScroll;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public boolean getIsSpecialDataStreamChart() {
        return isSpecialDataStreamChart;
    }

    /** Snapshot of the parent view, drawn behind a special data stream chart. */
    public void setParentViewBitmap(Bitmap bitmap) {
        this.parentViewBitmap = bitmap;
    }

    public Bitmap getParentViewBitmap() {
        return parentViewBitmap;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    /** Colour of the axis titles and legend text. */
    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    public float getLegendValueTextSize() {
        return legendValueTextSize;
    }

    public void setLegendValueTextSize(float size) {
        this.legendValueTextSize = size;
    }

    /** 0 lets a shown legend take a fifth of the chart height. */
    public int getLegendHeight() {
        return legendHeight;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean show) {
        this.showLabels = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean show) {
        this.showGrid = show;
    }

    public boolean isShowTickMarks() {
        return showTickMarks;
    }

    public void setShowTickMarks(boolean show) {
        this.showTickMarks = show;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** Colour of both axes, unless an axis has its own colour set. */
    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getXAxisColor() {
        return xAxisColor != null ? xAxisColor : axesColor;
    }

    public void setXAxisColor(int color) {
        this.xAxisColor = color;
    }

    public int getYAxisColor() {
        return yAxisColor != null ? yAxisColor : axesColor;
    }

    public void setYAxisColor(int color) {
        this.yAxisColor = color;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getXGridRange() {
        return xGridRange;
    }

    public void setXGridRange(int range) {
        this.xGridRange = range;
    }

    public void addSeriesRenderer(SeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public SeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }
}
