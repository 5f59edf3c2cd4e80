package chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.ChartSeries;
import model.MultiSeriesDataset;
import renderer.MultiSeriesRenderer;
import renderer.SeriesRenderer;

/**
 * Line chart of several series, each on its own y scale (the combined live-data graph), with a
 * legend of each series' title and current value.
 */
public class CombinedChart extends Chart2 {
    private static final float SWATCH_WIDTH = 20;
    private final MultiSeriesRenderer multiRenderer;
    private final MultiSeriesDataset dataset;

    public CombinedChart(MultiSeriesRenderer renderer, MultiSeriesDataset dataset) {
        super(renderer);
        this.multiRenderer = renderer;
        this.dataset = dataset;
    }

    @Override
    protected int getSeriesCount() {
        return dataset.getSeriesCount();
    }

    @Override
    protected ChartSeries getSeriesAt(int index) {
        return dataset.getSeriesAt(index);
    }

    @Override
    protected boolean isLegendShown() {
        return multiRenderer.isShowLegend() && dataset.isBShowLegend();
    }

    @Override
    protected boolean isShowYTitles() {
        return multiRenderer.isShowUnit();
    }

    /**
     * Items flow left to right and wrap to new rows, unless showOneLineOnCombine keeps them all,
     * title and value, on one line. A series that splits title and value puts the value under it.
     */
    @Override
    protected void drawLegend(Canvas canvas, Paint paint, int x, int y, int width, int height) {
        int[] margins = multiRenderer.getMargins();
        float left = x + margins[1];
        float right = x + width - margins[3];
        boolean oneLine = multiRenderer.isShowOneLineOnCombine();
        float titleSize = multiRenderer.getLegendTextSize();
        float valueSize = multiRenderer.getLegendValueTextSize();
        float lineHeight = Math.max(titleSize, valueSize) * 1.3F;
        float itemX = left;
        float baseline = y + multiRenderer.getmLegendMarginTop() + Math.max(titleSize, valueSize);
        float rowHeight = 0;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < getSeriesCount() && i < multiRenderer.getSeriesRendererCount(); i++) {
            SeriesRenderer seriesRenderer = multiRenderer.getSeriesRendererAt(i);
            if (!seriesRenderer.isShowLegendItem()) {
                continue;
            }
            ChartSeries series = getSeriesAt(i);
            String title = series.getTitle() != null ? series.getTitle() : "";
            String value = series.getCurrentValue() != null ? series.getCurrentValue() : "";
            boolean split = !oneLine && series.isComBineSplitTitleValue();
            paint.setTextSize(titleSize);
            float titleWidth = paint.measureText(title);
            paint.setTextSize(valueSize);
            float valueWidth = paint.measureText(value);
            float itemWidth = SWATCH_WIDTH + 4 + (split ? Math.max(titleWidth, valueWidth) : titleWidth + valueWidth) + 16;
            float itemHeight = split ? lineHeight * 2 : lineHeight;
            if (!oneLine && itemX > left && itemX + itemWidth > right) {
                itemX = left;
                baseline += rowHeight;
                rowHeight = 0;
            }
            float strokeWidth = paint.getStrokeWidth();
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawLine(itemX, baseline - titleSize / 3, itemX + SWATCH_WIDTH, baseline - titleSize / 3, paint);
            paint.setStrokeWidth(strokeWidth);
            float textX = itemX + SWATCH_WIDTH + 4;
            paint.setColor(multiRenderer.getLabelsColor());
            paint.setTextSize(titleSize);
            canvas.drawText(title, textX, baseline, paint);
            paint.setTextSize(valueSize);
            if (split) {
                canvas.drawText(value, textX, baseline + lineHeight, paint);
            } else {
                canvas.drawText(value, textX + titleWidth, baseline, paint);
            }
            itemX += itemWidth;
            rowHeight = Math.max(rowHeight, itemHeight);
        }
    }
}
