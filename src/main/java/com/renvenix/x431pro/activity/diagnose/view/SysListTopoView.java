/*
 * Draws a vehicle-system topology on a Canvas: a root box at the left, up to two second-level
 * boxes, a vertical trunk, and one colour-coded branch per group whose boxes alternate above and
 * below a horizontal line and wrap into rows of itemsPerRow. The constructor runs sortGroups,
 * computeScale, getBmp, loadSizes, initPaints and computeTotalHeight in that order, because each
 * step reads fields an earlier one sets. dispatchTouchEvent records the press point and turns a
 * short, still press into the clicked flag, while onTouchEvent turns vertical drags into a clamped
 * scrollOffset. Taps are resolved inside onDraw: each box and group checkbox tests downX/downY
 * against its own rectangle, and the first hit consumes clicked and calls the listener or opens
 * the DTC drawer. ScanAnimTask bumps scanTick on the UI thread so systems being scanned show a
 * sliding highlight.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.n0_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.util5.NetworkUtils;
import topology.SysListChoiceListener;
import app.diagnose.ui.SysListTopFragment;
import app.diagnose.ui.SystemDtcDrawerFragment;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统列表拓扑视图
 *
 * SysListTopoView 重写了 Android 的 View，在 Canvas 上绘制车辆系统的拓扑结构图：
 *     一二级系统之间画树状连接线
 *     各分组的连接线使用该组的颜色
 *     每个系统框右上角画出红色的 DTC（故障码）数量气泡
 *     正在扫描的系统显示滚动推进的动画效果
 */
public class SysListTopoView extends View {

    /**
     * Must be an Activity, because ScanAnimTask casts it to post its redraw with runOnUiThread.
     */
    public Context context;

    /**
     * Refreshed from getHeight() on every onDraw; onTouchEvent uses it to clamp scrolling.
     */
    public int viewHeight = 0;

    public boolean mainEngine;//为true且总行数不超过3时上下居中
    public float scale = 1.6f;//缩小倍数，尺寸都除以该值
    public Paint fillPaint; //填充
    public Paint borderPaint;//边框
    public Paint highlightPaint;//高光的
    public Paint linePaint;//连线
    public Paint textPaint;//文字
    public Paint outlinePaint;
    public float textSizeBase; //基础字体大小
    public Timer timer;
    public ScanAnimTask scanTask;
    public int scanTick = 0;//扫描动画的计数

    public float topMargin; // 距离顶部的距离
    public float boxWidth;//连线的水平间距
    public float spacing; // 分组标签区的宽度
    public float verticalGap; // 竖直方向的间距
    public float itemWidth;
    public float itemHeight;
    public float obdWidth;
    public float obdHeight;

    public Bitmap unselectBmp;
    public Bitmap selectBmp;
    public Bitmap adasNoScanBmp;
    public Bitmap adasScannedBmp;
    public Bitmap unselectBox; //处理后的
    public Bitmap selectBox;
    public float labelHeight;

    /**
     * Maps a bean's scan status to its box fill colour; drawSystemBox unboxes the lookup, so every
     * status that can occur needs an entry.
     */
    public final HashMap<Integer, Integer> colorMap;
    /**
     * Maps each group key to its branch and label colour; onDraw unboxes the lookup, so a group
     * key with no entry throws.
     */
    public final Map<Integer, Integer> colorValues;

    public final BasicSysListTopSystemInfoBean rootBean;
    /**
     * Second-level systems: with none the trunk hangs off the root, with one it is drawn inline,
     * and with two or more only the first two are drawn.
     */
    public ArrayList<BasicSysListTopSystemInfoBean> childBeans;
    public BasicSysListTopSystemInfoBean selectedBean;
    /**
     * Map.Entry list of group key to member list, sorted largest group first by sortGroups; onDraw
     * and computeTotalHeight both walk it in this order.
     */
    public ArrayList groupEntries;
    /**
     * 全局触摸状态。0为没有点击状态，1为按下状态。
     */
    public int touchState = 0;
    /**
     * Bottom of the drawn content, rebuilt on every onDraw and used as the scroll limit.
     */
    public int maxY = 0;//y轴最后是字已经结束位置

    /**
     * Vertical shift added to every drawn y; it stays between viewHeight - maxY and 0 once
     * onTouchEvent clamps it.
     */
    public float scrollOffset = 0;
    /**
     * Offset at the end of the last drag, so the next drag continues from there instead of jumping
     * back.
     */
    public float lastScrollOffset = 0;
    /**
     * Press position. Draw-time hit tests read it, so it still holds the last press after the
     * finger lifts.
     */
    public float downX, downY = 0;
    public long downTime = 0;
    /**
     * Set once the finger drifts more than 20 px from the press point; draw-time hit tests ignore
     * presses that moved.
     */
    public boolean moved = false;//移动
    /**
     * Set on a short, still release and cleared by whichever draw-time hit test acts on it, so one
     * tap fires at most one action.
     */
    public boolean clicked = false;//点击事件

    /**
     * Cast to SysListChoiceListener wherever it is used, so a listener of any other type throws on
     * the first tap.
     */
    public OnChoiceListener choiceListener = null; //点击事件
    public boolean showChoice = false; // 是否显示选择框
    public float totalHeight; //总共的高度
    public float rowHeight; //每行高度
    /**
     * Row total from computeTotalHeight; onDraw only centres vertically in main-engine mode when
     * it is 3 or less.
     */
    public int rowCount; //行数

    public int firstGroupSize = 0; //第一组的系统个数
    /**
     * Static, so every instance reads the value set by the most recently constructed view.
     */
    public static int itemsPerRow; //每一行可以放几个

    /**
     * Groups must each hold at least one bean, since onDraw reads group.get(0) for the label and
     * checkbox colour.
     */
    public SysListTopoView(Context context,
                           BasicSysListTopSystemInfoBean rootBean,
                           ArrayList<BasicSysListTopSystemInfoBean> childBeans,
                           HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> groups,
                           HashMap<Integer, Integer> colorMap, Map<Integer, Integer> colorValues) {
        super(context);
        this.context = context;
        this.rootBean = rootBean;
        // Must come first: computeScale reads groupEntries and firstGroupSize, and
        // computeTotalHeight walks groupEntries.
        sortGroups(groups);
        this.childBeans = childBeans;
        // Sets scale and itemsPerRow, which loadSizes and computeTotalHeight depend on.
        computeScale();
        this.colorMap = colorMap;
        this.colorValues = colorValues;
        getBmp();
        loadSizes();
        initPaints();
        computeTotalHeight();
    }

    /**
     * Starts with a column count from screen class and settings, then picks scale from how big the
     * largest group is. Example: large screen, not narrow or compact, one or more children, no
     * left setting gives 6-1 = 5 columns and a first-row limit of 10. With 8 in the largest group,
     * scale is 1 and itemsPerRow 10. With 15, if the second group has more than 10 items, scale is
     * 1.3 and itemsPerRow 14; otherwise scale is 1.1 and itemsPerRow 12. With 21 or more, scale is
     * 1.5 and itemsPerRow 16.
     */
    public final void computeScale() {
        boolean isPhoneDataStream = NetworkUtils.isLargeScreen(this.context) ||
                GDApplication.tenantSwitchTwo;
        int columns = isPhoneDataStream ? 6 : 5;
        if (NetworkUtils.isNarrowScreen() || NetworkUtils.isCompactScreen()) columns--;
        // Children take a column of width, so one column fewer is left for group rows.
        if (childBeans.size() > 0) columns--;
        if(PreferenceHelper.getInstance(this.context).getBoolean("systop_left",false)){
            columns --;
        }
        int firstRowLimit = columns * 2; // 每列一行2个
        if (firstGroupSize < firstRowLimit + 1) {
            scale = 1f;
        } else if (firstGroupSize < columns * 4 + 1) {
            // Entries are sorted in descending order, so index 1 is the second-largest group; the
            // size check first stops get(1) from running when there is only one group.
            if (groupEntries.size()>1&& ((ArrayList<BasicSysListTopSystemInfoBean>) ((Map.Entry) groupEntries.get(1)).getValue()).size() > firstRowLimit) {
                scale = 1.3f; columns+=2;
            } else {
                scale = 1.1f;
                if (NetworkUtils.isNarrowScreen() || NetworkUtils.isCompactScreen())
                    scale = 1.2f;
                columns+=1;
            }
        } else {
            scale = 1.5f; columns+=3;
        }
        itemsPerRow = columns*2;
    }

    /**
     * The cast assumes each of the four drawables is a BitmapDrawable; any other drawable type
     * throws ClassCastException.
     */
    private void getBmp() {
        Drawable unselectDrawable = getResources().getDrawable(R.drawable.sys_top_view_unselect);
        unselectBmp = ((BitmapDrawable) unselectDrawable).getBitmap();

        Drawable selectDrawable = getResources().getDrawable(R.drawable.sys_top_view_select);
        selectBmp = ((BitmapDrawable) selectDrawable).getBitmap();

        Drawable adasNoScanDrawable = getResources().getDrawable(R.drawable.sys_top_view_adas_no_scan);
        adasNoScanBmp = ((BitmapDrawable) adasNoScanDrawable).getBitmap();

        Drawable adasScannedDrawable = getResources().getDrawable(R.drawable.sys_top_view_adas_scanned);
        adasScannedBmp = ((BitmapDrawable) adasScannedDrawable).getBitmap();
    }

    //根据每组系统的个数进行排序 (Map数据结构)
    public final void sortGroups(HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> groups) {
        // A copy of the entry set, so sorting does not touch the caller's map.
        groupEntries = new ArrayList(groups.entrySet());
        Collections.sort(groupEntries, new GroupSortComparator());
        if (groupEntries != null && groupEntries.size() > 0) {
            // After the descending sort, entry 0 holds the largest group, whose size drives
            // computeScale.
            Map.Entry entry = (Map.Entry) groupEntries.get(0);
            ArrayList<BasicSysListTopSystemInfoBean> firstGroupItems = (ArrayList) entry.getValue();
            firstGroupSize = firstGroupItems.size();
        }
    }

    //按组内系统个数从多到少排序
    static final class GroupSortComparator implements Comparator<Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>>> {
        /**
         * Equal sizes compare as 0, and Collections.sort is stable, so groups of the same size
         * keep the map's iteration order.
         */
        @Override
        public int compare(Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> first,
                           Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> second) {
            return Integer.compare(second.getValue().size(), first.getValue().size());
        }
    }

    public final void loadSizes() {
        // topMargin is the only size not divided by scale, so it stays the same at every zoom
        // level.
        topMargin = n0_2.toPixels(context, 2, 20);
        boxWidth = n0_2.toPixels(context, 1, 80) / scale;
        spacing = n0_2.toPixels(context, 1, 90) / scale;
        verticalGap = n0_2.toPixels(context, 1, 20) / scale;
        itemWidth = n0_2.toPixels(context, 1, 120) / scale;
        itemHeight = n0_2.toPixels(context, 1, 30) / scale;
        obdWidth = n0_2.toPixels(context, 1, 60) / scale;
        obdHeight = n0_2.toPixels(context, 1, 60) / scale;
        labelHeight = n0_2.toPixels(context, 1, 40) / scale;

        // The scaled selectBox size sets the checkbox hit areas, the label position and the DTC
        // badge radius, so it has to exist before the first draw.
        selectBox = scaleBitmap(selectBmp, selectBmp.getWidth() / scale, selectBmp.getHeight() / scale);
        unselectBox = scaleBitmap(unselectBmp, unselectBmp.getWidth() / scale, unselectBmp.getHeight() / scale);
        scaleBitmap(adasNoScanBmp, adasNoScanBmp.getWidth() / scale, adasNoScanBmp.getHeight() / scale);
        scaleBitmap(adasScannedBmp, adasScannedBmp.getWidth() / scale, adasScannedBmp.getHeight() / scale);
    }

    /**
     * Also called from onDraw if any paint is missing; it resets textPaint's size and colour along
     * with the rest.
     */
    public final void initPaints() {
        // 设置一些初始的参数
        float baseSp = GDApplication.tenantSwitchTwo ? 16f : 20f;
        // Tenant mode uses a smaller base text size; box text is drawn at textSizeBase / scale and
        // group labels at (textSizeBase - 10) / scale.
        textSizeBase = n0_2.toPixels(context, TypedValue.COMPLEX_UNIT_SP, baseSp);

        //矩形图
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2);

        //边框
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.grey_white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        //高光
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(R.color.yellow));
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setStrokeWidth(2);

        //连线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);//消除锯齿
        linePaint.setColor(getResources().getColor(R.color.red));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((textSizeBase) / scale);

        //黑色边框
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(getResources().getColor(R.color.black));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
    }

    //扫描动画计时任务
    public final class ScanAnimTask extends TimerTask {
        @Override
        public final void run() {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    scanTick++;
                    invalidate();
                }
            });
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getWidth();
        viewHeight = getHeight();
        // Paints are rebuilt if any is null, so drawing never works with an unset paint.
        if (fillPaint == null || linePaint == null || textPaint == null) {
            initPaints();
        }

        if (GDApplication.transparentTheme) {
            canvas.drawColor(getResources().getColor(R.color.transparent));
        } else { //默认浅灰色
            canvas.drawRGB(238, 238, 238);
        }
        // With no root bean, only the background is drawn and nothing responds to taps.
        if (rootBean == null) return;

        // 第一个系统(OBD)的位置
        float startPointX = 0 + topMargin, startPointY;
        // 主引擎模式且总行数不超过3时上下居中摆放
        if (mainEngine && rowCount <= 3) {
            // Main-engine mode with 3 rows or fewer centres the root box vertically; viewHeight /
            // 2 is integer division, so a height of 801 gives 400.
            startPointY = viewHeight / 2 + scrollOffset - obdHeight / 2;
        } else {
            startPointY = topMargin + viewHeight / 2 + scrollOffset;
        }


        drawSystemBox(canvas, startPointX, startPointY, rootBean);

        // Both anchors are measured from the truncated integer start position, so the lines land
        // on whole pixels.
        float obdDivRightX = (int) startPointX + obdWidth;//obd 一级系统的右边框的位置
        float obdDivRightY = (int) startPointY + obdHeight / 2;//obd 一级系统的垂直中心位置
        float firstDivRightX = obdDivRightX + boxWidth / 2;

        // Grey for the root-to-second-level links; the colour is set again at the trunk draw
        // because the path is drawn only once.
        linePaint.setColor(0xFFAEAEAE);  //连线细节 一级到二级
        linePaint.setStrokeJoin(Paint.Join.MITER);//连接处锋利程度
        Path path = new Path();
        path.moveTo(obdDivRightX, obdDivRightY);
        path.lineTo(firstDivRightX, obdDivRightY);

        //同级别的第二集
        if (childBeans.size() != 0) {
            // A single child sits centred on the root's middle line, and the path just passes
            // through it.
            if (childBeans.size() == 1) { //只有一个
                float divRightY = obdHeight / 2 - itemHeight / 2;
                float firstDivLeftY = startPointY + divRightY;
                drawSystemBox(canvas, firstDivRightX, firstDivLeftY, childBeans.get(0));//画第二集框框

                path.moveTo(firstDivRightX + itemWidth, obdDivRightY);
                path.lineTo(firstDivRightX + itemWidth + boxWidth / 2, obdDivRightY);

                // Moves the trunk x past the child box and half a gap, so later groups hang to its
                // right.
                firstDivRightX += itemWidth + boxWidth / 2; //到第二集的右边框
            } else {//不只一个
                // With two or more children, the first two are drawn one itemHeight above and
                // below the root's top, and the path forks around them and joins on the right.
                float divRightY = itemHeight;
                float secondDivRightX = firstDivRightX + boxWidth / 2; // 短直线2
                float firstDivLeftY = startPointY - divRightY;//上面的第二集
                float secondDivLeftY = startPointY + divRightY;//下面的第二集
                float divRightX = firstDivRightX + boxWidth / 2 + itemWidth;//linePath3点的位置

                drawSystemBox(canvas, secondDivRightX, firstDivLeftY, childBeans.get(0));//长方形 1
                drawSystemBox(canvas, secondDivRightX, secondDivLeftY, childBeans.get(1));//长方形 2

                // 左侧竖线及通向两个第二集的横线
                path.lineTo(firstDivRightX, obdDivRightY - divRightY);
                path.lineTo(firstDivRightX, obdDivRightY + divRightY);
                path.lineTo(secondDivRightX, obdDivRightY + divRightY);

                path.moveTo(firstDivRightX, obdDivRightY - divRightY);
                path.lineTo(secondDivRightX, obdDivRightY - divRightY);

                // 右侧汇合线
                path.moveTo(secondDivRightX + itemWidth, obdDivRightY + divRightY);
                path.lineTo(divRightX + boxWidth / 2, obdDivRightY + divRightY);
                path.lineTo(divRightX + boxWidth / 2, obdDivRightY - divRightY);
                path.lineTo(secondDivRightX + itemWidth, obdDivRightY - divRightY);

                path.moveTo(divRightX + boxWidth / 2, obdDivRightY);
                path.lineTo(divRightX + boxWidth * 1 / 2, obdDivRightY);

                // Moves the trunk x past half a gap, a child width and another half gap, to the
                // point where the fork joins.
                firstDivRightX += boxWidth / 2 + itemWidth + boxWidth * 1 / 2; //到第二集的右边框
            }
        }

        // Default top of the group trunk: first row, shifted by scroll.
        float secondDivBottomY = topMargin + verticalGap + itemHeight + scrollOffset;
        if (mainEngine && rowCount <= 3) { //上下居中的处理
            // Worked: rowCount 3 gives sign 1 and topRowCount 1, so the top becomes obdDivRightY -
            // rowHeight. rowCount 2 gives sign 0, so the default top is kept and obdDivRightY -
            // rowHeight is added to it.
            int sign = rowCount % 2;
            int topRowCount = (rowCount - sign) / 2;
            float topFontBlock = topRowCount * rowHeight; //上半部分的高度
            secondDivBottomY = (1 - sign) * secondDivBottomY + (obdDivRightY - topFontBlock);
        }
        // Carries on from the last path point to draw the vertical trunk from which every group
        // branches; totalHeight makes it reach the last group's row.
        path.lineTo(firstDivRightX, secondDivBottomY);//画等级别的线的转弯
        path.lineTo(firstDivRightX, secondDivBottomY + totalHeight);
        linePaint.setColor(0xFFAEAEAE);  //连线细节 一级到二级
        canvas.drawPath(path, linePaint);
        float thirdDivRightX = firstDivRightX;
        // Running y of each group's first row line, moved down after every group at the end of the
        // loop.
        float thirdDivRightY = (int) secondDivBottomY;

        maxY = 0; //归0 (初始数据)
        if (groupEntries != null && groupEntries.size() > 0){
            for (Iterator i = groupEntries.iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry)i.next();
                // 3级
                ArrayList<BasicSysListTopSystemInfoBean> group = (ArrayList<BasicSysListTopSystemInfoBean>) entry.getValue();
                // reset clears the miter join and stroke set above, so style and width are set
                // again for each group.
                linePaint.reset();
                linePaint.setAntiAlias(true);//消除锯齿
                int colorType = colorValues.get(entry.getKey());

                // Color.parseColor needs two hex digits per channel. One-digit channels (for
                // example blue 0x0A, which gives "a") are run through d0_2.concat with "0" before
                // the #RRGGBB string is built. Alpha is not copied, so the group colour is drawn
                // opaque.
                StringBuffer colorBuffer = new StringBuffer();
                String red = Integer.toHexString(Color.red(colorType));
                String green = Integer.toHexString(Color.green(colorType));
                String blue = Integer.toHexString(Color.blue(colorType));
                String grayColor = null;
                if(red.length() == 1){
                    red = d0_2.concat("0", red);
                }
                if(green.length() == 1){
                    green = d0_2.concat("0", green);
                }
                if(blue.length() == 1){
                    blue = d0_2.concat("0", blue);
                }
                colorBuffer.append("#").append(red).append(green).append(blue);
                grayColor = colorBuffer.toString();
                linePaint.setColor(Color.parseColor(grayColor));
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(4);
                Paint drawLinePaint = linePaint; //连线 二级到三级
                startPointY = thirdDivRightY;
                path = new Path();
                path.moveTo(thirdDivRightX, startPointY);
                // The group fits on one line (size at most itemsPerRow). Stubs go up for even
                // positions and down for odd ones, matching where the boxes are placed further
                // down.
                if (group.size() < itemsPerRow + 1) {
                    path.lineTo(thirdDivRightX + spacing + (boxWidth * group.size()), startPointY);
                    for (int i1 = 0; i1 < group.size(); i1++) { //画竖向短线
                        float divRightX = thirdDivRightX + spacing + (boxWidth * (i1 + 1));
                        path.moveTo(divRightX, startPointY);
                        float divLeftX = i1 % 2 == 0 ? startPointY - verticalGap : startPointY + verticalGap;
                        path.lineTo(divRightX, divLeftX);
                    }
                } else { //超过一行时分多行处理
                    path.lineTo(thirdDivRightX + spacing + (boxWidth * itemsPerRow), startPointY);
                    for (int i1 = 0; i1 < itemsPerRow; i1++) { //第一行直接满行
                        float divRightX = thirdDivRightX + spacing + (boxWidth * (i1 + 1));
                        path.moveTo(divRightX, startPointY);
                        float divLeftX = i1 % 2 == 0 ? startPointY - verticalGap : startPointY + verticalGap;
                        path.lineTo(divRightX, divLeftX);
                    }

                    // Item count on the second row. Example: itemsPerRow 10 and 23 items gives
                    // min(20, 23) - 10 = 10, and the third row then gets min(30, 23) - 20 = 3.
                    int cellCount = (group.size() > (itemsPerRow * 2) ? itemsPerRow * 2 : group.size()) - itemsPerRow;
                    path.moveTo(thirdDivRightX + spacing / 2, startPointY);
                    // Each wrapped row drops from the label column's centre (spacing / 2) by one
                    // row pitch, (itemHeight + verticalGap) * 2 + topMargin, then runs right along
                    // that row.
                    path.lineTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 2 + topMargin);
                    path.lineTo(thirdDivRightX + spacing + (boxWidth * cellCount), startPointY + (itemHeight + verticalGap) * 2 + topMargin);
                    for (int j = 0; j < cellCount; j++) {
                        float divBottomY = startPointY + (itemHeight + verticalGap) * 2 + topMargin;
                        float divRightX = thirdDivRightX + spacing + (boxWidth * (j + 1));
                        path.moveTo(divRightX, divBottomY);
                        float divLeftX = j % 2 == 0 ? divBottomY - verticalGap : divBottomY + verticalGap;
                        path.lineTo(divRightX, divLeftX);
                    }

                    // Branch lines are drawn for five rows at most; the box loop below positions
                    // every item by its row index.
                    if (group.size() > itemsPerRow * 2) { //第三行
                        cellCount = (group.size() > (itemsPerRow * 3) ? itemsPerRow * 3 : group.size()) - itemsPerRow * 2;
                        path.moveTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 2 + topMargin);
                        path.lineTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 2 * 2 + topMargin * 2);
                        path.lineTo(thirdDivRightX + spacing + (boxWidth * cellCount), startPointY + (itemHeight + verticalGap) * 2 * 2 + topMargin * 2);
                        for (int j = 0; j < cellCount; j++) {
                            float divBottomY = startPointY + (itemHeight + verticalGap) * 2 * 2 + topMargin * 2;
                            float divRightX = thirdDivRightX + spacing + (boxWidth * (j + 1));
                            path.moveTo(divRightX, divBottomY);
                            float divLeftX = j % 2 == 0 ? divBottomY - verticalGap : divBottomY + verticalGap;
                            path.lineTo(divRightX, divLeftX);
                        }
                    }
                    if (group.size() > itemsPerRow * 3) { // 第四行
                        cellCount = (group.size() > (itemsPerRow * 4) ? itemsPerRow * 4 : group.size()) - itemsPerRow * 3;
                        path.moveTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 4 + topMargin);
                        path.lineTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 2 * 3 + topMargin * 3);
                        path.lineTo(thirdDivRightX + spacing + (boxWidth * cellCount), startPointY + (itemHeight + verticalGap) * 2 * 3 + topMargin * 3);
                        for (int j = 0; j < cellCount; j++) {
                            float divBottomY = startPointY + (itemHeight + verticalGap) * 2 * 3 + topMargin * 3;
                            float divRightX = thirdDivRightX + spacing + (boxWidth * (j + 1));
                            path.moveTo(divRightX, divBottomY);
                            float divLeftX = j % 2 == 0 ? divBottomY - verticalGap : divBottomY + verticalGap;
                            path.lineTo(divRightX, divLeftX);
                        }
                    }
                    if (group.size() > itemsPerRow * 4) { // 第五行
                        cellCount = (group.size() > (itemsPerRow * 5) ? itemsPerRow * 5 : group.size()) - itemsPerRow * 4;
                        path.moveTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 5 + topMargin);
                        path.lineTo(thirdDivRightX + spacing / 2, startPointY + (itemHeight + verticalGap) * 2 * 4 + topMargin * 4);
                        path.lineTo(thirdDivRightX + spacing + (boxWidth * cellCount), startPointY + (itemHeight + verticalGap) * 2 * 4 + topMargin * 4);
                        for (int j = 0; j < cellCount; j++) {
                            float divBottomY = startPointY + (itemHeight + verticalGap) * 2 * 4 + topMargin * 4;
                            float divRightX = thirdDivRightX + spacing + (boxWidth * (j + 1));
                            path.moveTo(divRightX, divBottomY);
                            float divLeftX = j % 2 == 0 ? divBottomY - verticalGap : divBottomY + verticalGap;
                            path.lineTo(divRightX, divLeftX);
                        }
                    }
                }
                // Draws this group's lines before its boxes, so the boxes paint over the stub
                // ends.
                canvas.drawPath(path, drawLinePaint);

                startPointX = thirdDivRightX;
                startPointY = thirdDivRightY;
                // Group checkbox: selectBox when every bean in the group is chosen, otherwise
                // unselectBox. A tap on it reports the first bean's colour type and the
                // all-selected state, and it runs before the boxes so it can consume the click
                // first.
                if (showChoice) { //分集对号
                    int _colorType = group.get(0).getColorType();
                    boolean allSelected = true;
                    for (int j = 0; j < group.size(); j++) {
                        if (!group.get(j).isbChoice()) {
                            allSelected = false;
                            break;
                        }
                    }
                    // Centres the checkbox across the label column (width spacing) and vertically
                    // on the group's first row line.
                    float centerPointX = (spacing - selectBox.getWidth()) / 2;
                    float chocieRightX = thirdDivRightX + centerPointX;
                    float chocieLeftY = startPointY - selectBox.getHeight() / 2;
                    Bitmap bitmap = allSelected ? selectBox : unselectBox; // 全选还是未全选
                    canvas.drawBitmap(bitmap, chocieRightX, chocieLeftY, fillPaint); // 分集对号框
                    RectF checkBoxRectF = new RectF(chocieRightX, chocieLeftY, chocieRightX + selectBox.getWidth(), chocieLeftY + selectBox.getHeight());
                    if (checkBoxRectF.contains((int) downX, (int) downY) && !moved && choiceListener != null && clicked) {
                        ((SysListChoiceListener) choiceListener).onChoice(_colorType, allSelected);
                        clicked = false;
                    }
                }
                //分组名称
                float rectTopY = startPointY - selectBox.getHeight() / 2 - labelHeight;
                float rectMidY = rectTopY + 20 / scale;
                RectF rectF = new RectF(startPointX, rectMidY, startPointX + spacing, rectMidY + labelHeight);

                Paint rectPaint = drawLinePaint;
                textPaint.setColor(rectPaint.getColor());
                textPaint.setTextSize(((textSizeBase) - 10) / scale);
                canvas.drawText(group.get(0).getTopLineName(), startPointX + spacing / 2, rectMidY + textBaseline(textPaint, rectF), textPaint);

                // 第三层的画出来
                for (int i1 = 0; i1 < group.size(); i1++) {
                    // Works out each item's row and its column within that row. Example:
                    // itemsPerRow 10, item 13 lands in row 1, column 4, at x = start + spacing + 4
                    // * boxWidth, centred on that stub, and below the line because 13 is odd.
                    int rowIndex = i1 / itemsPerRow;
                    float rowLeftY = startPointY + (itemHeight + verticalGap) * 2 * rowIndex + topMargin * rowIndex;
                    float divRightX = startPointX + spacing + (boxWidth * (i1 + 1 - rowIndex * itemsPerRow));
                    float divright, divtop;
                    // Even items sit above the row line, with their bottom one verticalGap above
                    // it; odd items sit one verticalGap below it. Where itemWidth is wider than
                    // boxWidth, this keeps neighbours from overlapping.
                    if (i1 % 2 == 0) {
                        divright = divRightX - itemWidth / 2; divtop = rowLeftY - itemHeight - verticalGap;
                        // maxY collects the lowest row line and box top reached; itemHeight is
                        // added after the loop to reach the box bottom.
                        if(maxY < rowLeftY) maxY = (int) rowLeftY;
                    } else {
                        divright = divRightX - itemWidth / 2; divtop = rowLeftY + verticalGap;
                    }
                    if(maxY < divtop) maxY = (int) divtop;
                    drawSystemBox(canvas, divright, divtop, group.get(i1));
                }

                //下一组的起始位置
                float rowIndex = k0_2.divideSum(itemsPerRow, -1, group.size(), itemsPerRow);
                thirdDivRightY += (verticalGap + itemHeight) * 2 * rowIndex + topMargin * rowIndex;
            }
        }

        // 补偿计算
        maxY = maxY + (int)(itemHeight - scrollOffset) + 5; // y轴总长度
    }

    /**绘制系统盒子*/
    public final void drawSystemBox(Canvas canvas, float left, float top, BasicSysListTopSystemInfoBean systemInfoBean) {

        boolean isOBD = systemInfoBean.getAbbrSystem().equals("OBD");
        float width = isOBD ? obdWidth : itemWidth;
        float height = isOBD ? obdHeight : itemHeight;
        RectF rect = new RectF(left, top, left + width, top + height);

        // 检查是否显示选择框并且在选择区域内点击了屏幕
        if (showChoice) {
            // The checkbox is a selectBox-sized square centred on the box's top-left corner,
            // partly over the box.
            float choiceLeft = left - selectBox.getWidth() / 2;
            float choiceTop = top - selectBox.getHeight() / 2;
            RectF choiceRect = new RectF(choiceLeft, choiceTop, choiceLeft + selectBox.getWidth(), choiceTop + selectBox.getHeight());

            if (choiceRect.contains((int) downX, (int) downY) && !moved) {
                setSelectedBean(systemInfoBean);
                if (choiceListener != null && clicked) { // 设置了Listener并且单击屏幕了
                    // A tap on the root's checkbox reports group 0. Any other tap toggles the bean
                    // the fragment's topoView returns as selected, refreshes the fragment and
                    // redraws.
                    if(systemInfoBean.getAbbrSystem().equals("OBD")){
                        ((SysListChoiceListener) choiceListener).onChoice(0, systemInfoBean.isbChoice());
                    }else{ // 切换当前选中系统的勾选状态
                        SysListChoiceListener listener = (SysListChoiceListener) choiceListener;
                        BasicSysListTopSystemInfoBean currentBean = listener.fragment.topoView.getSelectedBean();
                        if (currentBean != null) {
                            currentBean.setbChoice(!currentBean.isbChoice());
                            listener.fragment.updateSelection();
                            listener.fragment.topoView.invalidate();
                        }
                    }
                    // Clearing clicked here means a checkbox tap does not also open the drawer in
                    // the box check below, even where the two areas overlap.
                    clicked = false;
                }
            }
        }

        // 点击系统时打开右侧抽屉
        if (rect.contains((int) downX, (int) downY) && !moved) {
            setSelectedBean(systemInfoBean);
            if (choiceListener != null && clicked && !systemInfoBean.getAbbrSystem().equals("OBD")) {
                SysListTopFragment topFragment = ((SysListChoiceListener) choiceListener).fragment;
                if (topFragment.uiShowType != SysListTopViewUtils.UIShowType_CurrScanning) {
                    BasicSysListTopSystemInfoBean sysBean = topFragment.topoView.getSelectedBean();
                    if (sysBean != null && !sysBean.getAbbrSystem().equals("OBD")) {
                        DrawerLayout drawerLayout = (DrawerLayout) topFragment.mContentView;
                        drawerLayout.setScrimColor(0x33000000);
                        drawerLayout.openDrawer(androidx.core.view.GravityCompat.END);
                        SystemDtcDrawerFragment drawerFragment = new SystemDtcDrawerFragment();
                        topFragment.dtcDrawerFragment = drawerFragment;
                        drawerFragment.topFragment = topFragment;
                        drawerFragment.systemInfo = sysBean;
                        BaseAdapter adapter = drawerFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        FragmentManager fragmentManager = topFragment.getFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.drawer_common_topoview_fragment_contanier_right, topFragment.dtcDrawerFragment,
                                SystemDtcDrawerFragment.class.getName());
                        transaction.commit();
                    }
                }
                // clicked is only cleared when a listener is set and the bean is not the root, so
                // a root tap leaves it set until the next press clears it.
                clicked = false;
            }
        }

        // 设置文字颜色
        int textColor = getResources().getColor(R.color.black);
        // Finished states (abnormal, normal, scanned without DTC check) get white text when not
        // scanning; every other case uses black.
        int scanStatus = systemInfoBean.getScanStatus();
        if (!systemInfoBean.isScanning() &&
                (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL ||
                        scanStatus == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC ||
                        scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL)) {
            textColor = getResources().getColor(R.color.white);
        }
        textPaint.setColor(textColor);

        if (!systemInfoBean.isScanning()) { // 不是正在扫描系统的时候
            // Unboxes the colour from colorMap, so a status with no mapping throws.
            fillPaint.setColor(colorMap.get(scanStatus));
            canvas.drawRoundRect(rect, 5, 5, fillPaint);
            canvas.drawRoundRect(rect, 5, 5, borderPaint);
        } else { // 正在扫描系统的时候
            fillPaint.setColor(colorMap.get(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN));
            canvas.drawRoundRect(rect, 5, 5, fillPaint);
            canvas.drawRoundRect(rect, 5, 5, borderPaint);
            // Slides a 30/scale-wide highlight across the box: leftX = left + (itemWidth -
            // tickWidth) * (scanTick % 100) / 100, so tick 50 puts it halfway and tick 100 sends
            // it back to the left edge. It uses itemWidth and itemHeight even for the root box.
            float tickWidth = 30 / scale;
            float leftX = 1f * (itemWidth - tickWidth) * (scanTick%100) / 100 + left;
            canvas.drawRoundRect(new RectF(leftX, top, leftX + tickWidth, top + itemHeight), 5, 5, highlightPaint);
        }

        // 画系统缩写字符串
        textPaint.setTextSize((textSizeBase) / scale);
        float baseLine = textBaseline(textPaint, rect);
        canvas.drawText(systemInfoBean.getAbbrSystem(), left + (isOBD ? obdWidth : itemWidth) / 2, baseLine + top, textPaint);

        // 绘制选择框
        if (showChoice) {
            float choiceLeft = left - selectBox.getWidth() / 2;
            float choiceTop = top - selectBox.getHeight() / 2;
            Bitmap bitmap = systemInfoBean.isbChoice() ? selectBox : unselectBox;
            canvas.drawBitmap(bitmap, choiceLeft, choiceTop, fillPaint);
        }

        // 绘制故障码个数
        int dtcCount = systemInfoBean.getSystemFaultCodeBean().size();
        if (dtcCount != 0) {
            float circleCenterX = left + itemWidth;
            float circleCenterY = top;
            float circleRadius = selectBox.getWidth() / 2 - 10 / scale;
            linePaint.setColor(getResources().getColor(R.color.red));
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, linePaint);
            fillPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius - 2, fillPaint);
            textPaint.setColor(getResources().getColor(R.color.red));
            textPaint.setTextSize((textSizeBase) / scale);
            RectF bounds = new RectF(circleCenterX - circleRadius, circleCenterY - circleRadius, circleCenterX + circleRadius, circleCenterY + circleRadius);
            float baseLine2 = textBaseline(textPaint, bounds);
            // baseLine2 is measured from the top of bounds, so adding circleCenterY - circleRadius
            // turns it into a canvas y.
            canvas.drawText(h0_2.concat("", dtcCount), circleCenterX, baseLine2 + circleCenterY - circleRadius, textPaint);
        }
    }

    /**
     * 将给定的 Bitmap 缩放到指定的宽高。
     * @param bitmap 原始 Bitmap 对象
     * @param scaledWidth 目标宽度
     * @param scaledHeight 目标高度
     * @return 缩放后的新 Bitmap 对象
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float scaledWidth, float scaledHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Factors are target over source, for example a 60 px bitmap at scale 1.5 gives 40 / 60 ≈
        // 0.667. A zero source width or height would divide by zero.
        matrix.postScale(scaledWidth / width, scaledHeight / height); // 根据目标宽度和高度创建一个矩阵用于缩放

        // filter = true smooths the resized pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /*
     * 计算文本基线位置
     */
    public final float textBaseline(Paint paint, RectF rect) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Returns the baseline offset from the rectangle's top that centres the text vertically;
        // callers add the top themselves. Example: height 40, top -30, bottom 8 gives (40 - 8 -
        // 30) / 2 + 30 = 31, so the glyphs span 1 to 39.
        return (rect.height() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
    }

    /*
     * onTouchEvent处理滑动的距离, dispatchTouchEvent判断是否为点击
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        float tX = motionEvent.getX();
        float tY = motionEvent.getY();
        // Masking with 0xFF drops the pointer index, so secondary-pointer events reach the same
        // cases.
        switch (motionEvent.getAction() & 0xFF) {
            case MotionEvent.ACTION_DOWN://按下了
                touchState = 1;
                downX = tX;
                downY = tY;
                moved = false;
                clicked = false;
                downTime = System.currentTimeMillis();
                invalidate();
                // DOWN returns before super, so onTouchEvent never gets it; the redraw re-runs hit
                // tests with clicked already false, so only selection updates.
                return true;
            case MotionEvent.ACTION_MOVE://移动了
                if (touchState == 1) {
                    invalidate();
                    // A 20 px movement threshold on either axis marks the gesture as a drag for
                    // the rest of its life.
                    if (!moved && (Math.abs(downX - tX) > 20 || Math.abs(downY - tY) > 20)) {
                        moved = true;
                        clicked = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP://点击事件结束
                long upTime = System.currentTimeMillis();
                // A release counts as a click only if the finger never passed the threshold and
                // was down for less than 500 ms; the redraw below is where the click is acted on.
                if (!moved && upTime - downTime < 500) {
                    clicked = true;
                }
                downTime = 0;
                moved = false;
                invalidate();
                touchState = 0;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Counts rows as ceil(size / itemsPerRow) for every group except the last, which always counts
     * as 1. Example with itemsPerRow 10 and groups of 23, 8 and 15: 3 + 1 + 1 = 5 rows, so
     * totalHeight is 4 row pitches. No groups gives rowCount 0 and totalHeight 0.
     */
    public final void computeTotalHeight() {
        float verticalSpacing = (verticalGap + itemHeight) * 2 + topMargin;

        int rowNum = 0;
        int groupIndex = 0;
        int count = groupEntries.size();
        for (Iterator i = groupEntries.iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            ArrayList<BasicSysListTopSystemInfoBean> group = (ArrayList<BasicSysListTopSystemInfoBean>) entry.getValue();

            int rows = groupIndex < count - 1 ? (group.size() + itemsPerRow - 1) / itemsPerRow : 1;
            rowNum += rows;
            groupIndex ++;
        }

        rowCount = rowNum;
        rowHeight = verticalSpacing;
        // The first row needs no trunk below it, so the trunk length is one pitch short of the row
        // count.
        totalHeight = rowCount > 1 ? verticalSpacing * (rowCount - 1) : 0;
    }

    public BasicSysListTopSystemInfoBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * Called by the draw-time hit tests; the drawer and the checkbox toggle read the selection
     * back through the fragment.
     */
    public void setSelectedBean(BasicSysListTopSystemInfoBean currentSelectedBean) {
        selectedBean = currentSelectedBean;
    }

    /**
     * Read on every draw, so it controls both whether checkboxes are drawn and whether they react
     * to taps.
     */
    public void setShowChoice(boolean chose) {
        showChoice = chose;
    }

    public void setonDownActionListener(OnChoiceListener listener) {
        choiceListener = listener;
    }

    /**
     * Has no methods; the view casts any listener to SysListChoiceListener before use.
     */
    public interface OnChoiceListener {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        float tempTouchY = motionevent.getY();
        if(motionevent.getAction() == MotionEvent.ACTION_MOVE){
            // Drag distance from the press y is added to where the last drag ended.
            scrollOffset = lastScrollOffset + (tempTouchY - downY); // 在原始基础上滑动位置
            // Content shorter than the view, or a pull past the top, pins the offset at 0;
            // otherwise it stops at viewHeight - maxY. Example: viewHeight 800 and maxY 1100 limit
            // the offset to between -300 and 0.
            if (maxY < viewHeight || scrollOffset > 0)
                scrollOffset = 0;
            else  if(scrollOffset < viewHeight - maxY){
                scrollOffset = viewHeight - maxY;
            }
            requestLayout();
        }else if(motionevent.getAction() == MotionEvent.ACTION_UP){
            // Saves the offset on release so the next drag resumes from it.
            lastScrollOffset = scrollOffset; //记录滑动结束后的位置
            requestLayout();
        }
        return super.onTouchEvent(motionevent);
    }

    /**
     * Read on every draw; it only centres the layout when rowCount is 3 or less.
     */
    public void setMainEngine(boolean mainEngine) {
        this.mainEngine = mainEngine;
    }
}
