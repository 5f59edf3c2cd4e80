/*
 * Screen that lists recorded history files in groups. From it the user can open a file as data
 * streams, select and delete files, or sync new data from a Bluetooth device. One DataLoader does
 * both the file-list load and the single-file stream load, and each use sets its callback on the
 * shared loader before startLoad. The screen registers a DeviceBroadcastReceiver and puts its
 * ConnectCallback into SyncDataDialogHelper, and DataStreamCache is the state they share. When
 * isInstructionOnly is set, an instruction view and a data view take turns on screen, and
 * updateBottomButtons gives the selected look to the last visible bottom button.
 */
package com.renvenix.x431pro.maxflight;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;
import com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity;
import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import datastream.CheckableHistoryAdapter;
import cache.DataStreamCache;
import device.DeviceUtils;
import app.device2.AppCleaner;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import ml.CheckableHistoryData;
import ml.HistoryGroup;
import loader.DataLoader;
import app.mine.GroupClickListener;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryDataActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Replaced by resetAdapter; refreshHistoryList points its groups field at the same list object
     * as groups.
     */
    public CheckableHistoryAdapter historyAdapter;
    /**
     * Replaced by the loader's result when that is non-null, and changed in place when checked
     * files are deleted.
     */
    public List<HistoryGroup> groups = new ArrayList<>();
    public ExpandableListView historyList;
    /**
     * These two versions are forwarded as extras when the sync screen is opened.
     */
    public String firmwareCurrentVersion;
    public String firmwareOnlineVersion;
    public boolean versionChecked;
    /**
     * Starts true so the first onResume loads the list; set again before leaving for another
     * screen so the list is reloaded on return.
     */
    public boolean needsReload = true;
    public View deleteModeButton, helpButton, bluetoothCheckButton, historyRecordsButton;
    public View selectButton;
    /**
     * Filled in onCreate in the same order as setBottomMenus, which is also the index order
     * onBottomMenuClick switches on.
     */
    public ArrayList<View> bottomButtons = new ArrayList<>();
    public DataLoader dataLoader;


    public View instructionView, dataView;
    /**
     * Copied from GDApplication.lanvoria2023Ui in onCreate; when true the buttons are shown or
     * hidden one by one, and the two content views take turns.
     */
    public boolean isInstructionOnly;

    /**
     * Points the adapter at groups and updates the list and buttons for the empty and non-empty
     * cases; hasItems is set here and read later by onKeyDown and case 4 of onBottomMenuClick.
     */
    public final void refreshHistoryList() {

        historyAdapter.groups = groups;
        historyAdapter.notifyDataSetChanged();

        if (groups != null && groups.size() > 0) {
            hasItems = true;
            if (!isInstructionOnly) {
                setBottomButtonVisible(getString(R.string.common_select), true);
                setBottomButtonVisible(getString(R.string.common_unselect), true);
                setBottomButtonVisible(getString(R.string.btn_delmode), true);
            }
            historyList.setVisibility(View.VISIBLE);
            // Collapsing and then expanding each group leaves every group open after each refresh.
            for (int i = 0; i < groups.size(); i++) {
                historyList.collapseGroup(i);
                historyList.expandGroup(i);
            }
            // Makes the select/unselect label match the check state of the items now shown.
            updateSelectAllButton();
        } else {
            hasItems = false;
            if (!isInstructionOnly) {
                setBottomButtonVisible(getString(R.string.common_select), false);
                setBottomButtonVisible(getString(R.string.common_unselect), false);
                setBottomButtonVisible(getString(R.string.btn_delmode), false);
            }
            historyList.setVisibility(View.GONE);
        }
        // In this mode the select and delete buttons appear only while the data view is showing;
        // while the instruction view is up, only the history records button depends on hasItems.
        if (isInstructionOnly) {
            if (dataView.getVisibility() == View.VISIBLE) {
                dataView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                instructionView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
                selectButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                deleteModeButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            } else {
                historyRecordsButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            }
            // Run after the visibility changes so the selected look moves to the new last visible
            // button.
            updateBottomButtons();
        }
    }

    public GroupClickListener groupClickListener = new GroupClickListener();

    /**
     * Opening a history file loads its data streams; if any come back, they replace the cached
     * streams and the stream selection screen starts.
     */
    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        @SensorsDataInstrumented
        public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            // A click that DeviceUtils.isFastClick reports as too quick is dropped, but the
            // analytics call still runs before returning.
            if (DeviceUtils.isFastClick(500, 20481)) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
                return false;
            }
            CheckableHistoryData data = historyAdapter.groups.get(groupPosition).getItems().get(childPosition);
            File file = data.getFile();
            // This callback replaces whatever the shared loader held before. A null or empty
            // result reloads the file list and shows a tip, and the selection screen is not
            // opened.
            dataLoader.loadCallback = dataStreams -> {
                if (dataStreams == null || dataStreams.size() <= 0) {
                    requestHistoryData();
                    ToastUtils.showShort(HistoryDataActivity.this.baseActivity, com.renvenix.x431.R.string.device_reading_tip3);
                } else {
                    // Makes onResume reload the file list when the user comes back.
                    needsReload = true;
                    List<List<DsBean>> cached = DataStreamCache.dataStreams;
                    // The old list is emptied before the reference is swapped, so any other holder
                    // of it sees it empty.
                    if (cached != null) {
                        cached.clear();
                        DataStreamCache.dataStreams = null;
                    }
                    DataStreamCache.dataStreams = dataStreams;
                    AppUtils.startActivity(HistoryDataActivity.this, BlackBoxDatastreamSelectActivity.class, (Intent) null);
                }
            };
            // The loader is given the chosen file just before the load starts.
            dataLoader.file = file;
            LoadingDialog.showLoading(dataLoader.context);
            // load the data streams of the selected history file
            dataLoader.startLoad(5157, false);
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
            return false;
        }
    };

    /**
     * Put into SyncDataDialogHelper when syncing needs a connection first, so the receiver's
     * success broadcast reaches ConnectCallback.onSuccess.
     */
    public final ConnectCallback connectCallback = new ConnectCallback(this);


    public boolean hasItems = false;

    /**
     * Builds the five bottom buttons, registers the Bluetooth receiver, sets up the list and
     * adapter, and opens the manual the first time the screen is shown.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_data_layout);
        SyncDataDialogHelper.getInstance();
        hideNewSession();
        setTitleMiddle(R.string.history_data_title);
        setBottomMenus(R.string.btn_help, R.string.btn_bluetooth_check, R.string.common_select, R.string.btn_delmode,
                R.string.Historical_records_txt);

        // Read once here; later toggles of the global flag do not affect this screen.
        isInstructionOnly = GDApplication.lanvoria2023Ui;

        helpButton = findBottomButtonByTextRes(R.string.btn_help);
        bluetoothCheckButton = findBottomButtonByTextRes(R.string.btn_bluetooth_check);
        selectButton = findBottomButtonByTextRes(R.string.common_select);
        deleteModeButton = findBottomButtonByTextRes(R.string.btn_delmode);
        historyRecordsButton = findBottomButtonByTextRes(R.string.Historical_records_txt);
        bottomButtons.clear();
        bottomButtons.add(helpButton);
        bottomButtons.add(bluetoothCheckButton);
        bottomButtons.add(selectButton);
        bottomButtons.add(deleteModeButton);
        bottomButtons.add(historyRecordsButton);
        IntentFilter filter = new IntentFilter();
        filter.addAction("DPUDeviceConnectSuccess"); // 蓝牙已连接
        filter.addAction("DPUDeviceConnectFail"); // 蓝牙连接失败
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); //蓝牙已断开
        // From Android 13 the register call takes an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from the system and from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            baseActivity.registerReceiver(bluetoothReceiver, filter);
        }
        // The flag lets both onKeyDown and onDestroy unregister without doing it twice, which
        // would throw IllegalArgumentException.
        receiverRegistered = true;

        instructionView = findViewById(R.id.view_instruction);
        dataView = findViewById(R.id.view_data);
        // Hidden at start in every mode; in the alternate mode refreshHistoryList shows it only
        // when items exist and the data view is hidden.
        historyRecordsButton.setVisibility(View.GONE);
        // The alternate mode opens on the instruction view, with the select and delete buttons
        // hidden until the data view is shown.
        if (GDApplication.lanvoria2023Ui) {
            instructionView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
            deleteModeButton.setVisibility(View.GONE);
            updateBottomButtons();
        }
        historyList = findViewById(R.id.expandableListView);
        historyList.setDivider(baseActivity.getResources().getDrawable(
                AppUtils.resolveAttrResId(baseActivity, R.attr.setting_item_divider)));
        historyList.setDividerHeight(1);
        // A null indicator removes the default expand arrow from group rows.
        historyList.setGroupIndicator(null);
        historyList.setOnChildClickListener(childClickListener);
        historyList.setOnGroupClickListener(groupClickListener);
        resetAdapter();
        // Created after the adapter and before onResume, which uses it for the first load.
        dataLoader = new DataLoader(this);
        // The preference defaults to true and is written false right after the first attempt, so
        // the manual opens automatically only once, even if the PDF was missing.
        boolean showManual = PreferenceHelper.getInstance(baseActivity).getBoolean("show_maxdrive_manual", true);
        if (showManual) {
            openManualPdf();
            PreferenceHelper.getInstance(baseActivity).putBoolean("show_maxdrive_manual", false);
        }
        setLanvoriaLeftButtonVisible(false);
    }

    /**
     * In the alternate mode, Back while the data view is showing returns to the instruction view
     * and consumes the key. Any other Back press tears down the shared sync and cache state before
     * the key goes on to the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isInstructionOnly && dataView.getVisibility() == View.VISIBLE) {
                instructionView.setVisibility(View.VISIBLE);
                historyRecordsButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                dataView.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                deleteModeButton.setVisibility(View.GONE);
                updateBottomButtons();
                return true;
            } else {
                Logger2.debug("haizhi", "----clear--------");
                // With the callback and the helper instance dropped, later broadcasts no longer
                // reach this screen's ConnectCallback.
                SyncDataDialogHelper.getInstance().resultCallback = null;
                SyncDataDialogHelper.getInstance().resultCallback = null;
                SyncDataDialogHelper.instance = null;
                if (receiverRegistered) {
                    receiverRegistered = false;
                    unregisterReceiver(bluetoothReceiver);
                }
                // Resets the connection flag and the in-progress mark set by the sync button, so
                // the next visit starts disconnected.
                DataStreamCache.connected = false;
                AppCleaner.getInstance().setInProgress(false);
                // Each cached list is cleared before its reference is nulled, so other holders of
                // it see it empty.
                List<List<DsBean>> dataStreams = DataStreamCache.dataStreams;
                if (dataStreams != null) {
                    dataStreams.clear();
                    DataStreamCache.dataStreams = null;
                }
                ArrayList<?> cachedItems = DataStreamCache.cachedItems;
                if (cachedItems != null) {
                    cachedItems.clear();
                    DataStreamCache.cachedItems = null;
                }
                AppCleaner.getInstance().clearCache();
                AppCleaner.getInstance().clearSoft();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    /**
     * Unregisters only if onKeyDown has not already done so.
     */
    @Override
    public final void onDestroy() {
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(bluetoothReceiver);
        }
        super.onDestroy();

    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it.
     */
    public final DeviceBroadcastReceiver bluetoothReceiver = new DeviceBroadcastReceiver();
    private boolean receiverRegistered;

    /**
     * Builds and attaches a new adapter; its groups are filled in later by refreshHistoryList.
     */
    public final void resetAdapter() {
        if (historyAdapter != null) {
            historyAdapter = null;
        }
        historyAdapter = new CheckableHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);

        // Both methods are empty, so a check change here triggers no button update.
        historyAdapter.itemCheckListener = new CheckableHistoryAdapter.OnItemCheckListener() {
            @Override
            public void onGroupCheckChanged(String groupId, boolean checked) {

            }

            @Override
            public void onChildCheckChanged(String groupId, String childId, boolean checked) {

            }
        };
    }

    // Highlights the right-most visible bottom button and resets the others
    public final void updateBottomButtons() {
        boolean found = false;
        // Walking from the end means the first visible button met gets the selected look and every
        // other one gets the normal look. For example, with select and delete hidden and history
        // records visible, index 4 is selected and indexes 0 to 3 are normal.
        for (int i = bottomButtons.size() - 1; i >= 0; i--) {
            View menu = bottomButtons.get(i);
            // Each button must be a RelativeLayout whose first child is a TextView, or the casts
            // throw ClassCastException.
            TextView textView = (TextView) ((RelativeLayout) menu).getChildAt(0);
            if (menu.getVisibility() == View.VISIBLE && !found) {
                found = true;
                menu.setBackgroundDrawable(AppUtils.getSelectedBackground(baseActivity));
                textView.setTextColor(getResources().getColor(com.renvenix.x431.R.color.lanvoria2023_buttombutton_textcolor_zero));
            } else {
                textView.setTextColor(getResources().getColor(com.renvenix.x431.R.color.lanvoria2023_buttombutton_textcolor));
                menu.setBackgroundResource(com.renvenix.x431.R.drawable.bottom_button_bg_selector_lanvoria2023);
            }

        }
    }

    @Override
    public final void onBottomMenuClick(int index, View menu) {
        super.onBottomMenuClick(index, menu);
        switch (index) {
            case 0: {
                openManualPdf();
                break;
            }
            case 1: {
                if (DeviceUtils.isFastClick(1000, 9028)) {
                    return;
                }
                // Sync is refused once more than 100 files are stored in total; for example,
                // groups of 60 and 45 files give 105, so only the tip is shown.
                int lastItemSum = 0;
                if (groups != null) {
                    for (HistoryGroup group : groups) {
                        lastItemSum += group.getItems() == null ? 0 : group.getItems().size();
                    }
                }
                if (lastItemSum > 100) {
                    ToastUtils.showLong(this, R.string.device_reading_tip2);
                    break;
                }
                // Marked in progress before either path; onKeyDown clears it on the way out.
                AppCleaner.getInstance().setInProgress(true);
                // When already connected, the sync screen opens directly. Otherwise
                // connectCallback is registered first, so a later success broadcast starts the
                // firmware check through ConnectCallback.
                if (DataStreamCache.connected) {
                    needsReload = true;
                    Intent intent = new Intent(HistoryDataActivity.this, SegmentationsSyncActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("firmvare_online_version", firmwareOnlineVersion);
                    intent.putExtra("firmvare_current_version", firmwareCurrentVersion);
                    AppUtils.startActivity(HistoryDataActivity.this, SegmentationsSyncActivity.class, intent);
                } else {
                    SyncDataDialogHelper.getInstance().resultCallback = connectCallback;
                    SyncDataDialogHelper.getInstance().openBluetoothActivity(HistoryDataActivity.this);
                }
                break;
            }
            case 2: {
                // The current label sets the direction: showing "unselect" means everything is
                // checked, so the press unchecks every item; any other label checks them all.
                String btnText = getBottomButtonText(2);
                boolean selected = false;
                if (getString(R.string.common_unselect).equals(btnText)) {
                    setBottomButtonLabel(2, getString(R.string.common_select));
                    setBottomButtonSelected(2, false);
                } else {
                    setBottomButtonLabel(2, getString(R.string.common_unselect));
                    setBottomButtonSelected(2, true);
                    selected = true;
                }
                for (HistoryGroup group : groups) {
                    for (CheckableHistoryData item : group.getItems()) {
                        item.setCheck(selected);
                    }
                }
                // The refresh calls updateSelectAllButton, which sets the label again from the new
                // check states.
                refreshHistoryList();
                break;
            }
            case 3: {
                // Delete goes ahead only if at least one item is checked; with none, a toast is
                // shown and no dialog opens.
                boolean isSelected = false;
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        List<CheckableHistoryData> list = groups.get(i).getItems();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).isCheck()) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                }
                if (!isSelected) {
                    ToastUtils.showLong(this, R.string.common_unselect_any);
                    break;
                }
                // Files are removed only after the user confirms; cancel leaves everything as it
                // was.
                SyncDataDialogHelper.getInstance().showMessageDialog(baseActivity, R.string.is_del_message, new SyncDataDialogHelper.ConfirmCallback() {
                    @Override
                    public final void onConfirm() {
                        if (groups != null) {
                            for (int i1 = 0; i1 < groups.size(); i1++) {
                                List<CheckableHistoryData> list = groups.get(i1).getItems();
                                for (int j = 0; j < list.size(); j++) {
                                    // After each removal the index steps back so the item that
                                    // moved into that slot is checked next. For example, removing
                                    // index 2 of 5 moves the old index 3 to 2, and j-- makes the
                                    // loop visit 2 again.
                                    if (list.get(j).isCheck()) {
                                        FileUtils.delete(list.get(j).getFile().getAbsolutePath());
                                        list.remove(j);
                                        j--;
                                    }
                                }
                                // A group left empty is removed as well, with i1 stepped back in
                                // the same way.
                                if (list.size() == 0) {
                                    groups.remove(i1);
                                    i1--;
                                }
                            }
                        }
                        // A new adapter is attached and then filled with the trimmed groups.
                        resetAdapter();
                        refreshHistoryList();
                    }

                    @Override
                    public final void onCancel() {

                    }
                });
                break;
            }
            case 4: {
                // Shows the data view; select and delete appear only when there are items, and the
                // history records button hides because it only leads here.
                instructionView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
                historyRecordsButton.setVisibility(View.GONE);
                selectButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                deleteModeButton.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                updateBottomButtons();
                break;
            }
        }
    }

    /**
     * Reloads the file list only when needsReload is set, which is at first start or after
     * returning from the stream or sync screens.
     */
    @Override
    public final void onResume() {
        super.onResume();
        historyList.requestFocus();
        if (needsReload) {
            requestHistoryData();
            needsReload = false;
        }
    }

    public final void openManualPdf() {
        // The file name is added straight onto PathUtils.getAppPath, so that path must end with a
        // separator.
        File pdf = new File(PathUtils.getAppPath(this) + "maxdirve_en.pdf");
        if (!pdf.exists()) {
            ToastUtils.showShort(this, "The description does not exist or has been deleted!");
            return;
        }

        // Opens the manual in the PDF screen with no remote URL and with its buttons hidden.
        Intent intent = new Intent(baseActivity, PdfSearchActivity.class);
        intent.putExtra("file_path", pdf.getAbsolutePath());
        intent.putExtra("docType", 1);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);
        intent.putExtra("isUsePDFView", true);
        startActivity(intent);
    }

    /**
     * Sets the select button label from whether every item is checked; an empty group list counts
     * as all checked, but refreshHistoryList only calls this when groups is non-empty.
     */
    public final void updateSelectAllButton() {
        boolean allSelected = true;
        for (HistoryGroup group : groups) {
            for (CheckableHistoryData data : group.getItems()) {
                if (!data.isCheck()) {
                    allSelected = false;
                    break;
                }
            }
        }
        if (allSelected) {
            setBottomButtonLabel(2, getString(R.string.common_unselect));
            setBottomButtonSelected(2, true);
        } else {
            setBottomButtonLabel(2, getString(R.string.common_select));
            setBottomButtonSelected(2, false);
        }
    }

    /**
     * Sets the completion callback on the shared loader and then starts the file-list load under a
     * loading dialog.
     */
    public final void requestHistoryData() {
        dataLoader.completeCallback = new DataLoader.CompleteCallback() {
            @Override
            public void onCompleted(List<HistoryGroup> list) {
                // A null result keeps the current groups, and the list is still refreshed.
                groups = list == null ? groups : list;
                refreshHistoryList();
            }
        };
        LoadingDialog.showLoading(dataLoader.context);
        // load the list of history files
        dataLoader.startLoad(5156, false);
    }


}
