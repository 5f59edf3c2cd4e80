/*
 * Drives a report list for one report type: it builds the list view, loads the serial numbers the
 * user may pick from, then pages cloud reports for the chosen serial. The request codes sent by
 * loadCloudReports, reloadData and the pull-up handler are the codes served in doInBackground and
 * handled in onSuccess or onFailure. getContentView must run before setupList, and setupList
 * creates the adapter that the result handlers write to. page, reports, serialNumbers and
 * selectedSerial are shared by the request methods and the handlers, so a serial change is
 * followed by a first-page load.
 */
package app.report5;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.history.RecordAdapter;
import app.ait.AitManager;
import app.ait.FlashBindManager;
import app.cardata.SerialEntry;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.diag.SystemItem;
import app.dialog.SpinnerPopup;
import logging.Logger2;
import app.common.LoginHelper;
import http.RequestException;
import app.net2.RequestSender;
import app.timeutil.RecordTimeUtils;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReportView extends RequestSender implements View.OnClickListener {
    /**
     * 宿主Fragment
     */
    public BaseFragment fragment;

    /**
     * 报告类型 1：闪存设备报告；2：TPMS报告；3：诊断报告
     */
    public int reportType;

    /**
     * 数据无返回时的布局
     */
    public LinearLayout emptyTipView;

    /**
     * 可下拉刷新、上拉加载更多的报告列表
     */
    public PullToRefreshListView listView;

    /**
     * 报告项的Adapter
     */
    public RecordAdapter adapter;

    /**
     * 报告列表
     */
    public List<DiagRecord> reports = new ArrayList<DiagRecord>();

    /**
     * 报告的系统信息
     */
    public List<SystemItem> systemList = new ArrayList<SystemItem>();

    /**
     * 当前页码
     */
    public int page = 1;

    /**
     * 序列号列表
     */
    public final ArrayList serialNumbers = new ArrayList<String>();

    /**
     * 选择的sn下拉框
     */
    public TextView serialView;

    /**
     * Serial whose reports are requested. It is set to the first entry by updateSerialSelection or
     * by the spinner, and it is empty when no serial is available. setupList treats a non-empty
     * value as data already loaded and skips reloading the serial list.
     */
    public String selectedSerial;

    /**
     * 报告数据源
     */
    public AitManager cloudDataSource;

    /**
     * 绑定设备数据源
     */
    public FlashBindManager localDataSource;

    /**
     * SP
     */
    public PreferenceHelper prefs;

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * User id the serial list was last loaded for; refreshOnUserChange compares it
     * case-insensitively with the stored user_id to decide whether to reload.
     */
    public String currentUserId = "";//当前用户user_id


    /**
     * Keeps the host fragment, whose isAdded state gates both result handlers, and the report type
     * that selects the title and the request codes.
     */
    public ReportView(Context context, BaseFragment fragmentParent, int type) {
        super(context);
        this.fragment = fragmentParent;
        this.reportType = type;
    }

    //构建界面
    public final View getContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_create_report, container, false);
        emptyTipView = view.findViewById(R.id.view_no_ait_record_tip);
        titleView = view.findViewById(R.id.tv_report_title);
        serialView = view.findViewById(R.id.tv_spinner_ait_serialNo);
        listView = view.findViewById(R.id.view_ait_container_list_view);
        // Mode BOTH enables the pull-down handler, which fetches the first page, and the pull-up
        // handler, which fetches the next page; both are set in setupList.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new ReportItemClickListener4(this));
        if (GDApplication.padxStyle) {
            view.findViewById(R.id.ll_report_title).setBackgroundColor(context.getResources().getColor(R.color.padx_main_center_bg));
            TextView titleTV = view.findViewById(R.id.tv_report_title);
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.white, titleTV);
        }
        // Only types 1 to 3 get a title here; any other type returns the view with the title left
        // untouched, and the request methods also send nothing for such a type.
        switch (reportType) {
            case 1:
                titleView.setText(R.string.mine_flash_equipment_report);
                break;
            case 2://TPMS报告列表项
                titleView.setText(R.string.mine_tmps_report);
                break;
            case 3://电脑版诊断报告列表
                titleView.setText(R.string.mine_tv_diagnosis_report);
                break;
            default:
                return view;
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int vID = v.getId();
        switch (vID) {
            case R.id.tv_spinner_ait_serialNo://选择不同sn查看 其下的报告
                // With no serials there is nothing to pick, so the click is only tracked.
                // SerialTitleUpdater attaches this listener when there is more than one serial.
                if (serialNumbers.size() < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SpinnerPopup sp = new SpinnerPopup(context);
                // The popup list is as wide as the serial view it opens under.
                sp.listWidth = serialView.getWidth();
                //为列表设置监听器
                sp.itemClickListener =
                        new AdapterView.OnItemClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    if (position >= 0) {
                                        String sn = (String) serialNumbers.get(position);
                                        // Picking the serial already shown does nothing; a
                                        // different one becomes selectedSerial, is displayed and
                                        // reloads the first page of its reports.
                                        if (!sn.equals(serialView.getText().toString())) {
                                            selectedSerial = sn;
                                            serialView.setText(sn);
                                            loadCloudReports();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        };
                sp.show(serialView, serialNumbers, 0, 1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Serves each request code with a blocking fetch and returns its raw result for onSuccess.
     * Codes that reset page to 1 fetch the first page, while the others fetch the current page, so
     * page must already point at the next page before a load-more request. An unknown code returns
     * the string "null".
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            // Builds the serial list from the local database, keeping a serial only if it is
            // enabled, the user is logged in, and it is a flash, TPMS or AIT device. The 500 ms
            // pause comes before the query.
            case 24839:
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ArrayList<String> sns = new ArrayList<>();
                List<SerialEntry> serialList = DatabaseManager.getInstance(context).session.serialNumberDao.loadAll();
                for (SerialEntry se : serialList) {
                    if ((AppUtils.isFlashDevice(se.serialNo, context) || AppUtils.isTpmsDevice(se.serialNo, context)
                            || AppUtils.isAitDevice(se.serialNo, context))
                            && LoginHelper.isLoggedIn(context) && se.enabled) {
                        sns.add(se.serialNo);

                    }
                }
                return sns;
            // 24840 and 24841 run the same bound-device query for currentUserId.
            case 24840:
                return localDataSource.getFlashBindDevices(currentUserId);
            case 24841:
                return localDataSource.getFlashBindDevices(currentUserId);
            case 24833:
                // Diagnosis reports are requested 6 per page with type "X"; 24834 first resets
                // page to 1, while 24833 continues from the current page.
                return cloudDataSource.getCloudReportList("", "", selectedSerial, "X", page, 6);
            case 24834:
                page = 1;
                return cloudDataSource.getCloudReportList("", "", selectedSerial, "X", page, 6);
            case 24835:
                // Flash report codes use the same query with an empty type argument.
                return cloudDataSource.getCloudReportList("", "", selectedSerial, "", page, 6);
            case 24836:
                page = 1;
                return cloudDataSource.getCloudReportList("", "", selectedSerial, "", page, 6);
            case 24837:
                // TPMS codes pass only the serial and page to getTpmsReportList.
                return cloudDataSource.getTpmsReportList(selectedSerial, page);
            case 24838:
                page = 1;
                return cloudDataSource.getTpmsReportList(selectedSerial, page);
            default:
                return "null";
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Results that arrive after the fragment is detached are dropped, so no view is touched
        // then.
        if (!fragment.isAdded()) {
            return;
        }
        switch (requestCode) {
            // Bound-device results replace serialNumbers with the serials whose
            // AppUtils.getSerialType equals reportType. A non-zero code or empty data leaves the
            // list empty, which updateSerialSelection turns into the empty state. For type 1 both
            // 24840 and 24841 arrive, and each one rebuilds the list and reselects.
            case 24840://获取绑定设备列表完成
            case 24841:
                listView.onRefreshComplete();
                FlashBindBean flashBindengineBean = (FlashBindBean) result;
                serialNumbers.clear();
                if (flashBindengineBean.getCode() == 0) {
                    if (flashBindengineBean.getData() != null && flashBindengineBean.getData().size() > 0) {
                        for (FlashSeriaNumberBean data : flashBindengineBean.getData()) {
                            //只添加对应类型的sn
                            if (this.reportType == AppUtils.getSerialType(data.getSerial_number())) {
                                serialNumbers.add(data.getSerial_number());
                            }
                        }

                    }
                }
                updateSerialSelection();
                break;
            // Local database serials are taken as they are, since they were already filtered in
            // doInBackground.
            case 24839://本地数据库中的sn列表
                listView.onRefreshComplete();
                ArrayList serials = (ArrayList) result;
                serialNumbers.clear();
                serialNumbers.addAll(serials);
                updateSerialSelection();
                break;
            // First-page results replace reports entirely. With no data the empty tip shows;
            // otherwise page becomes the next page to request, so 6 records give 6 / 6 + 1 = 2 and
            // 13 records give 13 / 6 + 1 = 3.
            case 24834://刷新完成
            case 24836:
            case 24838:
                listView.onRefreshComplete();///关闭下拉刷新
                ScanReport reportResponseBeen = (ScanReport) result;
                reports.clear();
                if (reportResponseBeen == null || reportResponseBeen.getData() == null || reportResponseBeen.getData().size() <= 0) {
                    if (reports.size() == 0) {
                        Logger2.log("XEE", "查询不到历史记录");
                        emptyTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    reports = reportResponseBeen.getData();
                    page = reports.size() / 6 + 1;
                    StringBuilder builder = abbi.io.abbisdk.b0_2.builderOf("mListCloudReportList:");
                    Logger2.log("devlog", abbi.io.abbisdk.o0_2.appendSizeToString(reports, builder));
                    emptyTipView.setVisibility(View.GONE);
                    // systemList is replaced only when the response carries one; otherwise the
                    // previous list is kept.
                    if (reportResponseBeen.getSystem_list() != null) {
                        this.systemList.clear();
                        this.systemList = reportResponseBeen.getSystem_list();
                    }
                }
                // The adapter is refreshed in both branches, so an empty result also clears the
                // visible list.
                adapter.setRecords(reports);
                break;
            // Load-more results are merged into reports, and the empty tip shows only when nothing
            // is loaded at all.
            case 24833://加载更多完成
            case 24835:
            case 24837:
                listView.onRefreshComplete();
                ScanReport reportResponse = (ScanReport) result;
                if (reportResponse == null || reportResponse.getData() == null || reportResponse.getData().size() <= 0) {
                    if (reports.size() == 0) {
                        emptyTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<DiagRecord> tempList = reportResponse.getData();
                    if (tempList != null) {
                        if (reports.size() == 0) {
                            reports = tempList;
                        } else {
                            // 只追加比当前最后一条更早的记录
                            int time = RecordTimeUtils.getTime((DiagRecord) abbi.io.abbisdk.o0_2.getFromEnd(reports, 1));
                            boolean addFlag = false;
                            for (int i = 0; i < tempList.size(); i++) {
                                if (addFlag) {
                                    reports.add(tempList.get(i));
                                } else if (RecordTimeUtils.getTime(tempList.get(i)) < time) {
                                    reports.add(tempList.get(i));
                                    addFlag = true;
                                }
                            }
                        }
                    }

                    // page is recomputed from the merged size, so 12 merged records give 12 / 6 +
                    // 1 = 3.
                    page = reports.size() / 6 + 1;
                    adapter.setRecords(reports);
                    emptyTipView.setVisibility(View.GONE);
                    if (reportResponse.getSystem_list() != null) {
                        this.systemList = reportResponse.getSystem_list();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the first serial and loads its first page. With no serials it instead clears the
     * selection, page and reports and shows the empty tip. In both cases the serial view is
     * refreshed through SerialTitleUpdater posted with runOnUiThread.
     */
    public final void updateSerialSelection() {
        if (serialNumbers.size() > 0) {
            selectedSerial = (String) serialNumbers.get(0);
            loadCloudReports();
        } else {
            selectedSerial = "";
            emptyTipView.setVisibility(View.VISIBLE);
            page = 1;
            reports.clear();
            StringBuilder builder = abbi.io.abbisdk.b0_2.builderOf("-解绑清空后 mListCloudReportList:--");
            Logger2.log("devlog", abbi.io.abbisdk.o0_2.appendSizeToString(reports, builder));
            adapter.setRecords(reports);
        }
        fragment.getActivity().runOnUiThread(new SerialTitleUpdater(this));
    }

    /**
     * 初始化列表及数据
     */
    public final void setupList() {
        // Each call replaces the adapter and refills it from reports, so records already loaded
        // survive a repeated setup.
        adapter = new RecordAdapter(context);
        listView.setAdapter(adapter);
        adapter.setRecords(reports);
        // A selected serial means data was already loaded, so only an empty list triggers a
        // first-page load. Otherwise the data sources and prefs are created once, the user id is
        // recorded and the serial list is loaded.
        if (!TextUtils.isEmpty(selectedSerial)) {
            if (reports.size() == 0) {
                loadCloudReports();
            }
            fragment.getActivity().runOnUiThread(new SerialTitleUpdater(this));
        } else {
            if (cloudDataSource == null) {
                cloudDataSource = new AitManager(context);
            }
            if (localDataSource == null) {
                localDataSource = new FlashBindManager(context);
            }
            if (prefs == null) {
                prefs = PreferenceHelper.getInstance(context);
            }
            // Clearing the flag here keeps refreshOnUserChange from reloading again right after
            // this initial load.
            prefs.putBoolean("is_need_refresh_ait_sn", false);
            currentUserId = PreferenceHelper.getInstance(context).getString("user_id");

            reloadData();
        }

        //下拉刷新数据
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onPullDownToRefresh() {
                // Pull-down reloads the serial list when there is none, and otherwise restarts
                // from the first page of the current serial.
                if (serialNumbers.size() == 0) {
                    reloadData();
                } else {
                    page = 1;
                    loadCloudReports();
                }
            }

            @Override
            public final void onPullUpToRefresh() {
                // When page equals reports.size() / 6, for example page 2 with 12 to 17 records,
                // no request is sent and a DelayedRunnable is posted after 1000 ms instead.
                if (page == reports.size() / 6) {
                    listView.postDelayed(new DelayedRunnable(ReportView.this), 1000);
                    return;
                }
                // Load-more codes keep the current page, which onSuccess left pointing past the
                // records already loaded.
                int requestType;
                switch (reportType) {
                    case 1:
                        requestType = 24835;
                        break;
                    case 2:
                        requestType = 24837;
                        break;
                    case 3:
                        requestType = 24833;
                        break;
                    default:
                        return;
                }
                sendRequest(requestType, true);
            }
        });
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (!fragment.isAdded()) {
            return;
        }
        // Every failure ends the refresh indicator, but only 24833 and 24834 log and show a toast;
        // other failures are silent.
        listView.onRefreshComplete();
        if (requestCode == 24833) {
            Logger2.log("XEE", "查询AIT报告失败");
            ToastUtils.show(context, R.string.get_data_fail_2);
        } else if (requestCode == 24834) {
            Logger2.log("XEE", "查询AIT报告失败");
            ToastUtils.show(context, R.string.get_data_fail_2);
        }
    }

    /**
     * 查询第一页报告
     */
    public final void loadCloudReports() {
        listView.setRefreshing(true);
        // Picks the first-page code for the report type; doInBackground resets page to 1 for each
        // of these codes.
        int requestCode;
        switch (reportType) {
            case 1:
                requestCode = 24836;
                break;
            case 2:
                requestCode = 24838;
                break;
            case 3:
                requestCode = 24834;
                break;
            default:
                return;
        }
        sendRequest(requestCode, true);
    }

    /**
     * 重新加载SN列表
     */
    public final void reloadData() {
        listView.setRefreshing(true);
        // Type 1 sends both bound-device codes, type 2 sends only 24841, and type 3 reads serials
        // from the local database.
        switch (reportType) {
            case 1:
                sendRequest(24840, true);
                sendRequest(24841, true);
                break;
            case 2:
                sendRequest(24841, true);
                break;
            case 3:
                sendRequest(24839, true);
                break;
            default:
                return;
        }
    }

    /**
     * 更换了账号或需要刷新时重新加载数据
     */
    public final void refreshOnUserChange() {
        if (AppUtils.isLoginEnabled(context)) {
            String newUserID;
            if (this.prefs == null) {
                this.prefs = PreferenceHelper.getInstance(this.context);
            }

            newUserID = PreferenceHelper.getInstance(this.context).getString("user_id");
            // A null current id counts as a change when the new id is non-null; otherwise the ids
            // are compared ignoring case, so "Ab" and "ab" count as the same user.
            boolean isChange = currentUserId == null ? newUserID != null : !currentUserId.equalsIgnoreCase(newUserID);
            // Reloads when the refresh flag is set or the user changed. The flag is cleared and
            // the new id stored before reloadData, so the next call does not reload again.
            if ((this.prefs.getBoolean("is_need_refresh_ait_sn", false) || isChange)) {
                StringBuilder builder = abbi.io.abbisdk.b0_2.builderOf("mCurrenUserID:");
                abbi.io.abbisdk.h0_2.appendAll(builder, currentUserId, " new:", newUserID, " isChange:");
                Logger2.log("devlog", builder.append(isChange).toString());
                prefs.putBoolean("is_need_refresh_ait_sn", false);
                currentUserId = newUserID;
                reloadData();
            }
        }
    }

    /**
     * Returns the first checked item in the adapter, or null when none is checked; the adapter
     * must already have been created by setupList.
     */
    public final DiagRecord getCheckedReport() {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isCheck()) {
                return adapter.items.get(i);
            }
        }
        return null;
    }
}
