/*
 * Shows a timed data stream screen where a configuration batch decides how each stream item is
 * drawn, later batches feed values into those views, and a per-second countdown runs beside them.
 * handleProcessData dispatches on the first element's function type. Type 1 rebuilds AllData with
 * a graphic model per item, then calls updateDisplay and startCountdown. Type 2 matches values to
 * AllData by position and pushes them into gauges, graphs and value cells, type 3 only restarts
 * the countdown, and type 255 clears all histories and views. Views are built on the UI thread
 * from getDataByModel, and an item's position among items of its model links its view lists to its
 * value lists.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.panelview.PanelView;
import com.renvenix.x431pro.widget.panelview.TemperaturePanelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.h0_2;
import device.DeviceUtils;
import display.DensityUtils;
import app.diagnose.dialog.DrawerController;
import gauge.GaugeData;
import gauge.GraphController;
import logging.Logger2;
import app.report8.ReportPagerAdapter;

public class DataStreamFragment extends DiagnoseBaseFragment {
    /**
     * fl1 sizes the combined graphs of models 0 and 5, fl2 and fl3 a single graph when there is
     * one item or several, and fl4 and fl5 the matching column that holds its table rows and
     * graph; all are set in onActivityCreated.
     */
    public FrameLayout.LayoutParams fl1;
    public FrameLayout.LayoutParams fl2;
    public FrameLayout.LayoutParams fl3;
    public FrameLayout.LayoutParams fl4;
    public FrameLayout.LayoutParams fl5;
    /**
     * LL gives the value, range and unit cells weight 1 and titleCellParams gives the title cell
     * weight 2, so a four-cell row splits 2:1:1:1 and the title takes 40% of the width; LL2 is a
     * full-width row.
     */
    public LinearLayout.LayoutParams LL;
    public LinearLayout.LayoutParams titleCellParams;
    public LinearLayout.LayoutParams LL2;
    /**
     * Latest text beans, kept so onConfigurationChanged can redraw them into the rebuilt views.
     */
    public ArrayList<BasicHealthDiagTextBean> TextData;
    public View contentView = null;
    public LinearLayout textContainer;
    public LinearLayout timeTextView;
    public TextView tvTranscoding = null;
    /**
     * panelContainer holds the model-1 gauges and graphContainer all graphs plus the model-3
     * table; updateDisplay only fills either one while it has no children.
     */
    public LinearLayout panelContainer;
    public LinearLayout graphContainer;
    public Bundle bundle = null;
    /**
     * Drawable ids for data rows and header rows, chosen in createRow.
     */
    public int NormalBackground;
    public int tabTitleBackground;
    /**
     * Combined graphs for model 0 and model 5 items; they stay null until updateDisplay finds such
     * items, and the value update skips a null one.
     */
    public GraphController mainGraphHelper = null;
    public GraphController mainGraphHelper2 = null;
    public ViewPager pager = null;
    /**
     * Configuration items from the last function type 1 batch, in received order; type 2 batches
     * look items up here by position.
     */
    public final ArrayList AllData = new ArrayList();
    /**
     * panelData holds the model-1 values of the latest type 2 batch and panelView the gauge views
     * in the same order, matched by index when values are pushed.
     */
    public final ArrayList panelData = new ArrayList();
    public final ArrayList panelView = new ArrayList();
    /**
     * One history list per item, indexed by the item's position among items of its model:
     * digitalData for model 0, waveData for 2, gaugeData for 3, switchData for 4, switchData2 for
     * 5. Values accumulate across type 2 batches until a type 255 batch clears them.
     */
    public final ArrayList digitalData = new ArrayList();
    public final ArrayList waveData = new ArrayList();
    public final ArrayList gaugeData = new ArrayList();
    public final ArrayList switchData = new ArrayList();
    public final ArrayList switchData2 = new ArrayList();
    /**
     * timeDelay is the count at or below which the counter turns red, and countDown the value the
     * next tick will show.
     */
    public int timeDelay;
    public int countDown;
    /**
     * Set by the back key and reset by the next handled batch.
     */
    public boolean isFinished;
    /**
     * gararray and gaugesTitle hold one graph and one value cell per model-2 item, gararray2 and
     * switchTitle the same for model-4 items, and textValueViews one value cell per model-3 item,
     * each in getDataByModel order.
     */
    public final ArrayList gararray = new ArrayList();
    public final ArrayList gararray2 = new ArrayList();
    public final ArrayList gaugesTitle = new ArrayList();
    public final ArrayList textValueViews = new ArrayList();
    public final ArrayList switchTitle = new ArrayList();
    /**
     * Orientation at the last initViews, -1 before the first; buildRows reads it and
     * onConfigurationChanged compares against it.
     */
    public int orientation = -1;
    // 4609 ticks the countdown once per second, 4610 starts a new countdown (arg1 = warning threshold, arg2 = seconds)
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Messages arriving while the fragment is detached are dropped, and since only a
            // handled tick schedules the next one, this also ends a running countdown.
            if (!DataStreamFragment.this.isAdded()) {
                return;
            }
            switch (msg.what) {
                case 4609:
                    // Shows the current count, then decrements. With countDown 2 the ticks show 2,
                    // 1 and 0, then -1, which hides the counter; countDown is then -2 and no
                    // further tick is scheduled.
                    int i = DataStreamFragment.this.countDown;
                    DataStreamFragment.this.countDown = i - 1;
                    DataStreamFragment.showCountDown(DataStreamFragment.this, i);
                    if (DataStreamFragment.this.countDown >= -1) {
                        DataStreamFragment.this.handler.sendEmptyMessageDelayed(4609, 1000L);
                        return;
                    }
                    return;
                case 4610:
                    // Removes any pending tick, so a new countdown replaces a running one instead
                    // of two chains ticking at once.
                    DataStreamFragment.this.handler.removeMessages(4609);
                    DataStreamFragment.this.timeDelay = msg.arg1;
                    DataStreamFragment.this.countDown = msg.arg2;
                    // A zero or negative length starts no ticks and hides the counter straight
                    // away.
                    if (DataStreamFragment.this.countDown > 0) {
                        DataStreamFragment.this.handler.sendEmptyMessage(4609);
                        return;
                    } else {
                        DataStreamFragment.showCountDown(DataStreamFragment.this, -1);
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Stores the beans for later redraws and does all view work on the UI thread; nothing happens
     * when the fragment has no activity. Gauges and graphs are built only into empty containers,
     * so repeated calls reuse them, while the text rows are refreshed on every call.
     */
    public final void updateDisplay(final ArrayList<BasicHealthDiagTextBean> beans) {
        this.TextData = beans;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Builds one gauge per model-1 item, using a temperature view where the item
                    // asks for one, and passes the total gauge count to every applyPreset; each
                    // gauge starts at 0 until a type 2 batch sets its value.
                    if (DataStreamFragment.this.panelContainer.getChildCount() == 0) {
                        DataStreamFragment.this.panelView.clear();
                        List<GaugeData> panelData2 = DataStreamFragment.this.getDataByModel(1);
                        int count2 = panelData2.size();
                        int size = panelData2.size();
                        for (int i = 0; i < size; i++) {
                            GaugeData gaugeData = panelData2.get(i);
                            if (gaugeData.isTemperatureView()) {
                                TemperaturePanelView tempView = new TemperaturePanelView(DataStreamFragment.this.mContext);
                                tempView.configureForDevice(1);
                                tempView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                tempView.applyPreset(count2);
                                tempView.setRange(gaugeData.getGoalMin(), gaugeData.getGoalMax(), gaugeData.getMinValue(), gaugeData.getMaxValue());
                                tempView.setTitle(gaugeData.getTitle());
                                tempView.setUnit(gaugeData.getUnit());
                                tempView.setCurrentValue(0.0d);
                                DataStreamFragment.this.panelView.add(tempView);
                            } else {
                                PanelView panel = new PanelView(DataStreamFragment.this.mContext);
                                panel.configureForDevice(1);
                                panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                // fullRange is true only when the item has both a min/max range
                                // and a goal range.
                                boolean fullRange = gaugeData.isHasMaxMinValue() && gaugeData.isHasGoalMaxMinValue();
                                panel.applyPreset(count2, fullRange);
                                panel.setRange(gaugeData.getGoalMin(), gaugeData.getGoalMax(), gaugeData.getMinValue(), gaugeData.getMaxValue());
                                panel.setTitle(gaugeData.getTitle());
                                panel.setUnit(gaugeData.getUnit());
                                panel.setCurrentValue(0.0d);
                                DataStreamFragment.this.panelView.add(panel);
                            }
                        }
                        // Gauges always go two per row, so five gauges give rows of 2, 2 and 1.
                        List<LinearLayout> panelRows = DataStreamFragment.this.buildRows(DataStreamFragment.this.panelView, true);
                        for (LinearLayout rowView : panelRows) {
                            DataStreamFragment.this.panelContainer.addView(rowView);
                        }
                    }
                    if (DataStreamFragment.this.graphContainer.getChildCount() == 0) {
                        // The view lists are refilled below in getDataByModel order, which is the
                        // order the type 2 update indexes them by.
                        DataStreamFragment.this.clearGraphLists();
                        // All model-0 items share one graph, with one channel per item.
                        int channelCount = DataStreamFragment.this.getDataByModel(0).size();
                        if (channelCount > 0) {
                            FrameLayout layout = new FrameLayout(DataStreamFragment.this.mContext);
                            layout.setLayoutParams(DataStreamFragment.this.fl1);
                            layout.setBackgroundColor(DataStreamFragment.this.mContext.getResources().getColor(R.color.white));
                            DataStreamFragment.this.mainGraphHelper = new GraphController(DataStreamFragment.this.getActivity(), layout);
                            DataStreamFragment.this.mainGraphHelper.listener = null;
                            DataStreamFragment.this.mainGraphHelper.setChannelCount(channelCount, true);
                            DataStreamFragment.this.mainGraphHelper.initChart();
                            DataStreamFragment.this.mainGraphHelper.start();
                            DataStreamFragment.this.graphContainer.addView(layout);
                        }
                        List<GaugeData> waveList = DataStreamFragment.this.getDataByModel(2);
                        if (waveList.size() > 0) {
                            // A single item gets full-width graph and column params with no
                            // padding; several items get fixed-width params with a dp_10 right
                            // padding between columns.
                            FrameLayout.LayoutParams graphParams = waveList.size() == 1 ? DataStreamFragment.this.fl2 : DataStreamFragment.this.fl3;
                            FrameLayout.LayoutParams textParams = waveList.size() == 1 ? DataStreamFragment.this.fl4 : DataStreamFragment.this.fl5;
                            int rightPadding = waveList.size() == 1 ? 0
                                    : (int) DataStreamFragment.this.getResources().getDimension(com.chad.library.R.dimen.dp_10);
                            ArrayList<View> rowViews = new ArrayList<>();
                            for (GaugeData wave : waveList) {
                                rowViews.add(DataStreamFragment.this.createWaveRow(wave, DataStreamFragment.this.gararray, DataStreamFragment.this.gaugesTitle, graphParams, textParams, rightPadding));
                            }
                            // Wave columns go one per row in portrait and two per row in
                            // landscape.
                            List<LinearLayout> waveRows = DataStreamFragment.this.buildRows(rowViews, false);
                            for (LinearLayout rowView2 : waveRows) {
                                DataStreamFragment.this.graphContainer.addView(rowView2);
                            }
                        }
                        // Model-3 items form one table: a bold header row, then one row per item
                        // whose value cell is appended to textValueViews.
                        List<GaugeData> panelData3 = DataStreamFragment.this.getDataByModel(3);
                        if (panelData3.size() > 0) {
                            LinearLayout textLayout = new LinearLayout(DataStreamFragment.this.mContext);
                            textLayout.setOrientation(LinearLayout.VERTICAL);
                            textLayout.setLayoutParams(DataStreamFragment.this.LL2);
                            textLayout.setPadding(0, (int) DataStreamFragment.this.getResources().getDimension(R.dimen.dp_20), 0, 0);
                            textLayout.setGravity(Gravity.CENTER);
                            textLayout.addView(DataStreamFragment.this.createRow(DataStreamFragment.this.getString(R.string.tv_datastream_title), DataStreamFragment.this.getString(R.string.tv_datastream_value), DataStreamFragment.this.getString(R.string.personal_infomation_driverange), DataStreamFragment.this.getString(R.string.tv_datastream_unit), R.dimen.dp_1, null, false));
                            for (GaugeData textData : panelData3) {
                                textLayout.addView(DataStreamFragment.this.createRow(textData.getTitle(), textData.getValueString(), textData.getMinValueString() + " - " + textData.getMaxValueString(), textData.getUnit(), R.dimen.dp_2, DataStreamFragment.this.textValueViews, true));
                            }
                            DataStreamFragment.this.graphContainer.addView(textLayout);
                        }
                        // Model-4 items are laid out like the model-2 waves, but they fill
                        // gararray2 and switchTitle instead.
                        List<GaugeData> switchList = DataStreamFragment.this.getDataByModel(4);
                        if (switchList.size() > 0) {
                            FrameLayout.LayoutParams graphParams2 = switchList.size() == 1 ? DataStreamFragment.this.fl2 : DataStreamFragment.this.fl3;
                            FrameLayout.LayoutParams textParams2 = switchList.size() == 1 ? DataStreamFragment.this.fl4 : DataStreamFragment.this.fl5;
                            int rightPadding2 = switchList.size() == 1 ? 0
                                    : (int) DataStreamFragment.this.getResources().getDimension(com.chad.library.R.dimen.dp_10);
                            ArrayList<View> switchViews = new ArrayList<>();
                            for (GaugeData switchItem : switchList) {
                                switchViews.add(DataStreamFragment.this.createWaveRow(switchItem, DataStreamFragment.this.gararray2, DataStreamFragment.this.switchTitle, graphParams2, textParams2, rightPadding2));
                            }
                            List<LinearLayout> switchRows = DataStreamFragment.this.buildRows(switchViews, false);
                            for (LinearLayout rowView3 : switchRows) {
                                DataStreamFragment.this.graphContainer.addView(rowView3);
                            }
                        }
                        // All model-5 items share a second combined graph, as model 0 items do
                        // with mainGraphHelper.
                        int count5 = DataStreamFragment.this.getDataByModel(5).size();
                        if (count5 > 0) {
                            FrameLayout graphLayout2 = new FrameLayout(DataStreamFragment.this.mContext);
                            graphLayout2.setLayoutParams(DataStreamFragment.this.fl1);
                            graphLayout2.setBackgroundColor(DataStreamFragment.this.mContext.getResources().getColor(R.color.white));
                            DataStreamFragment.this.mainGraphHelper2 = new GraphController(DataStreamFragment.this.getActivity(), graphLayout2);
                            DataStreamFragment.this.mainGraphHelper2.listener = null;
                            DataStreamFragment.this.mainGraphHelper2.setChannelCount(count5, true);
                            DataStreamFragment.this.mainGraphHelper2.initChart();
                            DataStreamFragment.this.mainGraphHelper2.start();
                            DataStreamFragment.this.graphContainer.addView(graphLayout2);
                        }
                    }
                    ArrayList repetitionKey = beans;
                    ViewGroup container = DataStreamFragment.this.textContainer;
                    int index = 0;
                    // The n-th bean is written into the n-th child of textContainer.
                    for (BasicHealthDiagTextBean bean : (ArrayList<BasicHealthDiagTextBean>) repetitionKey) {
                        int childCount = container.getChildCount();
                        // add missing text views so that every text bean has its own row
                        if (index > childCount - 1) {
                            // Beans are handled in order, so this adds one view at a time; at
                            // index 0 with no children it adds exactly one.
                            for (int i2 = 0; i2 < index - childCount + 1; i2++) {
                                TextView textView = new TextView(DataStreamFragment.this.mContext);
                                textView.setTextAppearance(DataStreamFragment.this.mContext, R.style.CountDownCommonText);
                                textView.setPadding(0, 5, 0, 10);
                                textView.getPaint().setAntiAlias(true);
                                // The tag stores the attribute value last applied, and 0 means
                                // none has been applied yet.
                                textView.setTag(0);
                                textView.setGravity(Gravity.CENTER);
                                container.addView(textView);
                            }
                        }
                        TextView currentTV = (TextView) container.getChildAt(index);
                        currentTV.setText(bean.getTxtValue());
                        // Attributes are read only when txtAtt is all digits after trimming, and
                        // reapplied only when they differ from the tag, so an unchanged value does
                        // no work.
                        if (!TextUtils.isEmpty(bean.getTxtAtt()) && TextUtils.isDigitsOnly(bean.getTxtAtt().trim())) {
                            String attribute = bean.getTxtAtt().trim();
                            int value = Integer.valueOf(attribute).intValue();
                            if (((Integer) currentTV.getTag()).intValue() != value) {
                                // Bit 4 aligns left and bit 16 aligns right; with both set, as in
                                // 20, the right alignment is applied last and wins.
                                if ((value & 4) == 4) {
                                    currentTV.setGravity(Gravity.LEFT);
                                }
                                if ((value & 16) == 16) {
                                    currentTV.setGravity(Gravity.RIGHT);
                                }
                                if ((value & 64) == 64) {
                                    // Flag 8 is the Paint underline flag. setFlags replaces every
                                    // paint flag, so antialiasing is set again right after it and
                                    // is cleared along with the rest when bit 64 is off.
                                    currentTV.getPaint().setFlags(8);
                                    currentTV.getPaint().setAntiAlias(true);
                                } else {
                                    currentTV.getPaint().setFlags(0);
                                }
                                if ((value & 128) == 128) {
                                    currentTV.setTextColor(DataStreamFragment.this.getResources().getColor(R.color.red_400));
                                }
                                currentTV.setTag(Integer.valueOf(value));
                            }
                        }
                        index++;
                    }
                    // Rows beyond the current bean count are hidden rather than removed, so a
                    // later, longer list reuses them; for example, 3 beans with 5 rows leave rows
                    // 3 and 4 gone.
                    int childCount = container.getChildCount();
                    if (index <= childCount) {
                        for (int i4 = 0; i4 < childCount; i4++) {
                            View child = container.getChildAt(i4);
                            if (i4 >= index) {
                                child.setVisibility(View.GONE);
                            } else {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the inner list at index, first padding inp with empty lists so that it exists: with
     * size 1 and index 3 it adds three lists and returns the fourth. A null inp is replaced by a
     * fresh local list that the caller cannot see.
     */
    public final ArrayList<GaugeData> arr(List<ArrayList<GaugeData>> inp, int index) {
        if (inp == null) {
            inp = new ArrayList<>();
        }
        if (index >= inp.size()) {
            int missing = index - inp.size() + 1;
            for (int i = 0; i < missing; i++) {
                inp.add(new ArrayList<>());
            }
        }
        return inp.get(index);
    }

    /**
     * Takes the fragment as a parameter. -1 hides the counter; any other value is shown in green
     * while above timeDelay and in red at or below it, so with timeDelay 3 the counts 5 and 4 are
     * green and 3 is red.
     */
    public static void showCountDown(DataStreamFragment fragment, int countDown) {
        TextView textView;
        if (countDown == -1) {
            fragment.timeTextView.setVisibility(View.GONE);
            return;
        }
        // Unhides the counter only if it was gone, so later ticks just change text and colour.
        fragment.tvTranscoding.setText(countDown + "");
        if (countDown > fragment.timeDelay) {
            textView = fragment.tvTranscoding;
            textView.setTextColor(fragment.mContext.getResources().getColor(R.color.color_green_22ac38));
        } else {
            textView = fragment.tvTranscoding;
            textView.setTextColor(fragment.mContext.getResources().getColor(R.color.red_400));
        }
        if (fragment.timeTextView.getVisibility() == View.GONE) {
            fragment.timeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the change through SetTextRunnable on the UI thread; it does nothing when the fragment
     * has no activity.
     */
    public final void setTextOnUi(TextView mTextView, String mStr) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new SetTextRunnable(mTextView, mStr));
        }
    }

    /**
     * Builds one centred table cell with equal padding on all sides; when isValue is true the cell
     * is appended to list, which must then be non-null.
     */
    public final TextView createTextCell(String text, int bg, int style, int padding, LinearLayout.LayoutParams lp, List<TextView> list, boolean isValue) {
        TextView tv = new TextView(this.mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(bg);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.countdown_single_text_size));
        tv.setTypeface(Typeface.defaultFromStyle(style));
        tv.setLayoutParams(lp);
        if (isValue) {
            list.add(tv);
        }
        return tv;
    }

    /**
     * Builds a four-cell row. Header rows (ring false) are bold on the tab background; data rows
     * (ring true) are plain on the normal background and hand their second, value cell to
     * valueViews.
     */
    public final LinearLayout createRow(String c1, String c2, String c3, String c4, int paddingRes, List<TextView> valueViews, boolean ring) {
        int paddingPx = (int) getResources().getDimension(paddingRes);
        int bg = ring ? this.NormalBackground : this.tabTitleBackground;
        int style = ring ? 0 : 1;
        LinearLayout row = new LinearLayout(this.mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(this.LL2);
        row.setGravity(Gravity.CENTER);
        row.addView(createTextCell(c1, bg, style, paddingPx, this.titleCellParams, null, false));
        row.addView(createTextCell(c2, bg, style, paddingPx, this.LL, valueViews, ring));
        row.addView(createTextCell(c3, bg, style, paddingPx, this.LL, null, false));
        row.addView(createTextCell(c4, bg, style, paddingPx, this.LL, null, false));
        return row;
    }

    /**
     * Returns the AllData items with the given graphic model in AllData order, or an empty list
     * when there are none.
     */
    public final List<GaugeData> getDataByModel(int type) {
        List<GaugeData> result = new ArrayList<>();
        for (GaugeData item : (ArrayList<GaugeData>) this.AllData) {
            if (item.getGraphic_model() == type) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Empties the per-item view lists before a rebuild; the two combined graph fields are left as
     * they are.
     */
    public final void clearGraphLists() {
        this.gararray.clear();
        this.gararray2.clear();
        this.textValueViews.clear();
        this.gaugesTitle.clear();
        this.switchTitle.clear();
    }

    /**
     * Builds one column: a header row, then the item's row with its value cell appended to
     * valueSink, then a single-channel graph appended to collectTo, so both lists grow in call
     * order.
     */
    public final View createWaveRow(GaugeData gauge, List<GraphController> collectTo, List<TextView> valueSink, FrameLayout.LayoutParams graphParams, FrameLayout.LayoutParams textParams, int rightPadding) {
        FrameLayout graphLayout = new FrameLayout(this.mContext);
        graphLayout.setLayoutParams(graphParams);
        GraphController gc = new GraphController(getActivity(), graphLayout);
        collectTo.add(gc);
        gc.listener = null;
        gc.setChannelCount(1, true);
        gc.initChart();
        gc.start();
        LinearLayout column = new LinearLayout(this.mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(textParams);
        column.setPadding(0, 0, rightPadding, 0);
        column.setGravity(Gravity.CENTER);
        column.addView(createRow(getString(R.string.tv_datastream_title), getString(R.string.tv_datastream_value), getString(R.string.range), getString(R.string.tv_datastream_unit), R.dimen.dp_1, null, false));
        column.addView(createRow(gauge.getTitle(), gauge.getValueString(), gauge.getMinValueString() + " - " + gauge.getMaxValueString(), gauge.getUnit(), R.dimen.dp_2, valueSink, true));
        column.addView(graphLayout);
        return column;
    }

    /**
     * Records the orientation, inflates a fresh content view with empty containers and sets a new
     * adapter on the pager built from pageViews and contentView. The fresh containers are what
     * make updateDisplay rebuild everything after a rotation. It needs pager, which
     * onCreateFragmentView sets.
     */
    public final void initViews() {
        this.orientation = this.mContext.getResources().getConfiguration().orientation;
        this.contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_countdown_stream, (ViewGroup) null);
        this.panelContainer = this.contentView.findViewById(R.id.view_panel_container);
        this.graphContainer = this.contentView.findViewById(R.id.view_graph_container);
        this.textContainer = this.contentView.findViewById(R.id.view_text_container);
        this.timeTextView = this.contentView.findViewById(R.id.view_time_counter);
        this.tvTranscoding = this.contentView.findViewById(R.id.tv_counter);
        ArrayList pageViews = new ArrayList();
        ReportPagerAdapter pagerAdapter = a0_2.addPageAndNewAdapter(pageViews, this.contentView, pageViews);
        this.pager.setAdapter(pagerAdapter);
    }

    /**
     * Groups entries into horizontal rows of weight 1: two per row when forceTwoColumns is set or
     * the orientation is landscape (2), otherwise one per row. An empty list gives no rows, and
     * the first currentRow is replaced at i = 0.
     */
    public final List<LinearLayout> buildRows(List<View> entries, boolean forceTwoColumns) {
        List<LinearLayout> rows = new ArrayList<>();
        LinearLayout currentRow = new LinearLayout(this.mContext);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        boolean isLandscape = this.orientation == 2;
        if (forceTwoColumns || isLandscape) {
            for (int i = 0; i < entries.size(); i++) {
                // A new row starts at every even index, so each odd entry joins the row opened
                // just before it.
                if (i % 2 == 0) {
                    currentRow = new LinearLayout(this.mContext);
                    currentRow.setLayoutParams(rowParams);
                    currentRow.setGravity(Gravity.CENTER);
                    rows.add(currentRow);
                }
                currentRow.addView(entries.get(i));
            }
        } else {
            for (int i2 = 0; i2 < entries.size(); i2++) {
                LinearLayout singleRow = new LinearLayout(this.mContext);
                singleRow.setLayoutParams(rowParams);
                singleRow.setGravity(Gravity.CENTER);
                rows.add(singleRow);
                singleRow.addView(entries.get(i2));
            }
        }
        return rows;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment for key and data stream callbacks only when a controller exists.
        if (this.controller != null) {
            this.controller.setKeyListener(this);
            this.controller.setDataStreamListener(this);
        }
        // The integer resources are sizes in dp, converted to pixels for the layout params, and
        // the third argument 1 is Gravity.CENTER_HORIZONTAL. These params must exist before
        // initViews and any replayed batch, because updateDisplay uses them.
        int countdownGraphicHeight = this.mContext.getResources().getInteger(R.integer.countdown_combined_graphic_height_size);
        int countdownSingleWidth = this.mContext.getResources().getInteger(R.integer.countdown_single_graphic_and_text_width_size);
        int countdownSingleHeight = this.mContext.getResources().getInteger(R.integer.countdown_single_graphic_and_text_height_size);
        int countdownSingleGraphicHeight = this.mContext.getResources().getInteger(R.integer.countdown_single_graphic_height_size);
        this.fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(countdownGraphicHeight), 1);
        this.fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(countdownSingleGraphicHeight), 1);
        this.fl3 = new FrameLayout.LayoutParams(DensityUtils.dp2px(countdownSingleWidth), DensityUtils.dp2px(countdownSingleGraphicHeight), 1);
        this.fl4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(countdownSingleHeight), 1);
        this.fl5 = new FrameLayout.LayoutParams(DensityUtils.dp2px(countdownSingleWidth), DensityUtils.dp2px(countdownSingleHeight), 1);
        this.LL = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        this.titleCellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
        this.LL2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        setTitle(R.string.fragment_title_datastreamshow);
        setBottomMenuVisibility(false);
        this.NormalBackground = com.launch.core.R.drawable.content_item_normal_background;
        this.tabTitleBackground = R.drawable.tab_title_background;
        initViews();
        // Replays a batch passed in the bundle under the DataType and ProcessData keys.
        if (this.bundle != null) {
            handleProcessData(this.bundle.getString("DataType"), (ArrayList) this.bundle.getSerializable("ProcessData"));
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // When DeviceUtils.isFastClick reports a repeated press, the click is only tracked;
        // otherwise "82" is sent with an empty payload.
        if (id == R.id.btn_health_finished) {
            if (DeviceUtils.isFastClick(2000L, 4641)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            this.controller.sendBytes("82", new byte[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onHealthProcess(String dataType, ArrayList<BasicHealthDiagProcessData> processData) {
        handleProcessData(dataType, processData);
    }

    /**
     * Each call that returns normally sends "82" exactly once, on every path, including a null
     * list and function types other than 1, 2, 3 and 255. The function type, stream items and
     * countdown data come from the first element only, so a non-null list must not be empty.
     */
    public final void handleProcessData(String dataType, ArrayList<BasicHealthDiagProcessData> processData) {
        // panelData holds only the current batch's gauge values.
        this.panelData.clear();
        if (processData != null) {
            BasicHealthDiagProcessData processDataBean = processData.get(0);
            int functionCode = processData.get(0).getFunType();
            if (functionCode != 1) {
                // Type 3 restarts the countdown without touching views or data.
                if (functionCode == 3) {
                    Logger2.log("xiaoming", "");
                    startCountdown(processDataBean.getTimeHexData());
                    this.controller.sendBytes("82", new byte[0]);
                    return;
                }
                // Type 255 empties all value histories, removes the gauges and graphs and clears
                // the view lists, so the next updateDisplay rebuilds them; AllData itself is kept.
                if (functionCode == 255) {
                    if (this.digitalData.size() > 0) {
                        this.digitalData.clear();
                    }
                    if (this.waveData.size() > 0) {
                        this.waveData.clear();
                    }
                    if (this.gaugeData.size() > 0) {
                        this.gaugeData.clear();
                    }
                    if (this.switchData2.size() > 0) {
                        this.switchData2.clear();
                    }
                    if (this.switchData.size() > 0) {
                        this.switchData.clear();
                    }
                    if (this.panelContainer.getChildCount() > 0) {
                        this.panelContainer.removeAllViews();
                    }
                    if (this.graphContainer.getChildCount() > 0) {
                        this.graphContainer.removeAllViews();
                    }
                    clearGraphLists();
                    this.controller.sendBytes("82", new byte[0]);
                    return;
                }
            } else {
                // Type 1 starts a new configuration, so the old items are dropped before the loop
                // refills AllData.
                this.AllData.clear();
            }
            ArrayList<BasicHealthDiagConditionDataStreamBean> arrDataStreamData = processDataBean.getArrDataStreamData();
            if (arrDataStreamData != null) {
                int waveIndex = 0;
                int switchIndex2 = 0;
                int digitalIndex = 0;
                int switchIndex = 0;
                int gaugeIndex = 0;
                int size = arrDataStreamData.size();
                for (int index = 0; index < size; index++) {
                    BasicHealthDiagConditionDataStreamBean dataStreamBean = arrDataStreamData.get(index);
                    GaugeData gaugeData = new GaugeData();
                    ArrayList target;
                    // For type 1 the item is copied and given a graphic model from its dsAtt bits;
                    // for type 2 only the value is read, and the rest comes from the AllData item
                    // at the same position.
                    if (functionCode == 1) {
                        gaugeData.setGoalMaxString(dataStreamBean.getGoalMax());
                        gaugeData.setGoalMinString(dataStreamBean.getGoalMin());
                        gaugeData.setMaxValueString(dataStreamBean.getMaxValue());
                        gaugeData.setMinValueString(dataStreamBean.getMinValue());
                        gaugeData.setTitle(dataStreamBean.getTitle());
                        gaugeData.setUnit(dataStreamBean.getUnit());
                        gaugeData.setValueString(dataStreamBean.getValue());
                        String strFormatDataStream = dataStreamBean.getDsAtt();
                        // the attribute flags select how the stream item is drawn
                        int graphDisplayMode;
                        // With bit 4, bits 16, 32, 64 and 128 pick models 3, 2, 0 and 1 in that
                        // priority. With bit 8 but not 4, bits 32 and 64 pick models 4 and 5.
                        // Anything else, including an empty or non-numeric dsAtt, becomes the
                        // table model 3. So 36 = 4 | 32 gives model 2 and 72 = 8 | 64 gives model
                        // 5.
                        if (!TextUtils.isEmpty(strFormatDataStream) && TextUtils.isDigitsOnly(strFormatDataStream.trim())) {
                            int strBoolean = Integer.valueOf(strFormatDataStream.trim()).intValue();
                            if ((strBoolean & 4) == 4) {
                                Logger2.log("xiaoming", h0_2.concat("", strBoolean));
                                if ((strBoolean & 16) == 16) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x10 以普通的数据流+值的形式显示--", strBoolean));
                                    graphDisplayMode = 3;
                                } else if ((strBoolean & 32) == 32) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x20 以单波形的形式显示--", strBoolean));
                                    graphDisplayMode = 2;
                                } else if ((strBoolean & 64) == 64) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x40 以组合波形的形式显示--", strBoolean));
                                    graphDisplayMode = 0;
                                } else if ((strBoolean & 128) == 128) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x80 以仪表形式显示--", strBoolean));
                                    graphDisplayMode = 1;
                                } else {
                                    graphDisplayMode = 3;
                                }
                            } else if ((8 & strBoolean) == 8) {
                                if ((strBoolean & 32) == 32) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x20 以单波形的形式显示开关值--", strBoolean));
                                    graphDisplayMode = 4;
                                } else if ((strBoolean & 64) == 64) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x40 以组合波形的形式显示开关值--", strBoolean));
                                    graphDisplayMode = 5;
                                } else {
                                    graphDisplayMode = 3;
                                }
                            } else {
                                if ((strBoolean & 16) == 16) {
                                    Logger2.log("xiaoming", h0_2.concat("-0x10 以普通的数据流+值的形式显示--", strBoolean));
                                }
                                graphDisplayMode = 3;
                            }
                        } else {
                            graphDisplayMode = 3;
                        }
                        gaugeData.setGraphic_model(graphDisplayMode);
                        target = this.AllData;
                    } else {
                        // Function types other than 1 and 2 reach this loop only when they are
                        // neither 3 nor 255, and they add nothing.
                        if (functionCode != 2) {
                            continue;
                        }
                        gaugeData.setValueString(dataStreamBean.getValue());
                        // Relies on the update listing items in the same order as the type 1
                        // batch; the AllData item at this index supplies title, unit and model.
                        GaugeData data1 = (GaugeData) this.AllData.get(index);
                        if (data1.getGraphic_model() != 1) {
                            if (data1.getGraphic_model() == 3) {
                                gaugeData.setTitle(data1.getTitle());
                                gaugeData.setUnit(data1.getUnit());
                                // this.gaugeData is the field, because the local gaugeData shadows
                                // it. Each counter gives the item's position among items of its
                                // model, so the k-th model-3 item always appends to gaugeData[k];
                                // the counters restart each batch while the lists keep growing.
                                arr(this.gaugeData, gaugeIndex).add(gaugeData);
                                gaugeIndex++;
                                continue;
                            }
                            if (data1.getGraphic_model() == 2) {
                                gaugeData.setTitle(data1.getTitle());
                                gaugeData.setUnit(data1.getUnit());
                                arr(this.waveData, waveIndex).add(gaugeData);
                                waveIndex++;
                                continue;
                            }
                            if (data1.getGraphic_model() == 0) {
                                gaugeData.setTitle(data1.getTitle());
                                gaugeData.setUnit(data1.getUnit());
                                arr(this.digitalData, digitalIndex).add(gaugeData);
                                digitalIndex++;
                                continue;
                            }
                            if (data1.getGraphic_model() == 4) {
                                gaugeData.setTitle(data1.getTitle());
                                gaugeData.setUnit(data1.getUnit());
                                arr(this.switchData, switchIndex).add(gaugeData);
                                switchIndex++;
                                continue;
                            }
                            if (data1.getGraphic_model() == 5) {
                                gaugeData.setTitle(data1.getTitle());
                                gaugeData.setUnit(data1.getUnit());
                                arr(this.switchData2, switchIndex2).add(gaugeData);
                                switchIndex2++;
                            }
                            continue;
                        }
                        // Model-1 values are also handed to the AllData item: as goal test value
                        // when it has no goal range, otherwise as min/max test value when it has
                        // no min/max range. They are then collected in panelData.
                        if (!data1.isHasGoalMaxMinValue()) {
                            data1.setGoalTestValue(gaugeData.getValue());
                        } else if (!data1.isHasMaxMinValue()) {
                            data1.setMaxMinValueTest(gaugeData.getValue());
                        }
                        target = this.panelData;
                    }
                    target.add(gaugeData);
                }
            }
            // Type 1 draws the new layout and starts its countdown; type 2 pushes the collected
            // values into the existing views.
            if (functionCode == 1) {
                updateDisplay(processDataBean.getArrTxtData());
                startCountdown(processDataBean.getTimeHexData());
            } else if (functionCode == 2) {
                if (this.panelData.size() != 0) {
                    // panelData and panelView are matched by index, both following the AllData
                    // order of model-1 items.
                    for (int index2 = 0; index2 < this.panelData.size(); index2++) {
                        View v = (View) this.panelView.get(index2);
                        if (v instanceof PanelView) {
                            ((PanelView) v).setCurrentValue(((GaugeData) this.panelData.get(index2)).getValue());
                        } else if (v instanceof TemperaturePanelView) {
                            ((TemperaturePanelView) v).setCurrentValue(((GaugeData) this.panelData.get(index2)).getValue());
                        }
                    }
                }
                if (this.mainGraphHelper != null) {
                    // The combined graph receives every channel's history, with the size of the
                    // first channel's list as the second argument.
                    this.mainGraphHelper.addSeriesData(this.digitalData, ((ArrayList) this.digitalData.get(0)).size());
                }
                // For each wave row, the value cell shows the newest value and the graph receives
                // that item's whole history.
                if (this.gararray.size() > 0) {
                    int size2 = this.gararray.size();
                    for (int index3 = 0; index3 < size2; index3++) {
                        ArrayList waves = (ArrayList) this.waveData.get(index3);
                        int number = waves.size();
                        TextView tv1 = (TextView) this.gaugesTitle.get(index3);
                        String waveValue = ((GaugeData) waves.get(number - 1)).getValueString();
                        setTextOnUi(tv1, waveValue);
                        GraphController wave = (GraphController) this.gararray.get(index3);
                        wave.addData((List) this.waveData.get(index3), ((ArrayList) this.waveData.get(index3)).size());
                    }
                }
                // For model 3 only the table value cells change; the k-th list in gaugeData
                // belongs to the k-th cell in textValueViews.
                if (this.textValueViews.size() > 0) {
                    int size3 = this.gaugeData.size();
                    for (int index4 = 0; index4 < size3; index4++) {
                        ArrayList gauges = (ArrayList) this.gaugeData.get(index4);
                        int N = gauges.size();
                        TextView tvtitle = (TextView) this.textValueViews.get(index4);
                        String gaugeValue = ((GaugeData) gauges.get(N - 1)).getValueString();
                        setTextOnUi(tvtitle, gaugeValue);
                    }
                }
                // Switch rows mirror the wave rows, using switchData, switchTitle and gararray2.
                if (this.gararray2.size() > 0) {
                    int size4 = this.gararray2.size();
                    int index5 = 0;
                    while (index5 < size4) {
                        ArrayList switches = (ArrayList) this.switchData.get(index5);
                        int number2 = switches.size();
                        TextView tv2 = (TextView) this.switchTitle.get(index5);
                        String switchValue = ((GaugeData) switches.get(number2 - 1)).getValueString();
                        setTextOnUi(tv2, switchValue);
                        GraphController wave2 = (GraphController) this.gararray2.get(index5);
                        wave2.addData((List) this.switchData.get(index5), ((ArrayList) this.switchData.get(index5)).size());
                        index5++;
                    }
                }
                // The second combined graph receives all model-5 histories the same way.
                if (this.mainGraphHelper2 != null) {
                    this.mainGraphHelper2.addSeriesData(this.switchData2, ((ArrayList) this.switchData2.get(0)).size());
                }
            }
        }
        // A back press since the last batch is cleared here, and "82" is sent once either way.
        if (this.isFinished) {
            this.isFinished = false;
            this.controller.sendBytes("82", new byte[0]);
            return;
        }
        this.controller.sendBytes("82", new byte[0]);
    }

    // the first nibble of the two bytes is the warning threshold, the remaining 12 bits the countdown seconds
    public final void startCountdown(String timeHex) {
        // timeHex must decode to at least two bytes. For example, "305A" gives 0x305A, so arg1 is
        // 3 and arg2 is 0x05A = 90 seconds.
        byte[] bytes = ByteHexHelper.hexStringToBytes(timeHex);
        int timeout = ((bytes[0] & 255) << 8) | (bytes[1] & 255);
        int timeout2 = (timeout & 61440) >> 12;
        int time = 4095 & timeout;
        Message message = this.handler.obtainMessage(4610, timeout2, time);
        message.sendToTarget();
    }

    @Override
    public final void rightTitleClickEvent(int rightIndex, View rightImg) {
        // Index 0 is the home button and any other index is the exit button, in the same order as
        // the drawables set in onActivityCreated.
        if (rightIndex == 0) {
            gotoHomePage();
        } else {
            exitDiag();
        }
    }

    /**
     * Sets the default red threshold to 3 and starts with no countdown and no pending back press.
     */
    public DataStreamFragment() {
        new ArrayList();
        this.timeDelay = 3;
        Integer.toString(241);
        Integer.toString(242);
        Integer.toString(243);
        Integer.toString(244);
        Integer.toString(245);
        Integer.toString(254);
        Integer.toString(255);
        this.countDown = 0;
        this.isFinished = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        DrawerController.getInstance().initDrawerLayout(getActivity());
        // Arguments take priority, and getBundle() is the fallback when none were set; the bundle
        // is replayed in onActivityCreated.
        this.bundle = getArguments();
        if (this.bundle == null) {
            this.bundle = getBundle();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager host is inflated here; initViews supplies its content.
        View viewpager = inflater.inflate(R.layout.layout_viewpager, container, false);
        this.pager = viewpager.findViewById(R.id.pager);
        return viewpager;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when the orientation has actually changed, then replays the last text
        // beans. AllData is still held, so updateDisplay can rebuild the gauges and graphs.
        if (this.orientation != newConfig.orientation) {
            initViews();
            if (this.TextData != null) {
                updateDisplay(this.TextData);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the screen stays open; the press only sets isFinished, and
        // presses that isFastClick reports as repeats do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFastClick(2000L, 12817)) {
                return true;
            }
            this.isFinished = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
