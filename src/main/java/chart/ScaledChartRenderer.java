package chart;

import android.graphics.Paint;

import java.text.NumberFormat;

import renderer.ChartDataSet;

/**
 * A line chart renderer with several y scales, one per series: setters for scale i.
 */
public class ScaledChartRenderer extends ChartDataSet {
    public ScaledChartRenderer(int scaleNumber) {
        super(scaleNumber);
    }

    public void setXAxisMin(double min, int scale) {
        xAxisMin[scale] = min;
    }

    public void setXAxisMax(double max, int scale) {
        xAxisMax[scale] = max;
    }

    public void setYAxisMin(double min, int scale) {
        yAxisMin[scale] = min;
    }

    public void setYAxisMax(double max, int scale) {
        yAxisMax[scale] = max;
    }

    public void setYInnerLabels(int count, int scale) {
        yInnerLabels[scale] = count;
    }

    public void setYLabelFormat(NumberFormat format, int scale) {
        yLabelFormat[scale] = format;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor[scale] = color;
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign[scale] = align;
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
        yAxisAlign[scale] = align;
    }

    public void setYTitle(String title, int scale) {
        yTitle[scale] = title;
    }
}
