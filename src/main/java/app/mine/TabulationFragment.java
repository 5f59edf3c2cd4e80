/*
 * Shows a vertical list of function entries and turns a selection into a web page, a PDF viewer,
 * another fragment, an activity or a dialog, chosen by the entry's function type and numeric
 * function code. The list comes from the host activity's intent. onActivityCreated adds or removes
 * some entries, picks the starting selection, registers a broadcast receiver and wires the two
 * fixed rows, then calls selectItem. selectItem is also called by the two fixed rows and by the
 * speech lookup. The current selection is kept in selectedPosition, which survives recreation
 * through the saved state. The stateSaved flag stops replaceFragment from popping the back stack
 * after the state has been saved.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.TabulationAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.info.HaynesWebFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.m0_2;

import adas.download.AdasEquipmentSelectFragment;
import adas.download.CertInfoFragment;
import adas.download.SoftwareStatusFragment;

import app.account.BuyerInfoFragment;
import app.account2.AccountManager;
import app.account2.UserTypeListener;
import app.cert.OnlineCertLogic;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose.stats.FileUtils;
import app.diagnose.ui2.MergeReportFragment;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.dialog.SetInitialPasswordDialog;
import app.docs.HelpDocs;
import app.function.AppFunction;
import app.help2.PdfViewerFragment;
import app.motor.MotorActiveFragment;
import app.report5.BackupRestoreFragment;
import app.screens.ExpenseRecordFragment;
import app.settings.AboutFragment;
import app.setting.DisplaySettingsFragment;
import app.setting.FreeUpgradeFragment;
import app.settings.ThemeSettingFragment;
import app.settings.DefaultPageFragment;
import app.settings.SoftwareDataFragment;
import app.settings.SubscriptionFragment;
import app.settings.UserTypeManagerFragment;
import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import device.DeviceUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import speech.ItemSearchCallback;
import dravolia.SpeechCmdResult;
import tpms.TpmsRegionFragment;
import app.util5.AppUtils;
import app.util5.BusinessExpiryUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import wallet.backup.WalletFragment;
import wallet.backup.RewardHost;

import java.util.List;

public class TabulationFragment extends BaseFragment implements
        UserTypeListener, android.view.View.OnClickListener {
    /**
     * Created only when the function list is non-empty. selectItem, the receiver and
     * onUserTypeChanged all call notifyDataSetChanged on it, so they expect the list to have
     * loaded.
     */
    public TabulationAdapter adapter;
    /**
     * Built in onActivityCreated before the first selectItem call, because code 2 in selectItem
     * uses it to highlight the fixed rows.
     */
    public NetworkUtils.LayoutHighlighter itemClickTracker;
    /**
     * Set in onActivityCreated from the device type and two preferences. It decides whether the
     * connector entry (code 53) is added, and whether code 2 passes dpuLinkLayout to the
     * highlighter or null.
     */
    public boolean linkModeEnabled = false;

    /**
     * Two fixed rows outside the RecyclerView. A negative position in selectItem marks one of them
     * pressed: -1 marks the log row and any other negative value marks the link row.
     */
    public LinearLayout dpuLinkLayout, logCollectLayout;

    public RecyclerView recyclerView;
    public InputMethodManager inputMethodManager;
    /**
     * Together with clickCount, counts rapid taps on the code 1 entry so that repeated tapping
     * writes the database counts to a file.
     */
    public long lastClickTime = 0;
    public int clickCount =0;
    /**
     * Read from the intent extra "appFunctionsList" and changed in place: entries are inserted,
     * removed and have their checked flag set, and the adapter is given this same list.
     */
    public List<AppFunction> functionList;
    /**
     * Used when the saved state has no "select_position" key, so a restored fragment starts on the
     * first entry.
     */
    public static final int defaultPosition =0;

    /**
     * item的位置
     */
    public int selectedPosition;

    /**
     * It stores the position first, so the field changes even on the early return. A non-negative
     * position must be below functionList.size(), or get() throws. Full-screen web entries open an
     * activity and leave the checked flags alone. Every other entry clears all checks, checks
     * itself, dispatches, and then resets both fixed rows to the normal background. Except for the
     * early return after a refused login, the method ends by refreshing the adapter.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        if (position >= 0) {
            // The full-screen path needs function type 2 and a URL that contains "isFullScreen=1",
            // for example one ending in "?isFullScreen=1". A type 2 URL without that marker goes
            // to the embedded PDF or web fragment path further down.
            if (functionList.get(position).getFunctionType() == 2
                    && functionList.get(position).getHtmlUrl().contains("isFullScreen=1")) {
                String url = functionList.get(position).getHtmlUrl();
                if(StringUtils.isEmpty(url)){
                    // The message joins the to_be_launched text with the code, type and URL
                    // separated by commas, so the user can report which entry failed.
                    showErrorDialog((BaseActivity) getActivity(), new StringBuilder()
                        .append(mContext.getString(R.string.to_be_launched)).append("\n")
                        .append(mContext.getString(R.string.default_error,functionList.get(position).getFunctionCode()+","+functionList.get(position).getFunctionType()+","+functionList.get(position).getHtmlUrl()))
                        .toString());
                } else {
                    // A "{" marks placeholders that need account data. requireLogin with 1 must
                    // pass first; when it fails the method returns here, with no adapter refresh
                    // and no background reset.
                    if(url.contains("{")){
                        if(!LoginHelper.requireLogin(mContext, 1)){
                            return;
                        }
                        url = UrlUtils.formatUrl((BaseActivity)mContext, url);
                    }
                    // The formatted URL is opened in NormalWebActivity, and the function name
                    // becomes the page title.
                    url = UrlUtils.formatUrl((BaseActivity)getActivity(), url);
                    NormalWebActivity.startWebPageCompat(mContext, url, functionList.get(position).getFunctionName());
                }
            } else {
                // Clearing every flag before checking this one keeps at most one entry checked.
                clearCheckedState();
                functionList.get(position).setChecked(true);
                // A plain equals on the code, so the code must not be null. It opens the product
                // manual document through HelpDocs instead of a fragment.
                if (functionList.get(position).getFunctionCode().equals("product_specification")) {
                    HelpDocs.openSerialDoc(getActivity(),"UserManual",getActivity().getString(R.string.product_manual) ,true ,1);
                } else if ("info_fix".equalsIgnoreCase(functionList.get(position).getFunctionCode())) {
                    if(LoginHelper.requireLogin(mContext, 1)){
                        Bundle data = new Bundle();
                        data.putString("sn", AppUtils.getSerialNo(mContext));
                        deleteAndAddFragment(HaynesWebFragment.class.getName(),data);
                    }
                } else if (functionList.get(position).getFunctionType() == 2) {
                    // The choice is made only by the URL suffix: ".pdf" opens the in-app PDF
                    // viewer, and any other URL opens WebViewFragment.
                    if (functionList.get(position).getHtmlUrl().endsWith(".pdf")) {
                        Bundle bundle = m0_2.bundleOf("title", "");
                        bundle.putString("path", functionList.get(position).getHtmlUrl());
                        // cache_name is copied from the host activity's intent, so the viewer uses
                        // the same cache key as its host.
                        bundle.putString("cache_name", getActivity().getIntent().getStringExtra("cache_name"));
                        PdfViewerFragment  fragment = new PdfViewerFragment();
                        // popBackStackImmediate with a null name and flags 0 pops only the top
                        // entry. It runs only when the back stack has entries.
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
                        }
                        bundle.putString("title", "");
                        // The list position goes with the viewer under "selectItem". The bundle is
                        // set both as the arguments and through setBundle.
                        bundle.putInt("selectItem", position);
                        fragment.setArguments(bundle);
                        fragment.setBundle(bundle);
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        // The fragment is tagged with its class name and replaces the container
                        // without being added to the back stack.
                        transaction.replace(R.id.layout_fragment_contanier, fragment, fragment.getClass().getName());
                        transaction.commit();
                        // Casts the host to MutiActivity, so this path needs that host type or it
                        // throws ClassCastException.
                        notifyActivityChanged();
                        // Under lanvoria, resetTitleRightMenu ignores this single home-button
                        // request.
                        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
                    } else {
                        // Other type 2 URLs are formatted against the activity and passed to
                        // WebViewFragment under "bundle_key_url".
                        Bundle data = new Bundle();
                        String url = functionList.get(position).getHtmlUrl();
                        url = UrlUtils.formatUrl((BaseActivity)getActivity(), url);
                        data.putString("bundle_key_url", url);
                        deleteAndAddFragment(WebViewFragment.class.getName(),data);
                    }
                } else if(functionList.get(position).getFunctionType() != 1 &&
                        functionList.get(position).getFunctionType() != -1){
                    showErrorDialog((BaseActivity) getActivity(), new StringBuilder()
                            .append(mContext.getString(R.string.to_be_launched)).append("\n")
                            .append(mContext.getString(R.string.default_error,functionList.get(position).getFunctionCode()+","+functionList.get(position).getFunctionType())).toString());
                } else {
                    // Type 1 entries and the type -1 entries that onActivityCreated adds both
                    // reach this point and are routed by their numeric code.
                    String functionCode = functionList.get(position).getFunctionCode();
                    // While BaseActivity.isFirstLaunch is set, no entry opens and only a toast is
                    // shown.
                    if (BaseActivity.isFirstLaunch) {
                        NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
                    } else {
                        // The InputMethodManager is fetched once and then reused. The soft
                        // keyboard is hidden from the list's window before the screen changes.
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        int nFunctionCode;
                        // A code that is not an integer becomes 0. No case handles 0, so it
                        // reaches the default dialog, which shows the original string, for example
                        // "abc".
                        try {
                            nFunctionCode = Integer.parseInt(functionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            nFunctionCode = 0;
                        }

                        // When isFastClick(500L) returns true the switch is skipped, except for
                        // code 2, which dispatches every time. The background reset after the
                        // switch still runs.
                        if (!NetworkUtils.isFastClick(500L) || nFunctionCode == 2) {
                            // The usage reporter is read once for this dispatch. Every branch that
                            // reports a menu label uses it.
                            UsageReporter instance = UsageReporter.UsageReporterHolder.instance;
                            switch (nFunctionCode) {
                                case 1: {
                                    // The report screen depends on isLocalReportMode:
                                    // LocalReportFragment when it is on, ChooseModeFragment
                                    // otherwise.
                                    c0_2.replaceFragment(AppUtils.isLocalReportMode(mContext) ? LocalReportFragment.class : ChooseModeFragment.class, this, 1);
                                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的报告");
                                    // 5秒内连续点击8次，打印数据库数据
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // The 5000 ms gap is measured from the previous tap, not from
                                    // the first one. Because lastClickTime starts at 0, the first
                                    // tap always resets the count to 0. Eight more taps, each
                                    // within 5 s of the one before, then bring the count to 8, so
                                    // nine taps are needed from a fresh start.
                                    if (currentTimeMillis - lastClickTime < 5000){
                                        clickCount++;
                                        Logger2.w("clickCount："+clickCount);
                                        // Reaching 8 sets the count back to 0 first, so the next
                                        // dump needs another eight fast taps.
                                        if (clickCount == 8){
                                            clickCount = 0;
                                            String sn = AppUtils.getSerialNo(mContext);
                                            String source = "个人中心";
                                            Logger2.w("我的报告 - 连续点击了8次 - 打印数据库数据");
                                            String path = PathUtils.getRootPath();
                                            // The value written is a sum of three counts: car icon
                                            // records for this serial number and source, repair
                                            // records for the same serial number and source, and
                                            // all TPMS serial number rows. It goes to "CarDB_INFO"
                                            // under the root path.
                                            FileUtils.writeDbInfo(path, "CarDB_INFO", sn,
                                                    DatabaseManager.getInstance(mContext).session.carIconDao.queryCount(sn, source)
                                                    + DatabaseHelper.getInstance(mContext).queryRepairCount(sn, source)
                                                    + DatabaseManager.getInstance(mContext).session.tpmsSerialNumberDao.count());
                                        }
                                    }else{
                                        clickCount=0;
                                        Logger2.w("clickCount："+clickCount);
                                    }
                                    // Updated on every tap, whether or not the count grew, so each
                                    // gap is measured from the tap just before it.
                                    lastClickTime = currentTimeMillis;
                                    break;
                                }
                                case 2:
                                    // When link mode is on, null is passed in place of
                                    // dpuLinkLayout, so only the log row goes to the highlighter.
                                    itemClickTracker.highlight(!linkModeEnabled ? dpuLinkLayout : null, logCollectLayout);
                                    replaceFragment(DefaultFragment.class.getName(), 1);
                                    notifyActivityChanged();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的接头");
                                    break;
                                case 3:
                                    c0_2.replaceFragment(ExpenseRecordFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "账户管理");
                                    break;
                                case 31:
                                    c0_2.replaceFragment(SampleDsFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "样本数据流");
                                    break;
                                case 32:
                                    replaceFragment(BackupRestoreFragment.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "数据备份");
                                    break;
                                case 5:
                                    // Login-gated cases leave the switch when requireLogin fails,
                                    // so neither the screen change nor the usage report happens.
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(ActivateConnectorFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "接头激活");
                                    break;
                                case 6:
                                    c0_2.replaceFragment(FileSendFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "固件修复");
                                    break;
                                case 7:
                                    c0_2.replaceFragment(MessageListFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的消息");
                                    break;
                                case 8: {
                                    Bundle bundle = new Bundle();
                                    // Three preference keys are tried in order: serialNo, then
                                    // carSerialNo, then heavydutySerialNo. The first non-empty
                                    // value is used.
                                    String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                                    if (TextUtils.isEmpty(serialNo)) {
                                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                                        if (TextUtils.isEmpty(serialNo)) {
                                            serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                                        }
                                    }
                                    // The login check runs after the serial lookup. A refusal also
                                    // skips the usage report at the end of this case.
                                    if(!LoginHelper.requireLogin(mContext, 1)){
                                        break;
                                    }
                                    // Without any serial number a title and message dialog is
                                    // shown instead of a screen, but the usage report below still
                                    // runs.
                                    if (TextUtils.isEmpty(serialNo)) {
                                        new NavigateButtonListener(this, mContext, bundle)
                                                .showTitleAndMessage(com.launch.core.R.string.personal_center, R.string.txt_no_connector);
                                    } else {
                                        // The order screen opens when no renewal is needed, or
                                        // when renewal is needed but subscription is enabled and
                                        // active. Otherwise the renewal web page opens through
                                        // HomeFragment2.sInstance, which must be non-null at that
                                        // point.
                                        if (!AppUtils.isRenewalNeeded(mContext)) {
                                            bundle.putString("serialNo", serialNo);
                                            replaceFragment(DefaultFragment.class.getName(), bundle, 1);
                                            notifyActivityChanged();
                                        }else{
                                            if(AppUtils.isSubscriptionEnabled() && AppUtils.isSubscribed(mContext)){
                                                bundle.putString("serialNo", serialNo);
                                                replaceFragment(DefaultFragment.class.getName(), bundle, 1);
                                                notifyActivityChanged();
                                            }else {
                                                HomeFragment2.sInstance.openRenewalWeb(serialNo);
                                            }
                                        }
                                    }
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的订单");
                                    break;
                                }
                                case 9:
                                    c0_2.replaceFragment(CardStatusFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "点卡查询");
                                    break;
                                case 20:
                                    replaceFragment(AboutFragment.class.getName(), 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "关于");
                                    break;
                                case 47:
                                    c0_2.replaceFragment(TpmsRegionFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "区域(TPMS)");
                                    break;
                                case 53:
                                    // The choice matches the link row in onClick:
                                    // ConnectionManageFragment unless throttle or launchUsaProject
                                    // is set, and DefaultFragment otherwise. Each is opened only
                                    // if the activity's framework FragmentManager has no fragment
                                    // tagged with that class name.
                                    if (!GDApplication.throttle && !GDApplication.launchUsaProject) {
                                        if (getActivity().getFragmentManager().findFragmentByTag(ConnectionManageFragment.class.getName()) == null) {
                                            replaceFragment(ConnectionManageFragment.class.getName(), 1);
                                        }
                                    } else {
                                        if (getActivity().getFragmentManager().findFragmentByTag(DefaultFragment.class.getName()) == null) {
                                            replaceFragment(DefaultFragment.class.getName(), 1);
                                        }
                                    }
                                    // The host layout is refreshed in both branches, even when no
                                    // new fragment was opened.
                                    notifyActivityChanged();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的接头");
                                    break;
                                case 67:
                                    replaceFragment(MotorActiveFragment.class.getName(), 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "Motor数据库");
                                    break;
                                case 97:
                                    c0_2.replaceFragment(OrderFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "订单信息");
                                    break;
                                case 108:
                                    replaceFragment(UserTypeManagerFragment.class.getName(), 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "设备账号管理");
                                    break;
                                case 111:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(CertInfoFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "在线证书管理");
                                    break;
                                case 11:
                                    // The checks run in this order: network, then login, then the
                                    // password check. The usage report is sent only when
                                    // ResetPasswordFragment opens, not when the set-password
                                    // dialog appears.
                                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                        ToastUtils.show(mContext, R.string.common_network_unavailable);
                                        break;
                                    }
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    if (LoginHelper.shouldShowSetPasswordDialog(mContext)) {
                                        new SetInitialPasswordDialog(mContext).show();
                                    } else {
                                        c0_2.replaceFragment(ResetPasswordFragment.class, this, 1);
                                        instance.reportMainMenuUse(AppUtils.getUserName(mContext), "修改密码");
                                    }
                                    break;
                                case 12: {
                                    Intent intent = new Intent();
                                    // The intent carries the current activity as the last
                                    // activity. When wifi printing is enabled, the "fragmentName"
                                    // extra makes SettingActivity open WifiPrintSettingFragment.
                                    SuperActivity.putLastActivityExtra(getActivity(), intent);
                                    if(AppUtils.isWifiPrintEnabled(mContext)){
                                        intent.putExtra("fragmentName", WifiPrintSettingFragment.class.getName());
                                    }
                                    AppUtils.startActivity(getActivity(), SettingActivity.class, intent);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "设置");
                                    break;
                                }
                                case 13:
                                    OnlineServiceActivity.launchFrom(getActivity());
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "在线客服");
                                    break;
                                case 14:
                                    NetworkUtils.cleanDiagSoftware(getActivity(), false);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "诊断软件清理");
                                    break;
                                case 15:
                                    // This case and case 43 call requireLogin with 3 instead of
                                    // the 1 used elsewhere.
                                    if (!LoginHelper.requireLogin(getActivity(), 3)) {
                                        break;
                                    }
                                    // When store settings are enabled, StoreSettingActivity opens
                                    // after its location check. Otherwise SmallEcoSettingFragment
                                    // replaces this screen.
                                    if (AppUtils.isStoreSettingEnabled(getActivity())) {
                                        StoreSettingActivity.checkLocationAndOpen(getActivity());
                                    }else {
                                        c0_2.replaceFragment(SmallEcoSettingFragment.class, this, 1);
                                    }
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "门店设置");
                                    break;
                                case 16:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(DataStatisticsFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "数据统计");
                                    break;
                                case 17:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(PersonalInfoFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "打印信息设置");
                                    break;
                                case 18:
                                    replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "无线打印机设置");
                                    break;
                                case 100:
                                    ((BaseActivity) getActivity()).startMainSubActivity(UpgradeActivity.class,
                                            SuperActivity.createLastActivityIntent(getActivity()));
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "软件升级");
                                    break;
                                case 101:
                                    ToolLauncher.getInstance().launchTool(mContext, 24);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "平板设置");
                                    break;
                                case 102:
                                    // Cases 102 to 105 build a new HomeFragment2 around the host,
                                    // cast to MineActivity, and call one of its open methods.
                                    // These codes need a MineActivity host.
                                    new HomeFragment2((MineActivity) getActivity()).openAdasCalibration();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "ADAS");
                                    break;
                                case 103:
                                    new HomeFragment2((MineActivity) getActivity()).openDefaultPage();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "胎压诊断");
                                    break;
                                case 104:
                                    new HomeFragment2((MineActivity) getActivity()).openRepairHelp();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "维修帮助");
                                    break;
                                case 105:
                                    new HomeFragment2((MineActivity) getActivity()).openRemoteDiagnose();
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "远程诊断");
                                    break;
                                case 25: // 主题
                                    c0_2.replaceFragment(ThemeSettingFragment.class, this, 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "主题");
                                    break;
                                case 26: // 默认页面
                                    replaceFragment(DefaultPageFragment.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "默认页面");
                                    break;
                                case 27:
                                    replaceFragment(FavoritesFragment.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "收藏");
                                    break;
                                case 35:
                                    replaceFragment(FreeUpgradeFragment.class.getName(), 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "免费升级期限");
                                    break;
                                case 36:
                                    // Starts the voltage activity directly with a plain intent,
                                    // with no last-activity extra.
                                    startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "车辆电压");
                                    break;
                                case 37:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(WalletFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "元积分");
                                    break;
                                case 38:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(RewardHost.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "完善报告有奖");
                                    break;
                                case 40:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(BindingDialog.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "Roxie设备管理");
                                    break;
                                case 41:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(OrderFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "软件订单");
                                    break;
                                case 42:
                                    replaceFragment(DisplaySettingsFragment.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "Display");
                                    break;
                                case 43:
                                    if (!LoginHelper.requireLogin(mContext, 3)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(BuyerInfoFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "地址及发票信息管理");
                                    break;
                                case 44:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(FlashEquipmentFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "闪测设备管理");
                                    break;
                                case 45:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(BindSubSnFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "防盗编程器");
                                    break;
                                case 49:
                                    c0_2.replaceFragment(AppLogCollectFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "应用日志收集管理");
                                    break;
                                case 50:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(ShareSettingsFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "共享设置");
                                    break;
                                case 51:
                                    replaceFragment(SocketSettingFragment.class.getName(), 1);
                                    notifyActivityChanged();
                                    // The codes 51, 70, 71 and 73 store their own value in
                                    // SharedManager after switching screens. Codes 70, 71 and 73
                                    // send no usage report.
                                    SharedManager.getSharedInstance().setValue(51);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "通讯设置");
                                    break;
                                case 69://软件状态
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(SoftwareStatusFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "软件状态");
                                    break;
                                case 70:
                                    replaceFragment(HistoricalReportFragment.class.getName(), 1);
                                    notifyActivityChanged();
                                    // Here nFunctionCode is 70. onConfigurationChanged later
                                    // resets this shared value to 0 in portrait.
                                    SharedManager.getSharedInstance().setValue(nFunctionCode);
                                    break;
                                case 71:
                                    replaceFragment(PointCardFragment.class.getName(), 1);
                                    notifyActivityChanged();
                                    SharedManager.getSharedInstance().setValue(nFunctionCode);
                                    break;
                                case 72:
                                    // Writes a "dev" tagged log line before the login check, so it
                                    // appears even when login is refused.
                                    Logger2.tag("dev","onClick ll_mergereport");
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(MergeReportFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "合并报告");
                                    break;
                                case 73:
                                    replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                                    notifyActivityChanged();
                                    SharedManager.getSharedInstance().setValue(nFunctionCode);
                                    break;
                                case 74:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    c0_2.replaceFragment(AdasEquipmentSelectFragment.class, this, 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "ADAS设备选择");
                                    break;
                                case 79:
                                    if (!LoginHelper.requireLogin(mContext, 1)) {
                                        break;
                                    }
                                    replaceFragment(SubscriptionFragment.class.getName(), 1);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "manage_subscription");
                                    break;
                                case 80:
                                    replaceFragment(SoftwareDataFragment.class.getName(), 0);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "manager_software_data");
                                    break;
                                case 81:
                                    // Shows the logout dialog. The usage report runs right after
                                    // the dialog is shown, whatever the user chooses.
                                    LoginHelper.showLogoutDialog(getActivity());
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "登录");
                                    break;
                                case 82:
                                    // The clear-cache confirmation is shown through
                                    // ExitAppListener, with the default title and the
                                    // clear_cache_tip message.
                                    new ExitAppListener(this).showDialogWithListeners(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                                    instance.reportMainMenuUse(AppUtils.getUserName(mContext), "清除缓存");
                                    break;
                                default :
                                    // Unknown codes show only the code string, unlike the type
                                    // error above, which also shows the type.
                                    showErrorDialog((BaseActivity) getActivity(), new StringBuilder()
                                            .append(mContext.getString(R.string.to_be_launched)).append("\n")
                                            .append(mContext.getString(R.string.default_error, functionCode)).toString());
                            }
                        }
                    }
                }
                // Every non-full-screen selection, including blocked, debounced or refused ones,
                // returns both fixed rows to the normal background, because the list entry now
                // holds the selection.
                logCollectLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_normal_background));
                dpuLinkLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_normal_background));
            }
        } else {
            // Negative positions check no list entry. -1 marks the log row pressed, and any other
            // negative value, such as -2 from onClick, marks the link row.
            clearCheckedState();

            if (position != -1) {
                logCollectLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_normal_background));
                dpuLinkLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_pressed_background));
            } else {
                logCollectLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_pressed_background));
                dpuLinkLayout.setBackground(mContext.getResources().getDrawable(com.launch.core.R.drawable.content_item_normal_background));
            }

        }

        // Redraws the list so that the new checked flags show.
        adapter.notifyDataSetChanged();
    }

    /**
     * Becomes true only when onActivityCreated registered the receiver, which needs a non-empty
     * list. onDestroyView unregisters only when it is true.
     */
    private boolean receiverRegistered = false;

    /**
     * Handles the three actions registered in onActivityCreated. "refreshtip" is passed on as
     * "mineMessageNumChanged" when a user is stored, and "login" or "logout" redraws the list.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook is told about every broadcast before the action is examined.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("refreshtip".equalsIgnoreCase(action)) {
                // An empty or missing user_id sends nothing, so the message count broadcast goes
                // out only when a user id is stored.
                if(!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("user_id", ""))){
                    Intent intent1 = new Intent("mineMessageNumChanged");
                    getActivity().sendBroadcast(intent1);
                }

            }else if ("login".equalsIgnoreCase(action) || "logout".equalsIgnoreCase(action)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Only the views are bound here. Listeners, the adapter and the receiver are set up in
        // onActivityCreated, once the list is known.
        View view = inflater.inflate(R.layout.tabulation_fragment, container, false);
        recyclerView = view.findViewById(R.id.rv_tabulation);
        logCollectLayout = view.findViewById(R.id.ll_app_log_collect_manager);
        dpuLinkLayout = view.findViewById(R.id.ll_dpu_link_manager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key gives defaultPosition (0). A select_function_code argument matched
            // below can still override this value.
            selectedPosition = savedInstanceState.getInt("select_position", defaultPosition);
        }
        // An unchecked cast of the intent extra. A null or empty list skips everything below up to
        // the speech hook, which leaves adapter, itemClickTracker and the receiver unset.
        functionList = (List<AppFunction>) getActivity().getIntent().getSerializableExtra("appFunctionsList");
        if (!androidx.appcompat.app.v_2.isNullOrEmpty(functionList)) {

            String selectCode ="";
            Bundle extras = getArguments();
            String functionCode="";
            // function_code names the page being shown, and select_function_code names the entry
            // to select first. Both stay "" when the arguments or keys are missing.
            if(extras != null){
                if( extras.containsKey("function_code") ){
                    functionCode = extras.getString("function_code");
                }
                if( extras.containsKey("select_function_code") ){
                    selectCode = extras.getString("select_function_code");
                }
            }

            // Link mode is on when the device is none of single-mode, wifi or serial, or when the
            // dual-wifi display preference is true. For example, a wifi device with that
            // preference set gets true here, and the serial-port switch below can still turn it
            // off.
            if ((!AppUtils.isSingleModeDevice(mContext) && !DeviceUtils.isWifiDevice(mContext)&& !DeviceUtils.isSerialDevice(mContext))
            || PreferenceHelper.getInstance(mContext).getBoolean("is_support_dual_wifi_with_display_link_setting", false)) {
                linkModeEnabled = true;
            } else {
                linkModeEnabled = false;
            }

            if(PreferenceHelper.getInstance(mContext).getBoolean("link_mode_serialport_switch", false)){
                linkModeEnabled = false;
            }

            // Entries are added only on pages whose function code contains "personal_center". Each
            // one is inserted at size-1, just before the last entry, so [A,B,Last] becomes
            // [A,B,69,53,111,Last] when all three apply. contains() uses AppFunction.equals to
            // skip an entry that is already present.
            if(!TextUtils.isEmpty(functionCode) && functionCode.contains("personal_center") && BusinessExpiryUtils.isEuropeServiceRequired()){
                AppFunction appFunction = new AppFunction();
                appFunction.setFunctionName(mContext.getString(R.string.software_status));
                appFunction.setLocalResId(com.launch.core.R.drawable.drawable_left_software_status);
                appFunction.setFunctionCode(String.valueOf(69));
                // Type -1 sends the new entry through the numeric code switch in selectItem, just
                // like type 1.
                appFunction.setFunctionType(-1);
                if(!functionList.contains(appFunction)){
                    functionList.add(functionList.size() -1, appFunction);
                }
            }
            // The connector manager entry (code 53) is added only when link mode was enabled
            // above.
            if (!TextUtils.isEmpty(functionCode) && functionCode.contains("personal_center") && linkModeEnabled) {
                AppFunction appFunction = new AppFunction();
                appFunction.setFunctionName(mContext.getString(R.string.text_dpu_link_manager));
                appFunction.setLocalResId(AppUtils.getAttrResId(getActivity(), R.attr.selector_connector_manager_macto));
                appFunction.setFunctionCode(String.valueOf(53));
                appFunction.setFunctionType(-1);
                if (!functionList.contains(appFunction)) {
                    functionList.add(functionList.size() - 1, appFunction);
                }
            }
            // The certificate entry (code 111) depends on online certificates being enabled.
            if(!TextUtils.isEmpty(functionCode) && functionCode.contains("personal_center") && OnlineCertLogic.isOnlineCertEnabled()){
                AppFunction appFunction = new AppFunction();
                appFunction.setFunctionName(mContext.getString(R.string.cert_manager));
                appFunction.setLocalResId(AppUtils.getAttrResId(getActivity(), R.attr.selector_cert_manager));
                appFunction.setFunctionCode(String.valueOf(111));
                appFunction.setFunctionType(-1);
                if(!functionList.contains(appFunction)){
                    functionList.add(functionList.size() -1, appFunction);
                }
            }

            int size = functionList.size();
            int matchedPosition = -1;
            // Walking backwards means a removal only shifts entries that have already been
            // visited. After removing index i, get(i) is the next entry, and the size check avoids
            // reading past the end. For codes [5,X,S] with S selected and a normal user: S matches
            // at 2, then removing 0 shifts the match to 1, which is S's new index. With duplicate
            // codes, the lowest index wins.
            for (int i = size - 1; i >= 0; i--) {
                if (functionList.get(i).getFunctionCode().equals(String.valueOf(5))
                        && AccountManager.getInstance().isNormalUser(mContext)) {
                    functionList.remove(i);
                    if (matchedPosition > i) {
                        matchedPosition--;
                        selectedPosition = matchedPosition;
                    }
                }
                if (!TextUtils.isEmpty(selectCode) && i < functionList.size()
                        && selectCode.equals(functionList.get(i).getFunctionCode())) {
                    selectedPosition = i;
                    matchedPosition = i;
                }
            }

            itemClickTracker = new NetworkUtils.LayoutHighlighter();
            IntentFilter filter = new IntentFilter("refreshtip");
            filter.addAction("login");
            filter.addAction("logout");
            // Registered on the activity and paired with the unregister in onDestroyView, which
            // receiverRegistered guards.
            getActivity().registerReceiver(refreshReceiver, filter);
            receiverRegistered = true;
            logCollectLayout.setOnClickListener(this);
            dpuLinkLayout.setOnClickListener(this);

            // The adapter gets the same list object that this class changes, so
            // notifyDataSetChanged shows changes to the checked flags.
            adapter = new TabulationAdapter(functionList,getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // The first selection runs the full dispatch, so the starting entry's screen opens at
            // once. The adapter's item listener is attached only after this call.
            selectItem(selectedPosition);
            adapter.setOnItemClickListener(new AdapterItemClickListener(this));
        }
        // The lookup is set only on a TabulationActivity with speech enabled, and it reads entries
        // from the adapter.
        if(AppUtils.isSpeechEnabled(mContext) && getActivity() instanceof TabulationActivity){
            ((TabulationActivity) getActivity()).wordLookup = new ItemSearchCallback() {
                @Override
                public SpeechCmdResult search(String search) {
                    SpeechCmdResult result = new SpeechCmdResult();
                    List<AppFunction> appFunctions = adapter.getData();
                   if(appFunctions != null && appFunctions.size() > 0) {
                       for (int i = 0; i < appFunctions.size(); i++) {
                           // The match ignores case and uses substring containment. Every matching
                           // entry is selected in turn, so the last match stays selected. For
                           // example, "set" matches both "Settings" and "Reset".
                           if (appFunctions.get(i).getFunctionName().toUpperCase().contains(search.toUpperCase())) {
                               selectItem(i);
                               // Result 0 is set when at least one entry matched. Otherwise the
                               // result is returned as newly built.
                               result.setResult(0);
                           }
                       }
                   }
                    return result;
                }
            };
        }
    }

    @Override
    public void onSessionRefresh() {
    }

    @Override
    public String getFragmentTitle() {
        // The title comes from the "name" extra of the host intent, not from the arguments.
        return getActivity().getIntent().getStringExtra("name");
    }

    @Override
    public void resetTitleRightMenu(int... resIDs) {
        // Nothing is applied while mrAdaptation is set or when the host is not a BaseActivity.
        if(GDApplication.mrAdaptation){
            return;
        }
        if(!isBaseActivity()){
            return;
        }
        // Under lanvoria, only a request for exactly one home button is dropped. Other menus still
        // apply.
        if (GDApplication.lanvoria && resIDs != null && resIDs.length == 1 && resIDs[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightMenus(resIDs);
        // The flag and the click listener are set only when at least one menu id was given, so an
        // empty request clears the menus without installing a listener.
        if (resIDs != null && resIDs.length > 0) {
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        }
    }

    /**
     * Static, so it can run without a fragment instance. It builds a tips dialog with a single
     * confirm button and applies button theme 2 before showing it.
     */
    public static void showErrorDialog(BaseActivity activity, String string) {
        BaseDialog dialog = new MessageDialog(activity) {

            @Override
            public void onFirstClick(View v) {
                super.onFirstClick(v);
            }

        };
        dialog.setTitle(R.string.common_title_tips);
        dialog.setMessage(string);
        dialog.setSecondButton(R.string.btn_confirm, true, null);
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUserTypeChanged(int oldType) {
        // Redraws only when the fragment is added and oldType is not -1.
        if (isAdded() && oldType != -1) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Needs a loaded functionList. selectItem calls it before checking a new entry, and for
     * negative positions.
     */
    public void clearCheckedState() {
        for (int index = 0; index < functionList.size(); index++) {
            functionList.get(index).setChecked(false);
        }
    }

    /**
     * Casts the host to MutiActivity to refresh its layout, so every caller needs that host type.
     */
    public void notifyActivityChanged() {
         ((MutiActivity) getActivity()).refreshLayout2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering only when the flag is set avoids IllegalArgumentException from
        // unregistering a receiver that was never registered.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
        // Clears the speech lookup under the same conditions that set it, so the activity drops
        // its reference to this view's adapter.
        if(AppUtils.isSpeechEnabled(mContext) && getActivity() instanceof TabulationActivity){
            ((TabulationActivity) getActivity()).wordLookup = null;
        }
    }

    /**
     * True from onSaveInstanceState until the next onResume. While it is true, replaceFragment
     * does not pop the back stack, since popBackStackImmediate throws IllegalStateException after
     * the state has been saved.
     */
    public boolean stateSaved;

    @Override
    public void onResume() {
        super.onResume();
        stateSaved =false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        // 保存当前item的位置
        outState.putInt("select_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the shared value is refreshed. In any other orientation it is reset to 0,
        // the value that cases 51, 70, 71 and 73 otherwise overwrite.
        if(DeviceUtils.isLandscape(mContext)){
            SharedManager.getSharedInstance().refresh();
        }else{
            SharedManager.getSharedInstance().setValue(0);
        }
    }

    @Override
    public void replaceFragment(String fragmentName, int type) {
        // Passes an empty bundle, so the target fragment receives no extra data.
        replaceFragment(fragmentName,new Bundle(),type);
    }

    @Override
    public void replaceFragment(String fragmentName, Bundle data, int type) {
        // Pops only the top entry, and only when the stack has entries and the state is not saved.
        // The type argument is ignored, and the base replace always gets false.
        if ( getFragmentManager().getBackStackEntryCount() > 0 && !stateSaved) {
            getFragmentManager().popBackStackImmediate(null, 0);
        }
        super.replaceFragment(fragmentName, data,false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the two fixed rows. Each one first calls selectItem with a negative position to
        // clear the list checks and highlight itself, then opens its screen and refreshes the host
        // layout.
        switch (v.getId()) {
            case R.id.ll_app_log_collect_manager:
                selectItem(-1);
                replaceFragment(AppLogCollectFragment.class.getName(), 1);
                notifyActivityChanged();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserName(mContext), "应用日志收集管理");

                break;
            case R.id.ll_dpu_link_manager:
                selectItem(-2);
                // Same rule as code 53 in selectItem: DefaultFragment when throttle or
                // launchUsaProject is set, ConnectionManageFragment otherwise, each only if no
                // fragment with that tag exists.
                if (GDApplication.throttle || GDApplication.launchUsaProject) {
                    if (getActivity().getFragmentManager().findFragmentByTag(DefaultFragment.class.getName()) == null)
                        replaceFragment(DefaultFragment.class.getName(), 1);
                } else {
                    if (getActivity().getFragmentManager().findFragmentByTag(ConnectionManageFragment.class.getName()) == null) {
                        replaceFragment(ConnectionManageFragment.class.getName(), 1);
                    }
                }
                notifyActivityChanged();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserName(mContext), "我的接头");

                break;
        }
        // The analytics click is recorded for every view passed in, including ids that no case
        // handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
