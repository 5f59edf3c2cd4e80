/*
 * Shows a vehicle's cloud repair records in a pull-to-refresh list that is the page of a
 * ViewPager. On activity creation it builds the list and takes the VIN from the diagnose
 * controller's APK params. If no records are held yet, it requests the first page with request id
 * 772 in the background. onSuccess merges each page into records, recomputes pageIndex from the
 * record count and fills any empty plate, brand, year or VIN from the first record into the bottom
 * bar. Pulling up from the end loads more; failures and empty results with no records show the
 * no-record tip.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import app.ait.AitManager;
import app.dialog.LoadingDialog;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.diagnose4.DiagnoseController;
import app.report8.RepairRecordAdapter;
import app.report8.ReportPagerAdapter;
import http.RequestException;
import app.timeutil.RecordTimeUtils;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordFragment2 extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    public RepairRecordAdapter adapter;
    public PullToRefreshListView listView;

    // 没有内容文字
    public LinearLayout noRecordTip;
    // view
    public View contentView;
    /**
     * Vehicle fields start empty and are filled from the first record only while still empty; vin
     * is replaced from the controller params in onActivityCreated.
     */
    public String vin = "";
    public String plateNumber = "";
    public String brand = "";
    public String modelYear = "";
    /**
     * Records from all loaded pages; the first non-empty page replaces this list outright, later
     * pages are appended to it.
     */
    public List<DiagRecord> records = new ArrayList<>();
    /**
     * 1-based page to request next, recomputed from records.size() after each success, e.g. 25
     * records gives 25 / 10 + 1 = 3.
     */
    public int pageIndex = 1;
    public ViewPager viewPager = null;

    public RepairRecordFragment2() {
    }

    /**
     * Builds a new list view and pager adapter on each call and needs viewPager from
     * onCreateFragmentView. It binds the records already held, so loaded data reappears after a
     * configuration change.
     */
    public void initRecordList() {
        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
        noRecordTip = contentView.findViewById(R.id.view_no_record_tip);
        listView = contentView.findViewById(R.id.lv_diagnose_history);

        adapter = new RepairRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only pulling from the end is enabled, and it calls onRefresh to load further records.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ArrayList<View> viewList = new ArrayList<View>();
        ReportPagerAdapter viewpageradapter = abbi.io.abbisdk.a0_2.addPageAndNewAdapter(viewList, contentView, viewList);
        viewPager.setAdapter(viewpageradapter);

        adapter.fragment = this;

        adapter.setData(records);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVehicleInfo();

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = view.findViewById(R.id.pager);
        return view;
    }

    /**
     * Runs only when records exist. Plate, brand, year and VIN are each copied from the first
     * record when the local value is empty, and plate and VIN are also published to
     * DiagnoseConstants. It then hides the no-record tip and sets three bottom-left texts: plate,
     * series followed by year, and VIN with a label prefix.
     */
    public void updateVehicleInfo() {
        if (records.size() > 0) {
            DiagRecord item = records.get(0);
            Logger2.log("XEE", abbi.io.abbisdk.b0_2.builderOf("m_Vin:").append(vin).append(" 列表查询到的:").append(item.getVin())
                    .append(" m_Plate:").append(plateNumber).append("  列表查询到的:").append(item.getPlate_number())
                    .append(" m_Brand:").append(brand).append(" 列表查询到的:").append(item.getVehicle_series())
                    .append(" m_Year:").append(modelYear).append(" 列表查询到的:").append(item.getModel_years()).toString()
            );
            if (TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(item.getPlate_number())) {
                plateNumber = item.getPlate_number();
                DiagnoseConstants.LICENSEPLATE = plateNumber;
            }
            if (TextUtils.isEmpty(brand) && !TextUtils.isEmpty(item.getVehicle_series())) {
                brand = item.getVehicle_series();
            }
            if (TextUtils.isEmpty(modelYear) && !TextUtils.isEmpty(item.getModel_years())) {
                modelYear = item.getModel_years();
            }
            if (TextUtils.isEmpty(vin) && !TextUtils.isEmpty(item.getVin())) {
                vin = item.getVin();
                DiagnoseConstants.VIN_CODE = vin;
            }
            noRecordTip.setVisibility(View.GONE);
            String[] bottomTexts = new String[3];
            bottomTexts[0] = plateNumber;
            StringBuilder seriesText = new StringBuilder();
            String vinText = "";
            abbi.io.abbisdk.h0_2.appendAll(seriesText, brand, " ", "", " ");
            bottomTexts[1] = seriesText.append(modelYear).toString();
            // Without a VIN the third text stays empty instead of showing a bare label.
            if (!TextUtils.isEmpty(vin)) {
                StringBuilder vinBuilder = new StringBuilder();
                abbi.io.abbisdk.b0_2.appendStringRes(mContext, R.string.vin_code, vinBuilder, " ");
                vinText = vinBuilder.append(vin).toString();
            }
            bottomTexts[2] = vinText;
            updataBottomLeftText(bottomTexts);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // title
        setTitle(R.string.repari_record);

        initRecordList();

        // Set before the request below, since doInBackground filters the cloud query by this VIN.
        vin = DiagnoseController.getInstance().getApkParams()[0];
        // Fetch only when nothing is held, so a recreated view with records still in the field
        // skips the loading dialog.
        if (records.size() == 0) {
            LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.refresh_txt));
            request(772, true);
        }
        setBottomMenuVisibility(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is rebuilt for the new configuration; records stay in the field and are bound
        // again.
        initRecordList();
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        if (id == 772) {
            // Asks for page pageIndex at 10 records per page, filtered by VIN and plate.
            return new AitManager(mContext).getCloudReportList(vin, plateNumber, "", "", pageIndex, 10);
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        if (id == 772) {
            LoadingDialog.dismissCurrent(mContext);
            // The dialog is dismissed first so it closes even when the fragment is detached and
            // the result is dropped.
            if (!isAdded()) {
                return;
            }
            listView.m();
            // parse resutls
            ScanReport rpt = (ScanReport) result;
            if (rpt != null && rpt.getData() != null && rpt.getData().size() > 0) {
                List<DiagRecord> list = rpt.getData();
                if (list != null) {
                    // First page: the returned list replaces records directly.
                    if (records.size() == 0) {
                        records = list;
                    } else {
                        // Later pages use the time of the record from getFromEnd(records, 1) as a
                        // cutoff. Incoming records are skipped until one is strictly older, and
                        // from then on every record is appended. E.g. cutoff 500 with incoming
                        // times 520, 500, 480, 470 appends only 480 and 470.
                        int localMax = RecordTimeUtils.getTime((DiagRecord) abbi.io.abbisdk.o0_2.getFromEnd(records, 1));
                        boolean localIn = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (localIn) {
                                records.add(list.get(i));
                            } else {
                                int currentMax = RecordTimeUtils.getTime(list.get(i));
                                if (currentMax < localMax) {
                                    records.add(list.get(i));
                                    localIn = true;
                                }
                            }
                        }
                    }
                }
                updateVehicleInfo();
                // E.g. 10 records give 10 / 10 + 1 = 2; 15 records also give 2, so a short page is
                // requested again and merged by the time cutoff above.
                pageIndex = records.size() / 10 + 1;
                adapter.setData(records);
            } else {
                // An empty page when records are already held leaves the list and bottom bar
                // unchanged.
                if (records.size() == 0) {
                    // no record
                    noRecordTip.setVisibility(View.VISIBLE);
                    this.resetBottomRightVisibility(0, true);
                    this.resetBottomRightVisibility(1, false);
                }
            }
        }
    }

    @Override
    public void onFailure(int id, int errorCode, Object result) {
        // Failures of 772 and 774 dismiss the loading dialog and, with no records held, show the
        // no-record tip and reset the bottom-right items. 772 also calls m() on the list; every id
        // then goes to the superclass.
        boolean isProcessed = false;
        if (id == 772) {
            listView.m();
            isProcessed = true;
        } else if (id == 774) {
            isProcessed = true;
        }
        if (isProcessed) {
            LoadingDialog.dismissCurrent(mContext);
            if (records.size() == 0) {
                noRecordTip.setVisibility(View.VISIBLE);
                this.resetBottomRightVisibility(0, true);
                this.resetBottomRightVisibility(1, false);
            }
        }
        super.onFailure(id, errorCode, result);
    }

    @Override
    public void onRefresh() {
        // When pageIndex equals records.size() / 10, e.g. 2 with 20 to 29 records, no request is
        // made and a SleepRunnable starts on a new thread; otherwise page pageIndex is requested.
        if (pageIndex == records.size() / 10) {
            new Thread(new SleepRunnable(RepairRecordFragment2.this)).start();
        } else {
            request(772, true);
        }
    }
}
