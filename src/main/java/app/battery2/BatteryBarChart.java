package app.battery2;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.R;
import com.github.mikephil.charting.charts.BarChart;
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
    public cr.a_2 barData;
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
            barChart.r(infoBeanArrayList.size() / 200f, 0f, 0f, 0f);
        }
        //init data
        barData = new cr.a_2();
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
        TimeInterpolator interpolator = zq.b_2.a;
        zq.a_2 animator = barChart.u;
        // ObjectAnimator finds the "phaseY" and "phaseX" setters by name through reflection.
        // Renaming them on the animator class breaks the animation with no compile error.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animator, "phaseY", 0f, 1f);
        animatorY.setInterpolator(interpolator);
        animatorY.setDuration(1000);
        animatorY.addUpdateListener(animator.a);
        animatorY.start();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animator, "phaseX", 0f, 1f);
        animatorX.setInterpolator(interpolator);
        animatorX.setDuration(1000);
        animatorX.addUpdateListener(animator.a);
        animatorX.start();

        br.h_2 xAxis = barChart.getXAxis();
        xAxis.D = 2;
        xAxis.y = true;

        xAxis.A = 0.8f;
        // Depends on A being set just above, so these two lines must stay in this order.
        xAxis.B = Math.abs(xAxis.z - xAxis.A);

        xAxis.o = 1f;
        xAxis.p = true;
        xAxis.n = 25;
        xAxis.q = false;


        /**
         * 获取左侧Y轴
         */
        br.a_2 leftAxis = barChart.getAxisLeft();
        /**
         * 获取右侧Y轴
         */
        br.i_2 rightAxis = barChart.getAxisRight();
        /**
         * 设置右侧y轴不显示
         */
        leftAxis.s = false;
        rightAxis.s = false;
        /**
         * 右面的y轴不显示
         */
        rightAxis.a = false;

        xAxis.r = false;
        //xAxis value formatter
        xAxis.f = new HashLabelFormatter();
        //left y axis formatter
        leftAxis.f = new DecimalAxisFormatter(this);

        br.e_2 l = barChart.getLegend();//get legend style object
        l.l = 6;//set label location
        l.d_4 = jr.f_2.c(11f);//set label text size
        l.e = Color.WHITE;//set label text color
        l.h = 3;//set legend position
        l.g = 1;//set the location of the label or other horizontal
        l.i = 1;//set the location of the label or other vertical
        l.j = false;//is need draw the tag in Chart
        br.c_2 description = new br.c_2();
        description.f = "";
        barChart.setDescription(description);


        // Bars are built before setData, so the chart receives a filled data object.
        addBarEntries(context, dataList, useLongFormat);
        barData.j = 0.5f;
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
            cr.f_2 barDataSets = barData;
            // The x position is 1-based: item 0 sits at x = 1.
            int index = i + 1;
            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry(index, val));
            cr.d_2 barDataSet = new cr.b_2(entries);
            if (barDataSet.a == null) {
                barDataSet.a = new ArrayList<Integer>();
            }
            // Clearing keeps exactly one colour per data set.
            barDataSet.a.clear();
            barDataSet.a.add(barColor);
            barDataSet.i = 1.0f;
            barDataSet.h = 1.0f;
            // Only the selected bar gets the value formatter; the others have j set to false.
            if (index == selectedIndex) {
                barDataSet.j = true;
                barDataSet.f = new DecimalValueFormatter(this);
            } else {
                barDataSet.j = false;
            }
            barDataSets.a(barDataSet);
            barDataSets.i.add(barDataSet);
        }
    }

    public final void refreshData(Context context, ArrayList<FunctionBatteryInfoBean> battery_special, boolean useLongFormat) {
        // Clears the old data sets first, because addBarEntries only appends.
        barData.i.clear();
        addBarEntries(context, battery_special, useLongFormat);
        barChart.setData(barData);
        barChart.invalidate();

    }


}
