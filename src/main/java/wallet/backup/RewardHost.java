package wallet.backup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.ait.AitManager;
import app.common.toast.ToastUtils;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.dialog.LoadingDialog;
import app.wallet.adapter.RewardAdapter;
import http.RequestException;

/**
 * Report rewards: the diagnosis reports of the device's serial number that the server lists, each
 * with the reward it earns; a report whose reward is not yet claimed offers "get reward", which
 * opens the report to complete (RewardAdapter).
 */
public class RewardHost extends BaseFragment {

    public static final int REQUEST_REWARD_LIST = 2101;
    /** How many reports one request asks for. */
    public static final int PAGE_SIZE = 50;

    /** The listed reports, in the order the list shows them. */
    public List<DiagRecord> rewards = new ArrayList<>();
    public RewardAdapter adapter;
    public ListView listView;
    public TextView emptyView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_reward, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.prefect_reward);
        listView = mContentView.findViewById(R.id.lv_wallet_reward);
        emptyView = mContentView.findViewById(R.id.tv_wallet_reward_empty);
        adapter = new RewardAdapter(mContext);
        adapter.host = this;
        listView.setAdapter(adapter);
        LoadingDialog.showLoading(mContext);
        request(REQUEST_REWARD_LIST);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_REWARD_LIST) {
            return new AitManager(mContext).getCloudReportList(null, null, null, null, 1, PAGE_SIZE);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQUEST_REWARD_LIST || mContentView == null) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        ScanReport report = (ScanReport) result;
        rewards = report != null && report.getData() != null ? report.getData() : new ArrayList<DiagRecord>();
        adapter.setItems(rewards);
        emptyView.setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int requestCode, int status, Object result) {
        super.onFailure(requestCode, status, result);
        if (requestCode != REQUEST_REWARD_LIST || mContentView == null) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        ToastUtils.show(mContext, R.string.bind_reward_get_list_fail);
        emptyView.setVisibility(View.VISIBLE);
    }
}
