/*
 * Lists the files found in the cache report directory, ordered by ReportFileTimeComparator on
 * their last-modified time, and lets the user upload or delete the rows checked through
 * CacheReportItemClickListener. onActivityCreated wires the list, adapter and views, then calls
 * loadReportFiles, which rebuilds reportFiles from disk and switches between the list and an
 * empty-state tip. The two bottom-right menu buttons reach rightBottomClickEvent, which gathers
 * the checked files. Uploading runs through LocalReportUploader behind a progress overlay, while
 * deleting removes the files directly; both paths end by reloading the list from disk.
 */
package adas.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import app.adapter2.ReportListAdapter;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.net2.ResultListener;
import app.util5.NetworkUtils;
import app.vehicle.LocalReportUploader;
import app.vehicle.ReportFileTimeComparator;
import app.vehicle.ReportPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class LocalCacheReportFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    public ListView listView;
    public ReportListAdapter adapter;
    public View progressLayout;
    public View contentView;
    public View noRecordTip;

    /**
     * Replaced by a new list of new ReportFileInfo objects on each loadReportFiles call, so check
     * marks set on earlier objects are not copied over.
     */
    public ArrayList<ReportFileInfo> reportFiles = new ArrayList<>();
    public LocalReportUploader uploader;

    /**
     * A missing directory or a null listFiles result leaves the list empty, which shows the
     * no-record tip and hides the content; only a non-empty result is handed to the adapter.
     */
    public final void loadReportFiles() {
        ArrayList<ReportFileInfo> files = new ArrayList<>();
        final File cacheDir = new File(ReportPaths.CACHE_REPORT_DIR);
        if (cacheDir.exists()) {
            File[] fileList = cacheDir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    Calendar calendar = Calendar.getInstance();
                    // Each entry, file or subdirectory alike, becomes a row stamped with its
                    // last-modified time, converted to a Date through a Calendar.
                    calendar.setTimeInMillis(file.lastModified());
                    ReportFileInfo f = new ReportFileInfo();
                    f.setReportName(file.getName());
                    f.setReportTime(calendar.getTime());
                    f.setPath(file.getPath());
                    files.add(f);
                }
                Collections.sort(files, new ReportFileTimeComparator());
            }
        }

        reportFiles = files;
        if (reportFiles.isEmpty()) {
            noRecordTip.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            adapter.reports = reportFiles;
            adapter.notifyDataSetChanged();
            noRecordTip.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uploader = new LocalReportUploader();
        setTitle("缓存报告");
        resetBottomRightMenu(new int[]{R.string.upload_report, R.string.btn_del});
        listView = mContentView.findViewById(R.id.lv_cache_report);
        listView.setOnItemClickListener(new CacheReportItemClickListener(this));
        progressLayout = mContentView.findViewById(R.id.progress_layout);
        adapter = new ReportListAdapter(mContext, reportFiles);
        listView.setAdapter(adapter);
        contentView = mContentView.findViewById(R.id.content_view);
        noRecordTip = mContentView.findViewById(R.id.view_no_record_tip);
        // The view lookups and the adapter must be in place before this call, because
        // loadReportFiles touches all of them.
        loadReportFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void rightBottomClickEvent(int index, View v) {
        final ArrayList<File> files = new ArrayList<>();
        for (ReportFileInfo f : reportFiles) {
            if (f.isCheck()) {
                files.add(new File(f.getPath()));
            }
        }
        if (files.isEmpty()) {
            ToastUtils.showText(mContext, "请选择一份报告");
            return;
        }
        switch (index) {
            case 0:
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showResText(mContext, R.string.network);
                    return;
                }
                // Callbacks may arrive after the fragment is detached, so isAdded guards the view
                // and context use; either outcome hides the progress overlay and rescans the
                // directory.
                uploader.uploadLocalReports(mContext, files, new ResultListener() {
                    @Override
                    public void onFailure(int errCode) {
                        if (isAdded()) {
                            ToastUtils.showText(mContext, "报告上传失败");
                            progressLayout.setVisibility(View.GONE);
                            loadReportFiles();
                        }
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (isAdded()) {
                            ToastUtils.showText(mContext, "报告上传成功");
                            progressLayout.setVisibility(View.GONE);
                            loadReportFiles();
                        }
                    }
                });
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                for (int i = files.size() - 1; i >= 0; i--) {
                    FileUtils.deleteFile(files.get(i).getPath());
                }
                // Rescans so the list shows only what remains on disk after the deletions.
                loadReportFiles();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_cache_report, container, false);
    }
}
