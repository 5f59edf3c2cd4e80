/*
 * Keeps a reference to the BatteryBarChart, whose constructor registers this object as the chart's
 * value-selection listener.
 */
package app.battery2;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class ChartSelectionListener implements OnChartValueSelectedListener {
    public final BatteryBarChart chart;

    public ChartSelectionListener(BatteryBarChart chart) {
        this.chart = chart;
    }
}
