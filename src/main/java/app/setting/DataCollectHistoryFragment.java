/*
 * Lists the diagnostic log files recorded for the serial number held by the hosting
 * FeedbackActivity, and lets the user select, delete or upload them. Work is keyed by request
 * code: each code has a branch in doInBackground and a matching branch in onSuccess or onFailure.
 * Loading (8452) fills logFiles, which is also the adapter's list, so checks made in the list are
 * read back by hasCheckedFiles and by the delete step. Uploading is a chain: zipping (5009) is
 * followed by one upload (5008) per selected file, and each success removes the head of
 * selectedFiles and starts the next; a finished chain or delete reloads the list.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import app.adapter.DataCollectSelectAdapter;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog2;
import app.net2.BaseResponse2;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.diagnose4.DiagnosticLogHelper;
import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import logging.Logger2;
import http.RequestException;
import app.repository.LogHistoryRepository;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

public class DataCollectHistoryFragment extends BaseFragment {

    public PullToRefreshListView listView;
    public LinearLayout noRecordTip;
    public DataCollectSelectAdapter adapter;
    public ViewGroup bottomLayout;
    /**
     * Shared with the adapter after each load, so the checked flags set through the list are the
     * ones hasCheckedFiles and the delete step read.
     */
    public List<LogFileInfo> logFiles = new ArrayList<>();
    /**
     * Queue of files to zip and upload; it is created on the first upload, cleared for later ones,
     * and the upload chain consumes it from the front.
     */
    public ArrayList<LogFileInfo> selectedFiles;
    /**
     * Serial number the list was last loaded for; onResume compares it with the activity's current
     * one to decide whether to reload.
     */
    public String deviceSn = "";

    @Override
    public final View onCreateFragmentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_collect_history, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host is a FeedbackActivity; the cast fails in any other activity.
        deviceSn = ((FeedbackActivity) getActivity()).serialNo;
        mContentView.findViewById(R.id.view_upload_time).setVisibility(View.GONE);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        bottomLayout.setBackgroundResource(
                AppUtils.getAttrResId(mContext, R.attr.feedback_buttom_bg));
        // The three bottom buttons arrive in rightBottomClickEvent as positions 0, 1 and 2: the
        // select/unselect toggle, delete and upload.
        resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
                R.string.common_select, R.string.btn_del, R.string.upload_log);
        noRecordTip = mContentView.findViewById(R.id.view_no_ait_record_tip);
        listView = mContentView.findViewById(R.id.list_view_data_log_history);
        adapter = new DataCollectSelectAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(new SelectAllItemClickListener(this));
        // Initial load of the log list for the serial number read above.
        request(8452, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);
        listView.requestFocus();
        // Reloads only when the activity's serial number differs from the one last loaded, e.g. a
        // change from "A" to "B" queries again while an unchanged value skips it.
        if (!deviceSn.equals(((FeedbackActivity) getActivity()).serialNo)) {
            deviceSn = ((FeedbackActivity) getActivity()).serialNo;
            request(8452, true);
            Logger2.log("jdoe", "--序列号发生变更-------：" + deviceSn);
        }
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 8452://获取诊断记录
                List<LogFileInfo> infoList = new ArrayList<LogFileInfo>();
                Vector<LogFileInfo> vector = DiagnosticLogHelper.getLogFiles(99);
                // With an empty serial number nothing is matched, so an empty list comes back and
                // the no-record tip is shown.
                if (!TextUtils.isEmpty(deviceSn)) {
                    for (int i = 0; i < vector.size(); i++) {
                        if (deviceSn.equals(vector.get(i).getDeviceSN())) {
                            // For "/logs/a.dat" this checks "/logs/a_study.txt"; file_type 0 marks
                            // a log with that companion and 1 one without, and the delete steps
                            // use it to pick which companion to remove.
                            File file = new File(vector.get(i).getFullFilePath().replace(".dat", "_study.txt"));
                            if (!file.exists()) {
                                vector.get(i).setFile_type(1);
                            } else {
                                vector.get(i).setFile_type(0);
                            }
                            infoList.add(vector.get(i));
                        }
                    }
                }
                return infoList;
            case 5008://上传第一个选中的日志
                // Uploads only the head of the queue; onSuccess removes it and requests again, so
                // files go up one at a time in selection order.
                return new LogHistoryRepository(mContext).uploadLogFile(selectedFiles.get(0), null);
            case 5009://压缩选中的日志
                try {
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        // The archive is named serial number + vehicle software name + createDate
                        // as yyyyMMddHHmmss + ".zip" in the zip cache directory, e.g. serial "S1"
                        // and soft name "V" give "S1V" followed by 14 digits; the fixed locale
                        // makes the formatted date independent of the device locale.
                        String currentTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(selectedFiles.get(i).getCreateDate()));
                        String zippedPath = PathUtils.getZipCacheDir() + "/" + selectedFiles.get(i).getDeviceSN() + selectedFiles.get(i).getVehicleSoftname() + currentTime + ".zip";
                        ZipUtils.zipDirectory(selectedFiles.get(i).getFullFilePath(), zippedPath);
                        // The archive path is kept on the file info object itself.
                        selectedFiles.get(i).setZipFilePath(zippedPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 5010://删除选中的日志
                // Works from logFiles, not selectedFiles, so it deletes whatever is checked in the
                // list when it runs.
                for (int i = 0; i < logFiles.size(); i++) {
                    if (logFiles.get(i).isChecked()) {
                        FileUtils.deleteFile(logFiles.get(i).getFullFilePath());
                        // The companion is chosen by file_type: 0 removes "_study.txt" and any
                        // other value removes "_fun.txt", so for "a.dat" either "a_study.txt" or
                        // "a_fun.txt" is deleted.
                        FileUtils.deleteFile(logFiles.get(i).getFullFilePath().replace(".dat", logFiles.get(i).getFile_type() == 0 ? "_study.txt" : "_fun.txt"));
                    }
                }
                return true;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Results that arrive after the fragment is detached are dropped, so the views of a
        // detached fragment are not touched.
        if (!isAdded()) return;
        listView.m();
        switch (requestCode) {
            case 8452://获取诊断记录
                // The result is the list built by the 8452 branch; giving the same object to the
                // adapter keeps both in step.
                logFiles = (List<LogFileInfo>) result;
                adapter.items = logFiles;
                adapter.notifyDataSetChanged();
                // An empty result hides the bottom buttons and shows the no-record tip instead.
                if (logFiles.size() == 0) {
                    noRecordTip.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    noRecordTip.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5008:
                BaseResponse2 baseResponse = (BaseResponse2) result;

                // Only a non-null response with code 10000 counts as success; any other code or a
                // null response ends the whole chain.
                if (baseResponse != null && baseResponse.getCode() == 10000) {
                    // A successfully uploaded log and its companion are deleted locally, so it is
                    // gone from the next reload.
                    FileUtils.deleteFile(selectedFiles.get(0).getFullFilePath());
                    FileUtils.deleteFile(selectedFiles.get(0).getFullFilePath().replace(".dat", selectedFiles.get(0).getFile_type() == 0 ? "_study.txt" : "_fun.txt"));
                    if (selectedFiles.size() > 0) {
                        selectedFiles.remove(0);
                    }
                    // With three files queued this runs three uploads; after the third the queue
                    // is empty, so the zip cache is cleared and the list is reloaded.
                    if (selectedFiles.size() > 0) {
                        request(5008, true);
                    } else {
                        LoadingDialog2.dismissLoading(mContext);
                        FileUtils.deleteDirectory(PathUtils.getZipCacheDir());
                        ToastUtils.showToast(mContext, R.string.collection_data_upload_success);
                        LoadingDialog2.dismissLoading(mContext);
                        request(8452, false);
                    }
                } else {
                    // When the server sent a message, it is put before the generic error text.
                    String msg = null;
                    if (baseResponse != null) {
                        msg = baseResponse.getMsg() + " " + mContext.getResources().getString(R.string.feedback_error_tips_645);
                    } else {
                        msg = mContext.getResources().getString(R.string.feedback_error_tips_645);
                    }
                    LoadingDialog2.dismissLoading(mContext);
                    // No further uploads are requested here, so the rest of the queue stays local;
                    // the zips are dropped and the list is reloaded.
                    FileUtils.deleteDirectory(PathUtils.getZipCacheDir());
                    ToastUtils.showText(mContext, msg);
                    request(8452, false);
                }
                break;
            case 5009:
                LoadingDialog2.dismissLoading(mContext);
                // Only checks that the zip cache directory exists, not that every archive was
                // written, before starting the upload chain.
                if (!new File(PathUtils.getZipCacheDir()).exists()) {
                    ToastUtils.showToastWithGravity(mContext, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                } else {
                    request(5008, true);
                    LoadingDialog2.showLoading(mContext);
                }
                break;
            case 5010:
                request(8452, false);
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int responseCode, Object result) {
        super.onFailure(requestCode, responseCode, result);
        if (!isAdded()) return;
        switch (requestCode) {
            // A failed upload request stops the chain here without reloading the list.
            case 5008:
                LoadingDialog2.dismissLoading(mContext);
                FileUtils.deleteDirectory(PathUtils.getZipCacheDir());
                ToastUtils.showText(mContext, mContext.getString(R.string.feedback_error_tips_645));
                break;
            case 8452://获取诊断记录
                listView.m();
                Logger2.log("jdoe", "查询失败");
                break;
        }
    }

    @Override
    public final void rightBottomClickEvent(int position, View rightMenuView) {
        switch (position) {
            case 0:
                if (logFiles.size() == 0) return;
                // The current label decides the action: when it reads the unselect text everything
                // is unchecked and the label goes back to select; otherwise everything is checked
                // and the label switches to unselect.
                if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                    adapter.setAllChecked(false);
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                } else {
                    adapter.setAllChecked(true);
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                }
                break;
            case 1://删除
                if (logFiles.size() == 0) {
                    ToastUtils.showToast(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                // Deleting needs a non-empty list and at least one checked file.
                if (!hasCheckedFiles()) {
                    ToastUtils.showToast(mContext, R.string.common_unselect_any);
                    return;
                }
                request(5010, false);
                break;
            case 2: {
                if (logFiles.size() == 0) {
                    ToastUtils.showToast(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                // Upload checks run in order: non-empty list, available network, at least one
                // checked file.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (!hasCheckedFiles()) {
                    ToastUtils.showToast(mContext, R.string.common_unselect_any);
                    return;
                }
                // The queue is reused between uploads, so it is emptied before the new selection
                // is added.
                if (selectedFiles == null) {
                    selectedFiles = new ArrayList<>();
                } else {
                    selectedFiles.clear();
                }
                ArrayList<LogFileInfo> checkedFiles;
                if (adapter.items == null) {
                    checkedFiles = null;
                } else {
                    checkedFiles = new ArrayList<>();
                    // Collects checked entries in list order, which becomes the upload order.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).isChecked()) {
                            checkedFiles.add(adapter.items.get(i));
                        }
                    }
                }
                selectedFiles.addAll(checkedFiles);
                // Zipping runs first; its success starts the upload chain.
                request(5009, true);
                LoadingDialog2.showLoading(mContext);
            }
            break;
        }
    }

    /**
     * Scans logFiles, which is the adapter's list after a load, and stops at the first checked
     * entry.
     */
    public final boolean hasCheckedFiles() {
        for (int i = 0; i < logFiles.size(); i++) {
            if (logFiles.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

}
