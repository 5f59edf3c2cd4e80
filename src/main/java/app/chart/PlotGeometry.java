package app.chart;

/**
 * Where a chart's plot area lies in its view, and where a y value falls in it.
 */
public interface PlotGeometry {
    int getPlotTop();

    int getPlotBottom();

    /** Distance of the value's position below the plot top. */
    double toScreenY(double value);
}
