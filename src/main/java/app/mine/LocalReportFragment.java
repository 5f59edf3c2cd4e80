/*
 * Lists photo reports. On activity creation, when local reports are enabled, every .png in the
 * save directory becomes a ReportData of type 5 shown in the pull-to-refresh list, and tapping a
 * row opens it in PdfViewerFragment. The bottom menu toggles select-all and, after a confirmation
 * dialog, deletes checked items through DeleteSelectedTask. Request code 100 zips into
 * SHARE_REPORT.zip in the background, and onSuccess hands that path to ShareActivity.
 */
package app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.adapter2.ReportListAdapter2;
import app.common.toast.ToastUtils;
import app.diagnose.stats.ZipUtils;
import app.dialog.LoadingDialog;
import com.renvenix.x431pro.activity.info.PdfViewerFragment;
import app.upload2.OnItemActionListener;
import obd.report.ReportData;
import http.RequestException;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.date.DateFormatter;

/**
 * 描述：本地报告
 */
public class LocalReportFragment extends BaseFragment{
    /**
     * 下拉刷新
     */
    public PullToRefreshListView pullListView;
    /**
     * 数据集合
     */
    public ArrayList<ReportData> reports;
    /**
     * 适配器
     */
    public app.adapter2.ReportListAdapter2 reportAdapter;
    /**
     * 底部布局
     */
    public com.google.android.flexbox.FlexboxLayout bottomLayout;
    /**
     * 图片报告集合
     **/
    public List<ReportData> reportList;
    /**
     * 分享文件的压缩包
     **/
    public String sharePath;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params from XML are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_pic_report_page_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        pullListView = getActivity().findViewById(R.id.listview_local_report);
        bottomLayout = getActivity().findViewById(R.id.bottom_layout);

        // The list is created even when local reports are disabled, so the click listener and the
        // menu never see a null reports field.
        reports = new ArrayList<ReportData>();

        if (AppUtils.isLocalReportEnabled(mContext)) {
            File reportPath = new File(PathUtils.getSavePath());
            // listFiles returns null when the directory is missing or unreadable, which leaves the
            // list empty.
            File[] fileList = reportPath.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    File file = fileList[i];
                    // Only paths ending in .png are kept; for example, report.pdf is skipped, and
                    // so is photo.PNG because the suffix check is case-sensitive.
                    if (file.getAbsolutePath().endsWith(".png")) {
                        ReportData report = new ReportData();
                        report.setPdfFileName(file.getAbsolutePath());
                        // 报告类型 5 是拍照报告
                        report.setType(5);
                        // 车型也改为未知
                        report.setStrcarType(mContext.getString(R.string.other_car_type));
                        // The file's modification time fills the millisecond field and both
                        // formatted date fields.
                        long time = file.lastModified();
                        report.setTimeMillis(time);
                        report.setStrTime(DateFormatter.formatDate(time));
                        report.setStrReportTime(DateFormatter.formatDate(time));
                        reports.add(report);
                    }
                }
            }

            // The adapter exists only in this branch, which is why the bottom menu returns early
            // when reportAdapter is null.
            reportAdapter = new ReportListAdapter2(getActivity(), reports, new Handler(), false);
            pullListView.setAdapter(reportAdapter);
        }

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position is shifted down by one, so position 1 maps to reports[0]; this
                // assumes one row sits above the items in the list.
                bundle.putString("file_path", reports.get(position - 1).getPdfFileName());
                replaceFragment(PdfViewerFragment.class.getName(), bundle);
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
        // Bottom menu index 0 is the select/unselect toggle and index 1 is delete, matching the
        // switch in bottomMenuListener.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, new int[]{R.string.common_select, R.string.btn_del});
    }

    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View v) {
            if (reportAdapter == null) {
                return;
            }
            int selectedCount = reportAdapter.countChecked();
            switch (position) {
                case 0:
                    // The toggle state is read from the button's current label: if it shows the
                    // unselect text, everything is unchecked and the label flips back to select.
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                        reportAdapter.uncheckAll();
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        // With no reports, the label is forced to select and a no-report toast is
                        // shown instead of checking anything.
                        if (reports.size() > 0) {
                            reportAdapter.checkAll();
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            ToastUtils.show(mContext, R.string.no_diagnosis_report);
                        }
                    }
                    break;
                case 1:
                    // The count is taken before the switch, so delete refuses with a tip when
                    // nothing is checked.
                    if (selectedCount == 0) {
                        ToastUtils.showTip(getActivity(), R.string.toast_need_one_report);
                    } else {
                        new DeleteSelectedTask(LocalReportFragment.this).showDialogWithListeners(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(1);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 100) {

            try {
                // Each run writes to the same fixed file name and replaces the field that
                // onSuccess later reads.
                sharePath = PathUtils.getSavePath() + "/SHARE_REPORT.zip";
                File zipFile = new File(sharePath);
                ZipUtils.zipFiles(null, zipFile);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException becomes Boolean.FALSE rather than a failure, so onSuccess still
                // runs and only skips the share screen.
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        // Other request codes go to BaseFragment.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // When zipping succeeded, passes the zip path under "FilePath" to the share screen; the
        // loading dialog is dismissed either way.
        if (requestCode == 100) {
            if (Boolean.TRUE.equals(result)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", sharePath);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
            }
            LoadingDialog.dismissCurrent(mContext);
        }
    }
}
