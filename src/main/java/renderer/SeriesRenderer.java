package renderer;

import android.graphics.Color;

/**
 * How one series is drawn: line colour and width, whether it has a legend item, and whether its
 * points and values are drawn.
 */
public class SeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1;
    private boolean showLegendItem = true;
    private boolean displayChartValues;
    private boolean fillPoints;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setShowLegendItem(boolean show) {
        this.showLegendItem = show;
    }

    /** Draws each point's y value above it. */
    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    /** Draws each point as a filled dot of the renderer's point size. */
    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }
}
