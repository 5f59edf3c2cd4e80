package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.adapter2.ReportListAdapter2;
import app.adapter2.ReportSelectAdapter;
import app.ait.AitManager;
import app.common.toast.ToastUtils;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.diagnose4.ReportDbUtils;
import app.dialog.FilterInfoDialog;
import app.dialog.LoadingDialog;
import app.upload2.OnItemActionListener;
import app.util5.PathUtils;
import app.util5.ReportUtils;
import http.RequestException;
import obd.report.ReportData;
import prefs.PreferenceHelper;

/**
 * My reports (我的报告): the first tab lists the reports saved on this tablet, narrowed by the
 * report type chosen in the mode list and by the filter dialog (repair phase, VIN, make, model,
 * customer), with renaming and deleting; report files that are not in the report database are
 * listed in the "files" mode. The second tab lists the diagnosis reports uploaded for the current
 * connector (pulled to refresh). With the "selectMode" argument a tapped report goes back to the
 * calling activity instead of opening.
 */
public class ChooseModeFragment extends BaseFragment {
    /** Tabs (mode): the local reports, the uploaded ones. */
    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;
    /** The mode list's entry for report files outside the report database. */
    public static final int TYPE_FILES = -2;
    /** The mode list's entry for every report type. */
    public static final int TYPE_ALL = -1;
    /** The latest uploaded reports of the connector. */
    public static final int REQUEST_REMOTE = 101;

    /** A report type of the mode list. */
    public static final class ModeItem {
        public final int type;
        public final String name;

        public ModeItem(int type, String name) {
            this.type = type;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The mode list's entries. */
    public static final class ModeData {
        public final List<ModeItem> items = new ArrayList<>();
    }

    /** The uploaded reports: vehicle and time of each. */
    public final class RemoteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public DiagRecord getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            DiagRecord record = getItem(position);
            String vin = TextUtils.isEmpty(record.getVin()) ? "" : "  " + record.getVin();
            view.setText(record.getVehicle_series() + vin);
            return view;
        }
    }

    public final ModeData modeData = new ModeData();
    public int mode = MODE_LOCAL;
    public boolean selectMode;
    public boolean refreshing;

    public TextView firstTab;
    public TextView secondTab;
    public ListView modeListView;
    public PullToRefreshListView reportListView;
    public View emptyView;
    /** The bottom bar with the select, rename, delete and filter buttons. */
    public LinearLayout selectButton;

    /** Local reports of the chosen type (database and report folder). */
    public List<ReportData> reportList = new ArrayList<>();
    public ReportListAdapter2 localAdapter;
    /** Report files outside the database (mode TYPE_FILES). */
    public List<ReportFileInfo> reportFiles = new ArrayList<>();
    public ReportSelectAdapter reportAdapter;
    public FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".png"));
        }
    };
    /** Uploaded reports of the connector. */
    public List<DiagRecord> reports = new ArrayList<>();
    public RemoteAdapter remoteAdapter;

    /** The query of the local list. */
    public int queryMode = TYPE_ALL;
    public int queryRepairType = -1;
    public String queryStartDate = "";
    public String queryEndDate = "";
    public String queryVin = "";
    public String queryKeyword = "";
    public String queryCarModel = "";
    public String queryCustomer = "";
    public boolean queryOrder = true;

    /** Rename state: the report being renamed (name without suffix), its suffix and list position. */
    public final List<ReportData> selectedReports = new ArrayList<>();
    public String currentFileName = "";
    public String fileSuffix = ".pdf";
    public int currentPosition;

    /** 1: load the list of the tab at index obj. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && isAdded()) {
                showTab((Integer) msg.obj);
            }
        }
    };

    public final OnItemActionListener bottomListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View v) {
            switch (position) {
                case 0:
                    toggleSelectAll();
                    break;
                case 1:
                    renameSelected();
                    break;
                case 2:
                    deleteSelected();
                    break;
                case 3:
                    FilterInfoDialog dialog = new FilterInfoDialog(mContext);
                    dialog.callback = ChooseModeFragment.this;
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_mode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        selectMode = args != null && args.getBoolean("selectMode", false);
        if (args != null && args.getBoolean("isShowTitle", false)) {
            setTitle(R.string.mine_myreport_title);
        }
        firstTab = mContentView.findViewById(R.id.tv_tab_local_report);
        secondTab = mContentView.findViewById(R.id.tv_tab_remote_report);
        modeListView = mContentView.findViewById(R.id.lv_report_modes);
        reportListView = mContentView.findViewById(R.id.lv_reports);
        emptyView = mContentView.findViewById(R.id.layout_report_empty);
        selectButton = mContentView.findViewById(R.id.layout_report_bottom);
        firstTab.setOnClickListener(new FirstTabClickListener(this));
        secondTab.setOnClickListener(new SecondTabClickListener(this));
        mContentView.findViewById(R.id.btn_report_go_diagnose).setOnClickListener(new OpenActionClickListener(this));
        reportListView.setOnRefreshListener(new PullRefreshListener(this));

        TextView header = new TextView(mContext);
        header.setText(R.string.report_type);
        modeListView.addHeaderView(header, null, false);
        modeListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, modeData.items));
        modeListView.setOnItemClickListener(new ListItemClickListener(this));

        localAdapter = new ReportListAdapter2(mContext, reportList, handler, true);
        reportAdapter = new ReportSelectAdapter(mContext, reportFiles, handler, false);
        remoteAdapter = new RemoteAdapter();
        resetBottomRightMenuByFragment(selectButton, bottomListener,
                R.string.common_select, R.string.rename, R.string.delete, R.string.filter);

        firstTab.setSelected(true);
        secondTab.setSelected(false);
        refreshTabs();
        handler.obtainMessage(1, getModeIndex(MODE_LOCAL)).sendToTarget();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_myreport_title);
    }

    @Override
    public int getSelectItem() {
        return 1;
    }

    /** The tab index of mode. */
    public int getModeIndex(int mode) {
        return mode == MODE_REMOTE ? 1 : 0;
    }

    /** Takes the mode from the selected tab and shows the tabs' state. */
    public void refreshTabs() {
        mode = secondTab.isSelected() ? MODE_REMOTE : MODE_LOCAL;
        firstTab.setActivated(!secondTab.isSelected());
        secondTab.setActivated(secondTab.isSelected());
    }

    private void showTab(int index) {
        if (index == 1) {
            modeListView.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
            reportListView.setAdapter(remoteAdapter);
            reportListView.setOnItemClickListener(new ReportItemClickListener2(this));
            LoadingDialog.showLoading(mContext);
            request(REQUEST_REMOTE);
        } else {
            modeListView.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
            reloadReports(queryMode, queryStartDate, queryEndDate, queryVin, queryKeyword, queryOrder);
        }
    }

    /** Picks a report type of the mode list. */
    public static void handleSelection(ChooseModeFragment fragment, ModeItem item) {
        fragment.queryMode = item.type;
        fragment.reloadReports(item.type, fragment.queryStartDate, fragment.queryEndDate, fragment.queryVin,
                fragment.queryKeyword, fragment.queryOrder);
    }

    /** The filter dialog's choice: report type (0 or less: any), repair phase (-1: any), VIN, make, model, customer. */
    public void applyFilter(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
        queryRepairType = repairType;
        queryCarModel = carModel == null ? "" : carModel.trim();
        queryCustomer = customer == null ? "" : customer.trim();
        reloadReports(reportType > 0 ? reportType : queryMode, queryStartDate, queryEndDate,
                vin == null ? "" : vin.trim(), carType == null ? "" : carType.trim(), queryOrder);
    }

    /**
     * Lists the local reports of type (TYPE_ALL: every type, TYPE_FILES: report files outside the
     * database), saved between startDate and endDate (yyyy-MM-dd, empty: no bound), whose VIN
     * contains vin and whose make contains keyword; newest first when newestFirst.
     */
    public void reloadReports(int type, String startDate, String endDate, String vin, String keyword, final boolean newestFirst) {
        queryMode = type;
        queryStartDate = startDate;
        queryEndDate = endDate;
        queryVin = vin;
        queryKeyword = keyword;
        queryOrder = newestFirst;
        selectedReports.clear();
        if (type == TYPE_FILES) {
            reportList.clear();
            reportFiles = loadReportFiles(PathUtils.getReportDir(), fileFilter);
            reportAdapter.reports = reportFiles;
            reportListView.setAdapter(reportAdapter);
            reportAdapter.notifyDataSetChanged();
        } else {
            List<ReportData> all = ReportDbUtils.mergeReports(mContext, type == TYPE_ALL ? null : Collections.singletonList(type));
            reportList.clear();
            for (ReportData report : all) {
                if (matches(report, type, startDate, endDate, vin, keyword)) {
                    reportList.add(report);
                }
            }
            Collections.sort(reportList, new Comparator<ReportData>() {
                @Override
                public int compare(ReportData a, ReportData b) {
                    return newestFirst ? Long.compare(b.getTimeMillis(), a.getTimeMillis()) : Long.compare(a.getTimeMillis(), b.getTimeMillis());
                }
            });
            localAdapter.reports = reportList;
            reportListView.setAdapter(localAdapter);
            localAdapter.notifyDataSetChanged();
        }
        reportListView.setOnItemClickListener(new ReportItemClickListener(this));
        updateModes();
        emptyView.setVisibility((type == TYPE_FILES ? reportFiles.isEmpty() : reportList.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    private boolean matches(ReportData report, int type, String startDate, String endDate, String vin, String keyword) {
        if (type > TYPE_ALL && report.getType() != type) {
            return false;
        }
        if (queryRepairType >= 0 && report.getRepairType() != queryRepairType) {
            return false;
        }
        String day = android.text.format.DateFormat.format("yyyy-MM-dd", report.getTimeMillis()).toString();
        if (!TextUtils.isEmpty(startDate) && day.compareTo(startDate) < 0) {
            return false;
        }
        if (!TextUtils.isEmpty(endDate) && day.compareTo(endDate) > 0) {
            return false;
        }
        return contains(report.getStrCarVin(), vin) && contains(report.getStrcarType(), keyword)
                && contains(report.getStrCarMode(), queryCarModel) && contains(report.getStrCustomer(), queryCustomer);
    }

    private static boolean contains(String value, String part) {
        return TextUtils.isEmpty(part) || (value != null && value.toLowerCase().contains(part.toLowerCase()));
    }

    private void updateModes() {
        modeData.items.clear();
        modeData.items.add(new ModeItem(TYPE_ALL, getString(R.string.all_repair)));
        for (Integer type : ReportUtils.getReportTypes()) {
            modeData.items.add(new ModeItem(type, ReportUtils.getReportTypeName(type)));
        }
        modeData.items.add(new ModeItem(TYPE_FILES, getString(R.string.other_car_type)));
        ((ArrayAdapter<?>) ((android.widget.HeaderViewListAdapter) modeListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    /** The report files of dir that filter accepts, newest first. */
    public List<ReportFileInfo> loadReportFiles(String dir, FileFilter filter) {
        List<ReportFileInfo> files = new ArrayList<>();
        File[] list = new File(dir).listFiles(filter);
        if (list != null) {
            for (File file : list) {
                ReportFileInfo info = new ReportFileInfo();
                info.setReportName(file.getName());
                info.setPath(file.getAbsolutePath());
                info.setReportTime(new Date(file.lastModified()));
                files.add(info);
            }
        }
        Collections.sort(files, new Comparator<ReportFileInfo>() {
            @Override
            public int compare(ReportFileInfo a, ReportFileInfo b) {
                return b.getReportTime().compareTo(a.getReportTime());
            }
        });
        return files;
    }

    /** The report type of the local list's entry at position; 0 for a report file. */
    public int getReportType(int position) {
        if (queryMode == TYPE_FILES || position < 0 || position >= reportList.size()) {
            return 0;
        }
        return reportList.get(position).getType();
    }

    private void toggleSelectAll() {
        boolean select = selectedReports.size() < reportList.size();
        selectedReports.clear();
        for (ReportData report : reportList) {
            report.setCheck(select);
            if (select) {
                selectedReports.add(report);
            }
        }
        localAdapter.notifyDataSetChanged();
        resetBottomRightViewTextByStrId(selectButton, select ? getString(R.string.common_select) : getString(R.string.common_unselect),
                select ? getString(R.string.common_unselect) : getString(R.string.common_select));
    }

    private void collectSelected() {
        selectedReports.clear();
        for (ReportData report : reportList) {
            if (report.isCheck()) {
                selectedReports.add(report);
            }
        }
    }

    private void renameSelected() {
        collectSelected();
        if (selectedReports.size() != 1) {
            ToastUtils.showToast(mContext, R.string.invalid_rename);
            return;
        }
        ReportData report = selectedReports.get(0);
        File file = new File(report.getPdfFileName());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        currentFileName = dot > 0 ? name.substring(0, dot) : name;
        fileSuffix = dot > 0 ? name.substring(dot) : "";
        currentPosition = reportList.indexOf(report);
        new RenameDialog2(this, mContext, getString(R.string.rename), currentFileName, file.getParentFile(),
                report.getType()).show();
    }

    private void deleteSelected() {
        collectSelected();
        for (ReportData report : selectedReports) {
            new File(report.getPdfFileName()).delete();
            if (report.getId() != null) {
                ReportDbUtils.deleteReport(mContext, report.getId());
            }
        }
        reloadReports(queryMode, queryStartDate, queryEndDate, queryVin, queryKeyword, queryOrder);
    }

    /** Opens a local report in the PDF viewer, or gives it back to the caller in select mode. */
    public static void openLocalReport(ChooseModeFragment fragment, ReportData report) {
        String path = report.getPdfFileName();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showToastById(fragment.getActivity(), R.string.report_file_unexists);
            return;
        }
        if (fragment.selectMode) {
            Intent intent = new Intent();
            intent.putExtra("file_path", path);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
            return;
        }
        Intent intent = new Intent(fragment.mContext, PdfSearchActivity.class);
        intent.putExtra("file_path", path);
        intent.putExtra("docType", 3);
        intent.putExtra("remoteReportURL_id", report.getStrRemoteReportURL_id());
        intent.putExtra("remoteReportType", report.getType());
        intent.putExtra("isUsePDFView", true);
        fragment.startActivity(intent);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_REMOTE) {
            String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
            return new AitManager(mContext).getCloudReportList("", "", serialNo, "R", 1, 10);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        if (requestCode != REQUEST_REMOTE) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (refreshing) {
            refreshing = false;
            reportListView.onRefreshComplete();
        }
        ScanReport scan = (ScanReport) result;
        reports.clear();
        if (scan != null && scan.getData() != null) {
            reports.addAll(scan.getData());
        }
        remoteAdapter.notifyDataSetChanged();
        emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        if (refreshing) {
            refreshing = false;
            reportListView.onRefreshComplete();
        }
        super.onFailure(requestCode, state, result);
    }
}
