package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evralix.DataStreamColors;

import model.ChartSeries;
import model.MultiSeriesDataset;

/**
 * Legend under the combined live-data graph: one row per series with its title and current value,
 * in the series' line colour.
 */
public class CustomGrapLegendView extends LinearLayout {
    public int titleTextSize = 14;
    public int valueTextSize = 14;

    public CustomGrapLegendView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setTitleTextSize(int size) {
        this.titleTextSize = size;
    }

    public void setValueTextSize(int size) {
        this.valueTextSize = size;
    }

    /** Shows the series of the dataset; may be called off the main thread. */
    public void setDataToShow(final MultiSeriesDataset dataset) {
        post(() -> {
            int count = dataset.getSeriesCount();
            while (getChildCount() > count) {
                removeViewAt(getChildCount() - 1);
            }
            for (int i = 0; i < count; i++) {
                LinearLayout row;
                if (i < getChildCount()) {
                    row = (LinearLayout) getChildAt(i);
                } else {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.addView(new TextView(getContext()));
                    row.addView(new TextView(getContext()));
                    addView(row);
                }
                ChartSeries series = dataset.getSeriesAt(i);
                Integer seriesColor = series.getColorForLanvoria();
                int color = seriesColor != null ? seriesColor : DataStreamColors.getLineColor(i);
                TextView title = (TextView) row.getChildAt(0);
                TextView value = (TextView) row.getChildAt(1);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
                title.setTextColor(color);
                value.setTextColor(color);
                title.setText(series.getTitle());
                value.setText(series.getCurrentValue());
            }
        });
    }
}
