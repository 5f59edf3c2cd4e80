package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.backup.scan.BackupFolderLoader;
import app.diagnose.stats.FileUtils;
import app.util.ThreadHelper;
import app.util5.PathUtils;
import filemanager.FileItem;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Backup of the vehicle software folders: lists the folders of the package folder (X431/) that
 * belong to this device (DIAGNOSTIC first, the car and heavy-duty connector folders, images, Log,
 * MaxdriveData); the checked ones are copied onto a USB drive the user grants, under
 * renvenix/backup, where BackupRestoreFragment and SoftwareDataFragment restore them from.
 * Handler messages: 1 list loaded, 4 progress (arg1 percent), 5 finished, 6 show the progress
 * dialog, 7 toast (obj), 8 stopped.
 */
public class BackupFolderActivity extends BaseActivity implements View.OnClickListener {
    /** Request code of the USB folder grant. */
    public static final int REQUEST_USB_TREE = 10002;

    /** The listing, filled by BackupFolderLoader on a worker thread. */
    public final ArrayList<FileItem> fileList = new ArrayList<>();
    /** Folder of the car connector (its serial). */
    public String primaryFolderName;
    /** Folder of the heavy-duty connector (its serial). */
    public String secondaryFolderName;
    public ListView listView;
    public Button backupButton;
    public ArrayAdapter<FileItem> adapter;
    public CopyProgressDialog progressDialog;
    public int copyProgress;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listView.clearChoices();
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    progressDialog.progressBar.setProgress(msg.arg1);
                    progressDialog.getProgressText().setText(msg.arg1 + "%");
                    break;
                case 5:
                    progressDialog.closeButton.setVisibility(View.VISIBLE);
                    progressDialog.titleText.setText(R.string.copy_file_end);
                    break;
                case 6:
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    progressDialog.titleText.setText(R.string.calculating_file_size);
                    progressDialog.closeButton.setVisibility(View.GONE);
                    break;
                case 7:
                    Toast.makeText(BackupFolderActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    progressDialog.closeButton.setVisibility(View.VISIBLE);
                    progressDialog.titleText.setText(R.string.copy_discontinue);
                    // Cleared once the stop is shown, so the next copy does not start stopped.
                    FileUtils.stopCopy = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.backup_restore, R.layout.activity_backup_folder);
        listView = findViewById(R.id.backup_folder_list);
        backupButton = findViewById(R.id.backup_folder_start);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, fileList);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        backupButton.setOnClickListener(this);
        progressDialog = new CopyProgressDialog(this);
        // Cancelling while copying raises the shared stop flag; the copy then ends with message 8.
        progressDialog.setOnCancelListener(dialog -> {
            if (progressDialog.progressBar.getProgress() < 100) {
                FileUtils.stopCopy = true;
            }
        });
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        primaryFolderName = preferences.getString("carSerialNo");
        secondaryFolderName = preferences.getString("heavydutySerialNo");
        ThreadHelper.getThreadPool(BackupFolderActivity.class.getName(), 1, 60L)
                .execute(new BackupFolderLoader(this, PathUtils.getDiagnoseRoot()));
    }

    /** The entries the user checked. */
    public final List<FileItem> getCheckedItems() {
        List<FileItem> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < fileList.size(); i++) {
            if (positions != null && positions.get(i)) {
                checked.add(fileList.get(i));
            }
        }
        return checked;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.backup_folder_start) {
            if (getCheckedItems().isEmpty()) {
                Toast.makeText(this, R.string.backup_folder_none, Toast.LENGTH_SHORT).show();
            } else if (FileUtils.getUsbStorageVolume(this) == null) {
                Toast.makeText(this, R.string.no_upan, Toast.LENGTH_SHORT).show();
            } else {
                // The user grants the drive's root; the copy starts in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_USB_TREE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_USB_TREE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // Read and write, kept so that a later restore finds the grant without the picker.
        getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final List<FileItem> items = getCheckedItems();
        ThreadHelper.getThreadPool(BackupFolderActivity.class.getName(), 1, 60L).execute(() -> backup(uri, items));
    }

    /** Worker thread: copies the items into renvenix/backup of the granted tree. */
    public final void backup(Uri uri, List<FileItem> items) {
        handler.sendEmptyMessage(6);
        handler.obtainMessage(4, 0, 0).sendToTarget();
        DocumentFile root = DocumentFile.fromTreeUri(this, uri);
        DocumentFile backupDir = root == null ? null : childDir(childDir(root, PathUtils.appDirName), PathUtils.backupFolder);
        if (backupDir == null) {
            handler.obtainMessage(7, getString(R.string.no_upan)).sendToTarget();
            handler.sendEmptyMessage(8);
            return;
        }
        long total = 0;
        for (FileItem item : items) {
            total += FileUtils.getFileSize(new File(item.getFilePath()));
        }
        FileUtils.copiedSize = 0L;
        copyProgress = 0;
        boolean stopped = false;
        for (FileItem item : items) {
            if (copyTo(new File(item.getFilePath()), backupDir, total)) {
                stopped = true;
                break;
            }
        }
        handler.sendEmptyMessage(stopped || (total > 0 && copyProgress < 100) ? 8 : 5);
    }

    /** The folder name under parent, made when missing; null when it cannot be made. */
    public static DocumentFile childDir(DocumentFile parent, String name) {
        if (parent == null) {
            return null;
        }
        DocumentFile dir = parent.findFile(name);
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        return parent.createDirectory(name);
    }

    /**
     * Copies source (a file or a folder tree) into the tree folder target, replacing files of the
     * same name. Returns true when the copy did not finish (stopped, or a read or write failed).
     */
    public final boolean copyTo(File source, DocumentFile target, long total) {
        if (FileUtils.stopCopy) {
            return true;
        }
        if (source.isDirectory()) {
            DocumentFile dir = childDir(target, source.getName());
            if (dir == null) {
                return true;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (copyTo(child, dir, total)) {
                        return true;
                    }
                }
            }
            return false;
        }
        DocumentFile old = target.findFile(source.getName());
        if (old != null) {
            old.delete();
        }
        DocumentFile file = target.createFile("application/octet-stream", source.getName());
        if (file == null) {
            return true;
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = getContentResolver().openOutputStream(file.getUri())) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (FileUtils.stopCopy) {
                    return true;
                }
                out.write(buf, 0, n);
                FileUtils.copiedSize += n;
                int percent = total > 0 ? (int) Math.min(100, FileUtils.copiedSize * 100 / total) : 100;
                if (percent != copyProgress) {
                    copyProgress = percent;
                    handler.obtainMessage(4, percent, 0).sendToTarget();
                }
            }
            return false;
        } catch (Exception e) {
            Logger2.log("BackupFolderActivity", e);
            return true;
        }
    }
}
