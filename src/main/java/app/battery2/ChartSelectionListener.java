package app.battery2;

/**
 * BatteryBarChart registers this with itself, so the chart is never null here.
 */
public final class ChartSelectionListener implements hr.d_2 {
    public final BatteryBarChart chart;

    public ChartSelectionListener(BatteryBarChart chart) {
        this.chart = chart;
    }
}
