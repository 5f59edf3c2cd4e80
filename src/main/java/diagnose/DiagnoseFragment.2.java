package diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import display.DensityUtils;
import common.EventListener;
import app.util5.StringUtils;
import connection.ConnectionManager;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.diagnose.report.KeyHandler;
import logging.Logger2;
import app.cert.SoftPackageOrder;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.common.resource.CarIconManager;
import app.util5.AppUtils;

/**
 * 
 * 故障诊断
 * 
 */
public class DiagnoseFragment extends BaseFragment implements
		KeyHandler,
		ActivityResultHandler,
		EventListener {

	public FinishCallback finishCallback = null;


	public SoftPackageOrder callback;

	public View windowLayoutView;

	public long lastClickTime = 0L;

	public LoadingDialog3 loadingDialog2;

	public LoadingDialog3 loadingDialog;

	public GridView firstGridView;

	public GridView secondGridView;

	public RelativeLayout firstIconLayout;

	public RelativeLayout thirdIconLayout;

	public String searchText = "";

	public GridView thirdGridView;

	public boolean modeFlag = false;

	public boolean connectionOpen = false;

	public boolean remoteDiagnosing = false;
	public View firstView;

	public boolean exitOnHomeKey = false;

	public View secondView;

	public RelativeLayout secondIconLayout;

	public ActivityHost activityHost = null;

	public View thirdView;

	public boolean treeRefreshedOnce;

	public View fourthView;

	public MessageDialog messageDialog;

	/**
	 * 系统广播
	 */
	public SystemDialogReceiver systemDialogReceiver;

	public boolean refreshFlag;
	public boolean recentAppsHandled = false;

	public IconButton firstTabButton;

	public ClearEditText searchEditText;

	public View fifthView;

	public IconButton secondTabButton;

	public TextView infoTextView;

	public IconButton thirdTabButton;

	public View sixthView;

	public IconButton fourthTabButton;

	public String softPackageId;

	public String infoText;

	public boolean useCarData;

	public boolean forceCarData;

	public int fragmentType = 0;

	public boolean homeKeyPressed;

	@Override
	public final void onMultiWindowChange(int windowingMode, int extra) {
		if (!AppUtils.isMultiWindowEnabled()) return;
		if (windowLayoutView != null)
			ConfigManager.getInstance().updateMultiWindow(mContext, windowingMode < 100, windowingMode);
		// All three icon layouts must exist before any is resized, so none is left at a different
		// size from the others.
		if (firstIconLayout == null || thirdIconLayout == null || secondIconLayout == null) return;
		// 底下图标，根据multitype,调整高度与宽度
		LinearLayout.LayoutParams layoutParams;
		switch (windowingMode) {
			case 33 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(180), DensityUtils.dp2px(160));
				break;
			case 50 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(220), DensityUtils.dp2px(170));
				break;

			case 67 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(320), DensityUtils.dp2px(200));
				break;
			case 100 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(380), DensityUtils.dp2px(230));
				break;
			default :
				// Any other windowing mode falls back to full width and content height.
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
		}
		// These margins are raw pixels, unlike the dp sizes above. One LayoutParams instance is
		// shared by all three icon layouts, so a later change to it affects all of them.
		layoutParams.setMargins(20, 20, 20, 20);
		firstIconLayout.setLayoutParams(layoutParams);
		thirdIconLayout.setLayoutParams(layoutParams);
		secondIconLayout.setLayoutParams(layoutParams);
	}

	public final void initRequestUpdateDataParameter() {
		Logger2.log("yhx", "initRequestUpdateDataParameter enter.");
		PreferenceHelper hlper;
		hlper = PreferenceHelper.getInstance(mContext);
		// Each call overwrites the stored first-usage time with the current time.
		long outlineFirstUsageTime = System.currentTimeMillis();
		hlper.putLong(
						"outlineFirstUsageTime",
						outlineFirstUsageTime);
		PreferenceHelper.getInstance(mContext).putBoolean(
				"isRequestUpdateDataOK", false);
		PreferenceHelper h = PreferenceHelper.getInstance(mContext);
		h.putLong("update_time", 0L);
		h.putLong("remind_update_time", 0L);
		h.putInt(
				"unupdateSoftwareNum", 0);// 未升级到最新的软件的个数

		h.putInt(
				"unupdateSoftwareNumForHeavyduty", 0);// 商用车未升级到最新的软件的个数

		// 未升级软件数量改变时发送广播通知
		Intent intent = new Intent("unupgradeSoftNumChanged");
		mContext.sendBroadcast(intent);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveSearchText();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(new TouchLogListener());
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 防止连击时触发同一事件
	 */
	public final synchronized boolean isFastClick() {
		long currTime = System.currentTimeMillis();
		long tempTime = currTime - lastClickTime;
		// Only a gap strictly between 0 and 300 ms counts as a repeat click. A zero or negative
		// gap, from the same millisecond or a clock moved back, is accepted and resets the
		// reference time.
		if (0 < tempTime && tempTime < 300) {
			return true;
		}
		// The time is recorded only for accepted clicks, so a burst of taps is measured from the
		// last accepted click, not the previous tap.
		lastClickTime = currTime;
		return false;
	}

	@Override
	public final void rightTitleClickEventPlus(String str, View view) {
		super.rightTitleClickEventPlus(str, view);
	}

	public final void refreshCarList() {
		Logger2.log("yhx", "refreshCarList enter.");
		// Clicking an activated tab again reloads its list. If several tabs are activated, each
		// reloads in this order.
		if (firstTabButton.isActivated()) {
			firstTabButton.callOnClick();
		}
		if (secondTabButton.isActivated()) {
			secondTabButton.callOnClick();
		}
		if (thirdTabButton.isActivated()) {
			thirdTabButton.callOnClick();
		}
		if (fourthTabButton.isActivated()) {
			fourthTabButton.callOnClick();
		}
	}

	@Override
	public final void speechPrintInfo() {
		super.speechPrintInfo();
	}

	public final void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("softs_updated");
		intentFilter.addAction("login");
		intentFilter.addAction("LoginActivityKeyBack");
		intentFilter.addAction("login_change_serialno");
		intentFilter.addAction("softs_added");
		mContext.registerReceiver(softsChangeReceiver, intentFilter);
	}

	@Override
	public final void handleMessage3(Object msgContent, int msgType, Object... objArr) {
		switch (msgType) {
			case 146:
				// The flag is set even when the activity is no longer valid. In that case only the
				// car icons are requested.
				treeRefreshedOnce = true;
				if (AppUtils.isActivityValid(getActivity())) {
					if (useCarData || forceCarData)
						loadCarData();
					else
						applyDutyMode();
				} else
					CarIconManager.getInstance(getActivity()).requestAllIcons();
				break;

			case 629142:
				// With no callback set, these messages are dropped without any effect.
				if (callback != null)
					callback.checkDownloadState(softPackageId, "EOBDEVI");
				break;
			case 629143:
				if (callback != null)
					callback.openPurchaseFragment(softPackageId, "EOBDEVI");
				break;

			case 10066323:
				if (callback != null)
					callback.checkDownloadState(softPackageId, "OBFCM");
				break;
			case 10066324:
				if (callback != null)
					callback.openPurchaseFragment(softPackageId, "OBFCM");
				break;
			default:
				break;
		}

	}

	public final void saveSearchText() {
		// Without the edit text, the value already held in searchText is what gets stored.
		if (searchEditText != null)
			searchText = searchEditText.getText()
					.toString();
		// Both branches write the key, so an empty search replaces a previously stored one instead
		// of leaving it.
		if (!StringUtils.isEmpty(searchText)) {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), searchText);
		} else {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), "");
		}
	}

	@Override
	public final long getHandlerId() {
		return 0L;
	}

	public final void showContentFragment(Bundle str) {
		String className = ReplayListFragment.class.getName();
		// Any type other than 0 or 3 opens the replay list.
		if (fragmentType == 0) {
			className = StudyModelYearFragment.class.getName();
		} else if (3 == fragmentType) {
			className = ReplayFavoritesFragment.class.getName();
		}
		replaceFragment(className, str);
	}


	/**
	 * 系统广播监听
	 */
	public final class SystemDialogReceiver extends BroadcastReceiver {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

		private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public final void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (intent == null) {
				return;
			}
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// 长按Home键或者activity切换键
				if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)
						&& !recentAppsHandled) {
					if (messageDialog != null && messageDialog.isShowing()) {
						messageDialog.cancel();
						messageDialog = null;
						recentAppsHandled = true;
					}
				}
				// home键处理点击事件
				else if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					// This is recorded whether or not the home key also exits.
					homeKeyPressed = true;
					if (exitOnHomeKey) {
						// Disconnecting, releasing remote diagnosis and finishing happen only
						// while the application is active.
						if (GDApplication.isActive()) {
							if (connectionOpen) {
								ConnectionManager.getInstance().disconnect();
							}
							if (remoteDiagnosing) {
								RemoteDiagnoseManager
										.getInstance()
										.release(null);
							}
							// Only a GoloFunctionActivity host is finished. Other hosts stay open
							// after the disconnect.
							if (getActivity() instanceof GoloFunctionActivity) {
								getActivity().finish();
								getActivity().overridePendingTransition(
										R.anim.activity_left_to_right_in,
										R.anim.activity_left_to_right_out);
							}
						}
					} else {
						if (GDApplication.isActive()) {
							loadingDialog.dismiss();
						}
					}
				}
			}
		}
	}
}
