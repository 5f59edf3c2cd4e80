package renderer;

import chart.ScaledChartRenderer;

/**
 * Renderer of the combined live-data chart: one y scale per series, plus how its legend and
 * y titles are shown.
 */
public class MultiSeriesRenderer extends ScaledChartRenderer {
    private boolean showOneLineOnCombine;
    private float legendMarginTop;
    private boolean showUnit = true;

    public MultiSeriesRenderer(int scaleNumber) {
        super(scaleNumber);
    }

    /** The legend puts every series, title and value, on one line. */
    public boolean isShowOneLineOnCombine() {
        return showOneLineOnCombine;
    }

    public void setShowOneLineOnCombine(boolean oneLine) {
        this.showOneLineOnCombine = oneLine;
    }

    public float getmLegendMarginTop() {
        return legendMarginTop;
    }

    public void setmLegendMarginTop(float marginTop) {
        this.legendMarginTop = marginTop;
    }

    /** Draws each scale's y title (its unit) above its axis. */
    public boolean isShowUnit() {
        return showUnit;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }
}
