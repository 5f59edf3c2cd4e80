/*
 * Static helpers that set up and rescale chart renderers for data that keeps arriving.
 * initRenderer styles a ChartDataSet once and gives it an X grid range as wide as
 * DataStreamColors.getChartHeight(). The update methods are then called as new X values arrive;
 * they slide the X window over the latest grid range and choose Y bounds. The Y bounds use
 * calcTickStep, which picks a round step from the size of the data, and the shared static scale
 * and offset, which zoom and pan the Y window of every chart at once. clampOffset keeps the pan
 * inside the unzoomed span, and resetScale undoes both.
 */
package app.util5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.evralix.DataStreamColors;
import model.ChartSeries;
import renderer.ChartDataSet;
import renderer.ChartRenderer;
import chart.LineSeriesRenderer;
import chart.ScaledChartRenderer;

import java.text.NumberFormat;
import java.util.Map;

/**
 * 图表工具类
 */
public abstract class ChartHelper {

    /**
     * Y zoom divisor shared by every chart: the update methods divide the tick step by it, so
     * scale 2 shows half of the unzoomed Y span.
     */
    public static int scale = 1;
    /**
     * Y pan, counted in zoomed steps (tick / scale) and added to the centre of the window;
     * clampOffset limits it to ±(scale−1)·3.
     */
    public static int offset = 0;
    /**
     * Written by clampOffset as (scale−1)·3, the largest offset allowed for the current scale.
     */
    public static int upperBound;
    /**
     * Written by clampOffset as −(scale−1)·3, the smallest offset allowed for the current scale.
     */
    public static int lowerBound;


    /**
     * Applies the common look to a renderer: sizes, margins and colours come from integer
     * resources, and label colours follow the dark theme. Each call also adds one more
     * LineSeriesRenderer in the given colour, so calling it twice on the same renderer leaves two
     * series renderers.
     */
    public static void initRenderer(ChartDataSet mRenderer, int color, Context context) {
        mRenderer.setInScroll(true);
        mRenderer.setAntialiasing(true);
        mRenderer.setBackgroundColor(Color.TRANSPARENT);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setAxisTitleTextSize(context.getResources().getInteger(R.integer.grap_AxisTitleTextSize));
        mRenderer.setChartTitleTextSize(context.getResources().getInteger(R.integer.grap_ChartTitleTextSize));
        mRenderer.setLabelsTextSize(context.getResources().getInteger(R.integer.grap_LabelsTextSize));
        // Margins are read in top, left, bottom, right order.
        mRenderer.setMargins(new int[]{
                context.getResources().getInteger(R.integer.grap_Margins_top),
                context.getResources().getInteger(R.integer.grap_Margins_left),
                context.getResources().getInteger(R.integer.grap_Margins_bottom),
                context.getResources().getInteger(R.integer.grap_Margins_right)});
        mRenderer.setShowGrid(true);
        mRenderer.setGridColor(Color.argb(context.getResources().getInteger(R.integer.graph_grid_alpha),
                context.getResources().getInteger(R.integer.graph_grid_red),
                context.getResources().getInteger(R.integer.graph_grid_green),
                context.getResources().getInteger(R.integer.graph_grid_blue)));
        mRenderer.setAxesColor(Color.argb(context.getResources().getInteger(R.integer.graph_axes_alpha),
                context.getResources().getInteger(R.integer.graph_axes_red),
                context.getResources().getInteger(R.integer.graph_axes_green),
                context.getResources().getInteger(R.integer.graph_axes_blue)));
        if (GDApplication.isDarkTheme) {
            mRenderer.setLabelsColor(Color.WHITE);
            mRenderer.setXLabelsColor(Color.WHITE);
            mRenderer.setYLabelsColor(Color.WHITE);
        } else {
            mRenderer.setLabelsColor(Color.BLACK);
            mRenderer.setXLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_XLables_alpha),
                    context.getResources().getInteger(R.integer.graph_XLables_red),
                    context.getResources().getInteger(R.integer.graph_XLables_green),
                    context.getResources().getInteger(R.integer.graph_XLables_blue)));
            mRenderer.setYLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_YLables_alpha),
                    context.getResources().getInteger(R.integer.graph_YLables_red),
                    context.getResources().getInteger(R.integer.graph_YLables_green),
                    context.getResources().getInteger(R.integer.graph_YLables_blue)));
        }
        mRenderer.setYLabelsPadding(3);
        mRenderer.setShowTickMarks(false);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setYLabels(6);
        mRenderer.setYInnerLabels(5);
        mRenderer.setYLabelsAngle(0);
        // Y labels are printed without digit grouping, e.g. 12000 with no group separator.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setGroupingUsed(false);
        mRenderer.setYLabelFormat(formatter);
        // A separate formatter rounds X labels to whole numbers without changing the Y formatter
        // set above.
        formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        mRenderer.setXLabelFormat(formatter);
        if (DataStreamColors.isLargeScreen) {
            mRenderer.setXLabels(12);
            mRenderer.setXLabelsShowSec(true);
        } else {
            mRenderer.setXLabels(9);
        }
        // Labels tilt 60 degrees in landscape and 30 in portrait.
        float dataRow_angle = MainActivity.isLandscape ? 60f : 30f;
        mRenderer.setXLabelsAngle(dataRow_angle);
        // The X window starts at 0..getChartHeight() and the grid range is set to that same width;
        // updateBarRange, updateLineRange, updateChartRange and zoomOut all read this grid range
        // back.
        mRenderer.setXAxisMin(0);
        mRenderer.setXAxisMax(DataStreamColors.getChartHeight());
        mRenderer.setXGridRange(DataStreamColors.getChartHeight());
        mRenderer.setPointSize(3);
        mRenderer.setShowLegend(false);

        LineSeriesRenderer r = new LineSeriesRenderer();
        r.setColor(color);
        r.setLineWidth(3);
        r.setDisplayChartValues(false);
        r.setFillPoints(false);
        mRenderer.addSeriesRenderer(r);
    }

    /**
     * Moves the X window so it ends at dataRow once dataRow passes the grid range. It sets Y to
     * 0..count·6, where count = ceil(maxY / 6) capped at 10. Example: range 300 and dataRow 500
     * give X 200..500. maxY 20 gives count 4 and Y 0..24. maxY 100 is capped at count 10 and Y
     * 0..60, so values above 60 lie outside the axis.
     */
    public static void updateBarRange(ChartDataSet mRenderer, ChartSeries series, long dataRow) {
        int range = mRenderer.getXGridRange();
        if (dataRow > range) {
            mRenderer.setXAxisMin(dataRow - range);
            mRenderer.setXAxisMax(dataRow);
        } else {
            mRenderer.setXAxisMin(0);
            mRenderer.setXAxisMax(range);
        }

        // The cast truncates, so a maxY of 6.9 counts as 6 and gives Y 0..6.
        int num = (int) series.getMaxY();
        int remainder = num % 6;
        int count = num / 6;
        if (remainder > 0) {
            count++;
        }
        if (count > 10) {
            count = 10;
        }
        mRenderer.setYInnerLabels(count);

        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(count * 6);
    }

    /**
     * Same computation as updateBarRange, with renderId passed to every axis setter; the X grid
     * range is read without an id.
     */
    public static void updateLineRange(ScaledChartRenderer mRenderer, ChartSeries series, long dataRow, int renderId) {
        int range = mRenderer.getXGridRange();
        if (dataRow > range) {
            mRenderer.setXAxisMin(dataRow - range, renderId);
            mRenderer.setXAxisMax(dataRow, renderId);
        } else {
            mRenderer.setXAxisMin(0, renderId);
            mRenderer.setXAxisMax(range, renderId);
        }

        int num = (int) series.getMaxY();
        int remainder = num % 6;
        int count = num / 6;
        if (remainder > 0) {
            count++;
        }
        if (count > 10) {
            count = 10;
        }
        mRenderer.setYInnerLabels(count, renderId);

        mRenderer.setYAxisMin(0, renderId);
        mRenderer.setYAxisMax(count * 6, renderId);
    }

    /**
     * 放大曲线
     */
    public static void zoomOut(View view, ChartRenderer mRenderer) {
        boolean isLargeScreen = DataStreamColors.isLargeScreen;
        // Halves the X grid range only while it exceeds 90, so repeated calls go 400, 200, 100, 50
        // and then stop; the update methods pick up the new range when they next set the X window.
        int range = mRenderer.getXGridRange();
        if (range > 90) {
            mRenderer.setXGridRange(range / 2);
            if (mRenderer instanceof ScaledChartRenderer) {
                // range still holds the value before halving: if it was below the chart height the
                // renderer gets 12 X labels on large screens and 9 otherwise; if not, it gets 24
                // or 18.
                if (range < DataStreamColors.getChartHeight()) {
                    ((ScaledChartRenderer) mRenderer).setXLabels(isLargeScreen ? 12 : 9);
                } else {
                    ((ScaledChartRenderer) mRenderer).setXLabels(isLargeScreen ? 24 : 18);
                }
            }
        }
        // The view is redrawn even when no zoom took place.
        view.invalidate();
    }

    /**
     * Plots a text value as a number. Each new string gets the next index, starting at 1, and a
     * repeated string reuses its index, e.g. ON, OFF, ON plot as 1, 2, 1. indexMap has to persist
     * across calls for one series, and the indices stay distinct when every entry was added here.
     */
    public static void addCategoryPoint(ChartSeries series, Map<String, Integer> indexMap, double x, String y) {
        double index;
        if (!indexMap.containsKey(y)) {
            index = indexMap.size() + 1;
            indexMap.put(y, (int) index);
        } else {
            index = indexMap.get(y);
        }
        series.add(x, index);
    }

    /**
     * 根据显示范围最大值计算坐标轴间隔长度
     */
    public static double calcTickStep(double minVal, double maxVal) {
        // Within each decade, a value above 6·10^k and below 15·10^k gets step 2.5·10^k, a value
        // below 30·10^k gets 5·10^k, and a larger one gets 10^(k+1); values above 6·10^8 use the
        // same pattern and top out at 10^9. The exceptions are 60..600, which uses 30, 50 or 100,
        // and 6..60, which uses 5, 10 or 20. Example: maxVal 100 with minVal 0 falls below 180 and
        // gives 30.
        double step;
        // Only data with a positive max and no negative min is sized by maxVal alone; every other
        // case, including all-zero data, is sized by the total span |maxVal| + |minVal|.
        if (maxVal > 0 && minVal >= 0) {
            if (maxVal > Math.pow(10, 8) * 6) {
                if (maxVal < Math.pow(10, 8) * 15) {
                    step = 25 * Math.pow(10, 7);
                } else if (maxVal < Math.pow(10, 8) * 30) {
                    step = 5 * Math.pow(10, 8);
                } else {
                    step = 1 * Math.pow(10, 9);
                }
            } else if (maxVal > Math.pow(10, 7) * 6) {
                if (maxVal < Math.pow(10, 7) * 15) {
                    step = 25 * Math.pow(10, 6);
                } else if (maxVal < Math.pow(10, 7) * 30) {
                    step = 5 * Math.pow(10, 7);
                } else {
                    step = 1 * Math.pow(10, 8);
                }
            } else if (maxVal > Math.pow(10, 6) * 6) {
                if (maxVal < Math.pow(10, 6) * 15) {
                    step = 25 * Math.pow(10, 5);
                } else if (maxVal < Math.pow(10, 6) * 30) {
                    step = 5 * Math.pow(10, 6);
                } else {
                    step = 1 * Math.pow(10, 7);
                }
            } else if (maxVal > Math.pow(10, 5) * 6) {
                if (maxVal < Math.pow(10, 5) * 15) {
                    step = 25 * Math.pow(10, 4);
                } else if (maxVal < Math.pow(10, 5) * 30) {
                    step = 5 * Math.pow(10, 5);
                } else {
                    step = 1 * Math.pow(10, 6);
                }
            } else if (maxVal > 60000) {
                if (maxVal < 150000) {
                    step = 25000;
                } else if (maxVal < 300000) {
                    step = 50000;
                } else {
                    step = 100000;
                }
            } else if (maxVal > 6000) {
                if (maxVal < 15000) {
                    step = 2500;
                } else if (maxVal < 30000) {
                    step = 5000;
                } else {
                    step = 10000;
                }
            } else if (maxVal > 600) {
                // In this band maxVal is above 600 and at most 6000, so 3000 up to 5000 gets 1000
                // and 5000..6000 gets 1250.
                if (maxVal < 1500) {
                    step = 250;
                } else if (maxVal < 3000) {
                    step = 500;
                } else if (maxVal < 5000 || maxVal >= 7500) {
                    step = 1000;
                } else {
                    step = 1250;
                }
            } else if (maxVal > 60) {
                if (maxVal < 180) {
                    step = 30;
                } else if (maxVal < 300) {
                    step = 50;
                } else {
                    step = 100;
                }
            } else if (maxVal > 6) {
                if (maxVal < 30) {
                    step = 5;
                } else if (maxVal < 60) {
                    step = 10;
                } else {
                    step = 20;
                }
            } else if (maxVal < 6) {
                if (maxVal <= 1) {
                    step = 0.2;
                } else if (maxVal <= 2) {
                    step = 0.4;
                } else if (maxVal <= 4) {
                    step = 0.8;
                } else {
                    step = 1;
                }
            } else {
                step = 1;
            }
        } else {
            // Span of data that reaches below zero. Example: minVal −10 and maxVal 20 give 30 and
            // step 10, while all-zero data gives 0 and step 0.2.
            double abs = Math.abs(Math.abs(maxVal) + Math.abs(minVal));
            if (abs > Math.pow(10, 8) * 6) {
                if (abs < Math.pow(10, 8) * 15) {
                    step = 25 * Math.pow(10, 7);
                } else if (abs < Math.pow(10, 8) * 30) {
                    step = 5 * Math.pow(10, 8);
                } else {
                    step = 1 * Math.pow(10, 9);
                }
            } else if (abs > Math.pow(10, 7) * 6) {
                if (abs < Math.pow(10, 7) * 15) {
                    step = 25 * Math.pow(10, 6);
                } else if (abs < Math.pow(10, 7) * 30) {
                    step = 5 * Math.pow(10, 7);
                } else {
                    step = 1 * Math.pow(10, 8);
                }
            } else if (abs > 6000000) {
                if (abs < 15000000) {
                    step = 2500000;
                } else if (abs < 30000000) {
                    step = 5000000;
                } else {
                    step = 10000000;
                }
            } else if (abs > 600000) {
                if (abs < 1500000) {
                    step = 250000;
                } else if (abs < 3000000) {
                    step = 500000;
                } else {
                    step = 1000000;
                }
            } else if (abs > 60000) {
                if (abs < 150000) {
                    step = 25000;
                } else if (abs < 300000) {
                    step = 50000;
                } else {
                    step = 100000;
                }
            } else if (abs > 6000) {
                if (abs < 15000) {
                    step = 2500;
                } else if (abs < 30000) {
                    step = 5000;
                } else {
                    step = 10000;
                }
            } else if (abs > 600) {
                if (abs < 1500) {
                    step = 250;
                } else if (abs < 3000) {
                    step = 500;
                } else if (maxVal <= 5000 || abs >= 7500) {
                    step = 1000;
                } else {
                    step = 1250;
                }
            } else if (abs > 60) {
                if (abs < 180) {
                    step = 30;
                } else if (abs < 300) {
                    step = 50;
                } else {
                    step = 100;
                }
            } else if (abs > 6) {
                if (abs < 30) {
                    step = 5;
                } else if (abs < 60) {
                    step = 10;
                } else {
                    step = 20;
                }
            } else if (abs < 6) {
                if (abs <= 1) {
                    step = 0.2;
                } else if (abs <= 2) {
                    step = 0.4;
                } else if (abs <= 4) {
                    step = 0.8;
                } else {
                    step = 1;
                }
            } else {
                step = 1;
            }
        }
        return step;
    }

    /**
     * 根据当前坐标轴范围最大最小值
     * 计算轴标签间隔和偏移
     */
    public static void updateChartRange(ChartDataSet mRenderer, ChartSeries series, long dataRow) {
        // Holds the series lock while reading minY and maxY and setting the axes, so code that
        // also synchronizes on the series cannot change it in between.
        synchronized (series) {
            int range = mRenderer.getXGridRange();
            double minY = series.getMinY();
            double maxY = series.getMaxY();
            if (dataRow > range) {
                mRenderer.setXAxisMin(dataRow - range);
                mRenderer.setXAxisMax(dataRow);
            } else {
                mRenderer.setXAxisMin(0);
                mRenderer.setXAxisMax(range);
            }

            // tick is the unzoomed step, and six ticks from 0 form the full non-negative span.
            // step is the zoomed step and range2 is half the visible height (three zoomed steps).
            // range3 is the centre: the unzoomed midpoint 3·tick, moved by offset zoomed steps.
            double tick = calcTickStep(minY, maxY);
            double step = tick / scale;
            double range2 = step * 3;
            double step2 = tick * 3;
            double range3 = step2 + step * offset;
            double rounded_min;
            double rounded_max;
            // Example with minY 0 and maxY 100 (tick 30): scale 1 and offset 0 give 0..180. Scale
            // 2 gives step 15 and 45..135. Offset 3, the clampOffset limit for scale 2, moves it
            // to 90..180, and offset −3 moves it to 0..90.
            if (maxY >= 0 && minY >= 0) {
                // 均为非负
                mRenderer.setYAxisMin(range3 - range2);
                mRenderer.setYAxisMax(range3 + range2);
            } else {
                // Finds the smallest i with |minY| ≤ i·tick, puts the bottom at −i·tick and the
                // top six ticks higher. If maxY is still above the top, it widens the span by
                // three ticks each way. Example: minY −10 and maxY 20 (tick 10) give −10..50. minY
                // −1 and maxY 170 (tick 30) give −30..150, which widens to −120..240.
                rounded_min = 0;
                rounded_max = 0;
                for (int i = 0; i <= 6; i++) {
                    if (Math.abs(minY) <= tick * i) {
                        rounded_min = -tick * i;
                        rounded_max = rounded_min + tick * 6;
                        if (rounded_max < maxY) {
                            rounded_max += step2;
                            rounded_min -= step2;
                        }
                        break;
                    }
                }
                // unit is tick, or 2·tick after widening; scale and offset then zoom and pan
                // around the span's midpoint as in the non-negative case. For −120..240, unit is
                // 60 and the midpoint is 60, so scale 1 gives −120..240 back.
                double unit = (rounded_max - rounded_min) / 6;
                range2 = unit / scale * 3;
                range3 = offset * (unit / scale) + (unit * 3 + rounded_min);
                mRenderer.setYAxisMin(range3 - range2);
                mRenderer.setYAxisMax(range3 + range2);
            }
            // The inner Y label count stays at five, whatever the zoom.
            mRenderer.setYInnerLabels(5);
        }
    }


    /**
     * Same Y windowing as updateChartRange for one renderId of a ScaledChartRenderer, with
     * currXVal as the latest X value; it locks the renderer rather than the series and leaves the
     * inner label count unchanged.
     */
    public static void updateChartRangeForSeries(ScaledChartRenderer scaledChartRenderer, ChartSeries series, double currXVal, int renderId) {
        synchronized (scaledChartRenderer) {
            int range = scaledChartRenderer.getXGridRange();
            double minY = series.getMinY();
            double maxY = series.getMaxY();
            if (currXVal > range) {
                scaledChartRenderer.setXAxisMin(currXVal - range, renderId);
                scaledChartRenderer.setXAxisMax(currXVal, renderId);
            } else {
                scaledChartRenderer.setXAxisMin(0, renderId);
                scaledChartRenderer.setXAxisMax(range, renderId);
            }

            double tick = calcTickStep(minY, maxY);
            double step = tick / scale;
            double range2 = step * 3;
            double step2 = tick * 3;
            double range3 = step2 + step * offset;
            double rounded_min;
            double rounded_max;
            if (maxY >= 0 && minY >= 0) {
                // 均为非负
                scaledChartRenderer.setYAxisMin(range3 - range2, renderId);
                scaledChartRenderer.setYAxisMax(range3 + range2, renderId);
            } else {
                rounded_min = 0;
                rounded_max = 0;
                for (int i = 0; i <= 6; i++) {
                    if (Math.abs(minY) <= tick * i) {
                        rounded_min = -tick * i;
                        rounded_max = rounded_min + tick * 6;
                        if (rounded_max < maxY) {
                            rounded_max += step2;
                            rounded_min -= step2;
                        }
                        break;
                    }
                }
                double unit = (rounded_max - rounded_min) / 6;
                range2 = unit / scale * 3;
                range3 = offset * (unit / scale) + (unit * 3 + rounded_min);
                scaledChartRenderer.setYAxisMin(range3 - range2, renderId);
                scaledChartRenderer.setYAxisMax(range3 + range2, renderId);
            }
        }
    }


    /**
     * On the next update call, every chart returns to the unzoomed, unpanned window, e.g.
     * 0..6·tick for non-negative data.
     */
    public static void resetScale() {
        scale = 1;
        offset = 0;
    }

    /**
     * Recomputes the pan limits for the current scale and pulls offset back inside them: scale 1
     * allows only 0, scale 2 allows −3..3 and scale 4 allows −9..9. With these limits, the zoomed
     * window's edge can reach but not cross the unzoomed 0..6·tick span.
     */
    public static void clampOffset() {
        lowerBound = -(scale - 1) * 3;
        upperBound = (scale - 1) * 3;
        if (offset < lowerBound)
            offset = lowerBound;
        if (offset > upperBound)
            offset = upperBound;
    }
}
