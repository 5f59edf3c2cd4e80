/*
 * Runs a two-channel CAN bus capture screen. The user presses start, the fragment takes each open
 * channel through a chain of device commands, and replies that reach ReceiveHandler move the chain
 * forward and add received frames to the message list. Commands go out through a
 * DiagnoseCommandSender built around the handler in onActivityCreated, and onResume installs a
 * DataReceiveCallback built from that sender and binds the views 500 ms later. The flags
 * isSending, isListening, isChannelReady and isSmartLinkPending, together with sender.busy, are
 * shared by the click handler, the handler cases and the lifecycle callbacks, and they decide
 * which actions are allowed at each moment.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanAnalyzerHelpActivity;
import app.click.CanChannelConfig;
import app.click.CanMessageItem;
import app.click.ConnectThread;
import app.click.DataReceiveCallback;
import app.click.DiagnoseCommandSender;
import app.click.DiagnoseEntryClickListener;
import app.click.PacketInfo;
import app.click.SetParamThread;
import app.click.TrackOnlyClickListenerA;
import app.click.TrackOnlyClickListenerB;

import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;

import app.account2.AccountManager;

import app.device2.AppCleaner;
import app.device2.ConnectManager;

import app.diagnose4.DiagnoseController;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import graph.DependencyGraph;

import dravolia.SpeechCmdResult;

import app.util5.AppUtils;
import app.util5.LaunchLogger;

import device.DeviceUtils;

import settings.AppSettings;

import prefs.PreferenceHelper;

import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements KeyHandler so the host DiagnoseView sends key presses here, using the listener
 * registered in onActivityCreated. Implements View.OnClickListener so that a single onClick serves
 * every toolbar button and the start container.
 */
public class CanAnalyzerFragment extends CanAnalyzerHelpActivity implements KeyHandler, View.OnClickListener {
    public static final int ZERO_INDEX = 0;
    /**
     * These view fields are null until the delayed binding runnable in onResume has run. resetUi,
     * updateTextSize, onClick and speechCMD all read them after that point.
     */
    public TextView startText, ch1CloseText, ch1CanTypeText, ch1BaudRateText, ch1PinText, ch1ResistanceText;
    public TextView ch2CanTypeText, ch2BaudRateText, ch2PinText, ch2ResistanceText, ch2CloseText;
    public View startContainer, ch1StateContainer, ch2StateContainer;
    public ImageView startBackground;
    /** Class name of the activity to return to on leaving; null returns to the tools page. */
    public String targetActivityName;
    /**
     * Created in onActivityCreated with receiveHandler. onResume sets its running flag and onPause
     * calls release. Its busy flag is set by pause and import, and while it is set, case 2 of the
     * handler drops single messages.
     */
    public DiagnoseCommandSender sender;
    /**
     * Handles device replies, and also posts the delayed view binding and cancels
     * initFailureRunnable.
     */
    public ReceiveHandler receiveHandler;
    public LinearLayout channelStateContainer;
    /**
     * Kept so that showErrorDialog can tell whether an error dialog is already on screen.
     */
    public MessageDialog dialog;
    public Button settingButton, filterButton, saveDataButton, importDataButton;
    public Button clearDataButton, pauseButton, scrollDisplayButton, sendMessageButton, editMessageButton;
    /**
     * Created in the binding runnable. getChannelConfig(0) and getChannelConfig(1) hold the state
     * of channel 1 and channel 2, and every command step reads and writes that state.
     */
    public CanAnalyzerParamsDialog channelManager;
    /**
     * getFilter(index) can return null. Every caller then puts createDefaultFilter in its place.
     */
    public ReceiveSettingsHost filterManager;
    public CanAnalyzerBusMessageSimpleView busMessageView;
    public CanAnalyzerDditMessageView editMessageView;
    /**
     * isViewBound makes the view binding run only once until onDestroy clears it. isSending means
     * a capture has started and the start button shows stop. isListening decides whether case 5
     * parses frames. isSmartLinkPending records a start press made while the device was not
     * connected. isChannelReady is set when a smart-link reply is accepted.
     */
    public boolean isViewBound, isSending, isListening, isSmartLinkPending, isChannelReady;
    public String protocolSerialNo;
    public DiagnoseView host = null;

    /**
     * handler handle message
     */
    public final class ReceiveHandler extends Handler {
        @SuppressLint("StringFormatInvalid")
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log("HZS", abbi.io.abbisdk.b0_2.builderOf("handleMessage=").append(msg.what).toString());
            switch (msg.what) {
                // Skipped while sender.busy is set. Otherwise the item is converted using its own
                // channel's startTime and firstTimestamp and is shown at once.
                case 2: {
                    if (sender.busy) {
                        return;
                    }
                    CanMessageItem messageItem = ((CanMessageItem) msg.obj);
                    PacketInfo packetInfo = CommandState.toPacketInfo(messageItem,
                            messageItem.data, channelManager.getChannelConfig(messageItem.channel).startTime, channelManager
                                    .getChannelConfig(messageItem.channel).firstTimestamp);
                    busMessageView.addPacket(packetInfo);
                    busMessageView.refresh();
                    break;
                }
                // A reply string is tested in a fixed order: received data, bus error, smart-link
                // response, set-baud-rate, then any reply that is not a get-baud-rate reply goes
                // to the channel command chain, and get-baud-rate replies come last.
                case 5:
                    String sendData = (String) msg.obj;
                    LaunchLogger.logInfo("backSendData=" + sendData);
                    // If received data arrives while isListening is false, this test fails and the
                    // string goes on to the later branches instead of being parsed as frames.
                    if (CommandState.isReceiveData(sendData) && isListening) {
                        if (!TextUtils.isEmpty(sendData)) {
                            // Frames start at offset 24, each led by its length byte
                            int startIndex = 24;
                            int receiverCount = 0;
                            int length = sendData.length();
                            CanChannelConfig channel;
                            // Hex characters 20 and 21 select the channel. "00" selects the first
                            // channel config and any other value selects the second.
                            if (sendData.startsWith("00", 20)) {
                                channel = channelManager.getChannelConfig(0);
                            } else
                                channel = channelManager.getChannelConfig(1);
                            // The cap of 100000 frames limits how long one reply can keep the loop
                            // running.
                            while (receiverCount < 100000) {
                                String temp;
                                try {
                                    // byteCount is the two hex characters at startIndex read as
                                    // one byte, and the frame takes byteCount*2 characters,
                                    // counting that length byte. For example, "0A" at offset 24
                                    // gives 10, so the frame is characters 24 to 43 and the next
                                    // frame starts at 44.
                                    int byteCount = Integer.parseInt(sendData.substring(startIndex, (startIndex + 2)), 16);
                                    // A frame that runs past the end of the string ends the loop,
                                    // and the partial frame is not added.
                                    if (length < byteCount * 2 + startIndex) {
                                        break;
                                    }
                                    // Checked for every frame, so turning listening off stops
                                    // parsing in the middle of a reply.
                                    if (!isListening)
                                        break;
                                    temp = sendData.substring(startIndex, byteCount * 2 + startIndex);
                                    startIndex = byteCount * 2 + startIndex;
                                    PacketInfo packetInfo = CommandState.parsePacket(temp, channel);
                                    // A firstTimestamp of 0 marks a fresh capture. The first frame
                                    // records the device timestamp and sets startTime to the
                                    // wall-clock time in microseconds (milliseconds times 1000).
                                    // resetUi and the destroy-channel reply set it back to 0.
                                    if (channel.firstTimestamp == 0) {
                                        channel.firstTimestamp = packetInfo.timestamp;
                                        channel.startTime = System.currentTimeMillis() * 1000;
                                    }
                                    busMessageView.addPacket(packetInfo);
                                    receiverCount++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // The list is refreshed once per reply, not once per frame.
                            busMessageView.refresh();
                        }
                    } else if (CommandState.isBusError(sendData)) {
                        // The loading dialog is closed first, and showErrorDialog shows nothing if
                        // an error dialog is already visible.
                        LoadingDialog.dismissCurrent(mContext);
                        showErrorDialog(CanAnalyzerFragment.this, getString(R.string.can_analyzer_bus_error_tips));
                    } else if (CommandState.isSmartLinkResponse(sendData, protocolSerialNo)) {
                        LoadingDialog.dismissCurrent(mContext);
                        // Exempt protocol serials skip the exchange check and go straight to the
                        // ready state.
                        if (!CommandState.isSmartLinkExempt(protocolSerialNo)) {
                            byte[] responseBytes = ByteHexHelper.hexStringToBytes(sendData);
                            DependencyGraph out = AppSettings.getInstance()
                                    .exchange(CommandState.getProtocolId(protocolSerialNo), responseBytes);
                            byte[] dataStreams;
                            // Success needs out.visiting to be true and out.order to be a
                            // non-empty byte array whose first byte is 0x00. Any other result
                            // counts as a failed smart link and clears both flags.
                            if (!((Boolean) out.visiting) || (dataStreams = (byte[]) out.order) == null || dataStreams.length <= 0
                                    || dataStreams[0] != 0x00) {
                                NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
                                isChannelReady = false;
                                isSmartLinkPending = false;
                                return;
                            }
                            // Once ready, the waiting loading text is shown and a keep-alive is
                            // sent.
                            isChannelReady = true;
                            LoadingDialog.showLoadingRes(mContext, R.string.waiting);
                            sender.sendKeepAlive();
                        } else {
                            isChannelReady = true;
                            LoadingDialog.showLoadingRes(mContext, R.string.waiting);
                            sender.sendKeepAlive();
                        }
                    } else if (CommandState.parseSetBaudRate(sendData)[0]) {
                        if (CommandState.parseSetBaudRate(sendData)[1]) {
                            // Message 57 with a bundle asks the activity's serviceMessenger to set
                            // the link to 3000000 bps. If the send throws, only the loading dialog
                            // is closed.
                            Message msgTemp = Message.obtain(null, 57);
                            Bundle data = new Bundle();
                            data.putString("device_information_key", "device_information_set_baud");
                            data.putInt("bps", 3000000);
                            msgTemp.setData(data);
                            try {
                                ((DiagnoseActivity) getActivity()).serviceMessenger.send(msgTemp);
                            } catch (Exception e) {
                                LoadingDialog.dismissCurrent(mContext);
                            }
                        } else {
                            // A failed set-baud-rate reply also drops a pending smart-link start.
                            isSmartLinkPending = false;
                            LoadingDialog.dismissCurrent(mContext);
                            NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
                        }
                    } else if (!CommandState.parseGetBaudRate(sendData)[0]) {
                        // Replies shorter than 22 hex characters are ignored before getChannel
                        // reads them. So are all replies that arrive before the views are bound,
                        // because channelManager is still null then.
                        if (sendData.length() < 22)
                            return;
                        int ch = CommandState.getChannel(sendData);
                        LaunchLogger.logInfo("backSendData ch=" + ch);
                        if (channelManager == null)
                            return;
                        CanChannelConfig channel;
                        // Channel 0 selects the first config and any other value selects the
                        // second.
                        if (ch == 0)
                            channel = channelManager.getChannelConfig(0);
                        else
                            channel = channelManager.getChannelConfig(1);
                        // Each channel goes through this chain: a create-channel reply starts
                        // SetParamThread, a set-params reply starts ConnectThread, a connect-pin
                        // reply calls sendConfigCommand, and the set-filter reply finishes the
                        // chain. A failed step shows a toast and closes the loading dialog, which
                        // ends the chain for that channel.
                        if (CommandState.parseCreateChannel(sendData)[0]) {
                            LaunchLogger.logInfo("isCreateChannelSuccess=" + ch);
                            if (CommandState.parseCreateChannel(sendData)[1])
                                new SetParamThread(channel).start();
                            else {
                                NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_failed);
                                LoadingDialog.dismissCurrent(mContext);
                            }
                        } else if (CommandState.parseSetParams(sendData)[0]) {
                            LaunchLogger.logInfo("isSetParamsSuccess=" + ch);
                            if (CommandState.parseSetParams(sendData)[1])
                                new ConnectThread(channel).start();
                            else {
                                NToast.shortToast(mContext, R.string.can_analyzer_set_params_failed);
                                LoadingDialog.dismissCurrent(mContext);
                            }
                        } else if (CommandState.parseConnectPin(sendData)[0]) {
                            LaunchLogger.logInfo("isSetConnectPinSuccess=" + ch);
                            if (CommandState.parseConnectPin(sendData)[1])
                                sender.sendConfigCommand(channel);
                            else {
                                NToast.shortToast(mContext, R.string.can_analyzer_connect_failed);
                                LoadingDialog.dismissCurrent(mContext);
                            }
                        } else if (CommandState.parseSetFilter(sendData, channel)[0]) {
                            LaunchLogger.logInfo("isSetFilterSuccess=" + ch);
                            if (!TextUtils.isEmpty(sendData)) {
                                // If the status byte at hex characters 24 and 25 is "00", the
                                // method returns before the success test, so nothing changes for
                                // that reply.
                                String state = sendData.substring(24, 26);
                                if (state.equalsIgnoreCase("00")) {
                                    return;
                                }
                            }
                            if (CommandState.parseSetFilter(sendData, channel)[1]) {
                                // Only the first channel to finish switches the start button to
                                // stop, turns listening on and sets startTime in microseconds. A
                                // second channel leaves that state as it is.
                                if (!isSending) {
                                    isListening = true;
                                    isSending = true;
                                    startBackground.setImageResource(R.drawable.can_analyzer_stop);
                                    startText.setText(R.string.can_analyzer_stop);
                                    startContainer.setBackgroundResource(R.drawable.button_bg_selector_red);
                                    channel.startTime = System.currentTimeMillis() * 1000L;
                                }
                                channel.active = true;
                                (ch == 0 ? channelManager.ch1ParamsView : channelManager.ch2ParamsView).setState(1);
                                NToast.shortToast(mContext, getString(
                                        R.string.can_analyzer_set_filter_tips_success,
                                        "" + (ch + 1)));
                                // When channel 1 finishes and channel 2 is open (openState 1),
                                // channel 2 starts its own create chain with its filter or the
                                // default filter, and it stays inactive until its own filter reply
                                // arrives. In every other case the loading dialog closes here.
                                if (ch == 0) {
                                    if (channelManager.getChannelConfig(1).openState == 1) {
                                        channelManager.getChannelConfig(1).filter = filterManager.getFilter(1);
                                        if (channelManager.getChannelConfig(1).filter == null) {
                                            channelManager.getChannelConfig(1).filter = createDefaultFilter();
                                        }
                                        channelManager.getChannelConfig(1).active = false;
                                        sender.createChannel(channelManager.getChannelConfig(1));
                                    } else {
                                        LoadingDialog.dismissCurrent(mContext);
                                    }
                                } else {
                                    LoadingDialog.dismissCurrent(mContext);
                                }
                            } else {
                                LoadingDialog.dismissCurrent(mContext);
                                NToast.shortToast(mContext, getString(
                                        R.string.can_analyzer_set_filter_tips_failed, "" + (ch + 1)));
                            }
                        } else if (CommandState.parseDestroyChannel(sendData)[0]) {
                            LaunchLogger.logInfo("isDestroySuccess=" + ch);
                            LoadingDialog.dismissCurrent(mContext);
                            // firstTimestamp is reset even when the close fails, so the next
                            // capture starts its timing again.
                            channel.firstTimestamp = 0;
                            if (!CommandState.parseDestroyChannel(sendData)[1]) {
                                NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
                            }
                        }
                    } else {
                        LoadingDialog.dismissCurrent(mContext);
                        // If reading the baud rate failed, a dialog offers to open the channel
                        // parameter dialog, and break skips the setup below.
                        if (!CommandState.parseGetBaudRate(sendData)[1]) {
                            BaseDialog failedDialog = new MessageDialog(getActivity(), R.string.can_analyzer_get_baud_rate_failed
                                    , R.string.can_analyzer_get_baud_rate_failed_plus);
                            failedDialog.setSecondButton(R.string.common_cancel, true, null);
                            failedDialog.setFirstButton(R.string.can_analyzer_setting_params, true, new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public final void onClick(View v) {
                                    channelManager.show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            failedDialog.show();
                            break;
                        } else
                            NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_success);
                        // The detected rate goes to both channels as a hex string, as an index and
                        // as display text.
                        String baudRateData = CommandState.getBaudRateData(sendData);
                        channelManager.ch1ParamsView.setBaudRate(baudRateData);
                        channelManager.ch2ParamsView.setBaudRate(baudRateData);

                        int baudRatePos = CommandState.getBaudRateIndex(baudRateData);
                        channelManager.getChannelConfig(0).baudRate = baudRatePos;
                        channelManager.getChannelConfig(1).baudRate = baudRatePos;
                        channelManager.getChannelConfig(0).baudRateHex = baudRateData;
                        channelManager.getChannelConfig(1).baudRateHex = baudRateData;
                        ch1BaudRateText.setText(CommandState.formatBaudRate(baudRateData));
                        ch2BaudRateText.setText(CommandState.formatBaudRate(baudRateData));
                        LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
                        // Channel creation starts at channel 1 if it is open, otherwise at channel
                        // 2. Channel 2 is also reached from channel 1's filter success. This is
                        // the same selection as the last branch of setupNextChannel.
                        if (channelManager.getChannelConfig(0).openState == 1) {
                            channelManager.getChannelConfig(0).filter = filterManager.getFilter(0);
                            if (channelManager.getChannelConfig(0).filter == null) {
                                channelManager.getChannelConfig(0).filter = createDefaultFilter();
                            }
                            channelManager.getChannelConfig(0).active = false;
                            sender.createChannel(channelManager.getChannelConfig(0));
                        } else if (channelManager.getChannelConfig(1).openState == 1) {
                            channelManager.getChannelConfig(1).filter = filterManager.getFilter(1);
                            if (channelManager.getChannelConfig(1).filter == null) {
                                channelManager.getChannelConfig(1).filter = createDefaultFilter();
                            }
                            channelManager.getChannelConfig(1).active = false;
                            sender.createChannel(channelManager.getChannelConfig(1));
                        }
                    }
                    break;
                case 1:
                    // Signal 1 is a smart-link failure and clears the ready and pending flags.
                    LoadingDialog.dismissCurrent(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
                    isChannelReady = false;
                    isSmartLinkPending = false;
                    break;
                case 8:
                    LoadingDialog.dismissCurrent(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed_plus);
                    break;
                case 9:
                    isSmartLinkPending = false;
                    LoadingDialog.dismissCurrent(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
                    break;
                // Signal 4 only closes the loading dialog and turns listening back on. It does not
                // touch isSending or the button texts.
                case 4:
                    LoadingDialog.dismissCurrent(mContext);
                    isListening = true;
                    break;
                case 3:
                    LoadingDialog.dismissCurrent(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
                    break;
                case 10:
                    // Signal 10 returns the whole screen to idle through resetUi.
                    resetUi();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the channel initialisation failure dialog.
     */
    public Runnable initFailureRunnable = new Runnable() {

        // This runnable is removed from receiveHandler in onSetBaudRateResult, onPause and
        // onDestroy. Once posted, it only fires if none of those runs first.
        @Override
        public final void run() {
            LoadingDialog.dismissCurrent(mContext);
            showErrorDialog(CanAnalyzerFragment.this, getString(R.string.can_analyzer_ch_initial_failed));
        }
    };

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        // The layout is inflated with no parent. Its views are found later through
        // getActivity().findViewById in onResume.
        return inflater.inflate(R.layout.layout_can_analyzer_simple, null);
    }

    /**
     * Intentionally empty, because back presses are handled in onKeyDown.
     */
    @Override
    public final void onBack() {
    }

    /**
     * The host must be both a DiagnoseView and a BaseActivity, or a cast here throws. The handler
     * and the sender are created here, before onResume sets sender.running.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.can_analyzer_title);
        host = (DiagnoseView) getActivity();
        host.setKeyListener(this);
        ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        receiveHandler = new ReceiveHandler();
        sender = new DiagnoseCommandSender(receiveHandler);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isHomeMenuMode(mContext)) {
            int role = AccountManager.getInstance().getUserIcon(mContext);
            // The settings drawable is looked up by name at runtime. getIdentifier returns 0 if no
            // drawable has that name.
            int resId = mContext.getResources().getIdentifier("select_right_top_btn_settiing", "drawable", mContext.getPackageName());
            resetTitleRightMenu(role, resId);
        }

        // If checkDeviceConnection returns true, it has already shown its dialog. Otherwise, when
        // the connection flag is false and the o0_2 check on "serialNo" passes, host.addLog(-1,
        // "", "") is called.
        if (!checkDeviceConnection()) {

            if (!DiagnoseConstants.driviceConnStatus && !abbi.io.abbisdk.o0_2.isSettingEmpty(mContext, "serialNo")) {
                try {
                    host.addLog(-1, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set on every resume because onPause releases the sender.
        sender.running = true;
        // Installed again on every resume, so received data goes to the current sender.
        AppCleaner.getInstance().canDataListener = new DataReceiveCallback(sender);
        // The 500 ms delay means the view fields are still null right after onResume. The runnable
        // returns if the fragment has been detached by then.
        if (!isViewBound) {

            receiveHandler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    if (getActivity() == null)
                        return;
                    isViewBound = true;

                    startText = getActivity().findViewById(R.id.tv_start);
                    ch1BaudRateText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_baud_rate);
                    ch2BaudRateText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_baud_rate);
                    ch1CanTypeText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_can_type);
                    ch1ResistanceText = (TextView) getActivity().findViewById(R.id.tv_ch1_resistance);
                    ch1PinText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_pin);
                    ch2CanTypeText = getActivity().findViewById(R.id.tv_ch2_state_can_type);
                    ch2ResistanceText = (TextView) getActivity().findViewById(R.id.tv_ch2_resistance);
                    ch2PinText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_pin);
                    startBackground = getActivity().findViewById(R.id.iv_start_bg);
                    startContainer = getActivity().findViewById(R.id.ll_start_container);
                    editMessageView = getActivity().findViewById(R.id.editMessageView);
                    ch1StateContainer = getActivity().findViewById(R.id.ll_ch1_state_container);
                    ch2StateContainer = getActivity().findViewById(R.id.ll_ch2_state_container);
                    ch1CloseText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_close);
                    ch2CloseText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_close);
                    busMessageView = getActivity().findViewById(R.id.busMessageSimpleView);
                    channelStateContainer = getActivity().findViewById(R.id.ll_channel_state_container);
                    sendMessageButton = (Button) getActivity().findViewById(R.id.bt_send_message);
                    sendMessageButton.setOnClickListener(CanAnalyzerFragment.this);
                    clearDataButton = getActivity().findViewById(R.id.btn_clear_data);
                    clearDataButton.setOnClickListener(CanAnalyzerFragment.this);
                    scrollDisplayButton = (Button) getActivity().findViewById(R.id.btn_scroll_display);
                    scrollDisplayButton.setOnClickListener(CanAnalyzerFragment.this);
                    editMessageButton = (Button) getActivity().findViewById(R.id.bt_edit_message);
                    editMessageButton.setOnClickListener(CanAnalyzerFragment.this);
                    filterButton = (Button) getActivity().findViewById(R.id.btn_filter);
                    filterButton.setOnClickListener(CanAnalyzerFragment.this);
                    importDataButton = (Button) getActivity().findViewById(R.id.btn_import_data);
                    importDataButton.setOnClickListener(CanAnalyzerFragment.this);
                    settingButton = getActivity().findViewById(R.id.bt_setting);
                    settingButton.setOnClickListener(CanAnalyzerFragment.this);
                    pauseButton = (Button) getActivity().findViewById(R.id.btn_pause);
                    pauseButton.setOnClickListener(CanAnalyzerFragment.this);
                    saveDataButton = (Button) getActivity().findViewById(R.id.btn_save_data);
                    saveDataButton.setOnClickListener(CanAnalyzerFragment.this);
                    startContainer.setOnClickListener(CanAnalyzerFragment.this);
                    channelManager = new CanAnalyzerParamsDialog(mContext);
                    filterManager = new ReceiveSettingsHost(mContext);
                    // The editor and the message list get the same two channel configs from
                    // channelManager.
                    editMessageView.setChiSettingParams(channelManager.getChannelConfig(0));
                    editMessageView.setChiiSettingParams(channelManager.getChannelConfig(1));
                    busMessageView.setChiSettingParams(channelManager.getChannelConfig(0));
                    busMessageView.setChiiSettingParams(channelManager.getChannelConfig(1));
                    // openState 1 shows the channel's details and any other value shows its closed
                    // label. A baudRate of 0 shows as automatic. Channel 1's pin text comes from
                    // hMode, while channel 2's comes from its hPin and lPin pair.
                    if (channelManager.getChannelConfig(0).openState == 1) {
                        ch1CloseText.setVisibility(View.GONE);
                        ch1StateContainer.setVisibility(View.VISIBLE);
                        ch1CanTypeText.setText(CommandState.getCanTypeText(channelManager.getChannelConfig(0).canType));
                        if (channelManager.getChannelConfig(0).baudRate == 0) {
                            ch1BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            ch1BaudRateText.setText(CommandState.getBaudRateText(channelManager.getChannelConfig(0).baudRate, mContext));
                        }
                        ch1PinText.setText(CommandState.getPinModeText(channelManager.getChannelConfig(0).hMode) + " PIN");
                        ch1ResistanceText.setText(mContext.getString(R.string.can_analyzer_resistance_state,
                                CommandState.getResistanceText(channelManager.getChannelConfig(0).terminalResistor, mContext)));
                    } else {
                        ch1CloseText.setVisibility(View.VISIBLE);
                        ch1StateContainer.setVisibility(View.GONE);
                    }
                    if (channelManager.getChannelConfig(1).openState == 1) {
                        ch2CloseText.setVisibility(View.GONE);
                        ch2StateContainer.setVisibility(View.VISIBLE);
                        ch2CanTypeText.setText(CommandState.getCanTypeText(channelManager.getChannelConfig(1).canType));
                        if (channelManager.getChannelConfig(1).baudRate == 0) {
                            ch2BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            ch2BaudRateText.setText(CommandState.getBaudRateText(channelManager.getChannelConfig(1).baudRate, mContext));
                        }
                        ch2PinText.setText(CommandState.getPinText(channelManager.getChannelConfig(1).hPin) + "-"
                                + CommandState.getPinText(channelManager.getChannelConfig(1).lPin) + " PIN");
                        ch2ResistanceText.setText(mContext.getString(R.string.can_analyzer_resistance_state,
                                CommandState.getResistanceText(channelManager.getChannelConfig(1).terminalResistor, mContext)));
                    } else {
                        ch2CloseText.setVisibility(View.VISIBLE);
                        ch2StateContainer.setVisibility(View.GONE);
                    }
                    // The callbacks of the parameter dialog, the filter dialog and the editor are
                    // given this fragment.
                    channelManager.callback = new LogFormat(CanAnalyzerFragment.this);
                    filterManager.applyListener = new ErrorFormatter(CanAnalyzerFragment.this);
                    editMessageView
                            .setEditMessageListener(new EditMessageListener(CanAnalyzerFragment.this));
                    // Sizes are first set from the current window share. onMultiWindowChange
                    // updates them later.
                    updateTextSize(getWindowPercent());
                    busMessageView.updateTextSize(getWindowPercent());
                    editMessageView.setFontScale(getWindowPercent());
                    int windowPercent = getWindowPercent();
                    channelManager.ch1ParamsView.updateTextSize(windowPercent);
                    channelManager.ch2ParamsView.updateTextSize(windowPercent);
                }
            }, 500);

        }

    }

    @Override
    public final void onMultiWindowChange(int per, int old) {
        super.onMultiWindowChange(per, old);
        Logger2.log("HZS", abbi.io.abbisdk.h0_2.concat(" CAN ANALYZER onMultiWindowChange=", per));
        updateTextSize(per);
        busMessageView.updateTextSize(per);
        editMessageView.setFontScale(per);
        channelManager.ch1ParamsView.updateTextSize(per);
        channelManager.ch2ParamsView.updateTextSize(per);
    }

    /**
     * Buttons get their size from textSizeForPercent. The channel state row is vertical at 8sp
     * below 50, vertical at 12sp at exactly 50, vertical at 14sp from 51 to 79, and horizontal at
     * 14sp from 80 up. For example, per=67 gives 14sp buttons and a vertical row at 14sp.
     */
    public final void updateTextSize(int per) {
        settingButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        startText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        filterButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        sendMessageButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        saveDataButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        importDataButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        clearDataButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        scrollDisplayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        pauseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        editMessageButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(per));
        if (channelStateContainer != null) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER_VERTICAL;
            if (per < 50) {
                channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                applyTextSize(8);
            } else if (per == 50) {
                channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                applyTextSize(12);
            } else {
                if (per < 80) {
                    channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                } else {
                    channelStateContainer.setOrientation(LinearLayout.HORIZONTAL);
                }
                applyTextSize(14);
            }
            channelStateContainer.setLayoutParams(p);
        }
    }

    public final void applyTextSize(float size) {
        ch1CloseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch1CanTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch1BaudRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch1PinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch1ResistanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch2CloseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch2CanTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch2BaudRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch2PinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ch2ResistanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Only exact values match: 67 gives 14, 50 gives 10 and 33 gives 8, and anything else, such as
     * 66 or 100, gives 16.
     */
    public final float textSizeForPercent(int percent) {
        float result = 16f;
        switch (percent) {
            case 67:
                result = 14f;
                break;
            case 50:
                result = 10f;
                break;
            case 33:
                result = 8f;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The view and config updates are inside a try, so a failure there, such as views that are not
     * bound yet, is swallowed. The flags below are still cleared. Clearing sender.busy lets case 2
     * deliver single messages again.
     */
    public final void resetUi() {
        LoadingDialog.dismissCurrent(mContext);
        try {
            channelManager.getChannelConfig(0).active = false;
            channelManager.getChannelConfig(1).active = false;
            startBackground.setImageResource(R.drawable.icon_record_start);
            startContainer.setBackgroundResource(R.drawable.title_button_bg_selector);
            startText.setText(R.string.can_analyzer_start);
            pauseButton.setText(R.string.can_analyzer_pause);
            channelManager.getChannelConfig(0).firstTimestamp = 0;
            channelManager.getChannelConfig(1).firstTimestamp = 0;
        } catch (Exception e) {
        }
        isSending = false;
        isListening = false;
        sender.busy = false;
    }

    /**
     * Returns true when the connect state for the stored serial is 0 and a non-cancelable notice
     * is shown, and callers stop their action when it returns true. For a Bluetooth serial it
     * first asks ConnectManager to connect and turns auto-connect off.
     */
    public final boolean checkDeviceConnection() {
        String tempSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        if (DeviceUtils.isBluetoothSerial(mContext, tempSerialNo)) {
            ConnectManager.getInstance().connectDevice(tempSerialNo, true, 1, null);
            ConnectManager.getInstance().setAutoConnect(tempSerialNo, false);
        }
        if (AppCleaner.getInstance().getConnectState(false, mContext, tempSerialNo) == 0) {
            final String tips = mContext.getString(R.string.can_analyzer_blue_tip);
            final MessageDialog dialog = new MessageDialog(mContext);
            dialog.setCancelable(false);
            dialog.showMessageWithListener(mContext.getString(R.string.common_title_tips),
                    tips, mContext.getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View view) {
                            // In home menu mode confirming only closes the dialog. Otherwise
                            // diagnosis is stopped and cleared and the app jumps to
                            // lastActivityClass. If that class cannot be loaded, it goes to the
                            // tools page or the extension modules page, depending on
                            // GDApplication.tenantSwitchTwo.
                            if (AppUtils.isHomeMenuMode(mContext)) {
                                dialog.dismiss();
                            } else {
                                DiagnoseController.getInstance().stopDiagnose();
                                DiagnoseController.getInstance().clearDiagnose();
                                try {
                                    Class cla = Class.forName(lastActivityClass);
                                    AppUtils.jumpToActivity(getActivity(), DiagnoseActivity.class, cla, null);
                                } catch (Exception e) {
                                    if (GDApplication.tenantSwitchTwo) {
                                        AppUtils.jumpToActivity(getActivity(), DiagnoseActivity.class, ToolsActivity.class, null);
                                    } else {
                                        AppUtils.jumpToActivity(getActivity(), DiagnoseActivity.class, ExtensionModulesActivity.class, null);
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Only a back key-down is consumed and answered with a quit confirmation, whose confirm button
     * runs DiagnoseEntryClickListener. Every other key returns false and is left to the host.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final String message = mContext.getString(R.string.can_analyzer_is_quit);
            final BaseDialog dialog = new MessageDialog(getActivity(), message);
            dialog.setSecondButton(R.string.common_cancel, true, null);
            dialog.setFirstButton(R.string.common_confirm, true, new DiagnoseEntryClickListener(CanAnalyzerFragment.this));
            if (DiagnoseConstants.isStudyDiag) {
                dialog.setTitleStyle(0);
            }
            dialog.show();
            return true;
        }
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // Saving, importing, clearing, scrolling and pausing are refused while the message editor
        // is showing.
        if ((view.getId() == R.id.btn_save_data || view.getId() == R.id.btn_import_data
                || view.getId() == R.id.btn_clear_data || view.getId() == R.id.btn_scroll_display
                || view.getId() == R.id.btn_pause) && editMessageView.getVisibility() == View.VISIBLE) {
            NToast.shortToast(mContext, R.string.can_analyzer_cancel_edit_message_tips);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            // The checks run in this order: device notice, stop when the device is gone during a
            // capture, mark a smart-link start as pending, require a ready channel, stop a running
            // capture, require at least one channel that is not openState 2, and finally start
            // setup.
            case R.id.ll_start_container:
                if (checkDeviceConnection()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!DiagnoseConstants.driviceConnStatus && isSending) {
                    resetUi();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // When the device is not connected but the o0_2 check on "serialNo" passes, the
                // press is stored in isSmartLinkPending and onSetBaudRateResult continues it
                // later.
                if (!DiagnoseConstants.driviceConnStatus && !abbi.io.abbisdk.o0_2.isSettingEmpty(mContext, "serialNo")) {
                    try {
                        host.addLog(-1, "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isSmartLinkPending = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!isChannelReady) {
                    NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isSending) {
                    LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_closing_ch);
                    // Listening is cleared before the commands go out, so frames still arriving
                    // are no longer parsed. Each open channel is then sent its commands.
                    isListening = false;
                    if (channelManager.getChannelConfig(0).openState == 1)
                        sender.sendSetupCommands(channelManager.getChannelConfig(0));
                    if (channelManager.getChannelConfig(1).openState == 1) {
                        sender.sendSetupCommands(channelManager.getChannelConfig(1));
                    }
                    break;
                } else {
                    if (channelManager.getChannelConfig(0).openState == 2 && channelManager.getChannelConfig(1).openState == 2) {
                        NToast.shortToast(mContext, R.string.can_analyzer_setting_tips);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    setupNextChannel();
                }
                break;
            case R.id.bt_edit_message:
                if (editMessageView.getVisibility() == View.VISIBLE) {
                    editMessageButton.setBackgroundResource(R.drawable.selector_bottom_button);
                    editMessageButton.setText(R.string.can_analyzer_edit_message);
                    editMessageView.setVisibility(View.GONE);
                    busMessageView.setVisibility(View.VISIBLE);
                } else {
                    editMessageButton.setBackgroundResource(R.drawable.selector_bottom_button_cancel);
                    editMessageButton.setText(R.string.can_analyzer_cancel_edit_message);
                    editMessageView.setVisibility(View.VISIBLE);
                    busMessageView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_filter:
                filterManager.show();
                break;
            case R.id.btn_save_data:
                if (busMessageView.adapter.items.isEmpty()) {
                    NToast.shortToast(busMessageView.context, R.string.can_receive_send_tips_no_data_save);
                } else if (!isListening) {
                    busMessageView.saveData();
                } else {
                    NToast.shortToast(busMessageView.context, R.string.can_analyzer_save_data_in_listener);
                }
                break;
            case R.id.btn_import_data:
                // Setting busy and clearing isListening stops new data from reaching the list
                // while a file is picked. The pause button shows resume so that it can be undone.
                sender.busy = true;
                if (isListening) {
                    pauseButton.setText(R.string.can_analyzer_resume);
                    isListening = false;
                }

                NToast.shortToast(mContext, R.string.can_analyzer_stop_listening);
                // File names come from the message view's save directory. If the directory does
                // not exist, the dialog opens with an empty list.
                File file = new File(busMessageView.saveDir);
                ArrayList<String> fileNames = new ArrayList<>();
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File item : files) {
                        fileNames.add(item.getName());
                    }
                }
                Context context = busMessageView.context;
                new BusFileSelectDialog(busMessageView, context,
                        context.getString(R.string.can_receive_send_tips_select_table_files)).showFiles(fileNames);
                break;
            case R.id.bt_setting:
                // The channel parameters cannot be changed during a capture.
                if (isSending) {
                    NToast.shortToast(mContext, R.string.can_analyzer_stop_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                channelManager.show();
                break;
            case R.id.btn_clear_data:
                // All three message stores and the hasData flag are cleared together, so the list
                // and its cache stay in step.
                busMessageView.channelMessages.clear();
                busMessageView.cachedMessages.clear();
                busMessageView.adapter.items.clear();
                busMessageView.adapter.notifyDataSetChanged();
                busMessageView.hasData = false;
                break;
            case R.id.btn_scroll_display:
                busMessageView.setScrollingDisplay(!busMessageView.scrollingDisplay);
                if (busMessageView.scrollingDisplay) {
                    scrollDisplayButton.setText(R.string.can_analyzer_normal_display);
                } else {
                    scrollDisplayButton.setText(R.string.can_analyzer_rx_data_scroll);
                }
                break;
            // Allowed only during a capture. It toggles isListening and sender.busy together, so
            // both case 5 parsing and case 2 delivery pause and resume as one.
            case R.id.btn_pause:
                if (!isSending) {
                    NToast.shortToast(mContext, R.string.can_analyzer_pause_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isListening) {
                    pauseButton.setText(R.string.can_analyzer_resume);
                    sender.busy = true;
                    isListening = false;
                    NToast.shortToast(mContext, R.string.can_analyzer_stop_listening);
                } else {
                    pauseButton.setText(R.string.can_analyzer_pause);
                    isListening = true;
                    sender.busy = false;
                    NToast.shortToast(mContext, R.string.can_analyzer_in_listening);
                }
                break;
            case R.id.bt_send_message:
                if (!isSending) {
                    NToast.shortToast(mContext, R.string.can_analyzer_send_data_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Sending is refused while either channel has acquisitionMode 2.
                if (channelManager.getChannelConfig(0).acquisitionMode == 2 || channelManager.getChannelConfig(1).acquisitionMode == 2) {
                    NToast.longToast(mContext, R.string.can_analyzer_read_only_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                List messages;
                // When the device is disconnected, messages stays null and a toast is shown.
                // Otherwise collectSendItems fills the list for index 0.
                if (!DiagnoseConstants.driviceConnStatus) {
                    NToast.shortToast(editMessageView.context, R.string.can_analyzer_params_not_set);
                    messages = null;
                } else {
                    messages = new ArrayList<>();
                    editMessageView.collectSendItems(messages, 0);
                }

                // When items were collected, the editor is closed and the list is shown. When the
                // editor is hidden and nothing was collected, the editor is opened so items can be
                // added.
                if (editMessageView.getVisibility() != View.GONE && messages != null
                        && messages.size() > 0) {
                    editMessageButton.setBackgroundResource(R.drawable.selector_bottom_button);
                    editMessageButton.setText(R.string.can_analyzer_edit_message);
                    editMessageView.setVisibility(View.GONE);
                    busMessageView.setVisibility(View.VISIBLE);
                } else if (editMessageView.getVisibility() == View.GONE && (messages == null || messages.size() == 0)) {
                    editMessageButton.setBackgroundResource(R.drawable.selector_bottom_button_cancel);
                    editMessageButton.setText(R.string.can_analyzer_cancel_edit_message);
                    editMessageView.setVisibility(View.VISIBLE);
                    busMessageView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Shows at most one error dialog. If the stored dialog is showing, the new tips are dropped.
     * Otherwise a fresh dialog replaces the field and is shown.
     */
    public static void showErrorDialog(CanAnalyzerFragment fragment, String tips) {
        boolean isShowing = false;
        if (fragment.dialog == null) {
            fragment.dialog = new MessageDialog(fragment.mContext);
        }
        isShowing = fragment.dialog.isShowing();
        if (!isShowing) {
            fragment.dialog = new MessageDialog(fragment.mContext);
            fragment.dialog.showMessageWithListener(fragment.mContext.getString(R.string.common_title_tips),
                    tips, fragment.mContext.getString(R.string.confirm),
                    new TrackOnlyClickListenerB());
        }
    }

    /**
     * If both channels have baudRate 0, or channel 1 is open with baudRate 0, the baud rate is
     * queried on channel 1's config. Otherwise, if channel 2 is open with baudRate 0, it is
     * queried on channel 2's. Otherwise creation starts directly. For example, channel 1 open at
     * index 3 and channel 2 open at 0 takes the second branch.
     */
    public final void setupNextChannel() {
        if (channelManager.getChannelConfig(0).baudRate == 0 && channelManager.getChannelConfig(1).baudRate == 0
                || (channelManager.getChannelConfig(0).baudRate == 0 && channelManager.getChannelConfig(0).openState == 1)) {
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_getting_car_baud_rate);
            sender.sendExtraCommand(channelManager.getChannelConfig(0));
        } else if ((channelManager.getChannelConfig(1).baudRate == 0 && channelManager.getChannelConfig(1).openState == 1)) {
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_getting_car_baud_rate);
            sender.sendExtraCommand(channelManager.getChannelConfig(1));
        } else {
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
            if (channelManager.getChannelConfig(0).openState == 1) {
                channelManager.getChannelConfig(0).filter = filterManager.getFilter(0);
                if (channelManager.getChannelConfig(0).filter == null) {
                    channelManager.getChannelConfig(0).filter = createDefaultFilter();
                }
                channelManager.getChannelConfig(0).active = false;
                sender.createChannel(channelManager.getChannelConfig(0));
            } else if (channelManager.getChannelConfig(1).openState == 1) {
                channelManager.getChannelConfig(1).filter = filterManager.getFilter(1);
                if (channelManager.getChannelConfig(1).filter == null) {
                    channelManager.getChannelConfig(1).filter = createDefaultFilter();
                }
                channelManager.getChannelConfig(1).active = false;
                sender.createChannel(channelManager.getChannelConfig(1));
            }
        }
    }

    /**
     * Returns a new object on each call, with mode 0 and ten entries that each have maxHex
     * "FFFFFFFF" and kind 1.
     */
    public final ChannelConfig createDefaultFilter() {
        ChannelConfig filterEntity = new ChannelConfig();
        filterEntity.mode = 0;
        ArrayList<ChannelConfig.ChannelConfigEntry> filterArrayList = new ArrayList<ChannelConfig.ChannelConfigEntry>();
        for (int i = 0; i < 10; i++) {
            ChannelConfig.ChannelConfigEntry packageFilterEntity = new ChannelConfig.ChannelConfigEntry();
            packageFilterEntity.maxHex = "FFFFFFFF";
            packageFilterEntity.kind = 1;
            filterArrayList.add(packageFilterEntity);
        }
        filterEntity.entries = filterArrayList;
        return filterEntity;
    }

    /**
     * Handles the result of setting the device baud rate; continues a pending smart-link start.
     */
    public final void onSetBaudRateResult(boolean isSend) {
        LoadingDialog.dismissCurrent(mContext);
        receiveHandler.removeCallbacks(initFailureRunnable);
        if (isSmartLinkPending) {
            isSmartLinkPending = false;
            if (isChannelReady) {
                if (channelManager.getChannelConfig(0).openState == 2 && channelManager.getChannelConfig(1).openState == 2) {
                    NToast.shortToast(mContext, R.string.can_analyzer_setting_tips);
                    return;
                }
                setupNextChannel();
            } else {
                NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
            }
        } else {
            LaunchLogger.logInfo("onSetDeviceBaudRate=" + isSend);
            if (!isSend) {
                NToast.shortToast(mContext, R.string.can_analyzer_set_3M_baud_rate_failed);
                return;
            }
        }
    }

    /**
     * Only in home menu mode: button 0 opens the Mine page and button 1 opens Settings, each with
     * an intent that records this activity as the one to return to.
     */
    @Override
    public final void rightTitleClickEvent(int button_name, View view) {
        super.rightTitleClickEvent(button_name, view);
        if (AppUtils.isHomeMenuMode(mContext)) {
            switch (button_name) {
                case 0:
                    ((BaseActivity) getActivity()).startMainSubActivity(MineActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
                    break;
                case 1:
                    ((BaseActivity) getActivity()).startMainSubActivity(SettingActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
                    break;
            }
        }
    }

    /**
     * Clearing isViewBound lets a new instance bind its views again. Clearing isChannelReady means
     * a smart-link reply must be accepted again before start works.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        receiveHandler.removeCallbacks(initFailureRunnable);
        isListening = false;
        isChannelReady = false;
        isViewBound = false;
        Logger2.log("HZS_CanAnalyzerFragment", "onDestroy");
    }

    /**
     * Stops parsing and releases the sender. onResume sets running again and reinstalls the data
     * callback. isSending and the button state are left as they are.
     */
    @Override
    public final void onPause() {
        super.onPause();
        receiveHandler.removeCallbacks(initFailureRunnable);
        isListening = false;
        sender.release();
        Logger2.log("HZS_CanAnalyzerFragment", "onPause");

    }

    /**
     * Marks the device as disconnected, returns the screen to idle and then tells the user.
     */
    @Override
    public final void onEmptyHook() {
        DiagnoseConstants.driviceConnStatus = false;
        resetUi();
        BaseDialog builder = new MessageDialog(getActivity(),
                R.string.common_title_tips, R.string.can_analyzer_disconnected);
        builder.setFirstButton(R.string.common_confirm, true, new TrackOnlyClickListenerA());
        builder.show();
    }

    /**
     * The spoken text is compared, ignoring case, with each button's current label in a fixed
     * order, and the start text maps to its container. The first match is clicked and result 0 is
     * returned. With no match, the superclass handles the command. Because labels change, saying
     * "resume" only matches while the pause button shows resume.
     */
    @Override
    public final SpeechCmdResult speechCMD(String speechStr) {
        SpeechCmdResult result = new SpeechCmdResult();
        result.setResult(0);
        View view = null;
        if (settingButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = settingButton;
        } else if (filterButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = filterButton;
        } else if (saveDataButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = saveDataButton;
        } else if (importDataButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = importDataButton;
        } else if (clearDataButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = clearDataButton;
        } else if (pauseButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = pauseButton;
        } else if (scrollDisplayButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = scrollDisplayButton;
        } else if (sendMessageButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = sendMessageButton;
        } else if (editMessageButton.getText().toString().equalsIgnoreCase(speechStr)) {
            view = editMessageButton;
        } else if (startText.getText().toString().equalsIgnoreCase(speechStr)) {
            view = startContainer;
        } else {
            return super.speechCMD(speechStr);
        }
        view.performClick();
        return result;
    }
}
