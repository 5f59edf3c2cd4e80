package app.battery2;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels each X-axis position as "#" plus the value cut to an int, so 3 reads "#3" and 2.9 reads
 * "#2".
 */
public final class HashLabelFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return new StringBuilder("#").append((int) value).toString();
    }
}
