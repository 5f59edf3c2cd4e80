package feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.OfflineFeedbackAdapter;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog2;
import app.setting.ListRefreshListener;
import app.setting.OfflineItemClickListener;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import http.RequestException;
import prefs.PreferenceHelper;

/**
 * The offline feedback tab: the feedback zips of this connector that wait in the log folder
 * (named serial number + vehicle software + yyyyMMddHHmmss + ".zip", as the feedback page packs
 * them), newest first. They can be ticked (the bottom button toggles select all / unselect),
 * deleted, or sent to the log service when a network is there; pulling from the start reloads.
 */
public class OfflineFeedbackFragment extends BaseFragment {
    private static final int REQUEST_UPLOAD = 5011;

    public PullToRefreshListView refreshView;
    public OfflineFeedbackAdapter adapter;
    public ViewGroup bottomRightView;
    public final List<OfflineFeedbackItem> items = new ArrayList<>();
    /** The ticked items still to send; the head goes first. */
    public final ArrayList<OfflineFeedbackItem> uploadQueue = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_collect_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContentView.findViewById(R.id.view_upload_time).setVisibility(View.GONE);
        mContentView.findViewById(R.id.view_no_ait_record_tip).setVisibility(View.GONE);
        bottomRightView = mContentView.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomRightView, rightBottomClickInterface,
                R.string.common_select, R.string.btn_del, R.string.upload_log);
        refreshView = mContentView.findViewById(R.id.list_view_data_log_history);
        adapter = new OfflineFeedbackAdapter(mContext, items);
        refreshView.setAdapter(adapter);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new ListRefreshListener(this));
        refreshView.setOnItemClickListener(new OfflineItemClickListener(this));
        reloadData();
    }

    /** Reads the waiting zips of the current connector again. */
    public final void reloadData() {
        items.clear();
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        File[] files = new File(PathUtils.getLogFilePath()).listFiles();
        if (!TextUtils.isEmpty(serialNo) && files != null) {
            for (File file : files) {
                String name = file.getName();
                if (!file.isFile() || !name.endsWith(".zip") || !name.startsWith(serialNo)) {
                    continue;
                }
                // The name ends in a 14-digit time before ".zip"; the vehicle software is between
                // the serial number and that time.
                String body = name.substring(serialNo.length(), name.length() - ".zip".length());
                String vehicle = body.length() > 14 ? body.substring(0, body.length() - 14) : body;
                OfflineFeedbackItem item = new OfflineFeedbackItem();
                item.setZipFilename(name);
                item.setDeviceSN(serialNo);
                item.setVehicleType(vehicle);
                item.setCreateDate(file.lastModified());
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<OfflineFeedbackItem>() {
            @Override
            public int compare(OfflineFeedbackItem a, OfflineFeedbackItem b) {
                return Long.compare(b.getCreateDate(), a.getCreateDate());
            }
        });
        adapter.notifyDataSetChanged();
        resetBottomRightViewTextByStrId(bottomRightView, getString(R.string.common_unselect), getString(R.string.common_select));
    }

    private boolean hasChecked() {
        for (OfflineFeedbackItem item : items) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private File zipOf(OfflineFeedbackItem item) {
        return new File(PathUtils.getLogFilePath(), item.getZipFilename());
    }

    /** 0 select all / unselect, 1 delete the ticked zips, 2 send the ticked zips. */
    @Override
    public void rightBottomClickEvent(int position, View view) {
        if (items.isEmpty()) {
            ToastUtils.showToast(mContext, R.string.empty_diaglog_flle);
            return;
        }
        switch (position) {
            case 0: {
                boolean checkAll = !getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomRightView, 0));
                for (OfflineFeedbackItem item : items) {
                    item.setChecked(checkAll);
                }
                adapter.notifyDataSetChanged();
                if (checkAll) {
                    resetBottomRightViewTextByStrId(bottomRightView, getString(R.string.common_select), getString(R.string.common_unselect));
                } else {
                    resetBottomRightViewTextByStrId(bottomRightView, getString(R.string.common_unselect), getString(R.string.common_select));
                }
                break;
            }
            case 1:
                if (!hasChecked()) {
                    ToastUtils.showToast(mContext, R.string.common_unselect_any);
                    return;
                }
                for (OfflineFeedbackItem item : items) {
                    if (item.isChecked()) {
                        zipOf(item).delete();
                    }
                }
                reloadData();
                break;
            case 2:
                if (!hasChecked()) {
                    ToastUtils.showToast(mContext, R.string.common_unselect_any);
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                uploadQueue.clear();
                for (OfflineFeedbackItem item : items) {
                    if (item.isChecked()) {
                        uploadQueue.add(item);
                    }
                }
                LoadingDialog2.showLoading(mContext);
                request(REQUEST_UPLOAD, false);
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_UPLOAD) {
            return new LogFileChecker(mContext).uploadLogFile(null, zipOf(uploadQueue.get(0)).getPath());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQUEST_UPLOAD || !isAdded()) {
            return;
        }
        // A sent zip leaves the folder; the next ticked one follows until the queue is empty or
        // the service refuses one.
        if (Boolean.TRUE.equals(result)) {
            zipOf(uploadQueue.remove(0)).delete();
            if (!uploadQueue.isEmpty()) {
                request(REQUEST_UPLOAD, false);
                return;
            }
        } else {
            ToastUtils.showToast(mContext, R.string.setting_upload_log_failure);
        }
        uploadQueue.clear();
        LoadingDialog2.dismissLoading(mContext);
        reloadData();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode != REQUEST_UPLOAD || !isAdded()) {
            return;
        }
        uploadQueue.clear();
        LoadingDialog2.dismissLoading(mContext);
        ToastUtils.showToast(mContext, R.string.setting_upload_log_failure);
        reloadData();
    }
}
