package app.datastream;

import com.renvenix.android.widget.SlideGaugeLayout;

import app.renderer.XYChartRenderer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Drives the two limit lines of a SlideGaugeLayout: places them at graph values, labels them, and
 * reports the value under a line the user drags (line 1 upper, 2 lower) to the callback.
 */
public final class BackClickListener {
    public interface Callback {
        void onValueChanged(int line, double value);

        void onStateChanged(boolean state);
    }

    public final SlideGaugeLayout gaugeLayout;
    public Callback callback;
    /** At most two decimals, '.' separator, no grouping, so a parsed label equals the limit. */
    public final DecimalFormat valueFormat = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ENGLISH));

    public BackClickListener(SlideGaugeLayout gaugeLayout) {
        this.gaugeLayout = gaugeLayout;
        this.valueFormat.setGroupingUsed(false);
        gaugeLayout.gaugeListener = this;
    }

    public void setGaugeEnabled(boolean enabled) {
        gaugeLayout.setGaugeEnabled(enabled);
        if (callback != null) {
            callback.onStateChanged(enabled);
        }
    }

    public void initLimits(CrossProcessLock subject, double upper, double lower) {
        setLinePosition(subject, 1, upper);
        setLinePosition(subject, 2, lower);
        setLineLabel(subject, upper, 1);
        setLineLabel(subject, lower, 2);
    }

    public void setLinePosition(CrossProcessLock subject, int line, double value) {
        gaugeLayout.setLineY(line, (float) (subject.getPlotTop() + subject.toScreenY(value)));
    }

    public void setLineLabel(CrossProcessLock subject, double value, int line) {
        gaugeLayout.setLineLabel(line, valueFormat.format(value));
    }

    /** The reverse of setLinePosition: the graph value at screen y goes to the callback. */
    public void onLineDragged(int line, float y) {
        CrossProcessLock subject = gaugeLayout.measureSubject;
        if (subject == null || callback == null) {
            return;
        }
        XYChartRenderer renderer = (XYChartRenderer) subject.lock;
        double top = subject.getPlotTop();
        double bottom = subject.getPlotBottom();
        if (bottom <= top) {
            return;
        }
        double min = renderer.getYAxisMin();
        double max = renderer.getYAxisMax();
        double value = min + (bottom - y) / (bottom - top) * Math.abs(max - min);
        callback.onValueChanged(line, value);
    }
}
