package chart;

import renderer.SeriesRenderer;

/**
 * The line series renderer under the name ChartHelper uses; all of it is in SeriesRenderer.
 */
public class LineSeriesRenderer extends SeriesRenderer {
}
