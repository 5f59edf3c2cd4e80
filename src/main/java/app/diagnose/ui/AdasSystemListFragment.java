/*
 * Drives the ADAS diagnosis screen. It reads the system list from the SysListTopViewUtils
 * singleton, splits out the ADAS systems, and shows them across five pager pages: topology, ADAS
 * state codes, system selection, calibration functions and a full scan list. A four-entry side
 * menu chooses between these pages. User actions become "82" commands on the diagnose controller,
 * while each new scan state comes back through refreshTopoViewData, which rebuilds the topology,
 * state-code and scan lists and re-runs selectFuncItem. funcItem, uiShowType, scanStyle and
 * scanInProgress together decide which bottom buttons show, and those buttons are found again by
 * their label text. onActivityCreated must run before the refresh and click paths, since it
 * creates the views, adapters and buttons they use.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.ResourceViewFactory;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;
import com.renvenix.x431pro.widget.progress.TextProgressBar;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.dialog.DataBaseSelectPopup;
import app.diagnose.dialog.DrawerController;
import app.report8.CaliSubItemAdapter;
import app.report8.ProgressHelper;
import app.report8.SystemSelectAdapter;
import app.report8.SystemSelectAdapter2;
import app.report8.SystemStatusAdapter2;
import app.report8.TestPagerAdapter;
import app.diagnose4.DiagnoseController;
import app.diagnose4.TranslationUtil;
import app.mine.SharedManager;
import app.adapter.MenuAdapter;
import app.model.MultiItemViewBean;
import app.util5.AppUtils;
import app.util5.DiagStatistics;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.codeassist.DtcAssistHelper;
import app.motor.MotorActivationHelper;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog4;
import app.dialog.MessageDialog;
import app.log2.TranslationCorrectDialog;
import app.report6.DiagReportUtils;
import correction.CorrectionItem;
import host.ActivityResultHandler;
import logging.Logger2;
import device.DeviceUtils;
import prefs.PreferenceHelper;
import display.DensityUtils;
import app.util2.LocaleUtils;
import app.date.DateFormatter;
import remote.RemoteCommandSender;
import obd.report.CarSoftInfo;
import obd.report.ReportData;
import obd.report.TranslationResult;
import vehicle.diagnosis.AdasCaliFuncBean;
import http.RequestException;
import vehicle.diagnosis.FaultCodeItem;
import callback2.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个代码主要功能是处理ADAS诊断系统的列表展示，包括系统扫描、故障码显示和校准功能。具体功能和重要特性如下：
 *
 * 主要功能：
 * 显示ADAS系统列表、系统状态扫描结果、故障码信息等
 * 提供系统扫描、故障码清除、故障翻译等诊断功能
 * 支持报告生成和校准功能
 * 重要特性：
 * 多页面设计：包含系统拓扑图、状态码列表、系统选择、校准功能和系统扫描列表五个页面
 * 灵活的布局模式：支持宽屏布局和普通布局
 * 网格和列表展示模式：提供两种不同的数据展示方式
 */
public class AdasSystemListFragment extends DiagnoseBaseFragment  implements ActivityResultHandler, ResultCallback {
    /**
     * Colors keyed by the integers 1 to 12 and refilled in onAttach; calling clear() first keeps a
     * second attach from leaving old entries.
     */
    public final LinkedHashMap groupColors =new LinkedHashMap<>();
    /**
     * Always 0 after the static initializer; it becomes the first byte of the clear-code frame
     * built in rightBottomClickEvent.
     */
    public static final int zeroCode;
    public TranslationCorrectDialog dialog;
    /**
     * Every scanned system from SysListTopViewUtils, re-read in onActivityCreated and on each
     * refreshTopoViewData. getAdasSystems and getSystemStatusList derive their lists from it, so
     * it must be set before either runs.
     */
    public ArrayList<BasicSysListTopSystemInfoBean>systemInfoList;
    /**
     * Only the systems whose isADASSytem() is true, ranked by getAdasSystems. The clear-code
     * frame, findFaultCode, buildSystemGroupMap and the select-all flag all walk this list.
     */
    public ArrayList<BasicSysListTopSystemInfoBean>adasSystemList=new ArrayList<>();

    public ADASSysListTopoView topoView;
    public ListView systemScanList;
    public RecyclerView menuRecycler;
    /**
     * Four side-menu entries in a fixed order whose index equals funcItem: item id 87 system
     * select, 88 system scan, 89 calibration, 90 report. Entries are hidden rather than removed,
     * so the indexes never shift.
     */
    public ArrayList menuItems = new ArrayList<>();

    /**
     * 系统类型名称与该类型系统列表的对应关系
     */
    public HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemGroups;

    public TextView bottomLeftTextOne;
    public TextView bottomLeftTextTwo;
    public TextView bottomLeftTextThree;
    public LayoutInflater inflater;


    /**
     * Index of the active side-menu entry, 0 to 3, which selectFuncItem mirrors into
     * SysListTopViewUtils. Entries 1 and 3 are the two scan pages, 2 is calibration and 0 is
     * system selection.
     */
    public int funcItem;
    public LayoutInflater layoutInflater;
    /**
     * Set once in onAttach. When true, the selection and calibration pages are built from list
     * views; otherwise they use grid views, and every later branch over those widgets depends on
     * which set was created.
     */
    public boolean useTabletLayout =false;
    public int switchLeftMargin;
    public ResourceViewFactory bottomMenuBuilder;
    public RelativeLayout bottomLayout;
    public LinearLayout bottomLeftLayout;
    public FlexboxLayout bottomRightLayout;
    /**
     * The seven bottom buttons in creation order. Each is a RelativeLayout whose child 0 is the
     * TextView label that setBottomButtonVisible and its sibling methods match against.
     */
    public final ArrayList<View> bottomButtons = new ArrayList<View>();
    /**
     * Number of bottom buttons currently visible. It starts at the number created and changes only
     * in setBottomButtonVisible, when a button really switches between visible and gone, so it
     * stays correct as long as visibility is changed through that method.
     */
    public int bottomButtonCount = 0;
    /**
     * Maps a button's tag, which is its index in bottomButtons, to its label resource, so
     * rightBottomClickEvent can switch on the label. The entries must keep the same order as the
     * array the buttons are built from.
     */
    public final HashMap<Integer,Integer> bottomButtonStrings=new HashMap<>();
    /**
     * True while fault texts and the header are shown translated. The translate button toggles it,
     * and the report stores it through setShowTranslationText.
     */
    public boolean translationShown=false;
    /**
     * Result of the last finished translation run. Once it is set, pressing translate reuses it
     * instead of starting a new request.
     */
    public TranslationResult translationResult;
    /**
     * Read by doInBackground before each fault code. When it is set, the run drops its map and
     * leaves translationResult as it was.
     */
    public boolean translationCancelled;
    public LoadingDialog4 translateDialog;
    public ProgressBar translateProgress;
    public TranslationHandler2 translateHandler;
    public int translateProgressValue=0;
	/**
	 * Bit flags from SysListTopViewUtils. onActivityCreated tests SS_SCAN_SELECT to show the scan
	 * entry and SS_SCAN_ALL to show the calibration entry.
	 */
	public int scanButtonType;
    /**
     * Root node named ADAS that is handed to the topology view. It is not part of systemInfoList,
     * and updateSelectAllState marks it chosen only when every ADAS system is chosen.
     */
    public BasicSysListTopSystemInfoBean adasSystemInfo;
    /**
     * Current scan state from SysListTopViewUtils: select item, scanning, DTC end or scan end. The
     * first value comes from the dataType argument in onAttach, later ones from
     * refreshTopoViewData.
     */
    public int uiShowType;
    /**
     * Set to 0 when the last scan was started from entry 1 and to 1 when it was started from entry
     * 3. Continue and clear-code are offered only on the page whose style matches.
     */
    public int scanStyle;
    /**
     * Allows the stop button during a scan. Clear-code sets it false; starting a scan, or a
     * refresh into select or scan-end state, sets it true.
     */
    public boolean scanInProgress = true;
    public LinearLayout functionList;
    public LinearLayout systemScanItem;
    public View systemScanPage;
    public View stateCodePage;
    public CheckBox adasSwitch;
    public FrameLayout topoContainer;
    /**
     * Adapter of the ADAS state-code list. It holds the system list, a text filter and the
     * translation result that the translate button swaps in and out.
     */
    public ProgressHelper systemStateAdapter;
    public ArrayList<BasicSystemStatusBean> systemStatusList;
    public ExpandableListView stateCodeList;

    public View tabPage;
    public GridView systemGrid;
    public SystemSelectAdapter systemGridAdapter;
    /**
     * Calibration groups built in onActivityCreated, each holding the functions of one category;
     * only non-empty groups are kept.
     */
    public ArrayList faultGroups;
    public SystemSelectAdapter2 calibListAdapter;
    public ListView calibList;
    public ListView calibSubList;
    public CaliSubItemAdapter calibItemAdapter;
    public GridView calibGrid;
    public GridView calibSubGrid;
    public ListView scanPageList;
    public SystemStatusAdapter2 scanListAdapter;
    public MessageDialog confirmDialog;
    public View calibrationPage;
    public View progressBar;
    public TextView messageText;
    public RadioGroup tabGroup;
    public RadioButton topTabButton;
    public RadioButton listTabButton;
    public MyViewPager pager;
    public DataBaseSelectPopup extraHelper;
    public View topPage;
    /**
     * Maps each scan status constant to the color the topology view draws for it. It is filled in
     * onAttach and passed to the view's constructor.
     */
    public final LinkedHashMap statusColors = new LinkedHashMap<>();
    /**
     * Pager pages by index: 0 topology, 1 ADAS state codes, 2 system selection, 3 calibration, 4
     * full scan list. selectFuncItem, setProgressVisible and the tab listener all rely on these
     * positions.
     */
    public final ArrayList pageViews = new ArrayList<>();
    public ReportDialogManager reportDialog;
    /**
     * Timestamp shown in the report format dialog and reused when onSelectReportFormatBack builds
     * the merged report.
     */
    public String reportTime;

    static {
        zeroCode = 0;
    }

    /**
     * Adapts the screen to the window share it is given. Below 100 the topology tab is hidden; if
     * that page was showing, the drawer is closed and the state-code page is selected with its tab
     * checked. At 50 or less the bottom-left text block is hidden. Grid columns are recomputed
     * last, because getGridColumnCount depends on the split-screen state.
     */
    @Override
    public final void onMultiWindowChange(int multiWindowMode, int direction) {
        super.onMultiWindowChange(multiWindowMode, direction);
        if (multiWindowMode<100) {
            if (pager.getCurrentItem() == 0) {
                if (mContentView != null && ((DrawerLayout)mContentView).isDrawerOpen(androidx.core.view.GravityCompat.END)){
                    ((DrawerLayout)mContentView).closeDrawer(androidx.core.view.GravityCompat.END);
                }
                pager.setCurrentItem(1);
                RadioButton listTab = mContentView.findViewById(R.id.rb_list);
                listTab.setChecked(true);
                setProgressVisible(true);
            }
            mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
        } else {
            mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
        }

        if (multiWindowMode <= 50) {
            bottomLeftLayout.setVisibility(View.GONE);
        }else {
            bottomLeftLayout.setVisibility(View.VISIBLE);
        }

        updateGridColumns();
    }

    /**
     * Handles a tap on a calibration group: hides the group list or grid, shows the sub-level one
     * and loads that group's FaultCodeItems into calibItemAdapter. The back key in onKeyDown
     * reverses this swap while funcItem is 2. Nothing changes if calibItemAdapter has not been
     * created yet.
     */
    public final AdapterView.OnItemClickListener subItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AdasCaliFuncBean group = (AdasCaliFuncBean)adapterView.getItemAtPosition(position);
            List<FaultCodeItem> beanList = group.getBeanList();
            if (calibItemAdapter != null) {
                if (useTabletLayout) {
                    calibSubList.setVisibility(View.VISIBLE);
                    calibList.setVisibility(View.GONE);
                } else {
                    calibSubGrid.setVisibility(View.VISIBLE);
                    calibGrid.setVisibility(View.GONE);
                }
                calibItemAdapter.items = beanList;
                calibItemAdapter.notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }


    };
    /**
     * Runs the tapped calibration function. A second tap on the same view within 1000 ms is only
     * tracked and then dropped, so a double tap sends one command.
     */
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (AppUtils.isFastDoubleClick(1000L, view.getId())) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }
            // pos is the function's index in the SysListTopViewUtils title list, set while
            // grouping in onActivityCreated; for pos 3 the last byte is 0x83. The byte cast wraps,
            // so a pos of 128 gives 0 and 129 gives 1.
            FaultCodeItem faultGroup = (FaultCodeItem) adapterView.getItemAtPosition(position);
            DiagStatistics.getInstance().countClick(abbi.io.abbisdk.b0_2.builderOf("").append(faultGroup.getName()).toString());
            // 进入所选校准功能，功能序号加0x80
            controller.sendCommand( "82", new byte[]{0x00, 0x00, 0x01, (byte) (0x80 + faultGroup.getPos())});
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }
    };

    /**
     * Called with each new scan state. A change of show type first refreshes the bottom buttons.
     * Then progress is updated, the topology redraw timer is started or stopped, every list is
     * rebuilt from a fresh system list, and the scan list is scrolled. It ends with
     * selectFuncItem(funcItem), which re-applies the page and button state for the current menu
     * entry.
     */
    @Override
    public final void refreshTopoViewData(int showType) {
        Logger2.debug("", abbi.io.abbisdk.h0_2.concat("refreshTopoViewtData data status:", showType));
        int oldShowType = this.uiShowType;
        if (oldShowType != showType) {
            this.uiShowType = showType;
            updateBottomButtons();
        }
        // Progress is a whole percentage of systems scanned. On the report page (funcItem 3) the
        // total is the singleton's scan count; elsewhere it is the ADAS list size, and the update
        // is skipped when that list is empty. At index 3 of 12, 300 / 12 gives 25; integer
        // division turns 1 of 3 into 33.
        if (this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning) {
            if (funcItem == 3) {
                int scanned = SysListTopViewUtils.getInstance().getCurrScanSn() * 100;
                int total = SysListTopViewUtils.getInstance().getSumScanSystemNumber();
                setScanProgress(scanned / total);
            } else if (adasSystemList.size() != 0) {
                int scanned = SysListTopViewUtils.getInstance().getCurrScanSn() * 100;
                int total = adasSystemList.size();
                setScanProgress(scanned / total);
            }
        }
        int currentShowType = this.uiShowType;
        // While scanning, one timer redraws the topology view every 50 ms, and the null check
        // keeps repeated calls from starting a second one. At DTC end the task and timer are
        // cancelled and animTick is reset, so a later scan starts the animation from the
        // beginning.
        if (currentShowType == SysListTopViewUtils.UIShowType_CurrScanning) {
            ADASSysListTopoView view = topoView;
            if (view.redrawTimer == null) {
                view.redrawTimer = new Timer();
                ADASSysListTopoView.RedrawTask task = view.redrawTask = view.new RedrawTask();
                view.redrawTimer.schedule(task, 0L, 50L);
            }
        } else if (currentShowType == SysListTopViewUtils.UIShowType_ScannDTCEND) {
            ADASSysListTopoView view = topoView;
            if (view.redrawTimer != null) {
                TimerTask task = view.redrawTask;
                if (task != null) {
                    task.cancel();
                }
                view.redrawTimer.cancel();
                view.redrawTimer = null;
                view.animTick = 0;
            }
        } else {
            // Any other state, select or scan end, closes the loading dialog and allows the stop
            // button again.
            LoadingDialog.dismissCurrent(mContext);
            scanInProgress = true;
        }
        topoView.setShowChoice(false);
        // The lists are rebuilt in this order because getAdasSystems reads systemInfoList and
        // buildSystemGroupMap reads adasSystemList.
        this.systemInfoList = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        adasSystemList = getAdasSystems();
        systemGroups = buildSystemGroupMap();
        setProgressVisible(true);
        topoView.setUpdateData(systemGroups);
        // The state-code page gets only ADAS systems and the scan page gets every system, both
        // sorted by scan status. Re-running the adapter filter with its current text keeps any
        // filter that is already applied.
        ArrayList<BasicSystemStatusBean> adasStatusList = systemStatusList = getSystemStatusList(false);
        ProgressHelper stateAdapter = this.systemStateAdapter;
        stateAdapter.filterEnabled = false;
        stateAdapter.systemList = adasStatusList;
        stateAdapter.getFilter().filter(stateAdapter.filterText);
        stateAdapter.notifyDataSetChanged();
        ArrayList<BasicSystemStatusBean> allStatusList = getSystemStatusList(true);
        SystemStatusAdapter2 scanAdapter = this.scanListAdapter;
        scanAdapter.statusList = allStatusList;
        scanAdapter.notifyDataSetChanged();
        this.scanListAdapter.showType = this.uiShowType;
        updateTranslationButtons();
        int newShowType = this.uiShowType;
        // While scanning or at DTC end, the scan list jumps to the adapter's scanningPosition. On
        // entering scan end from another state, it is scrolled to the top after layout through
        // post. A repeated scan-end call does not scroll again, because the old and new types then
        // match.
        if (newShowType != SysListTopViewUtils.UIShowType_CurrScanning && newShowType != SysListTopViewUtils.UIShowType_ScannDTCEND) {
            if (newShowType != oldShowType && newShowType == SysListTopViewUtils.UIShowType_ScannEnd) {
                scanPageList.post(new ScrollToTopRunnable(this));
            }
        } else {
            scanPageList.setSelection(this.scanListAdapter.scanningPosition);
        }
        selectFuncItem(funcItem);
    }

    /**
     * Portrait leaves no room for the topology page. The method closes the drawer if it is open,
     * moves from page 0 to the state-code page with its tab checked, and hides the topology tab;
     * landscape shows the tab again. Column counts are refreshed afterwards.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.pager.getCurrentItem() == 0) {
                if (this.mContentView != null && ((DrawerLayout)this.mContentView).isDrawerOpen(androidx.core.view.GravityCompat.END)) {
                    ((DrawerLayout)this.mContentView).closeDrawer(androidx.core.view.GravityCompat.END);
                }

                this.pager.setCurrentItem(1);
                RadioButton listTab = this.mContentView.findViewById(R.id.rb_list);
                listTab.setChecked(true);
                this.setProgressVisible(true);
            }

            this.mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
        } else {
            this.mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
        }

        this.updateGridColumns();
    }
    /**
     * Applies one column count to each grid that exists. With the tablet layout the selection and
     * calibration grids are never created, so the null checks skip them.
     */
    public final void updateGridColumns() {
        int columns = this.getGridColumnCount();
        if (this.systemGrid != null) {
            this.systemGrid.setNumColumns(columns);
        }

        if (this.calibGrid != null) {
            this.calibGrid.setNumColumns(columns);
        }

        if (this.calibSubGrid != null) {
            this.calibSubGrid.setNumColumns(columns);
        }

    }

    /**
     * Column count for the selection and calibration grids. In split screen the window share picks
     * it: 33 gives 1, 50 gives 2, 67 gives 3 and anything else 4. Outside split screen, tablets
     * get 4 and phones 2. One column is added when the side function list is hidden, so a 50
     * percent split without that list gives 3.
     */
    public final int getGridColumnCount() {
        int columns;
        if (AppUtils.isInSplitScreen()) {
            switch(this.windowPercent) {
                case 33:
                    columns = 1;
                    break;
                case 50:
                    columns = 2;
                    break;
                case 67:
                    columns = 3;
                    break;
                default:
                    columns = 4;
            }
        } else if (DeviceUtils.isTablet(this.mContext)) {
            columns = 4;
        } else {
            columns = 2;
        }

        if (this.functionList.getVisibility() != View.VISIBLE) {
            ++columns;
        }

        return columns;
    }
    /**
     * Orders systems by ascending scan status, subtracting one status value from the other. It is
     * used for the state-code lists and for the sorted copy on the selection page.
     */
    public final class ScanStatusComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            return ((BasicSysListTopSystemInfoBean)o1).getScanStatus() - ((BasicSysListTopSystemInfoBean)o2).getScanStatus();
        }
    }
    /**
     * Shows the scan progress bar only when all of these hold: the state is scanning or DTC end,
     * the caller asks for it, and the pager is on page 1 (state codes) or page 4 (scan list).
     * Every other case hides it.
     */
    public final void setProgressVisible(boolean show) {
        if ((this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning || this.uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND) && show && (this.pager.getCurrentItem() == 1 || this.pager.getCurrentItem() == 4)) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }

    }
    @Override
    public final long getHandlerId() {
        return 0L;
    }
    /**
     * For request 10086, translates the header view and then every non-empty fault text in
     * systemStatusList. Each text is sent with its bean, index and list to
     * FaultCodeTranslateCallbackV2, together with the shared map keyed by original text. Other
     * request codes do nothing and return 0.
     */
    @Override
    public final Object doInBackground(final int requestCode) throws RequestException {

        if (requestCode == 10086) {
            // 标题栏
            TranslationUtil.TranslationUtilHolder.INSTANCE.translateView(mContentView.findViewById(R.id.tv_head_title), new StatusCallback(this));

            HashMap<String, String> map = new HashMap<>();

            // Progress restarts at 0 for each run. It is computed per system from the code's
            // position in that system's list, not across all systems.
            translateProgressValue = 0;
            systemLoop:for (int m = 0; m < systemStatusList.size(); m++) {
                ArrayList<BasicFaultCodeBean> ids = systemStatusList.get(m).getSystemFaultCodeBean();
                for (int n = 0; n < ids.size(); n++) {
                    // Cancellation is checked before each code. It nulls the map and leaves both
                    // loops through the systemLoop label, so no translationResult is created
                    // below.
                    if (translationCancelled) {
                        map = null;
                        break systemLoop;
                    }

                    BasicFaultCodeBean mid= ids.get(n);
                    String context = mid.getContext();
                    // Empty texts and texts already keyed in the map are not sent again; they only
                    // advance progress. With 4 codes where the third is skipped, (2 + 1) * 100 / 4
                    // gives 75, which is sent to translateHandler as message 121212.
                    if (!"".equals(context) && !map.containsKey(context)) {
                        TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(context.trim(), new FaultCodeTranslateCallbackV2(this, map, context, mid, n, ids));
                    }else {
                        translateProgressValue = (n + 1) * 100 / ids.size();

                        Message msg = translateHandler.obtainMessage(121212, translateProgressValue, 0);
                        translateHandler.sendMessage(msg);
                    }
                }
            }
            // Only a run that was not cancelled replaces the cached translationResult, which
            // onSuccess then hands to the state-code adapter.
            if (!translationCancelled) {
                translationResult = new TranslationResult();
                translationResult.setMap(map);
            }
        }
        return 0;
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle data = this.getArguments();
        if (data != null) {
            // Without arguments, uiShowType keeps its field default of 0. With arguments but no
            // dataType key, it falls back to the select-item state.
            this.uiShowType = data.getInt("dataType", SysListTopViewUtils.UIShowType_SelectItem);
            Logger2.info("", abbi.io.abbisdk.b0_2.builderOf("data status:").append(this.uiShowType).toString());
        }

        // Both color maps are cleared before refilling, so a second attach does not keep old
        // entries; the color numbers are stored as given.
        this.groupColors.clear();
        this.groupColors.put(1, 14161173);
        this.groupColors.put(2, 2586048);
        this.groupColors.put(3, 2075745);
        this.groupColors.put(4, 15569152);
        this.groupColors.put(5, 1687999);
        this.groupColors.put(6, 9811726);
        this.groupColors.put(7, 10174901);
        this.groupColors.put(8, 11564366);
        this.groupColors.put(9, 13181359);
        this.groupColors.put(10, 14538261);
        this.groupColors.put(11, 16733060);
        this.groupColors.put(12, 2845489);
        this.statusColors.clear();
        this.statusColors.put(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN, this.getResources().getColor(R.color.white));
        this.statusColors.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL, -14701471);
        this.statusColors.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL, -3394765);
        this.statusColors.put(BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP, -5329234);
        this.statusColors.put(BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC, -16776961);
        // The list-based layout is used on wide screens or when the GDApplication style flag is
        // set; everything else gets the grid layout.
        if (!AppUtils.isWideScreen() && !GDApplication.isEuro2024) {
            useTabletLayout =false;
        } else {
            useTabletLayout =true;
        }

    }

    /**
     * Back is always consumed and unwinds one level per press. First it returns from the
     * calibration sub-list to the groups, then it closes an open drawer, and after that the scan
     * state decides. In select or scan-end state an empty "82" command is sent; during a scan or
     * at DTC end a stop confirmation appears; any other state reports a backup click to
     * SysListTopViewUtils. Other keys go to the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 校准功能页先返回到分组列表
            if (this.funcItem == 2) {
                if (this.useTabletLayout) {
                    if (this.calibSubList.getVisibility() == View.VISIBLE) {
                        this.calibSubList.setVisibility(View.GONE);
                        this.calibList.setVisibility(View.VISIBLE);
                        return true;
                    }
                } else if (this.calibSubGrid.getVisibility() == View.VISIBLE) {
                    this.calibSubGrid.setVisibility(View.GONE);
                    this.calibGrid.setVisibility(View.VISIBLE);
                    return true;
                }
            }

            if (this.mContentView != null && ((DrawerLayout)this.mContentView).isDrawerOpen(androidx.core.view.GravityCompat.END)) {
                ((DrawerLayout)this.mContentView).closeDrawer(androidx.core.view.GravityCompat.END);
                return true;
            }

            if (this.uiShowType != SysListTopViewUtils.UIShowType_SelectItem && this.uiShowType != SysListTopViewUtils.UIShowType_ScannEnd) {
                if (this.uiShowType != SysListTopViewUtils.UIShowType_CurrScanning && this.uiShowType != SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
                } else {
                    if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
                        this.confirmDialog.dismiss();
                    }

                    this.confirmDialog = new MessageDialog(this.mContext, R.string.dialog_title_default, R.string.stop_current_scanning, false);
                    this.confirmDialog.setFirstButton(R.string.btn_confirm, true, new ScanBackupClickListener());
                    this.confirmDialog.setSecondButton(R.string.btn_canlce, true, null);
                    this.confirmDialog.show();
                }
            } else {
                this.controller.sendCommand("82", new byte[0]);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the health report from every system, ADAS or not, whose scan finished normally or
     * abnormally, kept in systemInfoList order; the report also stores the current translation
     * flag. Systems not scanned, not equipped, or scanned without a DTC check are left out. Saving
     * runs on the io scheduler and the result arrives on the main thread, where success opens the
     * report screen and an error shows a toast.
     */
    @Override
    public final void onSelectReportFormatBack() {
        ArrayList<BasicSystemStatusBean> systemList = new ArrayList<>();
        Iterator i = this.systemInfoList.iterator();

        while(true) {
            while(i.hasNext()) {
                BasicSysListTopSystemInfoBean bean = (BasicSysListTopSystemInfoBean)i.next();
                int status = bean.getScanStatus();
                if (status == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL) {
                    systemList.add(bean);
                } else if (status == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
                    systemList.add(bean);
                }
            }

            // On the direct-report path reportTime is not set first, so it holds the value from
            // the last dialog, or null if the dialog was never opened.
            ReportData reportData = DiagReportUtils.createMergedReportInfo(this.mContext, this.reportTime, "", 1, this.reportDialog);
            reportData.setSystemStateBeanList(systemList);
            reportData.setShowTranslationText(this.translationShown);
            DiagReportUtils.saveReportInfo(this.mContext, reportData).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                @Override
                public final void onSubscribe(io.reactivex.disposables.Disposable d) {
                }

                @Override
                public final void onNext(Object o) {
                    Boolean result = (Boolean)o;
                    ReportShowActivity.showReport(AdasSystemListFragment.this.getActivity(), reportData);
                }

                @Override
                public final void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show(AdasSystemListFragment.this.mContext, R.string.diagnose_report_create_pdf_file_err);
                }

                @Override
                public final void onComplete() {
                }
            });
            return;
        }
    }
    /**
     * Builds the whole screen once. It registers for data-stream callbacks and reads scan style,
     * function item, systems and button type from SysListTopViewUtils. It then creates the side
     * menu, bottom buttons, tabs, the five pager pages with their adapters, and the calibration
     * groups. It finishes by choosing the visible tab for the orientation and calling
     * selectFuncItem, so every field used by the click and refresh paths is set by then.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.controller.setDataStreamListener(this);
        this.resetRightEnable(PRINT_BUTTON,false);
        this.layoutInflater = LayoutInflater.from(this.mContext);
        this.scanStyle = SysListTopViewUtils.getInstance().getSystemScanStyle();
        this.funcItem = SysListTopViewUtils.getInstance().getCurrentFuncItem();
        Logger2.info("", abbi.io.abbisdk.b0_2.builderOf("onActivityCreated systemScanStyle:").append(this.scanStyle).append(",currentFuncItem:").append(this.funcItem).toString());
        this.systemInfoList = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        this.adasSystemList = this.getAdasSystems();
        this.scanButtonType = SysListTopViewUtils.getInstance().getScanModuleButtonType();
        this.systemGroups = this.buildSystemGroupMap();
        this.inflater = LayoutInflater.from(this.mContext);
        this.bottomMenuBuilder = new ResourceViewFactory(this.getActivity(), this.inflater);
        this.setBottomMenuVisibility(false);
        // Root node for the topology view. It carries only the ADAS name and the select-all flag
        // that updateSelectAllState keeps.
        this.adasSystemInfo = new BasicSysListTopSystemInfoBean();
        this.adasSystemInfo.setSystemName("ADAS");
        ((DrawerLayout)this.mContentView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.setTitle(R.string.adas_diag);
        this.functionList = this.mContentView.findViewById(R.id.ll_function_list);
        // Wide screens get 10 px side padding on both columns and show the divider line between
        // them.
        if (AppUtils.isWideScreen()) {
            this.functionList.setPadding(10, 0, 10, 0);
            this.mContentView.findViewById(R.id.ll_right_show).setPadding(10, 0, 10, 0);
            this.mContentView.findViewById(R.id.tv_div_line).setVisibility(View.VISIBLE);
        }

        this.systemScanItem = this.mContentView.findViewById(R.id.ll_system_scan_item);
        // The switch's starting left margin is saved in switchLeftMargin, and the same layout
        // params object is handed to AdasSwitchListener.
        this.adasSwitch = this.mContentView.findViewById(R.id.img_adas_switch);
        RelativeLayout.LayoutParams swichParms = (RelativeLayout.LayoutParams) this.adasSwitch.getLayoutParams();
        this.switchLeftMargin = swichParms.leftMargin;
        this.adasSwitch.setOnCheckedChangeListener(new AdasSwitchListener(this, swichParms));
        this.menuRecycler = this.mContentView.findViewById(R.id.recycler_view);
        if (this.menuItems == null) {
            this.menuItems = new ArrayList();
        } else {
            this.menuItems.clear();
        }

        // Menu entries keep positions 0 to 3 even when hidden, because funcItem indexes this list.
        // The selection entry shows only when there are ADAS systems. The scan entry needs every
        // SS_SCAN_SELECT bit in scanButtonType, the calibration entry every SS_SCAN_ALL bit, and
        // the report entry has no condition.
        MultiItemViewBean systemSelect = abbi.io.abbisdk.s0_2.multiItemOf(87);
        systemSelect.setTitle(GDApplication.instance.getResources().getString(R.string.adas_system_select));
        systemSelect.visibility = this.adasSystemList.size() == 0 ? View.GONE : View.VISIBLE;
        this.menuItems.add(systemSelect);
        MultiItemViewBean scanItem = new MultiItemViewBean();
        scanItem.itemId = 88;
        scanItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_system_scan));
        scanItem.visibility = (this.scanButtonType & SysListTopViewUtils.SS_SCAN_SELECT) == SysListTopViewUtils.SS_SCAN_SELECT ? View.VISIBLE : View.GONE;
        this.menuItems.add(scanItem);
        MultiItemViewBean actionItem = new MultiItemViewBean();
        actionItem.itemId = 89;
        actionItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_cali_func));
        actionItem.visibility = (this.scanButtonType & SysListTopViewUtils.SS_SCAN_ALL) == SysListTopViewUtils.SS_SCAN_ALL ? View.VISIBLE : View.GONE;
        this.menuItems.add(actionItem);
        MultiItemViewBean reportItem = new MultiItemViewBean();
        reportItem.itemId = 90;
        reportItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_health_report));
        this.menuItems.add(reportItem);
        MenuAdapter adapter = new MenuAdapter(this.mContext, this.menuItems);
        int divider = AppUtils.getAttrResourceId(this.mContext, R.attr.setting_item_divider);
        // The GDApplication style flags choose an alternative row layout for the menu. Otherwise,
        // when the theme defines a divider drawable, it is added between rows as a vertical item
        // decoration.
        if (!GDApplication.isMaximus4()) {
            if (GDApplication.isMaximusStyle) {
                adapter.layoutResId = R.layout.item_muti_left_view_adas_top_maximus2023;
            } else if (divider > 0) {
                Drawable dividerDrawable = ContextCompat.getDrawable(this.mContext, divider);
                if (dividerDrawable != null) {
                    androidx.recyclerview.widget.DividerItemDecoration dividerDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this.mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
                    dividerDecoration.setDrawable(dividerDrawable);
                    this.menuRecycler.addItemDecoration(dividerDecoration);
                }
            }
        } else {
            adapter.layoutResId = R.layout.item_muti_left_view_adas_top_maximus2023;
        }

        adapter.itemClickListener = this;
        this.menuRecycler.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.menuRecycler.setAdapter(adapter);
        SharedManager.getSharedInstance().register(adapter, AdasSystemListFragment.class.getName());
        // A non-empty title list forces the selection entry visible even when no ADAS system was
        // found.
        if (SysListTopViewUtils.getInstance().getArrTitle().size() != 0) {
            ((MultiItemViewBean)this.menuItems.get(0)).setVisibility(View.VISIBLE);
        }

        if (GDApplication.isDarkTheme) {
            ((TextView)this.mContentView.findViewById(R.id.tv_divider_bg)).setBackgroundResource(R.drawable.adas_tab_bottom_line_black);
        }

        // In a remote session, the titles of the visible menu entries are sent as a
        // show_adas_menu_list command. JSON errors are only printed and do not stop setup.
        if (isRemoteCarUserFlag() && MainActivity.isRemoteConnected) {
            try {
                JSONObject data = new JSONObject();
                data.put("isHeavyDuty", SysListTopViewUtils.isHeavyDuty);
                JSONArray menuList = new JSONArray();

                for(int i = 0; i < this.menuItems.size(); ++i) {
                    MultiItemViewBean item = (MultiItemViewBean)this.menuItems.get(i);
                    if (item.getVisibility() == View.VISIBLE) {
                        menuList.put(item.getTitle());
                    }
                }

                data.put("menu_list", menuList);
                JSONObject cmdParams = new JSONObject();
                cmdParams.put("", 3);
                cmdParams.put("type", "special_cmd");
                cmdParams.put("cmd", "show_adas_menu_list");
                cmdParams.put("data", data);
                RemoteCommandSender.getInstance().send(cmdParams.toString());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        this.bottomLayout = this.mContentView.findViewById(R.id.bottom_layout_adas);
        this.bottomLeftLayout =  this.mContentView.findViewById(R.id.bottom_left_layout);
        this.bottomLeftTextOne = this.mContentView.findViewById(R.id.bottom_left_text_one);
        this.bottomLeftTextTwo = this.mContentView.findViewById(R.id.bottom_left_text_two);
        this.bottomLeftTextThree = this.mContentView.findViewById(R.id.bottom_left_text_three);
        // The bottom-left text starts from the controller's display strings; updataBottomLeftText
        // decides which of the three labels show.
        this.updataBottomLeftText(new String[]{DiagnoseController.getInstance().getDisplayStrings()});
        // This label order fixes each button's tag and must match the bottomButtonStrings entries
        // below, since clicks are resolved by tag through that map.
        int[] adapter1 = new int[]{R.string.btn_start_scan, R.string.btn_stop_reportrecord, R.string.btn_report, R.string.btn_clear_code, R.string.btn_system_scan_continue, R.string.btn_correct_translation, R.string.btn_translation};
        this.bottomButtons.clear();
        this.bottomRightLayout = this.mContentView.findViewById(R.id.fl_bottom_right_layout);
        if (this.bottomRightLayout != null) {
            this.bottomRightLayout.removeAllViews();
        }

        if (this.bottomRightLayout != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.bottomRightLayout.setVisibility(View.VISIBLE);

            int b_dis = 5;

            // Each button's height is the bottom menu height minus 5 dp at top and bottom. Every
            // button except the last one (index 6, translate) gets a right margin of 10 dp
            // converted to pixels; the last one gets a plain 10.
            for(int p = 0; p < adapter1.length; ++p) {
                View item = this.bottomMenuBuilder.buildTextItem(adapter1[p], 7);
                item.setMinimumWidth(150);
                item.setTag(p);
                item.setOnClickListener(new ButtonTagClickListener(this));
                int bottomBtnHeight = (int)this.getResources().getDimension(R.dimen.home_page_bottom_menu_height) - (int)(this.getResources().getDimension(R.dimen.dp_5) * 2.0F);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bottomBtnHeight);
                if (p != 6) {
                    item.setLayoutParams(params);
                    int firstItemLeftMargin = DensityUtils.dp2px(10.0F);
                    params.setMargins(0, b_dis, firstItemLeftMargin, b_dis);
                } else {
                    params.setMargins(0, b_dis, 10, b_dis);
                }

                this.bottomButtons.add(item);
                this.bottomRightLayout.addView(item, params);
            }

            // The count starts at the number of buttons created; from here on,
            // setBottomButtonVisible adjusts it only when a visibility really changes.
            this.bottomButtonCount = this.bottomButtons.size();
        }

        this.updateBottomButtonLayout();
        this.bottomButtonStrings.clear();
        this.bottomButtonStrings.put(0, R.string.btn_start_scan);
        this.bottomButtonStrings.put(1, R.string.btn_stop_reportrecord);
        this.bottomButtonStrings.put(2, R.string.btn_report);
        this.bottomButtonStrings.put(3, R.string.btn_clear_code);
        this.bottomButtonStrings.put(4, R.string.btn_system_scan_continue);
        this.bottomButtonStrings.put(5, R.string.btn_correct_translation);
        this.bottomButtonStrings.put(6, R.string.btn_translation);
        this.tabGroup = this.mContentView.findViewById(R.id.tabs);
        this.topTabButton = this.mContentView.findViewById(R.id.rb_top);
        this.listTabButton = this.mContentView.findViewById(R.id.rb_list);
        // The lambda reads this.pager when it is called, so it works even though pager is assigned
        // a few lines later. The top tab selects page 0 and any other checked tab selects page 1.
        this.tabGroup.setOnCheckedChangeListener((group, checkedId) -> this.pager.setCurrentItem(checkedId == R.id.rb_top ? 0 : 1));
        // Under the GDApplication style flag, both tabs fill the bar height and get the same
        // selector background, white all-caps 14 sp text and equal vertical padding.
        if (GDApplication.isEuro2024) {
            this.mContentView.findViewById(R.id.layout_tabs).setMinimumHeight(0);
            this.mContentView.findViewById(R.id.rb_list).setBackgroundResource(R.drawable.selector_systemstate_tab_left_eur_2024);
            this.mContentView.findViewById(R.id.rb_top).setBackgroundResource(R.drawable.selector_systemstate_tab_left_eur_2024);
            ((TextView)this.mContentView.findViewById(R.id.rb_list)).setTextColor(-1);
            ((TextView)this.mContentView.findViewById(R.id.rb_top)).setTextColor(-1);
            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams)this.mContentView.findViewById(R.id.rb_top).getLayoutParams();
            topParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            int LANVORIA_RB_PADDING_TOP = (int)abbi.io.abbisdk.n0_2.toPixels(this.mContext, 0, 5.0F);
            ((TextView)this.mContentView.findViewById(R.id.rb_list)).setPadding(0, LANVORIA_RB_PADDING_TOP, 0, LANVORIA_RB_PADDING_TOP);
            ((TextView)this.mContentView.findViewById(R.id.rb_top)).setPadding(0, LANVORIA_RB_PADDING_TOP, 0, LANVORIA_RB_PADDING_TOP);
            this.mContentView.findViewById(R.id.rb_top).setLayoutParams(topParams);
            LinearLayout.LayoutParams scanParams = (LinearLayout.LayoutParams)this.mContentView.findViewById(R.id.rb_list).getLayoutParams();
            scanParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            this.mContentView.findViewById(R.id.rb_list).setLayoutParams(scanParams);
            ((TextView)this.mContentView.findViewById(R.id.rb_list)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0F);
            ((TextView)this.mContentView.findViewById(R.id.rb_top)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            ((TextView)this.mContentView.findViewById(R.id.rb_list)).setAllCaps(true);
            ((TextView)this.mContentView.findViewById(R.id.rb_top)).setAllCaps(true);
        }

        // Swiping is disabled, so pages change only through the tabs, selectFuncItem and
        // switchToPage.
        this.pager = this.mContentView.findViewById(R.id.viewPager);
        this.pager.setScrollable(false);
        this.topPage = this.layoutInflater.inflate(R.layout.fragment_sys_list_top_view, (ViewGroup)null);
        this.stateCodePage = this.layoutInflater.inflate(R.layout.layout_systemstatecode_list_topo, (ViewGroup)null);
        this.tabPage = this.useTabletLayout ? this.layoutInflater.inflate(R.layout.adas_system_scan_list, (ViewGroup)null) : this.layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, (ViewGroup)null);
        this.calibrationPage = this.layoutInflater.inflate(R.layout.item_cali_grid_viewpage, (ViewGroup)null);
        this.systemScanPage = this.layoutInflater.inflate(R.layout.adas_system_scan_list, (ViewGroup)null);
        this.pageViews.clear();
        this.pageViews.add(this.topPage);
        this.pageViews.add(this.stateCodePage);
        this.pageViews.add(this.tabPage);
        this.pageViews.add(this.calibrationPage);
        this.pageViews.add(this.systemScanPage);
        TestPagerAdapter pagerAdapter = new TestPagerAdapter(this.mContext, this.pageViews);
        this.pager.setAdapter(pagerAdapter);
        // The limit equals the page count, so none of the five pages is torn down when another is
        // shown, and the views kept in fields stay attached.
        this.pager.setOffscreenPageLimit(this.pageViews.size());
        this.updateBottomButtons();
        this.progressBar = this.mContentView.findViewById(R.id.pbbar);
        this.messageText = this.mContentView.findViewById(R.id.show_messege);
        this.messageText.setTextColor(this.getResources().getColor(R.color.white));
        // The field is assigned again here: the pbbar1 bar is used under the style flag and pbbar
        // otherwise. Only TextProgressBar and ProgressbarGraduation are configured, and
        // setScanProgress handles the same two types.
        this.progressBar = GDApplication.isEuro2024 ? this.mContentView.findViewById(R.id.pbbar1) : this.mContentView.findViewById(R.id.pbbar);
        if (this.progressBar instanceof TextProgressBar) {
            TextProgressBar progressBar = (TextProgressBar)this.progressBar;
            progressBar.setLabelTextSize(14.0F);
            progressBar.setVisibility(View.GONE);
        } else if (this.progressBar instanceof ProgressbarGraduation) {
            ProgressbarGraduation progressBar = (ProgressbarGraduation)this.progressBar;
            progressBar.setProgressMax(100.0F);
            progressBar.setProgressMin(0.0F);
            progressBar.setLabelCount(0);
            progressBar.setLabelTextSize(26.0F);
            if (GDApplication.isDarkTheme) {
                progressBar.setLabelTextColor(-1);
            }

            // An attribute color of -1 falls back to a fixed color, with a different fixed color
            // in the dark theme; any other value is used directly.
            int color = AppUtils.getAttrColor(this.mContext, R.attr.mainTitleBackgroud);
            if (color == -1) {
                progressBar.setColor(Color.argb(255, 246, 139, 0));
                if (GDApplication.isDarkTheme) {
                    color = Color.argb(255, 37, 119, 204);
                    progressBar.setColor(color);
                }
            } else {
                progressBar.setColor(color);
            }

            float radius = this.getActivity().getResources().getDimension(R.dimen.dp_8);
            progressBar.setmRadius(radius);
            if (GDApplication.isEuro2024) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)progressBar.getLayoutParams();
                layoutParams.height = (int)abbi.io.abbisdk.n0_2.toPixels(this.mContext, 2, 30.0F);
                progressBar.setLayoutParams(layoutParams);
            }

            progressBar.setVisibility(View.GONE);
        }

        this.topoContainer = this.topPage.findViewById(R.id.fl_menu_topo);
        // The topology view draws the ADAS root, the type groups from systemGroups and the status
        // colors; touches on it are forwarded to TopoViewListener.
        this.topoView = new ADASSysListTopoView(this.mContext, this.adasSystemInfo, this.systemGroups,this.statusColors);
        this.topoView.setShowChoice(false);
        this.topoContainer.addView(this.topoView);
        this.topoView.setonDownActionListener(new TopoViewListener(this));
        this.stateCodeList = this.stateCodePage.findViewById(R.id.systemStateCodeList);
        // The state-code page holds ADAS systems only. This fragment is set as the adapter's
        // fault-code listener, and filterEnabled is cleared here and again on every refresh.
        this.systemStatusList = this.getSystemStatusList(false);
        this.systemStateAdapter = new ProgressHelper(this.getActivity(), this.systemStatusList, 1, (BaseActivity)this.getActivity());
        this.systemStateAdapter.adasMode = true;
        this.systemStateAdapter.faultCodeListener = this;
        this.systemStateAdapter.filterEnabled = false;
        this.stateCodeList.setAdapter(this.systemStateAdapter);
        // The selection page works on a sorted copy, so sorting by scan status does not reorder
        // adasSystemList, whose rank order buildSystemGroupMap and the clear-code frame use.
        ArrayList<BasicSysListTopSystemInfoBean> adasSystems = new ArrayList(this.adasSystemList);
        Collections.sort(adasSystems, new AdasSystemListFragment.ScanStatusComparator());
        ArrayList<BasicSystemStatusBean> statusList;
        int i;
        // The tablet layout lists the systems with a SystemStatusAdapter2 whose status column is
        // hidden; otherwise a grid with SystemSelectAdapter is used. scanListAdapter is assigned
        // again for the scan page further down, so afterwards the field refers to that page's
        // adapter.
        if (this.useTabletLayout) {
            statusList = new ArrayList();

            for(i = 0; i < adasSystems.size(); ++i) {
                statusList.add(adasSystems.get(i));
            }

            this.systemScanList = this.tabPage.findViewById(R.id.systemScanList);
            this.scanListAdapter = new SystemStatusAdapter2(this.mContext, statusList);
            this.scanListAdapter.statusVisible = false;
            this.systemScanList.setAdapter(this.scanListAdapter);
            this.systemScanList.setOnItemClickListener(new SystemListItemClickListener(this));
        } else {
            this.systemGrid = this.tabPage.findViewById(R.id.gridview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.systemGrid.setNestedScrollingEnabled(true);
            }

            this.systemGrid.setNumColumns(this.getGridColumnCount());
            this.systemGridAdapter = new SystemSelectAdapter(this.mContext, adasSystems);
            this.systemGrid.setAdapter(this.systemGridAdapter);
            this.systemGridAdapter.itemClickListener = new SystemItemClickListener(this);
        }

        // For calibration grouping, entry i of the type list is paired with entry i of the title
        // list, and a type without a matching title is skipped. Each FaultCodeItem keeps i as its
        // pos, which itemClickListener turns into the command byte 0x80 + i.
        ArrayList<String> titles = SysListTopViewUtils.getInstance().getArrTitle();
        ArrayList<Integer> typs = SysListTopViewUtils.getInstance().getArrSystemType();
        Context context = this.mContext;
        ArrayList<AdasCaliFuncBean> calibrationInfoList = new ArrayList();
        AdasCaliFuncBean caliInfo = new AdasCaliFuncBean();
        caliInfo.setType("");
        caliInfo.setValue(context.getString(R.string.adas_cali_ldw));
        ArrayList<FaultCodeItem> itemList_ldw = new ArrayList();
        AdasCaliFuncBean caliInfo2 = new AdasCaliFuncBean();
        caliInfo2.setType("");
        caliInfo2.setValue(context.getString(R.string.adas_cali_acc));
        ArrayList<FaultCodeItem> itemList_acc = new ArrayList();
        AdasCaliFuncBean caliInfo3 = new AdasCaliFuncBean();
        caliInfo3.setType("");
        caliInfo3.setValue(context.getString(R.string.adas_cali_rcw));
        ArrayList<FaultCodeItem> itemList_rcw = new ArrayList();
        AdasCaliFuncBean caliInfo4 = new AdasCaliFuncBean();
        caliInfo4.setType("");
        caliInfo4.setValue(context.getString(R.string.adas_cali_avm));
        ArrayList<FaultCodeItem> itemList_around = new ArrayList();
        AdasCaliFuncBean caliInfo5 = new AdasCaliFuncBean();
        caliInfo5.setType("");
        caliInfo5.setValue(context.getString(R.string.adas_cali_bsd));
        ArrayList<FaultCodeItem> itemList_bsw = new ArrayList();
        AdasCaliFuncBean caliInfo6 = new AdasCaliFuncBean();
        caliInfo6.setType("");
        caliInfo6.setValue(context.getString(R.string.adas_cali_nvs));
        ArrayList<FaultCodeItem> itemList_nvs = new ArrayList();
        AdasCaliFuncBean caliInfo7 = new AdasCaliFuncBean();
        caliInfo7.setType("Other");
        caliInfo7.setValue(context.getString(R.string.adas_cali_other));
        ArrayList<FaultCodeItem> itemList_other = new ArrayList();
        AdasCaliFuncBean caliInfo8 = new AdasCaliFuncBean();
        caliInfo8.setType("");
        caliInfo8.setValue(context.getString(R.string.adas_cali_compose33));
        ArrayList<FaultCodeItem> itemList_comp33 = new ArrayList();
        AdasCaliFuncBean caliInfo9 = new AdasCaliFuncBean();
        caliInfo9.setType("");
        caliInfo9.setValue(context.getString(R.string.adas_cali_compose34));
        ArrayList<FaultCodeItem> itemList_comp34 = new ArrayList();
        AdasCaliFuncBean caliInfo10 = new AdasCaliFuncBean();
        caliInfo10.setType("");
        caliInfo10.setValue(context.getString(R.string.adas_cali_compose35));
        ArrayList<FaultCodeItem> itemList_comp35 = new ArrayList();

        // 按系统类型把校准功能归入各分组
        for(i = 0; i < typs.size(); ++i) {
            FaultCodeItem city = new FaultCodeItem();
            // Types 7 and 22 go to the ACC group, 17 to RCW, 26 to AVM, 28 to LDW, 29 to NVS, 30
            // to BSD, 33 to 35 to their compose groups, and any other type to Other. For types
            // [28, 7, 99], the LDW, ACC and Other groups each get one item, with pos 0, 1 and 2.
            if (titles.size() > i) {
                city.setName(titles.get(i));
                city.setPos(i);
                switch(typs.get(i)) {
                    case 7:
                    case 22:
                        itemList_acc.add(city);
                        break;
                    case 17:
                        itemList_rcw.add(city);
                        break;
                    case 26:
                        itemList_around.add(city);
                        break;
                    case 28:
                        itemList_ldw.add(city);
                        break;
                    case 29:
                        itemList_nvs.add(city);
                        break;
                    case 30:
                        itemList_bsw.add(city);
                        break;
                    case 33:
                        itemList_comp33.add(city);
                        break;
                    case 34:
                        itemList_comp34.add(city);
                        break;
                    case 35:
                        itemList_comp35.add(city);
                        break;
                    default:
                        itemList_other.add(city);
                }
            }
        }

        // Only non-empty groups are added. Their order is fixed whatever order the types came in:
        // LDW, ACC, RCW, AVM, BSD, NVS, Other, then the three compose groups.
        if (itemList_ldw.size() > 0) {
            caliInfo.setBeanList(itemList_ldw);
            calibrationInfoList.add(caliInfo);
        }

        if (itemList_acc.size() > 0) {
            caliInfo2.setBeanList(itemList_acc);
            calibrationInfoList.add(caliInfo2);
        }

        if (itemList_rcw.size() > 0) {
            caliInfo3.setBeanList(itemList_rcw);
            calibrationInfoList.add(caliInfo3);
        }

        if (itemList_around.size() > 0) {
            caliInfo4.setBeanList(itemList_around);
            calibrationInfoList.add(caliInfo4);
        }

        if (itemList_bsw.size() > 0) {
            caliInfo5.setBeanList(itemList_bsw);
            calibrationInfoList.add(caliInfo5);
        }

        if (itemList_nvs.size() > 0) {
            caliInfo6.setBeanList(itemList_nvs);
            calibrationInfoList.add(caliInfo6);
        }

        if (itemList_other.size() > 0) {
            caliInfo7.setBeanList(itemList_other);
            calibrationInfoList.add(caliInfo7);
        }

        if (itemList_comp33.size() > 0) {
            caliInfo8.setBeanList(itemList_comp33);
            calibrationInfoList.add(caliInfo8);
        }

        if (itemList_comp34.size() > 0) {
            caliInfo9.setBeanList(itemList_comp34);
            calibrationInfoList.add(caliInfo9);
        }

        if (itemList_comp35.size() > 0) {
            caliInfo10.setBeanList(itemList_comp35);
            calibrationInfoList.add(caliInfo10);
        }

        // The same group adapter and subItemClickListener serve both layouts; only the widget
        // differs, and the group level starts out visible.
        this.faultGroups = calibrationInfoList;
        this.calibListAdapter = new SystemSelectAdapter2(this.mContext, this.faultGroups);
        View view;
        if (this.useTabletLayout) {
            this.calibList = this.calibrationPage.findViewById(abbi.io.abbisdk.R.id.list_item);
            this.calibList.setAdapter(this.calibListAdapter);
            this.calibListAdapter.itemClickListener = this.subItemClickListener;
            view = this.calibList;
        } else {
            this.calibGrid = this.calibrationPage.findViewById(R.id.gridview);
            this.calibGrid.setNumColumns(this.getGridColumnCount());
            this.calibGrid.setAdapter(this.calibListAdapter);
            this.calibListAdapter.itemClickListener = this.subItemClickListener;
            view = this.calibGrid;
        }

        view.setVisibility(View.VISIBLE);
        // The sub-level widget comes from the page layout. subItemClickListener shows it when a
        // group is tapped, and the back key hides it again. Its rows carry itemClickListener,
        // which sends the calibration command.
        this.calibItemAdapter = new CaliSubItemAdapter(this.mContext);
        AdapterView subView;
        if (this.useTabletLayout) {
            this.calibSubList = this.calibrationPage.findViewById(R.id.list_subitem);
            this.calibSubList.setAdapter(this.calibItemAdapter);
            subView = this.calibSubList;
        } else {
            this.calibSubGrid = this.calibrationPage.findViewById(R.id.gv_subitem);
            this.calibSubGrid.setNumColumns(this.getGridColumnCount());
            this.calibSubGrid.setAdapter(this.calibItemAdapter);
            subView = this.calibSubGrid;
        }

        subView.setOnItemClickListener(this.itemClickListener);
        this.updateGridColumns();
        // The scan page lists every system, not only ADAS ones, and builds its rows for the
        // current show type; refreshTopoViewData replaces its statusList later.
        this.scanPageList = this.systemScanPage.findViewById(R.id.systemScanList);
        ArrayList<BasicSystemStatusBean> allStatusList = this.getSystemStatusList(true);
        this.scanListAdapter = new SystemStatusAdapter2(this.mContext, allStatusList);
        this.scanListAdapter.showType = this.uiShowType;
        this.scanPageList.setAdapter(this.scanListAdapter);
        i = 0;
        // Multi-window is detected only through the parent activity, on API level N and above.
        // Orientation 1 is portrait. In either case the topology tab is hidden and the pager
        // leaves page 0, as in onConfigurationChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getActivity().getParent() != null && this.getActivity().getParent().isInMultiWindowMode()) {
            i = 1;
        }

        if (this.getResources().getConfiguration().orientation == 1 || i != 0) {
            if (this.pager.getCurrentItem() == 0) {
                this.pager.setCurrentItem(1);
                ((RadioButton)this.mContentView.findViewById(R.id.rb_list)).setChecked(true);
                this.setProgressVisible(true);
            }

            this.mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
        } else {
            this.mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
        }

        // 未指定功能项时，默认选中第一个可见的菜单
        if (this.funcItem == 0) {
            // With no stored function item, the first visible menu entry is chosen and its id is
            // stored in SharedManager; if none is visible, funcItem stays 0.
            for(i = 0; i < this.menuItems.size(); ++i) {
                MultiItemViewBean item = (MultiItemViewBean)this.menuItems.get(i);
                if (item.getVisibility() == View.VISIBLE) {
                    this.funcItem = i;
                    SharedManager.getSharedInstance().setValue(item.getItemId());
                    break;
                }
            }
        }

        this.selectFuncItem(this.funcItem);
    }

    /**
     * Returns a new list of systemInfoList entries, all of them when isAll is true and only ADAS
     * systems otherwise, sorted by ascending scan status. Sorting a separate list leaves
     * systemInfoList in its original order. The beans go straight into a BasicSystemStatusBean
     * list because BasicSysListTopSystemInfoBean is a subtype of it.
     */
    public final ArrayList<BasicSystemStatusBean> getSystemStatusList(boolean isAll){
        ArrayList<BasicSystemStatusBean> result = new ArrayList<>();
        List<BasicSysListTopSystemInfoBean>systems = new ArrayList();
        if (isAll){
            for(BasicSysListTopSystemInfoBean system : this.systemInfoList){
                systems.add(system);
            }
        }else {
            for(BasicSysListTopSystemInfoBean system : this.systemInfoList){
                if (system.isADASSytem()){
                    systems.add(system);
                }
            }
        }
        Collections.sort(systems, new AdasSystemListFragment.ScanStatusComparator());
        for(BasicSysListTopSystemInfoBean system : systems){
            result.add(system);
        }

        return result;
    }
    /**
     * Keeps only ADAS systems, gives each a rank by system type through setSysTypeSort, then sorts
     * the result with SysTypeSortComparator. Type 28 ranks 1, 33 ranks 2, 35 ranks 3, 7 ranks 4,
     * 17 ranks 5, 34 ranks 6, 26 ranks 7, 30 ranks 8, 29 ranks 9, and every other type, 22
     * included, ranks 10. The rank is written onto the same bean objects that systemInfoList
     * holds.
     */
    public final ArrayList<BasicSysListTopSystemInfoBean> getAdasSystems(){
        ArrayList<BasicSysListTopSystemInfoBean> result =new ArrayList<BasicSysListTopSystemInfoBean>();
        for (BasicSysListTopSystemInfoBean bean : this.systemInfoList) {
            if (bean.isADASSytem()) {
                // Integer.parseInt throws NumberFormatException if a system type string is not
                // numeric.
                int typ = Integer.parseInt(bean.getSystemType());
                int order = 7;
                switch(typ) {
                    case 7:
                        order = 4;
                        break;
                    case 17:
                        order = 5;
                        break;
                    case 26:
                        order = 7;
                        break;
                    case 28:
                        order = 1;
                        break;
                    case 29:
                        order = 9;
                        break;
                    case 30:
                        order = 8;
                        break;
                    case 33:
                        order = 2;
                        break;
                    case 34:
                        order = 6;
                        break;
                    case 35:
                        order = 3;
                        break;
                    default:
                        order = 10;
                }

                bean.setSysTypeSort(order);
                result.add(bean);
            }
        }

        Collections.sort(result, new SysTypeSortComparator());
        return result;
    }

    /**
     * Groups adasSystemList by the display name AppUtils gives each system type. Types that map to
     * the same name share one list, which keeps adasSystemList order. The HashMap itself keeps no
     * order among groups.
     */
    public final HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> buildSystemGroupMap() {
        HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> groups = new HashMap<>();
        for (int i = 0; i < this.adasSystemList.size(); i++) {
            String typeName = AppUtils.getSystemTypeName(Integer.parseInt(this.adasSystemList.get(i).getSystemType()));
            if (groups.containsKey(typeName)) {
                groups.get(typeName).add(this.adasSystemList.get(i));
            } else {
                ArrayList<BasicSysListTopSystemInfoBean> group = new ArrayList<>();
                group.add(this.adasSystemList.get(i));
                groups.put(typeName, group);
            }
        }
        return groups;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sys_list_show_adas, container, false);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // For diagnose input type "10", the header shows the car software name, upper-cased with
        // the default locale, followed by a space and its version.
        if (DiagnoseConstants.DIAG_INPUT_TYPE.equals("10")) {
            TextView infoList = this.mContentView.findViewById(R.id.tv_head_title);
            CarSoftInfo spd = DiagnoseController.getInstance().getCurrentCarSoft();
            infoList.setText(spd.getCarSoftName().toUpperCase(Locale.getDefault()) + " " + spd.getSoftVersion());
        }

    }
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }
    /**
     * Handles request 4898, the same code onFaultAction passes to both helpers. Only a RESULT_OK
     * (-1) result is read, taking its "result" extra as the VIN. A non-empty VIN is stored in both
     * the code-assist helper and the activation helper.
     */
    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4898) {
            String vin = "";
            if (resultCode == -1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    vin = bundle.getString("result");
                }
            }

            if (!DeviceUtils.isEmpty(vin)) {
                DtcAssistHelper.getInstance(this.mContext).setVin(vin);
                MotorActivationHelper.getInstance(this.mContext).setVin2(vin);
            }
        }

    }
    /**
     * Re-initialises the drawer for the host activity and marks the system topology view as shown
     * in SysListTopViewUtils; onDestroy clears that mark.
     */
    @Override
    public void onResume() {
        super.onResume();
        DrawerController.getInstance().initDrawerLayout(this.getActivity());
        SysListTopViewUtils.getInstance().setShowSystemTopView(true);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes any translation-correction dialog that is still open, so it does not outlive the
        // fragment.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        SysListTopViewUtils.getInstance().setShowSystemTopView(false);
    }
    /**
     * Searches adasSystemList for the system ID and returns null when nothing matches. The
     * position is used directly as an index into that system's fault list, so an out-of-range
     * value throws IndexOutOfBoundsException.
     */
    public final BasicFaultCodeBean findFaultCode(String systemId, int position) {
        Iterator<BasicSysListTopSystemInfoBean> systems = this.adasSystemList.iterator();

        BasicSystemStatusBean bean;
        do {
            if (!systems.hasNext()) {
                return null;
            }

            bean = (BasicSystemStatusBean)systems.next();
        } while(!bean.getSystemID().equals(systemId));

        return bean.getSystemFaultCodeBean().get(position);
    }
    /**
     * When nothing is selected in the state-code adapter (first selected index -1 or lower), shows
     * a hint dialog and returns null. Otherwise includeSystem true returns the bare code title.
     * False prefixes the car software name and a space, unless the name is DEMO or one of the
     * other excluded values; for software XYZ and code C1234 the result is "XYZ C1234".
     */
    public final String getFaultTitle(boolean includeSystem, String systemId, int position) {
        if (this.systemStateAdapter.getSelectedPosition()[0] <= -1) {
            MessageDialog dialog = new MessageDialog(this.mContext);
            dialog.showMessage(this.getString(R.string.dialog_title_default), this.getString(R.string.toast_need_select_before));
            return null;
        } else {
            BasicFaultCodeBean codeBean = this.findFaultCode(systemId, position);
            if (includeSystem) {
                return codeBean.getTitle();
            } else {
                StringBuilder version = new StringBuilder();
                CarSoftInfo spd = this.controller.getDiagInfo();
                String softName = spd.getCarSoftName();
                if (!softName.equalsIgnoreCase("DEMO") && !softName.equalsIgnoreCase("") && !softName.equalsIgnoreCase("")) {
                    version.append(softName).append(" ");
                }

                return version.append(codeBean.getTitle()).toString();
            }
        }
    }
    /**
     * Action 0 opens the code-assist dialog with the code's title and text; any other action
     * starts motor activation with the title only. Both use request code 4898, which
     * onHostActivityResult reads back. A system or position that yields no code does nothing.
     */
    public final void onFaultAction(String systemId, int position, int action) {
        BasicFaultCodeBean codeBean = this.findFaultCode(systemId, position);
        if (codeBean != null) {
            if(action == 0) {
                DtcAssistHelper.getInstance(this.mContext)
                        .showCodeAssist(this.getActivity(), 4898, codeBean.getTitle(), codeBean.getContext());
            } else  {
                MotorActivationHelper dialogManager = MotorActivationHelper.getInstance(this.mContext);
                String title = codeBean.getTitle();
                codeBean.getContext();
                dialogManager.activate(this.getActivity(), 4898, title);
            }
        }
    }

    /**
     * Opens the info activity for one code. The bundle carries the device serial number, the code
     * title (a single space when no code is found) and the VIN of the controller's current report.
     */
    public final void openHaynesInfo(String systemId, int position) {
        BasicFaultCodeBean codeBean = this.findFaultCode(systemId, position);
        Bundle bundle = new Bundle();
        bundle.putString("", AppUtils.getSerialNo(this.mContext));
        bundle.putString("code", codeBean != null ? codeBean.getTitle() : " ");
        bundle.putString("", DiagnoseController.getInstance().getCurrentReport().getVin());
        InfoHaynesActivity.start(this.getActivity(), bundle);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * selectFuncItem calls this just before storing the new entry's item id in SharedManager.
     */
    public final void clearMenuSelection() {
        SharedManager.getSharedInstance().setValue(-1);
    }
    /**
     * Switches to one of the four functions. It stores the index locally and in
     * SysListTopViewUtils, marks the matching menu id (87 to 90), shows the page and refreshes the
     * bottom buttons. Entry 0 shows page 2, entry 2 page 3 and entry 3 page 4. Entry 1 keeps the
     * current page, because switchToPage picks topology or list for it, and only entry 1 shows the
     * system-scan row. Other values change nothing.
     */
    public final void selectFuncItem(int pos) {
        Logger2.info("", abbi.io.abbisdk.h0_2.concat("refreshCurrentItem:", pos));
        switch(pos) {
            // On the tablet layout, the selection and calibration entries show the hint text,
            // while the scan and report entries hide it.
            case 0:
                if (this.useTabletLayout) {
                    if (this.messageText != null) {
                        this.messageText.setText(R.string.adas_systop_sel_item);
                    }
                    this.messageText.setVisibility(View.VISIBLE);
                }

                this.funcItem = 0;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(0);
                this.clearMenuSelection();
                SharedManager.getSharedInstance().setValue(87);
                this.pager.setCurrentItem(2);
                this.systemScanItem.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.updateBottomButtons();
                break;
            case 1:
                if (this.useTabletLayout) {
                    this.messageText.setVisibility(View.GONE);
                }

                this.funcItem = 1;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(1);
                this.clearMenuSelection();
                SharedManager.getSharedInstance().setValue(88);
                this.systemScanItem.setVisibility(View.VISIBLE);
                this.setProgressVisible(true);
                this.updateBottomButtons();
                this.updateSelectAllState();
                break;
            case 2:
                if (this.useTabletLayout) {
                    this.messageText.setVisibility(View.VISIBLE);
                }

                this.funcItem = 2;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(2);
                this.clearMenuSelection();
                SharedManager.getSharedInstance().setValue(89);
                this.pager.setCurrentItem(3);
                this.systemScanItem.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.updateBottomButtons();
                break;
            case 3:
                if (this.useTabletLayout) {
                    this.messageText.setVisibility(View.GONE);
                }

                this.funcItem = 3;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(3);
                this.clearMenuSelection();
                SharedManager.getSharedInstance().setValue(90);
                this.pager.setCurrentItem(4);
                this.systemScanItem.setVisibility(View.GONE);
                this.setProgressVisible(true);
                this.updateBottomButtons();
        }

    }
    /**
     * Recomputes the visibility of the stop, report, continue, clear-code and start buttons from
     * uiShowType, funcItem, scanStyle and scanInProgress, then updates the translate buttons. Stop
     * needs a scan page (1 or 3), a state other than select or scan end, and scanInProgress set.
     * Report only needs scan end.
     */
    public final void updateBottomButtons() {
        boolean stopVisible;
        if (this.uiShowType != SysListTopViewUtils.UIShowType_SelectItem && this.uiShowType != SysListTopViewUtils.UIShowType_ScannEnd) {
            stopVisible = (this.funcItem == 1 || this.funcItem == 3) && this.scanInProgress;
        } else {
            stopVisible = false;
        }
        this.setBottomButtonVisible(this.getString(R.string.btn_stop_reportrecord), stopVisible);
        this.setBottomButtonVisible(this.getString(R.string.btn_report), this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd);

        // 扫描方式与当前功能项一致时才可继续扫描或清码
        boolean sameScanStyle = this.funcItem == 1 && this.scanStyle == 0 || this.funcItem == 3 && this.scanStyle == 1;
        // Continue and clear-code need scan end, the matching SLTOP bit in the scanned-button
        // flags, and the page that started the last scan. After a scan from entry 1 (scanStyle 0),
        // entry 1 shows them and entry 3 does not.
        boolean continueVisible = this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd && this.hasScannedButton(SysListTopViewUtils.SLTOP_CONT) && sameScanStyle;
        this.setBottomButtonVisible(this.getString(R.string.btn_system_scan_continue), continueVisible);
        boolean clearVisible = this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd && this.hasScannedButton(SysListTopViewUtils.SLTOP_OCD) && sameScanStyle;
        this.setBottomButtonVisible(this.getString(R.string.btn_clear_code), clearVisible);

        // Start appears only on a scan page: always in select state and never while scanning or at
        // DTC end. In the remaining states it is hidden only when continuation is available on the
        // page that ran the last scan, so Continue is shown in its place; without the continuation
        // bit, Start is shown.
        boolean startVisible = false;
        if (this.funcItem == 1 || this.funcItem == 3) {
            if (this.uiShowType == SysListTopViewUtils.UIShowType_SelectItem) {
                startVisible = true;
            } else if (this.uiShowType != SysListTopViewUtils.UIShowType_CurrScanning && this.uiShowType != SysListTopViewUtils.UIShowType_ScannDTCEND) {
                if (this.hasScannedButton(SysListTopViewUtils.SLTOP_CONT)) {
                    if ((this.funcItem != 1 || this.scanStyle != 0) && (this.funcItem != 3 || this.scanStyle != 1)) {
                        startVisible = true;
                    }
                } else {
                    startVisible = true;
                }
            }
        }
        this.setBottomButtonVisible(this.getString(R.string.btn_start_scan), startVisible);
        this.updateTranslationButtons();
    }
    /**
     * Sends a scan request for one system, but only in select or scan-end state. The frame has the
     * same layout as the clear-code frame: length 7 in bytes 1 and 2, a 1 in the command position,
     * a count of one, then the first four bytes decoded from the hex ID. The ID must therefore
     * decode to at least four bytes.
     */
    public final void sendScanCommand(String curSystems) {
        if (this.uiShowType == SysListTopViewUtils.UIShowType_SelectItem || this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd) {
            byte[] curSystemByte = ByteHexHelper.hexStringToBytes(curSystems);
            this.controller.sendCommand("82", new byte[]{0, 0, 7, 1, 0, 1, curSystemByte[0], curSystemByte[1], curSystemByte[2], curSystemByte[3]});
        }

    }

    /**
     * Marks the ADAS root as chosen only when every ADAS system is chosen, stopping at the first
     * one that is not. With no ADAS systems the root is marked chosen.
     */
    public final void updateSelectAllState() {
        boolean isCheckAll = true;
        Iterator<BasicSysListTopSystemInfoBean> systems = this.adasSystemList.iterator();

        while(systems.hasNext()) {
            BasicSysListTopSystemInfoBean curSystemInfo = systems.next();
            if (!curSystemInfo.isbChoice()) {
                isCheckAll = false;
                break;
            }
        }

        this.adasSystemInfo.setbChoice(isCheckAll);
    }
    /**
     * True only when every bit of functype is set in the scanned-button flags, not just some of
     * them.
     */
    public final boolean hasScannedButton(int functype) {
        return (SysListTopViewUtils.getInstance().getScanedBtnType() & functype) == functype;
    }
    /**
     * Translate is offered only when all of these hold: diagnosis status is above 1, the
     * is_provides_translation preference is on, funcItem is 1 with the list tab checked in scan
     * end, at least one system has a fault code, and the language check passes.
     * Correct-translation also needs AppUtils.isTranslationCorrectable to accept the serial
     * number; every other path reaches the last line, which hides it.
     */
    public final void updateTranslationButtons() {
        if (this.controller.getDiagInfo().getDiagnoseStatue() > 1 && PreferenceHelper.getInstance(this.getActivity()).getBoolean("is_provides_translation", false)) {
            String language = LocaleUtils.getLanguage();
            if (this.funcItem == 1 && this.tabGroup.getCheckedRadioButtonId() == R.id.rb_list && this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd && this.systemStatusList != null && !this.systemStatusList.isEmpty()) {
                boolean hasDtc = false;

                for(int i = 0; i < this.systemStatusList.size(); ++i) {
                    ArrayList<BasicFaultCodeBean> list = this.systemStatusList.get(i).getSystemFaultCodeBean();
                    if (list != null && list.size() > 0) {
                        hasDtc = true;
                        break;
                    }
                }

                if (hasDtc && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("")) {
                    this.setBottomButtonVisible(this.getString(R.string.btn_translation), true);
                } else {
                    this.setBottomButtonVisible(this.getString(R.string.btn_translation), false);
                }

                // Returning here keeps the correction button visible; falling through to the end
                // hides it.
                if (hasDtc && AppUtils.isTranslationCorrectable(this.mContext, AppUtils.getSerialNo(this.mContext))) {
                    this.setBottomButtonVisible(this.getString(R.string.btn_correct_translation), true);
                    return;
                }
            } else {
                this.setBottomButtonVisible(this.getString(R.string.btn_translation), false);
            }
        } else {
            this.setBottomButtonVisible(this.getString(R.string.btn_translation), false);
        }

        this.setBottomButtonVisible(this.getString(R.string.btn_correct_translation), false);
    }
    /**
     * Replaces any confirmation still showing with a stop-scan dialog; confirm runs
     * ScanStopClickListener and cancel only closes it. The side menu shows this dialog instead of
     * switching pages while a scan runs.
     */
    public final void showStopScanDialog() {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }

        this.confirmDialog = new MessageDialog(this.mContext, R.string.dialog_title_default, R.string.stop_system_scanning, false);
        this.confirmDialog.setFirstButton(R.string.btn_confirm, true, new ScanStopClickListener(this));
        this.confirmDialog.setSecondButton(R.string.btn_canlce, true, null);
        this.confirmDialog.show();
    }
    /**
     * Selects the function, then, for the scan entry only, picks the page. Landscape without
     * multi-window shows the topology page with its tab checked, the progress bar hidden and the
     * view redrawn; otherwise the state-code page and its tab are shown. It ends by syncing the
     * root's select-all flag.
     */
    public final void switchToPage(int pageIndex) {
        this.selectFuncItem(pageIndex);
        if (pageIndex == 1) {
            this.pager.setCurrentItem(0);
            boolean isMultiWindow = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getActivity().getParent() != null && this.getActivity().getParent().isInMultiWindowMode()) {
                isMultiWindow = true;
            }

            if (this.getResources().getConfiguration().orientation != 1 && !isMultiWindow) {
                ((RadioButton)this.mContentView.findViewById(R.id.rb_top)).setChecked(true);
                this.setProgressVisible(false);
                this.topoView.invalidate();
                this.mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
            } else {
                if (this.pager.getCurrentItem() == 0) {
                    this.pager.setCurrentItem(1);
                    ((RadioButton)this.mContentView.findViewById(R.id.rb_list)).setChecked(true);
                    this.setProgressVisible(true);
                }

                this.mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
            }

            this.updateSelectAllState();
        }

    }

    /**
     * Dispatches a bottom-button click by the label resource looked up from the button's position
     * tag. A click within 1500 ms of the previous one is ignored after the base class has seen it.
     */
    @Override
    public final void rightBottomClickEvent(int position, View bottomButton) {
        super.rightBottomClickEvent(position, bottomButton);
        if (AppUtils.isFastClick(1500L)) {
            return;
        }
        int btnString = this.bottomButtonStrings.get(position);
        String report;
        switch(btnString) {
            // Skipped while a network request is running. In direct-report mode the report is
            // built at once; otherwise a timestamp is taken and the format dialog is shown,
            // created on first use and reused after that.
            case R.string.btn_report:
                if (NetworkUtils.isRequesting()) {
                    return;
                }

                DiagStatistics.getInstance().countClick( "SRB_REPORT");
                if (AppUtils.isDirectReport(this.getActivity())) {
                    this.onSelectReportFormatBack();
                } else {
                    if (this.reportDialog == null) {
                        this.reportDialog = new ReportDialogManager(this.getActivity(), this, 1);
                    }

                    this.reportTime = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
                    this.reportDialog.showDialog(0, this.reportTime);
                }
                break;
            // Collects every fault text in systemStatusList as a correction item whose original
            // and corrected text both start as the code's text, then shows the correction dialog
            // for the current car software.
            case R.string.btn_correct_translation:
                Context context = this.mContext;
                ArrayList<CorrectionItem> calibrationInfoList = new ArrayList();

                for(int m = 0; m < this.systemStatusList.size(); ++m) {
                    ArrayList<BasicFaultCodeBean> ids = this.systemStatusList.get(m).getSystemFaultCodeBean();

                    for(int n = 0; n < ids.size(); ++n) {
                        CorrectionItem item = new CorrectionItem();
                        item.setOriginalText(ids.get(n).getContext());
                        item.setCorrectionText(ids.get(n).getContext());

                        calibrationInfoList.add(item);
                    }
                }

                CarSoftInfo info = this.controller.getDiagInfo();
                this.dialog = new TranslationCorrectDialog(context, calibrationInfoList, info);
                this.dialog.show();
                break;
            // Works as a toggle. If translation is showing, it removes the result from the
            // adapter, restores the header text and resets the button. If it is hidden and codes
            // exist, a cached result is shown at once; otherwise a progress dialog opens and
            // request 10086 starts the run, whose map doInBackground builds and onSuccess applies.
            case R.string.btn_translation:
                if (this.translationShown) {
                    this.systemStateAdapter.translationResult = null;
                    this.systemStateAdapter.notifyDataSetChanged();
                    this.setBottomButtonTextColor(this.getString(R.string.btn_translation));
                    this.setBottomButtonPressed(this.getString(R.string.btn_translation), false);
                    this.translationShown = false;
                    TranslationUtil.TranslationUtilHolder.INSTANCE.restoreOriginalText(mContentView.findViewById(R.id.tv_head_title));
                    return;
                }

                if (this.systemStatusList == null || this.systemStatusList.size() == 0) {
                    return;
                }

                this.translationShown = true;
                this.setBottomButtonPressed(this.getString(R.string.btn_translation), true);
                if (this.translationResult == null) {
                    this.translationCancelled = false;
                    report = this.getString(R.string.diag_tip_translating) + "\n" + this.getString(R.string.diag_tip_translate_result);
                    this.translateDialog = new LoadingDialog4(this.getActivity(), false, report, true);
                    this.translateDialog.setCanceledOnTouchOutside(false);
                    this.translateProgress = this.translateDialog.progressBar;
                    this.translateHandler = new TranslationHandler2(this);
                    this.translateProgress.setProgress(0);
                    this.translateDialog.show();
                    this.request(10086);
                    this.setBottomButtonPressed(this.getString(R.string.btn_translation), false);
                } else {
                    TranslationUtil.TranslationUtilHolder.INSTANCE.showTranslatedText(mContentView.findViewById(R.id.tv_head_title));
                    this.systemStateAdapter.translationResult = this.translationResult;
                    this.systemStateAdapter.notifyDataSetChanged();
                    this.setBottomButtonPressed(this.getString(R.string.btn_translation), true);
                }
                break;
            case R.string.btn_clear_code:
                DiagStatistics.getInstance().countClick("SRB_CLEAR");
                // From entry 1 after a system-scan-style scan, the frame lists every ADAS system
                // ID, chosen or not; any other case sends an empty "82" payload. Either way
                // scanInProgress becomes false, so the stop button stays hidden afterwards.
                if (this.funcItem == 1 && this.scanStyle == 0) {
                    ArrayList<String> selList = new ArrayList();
                    Iterator<BasicSysListTopSystemInfoBean> systems = this.adasSystemList.iterator();

                    while(systems.hasNext()) {
                        BasicSysListTopSystemInfoBean system = systems.next();
                        selList.add(system.getSystemID());
                    }

                    if (selList.size() != 0) {
                        this.scanInProgress = false;
                        int size = selList.size();
                        // 清码命令：数据长度、命令字4、系统数量，后跟每个系统4字节ID
                        int length = 3 + size * 4;
                        // For two systems, length is 3 + 8 = 11 and the array holds 14 bytes: 0,
                        // 0x00, 0x0B, 4, 0x00, 0x02, then each system's four ID bytes from index 6
                        // to 13. Each hex ID must decode to at least four bytes for the arraycopy.
                        byte[] byteArray = new byte[3 + length];
                        byteArray[0] = (byte)(zeroCode & 255);
                        byteArray[1] = (byte)(length >> 8 & 255);
                        byteArray[2] = (byte)(length & 255);
                        byteArray[3] = (byte)(4 & 255);
                        byteArray[4] = (byte)(size >> 8 & 255);
                        byteArray[5] = (byte)(size & 255);
                        int idx = 6;

                        for(int s_id = 0; s_id < size; ++s_id) {
                            String systemId = selList.get(s_id);
                            byte[] byteSystemID = ByteHexHelper.hexStringToBytes(systemId);
                            System.arraycopy(byteSystemID, 0, byteArray, idx, 4);
                            idx += 4;
                        }

                        this.controller.sendCommand("82", byteArray);
                    }
                } else {
                    this.scanInProgress = false;
                    byte[] emptyData = new byte[0];
                    this.controller.sendCommand("82", emptyData);
                }
                break;
            // Pausing is signalled through SysListTopViewUtils, not by a controller command.
            case R.string.btn_stop_reportrecord:
                SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
                break;
            // Ignored while scanning or at DTC end. In scan end with continuation available, a
            // confirmation asks the user to finish scanning first, and ToggleClickListener2 runs
            // on confirm. Otherwise the page sets the scan style (0 for entry 1, 1 for entry 3),
            // which is stored in the singleton before the empty "82" command. scanInProgress is
            // set true even when neither entry is active.
            case R.string.btn_start_scan:
                if (this.uiShowType != SysListTopViewUtils.UIShowType_CurrScanning && this.uiShowType != SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    if (this.hasScannedButton(SysListTopViewUtils.SLTOP_CONT) && this.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd) {
                        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
                            this.confirmDialog.dismiss();
                        }

                        this.confirmDialog = new MessageDialog(this.mContext, R.string.dialog_title_default, R.string.please_complete_scanning, false);
                        this.confirmDialog.setFirstButton(R.string.btn_confirm, true, new ToggleClickListener2(this));
                        this.confirmDialog.setSecondButton(R.string.btn_canlce, true, null);
                        this.confirmDialog.show();
                        return;
                    }

                    if (this.funcItem == 1) {
                        this.scanStyle = 0;
                        SysListTopViewUtils.getInstance().setSystemScanStyle(this.scanStyle);
                        byte[] systemId = new byte[0];
                        this.controller.sendCommand("82", systemId);
                    } else if (this.funcItem == 3) {
                        DiagStatistics.getInstance().countClick("SSB_ADAS_SCAN");
                        this.scanStyle = 1;
                        SysListTopViewUtils.getInstance().setSystemScanStyle(this.scanStyle);
                        byte[] systemId = new byte[0];
                        this.controller.sendCommand("82", systemId);
                    }

                    this.scanInProgress = true;
                }
                break;
            // Continuing a scan sends an empty "82" payload and leaves the scan state unchanged
            // here.
            case R.string.btn_system_scan_continue:
                byte[] byteSystemID = new byte[0];
                this.controller.sendCommand("82", byteSystemID);
        }

    }
    @Override
    public final void hideBottomLeftText() {
        this.bottomLeftTextOne.setVisibility(View.GONE);
        this.bottomLeftTextTwo.setVisibility(View.GONE);
        this.bottomLeftTextThree.setVisibility(View.GONE);
    }
    /**
     * All three labels are hidden first, so a null or empty array, or the controller disabling
     * this text, leaves them hidden. Entries 0, 1 and 2 fill the three labels, trimmed, and a
     * blank entry keeps its label hidden. From entry 3 on, itemText still points at the third
     * label. Any non-blank entry also shows the left layout.
     */
    @Override
    public final void updataBottomLeftText(String[] displayStrings) {
        this.hideBottomLeftText();
        if (displayStrings != null && displayStrings.length > 0) {
            if (!DiagnoseController.getInstance().isBottomLeftTextEnabled()) {
                return;
            }

            TextView itemText = null;

            for(int m = 0; m < displayStrings.length; ++m) {
                String displayText = displayStrings[m];
                if (m == 0) {
                    itemText = this.bottomLeftTextOne;
                } else if (m == 1) {
                    itemText = this.bottomLeftTextTwo;
                } else if (m == 2) {
                    itemText = this.bottomLeftTextThree;
                }

                if (itemText != null) {
                    if (displayText != null && !DeviceUtils.isEmpty(displayText)) {
                        itemText.setText(displayText.trim());
                        itemText.setVisibility(View.VISIBLE);
                        this.bottomLeftLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemText.setVisibility(View.GONE);
                    }
                }
            }
        }

    }
    /**
     * Finds every button whose label text equals buttonTitle and gives it a pressed or normal
     * background. The drawable depends on the new-style flag, the selector flag, and whether a
     * custom or brand theme is active. The cast needs each button to be a RelativeLayout whose
     * child 0 is the label, as built in onActivityCreated.
     */
    public final void setBottomButtonPressed(final String buttonTitle, boolean isPressed) {
        for(int i = 0; i < this.bottomButtons.size(); ++i) {
            TextView tempView = (TextView)((RelativeLayout)this.bottomButtons.get(i)).getChildAt(0);
            if (tempView != null && abbi.io.abbisdk.b0_2.textEquals(tempView, buttonTitle)) {
                View tempRl = this.bottomButtons.get(i);
                if (tempRl != null) {
                    boolean isNewStyle = AppUtils.isNewStyle();
                    if (isPressed) {
                        int drawableID;
                        if (isNewStyle) {
                            if (GDApplication.isSelectorStyle) {
                                tempRl.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.bottom_btn_bg_press_selector));
                            } else {
                                drawableID = AppUtils.getThemeResourceId(this.mContext, R.attr.bottom_button_bg_pressed);
                                tempRl.setBackgroundResource(drawableID);
                            }
                        } else if (!AppUtils.isCustomTheme(this.mContext) && !AppUtils.isBrandTheme(this.mContext)) {
                            drawableID = com.launch.core.R.drawable.bottom_button_bg_pressed;
                            tempRl.setBackgroundResource(drawableID);
                        } else {
                            drawableID = AppUtils.getThemeResourceId(this.mContext, R.attr.bottom_button_bg_pressed);
                            tempRl.setBackgroundResource(drawableID);
                        }
                    } else {
                        if (isNewStyle) {
                            tempRl.setBackgroundDrawable(AppUtils.getBottomButtonBackground(this.getActivity()));
                        } else if (!AppUtils.isCustomTheme(this.mContext) && !AppUtils.isBrandTheme(this.mContext)) {
                            tempRl.setBackgroundResource(com.launch.core.R.drawable.bottom_button_bg);
                        } else {
                            tempRl.setBackgroundResource(AppUtils.getThemeResourceId(this.mContext, R.attr.bottom_button_bg));
                        }

                        if (!tempRl.isEnabled()) {
                            tempRl.setEnabled(false);
                        }
                    }
                }
            }
        }

    }
    /**
     * Shows or hides every button labelled buttonTitle and lays the row out again.
     * bottomButtonCount changes only on a real visibility change, so repeated calls do not drift.
     * The bar is shown when some button is visible and the session is not remote. It is hidden
     * when no button is visible and either the pad style flag is set or the host DiagnoseActivity
     * hides an empty bar; other cases leave it as it was.
     */
    public final void setBottomButtonVisible(final String buttonTitle, boolean isVisible) {
        for(int i = 0; i < this.bottomButtons.size(); ++i) {
            TextView tempView = (TextView)((RelativeLayout)this.bottomButtons.get(i)).getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tempView, buttonTitle)) {
                View tempRl = this.bottomButtons.get(i);
                if (tempRl != null) {
                    int visibility = tempRl.getVisibility();
                    if (isVisible) {
                        if (visibility != View.VISIBLE) {
                            ++this.bottomButtonCount;
                        }

                        tempRl.setVisibility(View.VISIBLE);
                        this.updateBottomButtonLayout();
                    } else {
                        if (visibility == View.VISIBLE) {
                            --this.bottomButtonCount;
                        }

                        tempRl.setVisibility(View.GONE);
                        this.updateBottomButtonLayout();
                        // On small screens the layout pass runs a second time when exactly three
                        // buttons remain visible.
                        if (AppUtils.isSmallScreen(this.mContext) && this.bottomButtonCount == 3) {
                            this.updateBottomButtonLayout();
                        }
                    }

                    if (this.bottomButtonCount != 0 || !GDApplication.isPadStyle) {
                        if (this.bottomButtonCount > 0 && !this.isRemoteCarUserFlag()) {
                            this.bottomLayout.setVisibility(View.VISIBLE);
                            continue;
                        }
                        if (this.bottomButtonCount != 0 || !(this.getActivity() instanceof DiagnoseActivity) || !((DiagnoseActivity)this.getActivity()).hideBottomWhenEmpty) {
                            continue;
                        }
                    }
                    this.bottomLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Pins the button row to the right and centres it vertically, shows the left text block, and
     * sets each button's width. When more than five buttons exist, they are re-added to the flex
     * row in list order. Width stays -2 (WRAP_CONTENT) until the visible count exceeds a limit of
     * 4 or 6, chosen by the product name.
     */
    public final void updateBottomButtonLayout() {
        int buttonWidth = -2;
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        if (this.bottomLeftLayout != null) {
            this.bottomLeftLayout.setVisibility(View.VISIBLE);
        }

        if (this.bottomRightLayout != null && this.bottomButtons.size() > 5) {
            this.bottomRightLayout.removeAllViews();

            for(int i = 0; i < this.bottomButtons.size(); ++i) {
                View bt = this.bottomButtons.get(i);
                this.bottomRightLayout.addView(bt);
            }
        }

        if (this.bottomRightLayout != null) {
            this.bottomRightLayout.setLayoutParams(rllp);
        }

        String softName = AppUtils.getProductName();
        int chlidMaxCount;
        if (!"".equalsIgnoreCase(softName) && !"".equalsIgnoreCase(softName) && !"".equalsIgnoreCase(softName)) {
            chlidMaxCount = 4;
        } else {
            chlidMaxCount = 6;
        }

        // 按钮过多时按屏幕宽度平分按钮宽度
        if (this.bottomButtonCount > chlidMaxCount) {
            // Width per button is the screen width, minus a gap of twice the item margin before,
            // between and after the buttons, divided by the count. For a 1280 px screen, an 8 px
            // margin and 7 buttons: (1280 - 8 * 16) / 7 = 164 px. The fixed-width flag uses 148
            // instead.
            int screenWidth = DensityUtils.getScreenSize(this.getActivity())[0];
            int offsetX = (int)this.getResources().getDimension(R.dimen.home_page_item_margin_value) * 2;
            int averageWidth = (screenWidth - (this.bottomButtonCount + 1) * offsetX) / this.bottomButtonCount;
            buttonWidth = GDApplication.isFixedButtonWidth ? 148 : averageWidth;
        }

        // Widths are applied except under pad style, and the wide-bottom-buttons flag applies them
        // on pads as well.
        if (this.bottomRightLayout != null && !GDApplication.isPadStyle || this.bottomRightLayout != null && GDApplication.isWideBottomButtons) {
            for(int i = 0; i < this.bottomButtons.size(); ++i) {
                View child = this.bottomButtons.get(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                lp.width = buttonWidth;
                child.setLayoutParams(lp);
            }
        }

    }
    /**
     * Resets the label color of the matching buttons to black by default. Under the new style, it
     * uses white when theme switching is on and the stored theme_type is 105 (stored default 4),
     * and the theme's shade font color when theme switching is off.
     */
    public final void setBottomButtonTextColor(String buttonTitle) {
        for(int i = 0; i < this.bottomButtons.size(); ++i) {
            TextView tempView = (TextView)((RelativeLayout)this.bottomButtons.get(i)).getChildAt(0);
            if (abbi.io.abbisdk.b0_2.textEquals(tempView, buttonTitle)) {
                View tempRl = this.bottomButtons.get(i);
                if (tempRl != null) {
                    Resources resources = this.mContext.getResources();
                    int colorID = R.color.black;
                    boolean isNewStyle = AppUtils.isNewStyle();
                    if (isNewStyle) {
                        if (GDApplication.isThemeSwitchable) {
                            if (PreferenceHelper.getInstance(this.mContext).getInt("theme_type", 4) == 105) {
                                colorID = R.color.white;
                            }
                        } else {
                            colorID = AppUtils.getThemeResourceId(this.mContext, R.attr.lanvoria_theme_shade_font_color);
                        }
                    }

                    tempView.setTextColor(resources.getColor(colorID));
                }
            }
        }

    }

    /**
     * Only TextProgressBar and ProgressbarGraduation receive the value; any other view type leaves
     * progress unchanged.
     */
    public final void setScanProgress(int progress) {
        if (this.progressBar instanceof TextProgressBar) {
            ((TextProgressBar)this.progressBar).setProgress(progress);
        } else if (this.progressBar instanceof ProgressbarGraduation) {
            ((ProgressbarGraduation)this.progressBar).setProgress(progress);
        }
    }

    /**
     * For request 10086, closes the progress dialog and gives the adapter whatever
     * translationResult now holds. A cancelled run does not touch that field, so the adapter then
     * gets the earlier value.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == 10086) {
            if (this.translateDialog != null && this.translateDialog.isShowing()) {
                this.translateDialog.dismiss();
            }

            this.systemStateAdapter.translationResult = this.translationResult;
            this.systemStateAdapter.notifyDataSetChanged();
            this.setBottomButtonTextColor(this.getString(R.string.btn_translation));
        }
        super.onSuccess(requestCode, result);
    }

    /**
     * For request 10086, closes the progress dialog and returns the translate button to its normal
     * background and text color.
     */
    @Override
    public final void onFailure(int requestCode, int state, Object reuslt) {
        if (requestCode == 10086) {
            if (this.translateDialog != null && this.translateDialog.isShowing()) {
                this.translateDialog.dismiss();
            }

            this.setBottomButtonPressed(this.getString(R.string.btn_translation), false);
            this.setBottomButtonTextColor(this.getString(R.string.btn_translation));
        }

        super.onFailure(requestCode, state, reuslt);
    }


    /**
     * Side-menu taps by item id: 87 selection, 88 scan, 89 calibration and 90 report map to
     * switchToPage 0 to 3. During a scan or at DTC end, any tap asks to stop instead. A repeat tap
     * on the active scan (88) or report (90) entry is ignored, while 87 and 89 are applied again.
     */
    @Override
    public final void onItemClick(MultiItemViewBean data) {

        int itemId = data.getItemId();
        switch (itemId) {
            case 87:
                if(this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning || uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND)
                    showStopScanDialog();
                else
                    switchToPage(0);
                break;
            case 88:
                if (funcItem == 1)
                    return;
                if(this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning || uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND)
                    showStopScanDialog();
                else
                    switchToPage(1);
                break;
            case 89:
                if(this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning || uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND)
                    showStopScanDialog();
                else
                    switchToPage(2);
                break;
            case 90:
                if (funcItem == 3)
                    return;
                if(this.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning || uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND)
                    showStopScanDialog();
                else
                    switchToPage(3);
                break;
        }
    }
}
