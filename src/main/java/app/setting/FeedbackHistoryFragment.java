/*
 * Shows the feedback history for the case serial number held by the host activity, and reloads it
 * whenever the page resumes while visible or becomes visible after its view exists. The fragment
 * registers itself with the shared ReportQueue when its activity is created and unregisters on
 * detach, so the queue's replies arrive in onStatus or onPhotosLoaded. reloadHistory clears the
 * list, checks login and network, shows a loading dialog and asks the queue for the history. Both
 * reply callbacks dismiss that dialog; a list reply fills the adapter and scrolls to the first
 * entry whose read state lags its current state.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.menu.PhotoListener;
import app.menu.ReportQueue;
import app.adapter.LogHistoryAdapter;
import app.model3.DiagLogHistoryInfo;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

/**
 * @Description: 一键反馈历史记录界面
 */
public class FeedbackHistoryFragment extends BaseFragment implements PhotoListener {
	public static final int DEFAULT_VALUE = 0;
	public PullToRefreshListView listView;
	public LogHistoryAdapter adapter;
	
	/**
	 * Serial number copied from the host activity on each reload; when it is empty, no request is
	 * sent.
	 */
	public String caseId;
	/**
	 * 反馈记录列表
	 */
	public List<DiagLogHistoryInfo> historyItems;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = mContentView.findViewById(R.id.lv_onekey_feedback_history);
		adapter = new LogHistoryAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		// Registering with the singleton queue routes its callbacks here; onDetach removes this
		// fragment again, so the queue does not keep calling a detached fragment.
		ReportQueue.getInstance(mContext).listeners.add(this);
	}

	@Override
	public final void onDetach() {
		ReportQueue.getInstance(mContext).listeners.remove(this);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
        setBottomMenuVisibility(false);
		listView.requestFocus();
		// Only the visible page marks the queue as foreground and reloads; a hidden page waits
		// until setUserVisibleHint reports it visible.
		if (getUserVisibleHint()) {
			ReportQueue.getInstance(mContext).foreground = true;
			reloadHistory();
		}
	}
	
	@Override
    public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// The hint can arrive before the view exists, when onActivityCreated has not yet run and
		// listView is still null, so nothing is done then.
		if (visible && mContentView != null) {
			listView.requestFocus();
			ReportQueue.getInstance(mContext).foreground = true;
			reloadHistory();
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_onekey_feedback_history, container, false);
	}
	public final void reloadHistory() {
		FragmentActivity parent = getActivity();
		// Only these two host types supply a serial number; any other host leaves the previous
		// caseId in place.
		if (parent instanceof FeedbackActivity) {
			caseId = ((FeedbackActivity) parent).serialNo;
		} else if (parent instanceof OnlineSupportActivity) {
			caseId = ((OnlineSupportActivity)parent).serialNo;
		}
		// The list is cleared before the checks below, so entries from an earlier case disappear
		// even when no new request is made.
		historyItems = null;
		adapter.items = null;
		adapter.notifyDataSetChanged();
		
		if (StringUtils.isEmpty(caseId)) {
			return;
		}
		// The flag from AppUtils selects which login check applies; either way, a network
		// connection is also required.
		boolean availed = false;
		if (AppUtils.useAlternateLoginCheck()) {
			availed = FileUtils.isLoginValid(mContext) && NetworkUtils.isNetworkAvailable(mContext);
		} else {
			availed = LoginHelper.requireLogin(mContext, 1) && NetworkUtils.isNetworkAvailable(mContext);
		}
		// The dialog shown here is dismissed by whichever queue callback answers; when the checks
		// fail, no dialog is shown and no request is sent.
		if (availed) {
			LoadingDialog.showLoading(mContext);
			ReportQueue.getInstance(mContext).requestHistory(caseId);
		}
	}
	@Override
	public final void onStatus(int what, int status, String caseId) {
		LoadingDialog.dismissCurrent(mContext);
		// When the view is gone or hidden, the method returns after dismissing the dialog, without
		// touching the list.
		if (mContentView == null || !mContentView.isShown()) {
			return;
		}
		// A what of -100 goes to onFailure with fixed arguments; any other status shows the caseId
		// argument as a toast, but only when it is non-empty.
		if (-100 == what) {
			onFailure(2104, status, caseId);
		} else {
			if (!StringUtils.isEmpty(caseId)) {
				ToastUtils.show(mContext, caseId);
			}
		}
		listView.onRefreshComplete();
	}

	@Override
	public final void onPhotosLoaded(List<DiagLogHistoryInfo> photos) {
		LoadingDialog.dismissCurrent(mContext);
		historyItems = photos;
		adapter.items = historyItems;
		adapter.notifyDataSetChanged();
		// The scan stops at the first unread entry. For example, if the entry at index 3 has
		// readed 1 and currentState 2, the list selects position 3 and later entries are ignored;
		// if no entry qualifies, the position is left unchanged.
		for (int i = 0; i < historyItems.size(); i ++) {
			DiagLogHistoryInfo item = historyItems.get(i);
			if (item.getReaded() < item.getCurrentState()) {
				// 跳转指定位置
				listView.setSelection(i);
				break;
			}
		}
		listView.onRefreshComplete();
	}
}
