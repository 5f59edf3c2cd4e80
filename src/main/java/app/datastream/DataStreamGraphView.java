/*
 * Shows live data-stream readings as a scrolling line chart in one of two layouts: a single item
 * with a title, value and unit header, limit lines and an alert sound, or several items drawn
 * together with a shared legend (the axis tables hold eight entries). setGraphMode builds the
 * views, renderers and series for the chosen mode, and updateData and show rely on the objects it
 * creates. updateData picks the matching bean lists and passes them to updateSingleSeries,
 * updateMultiSeries or its own per-slot loop. Those fill ChartSeries from the newest beans and let
 * ChartHelper adjust the axes, while refreshHandler redraws every 100 ms and the slide gauge
 * reports dragged limit lines through onValueChanged.
 */
package app.datastream;

import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.n0_2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import chart.Chart2;
import chart.ChartRenderer;
import chart.CombinedChart;

import app.evralix.DataStreamColors;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.android.widget.SlideGaugeLayout;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.CustomGrapLegendView;

import app.common.DeviceModelUtils;

import app.diagnose.ui.BaseDiagnoseFragment2;
import app.diagnose.ui.DataStreamFlags;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

import support.LayoutFactory;

import model.ChartSeries;
import model.MultiSeriesDataset;

import prefs.PreferenceHelper;

import renderer.BaseRenderer;
import renderer.ChartDataSet;
import renderer.MultiSeriesRenderer;
import renderer.SeriesRenderer;

import app.common.toast.ToastUtils;

import obd.report.TranslationResult;

import app.util5.AppUtils;
import app.util5.ChartHelper;
import display.DensityUtils;

public final class DataStreamGraphView
        implements ChartTouchHandler.ChartTouchCallback, BackClickListener.Callback {
    /**
     * Used for resources, preferences, the alert sound and the device-specific margin checks made
     * in the constructor.
     */
    public final Context context;
    public final RelativeLayout rootLayout;

    public final TextView valueView;
    public final TextView standardValueView;
    public final TextView customStandValueView;

    public final TextView titleView;
    public final TextView unitView;
    public final LinearLayout titleLayout;
    public final FrameLayout legendFrame;
    public CustomGrapLegendView legendView;

    /**
     * setGraphMode creates a PollTask here in single mode and a ReconnectTask otherwise; reset
     * cancels it only in the branch that clears combined series.
     */
    public TimerTask refreshTask;
    public BackClickListener slideGauge;
    public BaseActivityCallback.Controller controller;
    /**
     * Built from graphicalView and singleChart in single mode and passed to every gauge call
     * (initLimits, setLinePosition, setLineLabel) along with the value.
     */
    public CrossProcessLock measureSubject;

    /**
     * Holds one ChartSeries per graph slot in combined mode; updateData fills them by index and
     * reset clears them.
     */
    public MultiSeriesDataset combinedDataset;
    /**
     * The chart object graphicalView draws: a ChartRenderer in single mode and a CombinedChart
     * otherwise; startRefresh starts its timer and reset stops it.
     */
    public Chart2 chartTimer;

    public MultiSeriesRenderer combinedChart;

    /**
     * Set once by the constructor; when true, a click does not close the single graph.
     */
    public boolean hidden = false;
    /**
     * Number of series shown; 1 selects the single layout, and setGraphMode turns 0 into 1.
     */
    public int graphMode;
    public ChartDataSet singleChart;
    public ChartSeries singleSeries;
    public DataStreamGraphicalView graphicalView;
    public SlideGaugeLayout slideGaugeLayout;
    // Y axis alignment per series when fewer than five series are shown
    public static final Paint.Align[] AXIS_ALIGN_FEW;
    // Y axis alignment per series when five or more series are shown
    public static final Paint.Align[] AXIS_ALIGN_MANY;
    public static final Paint.Align[] LABEL_ALIGN;
    /**
     * Snapshot of the single chart's Y range, compared after each range update so limit lines are
     * re-placed only when the range actually moves.
     */
    public double lastYAxisMax;
    public double lastYAxisMin;
    /**
     * Keeps the touch flag from the last setGraphMode call so refresh() can rebuild with the same
     * touch setting.
     */
    public boolean reuseState;
    public long lastTimestamp;
    /**
     * When non-empty it also switches on per-bean filtering through isbGrapValidDataFor94Type;
     * updateData reads its entries as list positions, or as serial numbers when serial-number
     * lookup is on in single mode.
     */
    public ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

    static {
        Paint.Align align;
        // With fewer than five series, slots 0 and 1 put their Y axis on the left and slots 2 and
        // 3 on the right; the trailing four entries cover the same pattern for higher indexes.
        AXIS_ALIGN_FEW = (new Paint.Align[]{
                Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT
                ,Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT});
        // With five or more series, slots 0 to 3 stack on the left and slots 4 to 7 on the right,
        // which is why setGraphMode widens the left margin above four series and the right margin
        // above six.
        AXIS_ALIGN_MANY = (new Paint.Align[]{
                Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT
                ,Paint.Align.RIGHT, Paint.Align.RIGHT, Paint.Align.RIGHT, Paint.Align.RIGHT});
        align = Paint.Align.RIGHT;
        // Label alignment alternates right, left by slot index, independent of how many series are
        // shown.
        LABEL_ALIGN = (new Paint.Align[]{
                align, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT
                ,Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT});

    }

    /**
     * Current limit line values; setUpperLimit and setLowerLimit keep them ordered on user drags,
     * and updateSingleSeries tests the newest value against them.
     */
    public double maxLimit = 0;
    public double minLimit = 0;
    public MediaPlayer warningPlayer;
    /**
     * True from setLimits until reset or a switch to combined mode; it blocks closing on click,
     * stops showLimitValues from re-seeding the limits and turns on the alert sound.
     */
    public boolean isLimitActive = false;
    /**
     * Chart margins for single mode; the constructor replaces index 0 per device, and indexes 1
     * and 3 also pad the gauge layout so its lines match the plot's side edges.
     */
    public final int[] margins = {30, 60, 20, 60};
    public boolean showStandardValue = false;
    public final Handler refreshHandler;
    /**
     * When on and the bean's id matches a sample bean, limit values take precedence over the
     * standard-value text shown when showStandardValue is on.
     */
    public boolean limitsEnabled = false;
    /**
     * Searched by findSampleById; null or empty means no bean can get limits.
     */
    public ArrayList<BasicSampleDataStreamBean> sampleBeans = null;

    public DataStreamGraphView(final Context context, final RelativeLayout rootLayout, final boolean hidden) {
        // A no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be built on a thread that has one, normally the UI thread.
        this.refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 is the redraw tick; any other message falls through to the default
                // handling.
                if (msg.what == 0) {
                    if (DataStreamGraphView.this.graphicalView != null) {
                        DataStreamGraphView.this.graphicalView.invalidate();
                    }
                    // Rescheduling itself keeps the loop running every 100 ms until reset calls
                    // removeMessages(0); setLimits and startRefresh start it.
                    DataStreamGraphView.this.refreshHandler.sendEmptyMessageDelayed(0, 100);
                } else
                    super.handleMessage(msg);
            }
        };
        this.zoomTipShown = false;
        // Fields declared near the bottom of the class are given their starting values here; the
        // format is finished a few lines below.
        this.valueFormat = new DecimalFormat("0.##");
        this.typeface = null;
        // Starts empty; updateMultiSeries and the sub-item path of updateSingleSeries read it,
        // keyed by bean serial number with a list of sub-item indexes as value.
        this.seriesIndexMap = new HashMap<Integer, ArrayList<Integer>>();
        this.context = context;
        // Default top margin of 30 dp in pixels; it stays unless one of the checks below matches.
        this.margins[0] = (int) DensityUtils.dpToPx(30.0F, context);
        // An unknown or missing product type matches no case, so the dp default is kept.
        String productType = PreferenceHelper.getInstance(context).getString("productType", "");
        int sdk = Build.VERSION.SDK_INT;
        switch (productType) {
            case "X431Pro":
                this.margins[0] = sdk < 19 ? 45 : sdk == 19 ? 40 : 40;
                break;
            case "X431V":
                this.margins[0] = sdk < 19 ? 45 : sdk == 19 ? 40 : 40;
                break;
            case "X431PADV":
            case "XPDIII":
                this.margins[0] = sdk >= 19 ? 45 : this.margins[0];
                break;
            case "X431Pro2016":
                this.margins[0] = sdk < 19 ? 45 : sdk == 19 ? 40 : 40;
                break;
            case "X431Pro4":
                this.margins[0] = sdk >= 19 ? 45 : this.margins[0];
                break;

            case "ScanPad071":
                this.margins[0] = sdk < 19 ? 45 : sdk == 19 ? 40 : 40;
                break;

            case "PADIII2017":
                this.margins[0] = sdk >= 19 ? 45 : this.margins[0];
                break;

        }


        // The model and flag checks run after the product switch and each matching one overwrites
        // margins[0], so the last match wins: a large-screen product that is also a wide-margin
        // device ends at 45, not 60.
        if (Build.MODEL != null && Build.MODEL.contains("TB-X704N")) {
            if (sdk >= 25) {
                this.margins[0] = 45;
            }
        }
        if (Build.MODEL != null && Build.MODEL.contains("TB-8504F")) {
            if (sdk >= 25) {
                this.margins[0] = (int) DensityUtils.dpToPx(30.0F, context);
            }
        }

        if (Build.MODEL != null && (Build.MODEL.contains("X-431 PRO V4.0") || Build.MODEL.contains("X-431 PROSPLUS V4.0"))) {
            this.margins[0] = 30;
        }

        if (DeviceModelUtils.isLargePadModel() && sdk >= 25) {
            this.margins[0] = 45;
        }


        if (GDApplication.useNarrowGraphMargin) {
            this.margins[0] = 30;
        }

        if (GDApplication.useMediumGraphMargin) {
            this.margins[0] = 45;
        }

        if (GDApplication.isLargeScreenProduct) {
            this.margins[0] = 60;
        }

        if (AppUtils.isWideMarginDevice(context)) {
            this.margins[0] = 45;
        }

        if (GDApplication.useScaledGraphMargin) {
            this.margins[0] = (int) DensityUtils.dpToPx(30.0F, context);
        }

        if (DeviceModelUtils.isCompactPadModel() || DeviceModelUtils.isMiniModel()) {
            this.margins[0] = (int) DensityUtils.dpToPx(30.0F, context);
        }

        if (DeviceModelUtils.isCompactPadModel()) {
            this.margins[0] = (int) DensityUtils.dpToPx(30.0F, context);
        }


        this.rootLayout = rootLayout;
        this.hidden = hidden;
        // Looked up before setGraphMode removes all child views, so single mode can re-add this
        // same header layout later.
        LinearLayout titleLayout=rootLayout.findViewById(R.id.ll_text_lis_title_layout);

        this.titleLayout = titleLayout;
        this.legendFrame = rootLayout.findViewById(R.id.fl_legendView);
        this.titleView = rootLayout.findViewById(R.id.customCombine_single_grap_title);
        this.valueView = rootLayout.findViewById(R.id.customCombine_single_value);
        // The selector background takes precedence; the dark theme only clears the background when
        // the selector flag is off.
        if (GDApplication.useSelectorValueBackground) {
            valueView.setBackgroundResource(R.drawable.selector_diagnose_list_itme_bg_ourauto2024);
        }else if(GDApplication.isDarkTheme){
            valueView.setBackgroundColor(Color.TRANSPARENT);
        }
        this.standardValueView = rootLayout.findViewById(R.id.customCombine_standValue);
        this.customStandValueView = rootLayout.findViewById(R.id.custom_stand_value);

        this.unitView = rootLayout.findViewById(R.id.customCombine_unit);
        // No grouping and an English symbol set with '.' as separator, so limit text is
        // locale-independent: 1234.567 formats as "1234.57".
        this.valueFormat.setGroupingUsed(false);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        this.valueFormat.setDecimalFormatSymbols(symbols);
        // The typeface is loaded only when font settings exist; if loading throws, it stays null
        // and the graphical views keep their default font.
        if (GDApplication.fontSettings != null) {
            try {
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
            } catch (Exception ignored) {
                ;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Closing by click works only for a single graph with no active limits, not hidden, not
        // colored by item and at unit zoom, for example after zoom has been reset to 1.
        if (this.controller != null) {
            if (this.graphMode == 1) {
                if (!this.isLimitActive && !this.hidden && !GDApplication.isColorByItem && ChartHelper.scale == 1) {
                    this.controller.setGraphShowing(false);
                    this.reset();
                }
            }

        }
    }

    public final void setupTouch(boolean enabled, BaseRenderer renderer) {
        // When disabled, no listener is installed and any listener already on rootLayout stays.
        if (enabled) {
            ChartTouchHandler touchHandler = new ChartTouchHandler();
            touchHandler.renderer = renderer;
            // Moves of up to 10 pixels are passed along with the slop so the handler can tell taps
            // from drags.
            touchHandler.touchSlop = 10.0F;
            touchHandler.callback = this;
            this.rootLayout.setOnTouchListener(touchHandler);
        }

    }

    /**
     * Hides the view (8 is GONE), stops the redraw loop and the chart timer, and turns the gauge
     * off. Series clearing happens only when a combined dataset exists, under the same lock as
     * updateData().
     */
    public final void reset() {
        // Zoom is reset first, so a later onClick sees scale 1 again.
        ChartHelper.resetScale();
        boolean showSeconds = DataStreamColors.showSeconds;
        // In color-by-item mode the stream-to-color map is emptied so the next session assigns
        // colors afresh.
        if (GDApplication.isColorByItem) {
            DataStreamColors.phoneStreamMap.clear();
        }

        this.rootLayout.setVisibility(View.GONE);
        // Stops the 100 ms redraw loop before the series are cleared.
        this.refreshHandler.removeMessages(0);
        if (this.combinedDataset != null) {
            synchronized (this) {
                int index = 0;

                while (true) {
                    // Only after every series is cleared does the loop exit, with one final redraw
                    // and both timers stopped.
                    if (index >= this.combinedDataset.getSeriesCount()) {
                        this.graphicalView.invalidateOnHandler();
                        this.refreshTask.cancel();
                        this.chartTimer.stopRefreshTimer();
                        break;
                    }

                    this.combinedDataset.getSeriesAt(index).clear();
                    ++index;
                }
            }
        } else if (this.chartTimer != null) {
            // With no combined dataset only the chart timer needs stopping; null means
            // setGraphMode has not run yet.
            this.chartTimer.stopRefreshTimer();
        }

        if (this.slideGauge != null) {
            this.slideGauge.setGaugeEnabled(false);
        }

        this.isLimitActive = false;
    }

    public final void setGraphMode(int mode, boolean touchEnabled) {
        // All previous views are dropped first, so each call rebuilds the layout from scratch.
        this.rootLayout.removeAllViews();
        this.reuseState = touchEnabled;
        // 0 is treated as 1, so a zero mode yields the single layout.
        mode = mode == 0 ? 1 : mode;
        this.graphMode = mode;
        if (mode == 1) {
            this.titleView.setText("");
            this.unitView.setText("");
            this.valueView.setText("");
            this.standardValueView.setText("");
            // New chart, series and task objects each time, so no data from the previous layout
            // carries over.
            this.singleChart = new ChartDataSet();
            this.singleSeries = new ChartSeries("");
            this.refreshTask = new PollTask(this);
            this.titleLayout.setVisibility(View.VISIBLE);
            if(GDApplication.isDarkTheme){
                this.singleChart.setBackgroundColor(Color.TRANSPARENT);
            }else {
                // -1 is 0xFFFFFFFF, opaque white, for the light theme.
                this.singleChart.setBackgroundColor(-1);
            }

            this.singleChart.setApplyBackgroundColor(true);
            this.singleChart.setAxisTitleTextSize(16.0F);
            this.singleChart.setChartTitleTextSize(16.0F);
            this.singleChart.setLabelsTextSize(16.0F);
            this.singleChart.setLegendTextSize(15.0F);
            this.singleChart.setLegendValueTextSize(20.0F);
            this.singleChart.setPointSize(5.0F);
            // Passes the shared margins array, whose index 0 was tuned per device in the
            // constructor.
            this.singleChart.setMargins(this.margins);
            this.singleChart.setShowLabels(true);
            this.singleChart.setDynamicShowOverrideText(true);
            // Axis and grid colors come from integer resources, one each for alpha, red, green and
            // blue.
            this.singleChart.setAxesColor(Color.argb(this.context.getResources().getInteger(R.integer.graph_axes_alpha), this.context.getResources().getInteger(R.integer.graph_axes_red), this.context.getResources().getInteger(R.integer.graph_axes_green), this.context.getResources().getInteger(R.integer.graph_axes_blue)));
            this.singleChart.setGridColor(Color.argb(this.context.getResources().getInteger(R.integer.graph_grid_alpha), this.context.getResources().getInteger(R.integer.graph_grid_red), this.context.getResources().getInteger(R.integer.graph_grid_green), this.context.getResources().getInteger(R.integer.graph_grid_blue)));

            if(GDApplication.isDarkTheme){
                this.singleChart.setLabelsColor(Color.WHITE);
                this.singleChart.setXLabelsColor(Color.WHITE);
                this.singleChart.setYLabelsColor(Color.WHITE);
            }else {
                this.singleChart.setLabelsColor(Color.BLACK);
                this.singleChart.setYLabelsColor(Color.argb(this.context.getResources().getInteger(R.integer.graph_XLables_alpha), this.context.getResources().getInteger(R.integer.graph_XLables_red), this.context.getResources().getInteger(R.integer.graph_XLables_green), this.context.getResources().getInteger(R.integer.graph_XLables_blue)));
                this.singleChart.setXLabelsColor(Color.argb(this.context.getResources().getInteger(R.integer.graph_YLables_alpha), this.context.getResources().getInteger(R.integer.graph_YLables_red), this.context.getResources().getInteger(R.integer.graph_YLables_green), this.context.getResources().getInteger(R.integer.graph_YLables_blue)));

            }

            this.singleChart.setShowGrid(true);
            this.singleChart.setYLabelsAlign(Paint.Align.RIGHT);
            this.singleChart.setYLabels(6);
            this.singleChart.setYInnerLabels(5);
            this.singleChart.setYLabelsAngle(0.0F);
            NumberFormat yLabelFormat = NumberFormat.getInstance();
            yLabelFormat.setGroupingUsed(false);
            this.singleChart.setYLabelFormat(yLabelFormat);
            this.singleChart.setShowTickMarks(false);
            NumberFormat xLabelFormat = NumberFormat.getInstance();
            xLabelFormat.setMaximumFractionDigits(0);
            this.singleChart.setXLabelFormat(xLabelFormat);
             // Showing seconds uses 12 X labels and turns on second labels; otherwise 9 labels are
             // used.
             if (DataStreamColors.showSeconds) {
                this.singleChart.setXLabels(12);
                this.singleChart.setXLabelsShowSec(true);
            } else {
                this.singleChart.setXLabels(9);
            }

            this.singleChart.setYLabelsPadding(2.0F);
            this.singleChart.setXLabelsAngle(0.0F);
            this.singleChart.setXAxisMin(0.0D);

            // X range and grid range both equal getChartHeight(); the fill methods read that grid
            // range back as the window of newest points to plot.
            this.singleChart.setXAxisMax(DataStreamColors.getChartHeight());
            this.singleChart.setXGridRange(DataStreamColors.getChartHeight());
            this.singleChart.setYAxisMin(0.0D);
            // A starting Y range of 0 to 1500 before any data, recorded just below as the baseline
            // for limit-line updates.
            this.singleChart.setYAxisMax(1500.0D);
            this.singleChart.setShowLegend(false);
            SeriesRenderer seriesRenderer = new SeriesRenderer();
            seriesRenderer.setShowLegendItem(false);
            seriesRenderer.setLineWidth(4.0F);
            this.singleChart.addSeriesRenderer(seriesRenderer);
            this.lastYAxisMin = this.singleChart.getYAxisMin();
            this.lastYAxisMax = this.singleChart.getYAxisMax();
            // The renderer wraps both chart and series, and the graphical view draws through it.
            this.chartTimer = new ChartRenderer(this.singleChart, this.singleSeries);
            this.graphicalView = new DataStreamGraphicalView(this.context, this.chartTimer);
            if (this.typeface != null) {
                this.graphicalView.setTypeface(this.typeface);
            }

            this.measureSubject = new CrossProcessLock(this.graphicalView, this.singleChart);
            this.rootLayout.addView(this.titleLayout);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Rule 3 is RelativeLayout.BELOW, placing the chart under the title header.
            params.addRule(3, R.id.ll_text_lis_title_layout);
            this.rootLayout.addView(this.graphicalView, params);
            this.slideGaugeLayout = (SlideGaugeLayout) LayoutInflater.from(this.context).inflate(R.layout.layer_reference_line, (ViewGroup) null);
            // Left and right padding from margins[1] and margins[3] line the gauge's reference
            // lines up with the plot area.
            this.slideGaugeLayout.setPadding(this.margins[1], 0, this.margins[3], 0);
            this.rootLayout.addView(this.slideGaugeLayout, params);
            // The zoom hint toast is shown at most once per instance, across both modes.
            if (!this.zoomTipShown) {
                ToastUtils.show(this.context, R.string.tv_datastream_support_zoom);
                this.zoomTipShown = true;
            }

            this.slideGaugeLayout.setMeasureSubject(this.measureSubject);
            this.slideGauge = new BackClickListener(this.slideGaugeLayout);
            // The gauge stays off until setLimits turns it on.
            this.slideGauge.setGaugeEnabled(false);
            this.slideGauge.callback = this;
            // The previous player is released before a new one is created, since each rebuild
            // makes its own.
            if (this.warningPlayer != null) {
                this.warningPlayer.release();
            }
            this.warningPlayer = MediaPlayer.create(this.context, R.raw.waring);
            this.setupTouch(touchEnabled, this.singleChart);
        } else {
            // Combined mode has no limit lines, so an existing gauge is switched off and limits
            // marked inactive.
            if (this.slideGauge != null) {
                this.isLimitActive = false;
                this.slideGauge.setGaugeEnabled(false);
            }

            // The renderer is built with the series count.
            this.combinedChart = new MultiSeriesRenderer(mode);
            this.combinedDataset = new MultiSeriesDataset();
            this.combinedDataset.setBShowLegend(false);
            this.chartTimer = new CombinedChart(this.combinedChart, this.combinedDataset);
            this.legendFrame.setVisibility(View.VISIBLE);
            this.graphicalView = new DataStreamGraphicalView(this.context, this.chartTimer);
            if (this.typeface != null) {
                this.graphicalView.setTypeface(this.typeface);
            }

            this.refreshTask = new ReconnectTask(this);
            this.legendView = new CustomGrapLegendView(this.context);
            // Giving the legend this id lets the chart's ABOVE rule below point at it.
            this.legendView.setId(R.id.fl_legendView);
            MultiSeriesRenderer renderer = this.combinedChart;
            renderer.setAntialiasing(true);
            renderer.setBackgroundColor(Color.TRANSPARENT);
            renderer.setApplyBackgroundColor(true);
            int valueOffset;
            // Value text is 15 units larger than the title only on products without the
            // large-screen, compact-legend, one-line-legend or compact-graph traits.
            if (!GDApplication.isLargeScreenProduct && !GDApplication.isCompactLegendProduct && !GDApplication.isOneLineLegendProduct && !AppUtils.isCompactGraphDevice(context)) {
                valueOffset = 15;
            } else {
                valueOffset = 0;
            }

            float legendTextSize = n0_2.toPixels(this.context, 2, 14.0F);

            // Large-screen and one-line-legend products show the legend on one line at a fixed
            // size of 18.
            if (!GDApplication.isLargeScreenProduct && !GDApplication.isOneLineLegendProduct) {
                renderer.setLegendTextSize(legendTextSize);
                renderer.setLegendValueTextSize((float)valueOffset + legendTextSize);
                CustomGrapLegendView legend = this.legendView;
                if (legend != null) {
                    int titleSize = (int)legendTextSize;
                    legend.setTitleTextSize(titleSize);
                    this.legendView.setValueTextSize(titleSize + valueOffset);
                }
            } else {
                renderer.setShowOneLineOnCombine(true);
                CustomGrapLegendView legend = this.legendView;
                if (legend != null) {
                    legend.setTitleTextSize(18);
                    this.legendView.setValueTextSize(18 + valueOffset);
                }

                renderer.setLegendTextSize(18.0F);
                renderer.setLegendValueTextSize(18 + valueOffset);
            }

            renderer.setAxisTitleTextSize(16.0F);
            renderer.setChartTitleTextSize(16.0F);
            renderer.setLabelsTextSize(16.0F);
            // Margins follow the axis tables: up to four series gives 70 on both sides, five or
            // six gives 210 on the left, and seven or more gives 210 on both sides.
            int leftMargin = 210;
            int rightMargin = 70;
            if (this.graphMode > 4) {
                if (this.graphMode > 6) {
                    rightMargin = 210;
                }
            } else {
                leftMargin = 70;
            }

            // One-line-legend products and devices needing a wide bottom margin both use 68; the
            // later check wins, with the same result.
            int bottomMargin = GDApplication.isLargeScreenProduct ? 20 : 5;
            if (GDApplication.isOneLineLegendProduct) {
                bottomMargin =  68;
            }

            if (AppUtils.needsWideBottomMargin(this.context)) {
               bottomMargin = 68;
            }

            // Compact graph devices ignore the computed side margins and use 30 on both sides.
            if (AppUtils.isCompactGraphDevice(this.context)) {
                renderer.setMargins(new int[]{20, 30, bottomMargin, 30});
            } else {
                renderer.setMargins(new int[]{20, leftMargin, bottomMargin, rightMargin});
            }

            renderer.setmLegendMarginTop(20.0F);
            renderer.setDynamicShowOverrideText(true);
            renderer.setXAxisColor(Color.argb(this.context.getResources().getInteger(R.integer.combined_graph_Xaxes_alpha), this.context.getResources().getInteger(R.integer.combined_graph_Xaxes_red), this.context.getResources().getInteger(R.integer.combined_graph_Xaxes_green), this.context.getResources().getInteger(R.integer.combined_graph_Xaxes_blue)));
            renderer.setAxesColor(Color.BLACK);
            renderer.setYAxisColor(Color.BLACK);

            if(GDApplication.isDarkTheme){
                renderer.setLabelsColor(Color.WHITE);
                renderer.setXLabelsColor(Color.WHITE);
            }else {
                renderer.setLabelsColor(Color.BLACK);
                renderer.setXLabelsColor(Color.argb(this.context.getResources().getInteger(R.integer.combined_graph_XLables_alpha), this.context.getResources().getInteger(R.integer.combined_graph_XLables_red), this.context.getResources().getInteger(R.integer.combined_graph_XLables_green), this.context.getResources().getInteger(R.integer.combined_graph_XLables_blue)));
            }

            renderer.setGridColor(Color.argb(this.context.getResources().getInteger(R.integer.combined_graph_grid_alpha), this.context.getResources().getInteger(R.integer.combined_graph_grid_red), this.context.getResources().getInteger(R.integer.combined_graph_grid_green), this.context.getResources().getInteger(R.integer.combined_graph_grid_blue)));
            int xLabelCount;
            // Combined mode shows 12 X labels with seconds or 18 without.
            if (DataStreamColors.showSeconds) {
                this.combinedChart.setXLabelsShowSec(true);
                xLabelCount = 12;
            } else {
                xLabelCount = 18;
            }

            renderer.setXLabels(xLabelCount);
            renderer.setYLabels(6);
            renderer.setYInnerLabels(5);
            renderer.setYLabelsPadding(2.0F);
            renderer.setXLabelsAngle(30.0F);
            renderer.setShowTickMarks(false);
            renderer.setShowGrid(true);
            renderer.setYAxisMin(0.0D);
            // Starting Y range of 0 to 6 until ChartHelper adjusts each series' range from data.
            renderer.setYAxisMax(6.0D);
            renderer.setXAxisMin(0.0D);
            renderer.setXAxisMax(DataStreamColors.getChartHeight());
            renderer.setXGridRange(DataStreamColors.getChartHeight());
            NumberFormat yLabelFormat = NumberFormat.getInstance();
            yLabelFormat.setGroupingUsed(false);
            NumberFormat xLabelFormat = NumberFormat.getInstance();
            xLabelFormat.setMaximumFractionDigits(0);
            renderer.setXLabelFormat(xLabelFormat);
            renderer.setShowUnit(false);

            // One renderer per slot, added in index order so renderer i pairs with dataset series
            // i; the alignment tables are read by slot index.
            for (int index = 0; index < this.graphMode; ++index) {
                int lineColor = DataStreamColors.getLineColor(index);
                SeriesRenderer seriesRenderer = new SeriesRenderer();
                seriesRenderer.setColor(lineColor);
                seriesRenderer.setLineWidth(4.0F);
                renderer.setYLabelFormat(yLabelFormat, index);
                renderer.setYLabelsColor(index, lineColor);
                Paint.Align axisAlign;
                if (this.graphMode < 5) {
                    axisAlign = AXIS_ALIGN_FEW[index];
                } else {
                    axisAlign = AXIS_ALIGN_MANY[index];
                }

                renderer.setYAxisAlign(axisAlign, index);
                renderer.setYLabelsAlign(LABEL_ALIGN[index], index);
                renderer.addSeriesRenderer(seriesRenderer);
            }

            // Series are added in the same order as their renderers, so slot indexes line up in
            // updateData.
            for (int index = 0; index < this.graphMode; ++index) {
                ChartSeries series = new ChartSeries("");
                series.setComBineSplitTitleValue(true);
                this.combinedDataset.addSeries(series);
            }

            ( new WatchdogThread(this)).start();
            int legendHeight;
            Configuration configuration = this.context.getResources().getConfiguration();
            // Orientation 1 is portrait, where the legend gets twice the height it has in
            // landscape.
            if (configuration.orientation == 1) {
                legendHeight = 280;
            } else {
                legendHeight = 140;
            }
            // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the legend to the bottom of the root layout.
            LayoutParams legendParams = LayoutFactory.withRule(LayoutParams.MATCH_PARENT, legendHeight, 12);
            this.rootLayout.addView(this.legendView, legendParams);
            LayoutParams graphParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Rule 2 is ABOVE, so the chart fills the space over the legend.
            graphParams.addRule(2, R.id.fl_legendView);
            this.rootLayout.addView(this.graphicalView, graphParams);
            if (!this.zoomTipShown) {
                ToastUtils.show(this.context, R.string.tv_datastream_support_zoom);
                this.zoomTipShown = true;
            }

            this.setupTouch(touchEnabled, this.combinedChart);
        }

    }

    public final void updateItem(MultiSeriesRenderer renderer, ChartSeries series, int index, BasicDataStreamBean bean, TranslationResult translation) {
        // A translation is used only when the map holds a non-empty entry for the title; otherwise
        // the bean title stays.
        String title = bean.getTitle();
        if (translation != null && translation.getMap() != null) {
            if (!TextUtils.isEmpty((String) translation.getMap().get(bean.getTitle()))) {
                title = translation.getMap().get(bean.getTitle());
            } else {
                title = bean.getTitle();
            }
        }

        String value = bean.getValue();
        String unit = bean.getUnit();
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }

        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        // The series title is the trimmed title with line breaks turned into spaces, plus a
        // trailing space.
        builder.append(title.trim().replace("\n", " "));
        builder.append(" ");
        if (this.graphMode == 1) {
            this.titleView.setText(title);
            this.unitView.setText(unit);
            this.valueView.setText(value);
            // Limits take precedence over the standard value; neither is shown when both are off.
            if (this.limitsEnabled && !TextUtils.isEmpty(bean.getId()) && this.findSampleById(bean.getId()) != null) {
                double maxValue = this.findSampleById(bean.getId()).getDbMaximalValue();
                double minValue = this.findSampleById(bean.getId()).getDbLeastValue();
                this.showLimitValues(bean, maxValue, this.findSampleById(bean.getId()).getDbLeastValue());
            } else if (this.showStandardValue) {
                this.standardValueView.setText(bean.getStandardvalue());
                this.applyValueStatusColor(bean);
            }

            this.titleLayout.setVisibility(View.VISIBLE);
            if (this.legendFrame.getVisibility() == View.VISIBLE) {
                this.legendFrame.setVisibility(View.GONE);
            }
        } else if (this.titleLayout.getVisibility() == View.VISIBLE) {
            this.titleLayout.setVisibility(View.GONE);
        }

        this.legendFrame.setVisibility(View.VISIBLE);
        series.setTitle(builder.toString());
        builder.delete(0, builder.length());
        // The bean value must be non-null, since line breaks are replaced on it directly; the unit
        // is added only when it has non-space characters.
        builder.append(bean.getValue().replace("\n", " "));
        if (!TextUtils.isEmpty(unit.trim())) {
            f0_2.appendAll(builder, "(", unit, ")");
        }

        series.setCurrentValue(builder.toString());
        // The unit becomes this slot's Y axis title.
        renderer.setYTitle(unit, index);
    }

    public final void updateMultiSeries(List<ArrayList<BasicDataStreamBean>> dataLists, long timestamp, TranslationResult translation) {
        int seriesIndex = 0;
        // Each map entry is a serial number with the sub-item indexes to plot; seriesIndex runs
        // across all entries, so combined slots follow the map's iteration order.
        Iterator<Map.Entry<Integer, ArrayList<Integer>>> entryIterator = this.seriesIndexMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<Integer, ArrayList<Integer>> entry = entryIterator.next();
            Iterator<ArrayList<BasicDataStreamBean>> listIterator = dataLists.iterator();

            while (listIterator.hasNext()) {
                ArrayList<BasicDataStreamBean> items = listIterator.next();
                // Every list must hold at least one bean, since its first bean's serial number is
                // read before any emptiness check.
                if (items.get(0).getSn() == entry.getKey().intValue()) {
                    Iterator<Integer> subIndexIterator = entry.getValue().iterator();

                    while (subIndexIterator.hasNext()) {
                        Integer subIndex = subIndexIterator.next();
                        ChartSeries series = this.combinedDataset.getSeriesAt(seriesIndex);
                        List<BasicDataStreamBean> points;
                        // For sub-item beans, one time series is built by taking the chosen
                        // sub-item from every bean in the list.
                        if (items.get(0) instanceof BasicDataStreamWithSubItemBean) {
                            ArrayList<BasicDataStreamBean> subItems = new ArrayList<BasicDataStreamBean>();
                            Iterator<BasicDataStreamBean> itemIterator = items.iterator();

                            while (itemIterator.hasNext()) {
                                BasicDataStreamBean item = itemIterator.next();
                                subItems.add(((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream().get(subIndex.intValue()));
                            }

                            points = subItems;
                        } else {
                            points = items;
                        }

                        // An empty point list ends this entry's sub-index loop; seriesIndex is not
                        // advanced.
                        if (points.isEmpty()) {
                            break;
                        }

                        BasicDataStreamBean lastItem = points.get(points.size() - 1);
                        // The color key combines source unit, id and the parent and child titles,
                        // so each sub-item gets its own color on both line and Y labels.
                        if (GDApplication.isColorByItem) {
                            BasicDataStreamBean colorKey = new BasicDataStreamBean();
                            colorKey.setUnit(lastItem.getSrcUnit());
                            colorKey.setId(lastItem.getId());
                            colorKey.setTitle(items.get(0).getTitle() + " " + lastItem.getTitle());
                            int color = DataStreamColors.assignStreamColor(colorKey);
                            series.setColorForLanvoria(color);
                            this.combinedChart.getSeriesRendererAt(seriesIndex).setColor(color);
                            this.combinedChart.setYLabelsColor(seriesIndex, color);
                        }

                        this.updateItem(this.combinedChart, series, seriesIndex, lastItem, translation);
                        // Label maps are cleared before each refill so stale categories from the
                        // last update are dropped.
                        if (this.combinedChart.getYLabelMap(seriesIndex).size() != 0) {
                            this.combinedChart.getYLabelMap(seriesIndex).clear();
                        }

                        // An empty unit means text values: points are mapped to categories through
                        // the label map and the line range helper is used instead of the numeric
                        // one.
                        if (lastItem.getUnit().isEmpty()) {
                            Map<String, Integer> labelMap = this.combinedChart.getYLabelMap(seriesIndex);
                            if (BaseDiagnoseFragment2.isLabelResetNeeded()) {
                                labelMap.clear();
                            }

                            this.fillSeriesWithLabels(labelMap, series, timestamp, points);
                            ChartHelper.updateLineRange(this.combinedChart, series, timestamp, seriesIndex);
                        } else {
                            double x = timestamp;
                            this.fillSeries(series, x, points);
                            ChartHelper.updateChartRangeForSeries(this.combinedChart, series, x, seriesIndex);
                        }

                        ++seriesIndex;
                    }
                }
            }
        }

    }

    public final void applyValueStatusColor(BasicDataStreamBean bean) {
        // Title and unit use a dark gray, or white in the dark theme; only the value color depends
        // on status.
        int textColor = Color.rgb(49, 49, 49);
        if (GDApplication.isDarkTheme) {
            textColor = Color.WHITE;
        }
        // A value status equal to "1", ignoring case, colors the value with the alert color; null
        // or any other status uses the normal value color.
        this.setTextColors(textColor, bean.getValuestatus() != null && bean.getValuestatus().compareToIgnoreCase("1") == 0 ? Color.rgb(231, 57, 56) : this.context.getResources().getColor(R.color.datastream_show_value), textColor);
    }

    public final void showLimitValues(BasicDataStreamBean bean, double maxValue, double minValue) {
        // The limits are seeded from the sample bean only the first time; after that user drags
        // are kept.
        if (!this.isLimitActive) {
            this.setLimits(maxValue, minValue);
        }

        boolean outOfRange;
        // Out of range means strictly outside: with min 2 and max 5, a value of 5.5 or 1.9 is
        // flagged, but 5 is not.
        if (maxValue < bean.getDbValue() || minValue > bean.getDbValue()) {
            outOfRange = true;
        } else {
            outOfRange = false;
        }
        int textColor = Color.rgb(49, 49, 49);
        if (GDApplication.isDarkTheme) {
            textColor = Color.WHITE;
        }
        // Shown as "min - max" with up to two decimals, for example 1.5 and 3 give "1.5 - 3".
        this.standardValueView.setText(this.valueFormat.format(minValue) + " - " + this.valueFormat.format(maxValue));
        this.standardValueView.setActivated(true);
        int valueColor;
        if (outOfRange) {
            valueColor = Color.rgb(231, 57, 56);
        } else {
            valueColor = this.context.getResources().getColor(R.color.datastream_show_value);
        }

        this.setTextColors(textColor, valueColor, textColor);
    }

    public final void updateSingleSeries(List<BasicDataStreamBean> dataList, long timestamp, TranslationResult translation) {
        List<BasicDataStreamBean> points = dataList;
        // Locks the single series so filling does not overlap other code synchronized on it.
        synchronized (this.singleSeries) {
            try {
                this.lastTimestamp = timestamp;
                int xGridRange = this.singleChart.getXGridRange();
                // The x axis starts at timestamp minus the grid range, or 0 if the timestamp is
                // smaller: timestamp 150 with range 100 gives startX 50.
                long startX = this.lastTimestamp > (long) xGridRange ? this.lastTimestamp - (long) xGridRange : 0L;
                int firstIndex = 0;
                // The series is cleared before the empty check, so a null or empty list leaves an
                // empty graph.
                this.singleSeries.clear();
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }

                if (dataList.get(0) instanceof BasicDataStreamWithSubItemBean) {
                    ArrayList<BasicDataStreamBean> subItems = new ArrayList<BasicDataStreamBean>();
                    // Only the first sub-item index registered for this serial number is plotted.
                    int subIndex = (this.seriesIndexMap.get(dataList.get(0).getSn())).get(0).intValue();
                    Iterator<BasicDataStreamBean> itemIterator = dataList.iterator();

                    while (itemIterator.hasNext()) {
                        BasicDataStreamBean item = itemIterator.next();
                        subItems.add(((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream().get(subIndex));
                    }

                    points = subItems;
                } else {
                    BasicDataStreamBean.currconversionType = AppUtils.getConversionType(this.context);
                }

                // A unit of exactly three spaces is left untrimmed, so it stays non-empty and
                // takes the numeric path below.
                String unit = (points.get(points.size() - 1)).getUnit();
                if (!unit.equals("   ")) {
                    if (TextUtils.isEmpty(unit)) {
                        unit = "";
                    } else {
                        unit = unit.trim();
                    }
                }

                String title;
                // With a translation, the translated title is used when non-empty, else the bean
                // title; the title is then trimmed.
                if (translation != null) {
                    if (translation.getMap() != null) {
                        title = translation.getMap().get((points.get(0)).getTitle());
                        if (TextUtils.isEmpty(title)) {
                            title = (points.get(0)).getTitle();
                        }
                    } else {
                        title = (points.get(0)).getTitle();
                    }

                    title = title.trim();
                } else {
                    if (TextUtils.isEmpty((points.get(0)).getTitle())) {
                        title = "";
                    } else {
                        title = (points.get(0)).getTitle();
                        title = title.trim();
                    }
                }

                this.titleView.setText(title);
                this.unitView.setText(unit);
                this.valueView.setText((points.get(points.size() - 1)).getValue());
                // Limits and standard value come from the newest point, but the standard-value
                // text comes from the first point.
                if (this.limitsEnabled && !TextUtils.isEmpty((points.get(points.size() - 1)).getId()) && this.findSampleById((points.get(points.size() - 1)).getId()) != null) {
                    this.showLimitValues(points.get(points.size() - 1), this.findSampleById((points.get(points.size() - 1)).getId()).getDbMaximalValue(), this.findSampleById((points.get(points.size() - 1)).getId()).getDbLeastValue());
                } else if (this.showStandardValue) {
                    this.standardValueView.setText((points.get(0)).getStandardvalue());
                    this.applyValueStatusColor(points.get(points.size() - 1));
                }

                this.titleLayout.setVisibility(View.VISIBLE);
                if (this.singleChart.getYLabelMap().size() != 0) {
                    this.singleChart.getYLabelMap().clear();
                }

                if (unit.isEmpty()) {
                    Map<String, Integer> labelMap = this.singleChart.getYLabelMap();
                    int size = points.size();
                    // Only the newest xGridRange points are plotted: 120 points with range 100
                    // gives firstIndex 20.
                    if (size > xGridRange) {
                        firstIndex = size - xGridRange;
                    }

                    for (int index = firstIndex; index < size; ++index) {
                        // x keeps counting by list position even when filtering skips a bean, so
                        // skipped beans leave gaps rather than shifting later points.
                        if (this.selectedIndexes == null || this.selectedIndexes.size() == 0 || (points.get(index)).isbGrapValidDataFor94Type()) {
                            ChartHelper.addCategoryPoint(this.singleSeries, labelMap, startX + (long) index - (long) firstIndex, points.get(index).getValue());
                        }
                    }

                    ChartHelper.updateBarRange(this.singleChart, this.singleSeries, this.lastTimestamp);
                } else {
                    int size = points.size();
                    if (size > xGridRange) {
                        firstIndex = size - xGridRange;
                    }

                    for (int index = firstIndex; index < size; ++index) {
                        if (this.selectedIndexes == null || this.selectedIndexes.size() == 0 || (points.get(index)).isbGrapValidDataFor94Type()) {
                            // NaN values are plotted as 0.
                            if (points.get(index).getDbValue().isNaN()) {
                                this.singleSeries.add(startX + (long) index - (long) firstIndex, 0.0D);
                            } else {
                                this.singleSeries.add(startX + (long) index - (long) firstIndex, points.get(index).getDbValue().doubleValue());
                            }
                        }
                    }

                    // Play the warning sound when the latest value leaves the limit range or is not a number
                    if (points.size() != 0 && this.isLimitActive) {
                        String lastValue = (points.get(points.size() - 1)).getValue();

                        try {
                            // A value that does not parse as a number also sounds the alert.
                            double parsedValue = Double.parseDouble(lastValue);
                            if (parsedValue > this.maxLimit || parsedValue < this.minLimit) {
                                if (this.warningPlayer != null) {
                                    this.warningPlayer.start();
                                }
                            }
                        } catch (NumberFormatException e) {
                            if (this.warningPlayer != null) {
                                this.warningPlayer.start();
                            }
                        }
                    }

                    // After the range update, the limit lines are re-placed only when the Y range
                    // changed, and the new range is recorded.
                    ChartHelper.updateChartRange(this.singleChart, this.singleSeries, this.lastTimestamp);
                    if (this.isLimitActive && (this.lastYAxisMax != this.singleChart.getYAxisMax() || this.lastYAxisMin != this.singleChart.getYAxisMin())) {
                        this.setLimits(this.maxLimit, this.minLimit);
                        this.lastYAxisMax = this.singleChart.getYAxisMax();
                        this.lastYAxisMin = this.singleChart.getYAxisMin();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The redraw request is sent after the lock on the series is released.
        this.graphicalView.invalidateOnHandler();
    }

    public final synchronized void updateData(List<ArrayList<BasicDataStreamBean>> dataLists, long timestamp, TranslationResult translation) {
        // Without serial-number lookup, fewer lists than series means the update is skipped
        // entirely.
        if ((!DataStreamFlags.useSerialNumberLookup) && dataLists.size() < this.graphMode) {
            return;
        }
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(this.context);


        if (this.graphMode == 1) {
            this.legendFrame.setVisibility(View.GONE);
            // With exactly one selected entry, the list is found by serial number or by position;
            // otherwise the first list is shown.
            if (this.selectedIndexes != null && this.selectedIndexes.size() == 1) {
                if(DataStreamFlags.useSerialNumberLookup) {
                    for (ArrayList<BasicDataStreamBean> list : dataLists) {
                        if ((list.size() != 0) && (list.get(0).getSn() == this.selectedIndexes.get(0).intValue())) {
                            updateSingleSeries(list, timestamp, translation);
                            break;
                        }
                    }
                } else {
                    updateSingleSeries(dataLists.get(this.selectedIndexes.get(0).intValue()), timestamp, translation);
                }
            } else {
                updateSingleSeries(dataLists.get(0), timestamp, translation);
            }
        } else {
            this.titleLayout.setVisibility(View.GONE);
            // Serial-number lookup hands the whole set to updateMultiSeries; otherwise slots are
            // filled here by position.
            if (DataStreamFlags.useSerialNumberLookup) {
                updateMultiSeries(dataLists, timestamp, translation);
            } else {
                for (int index = 0; index < this.graphMode; ++index) {
                    List<BasicDataStreamBean> points;
                    ChartSeries series = this.combinedDataset.getSeriesAt(index);
                    // Selected positions are used only when their count equals the series count;
                    // otherwise slot i takes list i.
                    if (this.selectedIndexes != null && this.selectedIndexes.size() == this.graphMode) {
                        points = dataLists.get(this.selectedIndexes.get(index).intValue());
                    } else {
                        points = dataLists.get(index);
                    }

                    // An empty or null list stops filling the remaining slots for this update.
                    if (points == null || points.isEmpty()) {
                        break;
                    }
                    BasicDataStreamBean lastItem = points.get(points.size() - 1);
                    if (GDApplication.isColorByItem) {
                        BasicDataStreamBean colorKey = new BasicDataStreamBean();
                        colorKey.setUnit(lastItem.getSrcUnit());
                        colorKey.setId(lastItem.getId());
                        colorKey.setTitle(lastItem.getTitle());
                        int color = DataStreamColors.assignStreamColor(colorKey);
                        series.setColorForLanvoria(color);
                        this.combinedChart.getSeriesRendererAt(index).setColor(color);
                        this.combinedChart.setYLabelsColor(index, color);
                    }

                    this.updateItem(this.combinedChart, series, index, lastItem, translation);
                    if (this.combinedChart.getYLabelMap(index).size() != 0) {
                        this.combinedChart.getYLabelMap(index).clear();
                    }

                    if (lastItem.getUnit().isEmpty()) {
                        Map<String, Integer> labelMap = this.combinedChart.getYLabelMap(index);
                        if (BaseDiagnoseFragment2.isLabelResetNeeded()) {
                            labelMap.clear();
                        }
                        this.fillSeriesWithLabels(labelMap, series, timestamp, points);
                        ChartHelper.updateLineRange(this.combinedChart, series, timestamp, index);
                    } else {
                        double x = timestamp;
                        this.fillSeries(series, x, points);
                        ChartHelper.updateChartRangeForSeries(this.combinedChart, series, x, index);
                    }
                }
            }

            // The legend is refreshed from the dataset after all slots are filled.
            if (this.legendView != null) {
                this.legendView.setDataToShow(this.combinedDataset);
            }
        }

        this.graphicalView.invalidateOnHandler();
    }

    @Override
    public final void onValueChanged(int line, double value) {
        if (line == 1) {
            this.setUpperLimit(value, true);
        } else if (line == 2) {
            this.setLowerLimit(value, true);
        }

    }

    @Override
    public final void onStateChanged(boolean state) {
    }

    public final void setLimits(double upper, double lower) {
        // Limits are set with fromUser false, so no clamping happens here; only then is the gauge
        // initialised and the redraw loop started.
        this.slideGauge.setGaugeEnabled(true);
        this.setUpperLimit(upper, false);
        this.setLowerLimit(lower, false);
        this.slideGauge.initLimits(this.measureSubject, upper, lower);
        this.isLimitActive = true;
        this.refreshHandler.sendEmptyMessage(0);
    }

    public final BasicSampleDataStreamBean findSampleById(String id) {
        // Linear search returning the first sample whose id equals the given one, or null when
        // there are none or no match.
        if (this.sampleBeans == null || this.sampleBeans.size() == 0) {
            return null;
        } else {
            for (int index = 0; index < this.sampleBeans.size(); ++index) {
                if (this.sampleBeans.get(index).getId().equals(id)) {
                    return this.sampleBeans.get(index);
                }
            }

            return null;
        }
    }

    public final boolean isVisible() {
        return this.rootLayout.getVisibility() == View.VISIBLE;
    }

    public boolean zoomTipShown;
    public final DecimalFormat valueFormat;
    public Typeface typeface;
    public HashMap<Integer, ArrayList<Integer>> seriesIndexMap;

    public final void refresh() {
        // Rebuilds the current layout, which also clears all plotted data.
        this.setGraphMode(this.graphMode, this.reuseState);
    }

    public final void show() {
        this.rootLayout.setVisibility(View.VISIBLE);
        this.startRefresh();
    }

    public final void startRefresh() {
        // Starts the 100 ms redraw loop and the chart timer.
        this.refreshHandler.sendEmptyMessage(0);
        this.chartTimer.startTimer();
    }

    public final void fillSeries(ChartSeries series, double timestamp, List<BasicDataStreamBean> points) {
        series.clear();
        // Same window as updateSingleSeries: timestamp 150, range 100 and 120 points give startX
        // 50 and firstIndex 20, so points 20 to 119 land at x 50 to 149.
        int xGridRange = combinedChart.getXGridRange();
        int startX;
        if (timestamp > xGridRange) {
            startX = (int) (timestamp - xGridRange);
        } else {
            startX = 0;
        }

        int firstIndex;
        if (points.size() > xGridRange) {
            firstIndex = points.size() - xGridRange;
        } else {
            firstIndex = 0;
        }

        for (int index = firstIndex; index < points.size(); ++index) {
            if (this.selectedIndexes == null || this.selectedIndexes.size() == 0 || points.get(index).isbGrapValidDataFor94Type()) {
                if (points.get(index).getDbValue().isNaN()) {
                    series.add((double) (startX + index - firstIndex), 0.0D);
                } else {
                    series.add((double) (startX + index - firstIndex), points.get(index).getDbValue().doubleValue());
                }
            }
        }

    }

    public final void fillSeriesWithLabels(Map<String, Integer> labelMap, ChartSeries series, double timestamp, List<BasicDataStreamBean> points) {
        int xGridRange = this.combinedChart.getXGridRange();
        series.clear();
        // The window start is computed as in fillSeries, but each value is mapped to a category
        // through the label map.
        int startX = timestamp > (double) xGridRange ? (int) (timestamp - (double) xGridRange) : 0;
        int firstIndex;
        if (points.size() > xGridRange) {
            firstIndex = points.size() - xGridRange;
        } else {
            firstIndex = 0;
        }

        for (int index = firstIndex; index < points.size(); ++index) {
            if (this.selectedIndexes == null || this.selectedIndexes.size() == 0 || (points.get(index)).isbGrapValidDataFor94Type()) {
                ChartHelper.addCategoryPoint(series, labelMap, (long) startX + (long) index - (long) firstIndex, points.get(index).getValue());
            }
        }

    }

    /**
     * The standard-value text shares the unit color, and the value text is reset to the default
     * typeface each time.
     */
    public final void setTextColors(int titleColor, int valueColor, int unitColor) {
        this.titleView.setTextColor(titleColor);
        this.valueView.setTextColor(valueColor);
        this.valueView.setTypeface(Typeface.DEFAULT);

        this.unitView.setTextColor(unitColor);
        this.standardValueView.setTextColor(unitColor);

    }

    public final void setUpperLimit(double value, boolean fromUser) {
        // The value is rounded through the gauge's format; on user drags it is raised to at least
        // minLimit, so with min 10 a drag to 5 sets 10.
        value = Double.parseDouble(this.slideGauge.valueFormat.format(value));
        if (this.isLimitActive && fromUser) {
            value = value > this.minLimit ? value : this.minLimit;
        }

        this.maxLimit = value;
        this.slideGauge.setLinePosition(this.measureSubject, 1, value);
        this.slideGauge.setLineLabel(this.measureSubject, value, 1);
    }

    public final void setLowerLimit(double value, boolean fromUser) {
        // The lower line is capped at maxLimit on user drags, so with max 5 a drag to 8 sets 5.
        value = Double.parseDouble(this.slideGauge.valueFormat.format(value));
        if (this.isLimitActive && fromUser) {
            value = value < this.maxLimit ? value : this.maxLimit;
        }

        this.minLimit = value;
        this.slideGauge.setLinePosition(this.measureSubject, 2, value);
        this.slideGauge.setLineLabel(this.measureSubject, value, 2);
    }

}
