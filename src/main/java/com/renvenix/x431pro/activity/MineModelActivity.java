/*
 * Host activity that picks a fragment and extra behaviour from the intent extras. It checks
 * "urlkey", "ait_web_urlkey", "web_remote_urlkey" and "common_url" in that order, and otherwise
 * shows fragmentName directly. Depending on the branch, it shows a repair button for the pending
 * work order, registers with WebRemoteManager and a ChatManager unread listener, or turns back
 * presses into an exit dialog. onDestroy undoes the WebRemoteManager and ChatManager
 * registrations. Otherwise, key events and activity results go to listeners installed through
 * setKeyListener and setActivityResultHandler.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.IntValuesListener;
import app.im.ChatManager;
import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.KeyListenerHost;
import app.dialog.MessageDialog;
import app.inspection.ElectronicInfo;
import app.inspection.ElectronicUploader;
import app.inspection.SolutionEditDialog;
import app.listener.WebRemoteManager;
import host.ActivityHost;
import host.ActivityResultHandler;
import upload.UploadCallback;
import app.util5.AppUtils;
import app.workorder.WorkOrderManager;

public class MineModelActivity extends BaseActivity implements KeyListenerHost, ActivityHost {

	public SolutionEditDialog repairDialog = null;
	public KeyListenerHost.OnKeyDownListener backKeyListener = null;
	public ActivityResultHandler activityResultListener = null;

	public boolean aitWebMode = false;
	public MessageDialog exitDialog;
	public boolean webRemoteMode = false;
	public TextView remoteMessageTip;
	public FrameLayout openImButton;
	public LinearLayout rightButtons;
	public LinearLayout repairButton;
	public ElectronicInfo repairInfo;
	public IntValuesListener remoteMessageListener;

	/**
	 * Pad devices get an empty middle title, while other devices hide the header completely.
	 */
	public final void initTitleBar() {
		if (GDApplication.padxPro) {
			setTitleMiddle("");
		} else {
			setHeadVisibility(View.GONE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecology_activity_main_contaner);

		if (GDApplication.sessionHidden) {
			hideNewSession();
		}
		Bundle args;
		Intent intent = getIntent();
		// Without an intent or extras, onCreate stops after setting the layout, so no fragment is
		// shown.
		if (null == intent) {
			return;
		}
		args = intent.getExtras();
		if (null == args) {
			return;
		}
		String title = null;
		String fragmentName = args.getString("fragmentName");
		title = args.getString("title");
		setTitleMiddle(title);
		// The keys are tested in order, so a bundle with both "urlkey" and "ait_web_urlkey" takes
		// this first branch.
		if (args.containsKey("urlkey")) {
			replaceFragmentWithBundle(fragmentName, args, false);
			// The pending work-order record is captured here. The repair dialog later edits and
			// uploads this same object, and the button appears only when it exists.
			repairInfo = WorkOrderManager.getInstance().pendingRequest;

			if (null != repairInfo) {
				rightButtons = findViewById(R.id.view_right_btns);
				repairButton = findViewById(R.id.btn_repair_function);

				rightButtons.setVisibility(View.VISIBLE);
				repairButton.setOnClickListener(this);

				if (GDApplication.padxPro) {
					repairButton.setBackgroundResource(AppUtils
							.getAttrResId(this, R.attr.history_item_btn_bg));
				}
			}
		} else if (args.containsKey("ait_web_urlkey")) {
			String ait_web_urlkey = args.getString("ait_web_urlkey");
			// The AIT address is copied under "urlkey" in the same bundle, so the fragment reads
			// it under the key used by the first branch.
			args.putString("urlkey", ait_web_urlkey);
			replaceFragmentWithBundle(fragmentName, args, false);
			initTitleBar();
			aitWebMode = true;
		} else if (args.containsKey("web_remote_urlkey")) {

			replaceFragmentWithBundle(fragmentName, args, false);
			initTitleBar();
			webRemoteMode = true;
			// This registration is cleared in onDestroy.
			WebRemoteManager.instance.activity = this;

			openImButton = findViewById(R.id.btn_open_im);
			remoteMessageTip = findViewById(R.id.tv_remote_message_tip);
			// The tip's starting visibility comes from the current unread count.
			int remoteUnReadCount = ChatManager.getInstance(mContext).getUnreadCount();
			remoteMessageTip.setVisibility(remoteUnReadCount > 0 ? View.VISIBLE
					: View.GONE);
			openImButton.setVisibility(View.VISIBLE);
			openImButton.setOnClickListener(this);

			// Each change notification recomputes the unread count from ChatManager and ignores
			// the values passed in.
			remoteMessageListener = new IntValuesListener() {
				@Override
				public final void onValuesChanged(int i, int... values) {
					int remoteUnReadCount = ChatManager.getInstance(
							MineModelActivity.this.mContext).getUnreadCount();
					remoteMessageTip
							.setVisibility(remoteUnReadCount > 0 ? View.VISIBLE
									: View.GONE);
				}
			};
			ChatManager.getInstance(this).addListener(remoteMessageListener);
		} else if (args.containsKey("common_url")) {
			// Registers with WebRemoteManager like the remote branch, but leaves webRemoteMode
			// false and adds no unread listener.
			WebRemoteManager.instance.activity = this;
			String ait_web_urlkey = args.getString("common_url");
			args.putString("urlkey", ait_web_urlkey);
			replaceFragmentWithBundle(fragmentName, args, false);
			initTitleBar();
		} else {
			showFragment(fragmentName, args, false);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the registration only if it still points at this instance, so a registration made
		// by a newer activity survives.
		if (WebRemoteManager.instance != null && WebRemoteManager.instance.activity == this) {
			WebRemoteManager.instance.activity = null;
		}
		ChatManager.getInstance(this).removeListener(remoteMessageListener);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// In AIT web mode every key is consumed. Only back opens the exit dialog, and fragments'
		// key listeners are never consulted.
		if (aitWebMode) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// Inside this branch aitWebMode is true, so the AIT exit tip is the one chosen.
				int content = aitWebMode ? R.string.ait_exit_web_manger_tip
						: R.string.web_exit_web_manger_tip;
				// Any earlier dialog is dismissed first, so repeated back presses replace the
				// dialog instead of stacking new ones.
				if (exitDialog != null) {
					exitDialog.dismiss();
					exitDialog = null;
				}
				exitDialog = new MessageDialog(
						mContext,
						mContext
								.getString(R.string.dialog_title_default),
						mContext.getString(content), true);
				exitDialog.setFirstButton(R.string.yes, false,
						new MineModelConfirmListener(this));
				exitDialog.setSecondButton(R.string.cancel, false,
						new MineModelDismissListener(this));
				exitDialog.show();

			}
			return true;
		}

		// A listener installed by setKeyListener gets the event first. If it returns false,
		// default handling runs.
		if (backKeyListener != null
				&& backKeyListener.onKeyDown(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void setKeyListener(OnKeyDownListener onKeyDownListener) {
		this.backKeyListener = onKeyDownListener;
	}

	@Override
	public final void releaseActivityResultHandler(long arg0) {

	}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler listener) {
		this.activityResultListener = listener;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after super, to whichever handler was installed last.
		if (null != activityResultListener) {
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_repair_function) {
			// The dialog is built once, on first use, and is shown again only if it is not already
			// on screen.
			if (repairDialog == null || !repairDialog.isShowing()) {
				if (null == repairDialog) {
					repairDialog = new SolutionEditDialog(mContext,
							repairInfo) {

						@Override
						public final void onSubmit(String strDescription,
								String strFilling, String strSolution) {
							// Each of the three texts is compared with the record and replaced if
							// it differs. For example, changing only the solution runs one setter
							// and then uploads. If nothing changed, no upload happens.
							boolean isNoUpdate = true;
							if (!repairInfo.getmDescription().equals(
									strDescription)) {
								repairInfo.setmDescription(strDescription);
								isNoUpdate = false;
							}

							if (!repairInfo.getmFillting().equals(strFilling)) {
								repairInfo.setmFillting(strFilling);
								isNoUpdate = false;
							}

							if (!repairInfo.getmSolution().equals(strSolution)) {
								repairInfo.setmSolution(strSolution);
								isNoUpdate = false;
							}

							if (isNoUpdate) {
								return;
							}
							// The record is marked not uploaded before the upload starts.
							repairInfo.setUpload(false);
							new ElectronicUploader(MineModelActivity.this.mContext).upload(
									repairInfo, new UploadCallback());
						}

					};
					repairDialog.setMode(2);
				}
				repairDialog.show();
			}
		} else if (id == R.id.btn_open_im) {
			Intent begin_intent = new Intent(this, NewIMActivity.class);
			startActivity(begin_intent);
		}
		// Every click is tracked after it has been handled, whichever button was pressed.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
