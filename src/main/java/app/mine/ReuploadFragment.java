/*
 * Lists the ".txt" report files in a report directory as a pull-to-refresh list with a checkbox
 * per file. A three-button bottom menu uploads, selects or deletes the checked files. The
 * directory comes from the "file_path" argument or the local cache dir. reloadReports rescans it
 * on resume, after pull-to-refresh, after deletion and after each upload result. The fragment and
 * its adapter share one reportFiles list, and each rescan refills it with fresh unchecked entries.
 * Upload hands the checked paths to UploadBatchTask on a new thread.
 */
package app.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.a0_2;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.dialog.LoadingDialog;
import app.evralix.ReportGenerator;
import app.net2.HttpHelper;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.upload2.OnItemActionListener;
import device.DeviceUtils;
import http.ResponseCallback;
import host.ActivityHost;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ReuploadFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    public PullToRefreshListView listView;
    public ReportFileAdapter reportAdapter;
    public LayoutInflater inflater;
    public LinearLayout noReportTipView;

    /**
     * Paths are built by joining this directly with file names, so it must end with a path
     * separator.
     */
    public String reportDir = ReportGenerator.getLocalCacheDir();

    /**
     * Stays null when the activity is not an ActivityHost; in that case onActivityCreated skips
     * registering callbacks.
     */
    public ActivityHost host = null;

    /**
     * Shared with the adapter by reference, so clearing or refilling it changes what the list
     * shows after a notify.
     */
    public final ArrayList<ReportFile> reportFiles = new ArrayList<>();
    /**
     * Full paths of the checked files for the current upload; rebuilt each time upload is pressed.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();

    public FlexboxLayout bottomLayout;

    /**
     * Used here only to show the upload result message; created in onAttach.
     */
    public DialogManager progressDialog;

    /**
     * A fresh three-thread pool is assigned for every batch in startCloudUploader.
     */
    public ThreadPoolExecutor uploadExecutor;

    /**
     * Reset to zero at the start of each batch; the latch counts one per file, so three checked
     * files give a count of 3.
     */
    public int uploadedCount;
    public CountDownLatch uploadLatch;

    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View view) {
            // Positions follow the order of res in onActivityCreated: 0 is upload, 1 is the
            // select-all toggle and 2 is delete.
            switch (position) {
                case 0: //云端同步
                    // Returns early when the network check fails, leaving the selection as it is.
                    if (!NetworkUtils.checkNetwork(mContext)) {
                        return;
                    }
                    if (reportAdapter.hasCheckedItem()) {
                        LoadingDialog.showLoading(mContext);
                        selectedPaths.clear();
                        // Only checked entries are collected; for example, checked a.txt and c.txt
                        // give reportDir + "a.txt" and reportDir + "c.txt".
                        for (ReportFile report : reportFiles) {
                            if (report.checked) {
                                selectedPaths.add(reportDir + report.fileName);
                            }
                        }
                        ReportUploadTask loader = new ReportUploadTask(mContext);
                        startCloudUploader(loader, selectedPaths, new ResponseCallback() {
                            @Override
                            public void onResult(int code, Object data) {
                                // Result codes: 1 shows upload_local_report_tip1, -1 shows the
                                // failure text, and any other code shows success. The list is
                                // rescanned first, which also clears every checkbox.
                                LoadingDialog.dismissCurrent(mContext);
                                reloadReports(false);
                                if (code == 1) {
                                    progressDialog.showMessage(mContext,
                                            mContext.getString(R.string.upload_local_report_tip1), null);
                                } else if (code == -1) {
                                    progressDialog.showMessage(mContext, mContext.getString(R.string.cloud_report_upload_failed), null);
                                } else {
                                    progressDialog.showMessage(mContext, mContext.getString(R.string.report_show_upload_succeed), null);
                                }
                            }
                        });
                        return;
                    }
                    // Reached only when nothing is checked.
                    ToastUtils.showToast(getActivity(), R.string.common_unselect_any);
                    break;
                case 1: //全选
                    // The button label holds the state. If it reads the unselect text, everything
                    // is checked, so this unchecks all and relabels it select; otherwise it checks
                    // all and relabels it unselect.
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 1))) {
                        reportAdapter.setAllChecked(false);
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        reportAdapter.setAllChecked(true);
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
                case 2: //删除
                    if (reportAdapter.hasCheckedItem()) {
                        DialogManager dialog = new DialogManager();
                        dialog.showConfirmMessage(mContext, mContext.getString(R.string.mine_dialog_content_delreport), new DialogManager.DialogButtonListener() {
                            @Override
                            public void onConfirm() {
                                // An iterator lets entries be removed while walking the list; each
                                // checked file is deleted before its entry is dropped.
                                Iterator<ReportFile> iterator = reportFiles.iterator();
                                while (iterator.hasNext()) {
                                    ReportFile item = iterator.next();
                                    if (item.checked) {
                                        FileUtils.deleteFile(reportDir + item.fileName);
                                        iterator.remove();
                                    }
                                }
                                // The rescan rebuilds the list from disk, so an entry whose file
                                // still exists shows again.
                                reloadReports(false);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        ToastUtils.showToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers the no-op activity callbacks only when the cast in onAttach succeeded.
        if (host != null) {
            host.setActivityResultHandler(activityCallbacks);
        }
        inflater = LayoutInflater.from(mContext);

        reportAdapter = new ReportFileAdapter();
        // The adapter takes the shared list here; the list stays empty until onResume calls
        // reloadReports.
        reportAdapter.reportFiles = reportFiles;
        reportAdapter.notifyDataSetChanged();
        listView.setAdapter(reportAdapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(R.string.upload_report);
        }

        //底部菜单
        int[] res = new int[]{R.string.upload_report, R.string.common_select, R.string.btn_del};
        // Labels are given in bottom-menu position order, matching the switch in
        // bottomMenuListener.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, res);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
                // List positions are one higher than adapter indexes, so pos - 1 maps back;
                // changeChecked checks only that the index is below the size.
                reportAdapter.changeChecked(pos - 1);
                // After each toggle the select button is relabeled: all checked shows the unselect
                // text, otherwise the select text.
                if (reportAdapter.isAllChecked()) {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                } else {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans every time the page returns, which drops any checks made before.
        reloadReports(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
        }
        // A missing "file_path" keeps the cache directory default.
        if (args != null) {
            reportDir = args.getString("file_path", ReportGenerator.getLocalCacheDir());
        }
        try {
            // A failed cast is logged and leaves host null.
            host = (ActivityHost) activity;
        } catch (Exception ex) {
            Logger2.log("XEE", a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", ex));
        }
        progressDialog = new DialogManager();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_reupload_astech_fragment, null);
        listView = mContentView.findViewById(R.id.lv_diagnose_data);
        noReportTipView = mContentView.findViewById(R.id.view_show_no_report_tip);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        return mContentView;
    }

    @Override
    public void onRefresh() {
        // Passing true makes reloadReports end the refresh animation one second later.
        reloadReports(true);
    }

    /**
     * 启动报告云端同步上传
     *
     * @param targets  需要同步上传的报告
     * @param callback UI回调
     */
    private void startCloudUploader(final ReportUploadTask loader, final ArrayList<String> targets, final ResponseCallback callback) {
        // The pool, latch and counter are replaced on each call, so these fields describe the
        // latest batch.
        final int uploadTasks = targets.size();
        uploadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        uploadLatch = new CountDownLatch(uploadTasks);
        uploadedCount = 0;
        // The batch runs on its own thread and is given the upload task, the path list, the count
        // and the UI callback.
        Thread mainTask = new Thread(new UploadBatchTask(loader, targets, uploadTasks, callback));
        mainTask.start();
    }

    /**
     * One listed file; only the name is kept, so its path is reportDir + fileName.
     */
    public final class ReportFile {
        public String fileName;
        public boolean checked = false;

        public ReportFile(String name) {
            this.fileName = name;
        }
    }

    public final class ReportFileAdapter extends BaseAdapter {

        public ItemHolder holder;

        /**
         * Replaced by the fragment's list in onActivityCreated and in reloadReports.
         */
        public ArrayList<ReportFile> reportFiles = new ArrayList<>();

        @Override
        public int getCount() {
            return (reportFiles == null) ? 0 : reportFiles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end instead of throwing.
            return (reportFiles == null || reportFiles.size() <= position) ? null : reportFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.layout_reupload_astech_item, null);
                holder.fileNameText = convertView.findViewById(R.id.tv_file_name);
                holder.checkBox = convertView.findViewById(R.id.cb_check);
                holder.itemLayout = convertView.findViewById(R.id.view_item);
                // The background is set only when a row is first inflated; recycled rows keep it.
                holder.itemLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background)));
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Each bind copies the name and checked flag, so the checkbox shows the model rather
            // than its own earlier state.
            ReportFile fileItem = reportFiles.get(position);
            holder.fileNameText.setText(fileItem.fileName);
            holder.checkBox.setChecked(fileItem.checked);
            return convertView;
        }

        /**
         * 全选/取消全选
         *
         * @param checked 选中标志
         */
        public void setAllChecked(boolean checked) {
            for (ReportFile item : reportFiles) {
                item.checked = checked;
            }
            notifyDataSetChanged();
        }

        public void changeChecked(int position) {
            // Indexes at or past the end are ignored.
            if (reportFiles.size() > position) {
                reportFiles.get(position).checked = !reportFiles.get(position).checked;
                notifyDataSetChanged();
            }
        }

        /**
         * 是否全选
         *
         * @return true 选中，false 有未选中
         */
        public boolean isAllChecked() {
            // An empty list counts as all checked.
            boolean isAllChecked = true;
            for (ReportFile item : reportFiles) {
                if (!item.checked) {
                    isAllChecked = false;
                    break;
                }
            }
            return isAllChecked;
        }

        /**
         * 是否有选中项
         *
         * @return true 有，false 没有
         */
        public boolean hasCheckedItem() {
            // An empty list has no checked item, so upload and delete show the nothing-selected
            // toast.
            boolean hasChecked = false;
            for (ReportFile item : reportFiles) {
                if (item.checked) {
                    hasChecked = true;
                    break;
                }
            }
            return hasChecked;
        }

        public final class ItemHolder {
            public LinearLayout itemLayout;
            public TextView fileNameText;
            public CheckBox checkBox;
        }
    }

    public final ActivityCallbacks activityCallbacks = new ActivityCallbacks();

    /**
     * 报告上传HTTP任务
     */
    public final class ReportUploadTask extends HttpHelper {
        /** The page whose upload counters and latch the batch updates. */
        public final ReuploadFragment fragment = ReuploadFragment.this;

        public ReportUploadTask(Context context) {
            super(context);
        }
    }

    /**
     * Returns the number of listed files. Only non-directory files whose names end in ".txt" are
     * kept, sorted with FileModifiedComparator; a missing directory, or one listFiles cannot read,
     * gives an empty list.
     */
    public int reloadReports(boolean delay) {
        reportFiles.clear();
        File dir = new File(reportDir);
        if (dir.exists()) {
            ArrayList<File> fileList = null;
            File[] files = dir.listFiles();
            fileList = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory() && files[i].getName().endsWith(".txt")) {
                        fileList.add(files[i]);
                    }
                }
                if (fileList.size() > 0) {
                    Collections.sort(fileList, new FileModifiedComparator());
                } else {
                    fileList = null;
                }
            }
            if (fileList != null && fileList.size() > 0) {
                for (File file : fileList) {
                    reportFiles.add(new ReportFile(file.getName()));
                }
            }
        }
        // Reassigning the shared list keeps the adapter pointed at it before the notify.
        reportAdapter.reportFiles = reportFiles;
        reportAdapter.notifyDataSetChanged();
        if (delay) {
            // The Handler binds to the calling thread's looper, so this call is expected on the
            // main thread.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        }

        // With no files, the empty tip shows and the bottom menu hides, for example after the last
        // report is deleted.
        if (reportFiles.size() == 0) {
            noReportTipView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            noReportTipView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        return reportFiles.size();
    }
}
