/*
 * Formats left Y-axis labels by appending zeros to the float's text and cutting it to 5 characters
 * when the chart's showValues is set, otherwise 4. For example, 3.7 becomes "3.700" or "3.70".
 */
package app.battery2;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {
    public final BatteryBarChart chart;

    public DecimalAxisFormatter(BatteryBarChart chart) {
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
        // The padding keeps the string at least 7 characters long, so the cut never runs past its
        // end.
        return s.substring(start, end);
    }
}
