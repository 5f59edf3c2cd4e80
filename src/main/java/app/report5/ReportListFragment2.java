/*
 * Lists the reports whose types are in reportTypes, which holds only type 14, and reloads them
 * each time the fragment resumes. Users check rows to rename, share or delete them from the bottom
 * buttons. Slow work goes through request codes that doInBackground and onSuccess handle: 2109022
 * loads the list and 100 zips several checked files before sharing. ReportAdapter is built on the
 * allReports list object itself, so changing allReports and calling notifyDataSetChanged updates
 * the rows. Check state is kept in each ReportData's check flag, and the adapter's handler keeps
 * the select/unselect button label in step with it.
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.b0_2;
import permission.PermissionHelper;
import app.diagnose4.ReportDbUtils;
import device.DeviceUtils;
import app.dialog.DialogHelper;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.util.AppHelper;
import app.net2.ResultListener;
import obd.report.ReportData;
import app.valnorio.ValnorioUploader;
import app.sensing.FullReportInfo;
import http.RequestException;
import app.report3.ShareReportAction;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public class ReportListFragment2 extends BaseFragment {
    /**
     * This is the same list object the adapter holds as reports. onSuccess fills it in place and
     * delete prunes it in place, and neither replaces it.
     */
    public ArrayList<ReportData> allReports;
    public ReportAdapter adapter;
    /**
     * Filled with the existing files of the checked reports just before request 100, then read by
     * doInBackground to build the zip.
     */
    public ArrayList<File> shareFiles;
    public ArrayList<Integer> reportTypes;
    public PullToRefreshListView listView;
    /**
     * A snapshot taken by getCheckedReports at the start of each action. The rename dialog later
     * reads index 0 of it, so it must not be rebuilt while that dialog is open.
     */
    public List<ReportData> checkedReports;
    public static final int defaultIndex = 0;
    /**
     * reportExtension and reportBaseName are set by renameReport and read when the rename dialog
     * is confirmed.
     */
    public String reportExtension;
    public String reportBaseName;
    /**
     * For a single share this holds the checked report's own file path. For a multi-share it holds
     * the zip path built in doInBackground. shareReport is called with it in both cases.
     */
    public String zipPath;

    /**
     * The adapter sends what 0 after each checkbox toggle. arg1 1 means every row is checked, and
     * the two label strings are passed in reverse order from the arg1 0 case.
     */
    public final Handler adapterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment has detached. getString needs an attached
            // fragment, so the handler returns early.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        resetBottomRightViewTextByStrId(getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_health_report, container, false);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only type 14 reports are requested from ReportDbUtils.mergeReports in doInBackground.
        reportTypes = new ArrayList<>();
        reportTypes.add(14);
        View view = mContentView;
        //底部按钮
        initBottomView(new String[]{}, R.string.common_select, R.string.btn_rename, R.string.btn_share, R.string.btn_delmode);
        listView = view.findViewById(R.id
                .listView);
        View bottomView = mContentView.findViewById(R.id
                .view_index_bg);
        // The index background and bottom_layout are hidden for this screen.
        bottomView.setVisibility(View.GONE);
        View bottomLayout = mContentView.findViewById(R.id
                .bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        allReports = new ArrayList<>();
        // The adapter gets the allReports reference, not a copy, so later fills of allReports show
        // up after notifyDataSetChanged.
        adapter = new ReportAdapter(allReports, adapterHandler);
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off, and the list reloads only from onResume.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new ReportItemClickListener2(this));
    }

    /**
     * Rows show a report name, a signature mark, an optional upload icon and a checkbox. Checkbox
     * taps change the ReportData check flags that the bottom-button actions read.
     */
    public final class ReportAdapter extends BaseAdapter {
        public final LayoutInflater inflater = LayoutInflater
                .from(ReportListFragment2.this.getActivity());

        public List<ReportData> reports;

        public final Handler handler;
        /**
         * One holder field is shared across getView calls and points at the holder of the row
         * being bound at that moment. The click listeners capture bean and position, not the
         * holder.
         */
        public ReportAdapter.ViewHolder holder;
        public String tempName;

        public ReportAdapter(List<ReportData> reports, Handler handler) {
            this.reports = reports;
            this.handler = handler;
        }

        @Override
        public int getCount() {
            if (reports != null)
                return reports.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern. The flavour-specific backgrounds are applied only when a
         * row is first inflated, so recycled rows keep the styling they were given then.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v;
            if (convertView == null) {
                holder = new ReportAdapter.ViewHolder();
                v = inflater.inflate(R.layout.lanvoria_new_report_list_item, null);
                holder.nameView = v.findViewById(R.id
                        .tv_report_name);
                holder.checkBox = v.findViewById(R.id
                        .cb_list_select);
                holder.checkArea = v.findViewById(R.id
                        .cb_list_select_area);
                holder.itemLayout = v.findViewById(R.id
                        .ll_new_report_item);
                holder.signatureView = v.findViewById(R.id
                        .img_signature);
                holder.uploadView = v.findViewById(R.id
                        .iv_upload);
                if (GDApplication.padxPro) {
                    holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr
                            .common_checkbox_type2));
                }
                if (GDApplication.throttle || GDApplication.padx) {
                    holder.itemLayout.setBackground(mContext.getResources()
                            .getDrawable(AppUtils.getAttrResId(mContext, R.attr
                                    .setting_normal_item_background)));
                } else if (GDApplication.ourAuto) {
                    v.findViewById(R.id
                            .view_space).setVisibility(View.VISIBLE);
                    v.findViewById(R.id
                            .ll_new_report_item2).setBackgroundResource(R.drawable
                            .setting_item_background_431x);
                }
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ReportAdapter.ViewHolder) v.getTag();
            }
            if (reports != null) {
                final ReportData bean = reports.get(position);
                tempName = bean.getPdfFileName();
                // Only names ending in .x431 or .pdf are trimmed to the part between the last '/'
                // and the last '.'. For example, /sdcard/rep/Car_01.pdf shows as Car_01, and any
                // other name is shown as stored.
                if (tempName.endsWith(".x431") || tempName.endsWith(".pdf")) {
                    tempName = tempName.substring(reports.get(position).getPdfFileName().lastIndexOf("/") + 1, reports.get(position).getPdfFileName().lastIndexOf("."));
                }
                holder.nameView.setText(tempName);
                if (bean.isSignature()) {
                    holder.signatureView.setVisibility(View.VISIBLE);
                } else {
                    holder.signatureView.setVisibility(View.GONE);
                }
                // The upload icon is shown only for type 14 reports whose isObfcmUpload flag is
                // still false.
                if (bean.getType() == 14
                        && !bean.isObfcmUpload()) {
                    holder.uploadView.setVisibility(View.VISIBLE);
                    holder.uploadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            FullReportInfo reportInfo = AppHelper.parseKeywordsBean(bean.getPdfFileName());
                            // When the keywords can't be parsed, the report is still flagged as
                            // uploaded and saved, so the icon disappears instead of failing on
                            // every tap.
                            if (reportInfo == null || reportInfo.getObfcmBean() == null) {
                                ToastUtils.showMessage(mContext, R.string.invalid_data);
                                bean.setObfcmUpload(true);
                                AppHelper.saveReportMeta(bean);
                                ReportAdapter.this.notifyDataSetChanged();
                            } else {
                                bean.setObfcmBean(reportInfo.getObfcmBean());
                                ValnorioUploader uploader = new ValnorioUploader();
                                // onData flags the report as uploaded, saves it and rebinds the
                                // rows. onResult leaves the flag alone, so the icon stays visible
                                // and the upload can be tapped again.
                                uploader.uploadReport(bean, mContext, ReportListFragment2.this, new ResultListener() {
                                    @Override
                                    public void onResult(int resultCode) {
                                    }

                                    @Override
                                    public void onData(Bundle data) {
                                        bean.setObfcmUpload(true);
                                        AppHelper.saveReportMeta(bean);
                                        ReportAdapter.this.notifyDataSetChanged();
                                    }
                                });
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.uploadView.setVisibility(View.GONE);
                }
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // On padxPro the checked look comes from the activated state on the background set at
            // inflate time. Other flavours swap the checkbox background itself.
            if (GDApplication.padxPro) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                holder.checkBox.setBackgroundResource(isItemChecked(position) ? AppUtils.getAttrResId(getActivity(), R.attr
                        .lanvoria_check_box_checked) : R.drawable
                        .lanvoria_check_box_normal);
            }
            // The listener captures this row's position and flips that report's flag. It then
            // tells the handler whether all rows are now checked: for example, with 3 reports and
            // 3 checked, arg1 is 1.
            holder.checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    reports.get(position).setCheck
                            (!reports.get(position).isCheck());
                    notifyDataSetChanged();
                    //全选、反选
                    Message msg = new Message();
                    msg.what = 0;
                    if (reports.size() == getCheckedCount()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    handler.sendMessage(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The row view's id is set to its position, so id-keyed logic sees a different id for
            // each row.
            v.setActivated(isItemChecked(position));
            v.setId(position);
            return v;
        }

        /**
         * Counts by a full scan of the check flags, and returns 0 when reports is null.
         */
        public int getCheckedCount() {
            int count = 0;
            if (reports != null) {
                for (int i = 0; i < reports.size(); i++) {
                    if (reports.get(i).isCheck()) {
                        count = count + 1;
                    }
                }
            }
            return count;
        }

        /**
         * Returns false for a null or empty list. Otherwise position must be within the list.
         */
        public boolean isItemChecked(int position) {
            if (reports != null && reports.size() > 0) {
                return reports.get(position).isCheck();
            }
            return false;
        }

        public final class ViewHolder {
            public TextView nameView;
            public RelativeLayout checkArea;
            public ImageView checkBox;
            public LinearLayout itemLayout;
            public ImageView signatureView;
            public ImageView uploadView;
        }
    }

    /**
     * Filters the given list by each item's check flag and skips null entries. It returns a new
     * list, which is empty when the adapter's count is 0.
     */
    public final List<ReportData> getCheckedReports(List<ReportData> allReports) {
        ArrayList<ReportData> checkedReports = new ArrayList<ReportData>();
        ReportData bean;
        int count = adapter.getCheckedCount();
        if (count != 0) {
            for (int i = 0; i < allReports.size(); i++) {
                bean = allReports.get(i);
                if (bean != null) {
                    if (bean.isCheck()) {
                        checkedReports.add(bean);
                    }
                }
            }
        }
        return checkedReports;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog shown here is dismissed in onSuccess for 2109022. onSuccess also
        // replaces the list contents on every resume.
        LoadingDialog.showLoading(mContext);
        request(2109022, false);
    }

    /**
     * Each bottom button is identified by the string resource id stored as its view_tag_menu tag.
     * A second press of the same button within 2000 ms is ignored, and any exception from an
     * action is caught and printed.
     */
    @Override
    public final void rightBottomClickEvent(int viewId, View view) {
        if (view != null) {
            try {
                final Object tag = view.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    final int ID = (Integer) tag;
                    if (AppUtils.isRepeatClick(2000, ID)) {
                        return;
                    }
                    int amount;
                    switch (ID) {
                        // Rename needs exactly one checked report: zero and more than one each
                        // show their own hint.
                        case R.string.btn_rename:      //重命名
                            amount = adapter.getCheckedCount();
                            if (amount == 0 || amount < 0) {
                                ToastUtils.showHint(getActivity(), R.string.toast_need_one_report);
                                return;
                            } else if (amount > 1) {
                                ToastUtils.showHint(getActivity(), R.string.toast_need_only_one_report);
                                return;
                            }
                            renameReport();
                            break;
                        case R.string.btn_share:      //分享
                            // On maxlite, sharing first needs a network and storage permission. A
                            // missing permission returns with no hint here.
                            if (GDApplication.maxlite) {
                                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                    ToastUtils.showHint(getActivity(), R.string.network);
                                    return;
                                }
                                if (!PermissionHelper.hasStoragePermission(mContext)) {
                                    return;
                                }
                            }
                            amount = adapter.getCheckedCount();
                            if (amount == 0) {
                                ToastUtils.showHint(getActivity(), R.string.toast_need_one_report);
                                return;
                            } else if (amount == 1) {
                                checkedReports = getCheckedReports(adapter.reports);
                                for (int i = 0; i < checkedReports.size(); i++) {
                                    if (checkedReports.get(i).getPdfFileName() != null) {
                                        zipPath = checkedReports.get(i).getPdfFileName();
                                    }
                                }
                                shareReport(zipPath);
                                return;
                            } else {
                                // With several checked reports, only files that exist go into
                                // shareFiles. Request 100 zips them, and onSuccess dismisses this
                                // loading dialog.
                                LoadingDialog.showLoading(mContext);
                                shareFiles = new ArrayList<>();
                                checkedReports = getCheckedReports(adapter.reports);
                                for (int i = 0; i < checkedReports.size(); i++) {
                                    if (checkedReports.get(i).getPdfFileName() != null) {
                                        File file = new File(checkedReports.get(i).getPdfFileName());
                                        if (file.exists()) {
                                            shareFiles.add(file);
                                        }
                                    }
                                }
                                request(100, false);
                            }
                            break;
                        case R.string.common_select:  //全选
                            // The action depends on the label the button shows right now. When it
                            // reads unselect every flag is cleared; otherwise every row is
                            // checked, or with no reports the label is reset and a no-report toast
                            // appears.
                            String selectText = getBottomRightViewTextByTag(R.string.common_select);
                            if (getString(R.string.common_unselect).equalsIgnoreCase(selectText)) {
                                if (adapter.reports != null && adapter.reports.size() > 0) {
                                    for (int i = 0; i < adapter.reports.size(); i++) {
                                        adapter.reports.get(i).setCheck(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                resetBottomRightViewTextByStrId(getString(R.string.common_unselect), getString(R.string.common_select));
                            } else {//全选
                                if (allReports.size() > 0) {
                                    if (adapter.reports != null && adapter.reports.size() > 0) {
                                        for (int i = 0; i < adapter.reports.size(); i++) {
                                            adapter.reports.get(i).setCheck(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    resetBottomRightViewTextByStrId(getString(R.string.common_select), getString(R.string.common_unselect));
                                } else {
                                    resetBottomRightViewTextByStrId(getString(R.string.common_unselect), getString(R.string.common_select));
                                    ToastUtils.showMessage(mContext, R.string.no_diagnosis_report);
                                }
                            }
                            break;
                        // Delete needs at least one checked report and runs only after the
                        // confirmation dialog is accepted.
                        case R.string.btn_delmode: {
                            final int size = adapter.getCheckedCount();
                            if (size == 0) {
                                ToastUtils.showHint(getActivity(), R.string.toast_need_one_report);
                                return;
                            }
                            final DialogHelper dialog = new DialogHelper() {
                                @Override
                                public void onConfirm() {
                                    // Each checked file is deleted. Its database row is removed
                                    // only when the type is not 5 and the id is non-null.
                                    checkedReports = getCheckedReports(adapter.reports);
                                    for (int j = checkedReports.size() - 1; j >= 0; j--) {
                                        FileUtils.deleteFile(checkedReports.get(j).getPdfFileName());
                                        if (checkedReports.get(j).getType() != 5
                                                && checkedReports.get(j).getId() != null) {
                                            ReportDbUtils.deleteReport(mContext, checkedReports.get(j).getId());
                                        }
                                    }
                                    // Every entry whose file no longer exists is pruned, including
                                    // ones that were missing before. Walking backwards keeps
                                    // removal at index j from shifting entries not yet visited.
                                    for (int j = allReports.size() - 1; j >= 0; j--) {
                                        File file = new File(allReports.get(j).getPdfFileName());
                                        if (!file.exists()) {
                                            allReports.remove(j);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    resetBottomRightViewTextByStrId(getString(R.string.common_unselect), getString(R.string.common_select));
                                    // When the list becomes empty, the select, share, delete and
                                    // rename buttons are disabled.
                                    boolean enable;
                                    if (allReports.size() == 0) {
                                        enable = false;
                                    } else {
                                        enable = true;
                                    }
                                    resetBottomRightEnableByText(getString(R.string.common_select), enable);
                                    resetBottomRightEnableByText(getString(R.string.btn_share), enable);
                                    resetBottomRightEnableByText(getString(R.string.btn_delmode), enable);
                                    resetBottomRightEnableByText(getString(R.string.btn_rename), enable);
                                }

                                @Override
                                public void onCancel() {
                                }
                            };
                            dialog.showSimpleDialog(getActivity(), R.string.dialog_title_default,
                                    R.string.mine_dialog_content_delreport, true);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 2109022 returns the merged report list. 100 zips shareFiles and returns false on IOException
     * and true otherwise, and onSuccess reads that result.
     */
    @Override
    public final Object doInBackground(int code) throws RequestException {
        switch (code) {
            case 2109022:
                return ReportDbUtils.mergeReports(mContext, reportTypes);
            case 100:
                try {
                    // On maxlite each zip gets a timestamped name under the share path. Other
                    // flavours overwrite one fixed zip name under the data path each time.
                    if (GDApplication.maxlite) {
                        zipPath = PathUtils.getSharePath() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    } else {
                        zipPath = PathUtils.getDataPath() + "/SHARE_REPORT_PDF.zip";
                    }
                    ZipUtils.zipFiles(shareFiles, new File(zipPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            default:
                return super.doInBackground(code);
        }
    }

    /**
     * Results that arrive after the fragment has detached are dropped.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case 2109022:
                LoadingDialog.dismissCurrent(mContext);
                // The list is cleared and refilled in place, not replaced, so the adapter keeps
                // the same object. A null result leaves it empty.
                allReports.clear();
                if (result != null) {
                    List<ReportData> list = (List<ReportData>) result;
                    allReports.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
            case 100:
                LoadingDialog.dismissCurrent(getActivity());
                // A false result means zipping failed, so nothing is shared and the loading dialog
                // is already dismissed.
                if (Boolean.FALSE.equals(result)) {
                    break;
                }
                shareReport(zipPath);
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
    }

    /**
     * An empty path shows the need-one-report toast. On maxlite the file is uploaded with the
     * device's upload id; otherwise ShareActivity opens with the path in the FilePath extra.
     */
    public final void shareReport(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showMessage(mContext, R.string.toast_need_one_report);
            return;
        }
        if (GDApplication.maxlite) {
            String uploadId = AppUtils.getUploadId(mContext);
            LoadingDialog.showLoading(mContext);
            new ShareReportAction(mContext).uploadReport(uploadId, filePath, new ResultListener() {
                @Override
                public void onResult(int resultCode) {
                    // Both callbacks dismiss the loading dialog and delete the path only when it
                    // ends in .zip. So a single report's own file is kept, and a temporary zip is
                    // removed whether the upload succeeds or fails.
                    if (!isAdded()) {
                        return;
                    }
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showMessage(mContext, R.string.tbox_upload_fail);
                    if (filePath != null && filePath.endsWith(".zip")) {
                        FileUtils.deleteFile(filePath);
                    }
                }

                @Override
                public void onData(Bundle data) {
                    if (!isAdded()) {
                        return;
                    }
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showMessage(mContext, R.string.tbox_upload_success);
                    if (filePath != null && filePath.endsWith(".zip")) {
                        FileUtils.deleteFile(filePath);
                    }
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("FilePath", filePath);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Expects exactly one checked report, which the rename button checks first, and a path with an
     * extension after its last '/'. For example, /data/r/Car_A.pdf gives reportExtension .pdf and
     * reportBaseName Car_A.
     */
    public final void renameReport() {
        checkedReports = getCheckedReports(adapter.reports);
        String file = checkedReports.get(0).getPdfFileName();
        final File parentDir = new File(file).getParentFile();
        int spilt = file.lastIndexOf("/") + 1;
        int ruler = file
                .lastIndexOf(".");
        reportExtension = file.substring(ruler);
        reportBaseName = file.substring(spilt, ruler);
        InputDialog dialog = new InputDialog(mContext, getString(R.string
                .input_ds_record_file_name), reportBaseName) {
            @Override
            public void onConfirmInput(String fileName) {
                // Empty or invalid names, an unchanged name and an existing target each only show
                // a warning. dismiss runs only after a rename attempt, so the dialog stays open
                // for another try.
                if (StringUtils.isEmpty(fileName) || !DeviceUtils.isValidFileName(fileName)) {
                    ToastUtils.showWarning(context, getString(R.string
                            .invalid_rename));
                } else if (fileName.equals(reportBaseName)) {
                    ToastUtils.showWarning(context, getString(R.string.same_rename));
                } else {
                    String newValidName = b0_2.builderOf(fileName).append(reportExtension).toString();
                    File newFile = new File(parentDir, newValidName);
                    if (newFile.exists()) {
                        ToastUtils.showWarning(context, getString(R.string
                                .duplicate_rename));
                    } else {
                        // The old file is rebuilt from parentDir plus base name plus extension,
                        // which matches the checked report's path.
                        File oldFile = new File(parentDir, reportBaseName + reportExtension);
                        boolean ret = FileUtils.renameFile(oldFile, b0_2.builderOf(fileName)
                                .append(reportExtension).toString());
                        // On success the report's stored path becomes the new absolute path. The
                        // database copy is updated only for a positive id.
                        if (ret) {
                            ReportData bean = checkedReports.get(0);
                            bean.setPdfFileName(newFile.getAbsolutePath());
                            adapter.notifyDataSetChanged();
                            ToastUtils.showText(context, getResources()
                                    .getString(R.string.rename_success));
                            if (bean.getId() != null && bean.getId() > 0) {
                                ReportDbUtils.saveReport(context, bean);
                            }
                        } else {
                            ToastUtils.showText(context, getResources()
                                    .getString(R.string.rename_fail));
                        }
                        dismiss();
                    }
                }
            }

            @Override
            public void onCancelInput(String defaultName) {
                dismiss();
            }
        };
        dialog.applyButtonTheme(2);
        getString(R.string.input_ds_record_file_name);
        dialog.showInputDialog(false);
    }
}
