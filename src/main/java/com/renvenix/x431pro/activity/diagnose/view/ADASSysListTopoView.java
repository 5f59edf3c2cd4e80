/*
 * Draws an ADAS topology as a custom Android view: a root block at the left edge, a column of
 * group title boxes joined to it by grey lines, and each group's system blocks branching to the
 * right of its title. The constructor sorts the groups, loads bitmaps and sizes, and computeLayout
 * derives offsetY, contentHeight and contentOffset, which onDraw uses to place the first group and
 * centre the root. Touch handling records the down point, tells clicks from drags, scrolls
 * vertically and turns pinches into zoomScale steps that rerun loadDimens and computeLayout.
 * Selection and clicks are resolved inside the draw pass, so touches act through invalidate.
 * RedrawTask advances animTick and posts to redrawHandler to animate blocks that are still
 * scanning.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.n0_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.diagnose.ui.AdasSystemListFragment;
import app.diagnose.ui.SystemDtcDrawerFragment;
import app.diagnose.ui.TopoViewListener;
import app.diagnose.dialog.TopoKeyComparator;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Layout, touch and selection state live in public fields shared between the draw pass and the
 * touch callbacks; a touch changes what is selected or opened only on the next redraw.
 */
public class ADASSysListTopoView extends View {
    /**
     * Becomes 2 only when a second pointer lands, and drops back to 0 after one zoom step, so each
     * pinch changes zoomScale at most once until another second pointer goes down.
     */
    public int touchMode = 0;// 0 无，1 单点触摸，2 两点触摸
    /**
     * Finger distance at the second pointer's down or at the last zoom step; the nonzero start
     * keeps the ratio in dispatchTouchEvent finite before any pinch is measured.
     */
    public float lastPinchDistance = 1f;
    /**
     * Sizes set by loadDimens, each divided by zoomScale; nodeWidth is used for the root and the
     * group title boxes, subNodeWidth for system blocks.
     */
    public float nodeHeight;
    public float nodeWidth;
    public float subNodeWidth;
    /**
     * Drawn at x 0 as the tree root; when it is null onDraw draws nothing.
     */
    public final BasicSysListTopSystemInfoBean rootBean;
    /**
     * Group name mapped to its systems, sorted with TopoKeyComparator; list order is the
     * top-to-bottom order of groups, and computeLayout and onDraw must read the same list.
     */
    public ArrayList<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>> groupList;
    public float nodeGap;// 节点之间的距离
    /**
     * Coordinates of the latest ACTION_DOWN; they are kept after release, so later draw passes
     * test them again against each system block.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Vertical drag offset added to every block; onTouchEvent clamps it to zero or below, so
     * content can move up from its start but not down past it.
     */
    public float scrollY = 0;// 纵向滚动距离
    /**
     * scrollY at the end of the previous drag, added to each new drag delta so successive drags
     * build on each other.
     */
    public float savedScrollY = 0;
    public long pressTime = 0;
    public boolean dragging;// 是否正在移动
    /**
     * Set on a quick release and consumed during drawing: drawSystemBlock clears it after acting
     * on the hit block, so one click opens the drawer at most once.
     */
    public boolean clicked = false;
    /**
     * Chosen during drawing rather than in the touch handlers: the block containing the down point
     * while no drag is active becomes selected.
     */
    public BasicSysListTopSystemInfoBean selectedBean;
    /**
     * Text colour per scan status for finished systems, stored as the map passed to the
     * constructor.
     */
    public final HashMap<Integer, Integer> statusColors;
    public Context context;
    /**
     * Filled by getBmp before loadDimens runs, because loadDimens reads the width and height of
     * these four bitmaps.
     */
    public Bitmap unselectedBitmap;
    public Bitmap selectedBitmap;
    public Bitmap adasNoScanBitmap;
    public Bitmap adasScannedBitmap;
    public float textSize;
    public Paint whitePaint;
    public Paint yellowPaint;
    public Paint linePaint;
    public Paint textPaint;
    public Paint borderPaint;
    /**
     * Clicks need a TopoViewListener here, since drawSystemBlock casts it to reach the owning
     * fragment; a listener of another type would throw ClassCastException on click.
     */
    public OnDownActionListener downListener = null;
    /**
     * Space above the first group and between rows; one row step is nodeHeight + topMargin.
     */
    public float topMargin;
    /**
     * Nine-patch backgrounds picked by scan status in drawSystemBlock; loadDimens decodes them
     * again on each call, including each zoom step.
     */
    public Bitmap titleBgBitmap;
    public Bitmap notScanBitmap;
    public Bitmap flashAbnormalBitmap;
    public Bitmap flashNormalBitmap;
    public Bitmap notEquipBitmap;
    public Bitmap scannedNoDtcBitmap;
    public Timer redrawTimer;
    /**
     * When scheduled on redrawTimer, each run advances animTick and posts an invalidate.
     */
    public RedrawTask redrawTask;
    /**
     * Counter for the scanning bar; its position uses animTick % 100, so one sweep takes 100
     * ticks.
     */
    public int animTick = 0;
    /**
     * Created on the constructing thread's looper, so a message from RedrawTask, which runs on the
     * Timer thread, leads to invalidate on that looper's thread.
     */
    public Handler redrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ADASSysListTopoView.this.invalidate();
        }
    };
    /**
     * Total content height from computeLayout; when it is below the view height onDraw centres the
     * tree vertically.
     */
    public float contentHeight;

    /**
     * How far the first group's rows reach above its title line, half a row step per extra row;
     * adding it in onDraw puts the first group's top row centre at topMargin + nodeHeight / 2
     * before scrolling.
     */
    public float offsetY = 0;

    /**
     * Zoom divisor kept between 1 and 3 by the pinch handler; a larger value draws everything
     * smaller.
     */
    public int zoomScale = 1;//默认显示比例1:1
    /**
     * Vertical distance from the first group's title line to the last one; the col_0 line spans it
     * and the root sits at its midpoint.
     */
    public float contentOffset;
    /**
     * Time of the last down or applied pinch sample; pinch samples within 100 ms of it are
     * skipped.
     */
    public long lastTouchTime = 0l;
    public int viewHeight;

    /**
     * Order matters: getBmp supplies the bitmaps whose sizes loadDimens reads, and computeLayout
     * needs nodeHeight and topMargin from loadDimens. The map's entries are copied into a list and
     * sorted here.
     */
    public ADASSysListTopoView(Context paramContext,
                               BasicSysListTopSystemInfoBean paramRootNodeData,
                               HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> groupData,
                               HashMap<Integer, Integer> paramHashMap) {

        super(paramContext);

        this.context = paramContext;

        this.rootBean = paramRootNodeData;
        this.groupList = new ArrayList<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>>(groupData.entrySet());
        Collections.sort(this.groupList, new TopoKeyComparator());

        this.statusColors = paramHashMap;

        getBmp();

        loadDimens();
        initPaints();
        computeLayout();
    }

    /**
     * Maps an ADAS system type to a fixed index from 1 to 10, e.g. "LDW/AVM" gives 3; "Other" and
     * any unlisted string give 10. A null argument throws NullPointerException, as any switch on a
     * null String does.
     */
    public static int getSystemTypeIndex(String systemType) {
        switch (systemType) {
            case "ACC":
                return 4;
            case "AVM":
                return 7;
            case "BSD":
                return 8;
            case "LDW":
                return 1;
            case "LDW/ACC":
                return 2;
            case "LDW/AVM":
                return 3;
            case "NVS":
                return 9;
            case "RCW":
                return 5;
            case "RCW/AVM":
                return 6;
            case "Other":
            default:
                return 10;
        }
    }

    /**
     * Builds the paints; textPaint's size is reapplied from zoomScale while drawing, so a zoom
     * change does not need this to rerun. onDraw calls it again only if one of three paints is
     * null.
     */
    public final void initPaints() {
        textSize = n0_2.toPixels(context, 2, 16);

        this.whitePaint = new Paint();
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setColor(getResources().getColor(R.color.white));
        this.whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whitePaint.setStrokeWidth(2);

        // Fill for the sliding bar on systems that are still scanning.
        this.yellowPaint = new Paint();
        this.yellowPaint.setAntiAlias(true);
        this.yellowPaint.setColor(getResources().getColor(R.color.yellow));
        this.yellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.yellowPaint.setStrokeWidth(2);

        // Grey 4-pixel stroke for all connector lines; drawSystemBlock briefly turns it white for
        // the fault badge ring and then sets it back to grey.
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(0xFFC5C5C5);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(4);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize / zoomScale);

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(getResources().getColor(R.color.black));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2);

    }

    /**
     * Recomputes sizes for the current zoomScale; called from the constructor and from
     * refreshLayout after each pinch step, and only valid after getBmp has set the bitmaps it
     * measures.
     */
    public final void loadDimens() {
        this.topMargin = n0_2.toPixels(context, 2, 20);
        this.nodeGap = (n0_2.toPixels(context, 1, 28) / zoomScale);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.context.getResources().getDisplayMetrics());
        this.nodeWidth = (n0_2.toPixels(context, 1, 100) / zoomScale);
        // The system block width uses 320 when GDApplication.tenantSwitchTwo is set and 220
        // otherwise, before the zoom division.
        this.subNodeWidth = (n0_2.toPixels(context, 1, GDApplication.tenantSwitchTwo ? 320 : 220) / zoomScale);
        this.nodeHeight = (n0_2.toPixels(context, 1, 55) / zoomScale);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.context.getResources().getDisplayMetrics());

        // 缩放结果未被使用
        scaleBitmap(selectedBitmap, selectedBitmap.getWidth()
                / zoomScale, selectedBitmap.getHeight() / zoomScale);
        scaleBitmap(unselectedBitmap, unselectedBitmap.getWidth()
                / zoomScale, unselectedBitmap.getHeight() / zoomScale);
        scaleBitmap(adasNoScanBitmap, adasNoScanBitmap.getWidth()
                / zoomScale, adasNoScanBitmap.getHeight() / zoomScale);
        scaleBitmap(adasScannedBitmap, adasScannedBitmap.getWidth()
                / zoomScale, adasScannedBitmap.getHeight() / zoomScale);
        titleBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.topu_title_bg);
        notScanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_not_scan);
        flashAbnormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_abnormal);
        flashNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_normal);
        notEquipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_not_equia);
        scannedNoDtcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_scanned);

    }

    /**
     * Replaces the groups with a freshly sorted list and recomputes the layout before redrawing,
     * since onDraw relies on offsetY, contentHeight and contentOffset matching groupList;
     * rootBean, scroll and selection stay as they were.
     */
    public void setUpdateData(HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> groupData) {
        this.groupList = new ArrayList<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>>(groupData.entrySet());
        Collections.sort(this.groupList, new TopoKeyComparator());
        computeLayout();
        this.invalidate();
    }

    /**
     * One pass from top to bottom: the root block at x 0, then per group a connector, its title
     * box and its systems, moving f3 from one group's title line to the next, then the col_0
     * vertical line and the root connector. System blocks are hit-tested as they are drawn.
     */
    @Override
    public final void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        getWidth();
        int viewHeight = this.viewHeight = getHeight();
        if (this.whitePaint == null || this.linePaint == null || this.textPaint == null) {
            initPaints();
        }

        paramCanvas.drawColor(Color.TRANSPARENT);
        if (rootBean != null) {
            float f1 = topMargin;
            float f2 = f1 + 0;
            float halfNodeHeight = nodeHeight / 2;
            // f3 starts as the first group's title line without offsetY: top margin plus half a
            // node, shifted by scrollY.
            float f3 = halfNodeHeight + f1 + scrollY;
            //内容不足 ADAS节点上下居中
            if (contentHeight < viewHeight) {
                // Free space left after the group span, one node and both margins; half of it
                // moves the whole tree down.
                float spare = viewHeight - contentOffset - nodeHeight - f1 * 2;
                if (spare > 0) {
                    f3 = f3 + spare / 2;
                }
            }
            // f5 is the first group's title line; f6 puts the root's top so that its centre lies
            // contentOffset / 2 below f5, midway to the last title line.
            float f5 = f3 + offsetY;
            float f6 = contentOffset / 2 + f5 - halfNodeHeight;

            drawSystemBlock(paramCanvas, f2, f6, rootBean, nodeWidth, nodeHeight);


            float rootRight = (int) f2 + nodeWidth;
            // rootRight equals nodeWidth because the root starts at x 0; startLineX is where the
            // col_0 vertical line runs.
            float startLineX = rootRight + nodeGap;
            // 画group
            if (groupList != null
                    && groupList.size() > 0) {
                for (int i = 0; i < groupList.size(); i++) {
                    Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>> entryObj = groupList.get(i);
                    ArrayList<BasicSysListTopSystemInfoBean> obdSystems = entryObj.getValue();
                    // Extra rows beyond the first, (n + 1) / 2 - 1 with integer division: 5
                    // systems give 2, 1 or 2 systems give 0, and an empty list gives -1. Adding
                    // half a row step per extra row centres the title among rows spread above and
                    // below it.
                    float rowCountList = (obdSystems.size() + 2 - 1) / 2 - 1;
                    f3 += (nodeHeight + topMargin) / 2 * rowCountList;
                    String groupName = entryObj.getKey();

                    // col_0
                    linePaint.reset();
                    // reset() also clears the miter join set for the root connector on earlier
                    // frames; the grey stroke settings are then restored for this group.
                    linePaint.setAntiAlias(true);
                    linePaint.setColor(0xFFC5C5C5);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setStrokeWidth(4);
                    Paint paint = linePaint;
                    Path localPath1 = new Path();
                    localPath1.moveTo(startLineX, f3);
                    // The segment runs 5 pixels past groupBoxLeft, and the box drawn next covers
                    // that overlap.
                    localPath1.lineTo(startLineX + nodeGap + 5, f3);
                    paramCanvas.drawPath(localPath1, paint);

                    //构造box 并居中
                    float groupBoxLeft = startLineX + nodeGap;
                    float groupHalfHeight = nodeHeight / 2;
                    RectF groupRect1 = new RectF(groupBoxLeft, f3 - groupHalfHeight, nodeWidth + groupBoxLeft, groupHalfHeight + f3);
                    NinePatch groupBitmap1 = new NinePatch(titleBgBitmap, titleBgBitmap.getNinePatchChunk(), null);
                    groupBitmap1.draw(paramCanvas, groupRect1);

                    textPaint.setTextSize(textSize / zoomScale);
                    textPaint.setColor(getResources().getColor(R.color.black));
                    float groupBaseLine = getTextBaseline(textPaint, groupRect1);
                    // getTextBaseline measures from the rect's top, so the box top (f3 -
                    // nodeHeight / 2) is added back.
                    paramCanvas.drawText(groupName, groupBoxLeft + nodeWidth / 2, groupBaseLine + f3 - nodeHeight / 2, textPaint);

                    // Right edge of the title box, where the group's system rows branch out.
                    float col_1 = startLineX + nodeGap + nodeWidth;
                    Paint paint2 = linePaint;

                    // After a non-last group, f3 moves one full row step below that group's lowest
                    // row and the next iteration adds the next group's half steps; for the last
                    // group f3 stays on its title line, where the vertical line starts.
                    if (i != groupList.size() - 1) {
                        float lastRowY = drawGroupRow(paramCanvas, paint2, col_1, f3,
                                obdSystems);
                        f3 = nodeHeight + topMargin + lastRowY;
                    } else {
                        drawGroupRow(paramCanvas, paint2, col_1, f3,
                                obdSystems);
                    }
                }
                // col_0 纵向竖线
                Path path2 = new Path();
                // Runs from the last title line up by contentOffset. Example with groups of 3, 2
                // and 5 systems and a row step of 100: titles sit at 0, 150 and 350 relative to
                // the first, matching a contentOffset of 350.
                path2.moveTo(startLineX, f3);
                path2.lineTo(startLineX, f3 - contentOffset);
                paramCanvas.drawPath(path2, linePaint);
            }

            // root
            float rootCenterY = nodeHeight / 2 + (int) f6;
            linePaint.setColor(0xFFC5C5C5);
            linePaint.setStrokeJoin(Paint.Join.MITER);
            Path localPath2 = new Path();
            localPath2.moveTo(rootRight - 5, rootCenterY);
            localPath2.lineTo(rootRight + nodeGap, rootCenterY);
            paramCanvas.drawPath(localPath2, linePaint);
        }

    }

    /**
     * 画一组系统：少于3个时横排一行，否则每行两个、上下交替排列，返回最后一行的纵坐标
     */
    public final float drawGroupRow(Canvas paramCanvas, Paint paramPaint,
                               float paramFloat1, float paramFloat2,
                               ArrayList<BasicSysListTopSystemInfoBean> paramArrayList) {
        // paramFloat1 is the title box's right edge and paramFloat2 its centre line. All
        // connectors go into one Path stroked after the blocks, so segments that start or end 5
        // pixels inside a block edge are painted over its border.
        int numOfSystems = paramArrayList.size();
        Path path = new Path();
        float lineStartX = paramFloat1 - 5;
        path.moveTo(lineStartX, paramFloat2);

        // With 1 or 2 systems they chain along the title line, e.g. two systems start at
        // paramFloat1 + nodeGap and paramFloat1 + 2 * nodeGap + subNodeWidth; an empty list draws
        // nothing and returns paramFloat2.
        if (numOfSystems < 3) {
            // 横排 一行
            for (int index = 0; index < paramArrayList.size(); index++) {
                path.lineTo(paramFloat1 + nodeGap + 5, paramFloat2);
                BasicSysListTopSystemInfoBean systemInfo = paramArrayList.get(index);
                float f1 = paramFloat1 + nodeGap;
                float f2 = paramFloat2 - nodeHeight / 2;
                drawSystemBlock(paramCanvas, f1, f2, systemInfo, subNodeWidth,
                        nodeHeight);
                paramFloat1 = paramFloat1 + nodeGap + subNodeWidth;
                path.moveTo(paramFloat1 - 5, paramFloat2);
            }
            paramCanvas.drawPath(path, paramPaint);
            return paramFloat2;
        }

        // 竖排 多行
        int rowCount = (numOfSystems % 2 == 0) ? (numOfSystems / 2)
                : (numOfSystems / 2 + 1);
        // rowCount is ceil(n / 2), at least 2 here. rowY ends as the y of the last row drawn,
        // which is the lowest row, and callers place the next group from it.
        float rowY = paramFloat2;
        if ((rowCount & 1) != 0) {
            // 奇数行：第一行与组标题同高，其余行在其上下一行的位置
            float blockX = paramFloat1;
            // Row 0 holds systems 0 and 1, both present since n >= 3, and lies on the title line.
            for (int row = 0; row < rowCount; row++) {
                if (row == 0) {
                    for (int i = 0; i < 2; i++) {
                        path.lineTo(blockX + nodeGap + 5, rowY);
                        drawSystemBlock(paramCanvas, blockX + nodeGap, rowY - nodeHeight / 2,
                                paramArrayList.get(i), subNodeWidth, nodeHeight);
                        blockX = blockX + nodeGap + subNodeWidth;
                        path.moveTo(blockX - 5, rowY);
                    }
                } else {
                    // Each later row begins a new subpath at the title box edge, giving a slanted
                    // connector to its first block; its second block is chained horizontally.
                    int first = row * 2;
                    for (int i = first; i < first + 2; i++) {
                        if (i < numOfSystems) {
                            float blockLeft;
                            if (i == first) {
                                path.moveTo(lineStartX, paramFloat2);
                                blockLeft = paramFloat1 + nodeGap;
                                if ((row & 1) != 0) {
                                    // After row 0, odd rows sit above the title and even rows below,
                                    // one more step (nodeHeight + topMargin) out for each pair of rows.
                                    rowY = paramFloat2 - (nodeHeight + topMargin) * ((row + 1) / 2);
                                } else {
                                    // Example for 5 systems with step = nodeHeight + topMargin:
                                    // row 1 lands at paramFloat2 - step and row 2 at paramFloat2 +
                                    // step, with system 4 alone in row 2 because index 5 fails the
                                    // bound check.
                                    rowY = (nodeHeight + topMargin) * ((row + 1) / 2) + paramFloat2;
                                }
                                path.lineTo(blockLeft + 5, rowY);
                            } else {
                                blockLeft = blockX + nodeGap;
                                path.lineTo(blockLeft + 5, rowY);
                            }
                            drawSystemBlock(paramCanvas, blockLeft, rowY - nodeHeight / 2,
                                    paramArrayList.get(i), subNodeWidth, nodeHeight);
                            blockX = blockLeft + subNodeWidth;
                            path.moveTo(blockX - 5, rowY);
                        }
                    }
                }
            }
        } else {
            // 偶数行：偶数排向上、奇数排向下排列，首排各走半步
            float upY = paramFloat2;
            // upY and downY track the highest and lowest rows so far; the first up and first down
            // rows move half a step so the pair straddles the title. Example for 8 systems: rows
            // at -0.5, +0.5, -1.5 and +1.5 steps.
            float downY = paramFloat2;
            for (int row = 0; row < rowCount; row++) {
                int first = row * 2;
                float blockX = paramFloat1;
                for (int i = first; i < first + 2; i++) {
                    if (i < numOfSystems) {
                        float blockLeft;
                        if (i == first) {
                            path.moveTo(lineStartX, paramFloat2);
                            blockLeft = paramFloat1 + nodeGap;
                            float step = nodeHeight + topMargin;
                            if ((row & 1) == 0) {
                                if (row == 0) {
                                    step /= 2;
                                }
                                rowY = upY - step;
                                upY = rowY;
                            } else {
                                if (row == 1) {
                                    step /= 2;
                                }
                                rowY = step + downY;
                                downY = rowY;
                            }
                            path.lineTo(blockLeft + 5, rowY);
                        } else {
                            blockLeft = blockX + nodeGap;
                            path.lineTo(blockLeft + 5, rowY);
                        }
                        drawSystemBlock(paramCanvas, blockLeft, rowY - nodeHeight / 2,
                                paramArrayList.get(i), subNodeWidth, nodeHeight);
                        blockX = blockLeft + subNodeWidth;
                        path.moveTo(blockX - 5, rowY);
                    }
                }
            }
        }

        paramCanvas.drawPath(path, paramPaint);
        return rowY;
    }

    /**
     * 画单个系统的盒子
     */
    public final void drawSystemBlock(Canvas canvas, float left, float top,
                                 BasicSysListTopSystemInfoBean systemInfo, float blockWidth,
                                 float blockHeight) {
        float right = left + blockWidth;
        float bottom = top + blockHeight;

        // Selection is decided here, so ACTION_DOWN invalidates to select the block under the
        // finger, and a quick release sets clicked and invalidates again to open the drawer.
        RectF svBlockRect = new RectF(left, top, right, bottom);
        if (svBlockRect.contains((int) touchDownX, (int) touchDownY) && !dragging) {//不是正在拖动的状态
            setSelectedBean(systemInfo);
            // A click on a block not named "ADAS" proceeds, and clicked is cleared at the end even
            // when no drawer opens.
            if (downListener != null && clicked && !systemInfo.getSystemName().equals("ADAS")) {//点击在脚本的系统
                TopoViewListener listener = (TopoViewListener) downListener;
                AdasSystemListFragment listFragment = listener.owner;
                // No drawer opens while the owner is in UIShowType_CurrScanning mode; the bean is
                // then read back through the owner's topoView.
                if (listFragment.uiShowType != SysListTopViewUtils.UIShowType_CurrScanning) {
                    BasicSysListTopSystemInfoBean currentBean = listFragment.topoView.getSelectedBean();
                    if (currentBean != null && !currentBean.getSystemName().equals("ADAS")) {
                        // 在右侧抽屉中显示该系统的故障码
                        DrawerLayout drawerLayout = (DrawerLayout) listener.owner.mContentView;
                        // Dims the content with a translucent black scrim, opens the end-side
                        // drawer and puts a new SystemDtcDrawerFragment for the bean into the
                        // right container, replacing what that container held.
                        drawerLayout.setScrimColor(0x33000000);
                        drawerLayout.openDrawer(androidx.core.view.GravityCompat.END);
                        SystemDtcDrawerFragment mFragment = new SystemDtcDrawerFragment();
                        mFragment.systemInfo = currentBean;
                        BaseAdapter adapter = mFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        FragmentManager fm = listener.owner.getActivity().getSupportFragmentManager();
                        FragmentTransaction mTransaction = fm.beginTransaction();
                        mTransaction.replace(R.id.drawer_topoview_fragment_contanier_right, mFragment,
                                SystemDtcDrawerFragment.class.getName());
                        mTransaction.commit();
                    }
                }
                clicked = false;
            }
        }

        int textColor = getResources().getColor(R.color.black);
        //颜色区分
        if (systemInfo.getSystemName().equals("ADAS")) {
            // Any block named "ADAS" gets the title background and black text whatever its status.
            textPaint.setColor(textColor);
            NinePatch testBoxBit = new NinePatch(titleBgBitmap, titleBgBitmap.getNinePatchChunk(), null);
            testBoxBit.draw(canvas, svBlockRect);
        } else {
            int scanStatus = systemInfo.getScanStatus();
            if (systemInfo.isScanning()) {//正在扫描中
                textPaint.setColor(textColor);
                NinePatch boxRect1 = new NinePatch(notScanBitmap, notScanBitmap.getNinePatchChunk(), null);
                boxRect1.draw(canvas, svBlockRect);

                // Integer division makes the bar 30, 15 or 10 wide at zoom 1, 2 and 3. Example:
                // blockWidth 220, width 30 and tick 150 give (190 * 50) / 100 = 95 past left.
                float rrWidth = 30 / zoomScale;
                float rrLeft = (blockWidth - rrWidth) * (animTick % 100) / 100 + left;
                float rrRight = rrLeft + rrWidth;
                RectF rrRect = new RectF(rrLeft, top, rrRight, bottom);
                canvas.drawRoundRect(rrRect, 5, 5, yellowPaint);

            } else {
                //扫描完
                textPaint.setColor(statusColors.get(scanStatus));

                // Four statuses each get their own background with the colour from statusColors;
                // any other status falls back to the not-scanned background with black text.
                NinePatch boxRect1;
                if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
                    boxRect1 = new NinePatch(flashAbnormalBitmap, flashAbnormalBitmap.getNinePatchChunk(), null);
                } else if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL) {
                    boxRect1 = new NinePatch(flashNormalBitmap, flashNormalBitmap.getNinePatchChunk(), null);
                } else if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
                    boxRect1 = new NinePatch(notEquipBitmap, notEquipBitmap.getNinePatchChunk(), null);
                } else if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC) {
                    boxRect1 = new NinePatch(scannedNoDtcBitmap, scannedNoDtcBitmap.getNinePatchChunk(), null);
                } else {
                    textPaint.setColor(textColor);
                    boxRect1 = new NinePatch(notScanBitmap, notScanBitmap.getNinePatchChunk(), null);
                }
                boxRect1.draw(canvas, svBlockRect);

            }
        }
        // Reapplied per block so the size follows the current zoomScale.
        textPaint.setTextSize(textSize / zoomScale);

        //系统名称
        float offsetY = getTextBaseline(textPaint, svBlockRect);
        String showSystemName = systemInfo.getSystemName();
        if (systemInfo.getSystemName() != null && systemInfo.getSystemName().length() > 0) {
            //名字过长截取
            float overWidth = textPaint.measureText(systemInfo.getSystemName());
            // Names wider than the block minus 20 pixels are cut: breakText counts the characters
            // that fit in blockWidth - 10, three are dropped and "..." is added, so 18 fitting
            // characters show as 15 plus the dots.
            if (overWidth > blockWidth - 10 - 10) {
                int count = textPaint.breakText(systemInfo.getSystemName(), 0, systemInfo.getSystemName().length(), true, blockWidth - 10, null);
                showSystemName = systemInfo.getSystemName().substring(0, count - 3) + "...";
            }
        }
        // Centred 5 pixels right of the block's middle, with the baseline from getTextBaseline.
        canvas.drawText(showSystemName, blockWidth / 2 + left + 5, top + offsetY, textPaint);

        //右上角故障个数
        int num = systemInfo.getSystemFaultCodeBean().size();
        // A badge with the fault code count sits at the top-right corner, centred 5 pixels in from
        // the right and down from the top; its radius is a quarter of nodeHeight but at least 15.
        if (num != 0) {
            float size = nodeHeight / 4;
            if (size < 15) {
                size = 15;
            }
            // linePaint is stroke style, so this is a white ring; a red filled circle 2 pixels
            // smaller is then drawn with whitePaint recoloured red.
            linePaint.setColor(getResources().getColor(R.color.white));

            float circleCenterX = right - 5;
            float circleCenterY = top + 5;
            canvas.drawCircle(circleCenterX, circleCenterY, size, linePaint);

            whitePaint.setColor(getResources().getColor(R.color.red));
            canvas.drawCircle(circleCenterX, circleCenterY, size - 2, whitePaint);

            textPaint.setColor(getResources().getColor(R.color.white));
            textPaint.setTextSize(textSize / zoomScale);
            RectF numRect = new RectF(right - size, top - size, right + size, top + size);
            // The +5 matches the badge centre's offset below top, so the count sits in the middle
            // of the circle.
            float numOffsetY = getTextBaseline(textPaint, numRect);
            canvas.drawText(h0_2.concat("", num), circleCenterX, numOffsetY + top - size + 5, textPaint);
            // Back to grey, since the same paint strokes the remaining connectors.
            linePaint.setColor(0xFFC5C5C5);
        }
    }

    /**
     * Baseline offset from the rect's top that centres the text's top-to-bottom extent, where
     * fontMetrics.top is negative. Example: height 55, top -30, bottom 8 gives (55 - 8 - 30) / 2 +
     * 30 = 38.5, leaving 8.5 above and below.
     */
    public final float getTextBaseline(Paint textPaint, RectF rectF) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        return (rectF.height() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
    }

    /**
     * Derives offsetY, contentHeight and contentOffset from the group sizes and current nodeHeight
     * and topMargin, so it runs after loadDimens and whenever groupList changes; its results must
     * agree with the f3 steps in onDraw.
     */
    public final void computeLayout() {
        int size = groupList.size();
        int currGroupHeight = 0;
        int currIndex = 0;
        int totalGroupRow = 0;
        float row = 0;

        // One row step, the vertical distance between neighbouring rows.
        float one2onefractor = (nodeHeight + topMargin);

        for (int i = 0; i < groupList.size(); i++) {
            Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>> entryObj = groupList.get(i);
            ArrayList<BasicSysListTopSystemInfoBean> alSystems = entryObj.getValue();

            int groupHeight;   //组所有节点需要的行数，最后一组按一行计
            if (currIndex < size - 1) {
                groupHeight = (alSystems.size() + 2 - 1) / 2;
            } else {
                groupHeight = 1;
            }
            totalGroupRow += groupHeight;
            currIndex++;
            // With one group only offsetY is set, so row stays 0 and contentHeight and
            // contentOffset become 0.
            if (i == 0 && groupList.size() > 1) {
                // The first group's extra rows set offsetY, and half a step per extra row goes
                // into currGroupHeight: the part above its title line, which the title-to-title
                // span leaves out. currGroupHeight is an int, so each += truncates.
                row = (alSystems.size() + 2 - 1) / 2 - 1;
                offsetY = ((nodeHeight + topMargin) / 2) * row;
                currGroupHeight += groupHeight > 1 ? (groupHeight - 1) * (one2onefractor) / 2 : 0;
            } else if (i == groupList.size() - 1 && groupList.size() > 1) {
                // Here groupHeight is 1, so currGroupHeight gains nothing, and row keeps the last
                // group's extra rows for mGroupOffset.
                row = (alSystems.size() + 2 - 1) / 2 - 1;
                currGroupHeight += groupHeight > 1 ? (groupHeight - 1) * (one2onefractor) / 2 : 0;
            } else if (groupList.size() == 1) {
                offsetY = ((nodeHeight + topMargin) / 2) * ((alSystems.size() + 2 - 1) / 2 - 1);
            }
        }

        float mRow = totalGroupRow > 1 ? (one2onefractor) * (totalGroupRow - 1) : 0;
        // row 此时为最后一组多出的行数
        float mGroupOffset = ((nodeHeight + topMargin) / 2) * row;
        // Example with 3, 2 and 5 systems and a step of 100: totalGroupRow 4, mRow 300, row 2,
        // mGroupOffset 100, contentHeight 400, currGroupHeight 50 and contentOffset 350.
        contentHeight = mRow + mGroupOffset;
        contentOffset = mRow + mGroupOffset - currGroupHeight;
    }

    public BasicSysListTopSystemInfoBean getSelectedBean() {
        return this.selectedBean;
    }

    public void setSelectedBean(BasicSysListTopSystemInfoBean systemInfo) {
        this.selectedBean = systemInfo;
    }

    /**
     * Handles click, drag and pinch detection before passing events on; scrolling is done in
     * onTouchEvent, which gets the events super forwards.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        long currentTime = System.currentTimeMillis();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP:
                long relasetTime = System.currentTimeMillis();
                // A release counts as a click only without a drag and within 500 ms of the press;
                // the redraw then lets drawSystemBlock act on it.
                if (dragging || (relasetTime - pressTime >= 500)) {
                } else {
                    clicked = true;
                }
                pressTime = 0;
                dragging = false;
                if (clicked) {
                    invalidate();
                }
                touchMode = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = currentTime;
                touchMode = 1;
                touchDownX = x;
                touchDownY = y;
                dragging = false;
                clicked = false;
                pressTime = System.currentTimeMillis();
                // Returns before super, so ACTION_DOWN does not reach onTouchEvent by this path,
                // while the invalidate lets the draw pass select the block under the finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch mode starts only when exactly two pointers are down, measuring between
                // pointer indices 0 and 1.
                if (event.getPointerCount() == 2) {
                    touchMode = 2;
                    float downOffsetX = event.getX(0) - event.getX(1);
                    float downOffsetY = event.getY(0) - event.getY(1);
                    lastPinchDistance = (float) Math.sqrt(downOffsetX * downOffsetX + downOffsetY * downOffsetY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) { // 单点触摸
                    if (!dragging) {
                        // Moving more than 20 pixels on either axis marks a drag, which cancels a
                        // pending click and stops hit-testing until the next down.
                        if (Math.abs(touchDownX - x) > 20
                                || Math.abs(touchDownY - y) > 20) {
                            dragging = true;
                            clicked = false;
                        }
                    }
                } else if (touchMode == 2) {
                    if (currentTime - lastTouchTime < 100) {
                        return true;
                    }
                    lastTouchTime = currentTime;
                    // 两点触摸
                    float tempCurrentDistance = lastPinchDistance;
                    // If reading the pointers throws IllegalArgumentException the distance stays
                    // at lastPinchDistance, so the change is 0 and nothing happens.
                    try {
                        float tempOffsetX = event.getX(event.getPointerId(0)) - event.getX(event.getPointerId(1));
                        float tempOffsetY = event.getY(event.getPointerId(0)) - event.getY(event.getPointerId(1));
                        tempCurrentDistance = (float) Math.sqrt(tempOffsetX * tempOffsetX + tempOffsetY * tempOffsetY);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    float currentPinchDistance = tempCurrentDistance; // 两指之间的距离
                    // Changes of 5 pixels or less are ignored. Closing fingers raise zoomScale and
                    // spreading lowers it, within 1 to 3; touchMode then becomes 0 even at a
                    // limit.
                    if (Math.abs(currentPinchDistance - lastPinchDistance) > 5) {
                        // 计算压缩尺寸大小
                        if (currentPinchDistance / lastPinchDistance < 1) {//缩小
                            if (zoomScale < 3) {
                                zoomScale++;
                                refreshLayout();
                            }
                        } else {//放大
                            if (zoomScale > 1) {
                                zoomScale--;
                                refreshLayout();
                            }
                        }
                        lastPinchDistance = currentPinchDistance;
                        touchMode = 0;
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    //修改显示比例后重新计算布局并重绘
    public final void refreshLayout() {
        // Sizes come first because computeLayout reads nodeHeight and topMargin; paints need no
        // rebuild since text size is reapplied from zoomScale while drawing.
        loadDimens();
        computeLayout();
        invalidate();
    }

    /**
     * 生成Bitmap并做缩放。
     */
    public final Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth, int newHeight) {
        // Scales by newWidth / width and newHeight / height through a matrix with filtering, e.g.
        // 200 by 100 to 100 by 50 uses 0.5 on both axes.
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / (float) width;
        float scaleHeight = (float) newHeight / (float) height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
    }

    private void getBmp() {
        Resources res = getResources();
        // Each resource is cast to BitmapDrawable to read its bitmap, so a drawable of another
        // type would throw ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.sys_top_view_unselect);
        unselectedBitmap = drawable.getBitmap();

        drawable = (BitmapDrawable) res.getDrawable(R.drawable.sys_top_view_select);
        selectedBitmap = drawable.getBitmap();

        drawable = (BitmapDrawable) res.getDrawable(R.drawable.sys_top_view_adas_no_scan);
        adasNoScanBitmap = drawable.getBitmap();

        drawable = (BitmapDrawable) res.getDrawable(R.drawable.sys_top_view_adas_scanned);
        adasScannedBitmap = drawable.getBitmap();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // scrollY follows the finger relative to touchDownY plus the saved offset; a
                // redraw happens only once the finger is more than 20 pixels from the down point.
                scrollY = (y - touchDownY) + savedScrollY;
                if (scrollY > 0) {
                    scrollY = 0;
                }
                if ((Math.abs(touchDownX - x) > 20) || Math.abs(touchDownY - y) > 20) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                savedScrollY = scrollY;
        }
        return super.onTouchEvent(event);
    }

    public final class RedrawTask extends TimerTask {
        @Override
        public final void run() {
            animTick++;
            redrawHandler.sendEmptyMessage(1);
        }
    }

    public void setonDownActionListener(OnDownActionListener downListener) {
        this.downListener = downListener;
    }

    /**
     * Declares no methods; drawSystemBlock reaches its behaviour through a cast to
     * TopoViewListener.
     */
    public interface OnDownActionListener {
    }

    public void setShowChoice(boolean show) {
    }
}
