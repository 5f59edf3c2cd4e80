/*
 * Shows a vehicle's diagnostic history as a pull-to-refresh list inside a ViewPager, and lets the
 * user go from it into diagnosis or software purchase. On each resume, refreshView rebuilds the
 * list and reads the vehicle identity from a bundle or the current report. When no records are
 * held yet, it starts request 12551, which reads a locally cached report named after the VIN. That
 * request's success always chains to 12550, which fetches the first cloud page of 6 records and
 * replaces the list; pulling from the end fetches further pages via 12548 and merges them with
 * appendRecords. A broadcast reporting a successful cloud upload reloads the first page.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.data.db.DatabaseHelper;
import app.diag.DiagRecord;
import app.diag.SystemItem;
import app.diag.ScanReport;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import app.dialog.DownloadProgressDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.report8.BaseRecordAdapter;
import app.report8.RepairRecordAdapter;
import app.report8.RepairRecordAdapter2;
import app.report8.ReportPagerAdapter;
import db.config.ConfigDbManager;
import device.DeviceUtils;
import core.DeviceSession;
import core.JsonParser;
import download.DocViewer;
import logging.Logger2;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import app.timeutil.RecordTimeUtils;
import app.mine.ReportDetailFragment;
import app.ait.AitManager;
import util.runtime.CarInfo;
import app.util5.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class RepairRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * At most one tip dialog is kept; showTipDialog dismisses the previous one before creating a
     * new one.
     */
    public MessageDialog dialog;
    /**
     * Vehicle identity used as query keys and as bottom-bar text; filled in refreshView and
     * blanked by its brand and plate rules.
     */
    public String vin = "";
    public String plate = "";
    public String brand = "", model = "", year = "";
    public View contentView;
    public BaseRecordAdapter adapter;
    public LinearLayout emptyTip;
    public PullToRefreshListView listView;
    /**
     * Backing list for the adapter. appendRecords and the 12550 success path can swap in a
     * different list object, so adapter.setData is called again after every change.
     */
    public List<DiagRecord> records = new ArrayList<>();
    public String packageId = "";
    public List<SystemItem> systemList = new ArrayList<>();
    /**
     * 1-based page number for the next 12548 request. After each successful load it becomes
     * records.size() / 6 + 1, e.g. 13 records give page 3.
     */
    public int pageIndex = 1;
    public ViewPager viewPager = null;
    /**
     * Reacts only to the cloud report result action; a true upload_result waits 3 s on a new
     * thread and then reloads the first page through request 12550.
     */
    public final BroadcastReceiver reportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                boolean result = intent.getBooleanExtra("upload_result", false);
                if(result){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                request(12550, true);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }


            }

        }
    };

    /**
     * On the padx build the diagnose background attribute is applied, and the drawer layout is set
     * up for the hosting activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (GDApplication.isPadx) {
            setBackGround(R.attr.diagnoseMainBackground);
        }
        DrawerController.getInstance().initDrawerLayout(getActivity());
    }

    /**
     * Only the pager container is inflated here; the list page itself is built and attached later
     * by refreshView.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewPagerContainer = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = viewPagerContainer.findViewById(R.id.pager);
        return viewPagerContainer;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver registered here is unregistered in onDestroyView.
        IntentFilter mIntentFilter = abbi.io.abbisdk.f0_2.intentFilterOf("com.renvenix.cloudreport.action.result");
        mContext.registerReceiver(reportReceiver, mIntentFilter);
        setTitle(R.string.repari_record);
        DiagnoseController.getInstance();
    }

    /**
     * Rebuilds the whole list page on every call (resume, orientation change, multi-window type
     * 100) and reattaches the records already held, so loaded data survives rebuilds and loading
     * starts only when the list is empty.
     */
    public final void refreshView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        contentView = inflater.inflate(R.layout.fragment_repair_record, null);
        emptyTip = contentView.findViewById(R.id.view_no_record_tip);
        listView = contentView.findViewById(R.id.lv_diagnose_history);
        // White UI style uses the second adapter, a white background and a 30-pixel margin on
        // every side of the list.
        if (GDApplication.isWhiteUiStyle) {
            this.adapter = new RepairRecordAdapter2(getActivity());
            contentView.setBackgroundResource(R.color.white);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(30, 30, 30, 30);
            listView.setLayoutParams(params);
            TextView tv_no_record = contentView.findViewById(R.id.tv_no_record);
            abbi.io.abbisdk.q0_2.setTextColorRes(mContext, R.color.white, tv_no_record);
        } else {
            this.adapter = new RepairRecordAdapter(getActivity());
        }
        this.adapter.isMultiWindow = isMultiWindow;
        listView.setAdapter(this.adapter);
        listView.setOnRefreshListener(this);
        // Pull only from the end, so a refresh gesture always means loading an older page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ArrayList<View> viewPagerList = new ArrayList<>();
        ReportPagerAdapter adapter = abbi.io.abbisdk.a0_2.addPageAndNewAdapter(viewPagerList, contentView, viewPagerList);
        viewPager.setAdapter(adapter);

        // The fragment receives the adapter's item callbacks.
        this.adapter.itemListener = this;
        this.adapter.setData(records);

        // getBundle() takes priority over getArguments(). Bundle values are used as given, while
        // values from the current report have empty fields mapped to "".
        Bundle mBundle = getBundle();
        if (mBundle == null) mBundle = getArguments();
        if (mBundle != null) {
            vin = mBundle.getString("vin");
            plate = mBundle.getString("plate");
            brand = mBundle.getString("brand");
            model = mBundle.getString("model");
            year = mBundle.getString("year");
            packageId = mBundle.getString("package_id");
        } else {
            CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
            if (carInfo != null) {
                vin = (DeviceUtils.isEmpty(carInfo.getVin())) ? "" : carInfo.getVin();
                plate = (DeviceUtils.isEmpty(carInfo.getPlate())) ? "" : carInfo.getPlate();
                model = (DeviceUtils.isEmpty(carInfo.getModel())) ? "" : carInfo.getModel();
                year = (DeviceUtils.isEmpty(carInfo.getYear())) ? "" : carInfo.getYear();
                brand = (DeviceUtils.isEmpty(carInfo.getCar_series())) ? "" : carInfo.getCar_series();
                packageId = carInfo.getPackageId();
            }
        }
        // Either of these two brand names is dropped from the display and from later diagnosis
        // calls.
        if("ECUAID".equalsIgnoreCase(brand) || "电控助手".equals(brand)) {
            brand = "";
        }
        if(!AppUtils.isShowPlate()) {
           plate = "";
        }
        // Published to static fields so other code can read the current plate and VIN.
        DiagnoseConstants.LICENSEPLATE = plate;
        DiagnoseConstants.VIN_CODE = vin;

        // Brand-only mode shows plate, brand and VIN. Otherwise the middle line joins brand, model
        // and year with spaces, and model and year are also published.
        if(AppUtils.isBrandOnlyMode(mContext)){
            initBottomView(new String[]{plate, brand, TextUtils.isEmpty(vin) ? "" : (getString(R.string.vin_code) + " " + vin)});
        } else {
            DiagnoseConstants.MARKET_CAR_MODEL = model;
            DiagnoseConstants.RECORD_YEAR = year;
            initBottomView(new String[]{plate, brand + " " + model + " " + year, TextUtils.isEmpty(vin) ? "" : (getString(R.string.vin_code) + " " + vin)});
        }

        // First load: start with the local cache and show a loading dialog, which the 12551 or
        // 12550 success path later dismisses.
        if (records.size() == 0) {
            request(12551, false);
            LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.refresh_txt));
        } else {
            emptyTip.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // screen_switch holds the last orientation seen, so only a real orientation change
        // rebuilds the view.
        if (this.screen_switch != newConfig.orientation) {
            this.screen_switch = newConfig.orientation;
            refreshView();
        }
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            // Initializes the HTTP, JSON, session and config singletons before reading the cache.
            case 12551: {
                Context context = mContext;
                HttpInitializer.init(context);
                HttpClient2.init(context);
                JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager.getInstance(context);
                // The cache file name comes from the VIN; it stays as vin itself only when the
                // plate is set and the VIN is empty.
                String cacheName = vin;
                String vinName = !TextUtils.isEmpty(cacheName) ? cacheName : "";
                if (TextUtils.isEmpty(plate) || !TextUtils.isEmpty(cacheName)) {
                    cacheName = vinName;
                }
                // 读取本地缓存的历史记录
                Serializable cached = null;
                FileInputStream fileStream = null;
                ObjectInputStream objectStream = null;
                try {
                    fileStream = context.openFileInput(cacheName);
                    objectStream = new ObjectInputStream(fileStream);
                    cached = (Serializable) objectStream.readObject();
                } catch (FileNotFoundException e) {
                    cached = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = null;
                } finally {
                    if (objectStream != null) {
                        try {
                            objectStream.close();
                        } catch (Exception e) {
                        }
                    }
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
                ScanReport cachedReport = null;
                try {
                    // The cached object is expected to be the JSON text of a ScanReport; a null or
                    // empty string returns null, and a parse RequestException is logged and also
                    // returns null.
                    String json = (String) cached;
                    if (!TextUtils.isEmpty(json)) {
                        cachedReport = JsonParser.getInstance().fromJson(json, ScanReport.class);
                    }
                } catch (RequestException e) {
                    Log.e("XEE", "--->查询历史记录缓存失败:" + e);
                    e.printStackTrace();
                }
                return cachedReport;
            }
            // Reload from the first page: pageIndex is reset before fetching 6 records for this
            // VIN and plate.
            case 12550:
                pageIndex = 1;
                return new AitManager(mContext).getCloudReportList(vin, plate, "", "", pageIndex, 6);
            // Fetches page pageIndex, which the previous success set to one past the pages already
            // loaded.
            case 12548:
                return new AitManager(mContext).getCloudReportList(vin, plate, "", "",
                        pageIndex, 6);
        }
        return super.doInBackground(requestId);
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // Results arriving after the fragment was detached are dropped.
        if (!isAdded()) return;
        switch (requestId) {
            // Next page: merged after the existing records, then pageIndex is recomputed, e.g. 6
            // held plus 6 new gives 12 and page 3. An empty page shows the empty tip only when
            // nothing is loaded.
            case 12548:
                LoadingDialog.dismissCurrent(mContext);
                listView.onRefreshComplete();
                /**
                 * 上滑加载记录
                 */
                ScanReport repairListBean = (ScanReport) result;
                if (repairListBean != null && repairListBean.getData() != null && repairListBean.getData().size() > 0) {

                    appendRecords(repairListBean.getData());
                    pageIndex = records.size() / 6 + 1;
                    adapter.setData(records);
                    if (repairListBean.getSystem_list() != null) {
                        this.systemList = repairListBean.getSystem_list();
                    }

                } else {
                    if (records.size() != 0) break;
                    emptyTip.setVisibility(View.VISIBLE);
                }
                break;
            // First page replaces the list wholesale. systemList is replaced only when the server
            // sends one. An empty reply keeps any records already shown, for example ones from the
            // cache.
            case 12550:
                LoadingDialog.dismissCurrent(mContext);

                ScanReport scanReport = (ScanReport) result;
                if (scanReport != null && scanReport.getData() != null && scanReport.getData().size() > 0) {
                    emptyTip.setVisibility(View.GONE);
                    records.clear();
                    records = (scanReport.getData());
                    pageIndex = records.size() / 6 + 1;
                    adapter.setData(records);
                    if (scanReport.getSystem_list() == null) break;
                    systemList.clear();
                    systemList = scanReport.getSystem_list();
                } else {
                    if (records.size() != 0) break;
                    Logger2.log("XEE","查询不到历史记录");
                    emptyTip.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            // Cached records are shown at once, and the loading dialog is closed only when the
            // cache had data. Request 12550 is always issued next, so cloud data replaces the
            // cached list.
            case 12551:
                ScanReport scanReport1 = (ScanReport) result;
                if (scanReport1 != null &&scanReport1.getData() != null && scanReport1.getData().size() > 0) {
                    appendRecords(scanReport1.getData());
                    pageIndex = records.size() / 6 + 1;
                    adapter.setData(records);

                    if (scanReport1.getSystem_list() != null) {
                        this.systemList = scanReport1.getSystem_list();
                    }
                    LoadingDialog.dismissCurrent(mContext);
                }
                request(12550, true);
                break;
        }
    }

    /**
     * When empty, the list adopts newData itself. Otherwise a reference time is taken from the
     * element that getFromEnd(records, 1) returns. Leading new items whose time is not strictly
     * less than it are skipped, and every item from the first older one onward is appended. E.g.
     * reference 100 and new times 120, 100, 90, 95: 120 and 100 are skipped, 90 and 95 are added.
     */
    public final void appendRecords(List<DiagRecord> newData) {
        if (newData == null) return;
        if (records.size() == 0) {
            records = newData;
        } else {
            boolean hasReplaced = false;
            int oldLatestCreateTime = RecordTimeUtils.getTime((DiagRecord) abbi.io.abbisdk.o0_2.getFromEnd(records, 1));
            for (int i = 0; i < newData.size(); i++) {
                if (hasReplaced) {
                    records.add(newData.get(i));
                } else {
                    if (RecordTimeUtils.getTime(newData.get(i)) < oldLatestCreateTime) {
                        hasReplaced = true;
                        records.add(newData.get(i));
                    }
                }
            }
        }
    }

    /**
     * The cases fall through on purpose. 12548 ends the pull gesture, then, like 12550, closes the
     * loading dialog and shows the empty tip if no records exist; every id finally reaches
     * super.onFailure, and 12551 goes straight there.
     */
    @Override
    public final void onFailure(int requestId, int state, Object result) {
        if (!isAdded())
            return;
        switch (requestId) {
            case 12548:
                listView.onRefreshComplete();
            case 12550:
                LoadingDialog.dismissCurrent(mContext);
                if (records.size() == 0) {
                    emptyTip.setVisibility(View.VISIBLE);
                }
            default:
                super.onFailure(requestId, state, result);
        }
    }

    /**
     * Voice command to start diagnosis takes the same path as the bottom-right button with type 1.
     */
    @Override
    public final void speechGotoAiDiagnose() {
        rightBottomClickEvent(1, null);
    }

    /**
     * num is a 0-based index into records, e.g. with 3 records 2 opens the third and 3 returns
     * false.
     */
    @Override
    public final boolean speechViewPageByNum(int num) {
        if (num < 0)
            return false;
        if (null == records || records.size() <= num)
            return false;
        openReport(num);
        return true;
    }

    /**
     * Opens the record's report URL under "urlkey" in ReportDetailFragment.
     */
    public final void openReport(int id) {
        Bundle bundle = new Bundle();
        bundle.putString("urlkey", records.get(id).getReport_url());
        deleteAndAddFragment(ReportDetailFragment.class.getName(), bundle, true);
    }

    /**
     * With a null or empty areaId the confirm button only closes the dialog.
     */
    public final void showTipDialog(String message, final String areaId) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), message, true);
        dialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(areaId)) {
                    // Only when hosted inside MainActivity: diagnosis state is cleared, the top
                    // back-stack entry is popped, this activity is destroyed in the local activity
                    // manager by its simple class name, and CarIconActivity is opened for the
                    // given area id.
                    if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
                        DiagnoseController.getInstance().clearDiagState();
                        DiagnoseController.getInstance().pendingBundle = null;
                        DiagnoseController.getInstance();
                        MainActivity activityRoot = (MainActivity) getActivity().getParent();
                        Activity currentAct = getActivity();
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStackImmediate(null, 0);
                        }
                        activityRoot.getLocalActivityManager().destroyActivity(currentAct.getClass().getSimpleName(), true);
                        AppUtils.startActivity(activityRoot, CarIconActivity.class, new Intent().putExtra("package_area_id", areaId));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Type 0 checks purchase, and type 1 enters diagnosis, each only when no download is running;
     * otherwise the shared download progress dialog is shown. Other types get only the base
     * handling.
     */
    @Override
    public final void rightBottomClickEvent(int type, View myDeviceBtn) {
        super.rightBottomClickEvent(type, myDeviceBtn);
        switch (type) {
            case 0:
                if (DiagnoseController.getInstance().downloadIdle) {
                    checkPurchase(1);
                    return;
                }
                showDownloadDialog();
                return;
            case 1:
                if (DiagnoseController.getInstance().downloadIdle) {
                    // Shortcut into diagnosis using the system list from the history, skipped for
                    // the ECUAID package. Status 2 means the software is not purchased, and a tip
                    // offers the package's area from the car icon table.
                    if (records.size() > 0 && systemList.size() > 0 && !"ECUAID".equals(packageId)) {
                        Logger2.log("XEE"," 通过历史记录的系统列表进入诊断 ");
                        int status = VehicleDiagnoseHelper.submitVehicleReport(getActivity(), vin, brand, year, systemList, packageId);
                        if (status == 2) {
                            showTipDialog(getString(R.string.did_not_purchase_this_car_software), DatabaseHelper.getInstance(mContext).getCarIcon(packageId).areaId);
                        }
                        return;
                    }
                    // Without records, a system list or a usable packageId, diagnosis can only
                    // start from packageId; with none set, nothing happens.
                    if (TextUtils.isEmpty(packageId))
                        return;
                    Logger2.log("XEE"," 通过packageid进入诊断 ");
                    checkPurchase(1);
                } else showDownloadDialog();
                return;
        }
    }

    /**
     * Status 2 (not purchased) shows the purchase tip with the package's area id. Status 0 pops
     * the whole back stack, since a null name with POP_BACK_STACK_INCLUSIVE removes every entry;
     * other statuses do nothing.
     */
    public final void checkPurchase(int type) {
        int status = AppUtils.checkSoftwarePurchase(getActivity(), "", packageId, 1);
        if (status == 2) {
            Logger2.log("dev_user", "该软件未购买 AreaId：" + DatabaseHelper.getInstance(mContext).getCarIcon(packageId).areaId);
            showTipDialog(getString(R.string.did_not_purchase_this_car_software), DatabaseHelper.getInstance(mContext).getCarIcon(packageId).areaId);
        } else if (status == 0) {
            if (getActivity().getFragmentManager().getBackStackEntryCount() > 0)
                getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Reuses the controller's shared download dialog and installs a listener that reports outcomes
     * to messageHandler. The dialog is made non-cancelable, and nothing is shown when the
     * controller has no dialog.
     */
    public final void showDownloadDialog() {
        if (!isAdded())
            return;
        DiagnoseController controller = DiagnoseController.getInstance();
        DocViewer listener = new DocViewer() {

            @Override
            public void onStart() {

            }

            @Override
            public void onDownloadResult(String pkgId, int state) {
                if (!isAdded())
                    return;
                // State 0 maps to the success code and any other state to 8704; results after
                // detach are ignored.
                messageHandler.sendEmptyMessage(state == 0 ? NET_UNLOCK_SUC : 8704);
            }

            @Override
            public void onCheckResult(String pkgId, int state) {
                if (!isAdded())
                    return;
                // Only a failed check produces a message; a passing check waits for the download
                // result.
                if (state != 0) {
                    messageHandler.sendEmptyMessage(8704);
                }
            }
        };
        DownloadProgressDialog downloadDialog = controller.downloadDialog;
        if (downloadDialog != null) {
            controller.downloadDialogShowing = true;
            controller.downloadListener = listener;
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        }
    }

    /**
     * (0x22 << 8) | 0x01 is 0x2200 | 0x01 = 8705, one above the 8704 failure code used with it.
     */
    private static final int NET_UNLOCK_SUC = (0x22 << 8) | 0x01;// 下载成功
    /**
     * The listener callbacks post here, so the tip dialogs are shown on this handler's looper
     * thread, the one that created the fragment.
     */
    public Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (!isAdded())
                return;
            switch (msg.what) {
                case 8704:
                    showTipDialog(getString(R.string.soft_download_tip, packageId), null);
                    break;
                case NET_UNLOCK_SUC:// 下载成功
                    showTipDialog(getString(R.string.soft_download_ok_tip, packageId), null);
                    break;
            }
        }
    };


    @Override
    public final void onRefresh() {
        // Equality means the current page would repeat loaded data, e.g. pageIndex 2 with 12
        // records (12 / 6 = 2); then DelayedRefreshTask is posted after 1 s instead of a request.
        // pageIndex 3 with 12 records fetches the next page.
        if (pageIndex == records.size() / 6) {
            listView.postDelayed(new DelayedRefreshTask(this), 1000);

        } else {
            request(12548, true);
        }
    }

    @Override
    public final void onMultiWindowChange(int type, int width) {
        switch (type) {
            // Only type 100 rebuilds the list page; other window changes are ignored.
            case 100:
                refreshView();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume is also what first loads data, because refreshView starts
        // loading when records is empty.
        refreshView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Any error while unregistering, such as a receiver that was never registered, is ignored.
        try {
            getActivity().unregisterReceiver(reportReceiver);
        } catch (Exception el) {
           el.toString();
        }
    }
}
