/*
 * Pulls recorded data-stream frames from a connected device over a ClientSocket, splits them into
 * records by timestamp, and hands them to DataStreamCache before opening the segmented-data
 * screen. The retrieve button calls startBlackboxUpload, which arms a 10-second timeout and starts
 * a worker. The worker puts the device into mode "05" if needed, then runs readBlackbox to read a
 * header, data packets and an end marker. The worker never touches views itself: it posts message
 * codes to messageHandler, which updates the UI, shows retry dialogs, or saves and navigates. The
 * worker and main thread share syncInProgress, dataReceived, blackboxDataLists and the static
 * DataStreamCache fields. onResume installs connectionListener on the SyncDataDialogHelper
 * singleton, and each exit path clears it again.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cache.DataStreamCache;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.BlackBoxFirmwareFixActivity;
import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.maxflight.SegmentedDataActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import device.DeviceUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import datastream.BlackboxDataParser;
import datastream.DataStreamTimeBase;
import app.device2.AppCleaner;
import app.dialog.BaseDialog;
import thread.ThreadPoolManager;
import graph.DependencyGraph;
import logging.Logger2;
import connection.ClientSocket;
import protocol.DiagnoseController;
import app.diagnose.stats.FileUtils;
import app.util.ThreadHelper;
import app.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util5.StringUtils;
import app.util5.AppUtils;

/**
 * Passes itself to setOnClickListener in onCreate, so an ancestor class must implement
 * View.OnClickListener; clicks arrive in onClick below.
 */
public class SegmentationsSyncActivity extends BaseActivity {
    public RelativeLayout syncView;
    public LinearLayout selectView;
    public Button syncButton, updateFirmwareButton, retrieveButton;
    /**
     * Volatile because the worker thread writes it while onKeyDown and connectionListener read it
     * on the main thread; while true, the back key is swallowed.
     */
    public volatile boolean syncInProgress = false;
    public ProgressBar progressBar;
    public TextView versionInfoText, syncMessageTip, syncMessageNoteTip;
    public String onlineFirmwareVersion, currentFirmwareVersion;
    public View versionPointView;
    /**
     * Raw list of per-frame List<DsBean> entries. It is reused across runs and cleared before each
     * packet loop, so it only ever holds the current transfer.
     */
    public ArrayList blackboxDataLists;
    /**
     * Code 0 in messageHandler switches the screen into progress mode; the other codes are the
     * bare literals 1 and 4900 to 4903.
     */
    public static final int syncStartMessage = 0;
    /**
     * Set to true once a header with a nonzero packet length is accepted. The trailing checks in
     * the worker post 4901 only while it is false, so any path that gives up after that point must
     * reset it itself.
     */
    public boolean dataReceived = false; // 检查数据是否储存成功

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, the main thread. All worker-to-UI traffic goes through it.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker can post after the user has left the screen; dropping those messages
            // keeps finished views and dialogs from being touched.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case syncStartMessage:
                    // A valid header has arrived, so the pending 10-second timeout from
                    // startBlackboxUpload is removed; otherwise it would raise the retry dialog in
                    // the middle of a transfer.
                    messageHandler.removeMessages(4902);
                    // Any dialog still held by the helper singleton is dismissed, and the
                    // reference is nulled so a later path does not dismiss it a second time.
                    SyncDataDialogHelper dialogHelper = SyncDataDialogHelper.getInstance();
                    BaseDialog dialog = dialogHelper.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        dialogHelper.dialog = null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    retrieveButton.setVisibility(View.GONE);
                    syncMessageTip.setVisibility(View.GONE);
                    syncMessageNoteTip.setVisibility(View.GONE);
                    break;
                case 4900:
                    // The database task is submitted only when FileUtils reports more than 5
                    // available. Otherwise a toast is shown, but the code below still navigates
                    // away without submitting it.
                    if (FileUtils.getAvailableSpace() > 5L) {
                        Logger2.info("haizhi", "--开始数据保存到数据库---" + DataStreamCache.dataList);
                        // The runnable is given the static DataStreamCache.dataList filled by the
                        // worker just before it posted this message.
                        ThreadPoolManager.getInstance().submitRunnable(new DataStreamTimeBase(DataStreamCache.dataList));
                    } else {
                        ToastUtils.showShort(SegmentationsSyncActivity.this, R.string.sd_no_storage_space);
                    }
                    // Clears the reconnect callback before leaving, so connection results no
                    // longer reach this activity's listener.
                    SyncDataDialogHelper.getInstance().resultCallback = null;
                    AppUtils.startActivity(SegmentationsSyncActivity.this, SegmentedDataActivity.class, (android.content.Intent) null);
                    AppUtils.finishActivity(SegmentationsSyncActivity.this);
                    break;
                // This code is reached from the timeout, from worker failure paths and from
                // connectionListener.onFailed. The UI is reset in every case, but the retry dialog
                // appears only while the connection flag is still set.
                case 4901:
                    // 3.无回复重发弹框
                    resetSyncUi(SegmentationsSyncActivity.this);
                    if (DataStreamCache.connected) {
                        // Type 0 makes showRetryDialog pass true as the helper's boolean argument;
                        // confirming starts a new upload.
                        showRetryDialog(SegmentationsSyncActivity.this, R.string.down_retry_txt, R.string.confirm, R.string.maxdrive_black_box_sync_tip1, 0);
                    }
                    break;
                case 4902:
                    // 2.超时之后发送弹框
                    messageHandler.sendEmptyMessage(4901);
                    break;
                case 4903:
                    // 1.数据接收出错，进行重传
                    resetSyncUi(SegmentationsSyncActivity.this);
                    // Type 1 passes false to the helper and uses confirm and cancel labels.
                    // Confirming retries the whole upload from the mode check.
                    if (DataStreamCache.connected) {
                        showRetryDialog(SegmentationsSyncActivity.this, R.string.confirm, R.string.cancel, R.string.device_reading_tip4, 1);
                    }
                    break;
                // 下载进度
                case 1:
                    // msg.obj is the Float boxed at the progress post, unboxed here and truncated,
                    // so 33.33 becomes 33.
                    float progress = (float) msg.obj;
                    progressBar.setProgress((int) progress);
                    break;
                default:
                    break;
            }
        }
    };
    // 重新连接
    public final SyncDataDialogHelper.ResultCallback connectionListener = new SyncDataDialogHelper.ResultCallback() {

        // The helper calls this after a reconnect succeeds; it only shows a toast and does not
        // restart the transfer.
        @Override
        public void onSuccess() {
            Logger2.log("haizhi", "连接成功 SegmentationsSyncActivity");
            ToastUtils.showShort(baseActivity, R.string.bluetooth_state_connect_success);
        }

        @Override
        public void onFailed() {
            // During a sync, a single-button notice with an empty action is shown, and the
            // worker's own connection checks end the loop. When idle, the screen is reset through
            // 4901 and a toast is shown.
            if (syncInProgress) {
                SyncDataDialogHelper.getInstance().showSingleButtonDialog(baseActivity, R.string.device_reconnect_tip, R.string.yes, () -> {

                });
            } else {
                messageHandler.sendEmptyMessage(4901);
                ToastUtils.showMessage(baseActivity, R.string.device_reconnect_tip);
            }
            Logger2.log("haizhi", "连接失败 SegmentationsSyncActivity");
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // onClick handles three button ids; any other id falls through to the tracking call.
        switch (view.getId()) {
            case R.id.btn_sync:
                // Only swaps the selection panel for the sync panel; no device traffic starts
                // here.
                syncView.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.GONE);
                break;
            case R.id.btn_update_firmware:
                // 固件升级
                SyncDataDialogHelper.getInstance().showMessageDialog(baseActivity, R.string.maxdrive_firmware_update_tip, new SyncDataDialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转到固件升级界面
                        SyncDataDialogHelper.getInstance().resultCallback = null;
                        AppUtils.startActivity(SegmentationsSyncActivity.this, BlackBoxFirmwareFixActivity.class, (android.content.Intent) null);
                        AppUtils.finishActivity(SegmentationsSyncActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.btn_upload_retrieve:
                // 主动索要数据
                startBlackboxUpload();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, whether or not an id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must be called on the main thread because it touches views before starting the worker. When
     * not connected, it only clears the flag and opens the Bluetooth flow.
     */
    public final void startBlackboxUpload() {
        if (DataStreamCache.connected) {
            // 倒计时10秒
            Message message = new Message();
            // Fires 4902 after 10 000 ms unless syncStartMessage or resetSyncUi removes it first.
            // A device that never sends a valid header therefore ends in the retry dialog.
            message.what = 4902;
            messageHandler.sendMessageDelayed(message, 10000L);

            // Disabled so a second tap cannot start a parallel worker on the same socket; only
            // resetSyncUi enables it again.
            retrieveButton.setEnabled(false);
            syncMessageTip.setVisibility(View.VISIBLE);
            syncMessageNoteTip.setVisibility(View.GONE);
            // Hands the lambda to the executor that ThreadHelper returns for this class name;
            // everything inside reaches the UI only through messageHandler.
            ThreadHelper.get(getClass().getName()).execute(() -> {
                // 读取黑匣子
                class BlackboxReader {

                    /**
                     * Runs the read sequence: state request "02", header packet, up to count data
                     * packets, grouping into records, then 4900 on success. Failure exits that do
                     * not return early meet the dataReceived check at the end.
                     */
                    public void readBlackbox(ClientSocket clientSocket) {
                        // 非OBD模式切换为OBD模式
                        Logger2.info("haizhi", "非OBD模式切换为OBD模式成功");
                        // Set before any I/O, so the back key is blocked for the whole read.
                        syncInProgress = true;
                        // 读取状态
                        String[] response = DiagnoseController.requestReadState(clientSocket, "02");
                        // Proceeds only when the reply exists and its second element is "00".
                        if ((response != null) && (response[1].equals("00"))) {
                            // 开始读取MCU保存DF的数据0x290103
                            DependencyGraph msg3 = DiagnoseController.readPacket(clientSocket);
                            if (msg3 != null) {
                                // 第1到第7字节为"LAUNCH"时是记录头
                                boolean isBlackboxHead;
                                byte[] headContent;
                                // The bytes selected by subBytes(1, 7) must equal the six
                                // characters "LAUNCH"; byte 0 is not part of the marker.
                                if ((Boolean) msg3.visiting && (headContent = (byte[]) msg3.order).length > 6) {
                                    String headFlag = new String(BlackboxDataParser.getInstance().subBytes(1, 7, headContent));
                                    Logger2.info("ykw", "判断是否是记录头:" + headFlag);
                                    isBlackboxHead = headFlag.equals("LAUNCH");
                                } else {
                                    isBlackboxHead = false;
                                }
                                if (isBlackboxHead) {
                                    byte[] content = (byte[]) msg3.order;
                                    ByteHexHelper.bytesToHex(Arrays.copyOfRange(content, 1, content.length));
                                    // 请求MCU进入DF模式成功，并且读取到黑匣子数据流的文件头
                                    BlackboxDataParser parser = BlackboxDataParser.getInstance();
                                    // The header is split by fixed byte ranges. Index 0 is hex of
                                    // [0,1), 1 is text of [1,7), 2 is hex of [7,11) (packet
                                    // length), 3 is hex of [11,12), 4 is text of [12,29) (VIN), 5
                                    // is hex of [29,30), 6 is hex of [30,31) (PID count) and 7 is
                                    // hex of [31,39) (flags).
                                    ArrayList<String> headList = new ArrayList<>();
                                    if ((Boolean) msg3.visiting) {
                                        int contentLength = content.length;
                                        // The nesting adds fields only while the content is long
                                        // enough. A 35-byte header stops after the field at
                                        // [30,31), giving 7 entries and failing the length > 7
                                        // check below.
                                        if (contentLength > 7) {
                                            headList.add(ByteHexHelper.bytesToHex(parser.subBytes(0, 1, content)));
                                            headList.add(new String(parser.subBytes(1, 7, content)));
                                            if (contentLength > 11) {
                                                headList.add(ByteHexHelper.bytesToHex(parser.subBytes(7, 11, content)));
                                                if (contentLength > 12) {
                                                    headList.add(ByteHexHelper.bytesToHex(parser.subBytes(11, 12, content)));
                                                    if (contentLength > 29) {
                                                        headList.add(new String(parser.subBytes(12, 29, content)));
                                                        if (contentLength > 30) {
                                                            headList.add(ByteHexHelper.bytesToHex(parser.subBytes(29, 30, content)));
                                                            if (contentLength > 31) {
                                                                headList.add(ByteHexHelper.bytesToHex(parser.subBytes(30, 31, content)));
                                                                if (contentLength >= 39) {
                                                                    headList.add(ByteHexHelper.bytesToHex(parser.subBytes(31, 39, content)));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    String[] BlackboxHead;
                                    if (headList.size() > 0) {
                                        BlackboxHead = headList.toArray(new String[headList.size()]);
                                    } else {
                                        BlackboxHead = new String[0];
                                    }
                                    for (String data : BlackboxHead) {
                                        Logger2.info("ykw", "记录头数据 解析后数据:" + data);
                                    }
                                    Logger2.info("ykw", "BlackboxHead.length:" + BlackboxHead.length);
                                    // All eight fields are required, which means at least 39
                                    // header bytes. A shorter header logs a message and falls
                                    // through to the trailing dataReceived check.
                                    if (BlackboxHead.length > 7) {
                                        // Posted before the bulk read, so the timeout is cancelled
                                        // and the progress bar appears at once.
                                        messageHandler.sendEmptyMessage(syncStartMessage);
                                        int supportsPIDS = ByteHexHelper.hexToInt(BlackboxHead[6]);
                                        // Four header bytes, as hex, converted to the declared
                                        // data length used to size the read loop.
                                        int packLen = ByteHexHelper.hexToInt(BlackboxHead[2]);
                                        // The eight flag bytes. has0x13 tests bit 5 of byte 2, and
                                        // has0x1d tests bit 3 of byte 3. For example, numbers[2] =
                                        // 0x24 gives 0x24 & 0x20 = 0x20, shifted right by 5 to 1,
                                        // so has0x13 is true. Both values are only logged.
                                        byte[] numbers = ByteHexHelper.hexToBytes(BlackboxHead[7]);
                                        boolean has0x13 = (numbers[2] & 0x20) >> 5 == 1;
                                        boolean has0x1d = (numbers[3] & 0x08) >> 3 == 1;
                                        String mVin = BlackboxHead[4];
                                        Logger2.info("ykw", "记录头显示 数据包长度:" + packLen + ",支持数据流pid个数:" + supportsPIDS + ",has0x13:" + has0x13 + ",has0x1d:" + has0x1d + ",VIN:" + mVin);
                                        // VIN须为17位字母或数字
                                        if (DeviceUtils.isEmpty(mVin) || !mVin.matches("^[a-z0-9A-Z]+$") || mVin.length() != 17) {
                                            Logger2.info("ykw", "---VIN码不符合规范---,做读取不到处理---");
                                            mVin = "";
                                        }
                                        // A zero length is treated as a read error and raises the
                                        // 4903 retransmit dialog instead of the generic retry.
                                        if (packLen != 0) {
                                            // 装载所有的数据的集合
                                            // 循环获取，每次读取的数据大小
                                            int count = (packLen / 4096 + 2);
                                            Logger2.info("ykw", "需要循环获取内容次数:" + count);
                                            int offset = 0;
                                            if (blackboxDataLists == null) {
                                                blackboxDataLists = new ArrayList();
                                            } else {
                                                blackboxDataLists.clear();
                                            }
                                            // Set before the loop, so once the transfer has
                                            // started the trailing check no longer posts 4901;
                                            // each early exit below clears it itself.
                                            dataReceived = true;
                                            for (int index = 0; index < count; index++) {
                                                offset++;
                                                // offset is index + 1, so progress is reported
                                                // before each read. With count 4 it goes 25, 50, 75,
                                                // 100, and it reaches 100 only if the loop runs to
                                                // its last pass.
                                                float progress = offset * 100.0f / count;
                                                // Checked both before and after the blocking read,
                                                // so a disconnect during a read stops the loop
                                                // without parsing that packet.
                                                if (!DataStreamCache.connected) {
                                                    break;
                                                }
                                                Logger2.info("ykw", "progress:" + progress);
                                                Message progressMessage = new Message();
                                                progressMessage.what = 1;
                                                progressMessage.obj = progress;
                                                messageHandler.sendMessage(progressMessage);
                                                msg3 = DiagnoseController.readPacket(clientSocket);
                                                if (!DataStreamCache.connected) {
                                                    break;
                                                }
                                                // A null packet is skipped but still uses up one of
                                                // the count reads.
                                                if (msg3 != null) {
                                                    byte[] packetContent = (byte[]) msg3.order;
                                                    ByteHexHelper.bytesToHex(Arrays.copyOfRange(packetContent, 1, packetContent.length));
                                                    // 第1到第11字节为"RECORD END"时是结束符
                                                    boolean isEnd;
                                                    // The end marker is the ten-character "RECORD END"
                                                    // taken from subBytes(1, 11). It is checked only
                                                    // when the packet is longer than 10 bytes and
                                                    // visiting is true.
                                                    if ((Boolean) msg3.visiting && packetContent.length > 10) {
                                                        isEnd = new String(BlackboxDataParser.getInstance().subBytes(1, 11, packetContent)).equals("RECORD END");
                                                    } else {
                                                        isEnd = false;
                                                    }
                                                    if (isEnd) {
                                                        Logger2.info("ykw", "检测到结束符:" + index);
                                                        break;
                                                    } else {
                                                        // 解码并获取数据
                                                        try {
                                                            // Each packet may hold several frames, and all are
                                                            // appended in arrival order. A packet whose parse
                                                            // throws is logged and skipped while the loop goes
                                                            // on.
                                                            List<List<DsBean>> contentList = BlackboxDataParser.getInstance().parsePacket(msg3, baseActivity);
                                                            Logger2.info("ykw", "每包数据包含" + contentList.size() + "组数据");
                                                            blackboxDataLists.addAll(contentList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            // On disconnect, the worker posts 4901 to reset the
                                            // screen and returns. The flags are cleared so the back
                                            // key works again.
                                            if (!DataStreamCache.connected) {
                                                syncInProgress = false;
                                                dataReceived = false;
                                                messageHandler.sendEmptyMessage(4901);
                                                return;
                                            }
                                            Logger2.info("ykw", "----------------->blackboxListDsBeans:" + blackboxDataLists);
                                            // With no frames parsed, the code goes to the else
                                            // branch, which reports a read error through 4903.
                                            if (blackboxDataLists.size() > 0) {
                                                try {
                                                    List<List<DsBean>> ds_bean_list = new ArrayList<>();
                                                    List<DsBean> element_beanList = new ArrayList<>();
                                                    // The static list is emptied, so records from an
                                                    // earlier sync are replaced, not appended.
                                                    if (DataStreamCache.dataList == null) {
                                                        DataStreamCache.dataList = new ArrayList<>();
                                                    } else {
                                                        DataStreamCache.dataList.clear();
                                                    }
                                                    // One frame cannot be compared with a neighbour, so
                                                    // it becomes a record of its own.
                                                    if (blackboxDataLists.size() == 1) {
                                                        Logger2.info("ykw", "接头只保存有一帧数据的情况");
                                                        List<DsBean> item = (List<DsBean>) blackboxDataLists.get(0);
                                                        List<List<DsBean>> contentList = new ArrayList<>();
                                                        contentList.add(item);
                                                        DataStreamCache.dataList.add(contentList);
                                                        DataStreamCache.vin = mVin;
                                                    } else {
                                                        // Frames are grouped into records by the time of
                                                        // each frame's first bean. A frame stamped earlier
                                                        // than the one before it starts a new record. For
                                                        // example, frames stamped 10, 20, 5 give a record of
                                                        // [10, 20], and a new one begins at 5. A frame is
                                                        // added to the group as the "previous" frame of
                                                        // the next iteration, which is why the loop starts
                                                        // comparing at i = 1. The last frame is added when
                                                        // it is reached.
                                                        for (int i = 0; i < blackboxDataLists.size(); i++) {
                                                            if (i > 0) {
                                                                List<DsBean> oldList = (List<DsBean>) blackboxDataLists.get(i);
                                                                List<DsBean> oldLastList = (List<DsBean>) blackboxDataLists.get(i - 1);
                                                                // Both neighbouring frames must be non-null and
                                                                // non-empty; otherwise this pass adds, compares and
                                                                // flushes nothing.
                                                                if (oldList != null && oldLastList != null && oldList.size() > 0 && oldLastList.size() > 0) {
                                                                    // A frame's time is the time of its first DsBean;
                                                                    // later beans in the frame are not compared.
                                                                    long oldLastTimestamp = oldLastList.get(0).getTime();
                                                                    long oldCurrentTimestamp = oldList.get(0).getTime();
                                                                    ds_bean_list.add(oldLastList);
                                                                    boolean isTimeBack = oldCurrentTimestamp < oldLastTimestamp;
                                                                    if (isTimeBack) {
                                                                        Logger2.log("ykw", "新纪录 " + "时间戳currTime：" + oldCurrentTimestamp + " <" + oldLastTimestamp);
                                                                    }
                                                                    // On the last pass, a frame that does not step back
                                                                    // joins the open group before the flush below. For
                                                                    // example, stamps 10, 5, 20 give the records [10]
                                                                    // and [5, 20].
                                                                    if (!isTimeBack && i == blackboxDataLists.size() - 1) {
                                                                        ds_bean_list.add(oldList);
                                                                    }
                                                                    // 当前数组的时间戳比上一个数组的时间戳小时 isTimeBack==true
                                                                    if (isTimeBack || i == blackboxDataLists.size() - 1) {
                                                                        // 时间戳回退或已到最后一组，保存一组
                                                                        List<List<DsBean>> contentList = new ArrayList<>();
                                                                        // The group is copied into a new list before
                                                                        // ds_bean_list is replaced, so later additions do
                                                                        // not change the stored record.
                                                                        contentList.addAll(ds_bean_list);
                                                                        DataStreamCache.dataList.add(contentList);
                                                                        // Every record stores the same VIN, so the static
                                                                        // field ends up holding the header's value whichever
                                                                        // record is written last.
                                                                        DataStreamCache.vin = mVin;
                                                                        ds_bean_list = new ArrayList<>();
                                                                        Logger2.info("ykw", "分段黑匣子数据 contentList size:" + contentList.size());
                                                                    }
                                                                    // Only a final frame that steps back forms its own
                                                                    // one-frame record. With stamps 10, 20, 5 this
                                                                    // yields [5] after [10, 20] has been flushed.
                                                                    if (isTimeBack && i == blackboxDataLists.size() - 1) {
                                                                        ds_bean_list.add(oldList);
                                                                        DataStreamCache.dataList.add(ds_bean_list);
                                                                        ds_bean_list = new ArrayList<>();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The 30 ms delay posts the save-and-navigate step
                                                    // to the main thread. The flag is cleared and the
                                                    // method returns, so the trailing 4901 check is
                                                    // skipped.
                                                    messageHandler.sendEmptyMessageDelayed(4900, 30);
                                                    Logger2.info("haizhi", "数据保存到数据库" + DataStreamCache.dataList.size());
                                                    syncInProgress = false;
                                                    return;
                                                } catch (Exception e) {
                                                    // A failure while grouping clears dataReceived, so
                                                    // execution falls out of the nested blocks into the
                                                    // trailing check, which posts 4901 and clears
                                                    // syncInProgress.
                                                    dataReceived = false;
                                                    e.printStackTrace();
                                                    Logger2.log("ykw", "保存数据库失败:" + e);
                                                }
                                            } else {
                                                // Frames were requested but none parsed. Both flags
                                                // are reset and the retransmit dialog is raised
                                                // through 4903.
                                                dataReceived = false;
                                                syncInProgress = false;
                                                messageHandler.sendEmptyMessage(4903);
                                                Logger2.info("haizhi", "blackboxListDsBeans 为空");
                                                return;
                                            }
                                        } else {
                                            // syncInProgress is cleared here, but dataReceived is
                                            // left as it was, because this branch returns before
                                            // it is set.
                                            messageHandler.sendEmptyMessage(4903);
                                            syncInProgress = false;
                                            Logger2.info("haizhi", "字节头数据长度为空:" + packLen);
                                            return;
                                        }
                                    } else {
                                        Logger2.info("haizhi", "数据头小于6");
                                    }
                                } else {
                                    Logger2.log("haizhi", "APP读取MCU保存DF的数据0x290103 失败");
                                }
                            } else {
                                Logger2.log("haizhi", "APP读取MCU保存DF的数据0x290103 失败");
                            }
                        } else {
                            Logger2.log("haizhi", "APP请求MCU进入DF读状态0x290102 失败 ");
                        }
                        // This is the common exit for every failure branch above that did not
                        // return: the state request, the header read, a short header, and a
                        // grouping exception.
                        if (!dataReceived) {
                            messageHandler.sendEmptyMessage(4901);
                            syncInProgress = false;
                        }

                    }
                }
                BlackboxReader reader = new BlackboxReader();
                // The socket comes from the AppCleaner singleton and is shared by the mode
                // commands and by readBlackbox.
                ClientSocket clientSocket = AppCleaner.getInstance().clientSocket;
                // 读取当前模式，不是05模式时先切换
                String[] modeResponse = DiagnoseController.sendModeCommand(clientSocket, "00");
                if (modeResponse != null && modeResponse.length > 1) {
                    if (modeResponse[1].equals("00")) {
                        // A device already in mode "05" is read straight away, without the switch
                        // and pause.
                        if (modeResponse[0].equals("05")) {
                            reader.readBlackbox(clientSocket);
                            return;
                        }
                        // Requests mode "05". Only when its status is also "00" does the worker
                        // wait 2 000 ms and then read; an interrupt during the wait is printed and
                        // the read goes ahead.
                        String[] switchResponse = DiagnoseController.sendModeCommand(clientSocket, "05");
                        if (switchResponse != null && switchResponse.length > 1 && switchResponse[1].equals("00")) {
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            reader.readBlackbox(clientSocket);
                            return;
                        }
                        Logger2.log("haizhi", "210905 切換模式失敗");
                    }
                } else {
                    Logger2.log("haizhi", "210900 读取当前模式失败：");
                }
                // Reached when the mode query or the switch fails. dataReceived is normally false
                // here, so the screen resets and the retry dialog appears.
                if (!dataReceived) {
                    syncInProgress = false;
                    messageHandler.sendEmptyMessage(4901);
                }
                Logger2.log("haizhi", "非OBD模式切换为OBD模式异常");
            });
        } else {
            // No timeout was posted on this path, so there is nothing to cancel before handing off
            // to the Bluetooth screen.
            syncInProgress = false;
            Logger2.info("haizhi", "蓝牙未连接");
            SyncDataDialogHelper.getInstance().openBluetoothActivity(this);
        }
    }

    /**
     * Returns the screen to idle: the timeout is cancelled, retrieve is enabled and shown, the
     * progress bar is hidden and the note is shown. It touches views, so callers must be on the
     * main thread, as the handler and dialog callbacks are.
     */
    public static void resetSyncUi(SegmentationsSyncActivity activity) {
        activity.messageHandler.removeMessages(4902);
        activity.retrieveButton.setEnabled(true);
        activity.syncMessageTip.setVisibility(View.GONE);
        activity.retrieveButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.syncMessageNoteTip.setVisibility(View.VISIBLE);
    }

    /**
     * 显示重新发送弹框
     */
    public static void showRetryDialog(SegmentationsSyncActivity activity, int title, int sure, int discZ, int type) {
        // The type argument only sets the helper's boolean (true for 0, false for 1). Confirm runs
        // a full new upload with a new timeout, and cancel just resets the UI.
        SyncDataDialogHelper.getInstance().showDialog(activity.baseActivity, title, sure, discZ, type == 0, new SyncDataDialogHelper.ConfirmCallback() {

            @Override
            public void onConfirm() {
                activity.startBlackboxUpload();
            }

            @Override
            public void onCancel() {
                resetSyncUi(activity);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blackbox_upload);
        // The version extras are read under the keys as spelled here; a missing extra leaves the
        // field null, which the emptiness checks below handle.
        if (getIntent() != null) {
            // 底层返回服务器的最大版本
            onlineFirmwareVersion = getIntent().getStringExtra("firmvare_online_version");
            // 当前版本
            currentFirmwareVersion = getIntent().getStringExtra("firmvare_current_version");

            Logger2.info("haizhi", "服务器最大版本是:" + onlineFirmwareVersion + " 当前版本是:" + currentFirmwareVersion);
        }

        setTitleMiddle(R.string.segmented_sync);
        hideNewSession();
        selectView = findViewById(R.id.view_select);
        versionInfoText = findViewById(R.id.tv_version_info);
        versionPointView = findViewById(R.id.view_point);
        syncView = findViewById(R.id.view_sync);
        syncButton = findViewById(R.id.btn_sync);
        updateFirmwareButton = findViewById(R.id.btn_update_firmware);
        retrieveButton = findViewById(R.id.btn_upload_retrieve);
        syncButton.setOnClickListener(SegmentationsSyncActivity.this);
        updateFirmwareButton.setOnClickListener(SegmentationsSyncActivity.this);
        retrieveButton.setOnClickListener(SegmentationsSyncActivity.this);
        syncMessageTip = findViewById(R.id.tv_sync_message_tip);
        syncMessageNoteTip = findViewById(R.id.tv_sync_message_note_tip);
        progressBar = findViewById(R.id.system_Progressbar);
        // Replaces the progress bar's drawable with the app's progressbar_mini resource.
        progressBar.setProgressDrawable(baseActivity.getResources().getDrawable(R.drawable.progressbar_mini));

        // With either version missing, the text is always hidden. The dot shows only when current
        // is known and isNewerVersion("V11.96", current) returns true.
        if (DeviceUtils.isEmpty(onlineFirmwareVersion) || DeviceUtils.isEmpty(currentFirmwareVersion)) {
            if (DeviceUtils.isEmpty(currentFirmwareVersion) == false) {
                if (StringUtils.isNewerVersion("V11.96", currentFirmwareVersion)) {
                    versionInfoText.setVisibility(View.GONE);
                    versionPointView.setVisibility(View.VISIBLE);
                } else {
                    versionInfoText.setVisibility(View.GONE);
                    versionPointView.setVisibility(View.GONE);
                }
            } else {
                versionInfoText.setVisibility(View.GONE);
                versionPointView.setVisibility(View.GONE);
            }
        } else {
            // With both versions known and isNewerVersion true, the text shows the current and
            // latest versions separated by spaces, and the dot appears. Otherwise both are hidden.
            if (StringUtils.isNewerVersion(onlineFirmwareVersion, currentFirmwareVersion)) {
                // 最新版本可以更新
                String currentVersion = getString(R.string.cur_version_txt) + ":" + currentFirmwareVersion + "      " + getString(R.string.lanvoria_upgrade_late_version) + ":" + onlineFirmwareVersion;
                versionInfoText.setText(currentVersion);
                versionPointView.setVisibility(View.VISIBLE);
            } else {
                versionInfoText.setVisibility(View.GONE);
                versionPointView.setVisibility(View.GONE);
            }
        }
        lastActivityClass = HistoryDataActivity.class;
        hideNewSession();
        setLanvoriaLeftButtonVisible(false);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; every other key goes straight to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (syncInProgress) {
                // During a sync, the back press is always consumed. isFastClick decides whether
                // the toast is skipped for a repeat press within its 2 000 ms window.
                if (DeviceUtils.isFastClick(2000L, 9241))
                    return true;
                ToastUtils.showShort(baseActivity, R.string.connector_reset_processing_tips);
                return true;
            } else {
                // When not syncing, the reconnect callback is cleared before the default back
                // handling closes the screen.
                SyncDataDialogHelper.getInstance().resultCallback = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Installed on every resume, so the helper's reconnect results reach this activity again
        // after another screen has held or cleared the callback.
        SyncDataDialogHelper.getInstance().resultCallback = connectionListener;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
