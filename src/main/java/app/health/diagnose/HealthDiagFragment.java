/*
 * Drives the health-diagnosis screen from process and condition packets that the diagnose
 * controller delivers through onHealthProcess and onHealthCondition, or from the opening bundle.
 * handleProcessData turns stream beans into GaugeData, which updatePanels draws as two-per-row
 * gauge panels, and it also feeds showTexts, updateTimer and addButtons. handleConditionData
 * gathers condition streams per position, advances the bottom step indicator with activateStep,
 * and passes data to DensoHealthManager for upload. FlowHandler runs the countdown, end view and
 * step blinking as messages on the thread that created it, and countdownTimer posts the blink
 * messages. Each process packet ends with one "82" command to the controller, and so does each
 * condition packet except the 0xFF end packet.
 */
package app.health.diagnose;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.report8.ReportPagerAdapter;
import device.DeviceUtils;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose.dialog.DrawerController;
import gauge.GaugeData;
import logging.Logger2;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DiagnoseController;
import util.runtime.PeriodicTask;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.widget.panelview.PanelView;
import com.renvenix.x431pro.widget.panelview.TemperaturePanelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 开始诊断页面
 */
public class HealthDiagFragment extends DiagnoseBaseFragment {

    /**
     * Built by initViews from fragment_health_conditions and handed to the pager adapter; it is
     * rebuilt on every configuration change.
     */
    public View rootView;
    public ViewPager viewPager = null;

    /**
     * All of these are looked up again each time initViews runs, so references kept from before a
     * configuration change point at discarded views.
     */
    public LinearLayout panelContainer, buttonContainer, textContainer, flowContainer, timeCounterLayout;
    //倒计时
    public TextView counterText, finishedText;
    //底部生命周期节点
    public ArrayList flowPoints;
    //诊断结束view
    public RelativeLayout endLayout;
    //诊断中view
    public FrameLayout diagnosingLayout;
    public Button finishButton;

    //定时任务
    public PeriodicTask countdownTimer;

    public Bundle args;//打开界面时传过来的数据

    /**
     * Gauge definitions built by a 0x01 process packet; 0x02 packets use them by index, and
     * updatePanels creates one panel per entry.
     */
    public final ArrayList streamDataList = new ArrayList();
    /**
     * Values from the latest 0x02 packet, cleared at the start of every handleProcessData call and
     * replayed by onConfigurationChanged.
     */
    public final ArrayList streamValueList = new ArrayList();//读数据项列表
    /**
     * One view per streamDataList entry in the same order, so value i from a 0x02 packet lands on
     * panel i.
     */
    public final ArrayList panelViews = new ArrayList();//版块列表
    public ArrayList panelRows = new ArrayList();//版块行列表
    /**
     * Packet last passed to addButtons, kept so onConfigurationChanged can rebuild the buttons; a
     * 0xFF process packet sets it to null.
     */
    public BasicHealthDiagProcessData processData;
    /**
     * Saved with textCount by showTexts so a configuration change can redraw the same texts.
     */
    public List<ArrayList<BasicHealthDiagTextBean>> textLists;//底部文字
    public int textCount;
    /**
     * Set once the final upload callback runs, after which a configuration change shows the end
     * view and finished text again.
     */
    public boolean finishedFlag = false;
    /**
     * Serial number of the last ordinary condition packet; the lite-mode removal in
     * handleConditionData matches stream counts against it.
     */
    public int currentSN;
    public ArrayList conditionDataList = new ArrayList();
    /**
     * One list per stream position: element i gathers the i-th stream bean of every condition
     * packet since the last upload or clear.
     */
    public ArrayList conditionStreams = new ArrayList();
    /**
     * 倒计时不大于该值时显示为红色
     */
    public int thresholdValue = 3;
    public String dataType = "";
    public List<View> panelRow;
    /**
     * Toggled by each 0x1205 message, so the current step's markers switch on and off once per
     * timer tick.
     */
    public boolean blinkFlag = false; //判断是否闪烁的标记位
    /**
     * Seconds left; the 0x1201 handler shows it and then decrements it.
     */
    public int countdownSeconds = 0;
    /**
     * Set by a back press while diagnosis is running and cleared by the next handleProcessData
     * call.
     */
    public boolean backPressed = false;

    public final String[] flowLabelsFull = {"", "", "",
            "", "", "", ""};
    /**
     * Has one more label than flowLabelsFull, so initViews gives lite mode eight steps instead of
     * seven.
     */
    public final String[] flowLabelsLite = {"", "", "",
            "", "", "", "",
            ""};


    /**
     * 底部诊断流程步骤数
     */
    public int stepCount = 7;
    /**
     * Index of the next step to activate; after activateStep(stepIndex++) the step on screen is
     * stepIndex - 1.
     */
    public int stepIndex = 0;//当前步骤编号
    /**
     * Decided in onAttach; it selects the longer step list and changes how condition packets move
     * the steps and clear streams.
     */
    public boolean liteMode = false;
    /**
     * Only true in lite mode; it enlarges the image under the buttons and scales text by line
     * count.
     */
    public boolean largeScreen = false;
    /**
     * Created with the fragment on the constructing thread's looper, so the messages it handles
     * run there in the order they were sent.
     */
    public FlowHandler flowHandler = new FlowHandler();

    /**
     * Index of a button the user tapped, or -1 when none is pending; the next 0x02 packet consumes
     * it.
     */
    public byte buttonIndex = -1;
    public final ButtonClickListener buttonListener = new ButtonClickListener();
    /**
     * Both parameter objects are shared and applied again to the panel area's parent: weight 1
     * when a packet has one stream, 2 when it has more.
     */
    public final LayoutParams halfWeightParams =
            new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    public final LayoutParams doubleWeightParams =
            new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);

    /**
     * Handles one process packet; only the first element of the list is read, and a non-null list
     * must not be empty. Every path sends "82" exactly once.
     */
    public final void handleProcessData(String dataType, ArrayList<BasicHealthDiagProcessData> processDataList) {
        this.dataType = dataType;
        streamValueList.clear();
        int streamSize = 0;
        // A null list skips all view updates and goes straight to the final "82" command.
        if (processDataList != null) {
            BasicHealthDiagProcessData processData = processDataList.get(0);
            int processType = processDataList.get(0).getFunType();
            // Case 0x01 falls through on purpose: it clears the old gauge definitions and then
            // runs the stream loop shared with 0x02 and 0x04.
            switch (processType) {
                case 0x01:
                    streamDataList.clear();
                case 0x02:
                case 0x04:
                    List<ArrayList<BasicHealthDiagTextBean>> textList = new ArrayList<>();
                    ArrayList<BasicHealthDiagConditionDataStreamBean> streamBeans = processData.getArrDataStreamData();
                    if (streamBeans != null && streamBeans.size() > 0) {
                        streamSize = streamBeans.size();
                        BasicHealthDiagConditionDataStreamBean dataListBean;
                        GaugeData valueBean;
                        String dsAtt;
                        int dsAttInt;
                        for (int i = 0, size = streamBeans.size(); i < size; i++) {
                            dataListBean = streamBeans.get(i);
                            valueBean = new GaugeData();
                            // A 0x01 packet defines each gauge fully, with target range, full
                            // range, title, unit, current value and display model.
                            if (processType == 0x01) {
                                valueBean.setGoalMaxString(dataListBean.getGoalMax());
                                valueBean.setGoalMinString(dataListBean.getGoalMin());
                                valueBean.setMaxValueString(dataListBean.getMaxValue());
                                valueBean.setMinValueString(dataListBean.getMinValue());
                                valueBean.setTitle(dataListBean.getTitle());
                                valueBean.setUnit(dataListBean.getUnit());
                                valueBean.setValueString(dataListBean.getValue());

                                dsAtt = dataListBean.getDsAtt();
                                // Model 3 is the default when dsAtt is empty, not numeric or
                                // matches no branch. Example: dsAtt "36" is 0x24, so bit 0x04 is
                                // set, 0x10 is clear and 0x20 is set, giving model 2; "40" is
                                // 0x28, so 0x04 is clear and 0x08 and 0x20 are set, giving model
                                // 4.
                                int graphicModel = 3;
                                if (!TextUtils.isEmpty(dsAtt) && TextUtils.isDigitsOnly(dsAtt.trim())) {
                                    dsAttInt = Integer.valueOf(dsAtt.trim());
                                    // Under bit 0x04 the checks run in order 0x10, 0x20, 0x40,
                                    // 0x80, so the first set bit decides when several are set.
                                    if ((dsAttInt & 0x04) == 0x04) {
                                        if ((dsAttInt & 0x10) == 0x10) {
                                            graphicModel = 3;
                                        } else if ((dsAttInt & 0x20) == 0x20) {
                                            graphicModel = 2;
                                        } else if ((dsAttInt & 0x40) == 0x40) {
                                            graphicModel = 0;
                                        } else if ((dsAttInt & 0x80) == 0x80) {
                                            graphicModel = 1;
                                        }
                                    } else if ((dsAttInt & 0x08) == 0x08) {
                                        if ((dsAttInt & 0x20) == 0x20) {
                                            graphicModel = 4;
                                        } else if ((dsAttInt & 0x40) == 0x40) {
                                            graphicModel = 5;
                                        }
                                    }
                                }
                                valueBean.setGraphic_model(graphicModel);
                                streamDataList.add(valueBean);
                            } else if (processType == 0x02) {
                                valueBean.setValueString(dataListBean.getValue());
                                // Needs a gauge at index i from an earlier 0x01 packet; a 0x02
                                // packet with more streams than that packet had throws
                                // IndexOutOfBoundsException.
                                GaugeData streamDataBean = (GaugeData) streamDataList.get(i);
                                // Each new value is first given to the stored gauge as a
                                // target-range test, or otherwise as a full-range test, whichever
                                // range it lacks.
                                if (!streamDataBean.isHasGoalMaxMinValue()) {
                                    streamDataBean.setGoalTestValue(valueBean.getValue());
                                } else if (!streamDataBean.isHasMaxMinValue()) {
                                    streamDataBean.setMaxMinValueTest(valueBean.getValue());
                                }
                                streamValueList.add(valueBean);
                            }
                        }
                    }
                    if (processType == 0x01) {
                        textList.add(processData.getArrTxtData());
                        showTexts(textList, streamSize);
                        updateTimer(processData.getTimeHexData());
                    } else if (processType == 0x02) {
                        // A tap recorded by ButtonClickListener takes priority: this packet's
                        // values are not drawn, "82" is sent, and the tap is cleared.
                        if (buttonIndex != -1) {
                            controller.sendCommand("82", new byte[]{});
                            buttonIndex = -1;
                            return;
                        }
                        if (streamSize > 0) {
                            updatePanels(streamValueList);
                        }
                    } else if (processType == 0x04) {
                        textList.add(processData.getArrTxtData());
                        showTexts(textList, streamSize);
                        updateTimer(processData.getTimeHexData());
                        addButtons(processData);
                    }
                    break;
                // A 0x03 packet only refreshes the countdown.
                case 0x03:
                    updateTimer(processData.getTimeHexData());
                    controller.sendCommand("82", new byte[]{});
                    return;
                // The 0xFF packet clears condition data, the stored button packet and every panel,
                // so the next 0x01 and 0x02 packets build the panels from scratch.
                case 0xFF:
                    if (conditionDataList.size() > 0) {
                        conditionDataList.clear();
                    }
                    this.processData = null;
                    if (panelContainer.getChildCount() > 0) {
                        panelContainer.removeAllViews();
                    }
                    controller.sendCommand("82", new byte[]{});
                    return;
            }
        }
        // Both branches send the same command; the check only resets the back-press flag set by
        // onKeyDown.
        if (backPressed) {
            backPressed = false;
            controller.sendCommand("82", new byte[]{});
        } else {
            controller.sendCommand("82", new byte[]{});
        }
    }

    private class FlowHandler extends Handler {
        /**
         * Drops every message once the fragment is detached, because each case touches views or
         * fragment resources.
         */
        @Override
        public final void handleMessage(Message msg) {
            // 如果碎片不可见，就什么也不做
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                // Shows the current count and then decrements it, rescheduling while it is still
                // zero or more. Example: starting at 2 it shows 2, 1, 0 one second apart and then
                // stops with countdownSeconds at -1.
                case 0x1201:
                    updateCounter(HealthDiagFragment.this, countdownSeconds--);
                    if (countdownSeconds >= 0) {
                        flowHandler.sendEmptyMessageDelayed(0x1201, 1000);
                    }
                    break;
                // Removing pending ticks first means a new time replaces a running countdown
                // instead of running alongside it. A count of 0 or -1 hides the counter.
                case 0x1202:
                    flowHandler.removeMessages(0x1201);
                    thresholdValue = msg.arg1;
                    countdownSeconds = msg.arg2;
                    if (countdownSeconds > 0) {
                        flowHandler.sendEmptyMessage(0x1201);
                    } else {
                        updateCounter(HealthDiagFragment.this, -1);
                    }
                    break;
                case 0x1203://诊断结束
                    diagnosingLayout.setVisibility(View.GONE);
                    endLayout.setVisibility(View.VISIBLE);
                    break;
                case 0x1204://诊断完成
                    finishedText.setText(getString(R.string.health_diagnose_finished));
                    finishButton.setVisibility(View.VISIBLE);
                    break;
                // panelRow is null on the last step, so blinking stops there; indexes 1 and 3 are
                // the markers activateStep turns off for finished steps.
                case 0x1205:
                    // 当前阶段节点闪烁
                    if (panelRow != null) {
                        panelRow.get(1).setActivated(blinkFlag);
                        panelRow.get(1).setEnabled(blinkFlag);
                        panelRow.get(3).setActivated(blinkFlag);
                        panelRow.get(3).setEnabled(blinkFlag);
                        blinkFlag = !blinkFlag;
                    }
                    break;
            }
        }
    }
    /**
     * Only records which button was tapped; the choice takes effect when the next 0x02 process
     * packet arrives.
     */
    private class ButtonClickListener implements Button.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            // The tag is the button's position, set by addButtons.
            int i = (Integer) v.getTag();
            Logger2.log("haizhi", h0_2.concat("button onclick ", i));
            buttonIndex = (byte) i;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Inflates a new layout each time it is called and relies on viewPager from
     * onCreateFragmentView; it is called again on configuration change, so references to older
     * views are replaced.
     */
    public final void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // 创建新布局
        rootView = inflater.inflate(R.layout.fragment_health_conditions, null);

        //右边数据流的View
        panelContainer = rootView.findViewById(R.id.view_panel_container);
        buttonContainer = rootView.findViewById(R.id.view_btn_container);
        textContainer = rootView.findViewById(R.id.view_text_container);
        //底部指示器
        flowContainer = rootView.findViewById(R.id.view_health_flow_container);

        timeCounterLayout = rootView.findViewById(R.id.view_time_counter);
        //倒计时
        counterText = rootView.findViewById(R.id.tv_counter);
        //finished文字
        finishedText = rootView.findViewById(R.id.tv_finished);
        //诊断结束view
        endLayout = rootView.findViewById(R.id.view_health_end);
        //诊断中view
        diagnosingLayout = rootView.findViewById(R.id.view_health_diagnoseing);

        finishButton = rootView.findViewById(R.id.btn_health_finished);
        finishButton.setOnClickListener(this);

        // stepCount follows the label array, so lite mode gives eight steps and full mode seven;
        // activateStep and handleConditionData both depend on it.
        String[] labels;
        labels = liteMode ? flowLabelsLite : flowLabelsFull;
        //底部诊断流程步骤节点
        stepCount = labels.length;
        // 逐一添加流程节点
        flowPoints = new ArrayList();
        // Each step's list collects marker views in layout order: every child of a nested
        // LinearLayout, plus the first child of a FrameLayout when that child is a TextView, which
        // also gets the step's label. activateStep expects at least four entries per step.
        for (int index = 0; index < labels.length; index++) {
            // 确保每个节点独立
            List<View> points = new ArrayList<>();
            LinearLayout flowPoint;
            flowPoint = (LinearLayout) inflater.inflate(R.layout.health_flow_point_view, null);
            flowPoint.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            for (int _index = 0; _index < flowPoint.getChildCount(); _index++) {
                View view;
                view = flowPoint.getChildAt(_index);
                if (view instanceof LinearLayout) {
                    ViewGroup someView = (LinearLayout) view;
                    for (int __index = 0; __index < someView.getChildCount(); __index++) {
                        view = someView.getChildAt(__index);
                        points.add(view);
                    }
                } else if (view instanceof FrameLayout) {
                    ViewGroup someView = (FrameLayout) view;
                    if (someView.getChildCount() > 0) {
                        view = someView.getChildAt(0);
                        if (view instanceof TextView) {
                            points.add(view);
                            ((TextView) view).setText(labels[index]);
                        }
                    }
                }
            }
            flowPoints.add(points);
            flowContainer.addView(flowPoint);
        }
        //底部pager
        List<View> views = new ArrayList<>();
        ReportPagerAdapter viewPagerAdapter = a0_2.addPageAndNewAdapter(views, rootView, views);
        viewPager.setAdapter(viewPagerAdapter);
    }

    //激活当前阶段
    public final void activateStep(int index) {
        // Does nothing if index is past the built steps. The chosen step gets markers 0, 1 and 3
        // activated, and every earlier step is shown as done (0 and 2 on, 1 and 3 off and
        // disabled). Requires countdownTimer from onAttach.
        if (flowPoints != null && flowPoints.size() >= index + 1) {
            countdownTimer.cancel();
            List list = (List) flowPoints.get(index);
            for (int j = 0; j < 4; j++) {
                if (j != 2) {
                    ((View) list.get(j)).setActivated(true);
                }
            }
            if (index > 0) {
                for (int j = index - 1; j >= 0; j--) {
                    ((View) ((List) flowPoints.get(j)).get(0)).setActivated(true);
                    ((View) ((List) flowPoints.get(j)).get(1)).setActivated(false);
                    ((View) ((List) flowPoints.get(j)).get(1)).setEnabled(false);
                    ((View) ((List) flowPoints.get(j)).get(2)).setActivated(true);
                    ((View) ((List) flowPoints.get(j)).get(3)).setActivated(false);
                    ((View) ((List) flowPoints.get(j)).get(3)).setEnabled(false);
                }
            }

            // The last step stops the blink timer for good; any other step becomes the blinking
            // row and restarts the timer with blinkFlag reset.
            if (index == stepCount-1) {
                panelRow = null;
                ((View) list.get(2)).setActivated(true);
            } else {
                panelRow = list;
                blinkFlag = false;
                countdownTimer.start();
            }
        }
    }

    /**
     * Builds the panels only when panelContainer has no children, then writes value i to panel i.
     * valueList must not be longer than panelViews.
     */
    public final void updatePanels(List<GaugeData> valueList) {
        int i;
        View view;
        if (valueList.size() == 0) {
            return;
        }
        if (panelContainer.getChildCount() == 0) {//第一次生成数据显示面板
            panelViews.clear();
            // Every panel gets the total gauge count as its preset so it can size itself for that
            // many panels.
            final int valueSize = streamDataList.size();
            for (GaugeData gaugeData : (ArrayList<GaugeData>) streamDataList) {
                if (gaugeData.isTemperatureView()) {
                    view = new TemperaturePanelView(mContext);
                    view.setLayoutParams(new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    TemperaturePanelView temperatureView = (TemperaturePanelView) view;
                    temperatureView.applyPreset(valueSize);
                    temperatureView.setRange(gaugeData.getGoalMin(), gaugeData.getGoalMax(),
                            gaugeData.getMinValue(), gaugeData.getMaxValue());
                    temperatureView.setTitle(gaugeData.getTitle());
                    temperatureView.setUnit(gaugeData.getUnit());
                    temperatureView.setCurrentValue(0.0);
                } else {
                    view = new PanelView(mContext);
                    view.setLayoutParams(new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    PanelView panelView = (PanelView) view;
                    panelView.applyPreset(valueSize, gaugeData.isHasMaxMinValue() && gaugeData.isHasGoalMaxMinValue());
                    panelView.setRange(gaugeData.getGoalMin(), gaugeData.getGoalMax(),
                            gaugeData.getMinValue(), gaugeData.getMaxValue());
                    panelView.setTitle(gaugeData.getTitle());
                    panelView.setUnit(gaugeData.getUnit());
                    panelView.setCurrentValue(0.0);
                }
                panelViews.add(view);
            }
            // 重新包装viewList
            final List<View> viewList = panelViews;
            List<ViewGroup> panelRows = new ArrayList<>();
            LinearLayout itemHost = new LinearLayout(mContext);
            LayoutParams layoutP23R1 =
                    new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Starts a new centered row at each even index, so five gauges give rows of 2, 2 and
            // 1; all rows share one weight-1 parameter object.
            for (int index = 0; index < viewList.size(); index++) {
                if (index % 2 == 0) {
                    itemHost = new LinearLayout(mContext);
                    itemHost.setLayoutParams(layoutP23R1);
                    itemHost.setGravity(Gravity.CENTER);
                    panelRows.add(itemHost);
                }
                itemHost.addView(viewList.get(index));
            }
            this.panelRows = (ArrayList) panelRows;
            for (ViewGroup item : (ArrayList<ViewGroup>) this.panelRows) {
                panelContainer.addView(item);
            }
        }

        for (i = 0; i < valueList.size() ; i++) {
            view = (View) panelViews.get(i);
            if (view instanceof PanelView) {
                ((PanelView) view).setCurrentValue(valueList.get(i).getValue());
            } else if (view instanceof TemperaturePanelView) {
                ((TemperaturePanelView) view).setCurrentValue(valueList.get(i).getValue());
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lite mode needs both fuel type 1 on the current report and a running check in
        // DensoHealthManager.
        liteMode = DiagnoseController.getInstance().getCurrentReport().getFuel_type() == 1 && DensoHealthManager.instance.isChecking;
        largeScreen = liteMode && (NetworkUtils.isPadScreen() || NetworkUtils.isWideScreen());
        DrawerController.getInstance().initDrawerLayout(getActivity());
        args = getArguments();
        // Falls back to getBundle when there are no fragment arguments.
        if (args == null) {
            args = getBundle();
        }

        if(countdownTimer == null){
            countdownTimer = new PeriodicTask(1 , new Runnable() {
                @Override
                public void run() {
                    flowHandler.sendEmptyMessage(0x1205);
                }
            });
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (controller != null) {
            controller.setKeyListener(this);
            controller.setDataStreamListener(this);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                R.drawable.select_right_top_btn_exit_diag);
        setTitle(R.string.health_btn_diagnose);
        setBottomMenuVisibility(false);
        initViews();

        activateStep(stepIndex++);
        DensoHealthManager.instance.addUploadData(1, null, null);
        if (args != null) {
            // "90" carries process data and "91" carries condition data; any other type only shows
            // step 0.
            dataType = args.getString("DataType");
            if ("90".equals(dataType)) {
                ArrayList<BasicHealthDiagProcessData> processDataList;
                processDataList = (ArrayList<BasicHealthDiagProcessData>) args.getSerializable("ProcessData");
                handleProcessData(dataType, processDataList);
            } else if ("91".equals(dataType)) {
                ArrayList<BasicHealthDiagConditionData> dataList =
                        (ArrayList<BasicHealthDiagConditionData>) args.getSerializable("ConditionData");
                handleConditionData(dataType, dataList);
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = rootView.findViewById(R.id.pager);
        return rootView;
    }

    @Override
    public final void rightTitleClickEvent(int v, View view) {
        if (v == 0) {
            gotoHomePage();
        } else {
            exitDiag();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFastClick(2000L, 0x3211)) {
                return true;
            }
            if (endLayout.getVisibility() == View.VISIBLE) {
                controller.sendCommand("82", new byte[]{});
            } else {
                backPressed = true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so it takes the fragment explicitly. -1 hides the counter; other values show green
     * above thresholdValue and red at or below it. Example: with threshold 3, 4 is green and 3 is
     * red.
     */
    public static void updateCounter(HealthDiagFragment fragment, int seconds) {
        if (seconds == -1) {
            fragment.timeCounterLayout.setVisibility(View.GONE);
        } else {
            fragment.counterText.setText("" + seconds);
            if (seconds > fragment.thresholdValue) {
                fragment.counterText.setTextColor(fragment.mContext.getResources().getColor(R.color.color_green_22ac38));
            } else {
                fragment.counterText.setTextColor(fragment.mContext.getResources().getColor(R.color.red_400));
            }

            if (fragment.timeCounterLayout.getVisibility() == View.GONE) {
                fragment.timeCounterLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onHealthProcess(String dataType, ArrayList<BasicHealthDiagProcessData> processData) {
        handleProcessData(dataType, processData);
    }

    @Override
    public final void onHealthCondition(String dataType, ArrayList<BasicHealthDiagConditionData> dataList) {
        handleConditionData(dataType, dataList);
    }

    /**
     * Reads the first two bytes of the hex string as a big-endian 16-bit value, so the string must
     * decode to at least two bytes. 0xFFFF hides the counter; otherwise the top 4 bits become the
     * red threshold and the low 12 bits the seconds. Example: 0x3078 gives threshold 3 and 120
     * seconds.
     */
    public final void updateTimer(String hexTimeData) {
        Message msg;
        byte[] timeBytes = ByteHexHelper.hexStringToBytes(hexTimeData);
        int fullTime = (timeBytes[0] & 0xFF) << 8 | (timeBytes[1] & 0xFF);
        if (fullTime != 0xFFFF) {
            msg = flowHandler.obtainMessage(0x1202,
                    (fullTime & 0xF000) >> 12,
                    fullTime & 0x0FFF);
        } else {
            msg = flowHandler.obtainMessage(0x1202,
                    0, -1);
        }
        // Sends through FlowHandler so the countdown is restarted on the handler's thread.
        msg.sendToTarget();
    }

    /**
     * Replaces the buttons with one per bean, tagged with its position, and appends an image row
     * to panelContainer chosen by the packet's function type. It stores the packet for replay
     * after a configuration change.
     */
    public final void addButtons(BasicHealthDiagProcessData processData) {
        final LayoutParams layoutFWC = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.processData = processData;
        final ArrayList<BasicButtonBean> buttonBeans = processData.getArrBtnData();
        final int funType = processData.getDataFunType();
        ViewGroup.LayoutParams layoutParams;
        Button button;
        LinearLayout container1;
        View _view;
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.removeAllViews();
        // 生成新按钮
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With no buttons no row is added, but the image below is still shown.
        final int buttonCount = buttonBeans.size();
        if (buttonCount > 0) {
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container1 = new LinearLayout(getActivity());
            container1.setOrientation(LinearLayout.HORIZONTAL);
            layoutFWC.setMargins(0, 0, 0, 30);
            container1.setLayoutParams(layoutFWC);
            container1.setGravity(Gravity.CENTER);
            for (int index = 0; index < buttonCount; index++) {
                BasicButtonBean buttonBean = buttonBeans.get(index);
                button = (Button) inflater.inflate(R.layout.button_view_item, null);
                button.setTag(index);
                button.setText(buttonBean.getTitle());
                button.setOnClickListener(buttonListener);
                ((LinearLayout.LayoutParams) layoutParams).setMargins(20, 10, 20, 0);
                button.setLayoutParams(layoutParams);
                button.setMinWidth(260);
                container1.addView(button);
            }
            buttonContainer.addView(container1);
        }
        // 按钮下的固定图像
        layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (largeScreen) {
            // Fixes the image row at 550 pixels on large screens; otherwise it wraps its content.
            layoutParams.height = 550;
        }
        container1 = new LinearLayout(getActivity());
        container1.setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(20, 10, 0, 0);
        container1.setLayoutParams(layoutParams);
        container1.setGravity(Gravity.CENTER);
        // 增加按钮下的固定图像
        ImageView imageView = new ImageView(mContext);
        int resId;
        // Function types 2 to 4 pick their own icon; 1 and any other value use the default icon.
        switch (funType) {
            case 1:
            default:
                resId = R.drawable.denso_hybrid_icon;
                break;
            case 2:
                resId = R.drawable.denso_hybrid_icon2;
                break;
            case 3:
                resId = R.drawable.denso_hybrid_icon3;
                break;
            case 4:
                resId = R.drawable.denso_hybrid_icon4;
                break;
        }
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container1.addView(imageView);
        panelContainer.addView(container1);
        // Shows the panel area's parent and gives it weight 2, the same as a multi-stream text
        // packet.
        _view = (View) panelContainer.getParent();
        _view.setVisibility(View.VISIBLE);
        _view.setLayoutParams(doubleWeightParams);
    }
    /**
     * @param type:数据类型
     */
    public final void handleConditionData(String type, ArrayList<BasicHealthDiagConditionData> dataList) {
        // Only the first packet in the list is read, and the list must not be empty. Serial
        // numbers 0xF1 to 0xF5 discard streams instead of adding them.
        int dataSN = dataList.get(0).getDataSN();
        if (0xF1 == dataSN || 0xF2 == dataSN || 0xF3 == dataSN || 0xF4 == dataSN || 0xF5 == dataSN) {
            // Lite mode removes only the streams whose count equals the previous packet's serial
            // number, keeping the rest for upload; full mode drops them all.
            if (liteMode) {
                // 按上一个条件包的序号移除数据流
                ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs;
                for (int i = 0; i < conditionStreams.size(); i++) {
                    arrDs = (ArrayList<BasicHealthDiagConditionDataStreamBean>) conditionStreams.get(i);
                    for (Iterator<BasicHealthDiagConditionDataStreamBean> j = arrDs.iterator(); j.hasNext(); ) {
                        BasicHealthDiagConditionDataStreamBean ds = j.next();
                        if (ds.getCount() == currentSN) {
                            j.remove();
                        }
                    }
                }
            } else {
                conditionStreams.clear();
            }
            controller.sendCommand("82", new byte[]{});
            return;
        } else {
            // The first ordinary condition packet in full mode moves the indicator from step 0 to
            // step 1.
            if (1 == stepIndex && !liteMode) {
                activateStep(stepIndex++);
            }
            dataType = type;
            BasicHealthDiagConditionData dataBean = dataList.get(0);
            currentSN = dataBean.getDataSN();
            ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs;
            arrDs = dataBean.getArrDs();
            if (arrDs != null) {
                // Index i grows one at a time and every earlier index was already created, so when
                // i reaches the list size the inner loop adds exactly one list. Each bean is
                // stamped with the time it arrived.
                for (int i = 0; i < arrDs.size(); i++) {
                    BasicHealthDiagConditionDataStreamBean ds = arrDs.get(i);
                    ds.setTimestamp(System.currentTimeMillis());
                    if (conditionStreams == null) {
                        conditionStreams = new ArrayList<>();
                    }
                    if (i >= conditionStreams.size()) {
                        for (int j = 0; j < i - conditionStreams.size() + 1; j++) {
                            conditionStreams.add(new ArrayList<>());
                        }
                    }
                    ((ArrayList<BasicHealthDiagConditionDataStreamBean>) conditionStreams.get(i)).add(ds);
                }
            }
            // End packet: steps up to stepCount - 2 are activated, the end view is shown, and
            // collected streams are queued. The last step and the finished text wait for the
            // type-3 upload callback. No "82" is sent here.
            if (0xFF == currentSN) {
                Logger2.log("haizhi", b0_2.builderOf("---结束包 开始上传--- mCurrentSN:").append(currentSN)
                        .append(" mActivityIndex:").append(stepIndex).toString());
                // 将剩余阶段逐一激活到结束阶段之前
                while (stepIndex < stepCount - 1) {
                    activateStep(stepIndex++);
                    Logger2.log("haizhi", b0_2.builderOf("---跳过条件后的结束包**: mActivityIndex:")
                            .append(stepIndex).toString());
                }
                // Example: in lite mode with eight steps and stepIndex 3, the loop activates steps
                // 3 to 6 and leaves stepIndex at 7 for the callback to finish.
                flowHandler.sendEmptyMessage(0x1203);
                if (conditionStreams != null && conditionStreams.size() > 0) {
                    DensoHealthManager.instance.addUploadData(2, conditionStreams, null);
                }
                DensoHealthManager.instance.addUploadData(3, null,
                        isAllUpLoaded -> {
                            // finishedFlag is set even when the fragment is detached, so a later
                            // configuration change still restores the end state.
                            finishedFlag = true;
                            if (isAdded()) {
                                activateStep(stepIndex++);
                                flowHandler.sendEmptyMessage(0x1204);
                            }
                        });
                return;
            } else if (0xFE == currentSN) {
                Logger2.print("haizhi", b0_2.builderOf("新协议  收到当前条件的结束标志 ---开始上传----:")
                        .append(currentSN).toString());
                // Swapping in a new list after queuing keeps later packets out of the list already
                // passed to the upload.
                if (!liteMode) activateStep(stepIndex++);
                DensoHealthManager.instance.addUploadData(2, conditionStreams, null);
                conditionStreams = new ArrayList<>();
            } else if (0xFD == currentSN) {
                // 0xFD advances one step in both modes without uploading.
                activateStep(stepIndex++);
            }
            controller.sendCommand("82", new byte[]{});
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理点击事件
     *
     * @param v View
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        // Only the finish button sends "82", and only once per 2000 ms; every path still records
        // the click for analytics.
        if (v.getId() == R.id.btn_health_finished) {
            // 增加一个节流阀-------------------------------------------
            // 如果快速单击，则忽略本事件
            if (DeviceUtils.isFastClick(2000L, 0x1221)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            controller.sendCommand("82", new byte[]{});
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 根据新的条件重新展示流程节点
        // 创建新布局
        initViews();
        activateStep(stepIndex - 1);
        if (textLists != null) {
            showTexts(textLists, textCount);
        }
        updatePanels(streamValueList);
        if (finishedFlag) {
            flowHandler.sendEmptyMessage(0x1203);
            flowHandler.sendEmptyMessage(0x1204);
        }
        if (processData != null) {
            addButtons(processData);
        }
    }
    /**
     * Saves its arguments for later replay and posts the work to the UI thread, so it may be
     * called from a packet callback. count is the stream count: 0 hides the panel area, 1 uses
     * weight 1, more uses weight 2.
     */
    public final void showTexts(final List<ArrayList<BasicHealthDiagTextBean>> textList, final int count) {
        textLists = textList;
        textCount = count;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count > 0) {
                        ((View) panelContainer.getParent()).setVisibility(View.VISIBLE);
                        ((View) panelContainer.getParent()).setLayoutParams(
                                count == 1 ? halfWeightParams : doubleWeightParams);
                    } else {
                        ((View) panelContainer.getParent()).setVisibility(View.GONE);
                    }
                    showTexts(textList, textContainer);
                }
            });
        }
    }
    /**
     * Numbers the beans across all inner lists and fills TextViews by position, creating missing
     * ones and hiding extras. Example: with three views and one bean, view 0 shows the text and
     * views 1 and 2 are hidden.
     */
    private void showTexts(final List<ArrayList<BasicHealthDiagTextBean>> textList, ViewGroup textContainer) {
        // 显示 arrTxtData
        int textIndex = 0;
        ArrayList<BasicHealthDiagTextBean> beanList;
        BasicHealthDiagTextBean textBean;
        TextView textView;
        int viewCount;
        int i;
        for (ArrayList<BasicHealthDiagTextBean> list : textList) {
            beanList = list;
            for (BasicHealthDiagTextBean bean1 : beanList) {
                textIndex++;
                textBean = bean1;
                viewCount = textContainer.getChildCount();
                // Adds just enough new views to reach this bean's position, so views are reused
                // from one packet to the next.
                if (textIndex - 1 > viewCount - 1) {
                    for (i = 0; i < textIndex - 1 - viewCount + 1; i++) {
                        textView = new TextView(mContext);
                        textView.setTextAppearance(mContext, R.style.HealthDiagnoseCommonText);
                        textView.setPadding(0, 5, 0, 10);
                        textView.getPaint().setAntiAlias(true);
                        textView.setTag(0);
                        textView.setGravity(Gravity.CENTER);
                        textContainer.addView(textView);
                    }
                }
                textView = (TextView) textContainer.getChildAt(textIndex - 1);
                textView.setText(textBean.getTxtValue());
                // On large screens text shrinks as the list grows: more than four lines use 16 sp,
                // exactly four use 18 sp and fewer use 20 sp.
                if (largeScreen) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            beanList.size() > 4 ? 16 : beanList.size() > 3 ? 18 : 20);
                }
                String textAtt = textBean.getTxtAtt();
                if (!TextUtils.isEmpty(textAtt) && TextUtils.isDigitsOnly(textAtt.trim())) {
                    // Bit 0x80 of the numeric attribute turns the line red; non-numeric attributes
                    // leave the color unchanged.
                    int txtAtt = Integer.valueOf(textAtt.trim());
                    textView.setTextColor((txtAtt & 0x80) == 0x80 ?
                            getResources().getColor(R.color.red_400) : Color.parseColor(""));
                }
            }
        }
        viewCount = textContainer.getChildCount();
        // Re-shows views used this time that an earlier packet with fewer lines had hidden.
        if (textIndex <= viewCount) {
            for (i = 0; i < viewCount; i++) {
                View childAt = textContainer.getChildAt(i);
                if (i >= textIndex) {
                    childAt.setVisibility(View.GONE);
                } else {
                    childAt.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
