/*
 * Drives the tire-pressure sensor programming and learning screen. onAttach reads a programming or
 * learning bean and the saved unit choices from the arguments. onActivityCreated inflates one page
 * per tab, but wires up only the page at defaultTab: its fourteen tire labels, a sensor data table
 * and, in learning mode, the instruction texts. Tire clicks, table row clicks, page changes,
 * bottom-right buttons and the back key each send a command, either as a byte frame through
 * CommandSender or as a text command through the SyteVexManager device. A rotation or a
 * split-screen resize rebuilds the fragment, passing the same bean and unit indexes back in its
 * arguments.
 */
package app.diagnose.ui;

import android.app.Activity;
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

import app.common.AppConfig;
import app.common.DiagnoseFlags;
import connection.ClientSocket;
import app.dialog.LoadingDialog;
import app.dialog.PictureMessageDialog;
import app.dialog.TpmsUnitSettingDialog;
import app.diagnose4.MeasureUnitUtils;
import display.DensityUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.p0_2;
import abbi.io.abbisdk.q0_2;
import tpms.SyteVexManager;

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

/**
 * Much of the state is public and mutable. selectedTire, the unit indexes and the views found in
 * onActivityCreated are shared by the click handlers, refreshTireTable and the command senders, so
 * onActivityCreated must run before any of them.
 */
public class TpmsFunctionFragment extends DiagnoseBaseFragment {

    public static final int defaultCode = 0;
    public ArrayList<BasicButtonBean> buttons;
    public ArrayList<BasicButtonBean> tabs;
    /**
     * One entry per tire row in the table. Each item's getPos() is looked up in tireIndexLabels,
     * and its active-info list supplies the cell values.
     */
    public ArrayList<BasicTMPSItemBean> tmpsItems;
    public BasicTMPSLearningBean learnBean;
    public BasicTMPSProgrammingBeam programBean;
    public PagerSlidingTabStrip tabStrip = null;
    public MyViewPager viewPager;
    public final ArrayList<View> pageViews = new ArrayList<View>();
    public TextView tireLabel1, tireLabel2, tireLabel3, tireLabel4, tireLabel5, tireLabel6, tireLabel7, tireLabel8, tireLabel9, tireLabel10, tireLabel11, tireLabel12, tireLabel13, tireLabel14;
    public String title, topShowText, bottomShowText, diagType;
    public boolean libAvailable = false;// SO库是否存在
    /**
     * selectedTire is 1-based: tire N maps to tireViews index N-1 and table row N-1. The value -1
     * means nothing is selected until defaultPos or a click sets it.
     */
    public int defaultTab = 0,//默认页
            defaultPos = -1,//默认为哪个轮胎
            selectedTire = -1,//选中轮胎
            currentId = 0, currentOBDId = 0, currentPre = 0, currentTemp = 0, extraIndex = 0;
    public ClientSocket commandSender;
    public SyteVexManager commHelper;
    public CheckBox fullScreenBox;
    public RelativeLayout cartireImageLayout;
    /**
     * ready stays false for the first 500 ms after onActivityCreated, and onKeyDown swallows every
     * key until it turns true. legacyApi is true below API level M, and it changes how
     * single-entry table rows are laid out.
     */
    public boolean ready = false, darkTheme = false, legacyApi = false;
    public PictureMessageDialog activeDialog;
    public TableLayout tireTable;
    public TpmsUnitSettingDialog loadingDialog;
    /**
     * tireIndexLabels maps a 1-based tire position to the text shown in column 0 of the table. For
     * three items it holds 1→"1", 2→"2", 3→"3".
     */
    public SparseArray<String> tireIndexLabels, tireNames;
    public ArrayList<String> idTitles, unitTitles, tempUnits;
    public HashMap<String, MeasureObject> measureObjects;
    public ArrayList<TextView> tireViews;
    public LinearLayout tireInfoLayout;
    /**
     * Prints at most two decimals and drops trailing zeros, so 36.256 becomes "36.26" and 2.50
     * becomes "2.5".
     */
    public DecimalFormat valueFormat = new DecimalFormat("0.##");

    /**
     * Reads the arguments that reloadFragment also writes. diagType "0" takes fields from the
     * programming bean and "1" from the learning bean; only the learning bean has the top and
     * bottom texts. If the bean is missing, the method returns early, leaving tabs, buttons and
     * tmpsItems null.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            diagType = bundle.getString("diagType");
            // diagType must be present in the bundle, because equals is called on it directly.
            if (diagType.equals("0")) {//编程
                programBean = (BasicTMPSProgrammingBeam) bundle.getSerializable("tpmsProgramBean");
                if (programBean == null) return;
                title = programBean.getTitle();
                buttons = programBean.getTMPSBtn();
                tmpsItems = programBean.getTMPSItem();
                tabs = programBean.getTMPSTab();
                defaultTab = programBean.getDefultTab();
                defaultPos = programBean.getDefultPos();
            } else if (diagType.equals("1")) {//学习
                learnBean = (BasicTMPSLearningBean) bundle.getSerializable("tpmsLearnBean");
                if (learnBean == null) return;
                title = learnBean.getTitle();
                buttons = learnBean.getTMPSBtn();
                tmpsItems = learnBean.getTMPSItem();
                tabs = learnBean.getTMPSTab();
                defaultTab = learnBean.getDefultTab();
                defaultPos = learnBean.getDefultPos();
                topShowText = learnBean.getStrTopShow();
                bottomShowText = learnBean.getStrBottomShow();
            }
            // The unit indexes are read only if present, so a first launch keeps 0 (hex ID, ℃,
            // kPa) while a rebuilt fragment restores the previous choices.
            if (bundle.containsKey("currentId")) {
                currentId = bundle.getInt("currentId");
            }
            if (bundle.containsKey("currentOBDId")) {
                currentOBDId = bundle.getInt("currentOBDId");
            }
            if (bundle.containsKey("currentPre")) {
                currentPre = bundle.getInt("currentPre");
            }
            if (bundle.containsKey("currentTemp")) {
                currentTemp = bundle.getInt("currentTemp");
            }
            // The debug line calls size() on tabs and buttons, so both lists must be non-null once
            // a bean has been read.
            Logger2.debug("tpms_dbg", p0_2.appendSizeToString(tmpsItems, b0_2.builderOf("tpmsbean: defulttab:").append(defaultTab)
                    .append(",defultTires:").append(defaultPos).append(",title:").append(title)
                    .append(",tpmsTab:").append(tabs.size()).append(",btn:")
                    .append(buttons.size()).append(",tpmsitem:")));
        }
    }

    /**
     * Builds the whole screen from the fields set in onAttach. The steps are: tab pages, then the
     * adapter, then the bottom menu, then the default page's tire widgets, then the table or
     * learning texts. After that come the receiver registration and the 500 ms key delay.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        libAvailable = PathUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH);
        legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // commHelper is assigned only here and only when the connector supports TPMS, so every
        // later use of it sits behind the same check.
        if (GDApplication.isConnectorTpmsSupported()) {
            commHelper = SyteVexManager.getInstance(mContext);
            if (GDApplication.tenantSwitchTwo) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                        com.launch.core.R.drawable.select_right_top_btn_feedback);
            }
        }
        //viewPager
        viewPager = mContentView.findViewById(R.id.tpms_viewpager);
        tabStrip = mContentView.findViewById(R.id.tabs_tpmsfunction);
        tabStrip.setTextSize(22);
        tabStrip.setShouldExpand(true);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTabWidth(true);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        //填充界面
        for (int k = 0; k < tabs.size(); k++) {
            if (diagType.equals("0"))
                pageViews.add(inflater
                        .inflate(R.layout.tpms_function_program_dyhd, null));//编程
            else
                pageViews.add(inflater
                        .inflate(R.layout.tpms_function_learn_dyhd, null));//学习
        }

        // At a 33% or 50% split-screen width, the landscape pages are thrown away and replaced
        // with portrait layouts. onMultiWindowChange rebuilds the fragment at those same widths so
        // this check runs again.
        if (isMultiWindow && (getWindowPercent() == 33 || getWindowPercent() == 50)) {
            //分屏时使用竖屏布局
            pageViews.clear();
            for (int k = 0; k < tabs.size(); k++) {
                if (diagType.equals("0"))
                    pageViews.add(inflater
                            .inflate(R.layout.tpms_function_program_port_dyhd, null));//编程
                else
                    pageViews.add(inflater
                            .inflate(R.layout.tpms_function_learn_port_dyhd, null));//学习
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(pageViews, tabs);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageListener);
        // Selecting defaultTab here happens before any page-change callback can fire, and
        // pageListener ignores a selection equal to defaultTab.
        viewPager.setCurrentItem(defaultTab);

        if (GDApplication.altUiStyle) {
            tabStrip.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (tabStrip.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                ViewGroup.LayoutParams p = tabStrip.getLayoutParams();
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // Every lookup below reads pageViews.get(defaultTab), so this guard is what stops an
        // out-of-range index. If it fails, tireViews stays null.
        if (defaultTab < tabs.size()) {
            //绘制右下角
            if (buttons != null && buttons.size() != 0) {//数据有效性验证
                if (!libAvailable) {
                    resetBottomRightMenu(0, buttons);
                } else if (buttons.size() != 1) {
                    resetBottomRightMenu(1, buttons);
                }
            }
            if (defaultPos != -1) {
                selectedTire = defaultPos;
            }
            // Only the default page's fourteen labels are looked up and made clickable. Labels on
            // other tab pages get no listener.
            tireLabel1 = pageViews.get(defaultTab).findViewById(R.id.tv_tires1);
            tireLabel2 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires2);
            tireLabel3 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires3);
            tireLabel4 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires4);
            tireLabel5 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires5);
            tireLabel6 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires6);
            tireLabel7 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires7);
            tireLabel8 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires8);
            tireLabel9 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires9);
            tireLabel10 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires10);
            tireLabel11 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires11);
            tireLabel12 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires12);
            tireLabel13 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires13);
            tireLabel14 = (TextView) pageViews.get(defaultTab).findViewById(R.id.tv_tires14);
            tireLabel1.setOnClickListener(this);
            tireLabel2.setOnClickListener(this);
            tireLabel3.setOnClickListener(this);
            tireLabel4.setOnClickListener(this);
            tireLabel5.setOnClickListener(this);
            tireLabel6.setOnClickListener(this);
            tireLabel7.setOnClickListener(this);
            tireLabel8.setOnClickListener(this);
            tireLabel9.setOnClickListener(this);
            tireLabel10.setOnClickListener(this);
            tireLabel11.setOnClickListener(this);
            tireLabel12.setOnClickListener(this);
            tireLabel13.setOnClickListener(this);
            tireLabel14.setOnClickListener(this);
            //轮胎选中显示
            tireViews = new ArrayList<TextView>();
            tireViews.add(tireLabel1);
            tireViews.add(tireLabel2);
            tireViews.add(tireLabel3);
            tireViews.add(tireLabel4);
            tireViews.add(tireLabel5);
            tireViews.add(tireLabel6);
            tireViews.add(tireLabel7);
            tireViews.add(tireLabel8);
            tireViews.add(tireLabel9);
            tireViews.add(tireLabel10);
            tireViews.add(tireLabel11);
            tireViews.add(tireLabel12);
            tireViews.add(tireLabel13);
            tireViews.add(tireLabel14);
            // For defaultPos 3, all labels are cleared and tireViews.get(2) is highlighted. A
            // value of 0 or -1 leaves every label unselected.
            if (selectedTire >= 1) {
                for (int i = 0; i < tireViews.size(); i++) {
                    tireViews.get(i).setSelected(false);
                }
                tireViews.get(selectedTire - 1).setSelected(true);
            }

            if (GDApplication.throttle && !GDApplication.padiiiUsa) {
                // The dark theme is used only when the stored theme_type equals 105; the stored
                // default of 4 leaves it off.
                darkTheme = PreferenceHelper.getInstance(mContext).getInt("theme_type", 4) == 105;
            }

            //轮胎数值显示控件
            tireInfoLayout = pageViews.get(defaultTab).findViewById(R.id.ll_show_tires_info);
            // Each list is built only if still null, so a repeated call keeps any earlier
            // contents. The order fixes the meaning of each index: ID hex then decimal,
            // kPa/Psi/Bar, and ℃/℉.
            if (tireIndexLabels == null) {
                tireIndexLabels = new SparseArray<String>();
                for (int z = 0; z < tmpsItems.size(); z++) {
                    tireIndexLabels.put(z + 1, String.valueOf(z + 1));
                }
            }
            if (tireNames == null) {
                tireNames = new SparseArray<String>();
            }
            if (idTitles == null) {
                idTitles = new ArrayList<String>();
                idTitles.add(mContext.getResources().getString(R.string.tpms_id_hex));
                idTitles.add(mContext.getResources().getString(R.string.tpms_id_dec));
            }
            if (unitTitles == null) {
                unitTitles = new ArrayList<String>();
                unitTitles.add("kPa");
                unitTitles.add("Psi");
                unitTitles.add("Bar");
            }
            if (tempUnits == null) {
                tempUnits = new ArrayList<String>();
                tempUnits.add("℃");
                tempUnits.add("℉");
            }

            //轮胎数据表格
            if (!diagType.equals("1")) {
                tireInfoLayout.setVisibility(View.VISIBLE);
                measureObjects = MeasureUnitUtils.loadMeasureObjects();
                tireTable = pageViews.get(defaultTab).findViewById(R.id.table_tpmsinfo);
                //度量单位选择
                TextView unitText = pageViews.get(defaultTab).findViewById(R.id.tv_spinner_unit);
                unitText.setOnClickListener(new DialogOpenClickListener(this));
                if (GDApplication.altUiStyle) {
                    tireTable.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider_ourauto));
                }
                // This first build uses the unit indexes restored in onAttach.
                refreshTireTable();
            }

            //学习信息显示
            if (!diagType.equals("0")) {
                tireInfoLayout.setVisibility(View.VISIBLE);
                cartireImageLayout = pageViews.get(defaultTab).findViewById(R.id.rl_show_cartires_img);
                TextView tvTopIntroduction = pageViews.get(defaultTab).findViewById(R.id.tv_learning_info);
                TextView tvBottomIntroduction = pageViews.get(defaultTab).findViewById(R.id.tv_learning_steps);
                TextView tvLearningProgress = pageViews.get(defaultTab).findViewById(R.id.tv_learning_process);
                if (AppUtils.isDarkStyle() || darkTheme) {
                    tvTopIntroduction.setTextColor(Color.WHITE);
                    tvBottomIntroduction.setTextColor(Color.WHITE);
                    tvLearningProgress.setTextColor(Color.WHITE);
                }
                fullScreenBox = pageViews.get(defaultTab).findViewById(R.id.img_full);
                fullScreenBox.setOnCheckedChangeListener(new FullScreenToggleListener(this));
                // Lets the step text scroll inside its own view instead of growing the layout.
                tvBottomIntroduction.setMovementMethod(ScrollingMovementMethod.getInstance());//设置手动滚动
                LinearLayout llLearningSteps = pageViews.get(defaultTab).findViewById(R.id.ll_learning_steps);
                if (!StringUtils.isEmpty(topShowText)) {
                    tvTopIntroduction.setText(topShowText);
                } else {
                    tvTopIntroduction.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(bottomShowText)) {
                    tvBottomIntroduction.setText(bottomShowText);
                } else {
                    llLearningSteps.setVisibility(View.GONE);
                }
                // With no tire items, there is nothing to pick, so the car image and the
                // full-screen toggle are hidden.
                if (tmpsItems.size() == 0) {
                    //隐藏汽车图片和全屏显示
                    cartireImageLayout.setVisibility(View.GONE);
                    fullScreenBox.setVisibility(View.GONE);
                }
            }

            // The receiver is registered only on this path, and onDestroyView unregisters it
            // inside a try block because the other path never registers it.
            if (GDApplication.isConnectorTpmsSupported()) {
                commandSender = commHelper.device;
                IntentFilter filter = f0_2.intentFilterOf("ReconnectedSytevexSuccess");
                mContext.registerReceiver(receiver, filter);
                // commHelper.checking is set by rightBottomClickEvent when defaultTab is 1. On the
                // next build of that tab, the current tire selection is sent once more as a
                // "00020"-prefixed text command, and the flag is cleared so it is not repeated.
                if (commHelper.checking && defaultTab == 1 && commandSender != null) {
                    commandSender.setCommandStatus(false);
                    StringBuilder sb = new StringBuilder();
                    sb.append("00020");
                    q0_2.appendSum(defaultTab, 1, sb, "0");
                    String commands = i0_2.appendToString(selectedTire, sb);
                    commHelper.sendSoftCommand(commandSender, commands);
                    commHelper.checking = false;
                }
            }

            //隐藏免费咨询按钮----非中国区域
            String country = AppUtils.getCountryCode();
            // The consultation button is hidden unless the country code is HK or CN, compared
            // without case.
            if (!"HK".equalsIgnoreCase(country) && !"CN".equalsIgnoreCase(country)) {
                resetRightVisible(IMMEDIATE_IM, false);//隐藏咨询按钮
            }
            //右下角刷新黑色背景为白色字体
            if (GDApplication.altUiStyle || AppUtils.isDarkStyle() || darkTheme) {
                // Only the first three bottom-right views are checked, and only TextView children
                // directly inside a RelativeLayout are recolored to white. Other view shapes are
                // left alone.
                for (int i = 0; i < 3; i++) {
                    View v = getBottomRightView(i);
                    if (v == null) continue;
                    if (v instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) v;
                        int count = rl.getChildCount();
                        for (int j = 0; j < count; j++) {
                            View v1 = rl.getChildAt(j);
                            if (v1 == null) continue;
                            if (v1 instanceof TextView) {
                                TextView tv = (TextView) v1;
                                q0_2.setTextColorRes(mContext, R.color.white, tv);
                            }
                        }
                    }
                }
            }
        }

        (new Thread() {//延时500ms后才响应按键
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ready = true;
            }
        }).start();

        // The static flag is cleared before showing, so the tip appears at most once while the
        // flag stays false, even when the fragment is rebuilt.
        if (AppConfig.showTpmsActiveTip) {
            AppConfig.showTpmsActiveTip = false;
            if (activeDialog == null || !activeDialog.isShowing()) {
                activeDialog = new PictureMessageDialog(mContext, R.string.tpms_active_title, R.string.tpms_active_tip, R.drawable.tpms_active_picture, false);
                activeDialog.setFirstButton(R.string.btn_confirm, true, null);
                activeDialog.show();
            }
        }
    }

    public final TabListener tabListener = new TabListenerImpl();

    /**
     * Holds only a reference to the enclosing fragment and declares no methods; tabListener is not
     * read anywhere in this class.
     */
    public final class TabListenerImpl implements TabListener {
        public final TpmsFunctionFragment this$0 = TpmsFunctionFragment.this;
    }

    public interface TabListener {

    }

    /**
     * The command sender is replaced only when the manager reports a non-null device after the
     * reconnect broadcast; otherwise the previous sender is kept. The new sender starts with
     * command status false.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) return;
            if (action.equalsIgnoreCase("ReconnectedSytevexSuccess")) {//TPMS枪重连成功广播
                if (SyteVexManager.getInstance(mContext).device != null) {
                    commandSender = SyteVexManager.getInstance(mContext).device;
                    commandSender.setCommandStatus(false);
                }
            }
        }
    };

    /**
     * tab切换监听
     */
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        // A swipe to a page other than defaultTab sends the page index as the mode, with value and
        // id marked unset. From defaultTab 0, selecting page 1 sends the encoding of 1 followed by
        // six 0xff bytes. defaultTab itself is not changed here.
        @Override
        public void onPageSelected(int arg0) {
            if (defaultTab == arg0) return;
            sendCommand(arg0, -1, -1);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };


    /**
     * Handles clicks on the fourteen tire labels. All labels are cleared first, so exactly one
     * stays highlighted after a match.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < tireViews.size(); i++) {
            tireViews.get(i).setSelected(false);
        }
        // Each case sets selectedTire to the label's 1-based number and rebuilds the table so the
        // matching row is highlighted too.
        switch (v.getId()) {
            case R.id.tv_tires1:
                selectedTire = 1;
                tireLabel1.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires2:
                selectedTire = 2;
                tireLabel2.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires3:
                selectedTire = 3;
                tireLabel3.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires4:
                selectedTire = 4;
                tireLabel4.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires5:
                selectedTire = 5;
                tireLabel5.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires6:
                selectedTire = 6;
                tireLabel6.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires7:
                selectedTire = 7;
                tireLabel7.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires8:
                selectedTire = 8;
                tireLabel8.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires9:
                selectedTire = 9;
                tireLabel9.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires10:
                selectedTire = 10;
                tireLabel10.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires11:
                selectedTire = 11;
                tireLabel11.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires12:
                selectedTire = 12;
                tireLabel12.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires13:
                selectedTire = 13;
                tireLabel13.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires14:
                selectedTire = 14;
                tireLabel14.setSelected(true);
                refreshTireTable();
                break;
            default:
                break;
        }

        // The text command is sent after any click that reaches this point, including views that
        // hit the default branch, as long as the connector supports TPMS and a sender exists.
        if (GDApplication.isConnectorTpmsSupported()) {
            if (commandSender != null) {
                commandSender.setCommandStatus(false);
                StringBuilder sb = new StringBuilder();
                sb.append("00020");
                q0_2.appendSum(defaultTab, 1, sb, "0");
                String commands = i0_2.appendToString(selectedTire, sb);
                commHelper.sendSoftCommand(commandSender, commands);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds a seven-byte frame when every argument is -1: one 0xff byte for the mode, two for the
     * value, a fixed 0xff 0xff, and two for the id. The back key sends exactly that. Any other
     * argument is replaced by the ByteHexHelper encoding of its number. The loading dialog is
     * shown before sending and is not closed here.
     */
    public final void sendCommand(int mode, int values, int id) {
        LoadingDialog.showLoading(mContext);
        byte[] mm = (mode != -1) ? ByteHexHelper.intToHexBytes(mode)
                : new byte[]{(byte) 0xff};
        byte[] vv = (values != -1) ? ByteHexHelper.intToTwoHexBytes(values)
                : new byte[]{(byte) 0xff, (byte) 0xff};
        byte[] ii = (id != -1) ? ByteHexHelper.intToTwoHexBytes(id) : new byte[]{(byte) 0xff, (byte) 0xff};
        byte[] temp = ByteHexHelper.appendByteArray(mm, vv);
        // These two fixed 0xff bytes always sit between the value and the id, whatever the
        // arguments are.
        temp = ByteHexHelper.appendByteArray(temp, new byte[]{(byte) 0xff, (byte) 0xff});
        temp = ByteHexHelper.appendByteArray(temp, ii);
        Logger2.debug("tpms_dbg", b0_2.builderOf("发送指令-----------:")
                .append(ByteHexHelper.bytesToHexString(temp)).toString());
        //发送命令
        CommandSender.send("93", temp);
    }

    @Override
    public final String getHeaderTitle() {
        // An empty title returns null rather than "".
        if (!StringUtils.isEmpty(title)) {
            return title;
        }
        return null;
    }

    /**
     * Any configuration change rebuilds the whole fragment instead of adjusting the current views.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reloadFragment();
    }

    /**
     * Replaces this fragment in the container with a new instance carrying the same bean and the
     * four unit indexes. selectedTire is not carried over, so the new instance starts from the
     * bean's defaultPos. The unit dialog is dismissed first so it does not stay up over the
     * replaced fragment.
     */
    public final void reloadFragment() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Fragment fragment = new TpmsFunctionFragment();
        Bundle bundle = new Bundle();
        if (diagType.equals("0")) {
            bundle.putString("diagType", "0");
            bundle.putSerializable("tpmsProgramBean", programBean);
        } else {
            bundle.putString("diagType", "1");
            bundle.putSerializable("tpmsLearnBean", learnBean);
        }
        bundle.putInt("currentId", currentId);
        bundle.putInt("currentOBDId", currentOBDId);
        bundle.putInt("currentPre", currentPre);
        bundle.putInt("currentTemp", currentTemp);
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, null);
        transaction.commit();
    }

    /**
     * Rebuilds the whole table on every call: one header row, then one row per tire item. It does
     * nothing while tireTable is null, which is the case in learning mode and before
     * onActivityCreated sets it.
     */
    public final void refreshTireTable() {
        if (tireTable != null) {
            tireTable.removeAllViews();
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            TextView tv = null;
            // Only the first pass of this loop does anything, so exactly one header row is added.
            for (int i = 0; i < 6; i++) {
                if (i == 0) {
                    TableRow header = new TableRow(mContext);
                    if (GDApplication.altUiStyle) {
                        header.setBackgroundColor(0xFF5B5B5B);
                        header.setShowDividers(TableRow.SHOW_DIVIDER_NONE);
                        tireTable.setBackground(null);
                    } else {
                        header.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                        header.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_topleft_radius));
                        header.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    }
                    header.setGravity(Gravity.CENTER);
                    // The header has six cells. Column 0 has no text, columns 1 and 2 show the ID
                    // and OBD ID with the current hex or decimal label, columns 3 and 4 show the
                    // temperature and pressure unit names, and column 5 shows the battery heading.
                    for (int j = 0; j < 6; j++) {
                        tv = createCell(true);
                        tv.setTag(j);
                        if (j == 1) {//ID显示(16进制|十进制)
                            tv.setText(mContext.getResources().getString(R.string.tpms_active_id) + "\n(" + idTitles.get(currentId) + ")");
                        } else if (j == 2) {//obd功能ID(16进制|十进制)
                            tv.setText(mContext.getResources().getString(R.string.tpms_obd_read) + "\n(" + idTitles.get(currentOBDId) + ")");
                        } else if (j == 3) {//温度单位切换
                            tv.setText(tempUnits.get(currentTemp));
                        } else if (j == 4) {//胎压单位切换
                            tv.setText(unitTitles.get(currentPre));
                        } else if (j == 5) {//电池电量状态切换
                            tv.setText(mContext.getResources().getString(R.string.tpms_Battery_status));
                        }
                        header.addView(tv, params);
                    }
                    tireTable.addView(header);
                }
            }
            if (tmpsItems != null && tmpsItems.size() > 0) {
                for (int i = 0; i < tmpsItems.size(); i++) {
                    final int rowPos = i;
                    TableRow row = new TableRow(mContext);
                    row.setGravity(Gravity.CENTER);
                    if (GDApplication.altUiStyle) {
                        row.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                        row.setShowDividers(TableRow.SHOW_DIVIDER_NONE);
                        row.setPadding(0, DensityUtils.dp2px(10f), 0, 0);
                    } else {
                        row.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                        row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    }
                    // The selected row is highlighted. Outside the alternate style, the last row
                    // gets its own drawable instead of the plain selection color.
                    if (rowPos == selectedTire - 1) {
                        if (GDApplication.altUiStyle) {
                            row.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_selet));
                        } else if (rowPos != tmpsItems.size() - 1) {
                            row.setBackgroundColor(ContextCompat.getColor(mContext, R.color.table_item_select));
                        } else {
                            row.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tpms_table_bottom_select));
                        }
                    } else {
                        if (GDApplication.altUiStyle) {
                            row.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_bk));
                        }
                    }
                    // SparseArray.get returns null for a position with no entry, and that null is
                    // then shown in column 0.
                    String tiresValue = tireIndexLabels.get(tmpsItems.get(i).getPos());
                    ArrayList<BasicTMPSActiveInfo> infoList = tmpsItems.get(i).getArrTMPSActiveInfo();
                    Logger2.debug("tpms_dbg", p0_2.appendSizeToString(infoList, new StringBuilder().append("tiresValue:").append(tiresValue)
                            .append(",infoList:").append(infoList).append(",infoList size:")));
                    if (infoList.size() > 0) {
                        // A one-entry list is drawn as a red error row showing the tire label and
                        // the entry's title. From API level M up, three cells are added and the
                        // third spans 4 columns, so 1+1+4 fills all six. Below M, six separate
                        // cells are added, with the four after column 1 left empty.
                        if (infoList.size() == 1) {
                            int count = legacyApi ? 6 : 3;
                            for (int j = 0; j < count; j++) {
                                TableRow.LayoutParams spanParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                                if (GDApplication.altUiStyle) {
                                    row.setBackground(i == selectedTire - 1 ? ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_selet)
                                            : ContextCompat.getDrawable(mContext, R.drawable.tpms_table_row_bk));
                                } else {
                                    row.setBackgroundColor(ContextCompat.getColor(mContext, R.color.table_item_failed));
                                }
                                tv = createCell(false);
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                if (j == 0) {
                                    tv.setText(tiresValue);
                                } else if (j == 1) {
                                    tv.setText(infoList.get(0).getTitle());
                                } else if (!legacyApi) {
                                    spanParams.span = 4;
                                }
                                row.addView(tv, spanParams);
                            }
                        } else {
                            // Cell j shows entry j, except column 0, which shows the tire label
                            // instead of entry 0. The list's own order must therefore match the
                            // header order: ID, OBD ID, temperature, pressure, battery.
                            for (int j = 0; j < infoList.size(); j++) {
                                tv = createCell(false);
                                if (j == 0) {
                                    tv.setText(tiresValue);
                                } else {
                                    BasicTMPSActiveInfo tmpsActiveInfo = infoList.get(j);
                                    String value = tmpsActiveInfo.getTitle();
                                    //转换显示
                                    if (measureObjects == null) measureObjects = MeasureUnitUtils.loadMeasureObjects();
                                    try {
                                        // For columns 1 to 4, index 0 leaves the raw text.
                                        // Otherwise, the unit label is looked up in
                                        // measureObjects, and a match is converted through
                                        // toValue; a result of 0 prints "0" and anything else goes
                                        // through valueFormat. If there is no match and the label
                                        // is the decimal ID string, the text is parsed as hex, so
                                        // "1A2B" becomes 6699.
                                        switch (j) {
                                            case 1:
                                                if (currentId == 0) break;//hex
                                                String id_v = idTitles.get(currentId);
                                                if (id_v != null) {
                                                    if (measureObjects.containsKey(id_v)) {
                                                        MeasureObject mo = measureObjects.get(id_v);
                                                        double push = mo.toValue(value);
                                                        if (!TextUtils.isEmpty("")) {
                                                            MeasureUnitUtils.updateMeasureObject(id_v, measureObjects);
                                                        }
                                                        if (push == 0) {
                                                            value = "0";
                                                        } else {
                                                            value = valueFormat.format(push);//转换显示
                                                        }
                                                    } else if (id_v.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {//DEC
                                                        value = valueFormat.format(Long.parseLong(value, 16));//十进制转换
                                                    }
                                                }
                                                break;
                                            case 2:
                                                if (currentOBDId == 0) break;//hex
                                                String obd_v = idTitles.get(currentOBDId);
                                                if (obd_v != null) {
                                                    if (measureObjects.containsKey(obd_v)) {
                                                        MeasureObject mo = measureObjects.get(obd_v);
                                                        double push = mo.toValue(value);
                                                        if (!TextUtils.isEmpty("")) {
                                                            MeasureUnitUtils.updateMeasureObject(obd_v, measureObjects);
                                                        }
                                                        if (push == 0) {
                                                            value = "0";
                                                        } else {
                                                            value = valueFormat.format(push);//转换显示
                                                        }
                                                    } else if (obd_v.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {//DEC
                                                        value = valueFormat.format(Long.parseLong(value, 16));//十进制转换
                                                    }
                                                }
                                                break;
                                            case 3:
                                                if (currentTemp == 0) break;//℃
                                                String temp_id = tempUnits.get(currentTemp);
                                                if (temp_id != null) {
                                                    if (measureObjects.containsKey(temp_id)) {
                                                        MeasureObject mo = measureObjects.get(temp_id);
                                                        double push = mo.toValue(value);
                                                        if (!TextUtils.isEmpty("")) {
                                                            MeasureUnitUtils.updateMeasureObject(temp_id, measureObjects);
                                                        }
                                                        if (push == 0) {
                                                            value = "0";
                                                        } else {
                                                            value = valueFormat.format(push);//转换显示
                                                        }
                                                    } else if (temp_id.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                        value = valueFormat.format(Long.parseLong(value, 16));
                                                    }
                                                }
                                                break;
                                            case 4:
                                                if (currentPre == 0) break;//kPa
                                                String pre_id = unitTitles.get(currentPre);
                                                if (pre_id != null) {
                                                    if (measureObjects.containsKey(pre_id)) {
                                                        MeasureObject mo = measureObjects.get(pre_id);
                                                        double push = mo.toValue(value);
                                                        if (!TextUtils.isEmpty("")) {
                                                            MeasureUnitUtils.updateMeasureObject(pre_id, measureObjects);
                                                        }
                                                        if (push == 0) {
                                                            value = "0";
                                                        } else {
                                                            value = valueFormat.format(push);//转换显示
                                                        }
                                                    } else if (pre_id.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                        value = valueFormat.format(Long.parseLong(value, 16));
                                                    }
                                                }
                                                break;
                                            case 5:
                                                //"1"为正常，"0"为电量低
                                                if (value.equals("1")) {
                                                    value = mContext.getResources().getString(R.string.tv_status_normal);
                                                } else if (value.equals("0")) {
                                                    value = mContext.getResources().getString(R.string.tpms_battery_low);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception e) {
                                       Logger2.debug("MeasureConversionBean", a0_2.concat("", e));
                                    }

                                    tv.setText(value);
                                    // The icon depends on the raw title, so an empty ID or OBD
                                    // value gets no icon even after conversion.
                                    if (j == 1) {//ID图标
                                        if (!TextUtils.isEmpty(tmpsActiveInfo.getTitle())) {
                                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_active_id);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tv.setCompoundDrawables(null, null, drawable, null);
                                        }
                                    } else if (j == 2) {//OBD图标
                                        if (!TextUtils.isEmpty(tmpsActiveInfo.getTitle())) {
                                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tpms_obd_id);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tv.setCompoundDrawables(null, null, drawable, null);
                                        }
                                    }
                                    // Both ID cells turn red when the active ID and the OBD ID are
                                    // both present and differ, ignoring case. The compared titles
                                    // are the raw entries 1 and 2, not the converted text.
                                    if ((j == 1 || j == 2) && (!TextUtils.isEmpty(infoList.get(1).getTitle()))
                                            && !TextUtils.isEmpty(infoList.get(2).getTitle()) && !infoList.get(1).getTitle().equalsIgnoreCase(infoList.get(2).getTitle())) {
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                    }
                                }
                                row.addView(tv, params);
                            }
                        }
                    } else {
                        // An item with no entries still gets six cells so the row lines up with
                        // the header, with only the tire label filled.
                        for (int j = 0; j < 6; j++) {
                            tv = createCell(false);
                            if (j == 0) {
                                tv.setText(tiresValue);
                            }
                            row.addView(tv, params);
                        }
                    }
                    // A row click mirrors a label click: it highlights tireViews at the row index,
                    // sets selectedTire to row+1, rebuilds the table and sends the same text
                    // command. The click on row 2 selects tire 3.
                    row.setOnClickListener(new View.OnClickListener() {//选择轮胎功能
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            for (int j = 0; j < tireViews.size(); j++) {
                                tireViews.get(j).setSelected(false);
                            }
                            selectedTire = rowPos + 1;
                            tireViews.get(rowPos).setSelected(true);
                            refreshTireTable();
                            if (GDApplication.isConnectorTpmsSupported()) {
                                if (commandSender != null) {
                                    commandSender.setCommandStatus(false);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("00020");
                                    q0_2.appendSum(defaultTab, 1, sb, "0");
                                    String commands = i0_2.appendToString(selectedTire, sb);
                                    commHelper.sendSoftCommand(commandSender, commands);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tireTable.addView(row);
                }
            }
        }
    }

    /**
     * border true marks a header cell, which gets a taller minimum height and a grey text color in
     * the alternate style; body cells are white there. Outside that style, both use black. Text is
     * capped at two lines.
     */
    public final TextView createCell(boolean border) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(GDApplication.altUiStyle ? (border ? 0xFFCECECE : Color.WHITE) : ContextCompat.getColor(mContext, android.R.color.black));
        tv.setTextSize(NetworkUtils.getDimenTextSize(mContext, R.dimen.common_text_size));
        tv.setMinHeight((int) (border ? mContext.getResources().getDimension(R.dimen.dp_60) : mContext.getResources().getDimension(R.dimen.dp_50)));
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpms_function, container, false);
    }

    /**
     * Every key is swallowed until ready is set. Back is always consumed: it either sends the
     * all-0xff exit frame or shows a toast saying the function cannot be left yet.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!ready) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before diagnosis has started, back always sends the exit frame.
            if (!diagStarted) {
                sendCommand(-1, -1, -1);
                return true;
            }
            // When the diagnose status is 1, exit depends on the upgrade library being loaded; in
            // any other status, it depends on libAvailable.
            if (CommandSender.getInstance().getDiagnoseStatue() == 1) {
                if (DiagnoseFlags.upgradeLibLoaded) {
                    sendCommand(-1, -1, -1);
                    return true;
                }
            } else {
                if (libAvailable) {
                    sendCommand(-1, -1, -1);
                    return true;
                }
            }
            NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws for a receiver that was never registered, which happens when
        // the connector does not support TPMS; the try block absorbs that case.
        try {
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a bottom-right button press. It sends the selected tire as the value and the button
     * index as the id, with the mode marked unset.
     */
    @Override
    public final void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        Logger2.debug("tpms_dbg", b0_2.builderOf("---------------当前选择轮胎：").append(selectedTire).append(", clickIndex=").append(index).toString());
        // The sender is switched to command status true before the frame goes out. On tab 1,
        // checking is raised so the next onActivityCreated resends the tire selection.
        if (GDApplication.isConnectorTpmsSupported()) {
            if (commandSender != null)
                commandSender.setCommandStatus(true);
            if (defaultTab == 1)
                commHelper.checking = true;
        }
        // Any selection outside 1 to 14, including the -1 used when nothing is picked, falls back
        // to tire 1. With selectedTire -1 and index 2, the call becomes sendCommand(-1, 1, 2).
        if (selectedTire < 0 || selectedTire > 14) {
            selectedTire = 1;
        }
        sendCommand(-1, selectedTire, index);

    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int oldPercent) {//窗口模式变化刷新
        super.onMultiWindowChange(windowPercent, oldPercent);
        // Only the 33% and 50% widths rebuild the fragment, matching the widths that make
        // onActivityCreated choose the portrait layouts.
        if (windowPercent == 33 || windowPercent == 50) {
            reloadFragment();
        }
    }

    public final class TabPagerAdapter extends ReportPagerAdapter {
        public String[] titles;

        /**
         * Copies one title per tab in tab order. A null list gives an empty title array, while
         * pageViews is passed on unchanged.
         */
        public TabPagerAdapter(ArrayList<View> pageViews, ArrayList<BasicButtonBean> tabs) {
            super(pageViews);
            if (tabs != null) {
                titles = new String[tabs.size()];
                for (int i = 0; i < tabs.size(); i++) {
                    titles[i] = tabs.get(i).getTitle();
                }
            } else {
                titles = new String[0];
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Positions up to titles.length - 1 return the tab's title.
            return position > titles.length ? "NULL TITLE" : titles[position];
        }
    }

}
