/*
 * Shows each data stream's recent history, a list of BasicDataStreamBean, as a grid cell with a
 * chart, a name and the latest value. updateData replaces the histories and gridOffset, the x
 * position of the newest sample, and skips updates that arrive within a second of the last one.
 * getView builds or reuses a GraphViewHolder and refills its chart only when gridOffset has moved
 * since that holder was last filled. ChartTouchHandler reports touches back through onItemClick
 * and setUpdatesPaused. In selectMode a click toggles up to four selected cells; otherwise it goes
 * to selectionListener.
 */
package app.report8;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import chart.ChartRenderer;
import renderer.ChartDataSet;
import app.datastream.ChartTouchHandler;
import app.datastream.GraphSelectionListener;
import app.diagnose.ui.DataStreamFlags;
import obd.report.TranslationResult;
import model.ChartSeries;
import app.evralix.DataStreamColors;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.ChartHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataStreamGraphAdapter extends BaseAdapter implements ChartTouchHandler.ChartTouchCallback {
    /**
     * Static and shared by all instances; when it equals UI_TYPE_DATA_STREAM_ALL_INFO_NEW, the
     * fill methods plot only samples flagged as valid graph data.
     */
    public static String dataStreamType = "";
    public final Context context;

    public final LayoutInflater inflater;
    /**
     * When true, updateData applies every call and skips the one-second throttle.
     */
    public boolean lockRefresh = false;

    public long lastUpdateTime;
    public ViewGroup.LayoutParams itemParams;
    /**
     * Forces getView to build a new holder for every cell and fillLabels to clear the existing y
     * labels.
     */
    public boolean resetLabels = false;

    public GraphSelectionListener selectionListener;
    public final ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public long gridOffset = 0;
    public ArrayList items = new ArrayList<>();
    /**
     * The last conversion type seen by updateData; a change lets the update through even within
     * one second.
     */
    public int unitType;
    /**
     * Cleared by setUpdatesPaused(true) to hold back notifyDataSetChanged; any click sets it
     * again.
     */
    public boolean updatesEnabled = true;
    public int itemWidth;
    public boolean touchable = false;
    public TranslationResult translator;
    public boolean selectMode = false;

    public DataStreamGraphAdapter(Context context, int width, int itemHeight) {
        this.context = context;
        this.itemWidth = width;
        this.inflater = LayoutInflater.from(context);
        this.itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
    }

    // Drops trailing characters (adding "...") until text plus suffix fits in maxWidth.
    public final String fitText(String text, String suffix, float maxWidth, Paint paint) {
        int length = text.length();
        int i = 0;
        String fitted = text;
        while (paint.measureText(fitted + suffix) > maxWidth && i < length) {
            i++;
            fitted = text.substring(0, length - i) + "...";
        }
        // If even one character plus "..." does not fit, the loop stops at i == length and the
        // result is "..." alone. An empty text also takes this branch, because length is 0.
        if (i == length) {
            fitted = "...";
        }
        return abbi.io.abbisdk.d0_2.concat(fitted, suffix);
    }

    /**
     * Plots a stream whose values are text. Each distinct value becomes a category on the y axis
     * through the holder's label map, and at most xGridRange of the newest samples are kept.
     */
    public final void fillLabels(GraphViewHolder myViewHolder, List<BasicDataStreamBean> list) {
        int xGridRange = myViewHolder.chartData.getXGridRange();
        long range = xGridRange;
        boolean scrolled = this.gridOffset > range;
        myViewHolder.chartSeries.clear();
        Map<String, Integer> yLabelMap = myViewHolder.chartData.getYLabelMap();
        if (this.resetLabels) {
            yLabelMap.clear();
        }
        // Once gridOffset exceeds the visible range, the x axis starts at gridOffset - range. For
        // example, with range 10, gridOffset 25 and 15 samples, start is 15 and i is 5, so samples
        // 5 to 14 land at x 15 to 24.
        int start = (int) (scrolled ? this.gridOffset - range : 0L);
        int size = list.size();
        int i = size > xGridRange ? size - xGridRange : 0;
        for (int i2 = i; i2 < list.size(); i2++) {
            if (!dataStreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW) || list.get(i2).isbGrapValidDataFor94Type()) {
                ChartHelper.addCategoryPoint(myViewHolder.chartSeries, yLabelMap, start + i2 - i, list.get(i2).getValue());
            }
        }
        ChartHelper.updateBarRange(myViewHolder.chartData, myViewHolder.chartSeries, this.gridOffset);
        myViewHolder.chartView.invalidate();
    }

    /**
     * Uses the same windowing as fillLabels but plots numeric values from getDbValue.
     */
    public final void fillValues(GraphViewHolder myViewHolder, List<BasicDataStreamBean> list) {
        int xGridRange = myViewHolder.chartData.getXGridRange();
        myViewHolder.chartSeries.clear();
        long range = xGridRange;
        int start = (int) (this.gridOffset > range ? this.gridOffset - range : 0L);
        int size = list.size();
        int i = size > xGridRange ? size - xGridRange : 0;
        for (int i2 = i; i2 < size; i2++) {
            if (!dataStreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW) || list.get(i2).isbGrapValidDataFor94Type()) {
                Double dbValue = list.get(i2).getDbValue();
                // NaN values are drawn as 0 so the line stays unbroken.
                if (dbValue.isNaN()) {
                    myViewHolder.chartSeries.add(start + i2 - i, 0.0d);
                } else {
                    myViewHolder.chartSeries.add(start + i2 - i, dbValue.doubleValue());
                }
            }
        }
        ChartHelper.updateChartRange(myViewHolder.chartData, myViewHolder.chartSeries, this.gridOffset);
        myViewHolder.chartView.invalidate();
    }

    @Override
    public final void onItemClick(View view) {
        // Any click resumes updates, including one that only toggles a selection.
        this.updatesEnabled = true;
        int i = ((GraphViewHolder) view.getTag()).position;
        if (this.selectMode) {
            if (this.selectedIndexes.contains(Integer.valueOf(i))) {
                this.selectedIndexes.remove(Integer.valueOf(i));
            } else if (this.selectedIndexes.size() == 4) {
                ToastUtils.show(this.context, R.string.graph_over_limit);
                return;
            } else {
                this.selectedIndexes.add(Integer.valueOf(i));
            }
            // Redraws the cells so their checkbox backgrounds match the new selection.
            notifyDataSetChanged();
            return;
        }
        GraphSelectionListener graphSelectionListener = this.selectionListener;
        // A locked listener receives no selections.
        if (!(graphSelectionListener == null || graphSelectionListener.locked)) {
            graphSelectionListener.onSelect(i);
        }
    }

    @Override
    public final void setUpdatesPaused(boolean paused) {
        this.updatesEnabled = !paused;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final List<BasicDataStreamBean> getItem(int position) {
        // Returns null for an empty list or a position past its size.
        if (this.items.size() < position || this.items.size() == 0) {
            return null;
        }
        return (List) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    public final void updateData(List<ArrayList<BasicDataStreamBean>> list, long offset) {
        if (!this.lockRefresh) {
            int conversionType = AppUtils.getConversionType(this.context);
            // Skip updates arriving less than a second apart while the conversion type is unchanged.
            if (this.lastUpdateTime != 0L && this.unitType == conversionType && System.currentTimeMillis() - this.lastUpdateTime < 1000L) {
                return;
            }
            // Records the new conversion type so the throttle resumes for later calls with that
            // type.
            if (this.unitType != conversionType) {
                this.unitType = conversionType;
            }
            this.lastUpdateTime = System.currentTimeMillis();
        }
        this.gridOffset = offset;
        this.items.clear();
        // Publishes the current conversion type in a static field on BasicDataStreamBean, which
        // all beans share.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(this.context);
        this.items.addAll(list);
        // The data is still stored while updates are paused or refreshSuspended is set; only the
        // redraw is deferred.
        if (this.updatesEnabled && !DataStreamFlags.refreshSuspended) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Any failure while building the cell falls back to the same centred placeholder message
        // used for an empty history.
        try {
            int childCount = viewGroup.getChildCount();
            List<BasicDataStreamBean> item = getItem(position);
            if (item != null && !item.isEmpty()) {
                // When position 0 comes with a recycled view and the parent already has children,
                // the view is returned unchanged, so repeated requests for the first cell are not
                // rebound.
                if (position != childCount && position == 0 && view != null) {
                    return view;
                }
                String title = item.get(item.size() - 1).getTitle();
                GraphViewHolder myViewHolder2;
                // A new view and holder are built when there is no recycled view, or it belongs to
                // another stream title or position, or it is not a RelativeLayout, or its height
                // differs from itemParams, or resetLabels is set.
                if (view != null && view.getTag() != null && (!((GraphViewHolder) view.getTag()).title.equals(title) || ((GraphViewHolder) view.getTag()).position != position) || view == null || !(view instanceof RelativeLayout) || this.resetLabels || view.getHeight() != this.itemParams.height) {
                    view = this.inflater.inflate(R.layout.item_grid_graph, viewGroup, false);
                    myViewHolder2 = new GraphViewHolder();
                    myViewHolder2.chartContainer = view.findViewById(R.id.chart);
                    myViewHolder2.nameView = view.findViewById(R.id.tv_name);
                    myViewHolder2.currentValueView = view.findViewById(R.id.tv_currentValue);
                    myViewHolder2.checkBox = view.findViewById(R.id.cb_list_select);
                    myViewHolder2.chartData = new ChartDataSet();
                    myViewHolder2.chartSeries = new ChartSeries(item.get(0).getTitle());
                    // In inline-value style the colour is chosen from the latest bean; otherwise
                    // it follows the cell position.
                    ChartHelper.initRenderer(myViewHolder2.chartData, GDApplication.inlineValueStyle ? DataStreamColors.assignPadStreamColor(item.get(item.size() - 1)) : DataStreamColors.getLineColor(position), this.context);
                    ChartRenderer chart = new ChartRenderer(myViewHolder2.chartData, myViewHolder2.chartSeries);
                    myViewHolder2.chartView = new DataStreamGraphicalView(this.context, chart);
                    myViewHolder2.chartContainer.addView(myViewHolder2.chartView, this.itemParams);
                    myViewHolder2.position = position;
                    view.setTag(myViewHolder2);
                    // The handler is attached only for touchable adapters and calls back into
                    // onItemClick and setUpdatesPaused.
                    if (this.touchable) {
                        ChartTouchHandler touchHandler = new ChartTouchHandler();
                        touchHandler.dataSet = myViewHolder2.chartData;
                        touchHandler.callback = this;
                        view.setOnTouchListener(touchHandler);
                    }
                } else {
                    myViewHolder2 = (GraphViewHolder) view.getTag();
                }
                // The checkbox shows checked for a selected cell, normal while fewer than four
                // cells are selected, and disabled once four are taken.
                if (this.selectMode) {
                    myViewHolder2.checkBox.setVisibility(View.VISIBLE);
                    if (this.selectedIndexes.contains(Integer.valueOf(position))) {
                        myViewHolder2.checkBox.setBackgroundResource(R.drawable.checkbox_red_cheched);
                    } else if (this.selectedIndexes.size() < 4) {
                        myViewHolder2.checkBox.setBackgroundResource(R.drawable.checkbox_red_normal);
                    } else {
                        myViewHolder2.checkBox.setBackgroundResource(R.drawable.checkbox_red_disable);
                    }
                } else {
                    View checkBoxView = myViewHolder2.checkBox;
                    if (checkBoxView != null) {
                        checkBoxView.setVisibility(View.GONE);
                    }
                }
                // A unit of exactly three spaces marks a numeric stream with no unit, which trims
                // to empty but must still be plotted as values.
                String unit = item.get(item.size() - 1).getUnit();
                boolean equals = unit.equals("   ");
                String unitText = unit.trim();
                if (unitText != null && !unitText.isEmpty()) {
                    unitText = "(" + unitText + ")";
                }
                TranslationResult translation = this.translator;
                // The translator's map, when present, replaces the raw title shown, keyed by the
                // latest bean's title.
                String displayName = (translation != null && translation.getMap() != null && this.translator.getMap().containsKey(item.get(item.size() - 1).getTitle()) ? this.translator.getMap().get(item.get(item.size() - 1).getTitle()) : item.get(item.size() - 1).getTitle()).trim();
                myViewHolder2.title = title;
                String nameText;
                // Inline style puts the value and unit after the name in one text view and hides
                // the separate value view.
                if (GDApplication.inlineValueStyle) {
                    nameText = fitText(displayName, " " + item.get(item.size() - 1).getValue() + unitText, (float) this.itemWidth, myViewHolder2.nameView.getPaint());
                    myViewHolder2.currentValueView.setVisibility(View.GONE);
                } else {
                    nameText = fitText(displayName, "", (float) this.itemWidth, myViewHolder2.nameView.getPaint());
                    String valueText = fitText(item.get(item.size() - 1).getValue(), unitText, (float) this.itemWidth, myViewHolder2.currentValueView.getPaint());
                    myViewHolder2.currentValueView.setText(valueText);
                }
                myViewHolder2.nameView.setText(nameText);
                // A new holder starts with lastOffset -1, so it is always filled once. Examples:
                // unit "" plots labels; "   " and "km/h", shown as "(km/h)", plot values.
                if (myViewHolder2.lastOffset != this.gridOffset) {
                    if (unitText.isEmpty() && !equals) {
                        fillLabels(myViewHolder2, item);
                    } else {
                        fillValues(myViewHolder2, item);
                    }
                }
                myViewHolder2.lastOffset = this.gridOffset;
                return view;
            }
            // A missing or empty history shows a centred placeholder message at the cell's size.
            TextView textView = new TextView(this.context);
            textView.setText(this.context.getText(R.string.custom_diaglog_message));
            textView.setWidth(this.itemWidth);
            textView.setHeight(this.itemParams.height);
            textView.setGravity(17);
            return textView;
        } catch (Exception e) {
            TextView textView2 = new TextView(this.context);
            textView2.setText(this.context.getText(R.string.custom_diaglog_message));
            textView2.setWidth(this.itemWidth);
            textView2.setHeight(this.itemParams.height);
            textView2.setGravity(17);
            return textView2;
        }
    }

    /**
     * Holds one cell's chart objects. Its title, position and lastOffset let getView decide
     * whether the cell can be reused and whether it needs a refill.
     */
    public final class GraphViewHolder {
        public ChartDataSet chartData;

        public ChartSeries chartSeries;
        public DataStreamGraphicalView chartView;

        public LinearLayout chartContainer;

        public TextView currentValueView;

        public TextView nameView;

        public TextView checkBox;

        public long lastOffset = -1;

        public int position = -1;

        public String title = "";

    }

}
