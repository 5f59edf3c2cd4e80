package chart;

import model.ChartSeries;
import renderer.ChartDataSet;

/**
 * Line chart of one series (the single-item live-data graph).
 */
public class ChartRenderer extends Chart2 {
    private final ChartSeries series;

    public ChartRenderer(ChartDataSet renderer, ChartSeries series) {
        super(renderer);
        this.series = series;
    }

    @Override
    protected int getSeriesCount() {
        return 1;
    }

    @Override
    protected ChartSeries getSeriesAt(int index) {
        return series;
    }
}
