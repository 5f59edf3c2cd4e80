package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a combined chart, in order; series i is drawn on scale i.
 */
public class MultiSeriesDataset {
    private final List<ChartSeries> series = new ArrayList<ChartSeries>();
    private boolean bShowLegend = true;

    public synchronized void addSeries(ChartSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized ChartSeries getSeriesAt(int index) {
        return series.get(index);
    }

    /** Off when the legend is shown by a view of its own instead of the chart. */
    public boolean isBShowLegend() {
        return bShowLegend;
    }

    public void setBShowLegend(boolean show) {
        this.bShowLegend = show;
    }
}
