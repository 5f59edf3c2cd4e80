package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import app.common.LoginHelper;
import app.data.model.SoftInfo;
import app.data.model.X431PadSoftListResult;
import app.data.db.DatabaseHelper;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SpinnerPopup;
import app.dialog.MessageDialog;

import bus.EventListener;
import bus.EventBus;
import app.util5.StringUtils;
import app.util5.AppUtils;
import app.upgrade.UpgradeMessageHandler;
import app.upgrade.DismissDialogOnClickListener;
import app.upgrade.UpgradeReceiver;
import upgrade.ExpandableAdapter;
import app.common.cache.UpdateChecker;
import event.FileSelectedEvent;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, EventListener {
	public static boolean isDebugMode;
	public boolean destroyed;
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public String serialNo;
	public List<SoftInfo> secondSoftList;
	public String freeUseTime;
	public List<SoftInfo> allSoftList;
	public UpdateChecker downloadManager;
	public boolean isUpdatingButton;
	public ArrayList availableList;
	public ArrayList allSoftList2;
	public ArrayList diagSoftList;
	public ImageView backIcon;
	public List<SoftInfo> displaySoftList;
	public LinearLayout bottomLayout;
	public ArrayList leftSoftNames;
	public ArrayList finishedList;
	public TextView categoryTextB;
	public ImageView arrowImage;
	public SpinnerPopup loadingDialog2;
	public RelativeLayout layoutTop;
	public RelativeLayout contentLayout;
	public ExpandableAdapter carAdapter;
	public Button button1;
	public ExpandableAdapter diagAdapter;
	public Button button3;
	public Button bottomRightButton;
	public ExpandableAdapter adapter3;
	public ExpandableAdapter adapter4;
	public ExpandableAdapter adapter5;
	public TextView freeTipView;
	public TextView hintTextView;
	public ExpandableAdapter adapter6;
	public ArrayList leftList;
	public SpinnerPopup autoDownloadListener;
	public ArrayList proUpToDateList;
	public LinearLayout bottomRightLayout;
	public Disposable disposable;
	public ExpandableAdapter adapter7;
	public List<SoftInfo> expiredList;
	public int refreshCount;
	public boolean isSelectingAll;
	public TextView text1;
	public DatabaseHelper dataManager;
	public final String TAG = UpgradeFragment.class.getSimpleName();
	public UpgradeMessageHandler handler = null;
	public boolean dataLoaded = false;
	public UpgradeReceiver sessionReceiver = null;
	public boolean divisionUpgradeShow = false;
	public boolean busy = false;
	public boolean isLoadingList = false;
	public boolean isAutoRefresh = false;
	public boolean forceUpdate = false;
	public ArrayList cachedList = new ArrayList<>();
	public ArrayList pendingDownloads = new ArrayList<>();

	/**
	 * Fills up to four version/description slots from the first four list entries. A slot shows
	 * only when its entry exists and has a version number. If the description is empty, a fallback
	 * string is shown. Example: a list of two entries shows slots 1 and 2 and hides 3 and 4.
	 */
	public static void updateSoftVersionViews(UpgradeFragment fragment, X431PadSoftListResult content) {
		TextView oldVersionView1 = (TextView) fragment.mContentView.findViewById(R.id.version1);
		TextView contentView1 = (TextView) fragment.mContentView.findViewById(R.id.content1);
		TextView oldVersionView2 = (TextView) fragment.mContentView
				.findViewById(R.id.version2);
		TextView contentView2 = (TextView) fragment.mContentView.findViewById(R.id.content2);
		TextView oldVersionView3 = (TextView) fragment.mContentView
				.findViewById(R.id.version3);
		TextView contentView3 = (TextView) fragment.mContentView.findViewById(R.id.content3);
		TextView oldVersionView4 = (TextView) fragment.mContentView
				.findViewById(R.id.version4);
		TextView contentView4 = (TextView) fragment.mContentView.findViewById(R.id.content4);

		if (content.getX431PadSoftList().size() > 0
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(0).getVersionNo())) {
			oldVersionView1.setVisibility(View.VISIBLE);
			oldVersionView1.setText(content.getX431PadSoftList().get(0).getVersionNo());
			contentView1.setVisibility(View.VISIBLE);
			contentView1
					.setText(content.getX431PadSoftList().size() > 0 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(0).getSoftExplain()) ? content
							.getX431PadSoftList().get(0).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView1.setVisibility(View.GONE);
			contentView1.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 1
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(1).getVersionNo())) {
			oldVersionView2.setVisibility(View.VISIBLE);
			oldVersionView2.setText(content.getX431PadSoftList().get(1).getVersionNo());
			contentView2.setVisibility(View.VISIBLE);
			contentView2
					.setText(content.getX431PadSoftList().size() > 1 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(1).getSoftExplain()) ? content
							.getX431PadSoftList().get(1).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView2.setVisibility(View.GONE);
			contentView2.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 2
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(2).getVersionNo())) {
			oldVersionView3.setVisibility(View.VISIBLE);
			oldVersionView3.setText(content.getX431PadSoftList().get(2).getVersionNo());
			contentView3.setVisibility(View.VISIBLE);
			contentView3
					.setText(content.getX431PadSoftList().size() > 2 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(2).getSoftExplain()) ? content
							.getX431PadSoftList().get(2).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView3.setVisibility(View.GONE);
			contentView3.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 3
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(3).getVersionNo())) {
			oldVersionView4.setVisibility(View.VISIBLE);
			oldVersionView4.setText(content.getX431PadSoftList().get(3).getVersionNo());
			contentView4.setVisibility(View.VISIBLE);
			contentView4
					.setText(content.getX431PadSoftList().size() > 3 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(3).getSoftExplain()) ? content
							.getX431PadSoftList().get(3).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView4.setVisibility(View.GONE);
			contentView4.setVisibility(View.GONE);
		}

	}

	public static void showExpiredDialog(UpgradeFragment fragment) {
		MessageDialog dialog = new MessageDialog(fragment.mContext);
		dialog.showMessage(fragment.mContext.getString(R.string.expired_prompt_title),
				fragment.mContext.getString(com.launch.core.R.string.expired_prompt),
				fragment.mContext.getString(R.string.confirm), new DismissDialogOnClickListener(dialog));
	}

	/**
	 * The serial info is loaded before the refresh message is queued.
	 */
	public final void reloadUpgradeData() {
		loadCarSerialInfo();
		sendRefreshMessage();
	}

	/**
	 * Treats the user as logged in only when a user id and a token are both stored and login_state
	 * is not "0". A missing login_state reads as "0", so it counts as logged out.
	 */
	public final boolean checkUserAndToken(){
		String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
		String userToken = LoginHelper.getToken();
		String state = PreferenceHelper.getInstance(mContext).getString("login_state", "0");

		boolean hasUserToken = !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userToken);
		if(state != null && state.equals("0")){
			hasUserToken = false;
		}
		if(!hasUserToken){
			String appLabel = GDApplication.appLabel;
			int needReLeval = LoginHelper.DEFAULT_VALUE;
			Logger2.log(TAG, "checkUserAndToken:MSG_RELOGINEX");
			// What 6 is sent to the handler whenever the login check fails. This needs handler to
			// be set before the call.
			Message msg = handler.obtainMessage(6, 0, 0);
			handler.sendMessage(msg);
		}
		return hasUserToken;
	}

	public final void clearSoftLists() {
		allSoftList = null;
		// displaySoftList becomes an empty list rather than null, unlike the other lists. Each
		// adapter is emptied and refreshed only if it exists.
		displaySoftList = new ArrayList<>();
		availableList = null;
		if (carAdapter != null) {
			carAdapter.setData(null);
			carAdapter.notifyDataSetChanged();
		}
		allSoftList2 = null;
		if (diagAdapter != null) {
			diagAdapter.setData(null);
			diagAdapter.notifyDataSetChanged();
		}
		diagSoftList = null;
		if (adapter3 != null) {
			adapter3.setData(null);
			adapter3.notifyDataSetChanged();
		}
		secondSoftList = null;
		if (adapter7 != null) {
			adapter7.setData(null);
			adapter7.notifyDataSetChanged();
		}
		leftList = null;
		leftSoftNames = null;
		expiredList = null;
		if (adapter6 != null) {
			adapter6.setData(null);
			adapter6.notifyDataSetChanged();
		}
		proUpToDateList = null;
		if (adapter5 != null) {
			adapter5.setData(null);
			adapter5.notifyDataSetChanged();
		}
		finishedList = null;
		if (adapter4 != null) {
			adapter4.setData(null);
			adapter4.notifyDataSetChanged();
		}
	}

	/**
	 * Uses the saved serial if there is one. Otherwise it prefers the car serial over the
	 * heavy-duty one and saves the choice, so later calls reuse it. If both are empty, an empty
	 * value is saved.
	 */
	public final void loadSavedSerialNo() {
		serialNo = PreferenceHelper.getInstance(mContext).getString("savedUpgradeSerialNo");
		if (TextUtils.isEmpty(serialNo)) {
			String carSerial = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
			String commercialSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
			if (!TextUtils.isEmpty(carSerial)) {
				serialNo = carSerial;
			} else {
				serialNo = commercialSerial;
			}
			PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", serialNo);
		}
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this fragment.
	 */
	public final List<String> getLeftSoftNames() {
		return cachedList;
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this fragment.
	 */
	public final List<String> getRightSoftNames() {
		return pendingDownloads;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final Object doInBackground(int id) throws RequestException {
		return super.doInBackground(id);
	}

	/**
	 * Returns the login check result. The lists are already emptied at that point, even when the
	 * check fails.
	 */
	public final boolean resetUpgradeState() {
		dataLoaded = false;
		refreshCount = 0;
		// Pushes the stored car and heavy-duty serials to the database once, then clears the flag
		// so later resets skip this.
		if (PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", false)) {
			String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
			String commercialSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
			dataManager.updateSerialNumbers(carSerialNo, commercialSerialNo, false);
			PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
		}
		if (allSoftList != null) {
			// Clears in place under the list's own lock, so other holders of the same list see it
			// empty. A fixed-size or unmodifiable list throws here; that is logged and the old
			// entries stay.
			synchronized (allSoftList) {
				try {
					allSoftList.clear();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				}
			}
		} else {
			allSoftList = new ArrayList<SoftInfo>();
		}
		// The second list is reset only in granular diagnosis mode. Otherwise it is left as it is,
		// including null.
		if (GDApplication.isGranularDiagnosis()) {
			if (secondSoftList != null) {
				synchronized (secondSoftList) {
					try {
						secondSoftList.clear();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
				}
			} else {
				secondSoftList = new ArrayList<SoftInfo>();
			}
		}
		return checkUserAndToken();
	}

	public final boolean isEcuAidSerial(String sn) {
		// Case-insensitive match, so "ecuaid" also counts. A null serial gives false.
		return "ECUAID".equalsIgnoreCase(sn);
	}

	public final boolean isRefreshing() {
		return isUpdatingButton;
	}

	public final boolean isBusy() {
		return busy;
	}

	public final void sendRefreshMessage() {
		// Sends what 1 to the handler. This needs handler to be set before the call.
		Message msg = handler.obtainMessage(1, 0, 0);
		handler.sendMessage(msg);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();
		// The popup is dismissed on rotation, before the tab strip is laid out again.
		if (autoDownloadListener != null) {
			autoDownloadListener.dismiss();
		}
		updateTabStripLayout();
		// With no expired entries, the first tab of the strip stays hidden after the layout is
		// rebuilt.
		if (expiredList == null || expiredList.size() == 0) {
			if (null != tabStrip) {
				tabStrip.setFirstChildVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.log(TAG, "onCreate");
	}

	@Override
	public final void onDestroy() {
		// The receiver is set to null after unregistering. This stops the second unregister in
		// onDestroy/onDestroyView, which Android rejects for a receiver that is not registered.
		if (this.sessionReceiver != null) {
			if (mContext != null && this.sessionReceiver != null) {
				mContext.unregisterReceiver(sessionReceiver);
				this.sessionReceiver = null;
				Logger2.log(TAG, "onDestroy: unregisterReceiver:mBroadcast");
			}
		}
		EventBus.get(FileSelectedEvent.class).unregister(this);
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		// dataLoaded is set true on teardown, next to the destroyed flag.
		destroyed = true;
		dataLoaded = true;
		Logger2.log(TAG, "onDestroyView");
		if (this.sessionReceiver != null) {
			if (mContext != null && this.sessionReceiver != null) {
				mContext.unregisterReceiver(sessionReceiver);
				this.sessionReceiver = null;
				Logger2.log(TAG, "onDestroyView: unregisterReceiver:mBroadcast");
			}
		}
		super.onDestroyView();
	}

	@Override
	public final void onFailure(int id, int code, Object errorMsg) {
		super.onFailure(id, code, errorMsg);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		Logger2.log(TAG, "onStart");
	}

	@Override
	public final void onSuccess(int id, Object result) {	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The touch listener is set on the root view before the base class handles view creation.
		view.setOnTouchListener(new TouchListener());
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	public final void sendStatusMessage(int bitMask, int param) {
		// Sends what 2 with bitMask as arg1 and param as arg2.
		Message msg = handler.obtainMessage(2,
				bitMask, param);
		handler.sendMessage(msg);
	}

	@Override
	public final boolean speechComfirm() {
		// Speech confirm starts a download with both flags false.
		return startDownload(false, false);
	}

	@Override
	public final int speechDelete() {
		// Returns -3 while page 1 of the pager is showing, otherwise 0.
		if (1 == viewPager.getCurrentItem()) {
			return -3;
		}
		return 0;
	}

	public final void setCurrentSerialNo(String serialNo) {
		this.freeUseTime = serialNo;
	}

	public final void setShowTips(boolean isTips) {
		isLoadingList = isTips;
	}

	public final void setNeedConfirm(boolean needConfirm) {
		isAutoRefresh = needConfirm;
	}

	/**
	 * Event 146 starts an update check for the saved serial number.
	 */
	@Override
	public final void onEvent(Object obj, int id, Object... param) {
		// If no serial is known yet, falls back to the saved one. When that is still empty, no
		// update check runs.
		if (id == 146) {
			if (StringUtils.isEmpty(serialNo)) {
				loadSavedSerialNo();
				if (StringUtils.isEmpty(serialNo)) {
					return;
				}
			}
			downloadManager.checkUpdate(serialNo, divisionUpgradeShow,
					forceUpdate);
		}
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Counts available entries whose version is newer than their max old version. Example: 3
	 * available, 2 newer, gives a count of 2.
	 */
	public final void updateUnupgradedCount() {
		if (availableList == null) {
			availableList = new ArrayList();
		}

		if (allSoftList2 == null) {
			allSoftList2 = new ArrayList();
		}

		if (diagSoftList == null) {
			diagSoftList = new ArrayList();
		}
		if (expiredList == null) {
			expiredList = new ArrayList();
		}
		int numCount = 0;
		for (SoftInfo info : (ArrayList<SoftInfo>) availableList) {
			if (StringUtils.isNewerVersion(info.getVersionNo(),
					info.getMaxOldVersion())) {
				numCount++;
			}
		}
		// The count goes to the primary or the secondary key, and the other key is zeroed. If the
		// serial is empty or matches neither check, no preference is written, but refreshCount and
		// the broadcast still follow.
		if (TextUtils.isEmpty(serialNo)
				|| !AppUtils.isPrimaryDevice(serialNo, mContext)) {
			if (!TextUtils.isEmpty(serialNo) && AppUtils.isSecondarySerial(serialNo, mContext)) {
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getSecondaryCountKey(), numCount);
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getPrimaryCountKey(), 0);
			} else if (!TextUtils.isEmpty(serialNo)
					&& AppUtils.isPrimarySerial(serialNo, mContext)) {
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getPrimaryCountKey(), numCount);
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getSecondaryCountKey(), 0);
			}
		} else {
			PreferenceHelper.getInstance(mContext).putInt(AppUtils.getPrimaryCountKey(), numCount);
			PreferenceHelper.getInstance(mContext).putInt(AppUtils.getSecondaryCountKey(), 0);
		}
		refreshCount = numCount;

		Intent intent = new Intent("unupgradeSoftNumChanged");
		mContext.sendBroadcast(intent);
		PreferenceHelper.getInstance(mContext).putBoolean("isRequestUpdateDataOK", true);
	}
}
