/*
 * Runs a CAN bus analyzer screen on top of a diagnose activity: it builds three pager pages
 * (settings, edited messages, bus messages), sends commands through a DiagnoseCommandSender and
 * handles every reply on CanAnalyzerHandler. Replies are matched one by one against CommandState
 * parsers, so channel setup goes create channel, then SetParamThread, set params, ConnectThread,
 * connect pin, sendConfigCommand and set filter, which finally sets ready. The ready flag is
 * shared state: it is cleared in onPause and onDestroy and must be true before bus data packets
 * are parsed. The smart link jump and 3M baud change use smartLinkJumped and settingBaudRate,
 * which onSetDeviceBaudRate reads to open the channel last.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.click.AutoTrackClickListener;
import app.click.CanAnalyzerHelpActivity;
import app.click.CanAnalyzerPagerAdapter;
import app.click.CanChannelConfig;
import app.click.CanMessageItem;
import app.click.ConnectThread;
import app.click.DataReceiveCallback;
import app.click.DiagnoseClickListener;
import app.click.DiagnoseCommandSender;
import app.click.PacketInfo;
import app.click.PageChangeListener;
import app.click.SetParamThread;

import abbi.io.abbisdk.ViewHelper;
import app.account2.AccountManager;
import settings.AppSettings;
import app.device2.AppCleaner;
import device.DeviceUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import graph.DependencyGraph;
import app.util5.LaunchLogger;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import logging.Logger2;

public class CanAnalyzerFragment2 extends CanAnalyzerHelpActivity implements KeyHandler {
	public static final int DEFAULT_VALUE = 0;
	public CanAnalyzerSettingView settingView;
	public CanAnalyzerBusMessageView busMessageView;
	public CanAnalyzerDditMessageView dditMessageView;
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip = null;
	public DiagnoseCommandSender analyzerController;
	public CanAnalyzerHandler handler;
	public DiagnoseView mainActivity = null;
	public LoginReceiver loginReceiver;
	public boolean smartLinkJumped;// 是否已经跳转到smartlink
	/**
	 * Gates message 5: while false, replies go to the command parsers and the packet loop stops at
	 * its next packet.
	 */
	public boolean ready;
	public boolean settingBaudRate;//是否设置3M波特率
	public boolean viewsCreated;//是否已经创建
	/**
	 * Passed to the smart link checks in the handler; it is read there, not filled from the
	 * device.
	 */
	public String serialNo;

	/**
	 * The handler passes this config to every step of the create, set params, connect and filter
	 * chain, so it must be set before a channel is created.
	 */
	public CanChannelConfig analyzerParams;// 保存通道配置参数

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_can_analyzer, null);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		// The receiver registered below is unregistered in onDestroy, so every create must be
		// paired with a destroy or unregisterReceiver will throw.
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.can_analyzer_title);
		mainActivity = (DiagnoseView) getActivity();
		mainActivity.setKeyListener(this);
		((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
		handler = new CanAnalyzerHandler();
		// The sender reports replies through this handler, which must exist before the sender is
		// built.
		analyzerController = new DiagnoseCommandSender(handler);
		loginReceiver = new LoginReceiver();
		IntentFilter filter = new IntentFilter("login_and_change_serialno");
		mContext.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppUtils.isLoggedIn(mContext)) {
			resetTitleRightMenu(AccountManager.getInstance().getUserIcon(mContext),
					mContext.getResources().getIdentifier("select_right_top_btn_settiing", "drawable", mContext.getPackageName()));
		}
		// addLog runs only if no tip dialog was shown, the global connection flag is off and a
		// serial number is stored; an exception from it is only printed.
		if (!showBlueToothTipIfReady() && !DiagnoseConstants.driviceConnStatus && !ViewHelper.isStoredEmpty(mContext, "serialNo")) {
			try {
				mainActivity.addLog(-1, "", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Restarts the sender and routes incoming CAN data to it through a new
		// DataReceiveCallback; onDestroy clears this listener.
		analyzerController.running = true;
		AppCleaner.getInstance().canDataListener = new DataReceiveCallback(analyzerController);
		// On return to the screen, either channel with openState 1 lets bus data flow again,
		// because onPause cleared ready.
		if (settingView != null && (settingView.getChiSettingParams().openState == 1 || settingView.getChiiSettingParams().openState == 1)) {
			ready = true;
		}
		// The pages are built once, 500 ms after the first resume; viewsCreated stays true until
		// onDestroy, so later resumes reuse the same views.
		if(!viewsCreated){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The fragment may have left its activity during the delay, and findViewById
					// below would then fail.
					if (getActivity() == null) {
						return;
					}
					viewsCreated = true;
					SparseArray<View> subViews = new SparseArray<View>();
					settingView = new CanAnalyzerSettingView(mContext);
					dditMessageView = new CanAnalyzerDditMessageView(mContext, null);
					busMessageView = new CanAnalyzerBusMessageView(mContext);

					// The keys 1, 2 and 3 set the order of the three pages handed to
					// CanAnalyzerPagerAdapter.
					subViews.put(1, settingView);
					subViews.put(2, dditMessageView);
					subViews.put(3, busMessageView);

					CanAnalyzerPagerAdapter pagerAdapter = new CanAnalyzerPagerAdapter(subViews, mContext);

					viewPager = getActivity().findViewById(R.id.viewPager);
					tabStrip = getActivity().findViewById(R.id.tabs_funcionts);
					tabStrip.setShouldExpand(true);
					viewPager.setOffscreenPageLimit(1);
					viewPager.setAdapter(pagerAdapter);
					tabStrip.setViewPager(viewPager);

					viewPager.addOnPageChangeListener(new PageChangeListener(CanAnalyzerFragment2.this));
					settingView.setSettingListener(new SettingChangeHandler(CanAnalyzerFragment2.this));
					// Messages edited on the second page go straight to the sender as one list.
					dditMessageView.setEditMessageListener(canList -> analyzerController.sendCommandList(canList));
					busMessageView.setBusMessageListener(new BusMessageListener(CanAnalyzerFragment2.this));
				}
			}, 500L);
		}

	}


	/**
	 * Works out a connection state and shows a blocking tip dialog only when it is 0; returns true
	 * if the dialog was shown, which onResume uses to skip addLog.
	 */
	public final boolean showBlueToothTipIfReady() {
		AppCleaner appcenterCleaner = AppCleaner.getInstance();
		String serialNo = appcenterCleaner.getSerialNo(mContext);
		int blueToothState = 0;
		// The stored smart_link_socket preference wins over all other checks.
		if(PreferenceHelper.getInstance(mContext).getBoolean("smart_link_socket", false)){
			blueToothState = 7;
		}else{
			if (appcenterCleaner.isSocketConnected(mContext)) {
				if(appcenterCleaner.isLinkSocketReady(mContext)){
					blueToothState = 3;
				}else{
					// When the socket is up but not ready, one connect attempt is made; a result
					// of 0 or -17 counts as state 3, any other asks the cleaner for the state.
					int rsult = appcenterCleaner.createConnector(mContext, false, serialNo).connect(true);
					if(rsult == 0 || rsult == -17){
						blueToothState = 3;
					}else{
						blueToothState = appcenterCleaner.getConnectState(mContext, false, serialNo);
					}
				}
			}else{
				if (DeviceUtils.isConnected(mContext, serialNo)
						&& DeviceUtils.isDeviceReady(mContext, serialNo)) {
					blueToothState = 1;
				} else {
					blueToothState = appcenterCleaner.getConnectState(mContext, false, serialNo);
				}
			}
		}
		if(blueToothState == 0){
			MessageDialog blueTipDialog = new MessageDialog(mContext);
			blueTipDialog.setCancelable(false);
			blueTipDialog.showMessageWithListener(mContext.getString(R.string.common_title_tips),
					mContext.getString(R.string.can_analyzer_blue_tip),
					mContext.getString(R.string.confirm), new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							// A logged-in user just closes the tip; otherwise the diagnose info
							// and state are cleared before leaving for the extension modules
							// screen.
							if (AppUtils.isLoggedIn(mContext)) {
								blueTipDialog.dismiss();
							} else {
								DiagnoseController.getInstance().clearDiagInfo();
								DiagnoseController.getInstance().clearDiagState();
								AppUtils.jumpToActivity(getActivity(), DiagnoseActivity.class, ExtensionModulesActivity.class, null);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
			return true;
		}
		return false;
	}

	public MessageDialog dialog;
	
	@Override
	public final void onBack() {

	}
	
	
	 @Override
	 public final void onDestroy() {
		 super.onDestroy();
		 ready = false;
		 smartLinkJumped = false;
		 viewsCreated = false;
		 AppCleaner.getInstance().canDataListener = null;
		 mContext.unregisterReceiver(loginReceiver);
		 Logger2.log("HZS_CanAnalyzerFragment", "onDestroy");
	 }
	

	public final void onSetDeviceBaudRate(boolean success) {
		LoadingDialog.dismissCurrent(mContext);
		// When settingBaudRate is set, this callback ends the baud change made during the smart
		// link jump. It clears the flag and opens the channel only if the rate was set and the
		// jump succeeded, and returns before the plain result toast.
		if(settingBaudRate){
			settingBaudRate = false;
			if(!success){
				NToast.shortToast(mContext, R.string.can_analyzer_set_3M_baud_rate_failed);
			}else if(smartLinkJumped){
				LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
				analyzerController.createChannel(analyzerParams);
			}else{
				NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
			}
			return;
		}
		
		Logger2.log("HZS", "onSetDeviceBaudRate=" + success);
		if (!success) {
			NToast.shortToast(mContext, R.string.can_analyzer_set_3M_baud_rate_failed);
		}
	}

	/**
	 * Only the back key on ACTION_DOWN is consumed: it shows a quit confirmation and returns true,
	 * so the activity does not also go back; all other keys return false.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean used = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {/* 返回键 */
			String content = mContext.getString(R.string.can_analyzer_is_quit);
			BaseDialog dialog = new MessageDialog(getActivity(), content);
			dialog.setSecondButton(R.string.common_cancel, true, null);
			// The confirm button hands this fragment to DiagnoseClickListener, which does the
			// quit.
			dialog.setFirstButton(R.string.common_confirm, true, new DiagnoseClickListener(this));
			if(DiagnoseConstants.isStudyDiag){
				dialog.setTitleStyle(0);
			}
			dialog.show();
			used = true;
		}
		return used;
	}

	@Override
	public final void onPause() {
		super.onPause();
		ready = false;
		if (settingView != null) {
			analyzerController.release();
		}
		Logger2.log("HZS_CanAnalyzerFragment", "onPause");
		
	}

	@Override
	public final void rightTitleClickEvent(int index, View view) {
		super.rightTitleClickEvent(index, view);
		if (AppUtils.isLoggedIn(mContext)) {
			switch (index) {
				case 0:
					((BaseActivity) this.getActivity()).startMainSubActivity(MineActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
					break;
				case 1:
					((BaseActivity) this.getActivity()).startMainSubActivity(SettingActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
					break;
			}
		}
	}
	 /**
	  * When run, closes any loading dialog and shows the channel init failed tip.
	  */
	 public Runnable initFailedRunnable = new Runnable() {
        @Override
        public void run() {
            LoadingDialog.dismissCurrent(mContext);
            showTipDialog(CanAnalyzerFragment2.this, getString(R.string.can_analyzer_ch_initial_failed));
        }

    };

	/**
	 * Runs on the thread whose looper created it in onActivityCreated; message 5 carries a hex
	 * reply string, message 2 a CanMessageItem, and the other handled codes only reset flags or
	 * the loading dialog.
	 */
	public final class CanAnalyzerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Logger2.log("HZS", "handleMessage=" + msg.what);
			switch (msg.what) {
			case 5:
				String backSendData = (String) msg.obj;
				LaunchLogger.logInfo("backSendData=" + backSendData);
				// A reply that is not receive data, or any reply while not ready, goes through the
				// parsers in order and the first one that matches wins. Each parser returns a
				// pair: index 0 says the reply is that kind and index 1 says it succeeded.
				if (!CommandState.isReceiveData(backSendData) || !ready) {
					if(CommandState.isBusError(backSendData)) {
						LoadingDialog.dismissCurrent(mContext);
						showTipDialog(CanAnalyzerFragment2.this, getString(R.string.can_analyzer_bus_error_tips));
					}else if(CommandState.parseCreateChannel(backSendData)[0]){
						if(CommandState.parseCreateChannel(backSendData)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_success);
							// A created channel starts the next step, setting its params, on a new
							// thread.
							new SetParamThread(analyzerParams).start();
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_failed);
							LoadingDialog.dismissCurrent(mContext);
						}
					}else if(CommandState.parseSetParams(backSendData)[0]){
						if(CommandState.parseSetParams(backSendData)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_set_params_success);
							// Params set leads to the connect step on another thread.
							new ConnectThread(analyzerParams).start();
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_set_params_failed);
							LoadingDialog.dismissCurrent(mContext);
						}
					}else if(CommandState.parseConnectPin(backSendData)[0]){
						if(CommandState.parseConnectPin(backSendData)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_connect_success);
							// Once connected, the config command is sent; its set filter reply is
							// the last step of the chain.
							analyzerController.sendConfigCommand(analyzerParams);
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_connect_failed);
							LoadingDialog.dismissCurrent(mContext);
						}
					}else if(CommandState.parseSetFilter(backSendData, analyzerParams)[0]){
						if(CommandState.parseSetFilter(backSendData, analyzerParams)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_set_filter_success);
							// The filter reply ends the chain, so the channel is marked active and
							// bus packets are parsed from here on. startTime is milliseconds times
							// 1000, which is microseconds.
							ready = true;
							analyzerParams.active = true;
							if(CommandState.getChannel(backSendData) == 0){
								settingView.getChiSettingParams().startTime = System.currentTimeMillis()*1000L;
								settingView.updateChannelState(settingView.getChiSettingParams(), 1);
							}else{
								settingView.getChiiSettingParams().startTime = System.currentTimeMillis()*1000L;
								settingView.updateChannelState(settingView.getChiiSettingParams(), 1);
							}
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_set_filter_failed);
						}
						LoadingDialog.dismissCurrent(mContext);
					}else if(CommandState.parseDestroyChannel(backSendData)[0]){
						LoadingDialog.dismissCurrent(mContext);
						if(CommandState.parseDestroyChannel(backSendData)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_close_ch_success);
							int channel = CommandState.getChannel(backSendData);
							CanChannelConfig channelParams = settingView.getChannelParams(channel);
							// Zeroing firstTimestamp makes the packet loop take the next packet's
							// timestamp as the new base when the channel reopens.
							channelParams.firstTimestamp = 0L;
							if(channel == 0){
								settingView.updateChannelState(settingView.getChiSettingParams(), 2);
							}else{
								settingView.updateChannelState(settingView.getChiiSettingParams(), 2);
							}
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
						}
					}else if(CommandState.isSmartLinkResponse(backSendData, serialNo)){
						LoadingDialog.dismissCurrent(mContext);
						// For serials that are not exempt, the reply bytes go through an exchange
						// keyed by the serial's protocol id; the jump counts as done only if
						// visiting is true and the result's first byte is 0. Exempt serials skip
						// the exchange and count as jumped.
						if(!CommandState.isSmartLinkExempt(serialNo)){
							byte[] toByteArray = ByteHexHelper.hexStringToBytes(backSendData);
							DependencyGraph DependencyGraph = AppSettings.getInstance().exchange(CommandState.getProtocolId(serialNo), toByteArray);
							if ((Boolean) DependencyGraph.visiting) {
								byte[] responseData = (byte[]) DependencyGraph.order;
								if (responseData != null && responseData.length > 0 && responseData[0] == 0) {
									smartLinkJumped = true;
									LoadingDialog.showLoadingRes(mContext, R.string.waiting);
									// The keep alive keeps the link open while the loading dialog
									// waits for the jump to finish.
									analyzerController.sendKeepAlive();
								} else {
									NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
									smartLinkJumped = false;
									settingBaudRate = false;
								}
							} else {
								NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
								smartLinkJumped = false;
								settingBaudRate = false;
							}
						}else{
							smartLinkJumped = true;
							LoadingDialog.showLoadingRes(mContext, R.string.waiting);
							analyzerController.sendKeepAlive();
						}
					}else if(CommandState.parseGetBaudRate(backSendData)[0]){
						LoadingDialog.dismissCurrent(mContext);
						if(CommandState.parseGetBaudRate(backSendData)[1]){
							NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_success);
							// The rate read back is written to the page of the channel in
							// analyzerParams.
							if(analyzerParams.channel == 0){
								settingView.updateBaudRate(settingView.getChiSettingParams(), CommandState.getBaudRateData(backSendData));
							}else{
								settingView.updateBaudRate(settingView.getChiiSettingParams(), CommandState.getBaudRateData(backSendData));
							}
						}else{
							NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed);
						}
					}else if(CommandState.parseSetBaudRate(backSendData)[0]){
						if(CommandState.parseSetBaudRate(backSendData)[1]){
							// A successful set baud reply asks the service, through message 57, to
							// set the device to 3000000 bps; if sending fails the loading dialog
							// is only closed and settingBaudRate stays set.
							Message msgRequestData = Message.obtain(null, 57);
							Bundle bundle = new Bundle();
							bundle.putString("device_information_key", "device_information_set_baud");
							bundle.putInt("bps", 3000000);
							msgRequestData.setData(bundle);
							try {
								((DiagnoseActivity) CanAnalyzerFragment2.this.getActivity()).serviceMessenger.send(msgRequestData);
							}catch (Exception ignored){
								LoadingDialog.dismissCurrent(mContext);
							}
						}else{
							settingBaudRate = false;
							LoadingDialog.dismissCurrent(mContext);
							NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
						}
					}
					// Parsed replies return here, so busMessageView.refresh below runs only for
					// bus data and message 2.
					return;
				}
				if (TextUtils.isEmpty(backSendData)) {
					return;
				}
				CanChannelConfig channelParams = null;
				// The two hex characters at offset 20 pick the channel: "00" is the first channel
				// and anything else is the second.
				if(backSendData.startsWith("00", 20)){
					channelParams = settingView.getChiSettingParams();
				}else{
					channelParams = settingView.getChiiSettingParams();
				}
				int i = 0;
				int lengthIndex = 24;
				try {
					// each packet starts with its length byte, counted in bytes of the packet
					while(i < 100000) {
						int dataLen = Integer.parseInt(backSendData.substring(lengthIndex, lengthIndex + 2), 16);
						int backPacketEndIndex = lengthIndex + dataLen * 2;
						if (backSendData.length() < backPacketEndIndex) {
							break;
						}
						if(!ready) {
							break;
						}
						String data = backSendData.substring(lengthIndex, backPacketEndIndex);
						PacketInfo busData = CommandState.parsePacket(data, channelParams);
						// The first packet after a reset sets the timestamp base and start time in
						// microseconds that later packets are measured from.
						if (channelParams.firstTimestamp == 0L) {
							channelParams.firstTimestamp = busData.timestamp;
							channelParams.startTime = System.currentTimeMillis() * 1000L;
						}
						busMessageView.addPacket(busData);

						i++;
						lengthIndex = backPacketEndIndex;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 2:
				// Single items are dropped while the sender is busy.
				if( analyzerController.busy)
					return;
				CanMessageItem item = (CanMessageItem)msg.obj;
				// Each item is timed against the base of its own channel, so both channels share
				// one list.
				PacketInfo busMessage = CommandState.toPacketInfo(item, item.data, settingView.getChannelParams(item.channel).startTime, settingView.getChannelParams(item.channel).firstTimestamp);
				busMessageView.addPacket(busMessage);
				break;
			case 1:
				// Message 1 ends a failed smart link jump and clears both flags, so a later baud
				// callback takes the plain path.
				settingBaudRate = false;
				LoadingDialog.dismissCurrent(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
				smartLinkJumped = false;
				return;
			case 3:
				LoadingDialog.dismissCurrent(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
				return;
			case 4:
				LoadingDialog.dismissCurrent(mContext);
				// Message 4 marks the channel active and ready without the filter reply.
				analyzerParams.active = true;
				ready = true;
				return;
			case 8:
				LoadingDialog.dismissCurrent(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed);
				return;
			case 9:
				// Message 9 clears settingBaudRate, so a later onSetDeviceBaudRate does not try to
				// open the channel.
				settingBaudRate = false;
				LoadingDialog.dismissCurrent(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
				return;
			default:
				return;
			}
			busMessageView.refresh();
		}
	}
	
	/**
	 * Receives the login_and_change_serialno broadcast and only passes it to the push tracking
	 * helper.
	 */
	public final class LoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		}
		
	}

	/**
	 * Static so that runnables and the handler can call it; a new tip is shown only when no
	 * earlier one is still on screen, so repeated errors do not stack dialogs.
	 */
	public static void showTipDialog(CanAnalyzerFragment2 fragment, String info) {
		if (fragment.dialog == null) {
			fragment.dialog = new MessageDialog(fragment.mContext);
		}
		if (!fragment.dialog.isShowing()) {
            fragment.dialog = new MessageDialog(fragment.mContext);
            fragment.dialog.showMessageWithListener(fragment.mContext.getString(R.string.common_title_tips), info,
                    fragment.mContext.getString(R.string.confirm), new AutoTrackClickListener());
		}
	}

}
