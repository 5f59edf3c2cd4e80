/*
 * Uses the same zero-pad-and-cut rule as the axis formatter for the value label over the selected
 * bar. With showValues set, 12.5 becomes "12.50"; otherwise it becomes "12.5".
 */
package app.battery2;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalValueFormatter extends ValueFormatter {
    public final BatteryBarChart chart;

    public DecimalValueFormatter(BatteryBarChart chart) {
        this.chart = chart;
    }

    @Override
    public final String getFormattedValue(float e) {
        String s;
        int start = 0;
        if (chart.showValues) {
            s = e + "00000";
        } else {
            s = e + "0000";
        }
        int end = 4;
        if (chart.showValues) {
            end = 5;
        }
        return s.substring(start, end);
    }
}
