/*
 * Serves as the shared base for the diagnose pages: it supplies do-nothing defaults for the
 * incoming report and key callbacks and wires each page into the diagnose host as the page
 * lifecycle runs. onAttach stores the host as the DiagnoseView controller and records whether
 * diagnosis has started. onActivityCreated registers the page class name, can move the diagnose
 * window into the main activity, and sets up the top-right area. onStart builds the header title
 * from the DiagnoseController state, the car info and the preferences. onResume takes the key
 * listener and rebuilds the left data panel and the function-menu tabs, while onPause releases the
 * keys. The remaining methods build report file paths and open help, print, instant messaging and
 * feedback, most of them through the controller and the DiagnoseController singleton.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.diagnose.report.DataStreamView;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.AutoTrackClickListener2;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.diagnose4.DiagnoseController;
import app.diagnose4.SysNameRegistry;
import app.dialog.MessageDialog;
import app.dialog.RemoteTipPopup;
import app.listener.WebRemoteManager;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.report8.SystemListAdapter;
import app.date.DateFormatter;
import app.util2.LocaleUtils;
import chat.download.CarPrefs;
import obd.report.EmissionReportBasic;
import prompt.ExitPrompt;
import util.runtime.CarInfo;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import app.util5.StringUtils;
import app.util5.StudyDiagRequest;
import vehicle.diagnosis.OBFCMBean;

import java.util.ArrayList;

/**
 * Base class for diagnose fragments.
 */
public abstract class DiagnoseBaseFragment extends BaseFragment implements
        DataStreamView, KeyHandler, View.OnClickListener,
        ReportDialogManager.ReportFormatListener {

    /**
     * Set only in onAttach, and only when the host is a DiagnoseActivity, so it stays null under
     * any other host. onResume, onPause and exitDiag check it for null, while onKeyDown,
     * onPrintClick, showHelpDialog, showIm and showFeedback call it directly.
     */
    public DiagnoseView controller = null;
    /**
     * Kept so that onDestroyView can dismiss whichever help dialog onClick or showHelpDialog
     * opened last.
     */
    public MessageDialog helpDialog;
    /**
     * Starts true and is recomputed in onAttach: it becomes false when the diagnose status is 0 or
     * sample diagnosis is on. disableSampleButtons reads it to decide whether every bottom-right
     * button is disabled.
     */
    public boolean diagStarted = true;

    /**
     * This override and the callback overrides after it do nothing by default, so a subclass
     * overrides only those its page displays and the rest of the incoming data is dropped.
     */
    @Override
    public void onDataStreamUpdate(ArrayList<BasicDataStreamBean> infos,
                                   ArrayList<BasicDataStreamBean> value) {

    }

    @Override
    public void onSystemStatus(ArrayList<BasicSystemStatusBean> systems, boolean flag) {

    }

    @Override
    public void onFlowChart(BasicFlowChartBean bean) {

    }

    @Override
    public void onRawList(ArrayList infoList) {

    }

    @Override
    public void onBatteryData(ArrayList<BatDataDsBaseData> results) {

    }

    @Override
    public void onHealthCondition(String testFucText,
                                  ArrayList<BasicHealthDiagConditionData> listFourConditionBeans) {

    }

    @Override
    public void onTitle(String nameString) {

    }

    @Override
    public void onSpecialFunctions(ArrayList<BasicSpeciaFunctionBean> info,
                                   ArrayList<ArrayList<BasicSpeciaFunctionBean>> stepList,
                                   ArrayList<BasicButtonBean> buttonList, Bundle bundle) {

    }

    @Override
    public void onStreamItems(ArrayList<BasicDataStreamBean> infos) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError2(String message) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStep(int curStep) {

    }

    /**
     * The system list topology data changed; showType is one of the SysListTopViewUtils
     * UIShowType_* values. Pages that draw the topology redraw it.
     */
    public void refreshTopoViewData(int showType) {
    }

    @Override
    public void onDataStreamButtons(ArrayList<BasicDataStreamBean> infos,
                                    ArrayList<BasicButtonBean> buttons) {
    }

    @Override
    public void onListFrame(BasicListFrmData list) {
    }

    @Override
    public void onHealthProcess(String testFucText,
                                ArrayList<BasicHealthDiagProcessData> infos) {

    }

    @Override
    public void onBeanList(boolean check, int index,
                           ArrayList<BasicBean> list) {
    }

    @Override
    public void onExtras(Bundle extras) {
    }

    @Override
    public void onJlDataStream(String systemID, ArrayList<BasicJLDatastreamBean> infos) {
    }

    @Override
    public void onEcuInfo(EmissionReportBasic info) {
    }

    @Override
    public void onAithdim(String systemID, ArrayList<BasicAITHDIMData> infos) {

    }

    @Override
    public void onFlashEcus(ArrayList<BasicECUFlashShowBean> list) {

    }

    @Override
    public void onBytes(byte[] bytes) {

    }

    @Override
    public void onBeanReceived(BasicBean bean) {

    }

    @Override
    public void onMstation(ArrayList<MStationValueItemData> list) {
    }

    @Override
    public void onChoice(OBFCMBean bean) {
    }

    @Override
    public boolean needSpeechListener() {
        return true;
    }

    @Override
    public void onPlainList(ArrayList infoList) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The head title view is optional. When the layout has none, the whole title block is
        // skipped and only the header title, voltage view and onFragmentStart steps below run.
        View titleView = mContentView.findViewById(R.id.head_title);
        if (titleView != null) {
            FragmentActivity activity = getActivity();
            // When the DiagnoseActivity asks for a hidden title bar, the method returns here, so
            // getHeaderTitle, the voltage view and DiagnoseController.onFragmentStart are all
            // skipped for this start.
            if (activity instanceof DiagnoseActivity
                    && ((DiagnoseActivity) activity).hideTitleBar) {
                titleView.setVisibility(View.GONE);
                return;
            }
    // The new style restyles the title text, found through the activity rather than through
    // mContentView, before the text itself is chosen below.
    if (GDApplication.isNewStyle) {
        titleView.setBackgroundColor(0);
        TextView tv = getActivity().findViewById(R.id.tv_head_title);
        tv.setAllCaps(true);

        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTypeface(null, Typeface.NORMAL);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }
            // A diagnose status below 2 together with version info whose other version is below 3
            // hides the title. Without version info the title is always built.
            if (DiagnoseController.getInstance().getDiagnoseStatus()
                    .getDiagnoseStatue() < 2
                    && DiagnoseController.getInstance().getVersionInfo() != null
                    && DiagnoseController.getInstance().getVersionInfo().getOtherVer() < 3) {
                titleView.setVisibility(View.GONE);
            } else {
                String allTitle = DiagnoseController.getInstance().getDiagnoseStatus()
                        .getAllTitle();
                LinearLayout llSuggest = mContentView.findViewById(R.id.ll_suggest);
                TextView tvPath = mContentView.findViewById(R.id.tv_suggest_path);

                // In study diagnosis the suggested path row is shown only when a study path is set
                // and the current path is empty or does not start with it. For example, study path
                // "X" with current path "XY" leaves the row as it was, while current path "Z"
                // shows it.
                if (DiagnoseConstants.isStudyDiag) {
                    if (!TextUtils.isEmpty(DiagnoseConstants.studyDiag_path)
                            && (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH)
                            || (!DiagnoseConstants.DIAGNOSE_CURRENT_PATH.startsWith(DiagnoseConstants.studyDiag_path)))) {
                        llSuggest.setVisibility(View.VISIBLE);
                        tvPath.setText(DiagnoseConstants.studyDiag_path);
                    }
                }
                TextView title = (TextView) mContentView
                        .findViewById(R.id.tv_head_title);
                // For status 1 the title is composed from the car info: the VIN and the car series
                // are passed through the helpers together with allTitle. Without a car series the
                // remote car name from CarPrefs is used, and without that the remote dialog title
                // text is put in front of the title.
                if (DiagnoseController.getInstance().getDiagnoseStatus().getDiagnoseStatue() == 1) {
                    String vin = "";
                    String carName = "";
                    if (DiagnoseController.getInstance().getCarInfo() != null) {
                        vin = DiagnoseController.getInstance().getCarInfo().getVin();
                        carName = DiagnoseController.getInstance().getCarInfo().getCar_series();
                    }

                    if (!DeviceUtils.isEmpty(vin)) {
                        allTitle = abbi.io.abbisdk.d0_2.concat(vin, allTitle);
                    }

                    if (!DeviceUtils.isEmpty(carName)) {
                        allTitle = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder(),
                                carName, allTitle);
                    } else {
                        String remoteCarName = CarPrefs.getInstance().prefs.getString("carName", "");
                        if (TextUtils.isEmpty(remoteCarName)) {
                            allTitle = getString(R.string.remote_dialog_title)
                                    + allTitle;
                        } else {
                            allTitle = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder(),
                                    remoteCarName, allTitle);
                        }
                    }
                } else {
                    // For status 0 or sample diagnosis the controller refreshes its diagnose info.
                    // allTitle was already read above, before this refresh, and an empty or null
                    // title then falls back to the car software name.
                    if (DiagnoseController.getInstance().getDiagnoseStatus().getDiagnoseStatue() == 0
                            || MainActivity.isSampleDiag) {
                        DiagnoseController.getInstance().refreshDiagnoseInfo();
                    }

                    if (allTitle == null || allTitle.equals("")) {
                        allTitle = DiagnoseController.getInstance().getDiagnoseStatus().getCarSoftName();
                    }
                }
                title.setText(allTitle);
            }

            // In custom report mode the title bar gets 10 pixels of horizontal padding, even when
            // the title was hidden above.
            if (AppUtils.isCustomReportMode(mContext)) {
                titleView.setPadding(10, 0, 10, 0);
            }
        }

        // A null header title leaves the title untouched. The Lanvoria view is filled only when the
        // layout has a head title.
        String title = this.getHeaderTitle();
        if (title != null) {
            // With Lanvoria the header title goes to the separate Lanvoria view and setTitle is
            // not called. Otherwise study diagnosis replaces the title with the learn text on
            // every page except SoftwareDetailFragment.
            if (GDApplication.isLanvoria) {
                if (titleView != null) {
                    TextView lanvoriaTitle = (TextView) mContentView
                            .findViewById(R.id.tv_lanvoria_title);
                    // A white background switches the Lanvoria title to black text.
                    if (GDApplication.useWhiteBackground) {
                        lanvoriaTitle.setTextColor(Color.BLACK);
                    }
                    lanvoriaTitle.setVisibility(View.VISIBLE);
                    lanvoriaTitle.setText(title);
                }
            } else {
                if (DiagnoseConstants.isStudyDiag
                        && !(this instanceof SoftwareDetailFragment)) {
                    setTitle(getString(R.string.home_learn));
                } else {
                    setTitle(title);
                }
            }
        }

        // The voltage view is shown only when one of the two Toyota flags is set and is hidden for
        // every other build.
        View v = mContentView.findViewById(R.id.volatage_pre);
        if (v != null) {
            boolean flag = false;
            if (GDApplication.isToyotaOBD
                    || GDApplication.isTOYOTA) {
                flag = true;
            }
            v.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        // Runs after the title and the voltage view are set up; the hidden-title-bar return above
        // skips it.
        DiagnoseController.getInstance().onFragmentStart();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The class name, not the instance, is registered, so several live instances of one class
        // share a single entry and onDestroyView of any of them removes it.
        String sysName = this.getClass().getName();
        if (!SysNameRegistry.sysNames.contains(sysName)) {
            SysNameRegistry.sysNames.add(sysName);
        }
        // Shows the diagnose activity's window inside the main activity once
        if (getActivity() instanceof DiagnoseActivity) {
            // The preference flag limits the window move to once while the flag stays stored, and
            // it is set only when a parent activity exists, so a start without a parent leaves the
            // move for a later page. Remote diagnosis and remote host sessions skip the move
            // entirely.
            if (!PreferenceHelper.getInstance(mContext)
                    .getBoolean("is_start_diagnoseactivity", false)) {
                if (!DiagnoseController.getInstance().isRemoteDiag()
                        && !DiagnoseController.getInstance().isRemoteHost()) {
                    if (getActivity().getParent() != null) {
                        // The parent is cast to MainActivity, whose local activity manager holds
                        // the diagnose activity under the "DiagnoseActivity" id.
                        final MainActivity parentActivity = (MainActivity) getActivity()
                                .getParent();
                        Activity subActivity = parentActivity.getLocalActivityManager()
                                .getActivity("DiagnoseActivity");
                        if (subActivity != null) {
                            Window subWindow = subActivity.getWindow();
                            if (subWindow != null) {
                                View appView = subWindow.getDecorView();
                                // The decor view takes focus before it is moved. It is detached
                                // from its current parent next because Android throws when a view
                                // that still has a parent is added elsewhere.
                                appView.requestFocus();
                                // the page's window is shown in the main activity's container
                                if (appView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) appView.getParent()).removeView(appView);
                                }
                                parentActivity.setContentView(appView);
                            }
                        }
                        PreferenceHelper.getInstance(mContext)
                                .putBoolean("is_start_diagnoseactivity", true);
                    }
                }
            }
        }

        // While data collection runs, the title-right area is replaced by a single stop-collection
        // text whose click goes to an ErpInputDialog built on this page. Otherwise the regular
        // top-right button is added unless the page opts out.
        if (DiagnoseController.getInstance().collectingData
                && getActivity() instanceof DiagnoseActivity) {
            LinearLayout mTitleRight = ((BaseActivity) getActivity()).titleRightLayout;
            if (mTitleRight != null) {
                mTitleRight.removeAllViews();
                mTitleRight.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(getActivity());
                DiagnoseController.getInstance();
                textView.setText(R.string.stop_data_collection);
                textView.setTextAppearance(getActivity(), R.style.CollectDataTopText);
                textView.setBackgroundResource(AppUtils.getAttrResId(getActivity(),
                        R.attr.title_backgroud));

                textView.setPadding(10, 10, 10, 10);
                mTitleRight.addView(textView);
                textView.setOnClickListener(new ErpInputDialog(this));
                mTitleRight.setVisibility(View.VISIBLE);
            }
        } else {
            // allowsTopRightButton is false only for pages that implement
            // FragmentWithoutTopButton.
            if (allowsTopRightButton()) {
                addRightTopButton();
            }
        }
        // The remote car user flag is passed on to the DiagnoseActivity here; onDestroyView closes
        // the matching remote dialog.
        if ((isRemoteCarUserFlag()) && (getActivity() instanceof DiagnoseActivity)) {
            ((DiagnoseActivity) getActivity()).setRemoteCarUser(true);
        }

    }

    /**
     * Subclasses may override this; the default opts out only through the FragmentWithoutTopButton
     * marker type.
     */
    public boolean allowsTopRightButton() {
        if (this instanceof FragmentWithoutTopButton) {
            return false;
        }
        return true;
    }

    /**
     * Final, so every diagnose page reports true and no subclass can change it.
     */
    @Override
    public final boolean hasCanDiagVechInfo() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a DiagnoseActivity host becomes the controller. A failed cast is rethrown as a
        // ClassCastException whose message names the host activity.
        if (activity instanceof DiagnoseActivity) {
            try {
                controller = (DiagnoseView) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        activity.toString()
                                + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
        // diagStarted becomes false when the status is 0 and true otherwise, and sample diagnosis
        // then forces it to false. Without a status object it keeps its previous value.
        if (DiagnoseController.getInstance().getDiagnoseStatus() != null) {
            if (DiagnoseController.getInstance().getDiagnoseStatus() != null) {
                diagStarted = DiagnoseController.getInstance().getDiagnoseStatus()
                        .getDiagnoseStatue() != 0;
            }
        }
        if (MainActivity.isSampleDiag) {
            diagStarted = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and returns true. Every other key returns false, so the host
        // handles it.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // In sample diagnosis, back returns to tab 0 unless a data stream record is running.
            // In that case nothing happens, but the key is still consumed.
            if (MainActivity.isSampleDiag) {
                if (!DiagnoseController.getInstance().getDiagnoseStatus().isDatastreamRecord()) {
                    controller.showTab(0);
                }
            } else {
                // Once the status is nonzero, back clears the screen and calls showMessage with
                // type 5 on the controller. With status 0 it returns to tab 0, as in the sample
                // case.
                if (DiagnoseController.getInstance().getDiagnoseStatus().getDiagnoseStatue() != 0) {
                    // Leaving the data stream selection page in study diagnosis clears both data
                    // stream request flags and resets the group order to "0" before the screen is
                    // cleared.
                    if (DiagnoseConstants.isStudyDiag && this instanceof DataStreamSelectFragment) {
                        DiagnoseConstants.IsDSSelectFragmentReqDSCMD = false;
                        DiagnoseConstants.bReqDSCMDInfoForStudyDiag = false;
                        StudyDiagRequest.groupOrder = "0";
                    }

                    controller.clearScreen();
                    controller.showMessage(null, null, 5);

                } else {
                    if (!DiagnoseController.getInstance().getDiagnoseStatus().isDatastreamRecord()) {
                        controller.showTab(0);
                    }
                }
            }

            handled = true;

        }


        return handled;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page takes the key listener on each resume and releases it in onPause, so only the
        // resumed page receives keys.
        if (controller != null) {
            controller.setKeyListener(this);
            controller.finishScreen();
        }

        // At 67 percent of the window or less the top-left menu is hidden; onMultiWindowChange
        // uses the same threshold.
        int percent = ((BaseActivity) getActivity()).getWindowPercent();
        if (percent <= 67) {
            this.setTopLeftMenuVisibility(false);
        } else {
            this.setTopLeftMenuVisibility(true);
        }
        // The title-right buttons are laid out again only when the application flags a top bar
        // refresh.
        if (GDApplication.needRefreshTopBar) {
            ((BaseActivity) getActivity()).layoutTitleRightButtons();
        }
        DiagnoseController.getInstance().updateLayout();
        if (getActivity() instanceof DiagnoseActivity) {
            DiagnoseActivity activity = (DiagnoseActivity) getActivity();
            int menuVisibility = View.VISIBLE;
            // With left data enabled, the left panel shows the current system list. The adapter is
            // created once on the activity, and later resumes only swap in the current list and
            // notify it.
            if (DiagnoseProcessInfoUtil.getInstance().isShowLeftData()) {
                View leftDataView = activity.leftDataView;
                if (leftDataView != null) {
                    leftDataView.setVisibility(View.VISIBLE);
                }
                if (activity.leftDataAdapter == null) {
                    activity.leftDataAdapter = new SystemListAdapter(activity,
                            DiagnoseProcessInfoUtil.getInstance().getArrDataLeftData());
                }
                SystemListAdapter adapter = activity.leftDataAdapter;
                adapter.systems = DiagnoseProcessInfoUtil.getInstance().getArrDataLeftData();
                adapter.notifyDataSetChanged();
                activity.leftDataAdapter.notifyDataSetChanged();
                ViewGroup funMenuLayout = activity.funMenuLayout;
                // Without a function menu layout the method returns before the visibility step at
                // the end.
                if (funMenuLayout == null) {
                    return;
                }
                ArrayList funMenu = DiagnoseProcessInfoUtil.getInstance().getFunMenu();
                // Measures the menu titles to find how many tabs fit into the available width
                TextView measureView = new TextView(activity.hostActivity);
                measureView.setBackgroundResource(R.drawable.selector_systemstate_tab_left);
                measureView.setTextAppearance(activity.hostActivity, R.style.diagSystemStateTab);
                int padding = (int) activity.hostActivity.getResources()
                        .getDimension(com.chad.library.R.dimen.dp_10);
                // The available width is the screen width, reduced by twice the padxpro side
                // padding when the isPadxPro flag is set.
                int maxWidth = activity.hostActivity.getScreenWidth();
                if (GDApplication.isPadxPro) {
                    maxWidth -= activity.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2;
                }
                Paint paint = measureView.getPaint();
                // tabCount starts at the full menu size and shrinks only when the running width
                // overflows.
                int tabCount = funMenu.size();
                int totalWidth = 0;
                for (int i = 0; i < funMenu.size(); i++) {
                    // Each title is measured with the tab text style and raised to at least 120
                    // dp, matching the minimum width the tabs get below.
                    int tabWidth = (int) paint.measureText("" + ((BasicMenuBean) funMenu.get(i)).getTitle());
                    if (tabWidth < (int) NetworkUtils.dpToPx(120.0F, activity.hostActivity)) {
                        tabWidth = (int) NetworkUtils.dpToPx(120.0F, activity.hostActivity);
                    }
                    // The running total is updated from the padding, the tab width and the
                    // previous total through the helper. As soon as it exceeds maxWidth, tabCount
                    // becomes that tab's index, so with five titles where the fourth overflows,
                    // only tabs 0 to 2 are drawn.
                    totalWidth = abbi.io.abbisdk.i0_2.multiplyAdd(padding, 2, tabWidth, totalWidth);
                    if (totalWidth > maxWidth) {
                        tabCount = i;
                        break;
                    }
                }
                // The previous tabs are all removed first, so repeated resumes do not stack
                // duplicate tabs.
                while (funMenuLayout.getChildCount() > 0) {
                    funMenuLayout.removeViewAt(0);
                }
                // Each visible tab gets the new-style or classic selector, the tab text style,
                // side padding, a 4 dp right margin, a 120 dp minimum width and an
                // AutoTrackClickListener2 click listener.
                if (funMenu.size() != 0) {
                    for (int i = 0; i < tabCount; i++) {
                        TextView tab = new TextView(activity.hostActivity);
                        tab.setText(((BasicMenuBean) funMenu.get(i)).getTitle());
                        tab.setBackgroundResource(GDApplication.isNewStyle
                                ? R.drawable.selector_systemstate_tab_left_eur_2024
                                : R.drawable.selector_systemstate_tab_left);
                        tab.setTextAppearance(activity.hostActivity, R.style.diagSystemStateTab);
                        if (GDApplication.isNewStyle) {
                            tab.setTextColor(Color.WHITE);
                            tab.setAllCaps(true);
                        }
                        tab.setPadding(padding, 0, padding, 0);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.rightMargin = activity.appContext.getResources()
                                .getDimensionPixelOffset(com.chad.library.R.dimen.dp_4);
                        tab.setMinWidth((int) NetworkUtils.dpToPx(120.0F, activity.hostActivity));
                        tab.setGravity(Gravity.CENTER);
                        tab.setLayoutParams(params);
                        funMenuLayout.addView(tab, i);
                        ((BasicMenuBean) funMenu.get(i)).getTitle();
                        tab.setOnClickListener(new AutoTrackClickListener2());
                    }
                }
            } else {
                View leftDataView = activity.leftDataView;
                if (leftDataView == null) {
                    return;
                }
                // With left data off, the panel and the menu are hidden. A missing left panel
                // returns before the menu visibility is touched.
                menuVisibility = View.GONE;
                leftDataView.setVisibility(View.GONE);
            }
            activity.funMenuLayout.setVisibility(menuVisibility);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is refreshed on each configuration change, as on resume.
        DiagnoseController.getInstance().updateLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page that goes (or goes behind another) hands the keys back; onResume takes them again.
        if (controller != null) {
            controller.setKeyListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The help dialog is dismissed with the view so that it does not outlive the page.
        if (helpDialog != null) {
            helpDialog.dismiss();
        }
        // In study diagnosis the study flag is reset to "0" when the study page's view goes away.
        if (DiagnoseConstants.isStudyDiag) {
            if (this instanceof StudyDiagFragment) {
                StudyDiagRequest.studyFlag = "0";
            }
        }
        // For remote car users the remote dialog is closed through the activity's helper, with
        // "100" and true passed.
        if ((isRemoteCarUserFlag()) && (getActivity() instanceof DiagnoseActivity)) {
            if (((DiagnoseActivity) getActivity()).getRemoteDialogHelper() != null) {
                ((DiagnoseActivity) getActivity()).getRemoteDialogHelper().closeAlertDialog("100", true);
            }
        }
        // Any remote tip popup held by the WebRemoteManager is dismissed with the page.
        RemoteTipPopup tipPopup = WebRemoteManager.getInstance(getActivity()).tipPopup;
        if (tipPopup != null) {
            tipPopup.popup.dismiss();
        }

        // Undoes the registration made in onActivityCreated.
        String sysName = this.getClass().getName();
        SysNameRegistry.sysNames.remove(sysName);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the help and save buttons are handled here. The click is reported to the Sensors
        // Data tracker for every view, handled or not.
        switch (v.getId()) {
            case R.id.btn_help:
                // Each help click creates a new dialog and stores it in helpDialog. Its text comes
                // from getHelpText, which subclasses override.
                helpDialog = new MessageDialog(getActivity());
                helpDialog.showMessage(getString(R.string.dialog_title_help),
                        getHelpText());
                break;
            case R.id.btn_save:
                onSaveClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty by default; pages with a save button override it.
     */
    public void onSaveClick() {

    }

    public String getHelpText() {
        return getString(R.string.help_null_data);
    }

    /**
     * Returns an empty string when there is no content view; otherwise it returns the text
     * PrintHelper gathers from the whole content view.
     */
    public String getPrintContent() {
        String content = "";
        if (mContentView != null) {
            content = PrintHelper.collectViewText(mContentView);
        }

        return content;
    }

    @Override
    public void onPrintClick() {
        // The collected page text goes to the controller as the title argument, together with
        // getPrintWebView, which is null unless a subclass supplies a WebView.
        String title = getPrintContent();
        WebView webView = getPrintWebView();

        controller.loadWebPage(title, webView);
    }

    public WebView getPrintWebView() {
        return null;
    }

    @Override
    public boolean hasPrintInfo() {
        return true;
    }

    /**
     * Null by default, which makes onStart leave the title unchanged; onMultiWindowChange passes
     * the value to setTitle as it is.
     */
    public String getHeaderTitle() {
        return null;
    }

    /**
     * Returns the vehicle serial number or VIN.
     *
     * @param type 0: serial number, 1: VIN
     * @return the value, or an empty string if there is no car info or the type is unknown
     */
    public final String getCarSerialOrVin(int type) {
        String result = "";
        if (DiagnoseController.getInstance().getCarInfo() != null) {
            switch (type) {
                case 0:// Serial
                    result = DiagnoseController.getInstance().getCarInfo()
                            .getSerialNo();
                    break;
                case 1:// VIN
                    result = DiagnoseController.getInstance().getCarInfo()
                            .getVin();
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Builds the path of a report file from the car, the VIN, the report type and the time.
     *
     * @param suffix     1: pdf, 2: txt, 3: png
     * @param reportType the kind of report, used for the name part
     * @return the report file path
     */
    public final String buildReportFilePath(String compareTimeString, int suffix,
                                            int reportType) {
        // Every path starts with the report directory and a slash, continues with a name built by
        // one of two schemes, and ends with an optional extension.
        StringBuilder builder = new StringBuilder();
        builder.append(PathUtils.getReportDir()).append("/");


        // In custom report mode the name joins car name, serial number, time, save-as name and
        // licence or DTC number with underscores, and empty parts leave empty segments. For
        // example, "Car__123456__" results when only the car name and the time digits are present.
        if (AppUtils.isCustomReportMode(mContext)) {
            String saveName = PreferenceHelper.getInstance(mContext)
                    .getString("save_as", "");
            String licOrDtcnum = PreferenceHelper.getInstance(mContext)
                    .getString("licensePlateNumberDiagnew", "");
            StringBuilder config = new StringBuilder();
            String carName = "";
            CarInfo carInfo = DiagnoseController.getInstance()
                    .getCarInfo();

            if (carInfo != null) {
                carName = carInfo.getCar_series();
            }
            // The car name falls back from the car series to the make in DiagnoseInfo, and then to
            // the car make string resource.
            if (StringUtils.isEmpty(carName)) {
                carName = DiagnoseInfo.getInstance().getMake();
            }
            if (StringUtils.isEmpty(carName)) {
                carName = getString(R.string.car_make);
            }
            // An empty compareTimeString is replaced by the current time in the given pattern, and
            // its dashes, colons and spaces are stripped. The joined name then loses backslashes,
            // slashes, colons, asterisks, question marks, quotes, angle brackets, pipes and
            // spaces.
            String filePath = config
                    .append(carName)
                    .append("_")
                    .append(carInfo != null ? carInfo.getSerialNo() : "")
                    .append("_")
                    .append(((StringUtils.isEmpty(compareTimeString) ? DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss") : compareTimeString)
                            .replace("-", "").replace(":", "").replace(" ", "")
                            .trim())).append("_").append(TextUtils.isEmpty(saveName) ? "" : saveName)
                    .append("_")
                    .append(TextUtils.isEmpty(licOrDtcnum) ? "" : licOrDtcnum).toString()
                    .replace("\\", "").replace("/", "")
                    .replace(":", "").replace("*", "")
                    .replace("?", "").replace("\"", "")
                    .replace("<", "").replace(">", "")
                    .replace("|", "").replace(" ", "");

            builder.append(filePath);
        } else {
            // The standard name is the car name, the VIN when known, the report type label and the
            // time digits. For report type 2 it is, for example, "Sedan_ABC123_" followed by the
            // data stream label, "_" and the digits.
            String carName = "";
            CarInfo carInfo = DiagnoseController.getInstance()
                    .getCarInfo();

            if (carInfo != null) {
                carName = carInfo.getCar_series();
            }
            if (StringUtils.isEmpty(carName)) {
                carName = DiagnoseInfo.getInstance().getMake();
            }
            // Here the car name also falls back to the soft package id from the controller's
            // diagnose parameter before the car make string is used.
            if (TextUtils.isEmpty(carName) && (controller != null) && (controller.getDiagnoseParam() != null)) {
                carName = controller.getDiagnoseParam().getSoftPackageid();
            }
            if (StringUtils.isEmpty(carName)) {
                carName = getString(R.string.car_make);
            }
            StringBuilder config = new StringBuilder();
            config.append(carName).append("_");
            // The VIN comes from the car info when it has one, then from DiagnoseInfo, then from
            // the stored "car_vin" preference. When none is found, the VIN part and its underscore
            // are left out.
            String vinCode = "";
            if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin())) {
                vinCode = carInfo.getVin();
            } else {
                vinCode = DiagnoseInfo.getInstance().getVin();
            }
            if (TextUtils.isEmpty(vinCode)) {
                vinCode = PreferenceHelper.getInstance(mContext).getString("car_vin");
            }
            if (!StringUtils.isEmpty(vinCode)) {
                config.append(vinCode).append("_");
            }

            // Unlisted report types, and type 8 when the station name is hidden, add no label, so
            // two underscores appear in a row before the time, as in "Sedan_ABC123__" followed by
            // the digits. Types 3 and 4386 share the readiness label.
            switch (reportType) {
                case 0:
                    config.append(getString(R.string.tv_fault_title));
                    break;
                case 1:
                    config.append(getString(R.string.all_fault_title));
                    break;
                case 2:
                    config.append(getString(R.string.data_stream));
                    break;
                case 7:
                    config.append(getString(R.string.adas));
                    break;
                case 3:
                case 4386:
                    config.append(getString(R.string.im_readiness_report_name));
                    break;
                case 9:
                    config.append(getString(R.string.austria_obd));
                    break;
                case 8:
                    if (!AppUtils.hideMStationName(mContext)) {
                        config.append(getString(R.string.m_station));
                    }
                    break;
                case 22:
                    config.append(getString(R.string.mstation_report_pdf));
                    break;
            }
            compareTimeString = (StringUtils.isEmpty(compareTimeString) ?
                    DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss")
                    : compareTimeString).replace("-", "")
                    .replace(":", "")
                    .replace(" ", "").trim();
            config.append("_").append(compareTimeString);
            // The labels from resources are stripped of the same characters as the rest of the
            // name, so spaces inside a translated label disappear too.
            String filePath = config.toString().replace("\\", "")
                    .replace("/", "").replace(":", "").replace("*", "")
                    .replace("?", "").replace("\"", "").replace("<", "")
                    .replace(">", "").replace("|", "")
                    .replace(" ", "");
            builder.append(filePath);
        }
        // Suffix values outside 1 to 3 leave the path without an extension.
        if (suffix == 1) {
            builder.append(".pdf");
        } else if (suffix == 2) {
            builder.append(".txt");
        } else if (suffix == 3) {
            builder.append(".png");
        }
        return builder.toString();
    }

    /**
     * Shows the help dialog, with a translation option for languages other than Chinese and English.
     */
    public final void showHelpDialog() {
        boolean isHasTranslate = false;
        String lang = LocaleUtils.getLanguage();
        // The translation option needs a diagnose status above 1, the "is_provides_translation"
        // preference, and a language outside the listed Chinese and English codes.
        if ((controller.getDiagnoseParam().getDiagnoseStatue() > 1)
                && PreferenceHelper.getInstance(mContext)
                .getBoolean("is_provides_translation", false)) {
            if (!(lang.equalsIgnoreCase("ZH")
                    || lang.equalsIgnoreCase("TW")
                    || lang.equalsIgnoreCase("HK")
                    || lang.equalsIgnoreCase("EN") || lang
                    .equalsIgnoreCase("CN"))) {
                isHasTranslate = true;
            }
        }
        // This replaces any earlier dialog reference, so onDestroyView dismisses only the latest
        // dialog.
        helpDialog = new MessageDialog(getActivity());
        helpDialog
                .showWithLink(isHasTranslate, getString(R.string.dialog_title_help),
                        getHelpText());

    }


    public final void disableSampleButtons() {
        // Outside demo and sample modes nothing changes. In those modes every bottom-right button
        // is disabled if diagnosis has not started, and the record and sample data stream buttons
        // are disabled by their text in either case.
        if (MainActivity.isDemoDiag || MainActivity.isSampleDiag) {
            if (!this.diagStarted) {
                this.resetAllBottomRightEnable(false);
            }
            this.resetBottomRightEnableByText(this.getResources().getString(R.string.btn_record), false);
            this.resetBottomRightEnableByText(this.getResources().getString(R.string.title_select_sample_ds), false);
            this.resetBottomRightEnableByText(this.getResources().getString(R.string.title_sample_ds), false);
            this.resetBottomRightEnableByText(this.getResources().getString(R.string.fragment_title_sample_ds), false);
        }
    }

    /**
     * True exactly when demo or sample diagnosis is on, the same test that disableSampleButtons
     * uses.
     */
    public final boolean isSampleMode() {
        if (MainActivity.isDemoDiag || MainActivity.isSampleDiag) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMultiWindowChange(int percent, int lastPercent) {
        super.onMultiWindowChange(percent, lastPercent);
        // Logs the new and the previous window percentage.
        Logger2.w("\u8bca\u65ad\u5207\u6362\u5206\u5c4f\uff1awindowPercent:" + percent + ",lastWindowPercent:" + lastPercent);

        // Uses the same 67 percent threshold as onResume. When the window grows past it, the
        // header title is set again, and that title is null unless a subclass overrides
        // getHeaderTitle.
        if (percent <= 67) {
            this.setTopLeftMenuVisibility(false);
        } else {
            this.setTopLeftMenuVisibility(true);
            setTitle(getHeaderTitle());
        }
    }

    public final boolean isLearnDiag() {
        // Asks the DiagnoseController whether the current diagnose type is "LEARN_DIAG".
        return DiagnoseController.getInstance().isDiagType("LEARN_DIAG");
    }

    @Override
    public final void showIm() {
        // The checks run in order, and each one stops the call. A status below 2 shows the
        // unsupported toast, a tap rejected by DeviceUtils.isFastClick is ignored, no network
        // shows a toast, and a failed login check simply returns.
        if (controller.getDiagnoseParam().getDiagnoseStatue() < 2) {
            ToastUtils.show(mContext, R.string.remote_unsupport_im);
            return;
        }
        if (DeviceUtils.isFastClick(1500L, 8984)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.common_network_unavailable);
            return;
        }
        if (!LoginHelper.checkLogin(mContext, 1)) {
            return;
        }
        // The IM activity is started with the serial number and soft package id from the
        // activity's diagnose parameter. A message with what 16 and type 2 is then posted to the
        // activity.
        Intent intent = new Intent(mContext, NewIMActivity.class);
        intent.putExtra("immediate_im", true);
        intent.putExtra("sn", ((DiagnoseActivity) getActivity()).getDiagnoseParam().getSerialNum());
        intent.putExtra("softpackageId", ((DiagnoseActivity) getActivity()).getDiagnoseParam().getSoftPackageid());
        mContext.startActivity(intent);

        Message msg = Message.obtain(null, 16);
        Bundle data = new Bundle();
        data.putInt("type", 2);
        msg.setData(data);
        ((DiagnoseActivity) controller).postUiMessage(msg);
    }

    @Override
    public final void showFeedback() {
        // Posts the same what-16 message as showIm, but with type 1, and starts no activity; the
        // controller has to be the DiagnoseActivity for the cast below.
        Message msg = Message.obtain(null, 16);
        Bundle data = new Bundle();
        data.putInt("type", 1);
        msg.setData(data);
        ((DiagnoseActivity) controller).postUiMessage(msg);
    }

    @Override
    public void exitDiag() {
        // Does nothing without a controller or while a data stream record runs. Otherwise the exit
        // prompt is shown if it is enabled and not yet shown, and tab 0 is shown in every other
        // case.
        if (controller == null) {
            return;
        }
        if (!DiagnoseController.getInstance().getDiagnoseStatus().isDatastreamRecord()) {
            if (GDApplication.isExitPromptEnabled() && !ExitPrompt.getInstance().hasShown(mContext)) {
                ExitPrompt.getInstance().show(getActivity());
            } else {
                controller.showTab(0);
            }
        }
    }

    @Override
    public final void showBeiMaiWeb() {
        // Without an activity nothing is opened; otherwise FittingSearchActivity.start2 is given
        // the activity and null.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            FittingSearchActivity.start2(activity, null);
        }
    }
}
