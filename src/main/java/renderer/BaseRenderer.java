package renderer;

import app.renderer.XYChartRenderer;

/**
 * The x/y renderer type a chart's touch handling works on; the single-item and the combined
 * renderers are both of it.
 */
public abstract class BaseRenderer extends XYChartRenderer {
    protected BaseRenderer(int scaleNumber) {
        super(scaleNumber);
    }
}
