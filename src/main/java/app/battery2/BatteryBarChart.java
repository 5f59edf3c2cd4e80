package app.battery2;

import android.content.Context;
import android.graphics.Color;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

/**
 * A utility class to bind BarChart,for easy use。
 **/
public final class BatteryBarChart {
    /**
     * Binds one BarChart to a battery info list. Each list item becomes its own single-bar data
     * set.
     */
    public BarChart barChart;
    public ArrayList<FunctionBatteryInfoBean> dataList;
    public BarData barData;
    public boolean showValues;
    public boolean useLongFormat;
    /**
     * Bars are numbered from 1, so the default -1 never matches and no bar is marked.
     */
    public int selectedIndex = -1;

    public BatteryBarChart(Context context, BarChart barChart, ArrayList<FunctionBatteryInfoBean> infoBeanArrayList,
                           boolean useLongFormat, boolean showValues) {
        this.barChart = barChart;
        this.dataList = infoBeanArrayList;
        this.showValues = showValues;
        this.useLongFormat = useLongFormat;
        //set chart view of dynamically
        if (infoBeanArrayList.size() > 100) {
            // Only lists over 100 items reach this call. 300 items pass 1.5 as the first argument.
            barChart.zoom(infoBeanArrayList.size() / 200f, 0f, 0f, 0f);
        }
        //init data
        barData = new BarData();
        //set chart params
        //background color
        barChart.setBackgroundColor(-0x1);
        //draw grid background or not
        barChart.setDrawGridBackground(false);
        //is show shadow
        barChart.setDrawBarShadow(false);
        //is highlight the whole bar
        barChart.setHighlightFullBarEnabled(false);
        //is show border or not
        barChart.setDrawBorders(false);
        //enable or disable touch
        barChart.setTouchEnabled(true);
        //do drag enable or disable
        barChart.setDragEnabled(true);
        //is enable or unable zoom both
        barChart.setPinchZoom(true);
        //enable or disable dragging on the y axis
        barChart.setDragYEnabled(true);

        //render graph
        barChart.animateXY(1000, 1000);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAxisMinimum(0.8f);

        xAxis.setGranularity(1f);
        xAxis.setLabelCount(25);


        /**
         * 获取左侧Y轴
         */
        YAxis leftAxis = barChart.getAxisLeft();
        /**
         * 获取右侧Y轴
         */
        YAxis rightAxis = barChart.getAxisRight();
        /**
         * 设置右侧y轴不显示
         */
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);
        /**
         * 右面的y轴不显示
         */
        rightAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);
        //xAxis value formatter
        xAxis.setValueFormatter(new HashLabelFormatter());
        //left y axis formatter
        leftAxis.setValueFormatter(new DecimalAxisFormatter(this));

        Legend l = barChart.getLegend();//get legend style object
        l.setForm(Legend.LegendForm.LINE);//set label location
        l.setTextSize(11f);//set label text size
        l.setTextColor(Color.WHITE);//set label text color
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//set legend position
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//set the location of the label or other horizontal
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//set the location of the label or other vertical
        l.setDrawInside(false);//is need draw the tag in Chart
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);


        // Bars are built before setData, so the chart receives a filled data object.
        addBarEntries(context, dataList, useLongFormat);
        barData.setBarWidth(0.5f);
        barChart.setData(barData);
        /**
         * 刷新图表
         */
        barChart.invalidate();

        // The listener gets this instance, so it can read the chart's state.
        barChart.setOnChartValueSelectedListener(new ChartSelectionListener(BatteryBarChart.this));
    }

    /**
     * culcator data set
     */
    public final void addBarEntries(Context context, ArrayList<FunctionBatteryInfoBean> dataList, boolean isTwo) {

        // Appends to barData.i without clearing it. A second call would duplicate bars unless the
        // caller clears first, as refreshData does.
        for (int i = 0; i < dataList.size(); i++) {
            FunctionBatteryInfoBean rectangleBean = dataList.get(i);
            float val = 0;
            try {
                // A value that is not a number leaves the bar at 0 instead of aborting the loop.
                val = Float.parseFloat(rectangleBean.getValue(isTwo));
            } catch (NumberFormatException e) {

            }
            int barColor;
            if (rectangleBean.getRang_sta() == 0) {
                barColor = context.getResources().getColor(R.color.glossy_green);
            } else {
                barColor = context.getResources().getColor(R.color.orange_505);
            }
            // Max and min colours override the range colour. Max wins if both flags are set.
            if (rectangleBean.isMAXBean()) {
                barColor = context.getResources().getColor(R.color.red_700);
            } else if (rectangleBean.isMinBean()) {
                barColor = context.getResources().getColor(R.color.blue_708dd8);
            }
            BarData barDataSets = barData;
            // The x position is 1-based: item 0 sits at x = 1.
            int index = i + 1;
            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry(index, val));
            BarDataSet barDataSet = new BarDataSet(entries, "");
            // Clearing keeps exactly one colour per data set.
            barDataSet.setColor(barColor);
            barDataSet.setFormLineWidth(1.0f);
            barDataSet.setFormSize(1.0f);
            // Only the selected bar gets the value formatter; the others have j set to false.
            if (index == selectedIndex) {
                barDataSet.setDrawValues(true);
                barDataSet.setValueFormatter(new DecimalValueFormatter(this));
            } else {
                barDataSet.setDrawValues(false);
            }
            barDataSets.addDataSet(barDataSet);
        }
    }

    public final void refreshData(Context context, ArrayList<FunctionBatteryInfoBean> battery_special, boolean useLongFormat) {
        // Clears the old data sets first, because addBarEntries only appends.
        barData.getDataSets().clear();
        addBarEntries(context, battery_special, useLongFormat);
        barChart.setData(barData);
        barChart.invalidate();

    }


}
