package gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of live values drawn into a FrameLayout of the page: one line per channel, each
 * from that channel's samples (GaugeData), the newest on the right. The lists handed in are kept
 * and redrawn; the page appends to them and hands them in again after each frame.
 */
public final class GraphController {
    /** At most this many of the newest samples of a channel are drawn. */
    public static final int MAX_POINTS = 200;
    private static final int[] COLORS = {Color.rgb(0x1e, 0x88, 0xe5), Color.rgb(0xe5, 0x39, 0x35),
            Color.rgb(0x43, 0xa0, 0x47), Color.rgb(0xfb, 0x8c, 0x00), Color.rgb(0x8e, 0x24, 0xaa)};

    public final Context context;
    public final FrameLayout layout;
    /** Told when the chart is tapped; null for none. */
    public View.OnClickListener listener;
    public int channelCount;
    public boolean running;
    public ChartView chartView;
    public List<List<GaugeData>> series = new ArrayList<>();

    public GraphController(Context context, FrameLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    /** The number of lines; with reset the samples drawn so far are dropped. */
    public void setChannelCount(int count, boolean reset) {
        channelCount = count;
        if (reset) {
            series = new ArrayList<>();
        }
    }

    /** Puts the chart view into the layout. */
    public void initChart() {
        if (chartView == null) {
            chartView = new ChartView(context);
            chartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            layout.addView(chartView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        running = true;
        redraw();
    }

    public void stop() {
        running = false;
    }

    /** All channels: one list of samples per channel. */
    public void addSeriesData(List channels, int sampleCount) {
        List<List<GaugeData>> copy = new ArrayList<>();
        for (Object channel : channels) {
            copy.add((List<GaugeData>) channel);
        }
        series = copy;
        redraw();
    }

    /** A chart of one channel. */
    public void addData(List samples, int sampleCount) {
        List<List<GaugeData>> copy = new ArrayList<>();
        copy.add((List<GaugeData>) samples);
        series = copy;
        redraw();
    }

    private void redraw() {
        if (running && chartView != null) {
            chartView.postInvalidate();
        }
    }

    /** Draws the lines of series, each scaled to the common range of the values shown. */
    public final class ChartView extends View {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint axisPaint = new Paint();

        public ChartView(Context context) {
            super(context);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3f);
            axisPaint.setColor(Color.GRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            canvas.drawLine(0, h - 1, w, h - 1, axisPaint);
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            List<List<GaugeData>> lines = series;
            for (List<GaugeData> line : lines) {
                for (int i = Math.max(0, line.size() - MAX_POINTS); i < line.size(); i++) {
                    GaugeData d = line.get(i);
                    min = Math.min(min, d.isHasMaxMinValue() ? d.getMinValue() : d.getValue());
                    max = Math.max(max, d.isHasMaxMinValue() ? d.getMaxValue() : d.getValue());
                }
            }
            if (min > max) {
                return;
            }
            if (max - min < 1e-9) {
                max = min + 1;
            }
            float step = w / (float) (MAX_POINTS - 1);
            for (int c = 0; c < lines.size(); c++) {
                List<GaugeData> line = lines.get(c);
                linePaint.setColor(COLORS[c % COLORS.length]);
                int first = Math.max(0, line.size() - MAX_POINTS);
                float lastX = 0;
                float lastY = 0;
                for (int i = first; i < line.size(); i++) {
                    float x = (i - first) * step;
                    float y = (float) (h - (line.get(i).getValue() - min) / (max - min) * h);
                    if (i > first) {
                        canvas.drawLine(lastX, lastY, x, y, linePaint);
                    }
                    lastX = x;
                    lastY = y;
                }
            }
        }
    }
}
