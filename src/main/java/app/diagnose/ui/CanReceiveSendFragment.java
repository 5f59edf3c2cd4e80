/*
 * Drives a screen for sending CAN frames and listening for them through controller. Hex and
 * decimal input fields are checked, then packed into byte commands that are sent under the string
 * from Integer.toHexString(0x82). Device replies arrive in onBytes and advance a small state
 * machine held in sendState and its flags. A send or a listen starts from onClick, and each later
 * 0x01 reply decides whether to go on, switch to listening, stop or exit, so stop and exit
 * requests only take effect on the next reply. Frames that are sent or received are appended to
 * receiveAdapter. A table of editable frames in sendDataContainer can be reordered, deleted, sent
 * as one batch, saved or loaded.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.can.CanConfig;
import app.click.CanFrameAdapter;
import app.click.CheckChangeListener;
import app.click.ScrollRunnable;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.MainEngineSendDataContainer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import logging.Logger2;
import app.util5.PathUtils;
import app.date.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Uses the mContext, mContentView and controller members of DiagnoseBaseFragment throughout.
 * onActivityCreated must run before any click or reply, because it creates sendQueue,
 * receiveAdapter and communicateIo, which the other methods dereference.
 */
public class CanReceiveSendFragment extends DiagnoseBaseFragment {

    /**
     * collectSendFrame replaces this with a new object on every call, so a frame already added to
     * the table is not changed by later edits of the input fields.
     */
    public CanConfig currentFrame;//记录当前操作的帧，用于单帧发送，添加到列表，保存到列表
    /**
     * Its frames list backs dataListView. onBytes appends to it and the clear button empties it,
     * and each change is followed by notifyDataSetChanged.
     */
    public CanFrameAdapter receiveAdapter;//接收数据记录
    public ListView dataListView;//数据列表
    public Button sendButton;
    public Button sendTableButton;
    public Button addToTableButton;
    public Button listenerButton;//监听
    public Button upScrollButton;//向上滚动
    public Button downScrollButton;//向下滚动
    public Button deleteButton;//删除
    public Button loadTableButton;//加载表格
    public Button saveTableButton;//保存表格
    public Button clearDataButton;//清空数据
    public Button saveDataButton;//保存数据
    public CheckBox communicateIoBox;//通信IO选择
    public CheckBox baudRateBox;//波特率选择
    public CheckBox allCheckBox;//全选
    public EditText sendIdInput;//发送CAN ID
    //发送数据
    public EditText sendDataInput1;
    public EditText sendDataInput2;
    public EditText sendDataInput3;
    public EditText sendDataInput4;
    public EditText sendDataInput5;
    public EditText sendDataInput6;
    public EditText sendDataInput7;
    public EditText sendDataInput8;
    /**
     * Holds the eight data inputs in order. collectSendFrame reads them in this order, and the
     * type 0 focus listener fills the ones before the focused input.
     */
    public EditText[] sendDataInputs;
    public EditText receiveIdLeftInput;//接收CAN ID Left
    public EditText receiveIdRightInput;//接收CAN ID right
    public EditText receiveCountInput;//接收次数
    public EditText frameInput;//指定帧
    public MainEngineSendDataContainer sendDataContainer;//表格数据容器

    /**
     * Two pin numbers from pinPairs, written as bytes 4 and 5 of both the listen command and the
     * batch command. The same array is shared by reference with every frame given it through
     * setIo.
     */
    public byte[] communicateIo;
    /**
     * One code from baudRateCodes, written as byte 6 of the listen command and the batch command.
     */
    public byte baudRate;
    public long sendCanId;
    /**
     * These two change only when parseReceiveIdRange succeeds, so a failed check leaves the
     * previous range in place.
     */
    public long receiveLowCanId;
    public long receiveHighCanId;
    /**
     * Reused list that is cleared before each send. sendFrameBatch numbers its frames by their
     * position in it.
     */
    public ArrayList<CanConfig> sendQueue;
    /**
     * Both folders sit under PathUtils.getRootDir() and are set in onActivityCreated. The load
     * button lists the file names in the table folder.
     */
    public String tableDirPath;
    public String recordDirPath;

    /**
     * Becomes 1 after a single or batch send and 2 in startListening. It returns to 0 only in
     * onBytes: after a failed send, an exit while sending, or a confirmed stop of listening.
     */
    public int sendState; // 0 idle | 1 sending | 2 listening
    /**
     * Set when the user confirms the stop dialog during a send, so the next 0x01 reply calls
     * startListening instead of asking to continue. Cleared when a new send starts or the dialog
     * is cancelled.
     */
    public boolean listenPending;
    public boolean stopListenRequested; // user asked to stop listening – send 0x04 on the next reply
    public boolean stopListenConfirmed; // stop command sent – waiting for the next reply
    public boolean exitRequested; // user pressed Back while sending – stop after the next reply
    /**
     * Keeps the stop-sending dialog's callbacks alive after the click. Confirming reads sendState
     * at that moment.
     */
    public DialogHelper stopSendCallback;

    /**
     * Option k maps to pinPairs[2k] and pinPairs[2k+1]. For example "6-14" is index 2 and maps to
     * pinPairs[4] and pinPairs[5], which are 6 and 14.
     */
    public final String[] pinPairOptions = {"1-9", "3-11", "6-14", "12-15"};
    public final byte[] pinPairs = {1,9,3,11,6,14,12,15};
    /**
     * Matched to baudRateCodes by index. The codes are not in ascending order (100K is 0x09, 62.5K
     * is 0x06), so look them up by position, not by value.
     */
    public final String[] baudRateOptions = {"1M", "800K", "500K", "250K", "125K", "100K", "96K", "62.5K", "50K", "25K"};
    public final byte[] baudRateCodes = {0x01, 0x02, 0x03, 0x04, 0x05, 0x09, 0x0a, 0x06, 0x07, 0x08};

    public static final int zero = 0x00;

    /**
     * Handles every button of the screen. The send, send-table and save-data buttons check
     * sendState first so only one send or listen runs at a time. Each case ends with break, so the
     * tracking call at the end runs for every click.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_send:
                if (sendState == 2) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_stop_listener);
                    break;
                }
                if (sendState == 1) {//正在发送中
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_in_sending);
                    break;
                }
                // collectSendFrame shows its own toast on failure. On success the queue holds
                // exactly the one new frame.
                if (collectSendFrame()) {//采集数据
                    sendQueue.clear();
                    sendQueue.add(currentFrame);
                    sendFrameBatch(sendQueue);
                    // The state is set after the command is built. listenPending is cleared so
                    // that a listen request left over from an earlier send cannot start listening
                    // on this send's first 0x01 reply.
                    sendState = 1;
                    listenPending = false;
                }
                break;
            // Adds the checked frame as a new editable row. The row view and the CanConfig in
            // dataList stay at the same index, which the move and delete buttons rely on.
            case R.id.bt_add_to_table: {//添加至列表数据
                if (collectSendFrame()) {
                    MainEngineSendDataContainer container = sendDataContainer;
                    CanConfig frame = currentFrame;
                    View itemView = LayoutInflater.from(container.context)
                            .inflate(R.layout.item_main_engine_receive_send_data, null);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            container.context.getResources()
                                    .getDimensionPixelSize(R.dimen.main_engine_receive_send_data_item_height)));
                    CheckBox itemBox = itemView.findViewById(R.id.cbox_item);
                    EditText canIdText = itemView.findViewById(R.id.tv_canID);
                    EditText countText = itemView.findViewById(R.id.tv_count);
                    EditText frameText = itemView.findViewById(R.id.tv_frame);
                    EditText[] dataTexts = {itemView.findViewById(R.id.tv_data01),
                            itemView.findViewById(R.id.tv_data02),
                            itemView.findViewById(R.id.tv_data03),
                            itemView.findViewById(R.id.tv_data04),
                            itemView.findViewById(R.id.tv_data05),
                            itemView.findViewById(R.id.tv_data06),
                            itemView.findViewById(R.id.tv_data07),
                            itemView.findViewById(R.id.tv_data08)};
                    itemBox.setVisibility(View.VISIBLE);
                    itemBox.setOnCheckedChangeListener(null);
                    // The CAN ID cell shows upper-case hex with no padding (0x7df shows as 7DF),
                    // while count and frame show decimal.
                    canIdText.setText(Long.toHexString(frame.getCanId()).toUpperCase());
                    countText.setText(String.valueOf(frame.getCount()));
                    frameText.setText(String.valueOf(frame.getFrame()));
                    container.bindEditText(countText, 3, frame, 0);
                    container.bindEditText(frameText, 4, frame, 0);
                    container.bindEditText(canIdText, 1, frame, 0);
                    byte[] sendData = frame.getSendData();
                    // There are always eight cells. Cells past the frame's data length are
                    // blanked, and each cell is still bound with its index 0 to 7.
                    for (int i = 0; i < 8; i++) {
                        if (i < sendData.length) {
                            String hex = ByteHexHelper.byteToHexString(sendData[i]);
                            if (hex.length() == 1) {
                                hex = d0_2.concat("0", hex);
                            }
                            dataTexts[i].setText(hex.toUpperCase());
                        } else {
                            dataTexts[i].setText("");
                        }
                        container.bindEditText(dataTexts[i], 0, frame, i);
                    }
                    itemBox.setOnCheckedChangeListener(new CheckChangeListener(frame));
                    // 复用已有的空白占位行
                    if (container.itemLayout.getChildCount() > container.dataList.size()) {
                        container.itemLayout.removeViewAt(container.dataList.size());
                        container.itemLayout.addView(itemView, container.dataList.size());
                    } else {
                        container.itemLayout.addView(itemView);
                    }
                    container.dataList.add(frame);
                    // Posted to the layout's queue so it runs after the view change above has been
                    // handled.
                    container.itemLayout.post(new ScrollRunnable(container));
                }
                break;
            }
            // Sends every checked row in table order as one batch. Unchecked rows are skipped and
            // keep their old settings.
            case R.id.bt_send_table: {//发送当前列表数据
                if (sendState == 2) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_stop_listener);
                    break;
                }
                if (sendState == 1) {//正在发送中
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_in_sending);
                    break;
                }
                List<CanConfig> dataList = sendDataContainer.getDataList();
                boolean canSend = true;
                sendQueue.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    CanConfig frame = dataList.get(i);
                    if (!frame.isChecked()) {
                        continue;
                    }
                    // Each checked frame takes the screen's current IO, baud rate and receive
                    // range, overwriting what it held before.
                    frame.setIo(communicateIo);
                    frame.setBaudRate(baudRate);
                    // The range is re-checked for each frame. The first failure stops the loop and
                    // cancels the whole send, and parseReceiveIdRange shows the toast.
                    if (parseReceiveIdRange()) {
                        frame.setHighReceiveCanId(receiveHighCanId);
                        frame.setLowReceiveCanId(receiveLowCanId);
                        sendQueue.add(frame);
                    } else {
                        canSend = false;
                        break;
                    }
                }
                // Reached with an empty queue when no row is checked or the table is empty.
                if (canSend && sendQueue.size() <= 0) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_selec_one_to_send);
                    canSend = false;
                }
                if (canSend) {
                    sendFrameBatch(sendQueue);
                    sendState = 1;
                    listenPending = false;
                }
                break;
            }
            // Toggles listening. While sending it asks first; while listening it only flags a
            // stop, which onBytes finishes on the next reply; when idle it starts at once.
            case R.id.bt_listener:
                if (sendState == 1) {//正在发送中
                    stopSendCallback = new DialogHelper() {
                        @Override
                        public final void onConfirm() {
                            // If the send has already ended, listening starts now. Otherwise the
                            // next 0x01 reply in onBytes sees listenPending and starts it.
                            listenPending = true;
                            if (sendState == 0) {
                                startListening();
                            }
                        }

                        @Override
                        public final void onCancel() {
                            listenPending = false;
                        }
                    };
                    stopSendCallback.showSimpleDialog(mContext, R.string.common_title_tips, R.string.can_receive_send_tips_stop_sending, false);
                    break;
                }
                if (sendState == 2) {
                    // 正在监听：标记停止请求，等设备下一次回复后再处理
                    stopListenRequested = true;
                    // The loading dialog stays until onBytes sees the reply that follows the stop
                    // command and dismisses it.
                    if (!LoadingDialog.isLoadingShowing()) {
                        LoadingDialog.showLoadingDialog(mContext, getString(R.string.waiting), true);
                    }
                    break;
                }
                // 空闲：直接开始监听
                startListening();
                break;
            case R.id.bt_up_scoll://向上
            case R.id.bt_down_scoll: {//向下
                MainEngineSendDataContainer container = sendDataContainer;
                // 1 moves the checked row down, 2 moves it up.
                int direction = view.getId() == R.id.bt_down_scoll ? 1 : 2;
                int checkedCount = 0;
                // Checked boxes are counted on the row views, placeholders included. The row to
                // move is then found in dataList through isChecked, so the view state and the data
                // state must agree.
                for (int i = 0; i < container.itemLayout.getChildCount(); i++) {
                    CompoundButton button = container.itemLayout.getChildAt(i).findViewById(R.id.cbox_item);
                    if (button != null && button.isChecked()) {
                        checkedCount++;
                    }
                }
                // -1 已移动 | 0 未选择 | 1 选择多于一条 | 2 已在最后 | 3 已在最前
                int result = -1;
                if (checkedCount > 1) {
                    result = 1;
                } else if (checkedCount != 0) {
                    // Only the first checked frame moves, and only by one place. The list items
                    // and the row views are swapped together so index i names the same frame in
                    // both. Example: in a list of 4, moving index 2 down swaps items 2 and 3;
                    // moving index 3 down gives result 2 and changes nothing.
                    for (int i = 0; i < container.dataList.size(); i++) {
                        if (container.dataList.get(i).isChecked()) {
                            int target;
                            if (direction == 1) {
                                if (i == container.dataList.size() - 1) {
                                    result = 2;
                                    break;
                                }
                                target = i + 1;
                            } else {
                                if (i == 0) {
                                    result = 3;
                                    break;
                                }
                                target = i - 1;
                            }
                            Collections.swap(container.dataList, i, target);
                            View childAt = container.itemLayout.getChildAt(i);
                            container.itemLayout.removeViewAt(i);
                            container.itemLayout.addView(childAt, target);
                            break;
                        }
                    }
                } else {
                    result = 0;
                }
                // Result -1 means the move was done and no toast is shown.
                if (result == 0) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_select_a_data);
                } else if (result == 1) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_select_a_data_once);
                } else if (result == 2) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_not_down);
                } else if (result == 3) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_not_up);
                }
                break;
            }
            // Removes every checked row and its frame, then tops the table up to three placeholder
            // rows. The toast reports success only when at least one row was checked.
            case R.id.bt_delete: {//删除
                MainEngineSendDataContainer container = sendDataContainer;
                ArrayList<View> checkedViews = new ArrayList<>();
                for (int i = 0; i < container.itemLayout.getChildCount(); i++) {
                    CompoundButton button = container.itemLayout.getChildAt(i).findViewById(R.id.cbox_item);
                    if (button != null && button.isChecked()) {
                        checkedViews.add(container.itemLayout.getChildAt(i));
                    }
                }
                boolean isDeleteSuccess = false;
                if (checkedViews.size() > 0) {
                    for (int i = 0; i < checkedViews.size(); i++) {
                        container.itemLayout.removeView(checkedViews.get(i));
                    }
                    // Frames are removed through the iterator so the list can shrink during the
                    // walk without skipping items.
                    Iterator<CanConfig> iterator = container.dataList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isChecked()) {
                            iterator.remove();
                        }
                    }
                    // 不足三行时补充空白占位行
                    if (container.itemLayout.getChildCount() < 3) {
                        int missing = 3 - container.itemLayout.getChildCount();
                        for (int j = 0; j < missing; j++) {
                            View itemView = LayoutInflater.from(container.context)
                                    .inflate(R.layout.item_main_engine_receive_send_data, null);
                            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    container.context.getResources()
                                            .getDimensionPixelSize(R.dimen.main_engine_receive_send_data_item_height)));
                            CheckBox itemBox = itemView.findViewById(R.id.cbox_item);
                            EditText canIdText = itemView.findViewById(R.id.tv_canID);
                            EditText countText = itemView.findViewById(R.id.tv_count);
                            EditText frameText = itemView.findViewById(R.id.tv_frame);
                            EditText[] dataTexts = {itemView.findViewById(R.id.tv_data01),
                                    itemView.findViewById(R.id.tv_data02),
                                    itemView.findViewById(R.id.tv_data03),
                                    itemView.findViewById(R.id.tv_data04),
                                    itemView.findViewById(R.id.tv_data05),
                                    itemView.findViewById(R.id.tv_data06),
                                    itemView.findViewById(R.id.tv_data07),
                                    itemView.findViewById(R.id.tv_data08)};
                            // Placeholders are bound to no frame, their checkbox is hidden and
                            // every field is disabled, so they cannot be selected or edited.
                            itemBox.setVisibility(View.GONE);
                            itemBox.setOnCheckedChangeListener(null);
                            canIdText.setText("");
                            countText.setText("");
                            frameText.setText("");
                            canIdText.setEnabled(false);
                            countText.setEnabled(false);
                            frameText.setEnabled(false);
                            for (int k = 0; k < 8; k++) {
                                dataTexts[k].setText("");
                                dataTexts[k].setEnabled(false);
                            }
                            container.itemLayout.addView(itemView);
                        }
                    }
                    isDeleteSuccess = true;
                }
                NToast.shortToast(mContext, isDeleteSuccess ? R.string.can_receive_send_tips_delete_sucessed :R.string.can_receive_send_tips_delete_once);
                break;
            }
            // Lists the names of the entries in the table folder. When the folder does not exist,
            // the dialog gets an empty list.
            case R.id.bt_load_table: {//加载
                ArrayList<String> loadFileList = new ArrayList<>();
                File dir = new File(tableDirPath);
                if (dir.exists()) {
                    for (File file : dir.listFiles()) {
                        loadFileList.add(file.getName());
                    }
                }

                SendDataFileLoader fileLoader =  new SendDataFileLoader(this, mContext, getString(R.string.can_receive_send_tips_select_table_files));
                fileLoader.showFiles(loadFileList);
                break;
            }
            // Needs at least one row. The whole table, checked or not, is serialised by
            // intListToByte and handed to FileSaveTask.
            case R.id.bt_save_table: {//保存列表
                if (sendDataContainer.getDataList().size() == 0) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_add_first);
                    break;
                }
                String hexString = intListToByte(sendDataContainer.getDataList());
                FileSaveTask save = new FileSaveTask(this,mContext, hexString);
                save.setTitleText(getString(R.string.can_receive_send_sava_table_title));
                String timeStr = DateFormatter.format("yyyy-MM-dd HH:mm:ss");
                // The name field is filled with a suggested name and fully selected, so typing
                // replaces it.
                save.inputField.setText( b0_2.builderOf("SaveList_").append(timeStr).toString());
                save.inputField.selectAll();
                getString(R.string.can_receive_send_tips_input_file_name);
                save.setCancelable(true);
                break;
            }
            // Clears only the received-frames list; the send table is untouched.
            case R.id.bt_clear_data://清空数据
                receiveAdapter.frames.clear();
                receiveAdapter.notifyDataSetChanged();
                break;
            // Requires at least one received frame and sendState 0. The file name field is
            // prefilled and selected, as for the table.
            case R.id.bt_save_data: {//保存数据
                if (receiveAdapter.frames.size() == 0) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_no_data_save);
                    break;
                }
                if (sendState == 2) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_stop_listener);
                    break;
                }
                if (sendState == 1) {
                    NToast.shortToast(mContext, R.string.can_receive_send_tips_stop_send);
                    break;
                }
                CanLogSaver logSaver = new CanLogSaver(this, mContext);
                String timeStr2 = DateFormatter.format("yyyy-MM-dd HH:mm:ss");
                logSaver.inputField.setText( b0_2.builderOf("SaveData_").append(timeStr2).toString());
                logSaver.inputField.selectAll();
                logSaver.setTitleText(getString(R.string.can_receive_send_sava_data_title));
                getString(R.string.can_receive_send_tips_input_file_name);
                logSaver.setCancelable(true);
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns false and sends nothing when the receive range is invalid. Otherwise it sends the
     * listen command, sets sendState to 2 and resets both stop flags, so a stop request left from
     * an earlier session cannot end the new one.
     */
    public final boolean startListening() {
        // 启动监听：00 00 0C 12 + IO(2) + 波特率 + 接收id-low(4) + 接收id-high(4)
        byte[] data = new byte[85-70];
        data[0] = 0x00;
        data[1] = 0x00;
        data[2] = 0x0C;
        data[3] = 0x12;
        data[4] = communicateIo[0];
        data[5] = communicateIo[1];
        data[6] = baudRate;
        if (parseReceiveIdRange() == false) {
            return false;
        }
        // IDs are written big-endian. A low ID of 0x700 becomes 00 00 07 00 at bytes 7 to 10.
        System.arraycopy(longToFourBytes(receiveLowCanId), 0, data, 7, 4);
        System.arraycopy(longToFourBytes(receiveHighCanId), 0, data, 11, 4);
        if (controller !=null) {
            controller.sendBytes(Integer.toHexString(0x82), data);
        }
        sendState = 2;
        stopListenRequested = false;
        stopListenConfirmed = false;
        // The button now shows the stop label; onBytes restores the listen label after the stop is
        // confirmed.
        listenerButton.setText(R.string.can_receive_send_bt_stop_listener);
        return true;
    }


    //停止接收/发送
    public final void sendStopCommand() {
        if (controller !=null) {
            controller.sendBytes(Integer.toHexString(0x82), new byte[]{0x00,0x00,0x01,0x00});
        }
    }

    //停止接收
    public final void sendResetCommand() {
        byte[] data = new byte[]{0x00,0x00,0x01,0x00};
        if (controller !=null) {
            controller.sendBytes(Integer.toHexString(0x82), data);
        }
    }

    /**
     * Handles each device reply by its first byte. 0x01 drives the send and listen state machine,
     * 0x02 and 0x03 each carry one frame to show, and any other value is ignored. An empty array
     * throws on bytes[0], which is read outside any try.
     */
    @Override
    public final void onBytes(byte[] bytes) {
        Logger2.log("HZS", b0_2.builderOf("updateMainEngineReceiveSendData data=").append(ByteHexHelper.bytesToHexString(bytes)).toString());
        CanConfig canFrame = new CanConfig();
        switch (Integer.parseInt(ByteHexHelper.byteToHexString(bytes[0]), 16)) {
            case 0x01://等待后续发送
                // While sending, each 0x01 reply gets one answer: stop for a pending exit, start
                // listening if the user confirmed it, or 00 00 01 02 to go on. An exit wins over a
                // pending listen request.
                if (sendState == 1) {
                    if (exitRequested) {
                        exitRequested = false;
                        sendState = 0;
                        LoadingDialog.dismissCurrent(mContext);
                        sendStopCommand();
                    } else if (listenPending) {
                        startListening();
                    } else {
                        byte[] bytes1= new byte[]{0x00,0x00,0x01,0x02};
                        if (controller !=null) {
                            controller.sendBytes(Integer.toHexString(0x82), bytes1);
                        }
                    }
                } else if (sendState == 2) {
                    if (stopListenRequested) {
                        stopListenConfirmed = true;
                        stopListenRequested = false;
                        byte[] data2 = new byte[]{0x00, 0x00, 0x01, 0x04};
                        if (controller != null) {
                            controller.sendBytes(Integer.toHexString(0x82), data2);
                        }
                    } else if (stopListenConfirmed) {
                        LoadingDialog.dismissCurrent(mContext);
                        sendState = 0;
                        listenerButton.setText(R.string.can_receive_send_bt_listener);
                    } else {
                        byte[] data1 = new byte[]{0x00, 0x00, 0x01, 0x03};
                        if (controller != null) {
                            controller.sendBytes(Integer.toHexString(0x82), data1);
                        }
                    }
                }
                break;
            // Layout: bytes 1-2 are the result code, 3-6 the CAN ID, 7-8 the data length, then the
            // data. Example: 02 00 01 00 00 07 DF 00 02 AA BB gives code 1, a sent frame with ID
            // 0x7DF and data AA BB.
            case 0x02:
                try {
                    String sendResultCode = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, 1, 3));
                    // Code 0xFFFF ends the send: the state returns to idle, 00 00 01 01 is sent
                    // and no frame is recorded. The return skips the reset sent at the end of the
                    // normal path.
                    if (Integer.parseInt(sendResultCode, 16) == 65535) {
                        // Send failed; reset state.
                        sendState = 0;
                        byte[] data = new byte[]{0x00,0x00,0x01,0x01};
                        if (controller !=null) {
                            controller.sendBytes(Integer.toHexString(0x82), data);
                        }
                        return;
                    }
                    String receiveCanIdHex = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, 3, 7));
                    String receiveLenAndData = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, 7, 9));
                    int receiveLen = Integer.valueOf(receiveLenAndData, 16);
                    // copyOfRange pads with zero bytes when the reply is shorter than 9 + length.
                    // It throws only when the array ends before a field's start offset, and the
                    // catch turns that into a reset.
                    byte[] receiveData = Arrays.copyOfRange(bytes, 9, 9 + receiveLen);
                    // Any non-zero code other than 0xFFFF marks the frame as sent by this side,
                    // and 0 marks it as received. The data goes into the matching field.
                    boolean isSend = Integer.parseInt(sendResultCode, 16) != 0;//0,代表是接收
                    if (isSend) {
                        canFrame.setSendData(receiveData);
                    } else {
                        canFrame.setReceiveData(receiveData);
                    }
                    canFrame.setReceiveData(isSend ? false : true);
                    canFrame.setCanId(Long.parseLong(receiveCanIdHex, 16));
                    receiveAdapter.frames.add(canFrame);
                    receiveAdapter.notifyDataSetChanged();
                    // Selecting position getCount() moves the list to its newest entry.
                    dataListView.setSelection(receiveAdapter.getCount());
                    sendResetCommand();
                } catch (Exception e) {
                    sendResetCommand();
                }
                break;
            // The layout differs from 0x02: the CAN ID is at bytes 9-12, the length at 13-14, and
            // the data starts at 15.
            case 0x03://接收数据
                try {
                    String receiveCanIdHex = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, 9, 13));
                    String receiveLenAndData = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, 13, 15));
                    int receiveLen = Integer.valueOf(receiveLenAndData, 16);
                    byte[] receiveData = Arrays.copyOfRange(bytes, 15, 15 + receiveLen);
                    String receiveDataHxString = ByteHexHelper.bytesToHexString(receiveData);
                    // Empty data and eight zero bytes are not listed, but the reset is still sent.
                    if (TextUtils.isEmpty(receiveDataHxString) || "0000000000000000".equals(receiveDataHxString)) {
                        sendResetCommand();
                        break;
                    } else {
                        canFrame.setReceiveData(receiveData);
                        canFrame.setReceiveData(true);
                        // The ID is parsed with Integer.parseInt, so an ID of 0x80000000 or above
                        // throws. It then ends in the catch's reset with no row added.
                        canFrame.setCanId(Integer.parseInt(receiveCanIdHex, 16));
                        receiveAdapter.frames.add(canFrame);
                        receiveAdapter.notifyDataSetChanged();
                        dataListView.setSelection(receiveAdapter.getCount());
                        sendResetCommand();
                    }
                } catch (Exception e) {
                    sendResetCommand();
                }
                break;
        }
    }

    /**
     * Checks the input fields in screen order and builds a new currentFrame from them, stopping at
     * the first failure with a toast. Returns true only when every field passed. currentFrame is
     * replaced before the later checks, so after a failure it may hold a partly filled frame.
     */
    public final boolean collectSendFrame() {
        boolean isCollectSuccess = true;
        //检测Can ID 最后存放byte进行发送
        if (sendIdInput.getError() != null || TextUtils.isEmpty(sendIdInput.getText())) {
            isCollectSuccess = false;
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_can_id);
        } else {
            // Hex text. The type 1 validator limits it to 8 digits, so it always fits in a long.
            sendCanId = Long.parseLong(sendIdInput.getText().toString(), 16);
        }

        if (isCollectSuccess == false) {
            return false;
        }

        currentFrame = new CanConfig();
        currentFrame.setCanId(sendCanId);
        currentFrame.setIo(communicateIo);
        currentFrame.setBaudRate(baudRate);

        //这里解析数据到bytes
        ArrayList<Byte> dataList = new ArrayList<>();
        // Only non-empty inputs without an error are used, and gaps close up. Example: inputs
        // "11", empty and "33" give the two bytes 11 33.
        for (int i = 0; i < sendDataInputs.length; i++) {
            if (sendDataInputs[i].getError() == null && !TextUtils.isEmpty(sendDataInputs[i].getText())) {
                // At most two hex digits, so the value is 0 to 255 and the cast keeps it as one
                // byte; FF becomes -1.
                dataList.add((byte)Integer.parseInt(sendDataInputs[i].getText().toString(), 16));
            }
        }
        if (dataList.size() == 0) {
            isCollectSuccess = false;
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_send_data);
            return false;
        }
        byte[] sendDatas = new byte[dataList.size()];
        for (int i = 0; i < sendDatas.length; i++) {
            sendDatas[i] = dataList.get(i);
        }
        currentFrame.setSendData(sendDatas);
        // Count is decimal text. The receive range is checked here, before count is parsed, so a
        // bad range also makes this method fail.
        if (receiveCountInput.getError() != null || TextUtils.isEmpty(receiveCountInput.getText())) {
            isCollectSuccess = false;
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_send_times);
            return false;
        } else {
            if (parseReceiveIdRange() == false) {
                return false;
            } else {
                currentFrame.setHighReceiveCanId(receiveHighCanId);
                currentFrame.setLowReceiveCanId(receiveLowCanId);
            }
            int count = Integer.parseInt(receiveCountInput.getText().toString());
            currentFrame.setCount(count);
        }
        // Frame is checked last. Unlike the earlier checks, its failure does not return at once;
        // it leaves the result false.
        if (frameInput.getError() != null || TextUtils.isEmpty(frameInput.getText())) {
            isCollectSuccess = false;
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_send_frame);
        } else {
            int frame = Integer.parseInt(frameInput.getText().toString());
            currentFrame.setFrame(frame);
        }
        return isCollectSuccess;
    }

    /**
     * Both receive ID inputs must be non-empty and error-free, and the start must not exceed the
     * end as hex numbers: 700 to 7FF passes, 7FF to 700 fails. A toast explains each failure, and
     * the two fields are written only on success.
     */
    public final boolean parseReceiveIdRange() {
        // 接收CANID起始须小于等于接收CANID终止
        boolean isValidate = receiveIdLeftInput.getError() == null && !TextUtils.isEmpty(receiveIdLeftInput.getText())
                && receiveIdRightInput.getError() == null && !TextUtils.isEmpty(receiveIdRightInput.getText());
        if (!isValidate) {
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_receive_can_id);
            return false;
        }
        long startCanId = Long.parseLong(receiveIdLeftInput.getText().toString(), 16);
        long endCanId = Long.parseLong(receiveIdRightInput.getText().toString(), 16);
        if (startCanId > endCanId) {
            NToast.shortToast(mContext, R.string.can_receive_send_tips_check_receive_can_id_range);
            return false;
        }
        receiveLowCanId = startCanId;
        receiveHighCanId = endCanId;
        return true;
    }

    /**
     * Packs all frames into one command. It starts with 00 and a two-byte length, then 14 bytes:
     * 0x11, IO, baud code, both receive IDs and the frame count. Each frame then adds an index,
     * CAN ID, data length, data, count and frame value: 11 bytes plus its data.
     */
    public final void sendFrameBatch(List<CanConfig> frames) {
        // 计算总数据长度，这样才能发送非固定长度的数据
        int dataLen = 2 + 12;
        for (int i = 0; i < frames.size(); i++) {
            dataLen += (frames.get(i).getSendData().length+11);
        }
        byte[] data = new byte[dataLen+3];
        data[0] = 0x00;
        // The length counts every byte after the first three, big-endian.
        data[1] =  (byte) (((dataLen)>>8)&0xFF);
        data[2] =  (byte)((dataLen)&0xFF);
        data[3] =  0x11;
        data[4] = communicateIo[0];
        data[5] = communicateIo[1];
        data[6] = baudRate;
        System.arraycopy(longToFourBytes(receiveLowCanId), 0, data, 7, 4);//接收id low
        System.arraycopy(longToFourBytes(receiveHighCanId), 0, data, 11, 4);//接收id high
        // parseInt of toHexString gives back the same number for these non-negative counts and
        // indexes.
        System.arraycopy(intToTwoBytes(Integer.parseInt(Integer.toHexString(frames.size()), 16)), 0, data, 15, 2);//帧数量
        int startPosition = 17;//写入接收id/数据的位置
        //往数据接口添加数据
        for (int i = 0; i < frames.size(); i++) {
            // Frames are numbered from 0 in queue order.
            System.arraycopy(intToTwoBytes(Integer.parseInt(Integer.toHexString(i), 16)), 0, data, startPosition, 2);//序号
            startPosition+=2;
            System.arraycopy(longToFourBytes(frames.get(i).getCanId()), 0, data, startPosition, 4);
            startPosition+=4;
            System.arraycopy(intToTwoBytes(Integer.parseInt(Integer.toHexString(frames.get(i).getSendData().length), 16)), 0, data, startPosition, 2);
            startPosition+=2;
            System.arraycopy(frames.get(i).getSendData(), 0, data, startPosition, frames.get(i).getSendData().length);
            startPosition+=frames.get(i).getSendData().length;
            // Count takes a single byte from ByteHexHelper.intToHexByte, while the frame value
            // takes two bytes.
            data[startPosition] = ByteHexHelper.intToHexByte(frames.get(i).getCount());
            startPosition+=1;
            System.arraycopy(intToTwoBytes(Integer.parseInt(ByteHexHelper.intToTwoHexString(frames.get(i).getFrame()), 16)), 0, data, startPosition, 2);//指定帧
            startPosition+=2;
        }

        if (controller !=null) {
            controller.sendBytes(Integer.toHexString(0x82), data);
        }}

    /**
     * Big-endian, keeping only the low 16 bits. 300 gives 01 2C, and 65536 gives 00 00.
     */
    public final byte[] intToTwoBytes(int num) {
        byte[] b = new byte[2];
        b[1] = (byte)(num & 0xff);
        b[0] = (byte)((num>> 8) & 0xff);
        return b;
    }
    /**
     * Keeps only the low 32 bits. 0x18DAF110 gives 18 DA F1 10.
     */
    public final byte[] longToFourBytes(long num) {//将long拆分为byte数组，高位在前
        byte[] b = new byte[4];
        b[3] = (byte)(num & 0xff);
        b[2] = (byte)((num >> 8) & 0xff);
        b[1] = (byte)((num >> 16) & 0xff);
        b[0] = (byte)((num >> 24) & 0xff);
        return b;
    }

    /**
     * Type 0 is a two-digit hex data byte, types 1 and 2 are eight-digit hex CAN IDs, and type 3
     * is a decimal count or frame number of up to three digits. Any other type returns before
     * touching the field. Each type adds a length filter, a watcher that sets or clears the
     * field's error, and a focus listener.
     */
    public final void bindInputValidator(EditText editText, int type) {
        View.OnFocusChangeListener focusChangeListener = null;
        switch (type) {
            case 0:
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editText.getText().toString();
                        String info = null;
                        if (text.length() > 2) {
                            info = getString(R.string.can_receive_send_tips_hex_range);
                        } else if (!text.matches("^[A-Fa-f0-9]+$")) {
                            info = getString(R.string.can_receive_send_tips_check_hex);
                        }
                        editText.setError(info);
                    }
                });
                focusChangeListener = new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Focusing a data input fills every earlier empty input with 00 and stops
                        // at the focused one. Example: focusing input 4 after typing only input 1
                        // sets inputs 2 and 3 to 00.
                        if (hasFocus) {
                            // 获得焦点的时候去检查之前的没输入的输入框填充为00
                            for (int i = 0; i < sendDataInputs.length; i++) {
                                if (editText == sendDataInputs[i]) {
                                    return;
                                }
                                if (TextUtils.isEmpty(sendDataInputs[i].getText())) {
                                    sendDataInputs[i].setText("00");
                                }
                            }
                        } else {
                            String text = editText.getText().toString();
                            // Invalid text becomes 00 when focus leaves, while the ID fields are
                            // emptied instead.
                            if (editText.getError() != null) {
                                editText.setText("00");
                                editText.setError(null);
                            } else {
                                // Valid non-empty text is written back in upper case, with a
                                // one-character entry handled in its own branch. Empty text is
                                // left empty.
                                if (!TextUtils.isEmpty(text)) {
                                    if (text.length() == 1) {
                                        text = b0_2.builderOf("0").append(text.toUpperCase()).toString();
                                    } else {
                                        text = text.toUpperCase();
                                    }
                                    editText.setText(text);
                                }
                            }
                        }
                    }
                };
                break;
            case 1:
            case 2:
                // Eight hex digits allow IDs up to FFFFFFFF. HexPadFocusListener empties the field
                // if it still shows an error when focus leaves.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editText.getText().toString();
                        String info = null;
                        if (text.length() > 8) {
                            info = getString(R.string.can_receive_send_tips_check_hex_eight);
                        } else if (!text.matches("^[A-Fa-f0-9]+$")) {
                            info = getString(R.string.can_receive_send_tips_check_hex);
                        }
                        editText.setError(info);
                    }
                });
                focusChangeListener = new HexPadFocusListener(editText);
                break;
            case 3:
                // Decimal digits only, up to three. On focus loss, ClearErrorFocusListener empties
                // the field if it shows an error.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) { }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editText.getText().toString();
                        String info = null;
                        if (text.length() > 8) {

                            info = getString(R.string.can_receive_send_tips_check_three_number);
                        } else if (!text.matches("[0-9]+")) {
                            info = getString(R.string.can_receive_send_tips_check_number);
                        }
                        editText.setError(info);
                    }
                });
                focusChangeListener = new ClearErrorFocusListener(editText);
                break;
            default:
                return;
        }
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Serialises the table for saving: a two-byte frame count, then for each frame the CAN ID (4),
     * data length (2), data, count (1) and frame (2). That is 9 bytes plus the data, with no index
     * or header. One frame of 3 data bytes gives 2 + 12 = 14 bytes, which
     * ByteHexHelper.bytesToHexString turns into the returned string.
     */
    private String intListToByte(List<CanConfig> list) {

        int dataLen = 2;
        for (int i = 0; i < list.size(); i++) {
            dataLen += (list.get(i).getSendData().length+9);
        }
        byte[] deta = new byte[dataLen];
        System.arraycopy(intToTwoBytes(Integer.parseInt(Integer.toHexString(list.size()), 16)), 0, deta, 0, 2);//帧数量
        int startP = 2;
        for (int i = 0; i < list.size(); i++) {
            System.arraycopy(longToFourBytes(list.get(i).getCanId()), 0, deta, startP, 4);
            startP+=4;
            System.arraycopy(intToTwoBytes(Integer.parseInt(Integer.toHexString(list.get(i).getSendData().length), 16)), 0, deta, startP, 2);
            startP+=2;
            System.arraycopy(list.get(i).getSendData(), 0, deta, startP, list.get(i).getSendData().length);
            startP+=list.get(i).getSendData().length;
            deta[startP] = ByteHexHelper.intToHexByte(list.get(i).getCount());
            startP+=1;
            System.arraycopy(intToTwoBytes(Integer.parseInt(ByteHexHelper.intToTwoHexString(list.get(i).getFrame()), 16)), 0, deta, startP, 2);//指定帧
            startP+=2;
        }

        return ByteHexHelper.bytesToHexString(deta);
    }

    /**
     * Sets defaults, finds the views, wires buttons and validators, and registers this fragment as
     * the controller's data listener so replies reach onBytes.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentFrame = new CanConfig();
        // These defaults match pinPairs 6 and 14 (option "6-14") and baud code 0x03 (option
        // "500K").
        communicateIo = new byte[]{0x06,0x0e};
        baudRate = 0x03;
        currentFrame.setBaudRate(baudRate);
        currentFrame.setIo(communicateIo);
        sendQueue = new ArrayList<>();
        tableDirPath = PathUtils.getRootDir() + "/CanSendTable";
        recordDirPath = PathUtils.getRootDir() + "/CanSendRecord";
        if (controller !=null) {
            controller.setDataStreamListener(this);
        }
        exitRequested = false;
        setTitle(R.string.can_receive_send_title);
        dataListView = mContentView.findViewById(R.id.lv_receive_data_table);
        sendDataContainer = mContentView.findViewById(R.id.main_engine_send_data_container);
        communicateIoBox = mContentView.findViewById(R.id.cb_communicate_io);
        baudRateBox = mContentView.findViewById(R.id.cb_baud_rate);
        allCheckBox = mContentView.findViewById(R.id.cbox_item_all);
        receiveIdLeftInput = mContentView.findViewById(R.id.et_receive_id_left);
        receiveIdRightInput = mContentView.findViewById(R.id.et_receive_id_right);
        receiveCountInput = mContentView.findViewById(R.id.et_receive_count);
        frameInput = mContentView.findViewById(R.id.et_frame);
        sendButton = mContentView.findViewById(R.id.bt_send);
        sendTableButton = mContentView.findViewById(R.id.bt_send_table);
        addToTableButton = mContentView.findViewById(R.id.bt_add_to_table);
        listenerButton = mContentView.findViewById(R.id.bt_listener);
        upScrollButton = mContentView.findViewById(R.id.bt_up_scoll);
        downScrollButton = mContentView.findViewById(R.id.bt_down_scoll);
        deleteButton = mContentView.findViewById(R.id.bt_delete);
        loadTableButton = mContentView.findViewById(R.id.bt_load_table);
        saveTableButton = mContentView.findViewById(R.id.bt_save_table);
        clearDataButton = mContentView.findViewById(R.id.bt_clear_data);
        saveDataButton = mContentView.findViewById(R.id.bt_save_data);

        sendButton.setOnClickListener(this);
        sendTableButton.setOnClickListener(this);
        addToTableButton.setOnClickListener(this);
        listenerButton.setOnClickListener(this);
        upScrollButton.setOnClickListener(this);
        downScrollButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        loadTableButton.setOnClickListener(this);
        saveTableButton.setOnClickListener(this);
        clearDataButton.setOnClickListener(this);
        saveDataButton.setOnClickListener(this);

        sendIdInput = mContentView.findViewById(R.id.et_send_id);
        sendDataInput1 = mContentView.findViewById(R.id.et_send_data_1);
        sendDataInput2 = mContentView.findViewById(R.id.et_send_data_2);
        sendDataInput3 = mContentView.findViewById(R.id.et_send_data_3);
        sendDataInput4 = mContentView.findViewById(R.id.et_send_data_4);
        sendDataInput5 = mContentView.findViewById(R.id.et_send_data_5);
        sendDataInput6 = mContentView.findViewById(R.id.et_send_data_6);
        sendDataInput7 = mContentView.findViewById(R.id.et_send_data_7);
        sendDataInput8 = mContentView.findViewById(R.id.et_send_data_8);
        sendDataInputs = new EditText[]{sendDataInput1, sendDataInput2, sendDataInput3, sendDataInput4, sendDataInput5, sendDataInput6, sendDataInput7, sendDataInput8};
        // Input types: 0 for the eight data bytes, 1 for the send ID, 2 for both receive IDs, 3
        // for count and frame.
        bindInputValidator(sendDataInput1, 0);
        bindInputValidator(sendDataInput2, 0);
        bindInputValidator(sendDataInput3, 0);
        bindInputValidator(sendDataInput4, 0);
        bindInputValidator(sendDataInput5, 0);
        bindInputValidator(sendDataInput6, 0);
        bindInputValidator(sendDataInput7, 0);
        bindInputValidator(sendDataInput8, 0);
        bindInputValidator(sendIdInput, 1);
        bindInputValidator(receiveIdLeftInput, 2);
        bindInputValidator(receiveIdRightInput, 2);
        bindInputValidator(receiveCountInput, 3);
        bindInputValidator(frameInput, 3);

        receiveAdapter = new CanFrameAdapter(this.getActivity(), new ArrayList<>());
        dataListView.setAdapter(receiveAdapter);

        // The IO and baud boxes get click listeners and the select-all box gets a check listener,
        // each given this fragment.
        communicateIoBox.setOnClickListener(new IoSelectClickListener(this));
        baudRateBox.setOnClickListener(new ActionClickListener(this));
        allCheckBox.setOnCheckedChangeListener(new SelectAllListener(this));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_engine_receive_send_data,
                container, false);
    }

    /**
     * Shows a SpinnerPopup of the options under valView at the same width. SpinnerItemListener
     * receives the fragment, the view and the options.
     */
    public static void showSelectPopup(CanReceiveSendFragment fragment, String[] options, View valView) {
        SpinnerPopup popup = new SpinnerPopup(fragment.mContext);
        popup.listWidth = valView.getWidth();
        List<String> list = Arrays.asList(options);
        popup.itemClickListener = new SpinnerItemListener(fragment, valView, options);
        popup.show(valView, list);
    }

    /**
     * Returns true for every key. Back while listening only warns. Back while sending sets
     * exitRequested and shows a loading dialog, and the next 0x01 reply stops the send. Back when
     * idle sends the stop command.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sendState == 2) {
                NToast.shortToast(mContext, R.string.can_receive_send_tips_stop_listener);
            } else if (sendState == 1) {
                exitRequested = true;
                if (!LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.showLoadingDialog(mContext, getString(R.string.waiting), true);
                }
            } else {
                // 空闲状态发送停止命令
                sendStopCommand();
            }
        }
        return true;
    }

}
