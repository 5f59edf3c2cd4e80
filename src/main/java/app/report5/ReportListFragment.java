/*
 * Drives a cloud report list held by a BaseFragment: it inflates the list layout, loads the serial
 * numbers bound to the logged-in user, and pages through the reports of one selected serial. Work
 * starts with baseFragment.request(id, true), and requestData, handleResponse and onRequestError
 * switch on those same ids. Ids 20743 and 20744 load bindings, 20742 loads page one and replaces
 * the list, and 20740 loads page pageIndex and appends it. serialNumbers, selectedSerialNo,
 * reportList and pageIndex are shared by all these steps. createView must run before setupList,
 * and setupList before any response, because both use the views and adapter they set.
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.ReportDetailFragment;
import app.ait.AitManager;
import app.ait.FlashBindManager;
import app.diag.DiagRecord;
import app.diag.SystemItem;
import app.diag.ScanReport;
import app.diag.VehicleInfo2;
import app.diagnose.history.RecordAdapter;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.o0_2;
import prefs.PreferenceHelper;
import store.VehicleInfoStore;
import logging.Logger2;
import http.RequestException;
import app.records.RecordIds;

import java.util.ArrayList;
import java.util.List;

public final class ReportListFragment implements View.OnClickListener {
    /**
     * The user id sent with binding requests. refreshIfUserChanged compares the stored id against
     * it to decide whether to reload the bindings.
     */
    public String currentUserId = "";
    public RecordAdapter reportAdapter;
    /**
     * Responses replace this reference instead of only changing its contents, so each change is
     * handed to reportAdapter again through setRecords.
     */
    public List<DiagRecord> reportList = new ArrayList();
    public List<SystemItem> systemList = new ArrayList();
    /**
     * Next page to fetch, at six records a page. Loads recompute it as size / 6 + 1.
     */
    public int pageIndex = 1;
    public AitManager reportModel;
    public FlashBindManager flashReportModel;
    /**
     * Serial number strings filled by the binding responses. While it is empty, pull gestures
     * request the bindings again instead of reports.
     */
    public final ArrayList serialNumbers = new ArrayList();
    /**
     * Serial whose reports are fetched. When it is empty, setupList loads bindings instead of
     * reports.
     */
    public String selectedSerialNo;
    public final FragmentActivity activity;
    public LinearLayout emptyTipLayout;
    public TextView deviceNumText;
    public PullToRefreshListView listView;
    public TextView serialNoText;
    /**
     * 0 selects the AIT binding request, and 1 or 2 select the flash binding request. 2 also
     * switches report loading to getTpmsReportList. Any other value makes requestBindings send
     * nothing.
     */
    public int deviceType = 0;
    /**
     * When true, tapping a report hands its URL back to the calling activity instead of opening
     * it.
     */
    public boolean isRemoteGet = false;
    public BaseFragment baseFragment;
    public PreferenceHelper prefs;

    /**
     * Sets emptyTipLayout, deviceNumText, serialNoText and listView, which every later method
     * reads, so it must run first. The device count starts at "0".
     */
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_roxie_report, container, false);
        this.emptyTipLayout = rootView.findViewById(R.id.view_no_ait_record_tip);
        this.deviceNumText = rootView.findViewById(R.id.tv_device_ait_num);
        this.serialNoText = rootView.findViewById(R.id.tv_spinner_ait_serialNo);
        this.deviceNumText.setText(buildDeviceNumText("0"));

        this.listView = rootView.findViewById(R.id.view_ait_container_list_view);
        View networkLine = NetworkUtils.cachedView;
        if (GDApplication.maximus5) {
            TextView title = rootView.findViewById(R.id.tv_cardtitle);
            title.setText(this.activity.getResources().getString(R.string.tab_menu_roxie_report).toUpperCase());
        }

        if (GDApplication.padxPro) {
            View tabTitle = rootView.findViewById(R.id.ait_title);
            tabTitle.setBackgroundColor(this.activity.getResources().getColor(R.color.padx_main_center_bg));
            TextView tvDeviceAitNum = rootView.findViewById(R.id.tv_device_ait_num);
            tvDeviceAitNum.setTextColor(this.activity.getResources().getColor(R.color.white));
            TextView tvsnAitTip = rootView.findViewById(R.id.tv_sn_ait_tip);
            tvsnAitTip.setTextColor(this.activity.getResources().getColor(R.color.white));
        }

        return rootView;
    }

    /**
     * Wires the adapter and the refresh and click listeners, then starts the first load. If a
     * serial is already selected, it fetches that serial's reports; otherwise it fetches the
     * bindings.
     */
    public final void setupList() {
        this.reportAdapter = new RecordAdapter(this.activity);

        reportAdapter.listener = new RecordActionHandler(this);

        this.listView.setAdapter(this.reportAdapter);
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // reportList may still hold records from an earlier setup, and these are shown again at
        // once.
        this.reportAdapter.setRecords(this.reportList);

        // Created lazily because requestData uses it for ids 20743, 20742 and 20740.
        if (this.reportModel == null) {
            this.reportModel = new AitManager(this.activity);
        }

        // 云端仓库加载报告
        if (!TextUtils.isEmpty(selectedSerialNo)) {
            // Page one is requested only when no records are kept, so a rebuilt view reuses what
            // it already has.
            if (this.reportList.size() == 0) {
                this.baseFragment.request(20742, true);
            }
            this.baseFragment.getActivity().runOnUiThread(new SpinnerUpdater(this));
        } else {
            if (this.flashReportModel == null) {
                this.flashReportModel = new FlashBindManager(this.activity);
            }

            if (this.prefs == null) {
                this.prefs = PreferenceHelper.getInstance(this.activity);
            }

            // The flag is cleared because the bindings are requested right below, so
            // refreshIfUserChanged won't request them a second time.
            this.prefs.putBoolean("is_need_refresh_ait_sn", false);
            // Recorded so that refreshIfUserChanged can later spot a different user.
            currentUserId = PreferenceHelper.getInstance(this.activity).getString("user_id");
            requestBindings();
        }

        // The final mode allows both gestures: pulling down reloads page one, and pulling up asks
        // for the next page.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh() {
                // With no serials there is nothing to page, so the bindings are fetched again.
                if (serialNumbers.size() == 0) {
                    requestBindings();
                } else {
                    pageIndex = 1;
                    baseFragment.request(20742, true);
                }
            }

            public void onPullUpToRefresh() {
                if (serialNumbers.size() == 0) {
                    requestBindings();
                } else if (pageIndex == reportList.size() / 6) {
                    listView.postDelayed(new DelayedRefreshRunnable(ReportListFragment.this), 1000);
                } else {
                    baseFragment.request(20740, true);
                }
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position runs one ahead of reportList, so position 1 opens
                // reportList.get(0).
                gotoReport(ReportListFragment.this, position - 1);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    /**
     * Picks the binding request from deviceType. Both requests end in handleResponse, which
     * refills serialNumbers and calls onBindingsLoaded.
     */
    public final void requestBindings() {
        int n = this.deviceType;
        switch (n) {
            case 0: {
                this.baseFragment.request(20743, true);
                break;
            }
            case 1:
            case 2: {
                this.baseFragment.request(20744, true);
            }
        }
    }

    /**
     * Runs only while a user is logged in. It reloads the bindings when the stored flag asks for
     * it or when the user id differs.
     */
    public final void refreshIfUserChanged() {
        if (AppUtils.isLoggedIn(this.activity)) {
            if (this.prefs == null) {
                this.prefs = PreferenceHelper.getInstance(this.activity);
            }
            String newUserId = PreferenceHelper.getInstance(this.activity).getString("user_id");
            // A null stored id counts as a change unless the new id is null too. Otherwise the ids
            // are compared ignoring case, so "ABC" and "abc" count as the same user.
            boolean userChanged = this.currentUserId == null ? newUserId != null : !this.currentUserId.equalsIgnoreCase(newUserId);
            boolean needRefresh = this.prefs.getBoolean("is_need_refresh_ait_sn", false);
            if (needRefresh || userChanged) {
                Logger2.log("haizhi", "mCurrenUserID:" + this.currentUserId + " new:" + newUserId + " isChange:" + userChanged);
                this.prefs.putBoolean("is_need_refresh_ait_sn", false);
                this.currentUserId = newUserId;
                requestBindings();
            }
        }
    }

    /** The row listener of reportAdapter: its view button opens the report of the row (gotoReport). */
    public static final class RecordActionHandler implements RecordAdapter.RecordClickListener {
        public final ReportListFragment fragment;

        public RecordActionHandler(ReportListFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * index is a position in reportList. The remote mode returns the report to the caller.
     * Otherwise the vehicle data is saved and a report or diagnose screen is opened.
     */
    public static void gotoReport(ReportListFragment fragment, int index) {
        Logger2.log("haizhi", "gotoReportWeb:" + index + " isIMGetRemote:" + fragment.isRemoteGet);
        // The URL and series name go back under RESULT_OK, and the host activity finishes.
        if (fragment.isRemoteGet) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("urlkey", fragment.reportList.get(index).getReport_url());
            bundle.putString("name", fragment.reportList.get(index).getVehicle_series());
            intent.putExtras(bundle);
            fragment.baseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.baseFragment.getActivity().finish();

        } else {
            DiagRecord record = fragment.reportList.get(index);
            // Only non-empty record fields are copied, so empty values never overwrite the
            // VehicleInfo2 defaults. The result is saved before any screen opens.
            VehicleInfo2 vehicleInfo = new VehicleInfo2();
            if (!TextUtils.isEmpty(record.getPlate_number())) {
                vehicleInfo.setPlate(record.getPlate_number());
            }
            if (!TextUtils.isEmpty(record.getVehicle_series())) {
                vehicleInfo.setCar_brand(record.getVehicle_series());
            }
            if (!TextUtils.isEmpty(record.getModels())) {
                vehicleInfo.setModel(record.getModels());
            }
            if (!TextUtils.isEmpty(record.getModel_years())) {
                vehicleInfo.setYear(record.getModel_years());
            }
            if (!TextUtils.isEmpty(record.getVin())) {
                vehicleInfo.setVin(record.getVin());
            }
            if (!TextUtils.isEmpty(record.getSoftpackageid())) {
                vehicleInfo.setPackage_id(record.getSoftpackageid());
            }

            VehicleInfoStore.getInstance(fragment.activity).saveVehicleInfo(vehicleInfo);

            Bundle bundle = new Bundle();
            bundle.putString("urlkey", fragment.reportList.get(index).getReport_url());
            bundle.putString("vehicle_vin", fragment.reportList.get(index).getVin());
            bundle.putString("isFromReportActivityForDiag", "");
            // Diagnose info and state are cleared before the new screen opens.
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();

            // Inside ReportActivity, ReportSigleActivity opens with ReportDetailFragment and the
            // bundle. Elsewhere, DiagnoseActivity gets the bundle under "roxie_report_diag".
            if (fragment.baseFragment.getActivity() instanceof ReportActivity) {
                Intent intent = new Intent(fragment.activity, ReportSigleActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("fragment_name", ReportDetailFragment.class.getName());
                intent.putExtra("title", fragment.activity.getString(R.string.tab_menu_roxie_report));
                fragment.activity.startActivity(intent);
            } else {
                AppUtils.launchActivity(fragment.baseFragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("roxie_report_diag", bundle));
            }

        }
    }

    public final SpannableStringBuilder buildDeviceNumText(String num) {
        // The count is placed into the Historical_device_num_txt format string.
        String text = this.activity.getString(R.string.Historical_device_num_txt, new Object[]{num});
        return new SpannableStringBuilder(text);
    }

    /**
     * activity is read once here, so baseFragment must already be attached to an activity, or
     * activity stays null.
     */
    public ReportListFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        this.activity = baseFragment.getActivity();
    }

    /**
     * Only clicks on the serial text open the popup, and only when at least one serial exists. The
     * click is tracked in every case.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_spinner_ait_serialNo) {
            if (this.serialNumbers.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SpinnerPopup menuPopup = new SpinnerPopup(this.activity);
            menuPopup.listWidth = this.serialNoText.getWidth();
            menuPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Picking a serial that differs from the one shown reloads page one for it and
                    // shows a loading dialog. Picking the same serial does nothing. Any exception
                    // from reading the list is printed and swallowed.
                    if (position >= 0) {
                        try {
                            String sn = (String) serialNumbers.get(position);
                            if (!sn.equals(serialNoText.getText().toString())) {
                                selectedSerialNo = sn;
                                serialNoText.setText(sn);
                                baseFragment.request(20742, true);
                                LoadingDialog.showLoadingDialog(activity, ReportListFragment.this.activity.getString(R.string.refresh_txt), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                }
            };
            menuPopup.show(this.serialNoText, this.serialNumbers, 0, 1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called after each binding response. With at least one serial, the first becomes selected and
     * page one is requested. With none, the list is emptied and the empty tip is shown. The
     * spinner update is posted in both cases.
     */
    public final void onBindingsLoaded() {
        if (this.serialNumbers.size() > 0) {
            this.selectedSerialNo = (String) this.serialNumbers.get(0);
            LoadingDialog.showStaticLoading(this.activity, this.activity.getString(R.string.refresh_txt));
            this.baseFragment.request(20742, true);
        } else {
            this.selectedSerialNo = "";
            this.emptyTipLayout.setVisibility(View.VISIBLE);
            this.pageIndex = 1;
            this.reportList.clear();
            Logger2.log("haizhi", o0_2.appendSizeToString(this.reportList, b0_2.builderOf("-解绑清空后 mListCloudReportList:--")));
            this.reportAdapter.setRecords(this.reportList);
        }
        this.baseFragment.getActivity().runOnUiThread(new SpinnerUpdater(this));
    }

    /**
     * Maps a request id to its fetch. 20742 always asks for page 1 and resets pageIndex. 20740
     * asks for pageIndex. Both use six records a page, except for TPMS (deviceType 2), which
     * passes only the page. An unknown id returns the string "null".
     */
    public final Object requestData(int requestId) throws RequestException {
        Object result;
        switch (requestId) {
            case 20743: {
                result = this.reportModel.getAitBindingDevices(this.currentUserId);
                break;
            }
            case 20742:
                this.pageIndex = 1;
                // Page one is fetched here whatever pageIndex held.
                if (this.deviceType == 2) {
                    result = this.reportModel.getTpmsReportList(this.selectedSerialNo, 1);
                } else {
                    result = this.reportModel.getCloudReportList("", "", this.selectedSerialNo, "", 1, 6);
                }
                break;
            case 20740:
                if (this.deviceType == 2) {
                    result = this.reportModel.getTpmsReportList(this.selectedSerialNo, this.pageIndex);
                } else {
                    result = this.reportModel.getCloudReportList("", "", this.selectedSerialNo, "", this.pageIndex, 6);
                }
                break;
            case 20744: {
                // Created here as well, because setupList builds it only on the binding path.
                if (this.flashReportModel == null) {
                    this.flashReportModel = new FlashBindManager(this.activity);
                }
                result = this.flashReportModel.getFlashBindDevices(this.currentUserId);
                break;
            }
            default: {
                result = "null";
                break;
            }
        }

        return result;
    }

    /**
     * Applies each result by id. Every id stops the pull indicator, but report ids first dismiss
     * the loading dialog and drop the result if baseFragment is no longer added.
     */
    public final void handleResponse(int requestId, Object data) {
        switch (requestId) {
            case 20743: {
                this.listView.onRefreshComplete();
                this.serialNumbers.clear();
                AitBindingBean aitBindingBean = (AitBindingBean) data;
                // Serials are added only when code is 0 and the data is non-empty. Any other reply
                // leaves the list empty, so onBindingsLoaded shows the empty tip.
                if (aitBindingBean.getCode() == 0 && aitBindingBean.getData() != null && aitBindingBean.getData().size() > 0) {
                    for (AitSerialNumberBean bindItem : ((AitBindingBean) data).getData()) {
                        this.serialNumbers.add(bindItem.getSerial_number());
                    }
                }
                onBindingsLoaded();
            }
            break;
            case 20744: {
                this.listView.onRefreshComplete();
                this.serialNumbers.clear();
                FlashBindBean flashBindingBean = (FlashBindBean) data;
                if (flashBindingBean.getCode() == 0 && flashBindingBean.getData() != null && flashBindingBean.getData().size() > 0) {
                    for (FlashSeriaNumberBean bindItem : flashBindingBean.getData()) {
                        // Only serials whose type, read from the serial itself, matches deviceType
                        // are kept, so types 1 and 2 each list their own devices.
                        if (this.deviceType == AppUtils.getDeviceTypeBySerial(bindItem.getSerial_number())) {
                            this.serialNumbers.add(bindItem.getSerial_number());
                        }
                    }
                }
                onBindingsLoaded();
                break;
            }
            case 20742: {
                // Dismissed before the isAdded check, so the dialog closes even when the view is
                // gone.
                LoadingDialog.dismissCurrent(this.activity);
                if (!this.baseFragment.isAdded()) {
                    return;
                }
                this.listView.onRefreshComplete();
                ScanReport report = (ScanReport) data;
                this.reportList.clear();
                if (report == null || report.getData() == null || report.getData().size() <= 0) {
                    if (this.reportList.size() == 0) {
                        Logger2.log("XEE", "查询不到历史记录");
                        this.emptyTipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.reportList = report.getData();
                    // For example, 6 records give pageIndex 2, but 5 records give 1. In that case
                    // the next pull-up fetches page one again and the id filter below drops the
                    // records already shown.
                    this.pageIndex = (this.reportList.size() / 6 + 1);
                    Logger2.log("haizhi", o0_2.appendSizeToString(this.reportList, b0_2.builderOf("mListCloudReportList:")));
                    this.emptyTipLayout.setVisibility(View.GONE);
                    // systemList is replaced only when the reply carries one, so a reply without a
                    // list keeps the old one.
                    if (report.getSystem_list() != null) {
                        this.systemList.clear();
                        this.systemList = report.getSystem_list();
                    }
                }
                this.reportAdapter.setRecords(this.reportList);
            }
            break;
            case 20740: {
                LoadingDialog.dismissCurrent(this.activity);
                if (!this.baseFragment.isAdded()) {
                    return;
                }
                this.listView.onRefreshComplete();
                ScanReport report = (ScanReport) data;
                // An empty page keeps the records already shown. The tip appears only if nothing
                // was ever loaded.
                if (report == null || report.getData() == null || report.getData().size() <= 0) {
                    if (this.reportList.size() == 0) {
                        this.emptyTipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<DiagRecord> listMore = report.getData();
                    if (listMore != null) {
                        // The first page of an empty list is taken as is, with no id filtering.
                        if (this.reportList.size() == 0) {
                            this.reportList = listMore;
                        } else {
                            // Append from the first record whose id is below the last one already shown
                            int tmpId = RecordIds.idOf((DiagRecord) o0_2.getFromEnd(this.reportList, 1));
                            boolean isAdd = false;
                            // For example, with the last shown id 15 and a page of ids 17, 15, 12,
                            // 9: records 17 and 15 are skipped, then 12 and every record after it,
                            // including 9, are added.
                            for (int i = 0; i < listMore.size(); ++i) {
                                if (isAdd) {
                                    this.reportList.add(listMore.get(i));
                                } else if (RecordIds.idOf(listMore.get(i)) < tmpId) {
                                    this.reportList.add(listMore.get(i));
                                    isAdd = true;
                                }
                            }
                        }

                    }
                    // Recomputed from the combined size. For example, 6 records plus 6 more make
                    // pageIndex 3.
                    this.pageIndex = (this.reportList.size() / 6 + 1);
                    this.reportAdapter.setRecords(this.reportList);
                    this.emptyTipLayout.setVisibility(View.GONE);
                    if (report.getSystem_list() != null) {
                        this.systemList = report.getSystem_list();
                    }
                }
            }
        }

    }

    /**
     * Report failures close the dialog and show a toast. Binding failures only stop the indicator,
     * so serialNumbers keeps its old contents.
     */
    public final void onRequestError(int requestId) {
        switch (requestId) {
            case 20742:
            case 20740: {
                LoadingDialog.dismissCurrent(this.activity);
                Logger2.log("XEE", "查询AIT报告失败");
                this.listView.onRefreshComplete();
                ToastUtils.show(this.activity, R.string.get_data_fail_2);
                break;
            }
            case 20743:
            case 20744: {
                this.listView.onRefreshComplete();
            }
        }
    }
}
