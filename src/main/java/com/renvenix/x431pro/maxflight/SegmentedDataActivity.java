/*
 * Shows the cached data stream history for the current vehicle as one expandable group and lets
 * the user clear the data stored on the device. onCreate wraps each cached list in a
 * HistoryDataItem with made-up consecutive times, sorts the items, and shows a clear prompt
 * straight away. Tapping a child puts its data list into DataStreamCache.dataStreams before
 * opening the stream selection screen. Clearing checks the connection when the prompt opens and
 * again on confirm, then sends two commands over the shared socket.
 */
package com.renvenix.x431pro.maxflight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;

import cache.DataStreamCache;
import app.device2.AppCleaner;
import device.DeviceUtils;
import app.dataselect.TimeComparator;
import datastream.VinHistoryAdapter;
import datastream.DataStreamTimeBase;
import app.mine.GroupClickListener;
import logging.Logger2;
import ml.HistoryDataItem;
import ml.HistoryGroup2;
import connection.ClientSocket;
import app.common.toast.ToastUtils;
import protocol.DiagnoseController;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分段数据
 *
 */
public class SegmentedDataActivity extends BaseActivity {

    public ExpandableListView expandableListView;
    public VinHistoryAdapter adapter;
    public ArrayList<HistoryGroup2> groupList;
    /**历史数据列表**/
    public ArrayList<HistoryDataItem> historyDataItems;
    public static final int DEFAULT_INDEX = 0;

    public final GroupClickListener groupClickListener = new GroupClickListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastActivityClass = HistoryDataActivity.class;
        setContentView(R.layout.segmented_data_activity);
        hideNewSession();
        setTitleMiddle(R.string.segmented_data_title);
        setBottomMenus(R.string.btn_clear);

        expandableListView = findViewById(R.id.expandableListView);
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupClickListener(groupClickListener);
        adapter = new VinHistoryAdapter(this);
        expandableListView.setAdapter(adapter);

        historyDataItems = new ArrayList<>();
        //加入历史记录
        long dsTime = DataStreamTimeBase.startTime;
        for (int i = 0; i < DataStreamCache.historyDataLists.size(); i++) {
            HistoryDataItem dataItem = new HistoryDataItem();
            dataItem.setDsBeanList((List) DataStreamCache.historyDataLists.get(i));
            dataItem.setTime(dsTime++);
            historyDataItems.add(dataItem);
        }
        //排序
        if(historyDataItems.size() > 1){
            Collections.sort(historyDataItems, new TimeComparator());
        }
        groupList = new ArrayList<>();
        // All history goes into a single group labelled with the cached VIN.
        HistoryGroup2 historyGroup2 = new HistoryGroup2();
        historyGroup2.setVin(DataStreamCache.vin);
        historyGroup2.setHistoryDataList(historyDataItems);
        groupList.add(historyGroup2);
        adapter.groups = groupList;

        // 分组列表不为空时，显示数据
        if(groupList!= null  && groupList.size()>0){
            expandableListView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

            // Expand Group View
            for(int i = 0; i < groupList.size(); i++ ){
                expandableListView.collapseGroup(i);
                expandableListView.expandGroup(i);
            }

        }else {
            expandableListView.setVisibility(View.GONE);
        }

        // The clear prompt appears as soon as the screen opens. Confirming runs the same path as
        // the bottom menu, and cancelling does nothing.
        SyncDataDialogHelper.getInstance().showDialog(baseActivity, R.string.btn_clear, R.string.cancel, R.string.maxdrive_black_box_sync_tip2, true, new SyncDataDialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                confirmClearData();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shown when the device is not connected; confirming closes this screen.
     */
    public void showReconnectDialog(){
        SyncDataDialogHelper.getInstance().showSingleButtonDialog(baseActivity, R.string.device_reconnect_tip, R.string.yes, new SyncDataDialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void confirmClearData(){
        // The connection is checked before asking and again after confirmation, because it can
        // drop while the dialog is open.
        if(!DataStreamCache.connected){
            showReconnectDialog();
        }else {
            SyncDataDialogHelper.getInstance().showMessageDialog(baseActivity, R.string.clear_data_tip, new SyncDataDialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if(!DataStreamCache.connected){
                        showReconnectDialog();
                    }else {
                        // 先后发送 02 与 05 指令，两次应答第二位均为 00 时视为清除成功
                        ClientSocket clientSocket = AppCleaner.getInstance().socket;
                        String[] firstReply = DiagnoseController.sendCommand(clientSocket, "02");
                        String[] secondReply;
                        // Because of short-circuit evaluation, 05 is sent only after 02 answered
                        // 00 in its second field. Any null or short reply counts as a failure.
                        boolean success = firstReply != null && firstReply.length > 1 && firstReply[1].equals("00")
                                && (secondReply = DiagnoseController.sendCommand(clientSocket, "05")) != null
                                && secondReply.length > 1 && secondReply[1].equals("00");
                        if(success){
                            ToastUtils.showToast(baseActivity, R.string.delete_sucess);
                            Logger2.log("maxdrive", "清除数据成功");
                            // On success the screen closes; on failure it stays open so the user
                            // can try again.
                            finish();
                        }else{
                            ToastUtils.showToast(baseActivity, R.string.delete_fail);
                            Logger2.log("maxdrive", "清除数据失败");
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Taps that isFastClick reports within 500 ms are ignored.
            if(DeviceUtils.isFastClick(500L, 20481)){
                return false;
            }
            // The chosen segment is shared through the static cache instead of the intent.
            DataStreamCache.dataStreams = adapter.groups.get(groupPosition).getHistoryDataList().get(childPosition).getDsBeanList();
            Intent intent = new Intent();
            intent.putExtra("LastActivityFlag", 1);
            AppUtils.startActivity(SegmentedDataActivity.this, BlackBoxDatastreamSelectActivity.class, intent);
            return false;
        }
    };

    @Override
    public boolean isAdasActivity() {
        return true;
    }

    @Override
    public void onBottomMenuClick(int resourceId, View view) {
        super.onBottomMenuClick(resourceId, view);
        // Resource id 0 starts the same clear flow as the startup prompt.
        if(resourceId == 0){
            confirmClearData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
