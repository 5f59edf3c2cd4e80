/*
 * Shows a tire pressure monitoring screen in program mode (diagType "0") or learn mode ("1"),
 * built from a serialized bean passed in the fragment arguments. onAttach copies the bean's tabs,
 * tire items, buttons and defaults into fields. onActivityCreated then inflates one page per tab,
 * wires the five tire views of the default page and, in program mode, builds the info table
 * through refreshTable. Tire taps, table row taps, page swipes, bottom buttons and Back each end
 * in a command: sendCommand builds a byte frame for the controller, and the tire selection string
 * goes through SyteVexManager when the connector supports it. Layout and multi-window changes
 * rebuild the fragment through reloadFragment, which carries the unit choices in the new
 * arguments.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSActiveInfo;
import com.renvenix.diagnosemodule.bean.BasicTMPSItemBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSLearningBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSProgrammingBeam;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.common.AppConfig;
import app.common.DiagnoseFlags;
import connection.ClientSocket;
import app.diagnose4.MeasureUnitUtils;
import app.dialog.LoadingDialog;
import app.dialog.PictureMessageDialog;
import app.dialog.TpmsUnitSettingDialog;
import display.DensityUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import tpms.SyteVexManager;

/**
 * Fields are filled in two phases: onAttach sets the bean-derived values, and onActivityCreated
 * sets the view references. onClick, refreshTable and the row listeners assume both phases have
 * run.
 */
public class TpmsFunctionFragment2 extends DiagnoseBaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * 传递过来的bean
     */
    public ArrayList<BasicButtonBean> bottomButtons;
    /**
     * Kept so reloadFragment can hand the same bean to the replacement fragment; it stays null in
     * learn mode.
     */
    public BasicTMPSProgrammingBeam programBean;
    public String title;
    public ArrayList<BasicTMPSItemBean> tpmsItems;
    public ArrayList<BasicButtonBean> tabItems;
    /**
     * Display labels indexed by currentId and currentOBDId, with the hex label at index 0 and the
     * decimal label at index 1. refreshTable also uses the label text as a key into measureMap.
     */
    public ArrayList<String> idFormats;
    /**
     * Indexed by currentPre in the order kPa, Psi, Bar; refreshTable uses the chosen string both
     * as the header text and as the measureMap key.
     */
    public ArrayList<String> pressureUnits;
    /**
     * Indexed by currentTemp in the order ℃, ℉; as with pressure, the chosen string is both the
     * header text and the conversion key.
     */
    public ArrayList<String> tempUnits;
    public String diagType;//0:program;1:learn
    public BasicTMPSLearningBean learnBean;
    public MyViewPager tpmsViewPager;
    public PagerSlidingTabStrip tabStrip = null;
    /**
     * One inflated page per tab item, in tab order. Only the page at defaultTab has its views
     * looked up and wired.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public boolean isLegacyAndroid;// 6.0以下
    /**
     * Maps tire position 1 to 5 to its localized label and is built once in onActivityCreated.
     * refreshTable looks rows up by each item's position, so a position outside 1..5 yields a null
     * label.
     */
    public SparseArray<String> tireLabels;
    public SparseArray<String> tireCache;

    // 轮胎点选
    public TextView tvLeftFront;
    public TextView tvRightFront;
    public TextView tvRightRear;
    public TextView tvLeftRear;
    public TextView tvSpareTire;
    public TextView unitSpinner;//单位切换按钮
    public TpmsUnitSettingDialog dialog;
    public TableLayout infoTable;
    /**
     * Unit conversion objects keyed by unit label. Loaded in program mode before the first
     * refreshTable and reloaded there if still null.
     */
    public HashMap<String, MeasureObject> measureMap;
    // 显示轮胎状态信息
    public LinearLayout tiresInfoLayout;
    public TextView tvLeftFrontValue;
    public TextView tvRightFrontValue;
    public TextView tvRightRearValue;
    public TextView tvLeftRearValue;
    public TextView tvSpareTireValue;
    /**
     * True when the diagnose library path exists. It picks the bottom-menu variant and, while
     * diagnosing with a status other than 1, decides whether Back may exit.
     */
    public boolean libReady = false;
    /**
     * Set by a background thread 500 ms after onActivityCreated; until then onKeyDown consumes
     * every key.
     */
    public boolean ready = false;
    public boolean isDarkTheme = false;

    public String learnTopText;
    public String learnBottomText;
    public int defaultTab = 0; //默认显示页
    /**
     * Copied into selectedTire in onActivityCreated only when it is not -1.
     */
    public int defaultPos = -1; //默认选中轮胎
    public int selectedTire = -1; //当前选中轮胎 L-F=1，R-F=2，R-R=3，L-R=4，STIRE=5
    public int currentId = 0; // ID typeFormat当前选项   0：Hex,1:Dec
    public int currentOBDId = 0; // ID idFormat  0：Hex,1:Dec
    public int currentPre = 0; // Pre当前选项     0：kPa,1:Psi,2:Bar
    public int currentTemp = 0; // Temp当前选项     0：℃,1:℉
    public int pendingIndex = 0;
    public RelativeLayout carTiresImage;
    public PictureMessageDialog activeTipDialog;

    public CheckBox fullscreenCheck;
    /**
     * Connector device taken from SyteVexManager. It stays null unless the connector supports
     * TPMS, and reconnectReceiver replaces it after a reconnect.
     */
    public ClientSocket commandSender;
    public SyteVexManager diagnoseManager;
    /**
     * Keeps at most two decimals and drops trailing zeros: 2.0 prints as "2" and 1.256 as "1.26".
     */
    public DecimalFormat valueFormat = new DecimalFormat("0.##");

    public interface OnTpmsEventListener {
    }

    public final OnTpmsEventListener eventListener = new TpmsCallbackImpl();

    /**
     * Holds only a reference back to the enclosing fragment, through this$0.
     */
    public final class TpmsCallbackImpl implements OnTpmsEventListener {
        public final TpmsFunctionFragment2 this$0 = TpmsFunctionFragment2.this;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tenantSwitchTwo flag selects an alternate layout, and the same flag drives the
        // alternate colours and drawables throughout this class.
        if (GDApplication.tenantSwitchTwo) {
            return inflater.inflate(R.layout.fragment_tpms_function_euro2024, container,
                    false);
        } else {
            return inflater.inflate(R.layout.fragment_tpms_function, container,
                    false);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked once per fragment instance; reloadFragment creates a new instance, so the check
        // runs again after every reload.
        libReady = PathUtils.exists(DiagnoseConstants.DIAGNOSE_LIB_PATH);
        // Below API 23 the single-entry failure rows use six plain cells instead of a spanned
        // cell, because the span is only set when this flag is false.
        isLegacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // diagnoseManager is only obtained here. Every later use (connector commands, the
        // reconnect receiver, the checking flag) sits behind the same isConnectorTpmsSupported
        // test.
        if (GDApplication.isConnectorTpmsSupported()) {
            diagnoseManager = SyteVexManager.getInstance(mContext);

            if (GDApplication.tenantSwitchTwo) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, com.launch.core.R.drawable.select_right_top_btn_feedback);
            }
        }

        tpmsViewPager = mContentView.findViewById(R.id.tpms_viewpager);
        tabStrip = mContentView.findViewById(R.id.tabs_tpmsfunction);
        tabStrip.setTextSize(22);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTabWidth(true);
        if(GDApplication.tenantSwitchTwo){
            tabStrip.setShouldExpand(false);
            tabStrip.setTabMarginRight((int)GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            tabStrip.setTabBackgroundNormal(R.drawable.textview_shape_translucent15_euro2024);
        }else{
            tabStrip.setShouldExpand(true);
        }
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Relies on onAttach having set tabItems and diagType from a bean. The layout type per
        // page follows the mode: program or learn.
        for (int i = 0; i < this.tabItems.size(); i++) {
            if (diagType.equals("0")) {
                pageViews.add(layoutInflater.inflate(R.layout.tpms_function_program, null));
            } else {
                pageViews.add(layoutInflater.inflate(R.layout.tpms_function_learn, null));
            }
        }
        // In a 33% or 50% multi-window split, the pages just inflated are discarded and rebuilt
        // from the port layouts. onMultiWindowChange reloads the fragment when leaving those
        // sizes, so the layout choice is made again.
        if (isMultiWindow && (getWindowPercent() == 33 || getWindowPercent() == 50)) {
            pageViews.clear();
            for (int i = 0; i < this.tabItems.size(); i++) {
                if (diagType.equals("0")) {
                    pageViews.add(layoutInflater.inflate(R.layout.tpms_function_program_port, null));
                } else {
                    pageViews.add(layoutInflater.inflate(R.layout.tpms_function_learn_port, null));
                }
            }
        }
        // Tab titles come from tabItems. The strip is bound only after the adapter is set, so it
        // can read those titles from the pager.
        TpmsPagerAdapter adapter = new TpmsPagerAdapter(pageViews, this.tabItems);
        tpmsViewPager.setAdapter(adapter);
        tabStrip.setViewPager(tpmsViewPager);
        // Page changes reach pageChangeListener through the strip, which sends the tab switch to
        // the controller.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        if(GDApplication.tenantSwitchTwo){
            tabStrip.setSameWidth(true);
        }

        // 默认显示页
        tpmsViewPager.setCurrentItem(defaultTab);

        if (GDApplication.ourAuto) {
            tabStrip.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (tabStrip.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                tabStrip.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // Everything tied to the default page is wired only when defaultTab names an existing tab.
        // Otherwise only the ready timer and the active tip below run.
        if (defaultTab < this.tabItems.size()) {
            // TPMS底部按钮
            if ((bottomButtons == null ? 0 : bottomButtons.size()) != 0) {
                if (libReady) {
                    if (bottomButtons.size() != 1) {
                        resetBottomRightMenu(1, bottomButtons);
                    }
                } else {
                    resetBottomRightMenu(0, bottomButtons);
                }
            }
            // tpms默认选中轮胎
            if (defaultPos != -1) {
                selectedTire = defaultPos;
            }

            // Only the default page's tire views are wired; pages for the other tabs stay unbound.
            // onClick, refreshTable and the row listeners all work on these references.
            tvLeftFront = pageViews.get(defaultTab).findViewById(R.id.tv_tires_lf);
            tvRightFront = pageViews.get(defaultTab).findViewById(R.id.tv_tires_rf);
            tvRightRear = pageViews.get(defaultTab).findViewById(R.id.tv_tires_rb);
            tvLeftRear = pageViews.get(defaultTab).findViewById(R.id.tv_tires_lb);
            tvSpareTire = pageViews.get(defaultTab).findViewById(R.id.tv_tires_st);
            tvLeftFront.setOnClickListener(this);
            tvRightFront.setOnClickListener(this);
            tvRightRear.setOnClickListener(this);
            tvLeftRear.setOnClickListener(this);
            tvSpareTire.setOnClickListener(this);
            // Clears all five tire views, then marks the one for selectedTire. A value outside
            // 1..5 leaves all five unselected.
            if (selectedTire != -1) {
                tvLeftFront.setSelected(false);
                tvLeftRear.setSelected(false);
                tvRightRear.setSelected(false);
                tvRightFront.setSelected(false);
                tvSpareTire.setSelected(false);
                switch (selectedTire) {
                    case 1:
                        tvLeftFront.setSelected(true);
                        break;
                    case 2:
                        tvRightFront.setSelected(true);
                        break;
                    case 3:
                        tvRightRear.setSelected(true);
                        break;
                    case 4:
                        tvLeftRear.setSelected(true);
                        break;
                    case 5:
                        tvSpareTire.setSelected(true);
                        break;
                }
            }

            tvLeftFrontValue = pageViews.get(defaultTab).findViewById(R.id.tv_tires_lf_value);
            tvRightFrontValue = pageViews.get(defaultTab).findViewById(R.id.tv_tires_rf_value);
            tvRightRearValue = pageViews.get(defaultTab).findViewById(R.id.tv_tires_rb_value);
            tvLeftRearValue = pageViews.get(defaultTab).findViewById(R.id.tv_tires_lb_value);
            tvSpareTireValue = pageViews.get(defaultTab).findViewById(R.id.tv_tires_st_value);

            // 深色模式下更改字体颜色
            if (GDApplication.throttle && !GDApplication.padiiiUsa) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);
                int theme = preferenceHelper.getInt("theme_type", 4);
                isDarkTheme = theme == 105;
            }
            // Pads, the dark theme and the alternate tenant all get white tire labels and values.
            // The learn-mode texts below follow the same rule.
            if (AppUtils.isPad() || isDarkTheme || GDApplication.tenantSwitchTwo) {
                tvLeftFront.setTextColor(Color.WHITE);
                tvRightFront.setTextColor(Color.WHITE);
                tvRightRear.setTextColor(Color.WHITE);
                tvLeftRear.setTextColor(Color.WHITE);
                tvSpareTire.setTextColor(Color.WHITE);
                tvLeftFrontValue.setTextColor(Color.WHITE);
                tvRightFrontValue.setTextColor(Color.WHITE);
                tvRightRearValue.setTextColor(Color.WHITE);
                tvLeftRearValue.setTextColor(Color.WHITE);
                tvSpareTireValue.setTextColor(Color.WHITE);
            }
            tiresInfoLayout = pageViews.get(defaultTab).findViewById(R.id.ll_show_tires_info);

            // Each lookup table is created only when still null, and the list orders match the
            // current* indices used by refreshTable.
            if (tireLabels == null) {
                tireLabels = new SparseArray<>();
                tireLabels.put(1, mContext.getResources().getString(R.string.tpms_tires_fl));
                tireLabels.put(2, mContext.getResources().getString(R.string.tpms_tires_fr));
                tireLabels.put(3, mContext.getResources().getString(R.string.tpms_tires_rr));
                tireLabels.put(4, mContext.getResources().getString(R.string.tpms_tires_rl));
                tireLabels.put(5, mContext.getResources().getString(R.string.tpms_tires_st));

            }
            if (tireCache == null) {
                tireCache = new SparseArray<>();
            }

            if (idFormats == null) {
                idFormats = new ArrayList<>();
                idFormats.add(mContext.getResources().getString(R.string.tpms_id_hex));
                idFormats.add(mContext.getResources().getString(R.string.tpms_id_dec));
            }
            if (pressureUnits == null) {
                pressureUnits = new ArrayList<>();
                pressureUnits.add("kPa");
                pressureUnits.add("Psi");
                pressureUnits.add("Bar");
            }
            if (tempUnits == null) {
                tempUnits = new ArrayList<String>();
                tempUnits.add("℃");
                tempUnits.add("℉");
            }


            // Item i is shown on tire i+1 by label, so the first item goes to the left front and
            // the fifth to the spare. Fewer than five items hide the spare view. An item with an
            // empty value leaves its tire text untouched; a value "1A2B" shows as the
            // tpms_tires_id string followed by "1A2B".
            if (tpmsItems != null) {
                if (tpmsItems.size() > 0) {
                    if (tpmsItems.size() < 5) {
                        tvSpareTire.setVisibility(View.GONE);
                    } else {
                        tvSpareTire.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < tpmsItems.size(); i++) {
                        String tires = tireLabels.get(i + 1);
                        String value = tpmsItems.get(i).getValue();
                        Logger2.debug("ykw", "setTiresId ---- tires:" + tires + " value:" + value);
                        if (!StringUtils.isEmpty(value)) {
                            String tiresId = mContext.getResources().getString(R.string.tpms_tires_id).concat(value);
                            String leftFrontTire = mContext.getResources().getString(R.string.tpms_tires_fl);
                            String rightFrontTire = mContext.getResources().getString(R.string.tpms_tires_fr);
                            String rightRearTire = mContext.getResources().getString(R.string.tpms_tires_rr);
                            String leftRearTire = mContext.getResources().getString(R.string.tpms_tires_rl);
                            String spareTire = mContext.getResources().getString(R.string.tpms_tires_st);
                            // The tire is found by comparing the label text with each position's
                            // string, not by index. Equal labels for two positions would therefore
                            // send both to the first match.
                            if (tires.equals(leftFrontTire)) {
                                tvLeftFrontValue.setText(tiresId);
                            } else if (tires.equals(rightFrontTire)) {
                                tvRightFrontValue.setText(tiresId);
                            } else if (tires.equals(rightRearTire)) {
                                tvRightRearValue.setText(tiresId);
                            } else if (tires.equals(leftRearTire)) {
                                tvLeftRearValue.setText(tiresId);
                            } else if (tires.equals(spareTire)) {
                                tvSpareTireValue.setText(tiresId);
                            }
                        }
                    }
                }
            }


            // The program and learn blocks test with inequality: "0" runs only the table block,
            // and "1" runs only the learn block. In learn mode infoTable stays null, so
            // refreshTable does nothing there.
            if (!diagType.equals("1")) {
                tiresInfoLayout.setVisibility(View.VISIBLE);
                measureMap = MeasureUnitUtils.loadMeasureObjects();
                infoTable = pageViews.get(defaultTab).findViewById(R.id.table_tpmsinfo);
                unitSpinner = pageViews.get(defaultTab).findViewById(R.id.tv_spinner_unit);

                if (GDApplication.tenantSwitchTwo) {
                    unitSpinner.setBackgroundColor(getResources().getColor(R.color.white_85));
                    unitSpinner.setTextColor(Color.WHITE);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_euro2024);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    unitSpinner.setCompoundDrawables(null, null, drawable, null);
                    infoTable.setDividerDrawable(null);
                }
                // Unit changes are started from this spinner; refreshTable reads currentId,
                // currentOBDId, currentTemp and currentPre each time it redraws.
                unitSpinner.setOnClickListener(new UnitSpinnerClickListener(this));
                if (GDApplication.ourAuto) {
                    infoTable.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider_ourauto));
                }
                // First build of the table, made only after measureMap, the unit lists and the
                // tire labels above are ready.
                refreshTable();
            }
            if (!diagType.equals("0")) {
                tiresInfoLayout.setVisibility(View.VISIBLE);
                carTiresImage = pageViews.get(defaultTab).findViewById(R.id.rl_show_cartires_img);
                TextView learningInfo = pageViews.get(defaultTab).findViewById(R.id.tv_learning_info);
                TextView learningSteps = pageViews.get(defaultTab).findViewById(R.id.tv_learning_steps);
                TextView learningProcess = pageViews.get(defaultTab).findViewById(R.id.tv_learning_process);

                if (AppUtils.isPad() || isDarkTheme || GDApplication.tenantSwitchTwo) {
                    learningInfo.setTextColor(Color.WHITE);
                    learningSteps.setTextColor(Color.WHITE);
                    learningProcess.setTextColor(Color.WHITE);
                }

                // The fullscreen toggle and the car image exist only on the learn page, so they
                // are looked up inside this block.
                fullscreenCheck = pageViews.get(defaultTab).findViewById(R.id.img_full);
                fullscreenCheck.setOnCheckedChangeListener(new fullscreenCheckedListener(this));
                learningSteps.setMovementMethod(ScrollingMovementMethod.getInstance());
                View learningInfolayout = (LinearLayout) pageViews.get(defaultTab).findViewById(R.id.ll_learning_steps);

                // An empty top text hides only its own TextView, while an empty bottom text hides
                // the whole steps layout.
                if (!StringUtils.isEmpty(learnTopText)) {
                    learningInfo.setText(learnTopText);
                } else {
                    learningInfo.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(learnBottomText)) {
                    learningSteps.setText(learnBottomText);
                } else {
                    learningInfolayout.setVisibility(View.GONE);
                }
                // Calls size() directly, so learn mode relies on tpmsItems being non-null. With no
                // items, the car image and the fullscreen toggle are hidden.
                if (tpmsItems.size() == 0) {
                    carTiresImage.setVisibility(View.GONE);
                    fullscreenCheck.setVisibility(View.GONE);
                }

            }

            // 添加Reconnect广播
            if (GDApplication.isConnectorTpmsSupported()) {

                // The receiver registered here is unregistered in onDestroyView; registration
                // happens only on this path.
                commandSender = diagnoseManager.device;
                IntentFilter ifilter = new IntentFilter("ReconnectedSytevexSuccess");
                mContext.registerReceiver(reconnectReceiver, ifilter);
                // Completes a selection that rightBottomClickEvent flagged. A bottom button on tab
                // 1 sets checking, and the next fragment built on tab 1 resends the current
                // selection and clears the flag. With defaultTab 1 and selectedTire 3, "00020" +
                // "2" + "0" + "3" gives "00020203".
                if (diagnoseManager.checking && defaultTab == 1 && commandSender != null) {
                    commandSender.setCommandStatus(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("00020").append(defaultTab + 1).append("0").append(selectedTire);
                    String commandStr = stringBuilder.toString();
                    diagnoseManager.sendSoftCommand(commandSender, commandStr);
                    diagnoseManager.checking = false;
                }
            }
            String countryCode = AppUtils.getCountryCode();
            // The IMMEDIATE_IM entry stays visible only for the HK and CN country codes, compared
            // without case.
            if (!"HK".equalsIgnoreCase(countryCode) && !"CN".equalsIgnoreCase(countryCode)) {
                resetRightVisible(IMMEDIATE_IM, false);
            }

            // Recolours the text children of the first three bottom-right views. Views that are
            // not RelativeLayouts, and non-text children, are skipped.
            if (GDApplication.ourAuto || AppUtils.isPad() || isDarkTheme) {
                for (int i = 0; i < 3; i++) {
                    View view = getBottomRightView(i);
                    if (view != null && view instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        int children = relativeLayout.getChildCount();
                        for (int j = 0; j < children; j++) {
                            View view_two = relativeLayout.getChildAt(j);
                            if (view_two != null && view_two instanceof TextView) {
                                TextView textView = (TextView) view_two;
                                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
            }
        }
        // Starts the 500 ms delay that gates onKeyDown. The thread only flips ready and touches no
        // views.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ready = true;
            }
        }.start();


        //显示激活
        if (AppConfig.showTpmsActiveTip) {
            AppConfig.showTpmsActiveTip = false;
            if (activeTipDialog == null || !activeTipDialog.isShowing()) {
                activeTipDialog = new PictureMessageDialog(mContext, R.string.tpms_active_title, R.string.tpms_active_tip, R.drawable.tpms_active_picture, false);
                activeTipDialog.setFirstButton(R.string.btn_confirm, true, null);
                activeTipDialog.show();
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Only diagType "0" or "1" loads a bean. A missing bean returns before the unit indices
        // are read, so they keep their default of 0, and with arguments present diagType must be
        // non-null.
        super.onAttach(activity);
        Bundle arguments = getArguments();

        if (arguments != null) {
            diagType = arguments.getString("diagType");

            if (diagType.equals("0")) {
                programBean = (BasicTMPSProgrammingBeam) arguments.getSerializable("tpmsProgramBean");
                if (programBean == null) {
                    return;
                }
                title = programBean.getTitle();
                bottomButtons = programBean.getTMPSBtn();
                tpmsItems = programBean.getTMPSItem();
                tabItems = programBean.getTMPSTab();
                defaultTab = programBean.getDefultTab();
                defaultPos = programBean.getDefultPos();
            } else if (diagType.equals("1")) {
                learnBean = (BasicTMPSLearningBean) arguments.getSerializable("tpmsLearnBean");
                if (learnBean == null) {
                    return;
                }
                title = learnBean.getTitle();
                bottomButtons = learnBean.getTMPSBtn();
                tpmsItems = learnBean.getTMPSItem();
                tabItems = learnBean.getTMPSTab();
                defaultTab = learnBean.getDefultTab();
                defaultPos = learnBean.getDefultPos();
                learnTopText = learnBean.getStrTopShow();
                learnBottomText = learnBean.getStrBottomShow();
            }

            // Restores the unit choices that reloadFragment stores. Absent keys keep 0, the first
            // entry of each label list.
            if (arguments.containsKey("currentId")) {
                currentId = arguments.getInt("currentId");
            }

            if (arguments.containsKey("currentOBDId")) {
                currentOBDId = arguments.getInt("currentOBDId");
            }

            if (arguments.containsKey("currentPre")) {
                currentPre = arguments.getInt("currentPre");
            }

            if (arguments.containsKey("currentTemp")) {
                currentTemp = arguments.getInt("currentTemp");
            }
            // Dereferences tabItems, bottomButtons and tpmsItems, so it relies on the bean
            // supplying all three lists.
            Logger2.debug("ykw", "tpmsbean: defulttab:" + defaultTab + ",defultTires:" + defaultPos
                    + ",title:" + title + ",tpmsTab:" + tabItems.size() + ",btn:"
                    + bottomButtons.size() + ",tpmsitem:" + tpmsItems.size());
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // super.onClick runs first for every view. The five tire views are then cleared, so a tire
        // click ends with exactly one selected; any other view id leaves none selected while
        // selectedTire keeps its earlier value.
        super.onClick(view);
        tvLeftFront.setSelected(false);
        tvLeftRear.setSelected(false);
        tvRightRear.setSelected(false);
        tvRightFront.setSelected(false);
        tvSpareTire.setSelected(false);
        switch (view.getId()) {
            case R.id.tv_tires_lf:
                selectedTire = 1;
                tvLeftFront.setSelected(true);
                // Redrawing the table moves the row highlight to the newly selected tire.
                refreshTable();
                break;
            case R.id.tv_tires_rf:
                selectedTire = 2;
                tvRightFront.setSelected(true);
                refreshTable();
                break;
            case R.id.tv_tires_rb:
                selectedTire = 3;
                tvRightRear.setSelected(true);
                refreshTable();
                break;
            case R.id.tv_tires_lb:
                selectedTire = 4;
                tvLeftRear.setSelected(true);
                refreshTable();
                break;
            case R.id.tv_tires_st:
                selectedTire = 5;
                tvSpareTire.setSelected(true);
                refreshTable();
                break;
            default:
                break;
        }
        // 发送选中轮胎命令
        if (GDApplication.isConnectorTpmsSupported()) {
            if (commandSender != null) {
                commandSender.setCommandStatus(false);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("00020").append(defaultTab + 1).append("0").append(selectedTire);
                String commandStr = stringBuilder.toString();
                diagnoseManager.sendSoftCommand(commandSender, commandStr);
            }
        }
        // Reports the click to the analytics tracker after the fragment's own handling is done.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows every key, Back included, until the startup delay has set ready.
        if (!ready) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It sends the all-0xFF exit command when not diagnosing.
            // While diagnosing, a status other than 1 exits only if libReady is true. Status 1
            // exits only if DiagnoseFlags.upgradeLibLoaded is set. Every other case shows the exit
            // toast.
            if (!diagStarted) {
                sendCommand(-1, -1, -1);
                return true;
            }
            if (controller.getDiagnoseInfo().getDiagnoseStatue() != 1) {
                if (libReady) {
                    sendCommand(-1, -1, -1);
                    return true;
                }
            } else if (DiagnoseFlags.upgradeLibLoaded) {
                sendCommand(-1, -1, -1);
                return true;
            }
            NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
            return true;
        }
        // Keys other than Back go to the base fragment once ready is set.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the whole table from tpmsItems on each call: a six-column header naming the ID
     * formats and units, then one row per item, with the row at index selectedTire - 1
     * highlighted. Returns at once when infoTable is null, as in learn mode.
     */
    public final void refreshTable() {
        if (infoTable == null) {
            return;
        }

        // Clearing first keeps repeated calls, after each tire or unit change, from stacking
        // duplicate rows.
        infoTable.removeAllViews();
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);


        TableRow titleRow = new TableRow(mContext);
        // Header styling depends on branding: a flat grey without dividers, the divider and
        // rounded drawables, or a translucent background for the alternate tenant.
        if (GDApplication.ourAuto) {
            titleRow.setBackgroundColor(0xFF5B5B5B);
            titleRow.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            infoTable.setBackground(null);
        } else if (!GDApplication.tenantSwitchTwo) {
            titleRow.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
            titleRow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_topleft_radius));
            titleRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            titleRow.setBackgroundColor(getResources().getColor(R.color.transparent_20));
            infoTable.setBackground(null);
        }
        titleRow.setGravity(Gravity.CENTER);
        // Header columns: 0 is blank above the tire names, 1 the active ID, 2 the OBD-read ID, 3
        // the temperature unit, 4 the pressure unit, 5 the battery status. With currentId 1,
        // column 1 reads the tpms_active_id text, a line break, and the decimal label in brackets.
        for (int i = 0; i < 6; i++) {
            TextView cellView = createCell(true);
            cellView.setTag(i);

            switch (i) {
                case 0:
                    break;
                case 1:
                    String showId = idFormats.get(currentId);
                    StringBuilder builder = new StringBuilder();
                    String idTextValue = builder.append(mContext.getResources().getString(R.string.tpms_active_id)).append("\n(").append(showId).append(")").toString();
                    cellView.setText(idTextValue);
                    break;
                case 2:
                    String showOBDId = idFormats.get(currentOBDId);
                    StringBuilder builder_two = new StringBuilder();
                    String obdIdTextValue = builder_two.append(mContext.getResources().getString(R.string.tpms_obd_read)).append("\n(").append(showOBDId).append(")").toString();
                    cellView.setText(obdIdTextValue);
                    break;
                case 3:
                    String temp = tempUnits.get(currentTemp);
                    cellView.setText(temp);
                    break;
                case 4:
                    String pressure = pressureUnits.get(currentPre);
                    cellView.setText(pressure);
                    break;
                case 5:
                    String text = mContext.getResources().getString(R.string.tpms_Battery_status);
                    cellView.setText(text);
                    break;
            }
            titleRow.addView(cellView, lp);
        }
        infoTable.addView(titleRow);

        // With no items only the header remains.
        if (tpmsItems == null || tpmsItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < tpmsItems.size(); i++) {
            final int rowPos = i;
            // 创建表
            final TableRow dataRow = new TableRow(mContext);
            dataRow.setGravity(Gravity.CENTER);
            if (GDApplication.ourAuto) {
                dataRow.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                dataRow.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                dataRow.setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);
            } else if (GDApplication.tenantSwitchTwo) {
                dataRow.setDividerDrawable(null);
            } else {
                dataRow.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                dataRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }
            // selectedTire 3 highlights row index 2. Outside the two brandings, the last row uses
            // the bottom-select drawable and every other row a flat colour.
            if (rowPos == selectedTire - 1) {
                if (GDApplication.ourAuto) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_selet);
                    dataRow.setBackground(drawable);
                } else if (GDApplication.tenantSwitchTwo) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.content_item_pressed_background_eur_2024);
                    dataRow.setBackground(drawable);
                } else if (rowPos != tpmsItems.size() - 1) {
                    dataRow.setBackgroundColor(ContextCompat.getColor(mContext, R.color.table_item_select));
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_table_bottom_select);
                    dataRow.setBackground(drawable);
                }

            } else {
                if (GDApplication.ourAuto) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_bk);
                    dataRow.setBackground(drawable);
                } else if (GDApplication.tenantSwitchTwo) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.content_item_normal_background_eur_2024);
                    dataRow.setBackground(drawable);
                }

            }

            String tiresValue;
            // The row label comes from the item's own position, not its index, unlike the tire
            // texts set in onActivityCreated.
            tiresValue = tireLabels.get(tpmsItems.get(rowPos).getPos());
            // 填充每列
            ArrayList<BasicTMPSActiveInfo> infoList = tpmsItems.get(rowPos).getArrTMPSActiveInfo();
            Logger2.debug("ykw", "tiresValue:" + tiresValue + ",infoList:" + infoList + ",infoList size:" + infoList.size());
            // Three row shapes: no entries gives six empty cells with the label, one entry gives a
            // failure row, and more entries give one cell per entry.
            if (infoList.size() > 0) {
                if (infoList.size() == 1) {
                    // Failure row: cell 0 holds the tire label and cell 1 the single entry's
                    // title. From API 23 up, the third cell spans 4 columns, so 1 + 1 + 4 matches
                    // the six header columns; below API 23, four more plain cells fill the row.
                    int dataCount = 3;
                    if (isLegacyAndroid) {
                        dataCount = 6;
                    }
                    for (int k = 0; k < dataCount; k++) {
                        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        if (GDApplication.ourAuto) {
                            Drawable drawable = null;
                            if (rowPos == selectedTire - 1) {
                                drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_selet);
                            } else {
                                drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_bk);
                            }
                            dataRow.setBackground(drawable);

                        } else {
                            // Outside the ourAuto branding, the failure colour replaces any
                            // selection highlight set above, so a selected failure row is not
                            // highlighted.
                            if (GDApplication.tenantSwitchTwo) {
                                dataRow.setBackgroundColor(ContextCompat.getColor(mContext, R.color.table_item_failed_euro2024));
                            } else {
                                dataRow.setBackgroundColor(ContextCompat.getColor(mContext, R.color.table_item_failed));
                            }

                        }
                        TextView cellView = createCell(false);
                        // Failure text is red, or white for the alternate tenant against its
                        // failure background.
                        cellView.setTextColor(ContextCompat.getColor(mContext, GDApplication.tenantSwitchTwo ? R.color.white : R.color.red));
                        if (k == 0) {
                            cellView.setText(tiresValue);
                        } else if (k == 1) {
                            cellView.setText(infoList.get(0).getTitle());
                        } else {
                            if (!isLegacyAndroid) {
                                lp2.span = 4;
                            }
                        }
                        dataRow.addView(cellView, lp2);
                    }
                } else {
                    // Entry 0 is replaced by the tire label. Entries 1 to 5 fill the ID, OBD ID,
                    // temperature, pressure and battery columns in the header's order.
                    for (int m = 0; m < infoList.size(); m++) {
                        TextView cellViewValue = createCell(false);
                        if (m == 0) {
                            cellViewValue.setText(tiresValue);
                        } else {
                            BasicTMPSActiveInfo tmpsActiveInfo = infoList.get(m);
                            String value_two = tmpsActiveInfo.getTitle();
                            // 按当前选择的单位转换数值
                            if (measureMap == null) {
                                measureMap = MeasureUnitUtils.loadMeasureObjects();
                            }
                            try {
                                // Index 0 for a unit keeps the raw text. Otherwise the chosen
                                // label is looked up in measureMap and converted with toValue; a
                                // zero result prints as "0", and any other result goes through
                                // valueFormat.
                                switch (m) {
                                    case 1:
                                        if (currentId != 0) {
                                            String measure = idFormats.get(currentId);
                                            if (measure != null) {
                                                if (measureMap.containsKey(measure)) {
                                                    MeasureObject measureObject = measureMap.get(measure);
                                                    double valueDouble = measureObject.toValue(value_two);
                                                    if (!TextUtils.isEmpty("")) {
                                                        MeasureUnitUtils.updateMeasureObject(measure, measureMap);
                                                    }
                                                    if (valueDouble == 0) {
                                                        value_two = "0";
                                                    } else {
                                                        value_two = valueFormat.format(valueDouble);
                                                    }
                                                } else if (measure.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                    value_two = valueFormat.format(Long.parseLong(value_two, 16));
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (currentOBDId != 0) {
                                            String measure = idFormats.get(currentOBDId);
                                            if (measure != null) {
                                                if (measureMap.containsKey(measure)) {
                                                    MeasureObject measureObject = measureMap.get(measure);
                                                    double valueDouble = measureObject.toValue(value_two);
                                                    if (!TextUtils.isEmpty("")) {
                                                        MeasureUnitUtils.updateMeasureObject(measure, measureMap);
                                                    }
                                                    if (valueDouble == 0) {
                                                        value_two = "0";
                                                    } else {
                                                        value_two = valueFormat.format(valueDouble);
                                                    }
                                                } else if (measure.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                    value_two = valueFormat.format(Long.parseLong(value_two, 16));
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (currentTemp != 0) {
                                            String measure = tempUnits.get(currentTemp);
                                            if (measure != null) {
                                                if (measureMap.containsKey(measure)) {
                                                    MeasureObject measureObject = measureMap.get(measure);
                                                    double valueDouble = measureObject.toValue(value_two);
                                                    if (!TextUtils.isEmpty("")) {
                                                        MeasureUnitUtils.updateMeasureObject(measure, measureMap);
                                                    }
                                                    if (valueDouble == 0) {
                                                        value_two = "0";
                                                    } else {
                                                        value_two = valueFormat.format(valueDouble);
                                                    }
                                                } else if (measure.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                    value_two = valueFormat.format(Long.parseLong(value_two, 16));
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (currentPre != 0) {
                                            String measure = pressureUnits.get(currentPre);
                                            if (measure != null) {
                                                if (measureMap.containsKey(measure)) {
                                                    MeasureObject measureObject = measureMap.get(measure);
                                                    double valueDouble = measureObject.toValue(value_two);
                                                    if (!TextUtils.isEmpty("")) {
                                                        MeasureUnitUtils.updateMeasureObject(measure, measureMap);
                                                    }
                                                    if (valueDouble == 0) {
                                                        value_two = "0";
                                                    } else {
                                                        value_two = valueFormat.format(valueDouble);
                                                    }
                                                } else if (measure.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                    value_two = valueFormat.format(Long.parseLong(value_two, 16));
                                                }
                                            }
                                        }
                                        break;
                                    // Battery code "1" shows the normal-status string and "0" the
                                    // low-battery string; any other text is shown unchanged.
                                    case 5:
                                        switch (value_two) {
                                            case "1":
                                                value_two = mContext.getResources().getString(R.string.tv_status_normal);
                                                break;
                                            case "0":
                                                value_two = mContext.getResources().getString(R.string.tpms_battery_low);
                                                break;
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                Logger2.debug("MeasureConversionBean", "" + e);
                            }
                            cellViewValue.setText(value_two);
                            // The ID icons are added only when the original title is non-empty,
                            // whatever unit the text was converted to.
                            if (m == 1) {
                                if (!TextUtils.isEmpty(tmpsActiveInfo.getTitle())) {
                                    Drawable tpmsStatusDrawable = ContextCompat.getDrawable(mContext, GDApplication.tenantSwitchTwo ? R.drawable.tpms_active_id_white : R.drawable.tpms_active_id);
                                    tpmsStatusDrawable.setBounds(0, 0, tpmsStatusDrawable.getMinimumWidth(), tpmsStatusDrawable.getMinimumHeight());
                                    cellViewValue.setCompoundDrawables(null, null, tpmsStatusDrawable, null);
                                }
                            } else if (m == 2) {
                                if (!TextUtils.isEmpty(tmpsActiveInfo.getTitle())) {
                                    Drawable tpmsStatusDrawable = ContextCompat.getDrawable(mContext, GDApplication.tenantSwitchTwo ? R.drawable.tpms_obd_id_white : R.drawable.tpms_obd_id);
                                    tpmsStatusDrawable.setBounds(0, 0, tpmsStatusDrawable.getMinimumWidth(), tpmsStatusDrawable.getMinimumHeight());
                                    cellViewValue.setCompoundDrawables(null, null, tpmsStatusDrawable, null);
                                }
                            }
                            // Reads entries 1 and 2, so it relies on rows with several entries
                            // having at least three. The two ID cells turn red when both raw
                            // titles are present and differ ignoring case; "1A2B" and "1a2b" count
                            // as equal.
                            if (m == 1 || m == 2) {
                                if (!TextUtils.isEmpty(infoList.get(1).getTitle()) && !TextUtils.isEmpty(infoList.get(2).getTitle())) {
                                    if (!infoList.get(1).getTitle().equalsIgnoreCase(infoList.get(2).getTitle())) {
                                        cellViewValue.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                    }
                                }
                            }
                        }
                        dataRow.addView(cellViewValue, lp);
                    }
                }
            } else {
                for (int n = 0; n < 6; n++) {
                    TextView cellView1 = createCell(false);
                    if (n == 0) {
                        cellView1.setText(tiresValue);
                    }
                    dataRow.addView(cellView1, lp);
                }
            }

            // A row tap mirrors onClick for the tire at rowPos + 1. Rows past the fifth change no
            // selection but still send the current selectedTire.
            dataRow.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    tvLeftFront.setSelected(false);
                    tvLeftRear.setSelected(false);
                    tvRightRear.setSelected(false);
                    tvRightFront.setSelected(false);
                    tvSpareTire.setSelected(false);

                    switch (rowPos + 1) {
                        case 1:
                            selectedTire = 1;
                            tvLeftFront.setSelected(true);
                            // Each branch redraws the table, and this listener belongs to a row
                            // that redraw has just removed; a new listener is attached to the
                            // rebuilt row.
                            refreshTable();
                            break;
                        case 2:
                            selectedTire = 2;
                            tvRightFront.setSelected(true);
                            refreshTable();
                            break;
                        case 3:
                            selectedTire = 3;
                            tvRightRear.setSelected(true);
                            refreshTable();
                            break;
                        case 4:
                            selectedTire = 4;
                            tvLeftRear.setSelected(true);
                            refreshTable();
                            break;
                        case 5:
                            selectedTire = 5;
                            tvSpareTire.setSelected(true);
                            refreshTable();
                            break;
                    }
                    // 发送选中轮胎命令
                    if (GDApplication.isConnectorTpmsSupported()) {
                        if (commandSender != null) {
                            commandSender.setCommandStatus(false);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("00020").append(defaultTab + 1).append("0").append(selectedTire);
                            String commandStr = stringBuilder.toString();
                            diagnoseManager.sendSoftCommand(commandSender, commandStr);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The row is added only after its listener is attached, so every row that appears can
            // be tapped.
            infoTable.addView(dataRow);
        }
    }

    /**
     * 创建一个表格的单元格视图
     *
     * @param isTitle 是否为标题单元格
     * @return 单元格视图
     */
    public final TextView createCell(boolean isTitle) {
        // Text colour follows branding; only ourAuto separates header cells from data cells.
        TextView cellView = new TextView(mContext);
        if (GDApplication.ourAuto) {
            if (isTitle) {
                cellView.setTextColor(0xFFCECECE);
            } else {
                cellView.setTextColor(Color.WHITE);
            }
        } else if (GDApplication.tenantSwitchTwo) {
            cellView.setTextColor(Color.WHITE);
        } else {
            cellView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        }
        // Text size is scaled from the common text-size dimension for this context.
        cellView.setTextSize(NetworkUtils.getScaledTextSize(mContext, R.dimen.common_text_size));
        // Header cells get a taller minimum height than data cells. Text is capped at two lines,
        // enough for a header label plus its bracketed format.
        cellView.setMinHeight((int) (isTitle ? mContext.getResources().getDimension(R.dimen.dp_64) : mContext.getResources().getDimension(R.dimen.dp_60)));
        cellView.setMaxLines(2);
        cellView.setGravity(Gravity.CENTER);
        return cellView;
    }


    /**
     * Registered in onActivityCreated. After a reconnect, it picks up the manager's new device so
     * later selection commands go to it.
     */
    public final BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            // Broadcasts without an action are ignored before the action string is compared.
            if (action == null)
                return;
            if (action.equalsIgnoreCase("ReconnectedSytevexSuccess")) {
                // Only a non-null device replaces commandSender, so a reconnect without a device
                // keeps the previous sender.
                if (SyteVexManager.getInstance(mContext).device != null) {
                    commandSender = SyteVexManager.getInstance(mContext).device;
                    commandSender.setCommandStatus(false);
                }
            }
        }

    };

    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        Logger2.debug("ykw", "---------------当前选择轮胎：" + selectedTire + ", clickIndex=" + index);
        if (GDApplication.isConnectorTpmsSupported()) {
            if (commandSender != null) {
                commandSender.setCommandStatus(true);
            }
            if (defaultTab == 1) {
                diagnoseManager.checking = true;
            }
        }
        // -1 or any value above 5 falls back to tire 1 before sending; 0 is passed through
        // unchanged.
        if (selectedTire < 0 || selectedTire > 5) {
            selectedTire = 1;
        }
        // Sends the tire and the pressed button index, with the event left unspecified.
        sendCommand(-1, selectedTire, index);
    }

    /**
     * 发送TPMS指令，-1表示不指定
     */
    public final void sendCommand(int event, int selectedTire, int index) {
        // Shows the loading dialog before the frame is built; this method does not dismiss it.
        LoadingDialog.showLoading(mContext);
        // The frame is the event bytes, the tire bytes, two 0xFF bytes, then the button bytes.
        // Each -1 argument becomes 0xFF filler, so sendCommand(-1, -1, -1) sends seven 0xFF bytes.
        byte[] eventByte = event == -1 ? new byte[]{(byte) 0xFF}
                : ByteHexHelper.intToHexBytes(event);
        byte[] tiresByte = selectedTire == -1 ? new byte[]{(byte) 0xFF,
                (byte) 0xFF} : ByteHexHelper.intToTwoHexBytes(selectedTire);
        byte[] buttonValueByte = index == -1 ? new byte[]{(byte) 0xFF,
                (byte) 0xFF} : ByteHexHelper.intToTwoHexBytes(index);
        byte[] commandByte = ByteHexHelper
                .appendByteArray(eventByte, tiresByte);
        byte[] ignoreByte = ByteHexHelper.appendByteArray(commandByte,
                new byte[]{(byte) 0xFF, (byte) 0xFF});
        Logger2.debug("ykw",
                "发送指令-----------:"
                        + ByteHexHelper.bytesToHexString(ByteHexHelper.appendByteArray(
                        ignoreByte, buttonValueByte)));
        // The frame logged above is rebuilt here and sent under the "93" code.
        controller.sendData("93", ByteHexHelper.appendByteArray(ignoreByte,
                buttonValueByte));
    }

    @Override
    public final String getHeaderTitle() {
        // An empty or missing bean title returns null rather than an empty string.
        if (!StringUtils.isEmpty(title)) {
            return title;
        }
        return null;
    }

    /**
     * Only onPageSelected acts; scroll and state callbacks are ignored.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // defaultTab is not updated here, so returning to the page the fragment opened on
            // sends nothing.
            if (defaultTab == arg0) {
                return;
            }
            // The new page index goes in the event slot, with the tire and button left
            // unspecified.
            sendCommand(arg0, -1, -1);
        }
    };

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, rebuilds the fragment instead of adjusting
        // the current views.
        reloadFragment();
    }

    /**
     * 销毁操作.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The receiver is registered only on the connector path in onActivityCreated.
        // Unregistering one that was never registered throws IllegalArgumentException, which is
        // caught here.
        try {
            if (reconnectReceiver != null) {
                mContext.unregisterReceiver(reconnectReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMultiWindowChange(int oldPercent, int newPercent) {
        super.onMultiWindowChange(oldPercent, newPercent);
        // Reloads only when leaving a 33% or 50% split, because those sizes chose the port layouts
        // when the pages were inflated.
        if (oldPercent == 33 || oldPercent == 50) {
            reloadFragment();
        }
    }

    /**
     * 重置fragment
     */
    public final void reloadFragment() {
        // Dismisses the unit dialog before the swap, so it is not left attached to the fragment
        // being replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The new instance is given the same mode, bean and unit indices. onAttach rebuilds
        // everything else, so the current tire selection is taken from the bean's default again.
        Fragment fragment = new TpmsFunctionFragment2();
        Bundle data = new Bundle();
        if (diagType.equals("0")) {
            data.putString("diagType", "0");
            data.putSerializable("tpmsProgramBean", programBean);
        } else {
            data.putString("diagType", "1");
            data.putSerializable("tpmsLearnBean", learnBean);
        }

        // These keys match the ones onAttach checks with containsKey.
        data.putInt("currentId", currentId);
        data.putInt("currentOBDId", currentOBDId);
        data.putInt("currentPre", currentPre);
        data.putInt("currentTemp", currentTemp);
        fragment.setArguments(data);

        FragmentManager fragmentManager = getFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment is in the shared container, not only this one.
        transaction.replace(R.id.layout_fragment_contanier, fragment, null);
        transaction.commit();
    }

    @Override
    public final void onStart() {
        // For the alternate tenant, the activity's head_title view is made transparent each time
        // the fragment starts, if that view exists.
        super.onStart();
        // 标题栏背景设为透明
        if (GDApplication.tenantSwitchTwo) {
            View viewTitle = getActivity().findViewById(R.id.head_title);
            if (viewTitle != null) {
                viewTitle.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Feeds the pages to the base adapter and supplies one title per tab item for the tab strip.
     */
    public final class TpmsPagerAdapter extends ReportPagerAdapter {
        public String[] titles;

        public TpmsPagerAdapter(ArrayList<View> pageViews,
                                ArrayList<BasicButtonBean> tabItems) {
            super(pageViews);

            // A null tab list gives an empty title array.
            if (tabItems != null) {
                titles = new String[tabItems.size()];
                for (int i = 0; i < tabItems.size(); i++) {
                    titles[i] = tabItems.get(i).getTitle();
                }
            } else {
                titles = new String[]{};
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title of the tab item at the same index.
            return (position > titles.length) ? "NULL TITLE" : titles[position];
        }

    }


}
