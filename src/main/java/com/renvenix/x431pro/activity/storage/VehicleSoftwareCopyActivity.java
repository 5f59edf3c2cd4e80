/*
 * Copies a folder of vehicle software files and reports progress, driven by messages sent to
 * uiHandler. Start resolves a source folder, which is either the chooser's pick or the first
 * folder with a 12-digit name under the app's directory. It then disables the buttons, takes a
 * partial wake lock and runs scanTask on a worker thread, which hashes every file, sorts and
 * numbers the files in fileList, and posts code 14. The first code 14 checks free space and starts
 * FileCopyTask; a later code 14 logs the cycle and either finishes or, when repeatCopy is set,
 * starts FileDeleteTask, whose code 16 finishes the run. onCopyFinished releases the wake lock and
 * re-enables the buttons.
 */
package com.renvenix.x431pro.activity.storage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.storage.manager.ChooseFileActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.SocketLog;

import vehicle.software.CopyResult;
import vehicle.software.FileCopyTask;
import vehicle.software.FileDeleteTask;
import vehicle.software.FileDiff;
import vehicle.software.FileDiffAdapter;
import vehicle.software.TransferTimes;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import app.diagnose.stats.FileUtils;

import app.util5.PathUtils;

public class VehicleSoftwareCopyActivity extends BaseActivity {
    private static final String TAG = "VehicleSoftwareCopyActivity";

    /**
     * Source folder with the external storage root replaced by the app's external files directory;
     * it appears only in the copy status text and is passed to FileCopyTask.
     */
    public String displaySourcePath;
    /**
     * Folder to copy; it is empty until the chooser or Start sets it, and it stays set after that.
     */
    public String sourcePath;
    public Button selectPathButton;
    public Button startButton;
    public Button initVehicleButton;
    public TextView capacityStatusView;
    public TextView sourceStatusView;
    public TextView copyStatusView;
    public TextView deleteStatusView;
    public TextView copyAllStatusView;
    public VehicleSoftwareCopyActivity activityContext;
    public ListView fileListView;
    public FileDiffAdapter listAdapter;
    /**
     * Every scanned file, sorted by path and numbered from 1; the copy and delete tasks are given
     * this list.
     */
    public ArrayList<FileDiff> fileList;
    /**
     * Backs listAdapter and holds only files whose copy hash differed or whose delete did not
     * succeed.
     */
    public ArrayList<FileDiff> displayList;
    public String logFilePath;
    /**
     * Stays 0 until code 14 starts the copy, then becomes 1; its value selects which branch of
     * code 14 runs.
     */
    public int cycleCount;
    /**
     * Counts files whose copy reported sameMd5 false; formatCopyStatus shows it under the copy
     * error count label.
     */
    public int copiedFileCount;
    /**
     * Counts files whose delete did not succeed; the delete status shows it as the error count.
     */
    public int deletedFileCount;
    /**
     * Sum of the per-file copyDuration values from code 13 messages during the current run.
     */
    public long copyTotalTime;
    public long deleteTotalTime;
    /**
     * Total bytes in the scanned source, compared against available space before the copy starts.
     */
    public long sourceTotalSize;
    /**
     * True only when Start resolved the folder itself; in that case a successful copy is followed
     * by a delete through FileDeleteTask.
     */
    public boolean repeatCopy;
    public static final int defaultIndex = 0;
    /**
     * Holds whichever AsyncTask is current (the copy, then the delete), so onDestroy can cancel it
     * and onKeyDown can block Back while it runs.
     */
    public AsyncTask<String, FileDiff, CopyResult> copyTask;
    /**
     * Partial wake lock held from Start until onCopyFinished, which sets it back to null.
     */
    public PowerManager.WakeLock wakeLock;

    public VehicleSoftwareCopyActivity() {
    }

    /**
     * The default Handler constructor binds to the looper of the creating thread. Activities are
     * constructed on the main thread, so every case below may touch views, and worker threads
     * reach the UI only through this handler.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Source status text, sent by scanTask and ScanCallbackImpl.
                case 10:
                    String status = (String) msg.obj;
                    sourceStatusView.setText(status);
                    break;
                case 11:
                    String statusCopy = (String) msg.obj;
                    copyStatusView.setText(statusCopy);

                    listAdapter.notifyDataSetChanged();
                    break;
                case 12:
                    String capacityStatus = (String) msg.obj;
                    capacityStatusView.setText(capacityStatus);
                    break;
                case 13:
                    // Per-file copy result: a false sameMd5 counts as an error and adds the file
                    // to the list, and its copyDuration is added to the total either way.
                    FileDiff updateSource = (FileDiff) msg.obj;
                    if (!updateSource.sameMd5) {
                        copiedFileCount++;
                        displayList.add(updateSource);
                    }

                    copyTotalTime += updateSource.copyDuration;

                    // The file's sortNo is shown as the written count. For example, with 100
                    // files, file 40 just done and one mismatch so far, the status shows total
                    // 100, written 40 and errors 1.
                    String statusCopy2 = formatCopyStatus(copyTotalTime, fileList.size(),
                            updateSource.sortNo, copiedFileCount);
                    copyStatusView.setText(statusCopy2);
                    listAdapter.notifyDataSetChanged();
                    break;
                case 14:
                    // obj is null when scanTask posts this code and a CopyResult after a copy;
                    // cycleCount tells the two cases apart, so it must be 0 when a scan starts.
                    CopyResult copyDuration = (CopyResult) msg.obj;
                    if (cycleCount >= 1) {
                        // Copy finished: log it with the total time and show every file as
                        // written.
                        writeLogRecord(VehicleSoftwareCopyActivity.this, copyDuration, true);
                        statusCopy2 = formatCopyStatus(copyTotalTime, fileList.size(),
                                fileList.size(), copiedFileCount);
                        copyStatusView.setText(statusCopy2);

                        // A failed copy ends the run. A successful one either finishes or, for an
                        // auto-resolved folder, clears the list and starts deleting, whose end
                        // arrives as code 16.
                        if (!copyDuration.success) {
                            onCopyFinished(VehicleSoftwareCopyActivity.this, -1);
                        } else {
                            if (repeatCopy) {
                                displayList.clear();
                                // Replacing copyTask makes onDestroy and the Back check act on the
                                // delete task.
                                copyTask = new FileDeleteTask(fileList,
                                        sourcePath, uiHandler);
                                copyTask.execute();
                            } else {
                                onCopyFinished(VehicleSoftwareCopyActivity.this, 1);
                            }
                        }
                    } else {
                        if (cycleCount > 0) {
                            writeLogRecord(VehicleSoftwareCopyActivity.this, copyDuration, false);
                            String cycleDuration = copyDuration.toString();
                        }
                        // Capacity is refreshed before the space decision; totalBytes here holds
                        // available bytes, as set in getStorageInfo.
                        TransferTimes stroageInfo = getStorageInfo();
                        String capacityStatus2 = formatCapacityStatus(stroageInfo.deleteDuration,
                                stroageInfo.copyDuration);
                        capacityStatusView.setText(capacityStatus2);

                        // keep 800 MB of free space in reserve
                        long minFreeSize = 0x32000000;
                        // The check is strict. With 2,147,483,648 bytes available, 2,147,483,648
                        // minus 838,860,800 is 1,308,622,848, so a source of that size or larger
                        // is refused.
                        if (stroageInfo.totalBytes - minFreeSize > sourceTotalSize) {
                            // Clears the results of any earlier run so code 13 updates start from
                            // clean entries.
                            for (int i = 0; i < fileList.size(); i++) {
                                fileList.get(i).newPath = "";
                                fileList.get(i).newMd5Value = "";
                                fileList.get(i).sameMd5 = false;
                                fileList.get(i).copyDuration = 0;
                            }
                            copyTask = new FileCopyTask(activityContext,
                                    fileList, sourcePath, displaySourcePath,
                                    uiHandler);
                            copyTask.execute();

                            statusCopy2 = formatCopyStatus(copyTotalTime, fileList.size(), 0, 0);
                            copyStatusView.setText(statusCopy2);
                            // Marks the copy as started, so the next code 14 takes the finish
                            // branch.
                            cycleCount++;
                        } else {
                            // Not enough room: show the tip and end the run as failed.
                            statusCopy2 = String.format("%s%s",
                                    activityContext.getString(R.string.copy_file_status),
                                    getString(R.string.insufficient_initial_space_tips));
                            copyStatusView.setText(statusCopy2);
                            onCopyFinished(VehicleSoftwareCopyActivity.this, -1);
                        }

                    }
                    break;
                case 15:
                    // Per-file delete result; a null obj is ignored.
                    FileDiff updateDeleteSource = (FileDiff) msg.obj;
                    if (updateDeleteSource != null) {
                        // A failed delete counts as an error and adds the file to the list, and
                        // its deleteDuration is added to the total either way.
                        if (!updateDeleteSource.deleteSucceeded) {
                            deletedFileCount++;
                            displayList.add(updateDeleteSource);
                            listAdapter.notifyDataSetChanged();
                        }

                        deleteTotalTime += updateDeleteSource.deleteDuration;

                        String statusDelete = formatDeleteStatus(deleteTotalTime, fileList.size(),
                                updateDeleteSource.sortNo, deletedFileCount);
                        deleteStatusView.setText(statusDelete);
                    }

                    break;
                // The delete task has finished, and its success decides the final result.
                case 16:
                    CopyResult result = (CopyResult) msg.obj;
                    if (result.success) {
                        onCopyFinished(VehicleSoftwareCopyActivity.this, 1);
                    } else {
                        onCopyFinished(VehicleSoftwareCopyActivity.this, -1);
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Runs on the thread that Start creates and posts status through uiHandler instead of touching
     * views.
     */
    public Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            // Status shown before hashing begins, with zero files and zero KiB.
            Message message = new Message();/* 创建信息 */
            message.what = 10;
            String sourceStatus = formatSourceStatus(getString(R.string.calculate_source_file_md5) + ";",
                    0, 0);
            message.obj = sourceStatus;
            uiHandler.sendMessage(message);

            File sourceDir = new File(sourcePath);
            List<FileDiff> sourceList = new ArrayList<FileDiff>();
            // Reset so that ScanCallbackImpl's running sum starts from zero.
            sourceTotalSize = 0;

            // Hashes every file below sourcePath; each file found updates the status through
            // ScanCallbackImpl.
            scanFiles(sourceDir, sourceList, new ScanCallbackImpl(sourceList));

            // listFiles gives no guaranteed order, so sorting by path keeps the numbering stable.
            Collections.sort(sourceList, new PathComparator());
            fileList.clear();
            // displayList is the adapter's data, so it is cleared and refreshed on the UI thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    displayList.clear();
                    listAdapter.notifyDataSetChanged();
                }
            });
            fileList.addAll(sourceList);
            // Recomputed from the sorted list; sortNo is 1-based, so with three files the last one
            // gets 3.
            sourceTotalSize = 0;
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).sortNo = i + 1;
                sourceTotalSize += fileList.get(i).length;
            }

            Message messageSourceStatus = new Message();
            messageSourceStatus.what = 10;
            String sourceStatus2 = formatSourceStatus("", sourceTotalSize / 1024, fileList.size());
            messageSourceStatus.obj = sourceStatus2;
            uiHandler.sendMessage(messageSourceStatus);

            // Code 14 with no obj starts the copy, because Start left cycleCount at 0.
            Message messageLocal = new Message();
            messageLocal.what = 14;
            uiHandler.sendMessage(messageLocal);
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Depth-first walk that recurses into subfolders and, for each file, adds a FileDiff holding
     * path, length and MD5 to scannedFiles, then passes it to callback. A non-directory parent, a
     * null listFiles result, or a file whose MD5 comes back null is skipped without an error.
     */
    public static void scanFiles(File parent, List<FileDiff> scannedFiles, FileScanCallback callback) {
        if (!parent.isDirectory()) {
            return;
        }
        File[] children = parent.listFiles();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                scanFiles(children[i], scannedFiles, callback);
            } else {
                String md5 = FileUtils.getFileMd5(children[i]);
                if (md5 != null) {
                    FileDiff temp = new FileDiff();
                    temp.path = children[i].getPath();
                    temp.length = children[i].length();
                    temp.md5Value = md5;
                    scannedFiles.add(temp);

                    callback.addFile(temp);
                }
            }
        }
    }

    /**
     * Wires the three buttons and shows storage capacity, then starts with no source folder, empty
     * lists and zeroed counters; displayList is the list bound to the adapter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_software_copy);
        setHeadVisibility(View.GONE);
        activityContext = this;
        startButton = findViewById(R.id.button_start);
        selectPathButton = findViewById(R.id.button_source_file_path_select);
        initVehicleButton = findViewById(R.id.button_init_vehicle);
        capacityStatusView = findViewById(R.id.capacity_status);
        sourceStatusView = findViewById(R.id.source_file_status);
        copyStatusView = findViewById(R.id.copy_file_status);
        deleteStatusView = findViewById(R.id.source_file_delete_status);
        copyAllStatusView = findViewById(R.id.copy_file_all_status);
        startButton.setOnClickListener(new StartClickListener());
        initVehicleButton.setOnClickListener(new InitVehicleClickListener());
        selectPathButton.setOnClickListener(new ChooseFileClickListener());
        selectPathButton.setClickable(true);
        startButton.setClickable(true);
        initVehicleButton.setClickable(true);
        TransferTimes stroageInfo = getStorageInfo();
        String capacityStatus = formatCapacityStatus(stroageInfo.deleteDuration, stroageInfo.copyDuration);
        capacityStatusView.setText(capacityStatus);
        sourcePath = "";
        displaySourcePath = "";
        fileListView = findViewById(R.id.listview_show);

        fileList = new ArrayList<FileDiff>();
        displayList = new ArrayList<FileDiff>();
        listAdapter = new FileDiffAdapter(displayList, activityContext);
        fileListView.setAdapter(listAdapter);
        cycleCount = 0;
        copiedFileCount = 0;
        deletedFileCount = 0;
        copyTotalTime = 0;
        deleteTotalTime = 0;
        repeatCopy = false;
        // writeLogRecord appends here: <external storage>/renvenix/log.txt.
        logFilePath = String.format(
                "%s%s%s",
                Environment.getExternalStorageDirectory()
                        + File.separator + "renvenix",
                File.separator, "log.txt");
        Log.d(TAG, String.format("TestLogFile:%s ", logFilePath));

        copyTask = null;
    }

    /**
     * Reads the free and total space of external storage. The returned TransferTimes fields carry
     * storage figures: totalBytes holds available bytes, copyDuration free MiB and deleteDuration
     * total MiB.
     */
    public final TransferTimes getStorageInfo() {
        File mountPoint = Environment.getExternalStorageDirectory();
        StatFs stroageDisk = new StatFs(mountPoint.getPath());

        long freeBytes, totalBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            freeBytes = stroageDisk.getAvailableBytes();
            totalBytes = stroageDisk.getTotalBytes();
        } else {
            // On older APIs the block counts are ints, so they are widened before multiplying:
            // 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is beyond int range.
            int freeBlocks = stroageDisk.getAvailableBlocks();
            int blockSize = stroageDisk.getBlockSize();
            int blockCount = stroageDisk.getBlockCount();

            freeBytes = (long) freeBlocks * blockSize;
            totalBytes = (long) blockCount * blockSize;
        }
        // Integer division to whole MiB, so 1,610,612,736 bytes gives 1536.
        long freeSize = freeBytes / 1024 / 1024;
        long totalSize = totalBytes / 1024 / 1024;

        TransferTimes result = new TransferTimes();
        result.totalBytes = freeBytes;
        result.copyDuration = freeSize;
        result.deleteDuration = totalSize;

        return result;
    }

    /**
     * Appends one record to logFilePath with the cycle count, the result's elapsed time and
     * success, and a timestamp. On failure it also writes one line per fileList entry, and with
     * sucess set it adds a total copy time line. IO errors are printed, not thrown.
     */
    public static void writeLogRecord(VehicleSoftwareCopyActivity context, CopyResult result,
                                      boolean sucess) {
        BufferedWriter writer = null;

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss SSS", Locale.ENGLISH);
        try {
            writer = new BufferedWriter(new FileWriter(
                    context.logFilePath, true));
            // Pads the cycle count to 4 characters and the elapsed time to 20 so that records line
            // up.
            writer.write(String.format("%s:%4d %20d, %b time:%s",
                    "test cycle cout",
                    context.cycleCount, result.elapsedTime, result.success,
                    format.format(new Date())));
            writer.newLine();

            if (!result.success) {
                for (int i = 0; i < context.fileList.size(); i++) {
                    writer.write(context.fileList.get(i).toString());
                    writer.newLine();
                }
            }

            if (sucess) {
                writer.write(String.format("%s:%20d", context.getString(R.string.total_time),
                        context.copyTotalTime));
                writer.newLine();
            }

            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer when a write has thrown; a second close on a BufferedWriter that
            // is already closed does nothing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callers pass total MiB first and free MiB second, which matches the labels; each value is
     * padded to 16 characters.
     */
    public final String formatCapacityStatus(long copyDuration, long deleteDuration) {
        return String.format(
                "%s   %s%16d   %s%16d",
                getString(R.string.capacity_status),
                getString(R.string.total_user_data_size), copyDuration,
                getString(R.string.free_user_data_size), deleteDuration);
    }

    /**
     * A positive status shows success with its icon, a negative one shows failed with its icon,
     * and zero only resets the text.
     */
    public final void showCopyAllResult(int status) {
        if (status > 0) {
            String statusCopyAll = String.format("%s %s",
                    getString(R.string.copy_file_all_status),
                    getString(R.string.success));
            copyAllStatusView.setText(statusCopyAll);

            Resources res = activityContext.getResources();
            // Bounds must be set before setCompoundDrawables, which draws the drawable at those
            // bounds.
            Drawable drSuccess = res.getDrawable(R.drawable.buy_success);
            drSuccess.setBounds(0, 0, drSuccess.getMinimumWidth(),
                    drSuccess.getMinimumHeight());
            copyAllStatusView.setCompoundDrawables(null, null, drSuccess, null);

        } else if (status < 0) {
            String statusCopyAll = String.format("%s %s",
                    getString(R.string.copy_file_all_status),
                    getString(R.string.failed));
            copyAllStatusView.setText(statusCopyAll);

            Resources res = activityContext.getResources();
            Drawable drSuccess = res.getDrawable(R.drawable.buy_failure);
            drSuccess.setBounds(0, 0, drSuccess.getMinimumWidth(),
                    drSuccess.getMinimumHeight());
            copyAllStatusView.setCompoundDrawables(null, null, drSuccess, null);

        } else {
            String statusCopyAll = String.format("%s %s",
                    getString(R.string.copy_file_all_status), "");
            copyAllStatusView.setText(statusCopyAll);

        }

    }

    /**
     * The path shown is displaySourcePath; writed is the progress count and failed is the count of
     * mismatched files, as the handler passes them.
     */
    public final String formatCopyStatus(long copyDuration, int total, int writed,
                                         int failed) {
        return String.format("%s   %s%s   %s%20d   %s%8d   %s%8d   %s%8d",
                getString(R.string.copy_file_status), getString(R.string.file_path),
                displaySourcePath, getString(R.string.total_time), copyDuration, getString(R.string.file_sum),
                total, getString(R.string.writed_file_count),
                writed, getString(R.string.copy_error_file_count), failed);
    }

    public final String formatDeleteStatus(long deleteDuration, int total,
                                           int deleted, int failed) {
        String deleteStatus = String.format(
                "%s    %s%20d    %s%8d    %s%8d    %s%8d",
                getString(R.string.source_file_delete_status),
                getString(R.string.total_time),
                deleteDuration,
                getString(R.string.file_sum), total,
                getString(R.string.deleted_file_count), deleted,
                getString(R.string.copy_error_file_count), failed);

        return deleteStatus;
    }

    /**
     * totalSize is in KiB; callers divide the byte total by 1024.
     */
    public final String formatSourceStatus(String status, long totalSize, int total) {
        String sourceStatus = String.format(
                "%s   %s   %s%s   %s%8d   %s%20d",
                getString(R.string.source_file_status), status,
                getString(R.string.file_path), sourcePath,
                getString(R.string.file_sum), total,
                getString(R.string.file_size_kb), totalSize);

        return sourceStatus;
    }

    /**
     * Receives each file that scanFiles adds, right after it joins the list.
     */
    public interface FileScanCallback {
        void addFile(FileDiff file);
    }

    /**
     * Keeps a running size and posts one status message per file, so the count shown is the size
     * of the list at that moment.
     */
    private class ScanCallbackImpl implements FileScanCallback {
        private List<FileDiff> scannedFiles;

        ScanCallbackImpl(List<FileDiff> scannedFiles) {
            this.scannedFiles = scannedFiles;
        }

        @Override
        public void addFile(FileDiff file) {
            // Runs on the scan thread; scanTask throws this running total away and recomputes it
            // after sorting.
            VehicleSoftwareCopyActivity.this.sourceTotalSize += file.length;
            Message message = new Message();/* 创建信息 */
            message.what = 10;
            String sourceStatus = VehicleSoftwareCopyActivity.this.formatSourceStatus(
                    VehicleSoftwareCopyActivity.this.getString(R.string.calculate_source_file_md5) + ";",
                    VehicleSoftwareCopyActivity.this.sourceTotalSize / 1024, scannedFiles.size());
            message.obj = sourceStatus;
            VehicleSoftwareCopyActivity.this.uiHandler.sendMessage(message);
        }

    }

    /**
     * Accepts only the chooser launched with request 200 when it returns result code 3, and uses
     * only the first selected path.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3
                && requestCode == 200) {
            Log.d(TAG, "onActivityResult");
            data.getData();

            List<String> selectPaths = data.getStringArrayListExtra("SELECTPATH");
            Log.d(TAG, selectPaths.toString());
            if (selectPaths.size() >= 1) {
                sourcePath = selectPaths.get(0);
                // Maps the storage root to the app's files directory for display, so <root>/a/b
                // becomes <files dir>/a/b.
                displaySourcePath = sourcePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        activityContext.getExternalFilesDir(null).getAbsolutePath());
            }

            if (!TextUtils.isEmpty(sourcePath)) {
                // A hand-picked folder is copied only and is not deleted afterwards.
                repeatCopy = false;

                String sourceStatus = formatSourceStatus("", 0, 0);
                sourceStatusView.setText(sourceStatus);

                String copyStatus = formatCopyStatus(copyTotalTime, 0, 0, 0);
                this.copyStatusView.setText(copyStatus);

                String deleteStatus = formatDeleteStatus(0, 0, 0, 0);
                deleteStatusView.setText(deleteStatus);

                showCopyAllResult(0);
            }
        }
    }

    /**
     * Ends a run: releases the wake lock if it is held, shows the overall result, and re-enables
     * the three buttons.
     */
    public static void onCopyFinished(VehicleSoftwareCopyActivity context, int status) {
        if (context.wakeLock != null && context.wakeLock.isHeld()) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug(TAG, "call release DiagnoseService WakeLock");
            }


            context.wakeLock.release();
            // Cleared so the next Start creates a new lock, because Start creates one only when
            // this field is null.
            context.wakeLock = null;
        }

        context.showCopyAllResult(status);
        context.startButton.setEnabled(true);
        context.selectPathButton.setEnabled(true);
        context.initVehicleButton.setEnabled(true);
    }

    /**
     * Opens ChooseFileActivity, whose reply arrives in onActivityResult under request 200.
     */
    public final class ChooseFileClickListener implements View.OnClickListener {
        public ChooseFileClickListener() {
        }

        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
            Intent intent;
            intent = new Intent(VehicleSoftwareCopyActivity.this,
                    ChooseFileActivity.class);
            VehicleSoftwareCopyActivity.this.startActivityForResult(intent,
                    200);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Starts a run. When no folder is set, it looks under <root>/renvenix/<appDirName>/ for one to
     * use and marks the run as copy-then-delete; otherwise it uses sourcePath as it is.
     */
    public final class StartClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View arg0) {
            if (TextUtils.isEmpty(sourcePath)) {

                String baseDir = PathUtils.appDirName;

                StringBuilder appExternalPathBuilder = new StringBuilder();
                appExternalPathBuilder.append(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                appExternalPathBuilder.append(File.separator).append("renvenix").append(File.separator);
                appExternalPathBuilder.append(baseDir).append(File.separator);
                String appExternalPath = appExternalPathBuilder.toString();
                File baseDirFile = new File(appExternalPath);
                List<String> listSerialNo = FileUtils.listFileNames(appExternalPath);

                Log.d(TAG, "appExternalPath:" + appExternalPath);
                Log.d(TAG, "listSerialNo:" + Arrays.toString(listSerialNo.toArray()));
                // use the first directory named like a 12-digit serial number
                String serialNo = null;
                // matches requires the whole name to fit, so 123456789012 is used but 12345678901
                // and 123456789012a are not.
                String macthPattern = "([0-9]{12})";
                for (String temp : listSerialNo) {
                    if (!TextUtils.isEmpty(temp) && temp.matches(macthPattern)) {
                        serialNo = temp;
                        break;
                    }
                }
                if ((serialNo != null)) {
                    sourcePath = new StringBuilder().append(baseDirFile.getAbsolutePath()).append(File.separator)
                            .append(serialNo).toString();
                    displaySourcePath = sourcePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            activityContext.getExternalFilesDir(null).getAbsolutePath());
                }
                // No folder was found, so the user is asked to pick one; the tracking call runs
                // before the early return, as it does on the normal path.
                if (TextUtils.isEmpty(sourcePath)) {

                    MessageDialog dialog = new MessageDialog(activityContext);
                    dialog.setTitle(android.R.string.dialog_alert_title);
                    dialog.setMessage(getString(R.string.source_file_path_select_tips));
                    dialog.setFirstButton(android.R.string.ok, true, null);
                    dialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                String sourceStatus = formatSourceStatus("", 0, 0);
                sourceStatusView.setText(sourceStatus);

                String copyStatus = formatCopyStatus(copyTotalTime, 0, 0, 0);
                copyStatusView.setText(copyStatus);

                String deleteStatus = formatDeleteStatus(0, 0, 0, 0);
                deleteStatusView.setText(deleteStatus);

                showCopyAllResult(0);

                // sourcePath stays set after this, so later Start clicks skip the block and keep
                // repeatCopy true until the chooser sets a new path.
                repeatCopy = true;
            }

            // Counters start from zero on each run, and cycleCount at 0 makes scanTask's code 14
            // start the copy.
            cycleCount = 0;
            copiedFileCount = 0;
            copyTotalTime = 0;
            deletedFileCount = 0;
            deleteTotalTime = 0;

            // The buttons stay disabled until onCopyFinished, so a second run cannot start over
            // this one.
            selectPathButton.setEnabled(false);
            startButton.setEnabled(false);
            initVehicleButton.setEnabled(false);

            try {
                // The partial wake lock keeps the CPU running with the screen off; failures are
                // printed and the run continues without it.
                if (wakeLock == null) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.renvenix.x431.diag:VehicleSoftwareCopyPartialWakeLock");
                    if (wakeLock != null) {
                        if (SocketLog.verboseEnabled) {
                            SocketLog.logDebug(TAG, "call DiagnoseService WakeLock");
                        }
                        wakeLock.acquire();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hashing every file with MD5 runs off the UI thread.
            Thread scanThread = new Thread(scanTask);
            scanThread.start();
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Runs FileCopyTask.loadVehicleSoftware on a worker thread behind a loading dialog, then, on
     * the UI thread, dismisses the dialog and shows success once the call returns.
     */
    public final class InitVehicleClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View arg0) {
            LoadingDialog.showLoadingRes(activityContext, R.string.initializing_the_vehicle_data);
            Thread loadVehicleSoftwareFunc = new Thread(new Runnable() {
                @Override
                public void run() {
                    FileCopyTask.loadVehicleSoftware(activityContext);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissCurrent(activityContext);
                            showCopyAllResult(1);
                        }
                    });
                }
            });
            loadVehicleSoftwareFunc.start();
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Cancels a running copy or delete task with interrupt, then releases the wake lock;
     * exceptions raised there are printed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (copyTask != null
                && copyTask.getStatus() == AsyncTask.Status.RUNNING) {
            copyTask.cancel(true);
        }

        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a copy or delete task is running, Back shows a notice that cannot be cancelled and
        // the key is consumed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && copyTask != null
                && copyTask.getStatus() == AsyncTask.Status.RUNNING) {
            MessageDialog exitdialog = new MessageDialog(activityContext);
            exitdialog.setTitle(android.R.string.dialog_alert_title);
            exitdialog.setMessage(getString(R.string.copy_file_running_tips));
            exitdialog.setCancelable(false);
            exitdialog.setFirstButton(android.R.string.ok, true, new DialogOkClickListener());
            exitdialog.show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
