/*
 * Offers backup and restore of the app's backup folder: the backup button opens
 * BackupFolderActivity, and the restore button gets access to a USB storage tree and passes it to
 * restoreFromUri. After the user confirms, restoreFromUri copies "renvenix/<backupFolder>" from
 * that tree into backupPath on a pooled worker thread. The worker reaches the UI only through
 * handler messages, which drive the shared progressDialog. copyCallback turns FileUtils progress
 * into those messages, and cancelListener and message 8 set and clear the shared
 * FileUtils.stopCopy flag. The handler, backupPath and event registration are all set up in
 * onCreateFragmentView, so a restore can only run after the view exists.
 */
package app.report5;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageVolume;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.MessageDialog;
import event.EventBus;
import event.EventListener;
import event.FileSelectedEvent;
import app.util.ThreadHelper;
import app.diagnose.stats.FileUtils;
import app.common.IntCallback;
import androidx.documentfile.provider.DocumentFile;
import app.util5.AppUtils;
import app.util5.PathUtils;

public class BackupRestoreFragment extends BaseFragment implements View.OnClickListener, EventListener {
    public Button backupButton;
    /**
     * Destination directory for restored files, built once per view creation in
     * onCreateFragmentView.
     */
    public String backupPath;
    /**
     * The most recent MessageDialog; the restore confirmation and the no-USB notice both overwrite
     * this one reference.
     */
    public MessageDialog dialog;
    /**
     * Created with no explicit Looper in onCreateFragmentView, so it binds to the main thread and
     * lets worker code update views safely by message.
     */
    public Handler handler;
    public Button restoreButton;
    /**
     * Created on the first confirmed restore and reused afterwards; handler cases 2, 4, 5 and 8
     * dereference it unchecked, so those messages must only follow its creation.
     */
    public CopyProgressDialog progressDialog = null;
    /**
     * Last percentage reported by copyCallback, written on the worker thread and read after
     * copyFiles returns to choose between the finished and stopped messages.
     */
    public int copyProgress = 0;
    /**
     * Registered in onCreateFragmentView and unregistered in onDestroyView, so each view creation
     * pairs one registration with one removal.
     */
    public final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("android.intent.action.MEDIA_MOUNTED")) {
                StorageVolume storageVolume = (StorageVolume) intent.getParcelableExtra("android.os.storage.extra.STORAGE_VOLUME");
            }
        }
    };
    /**
     * Invoked from the copy thread; forwards progress as message 4 with arg1 holding the
     * percentage, and discontinuation as message 8, so dialog views are touched only on the main
     * thread.
     */
    public final IntCallback copyCallback = new IntCallback() {
        @Override
        public void onResult(int progress) {
            BackupRestoreFragment.this.copyProgress = progress;
            BackupRestoreFragment.this.handler.obtainMessage(4, progress, 0).sendToTarget();
        }

        @Override
        public void onCopyDiscontinued() {
            BackupRestoreFragment.this.handler.sendEmptyMessage(8);
        }
    };
    /**
     * Runs when the progress dialog is cancelled. Below 100% it raises FileUtils.stopCopy, which
     * message 8 later clears. At 100% the flag is left alone, because no message 8 would follow to
     * reset it and the next restore would start flagged.
     */
    public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (BackupRestoreFragment.this.progressDialog.progressBar.getProgress() == 100) {
                return;
            }
            FileUtils.stopCopy = true;
        }
    };

    @Override
    @TargetApi(19)
    public void onEvent(Object sender, int what, Object... extras) {
        // Only event 2452 carrying at least one extra is handled, and extras[0] must be a Uri or
        // the cast throws. Flag 3 is read plus write permission; persisting it lets later pre-24
        // restore clicks find the grant in getPersistedUriPermissions without asking again.
        if (what == 2452 && extras != null && extras.length > 0) {
            Uri uri = (Uri) extras[0];
            getActivity().getContentResolver().takePersistableUriPermission(uri, 3);
            restoreFromUri(uri);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (GDApplication.hasCardTitle) {
            ((TextView) this.mContentView.findViewById(R.id.tv_cardtitle)).setText(getFragmentTitle());
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i;
        if (GDApplication.useNewLayout) {
            i = R.layout.fragment_backup_restore_new;
        } else {
            i = R.layout.fragment_backup_restore;
        }
        View view = inflater.inflate(i, container, false);
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{2452});
        Button button = view.findViewById(R.id.backup_btn);
        this.backupButton = button;
        button.setOnClickListener(this);
        // Resolves the theme's commonButtonBackground attribute to a concrete drawable resource
        // for each button.
        this.backupButton.setBackgroundResource(AppUtils.resolveAttrResource(getActivity(), R.attr.commonButtonBackground));
        Button button2 = view.findViewById(R.id.restore_btn);
        this.restoreButton = button2;
        button2.setOnClickListener(this);
        this.restoreButton.setBackgroundResource(AppUtils.resolveAttrResource(getActivity(), R.attr.commonButtonBackground));
        // Restores are copied into the backup folder under the "renvenix" directory of primary
        // storage.
        this.backupPath = PathUtils.getStoragePath() + "/renvenix/" + PathUtils.backupFolder;
        // 2: file name/count, 3: copying, 4: progress, 5: finished, 6: show dialog, 7: toast, 8: stopped
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // arg1 and arg2 are shown as "done/total", for example 3 and 10 display
                    // "3/10".
                    case 2:
                        BackupRestoreFragment.this.progressDialog.nameText.setText(String.valueOf(msg.obj));
                        TextView textView = BackupRestoreFragment.this.progressDialog.countText;
                        textView.setText(msg.arg1 + "/" + msg.arg2);
                        return;
                    case 3:
                        if (BackupRestoreFragment.this.progressDialog != null) {
                            BackupRestoreFragment.this.progressDialog.titleText.setText(R.string.copying_file);
                            return;
                        }
                        return;
                    case 4:
                        // arg1 is a percentage; for example, 42 sets the bar to 42 and the label
                        // to "42%".
                        BackupRestoreFragment.this.progressDialog.progressBar.setProgress(msg.arg1);
                        TextView percentText = BackupRestoreFragment.this.progressDialog.getProgressText();
                        percentText.setText(msg.arg1 + "%");
                        return;
                    case 5:
                        BackupRestoreFragment.this.progressDialog.closeButton.setVisibility(View.VISIBLE);
                        BackupRestoreFragment.this.progressDialog.titleText.setText(R.string.copy_file_end);
                        return;
                    case 6:
                        // Shows the dialog only if it exists and is not already visible, and hides
                        // the close button until message 5 or 8 makes it visible again.
                        if (BackupRestoreFragment.this.progressDialog != null && !BackupRestoreFragment.this.progressDialog.isShowing()) {
                            BackupRestoreFragment.this.progressDialog.show();
                            BackupRestoreFragment.this.progressDialog.titleText.setText(R.string.calculating_file_size);
                            BackupRestoreFragment.this.progressDialog.closeButton.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    case 7:
                        BackupRestoreFragment backupRestoreFragment = BackupRestoreFragment.this;
                        Toast.makeText(backupRestoreFragment.mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        return;
                    case 8:
                        BackupRestoreFragment.this.progressDialog.closeButton.setVisibility(View.VISIBLE);
                        BackupRestoreFragment.this.progressDialog.titleText.setText(R.string.copy_discontinue);
                        // Clears the cancel flag so the next restore does not begin already
                        // stopped.
                        FileUtils.stopCopy = false;
                        return;
                    default:
                        return;
                }
            }
        };
        // Builds the MEDIA_MOUNTED filter that mediaReceiver listens on.
        IntentFilter mIf = abbi.io.abbisdk.f0_2.intentFilterOf("android.intent.action.MEDIA_MOUNTED");
        getActivity().registerReceiver(this.mediaReceiver, mIf);
        return view;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.backup_restore);
    }

    @Override
    public int getSelectItem() {
        return 32;
    }

    /**
     * Shows the no-USB dialog unless the tree Uri resolves to an existing directory. Otherwise it
     * asks for confirmation, and confirming starts the copy.
     */
    public void restoreFromUri(Uri uri) {
        DocumentFile rootFile = DocumentFile.fromTreeUri(getActivity(), uri);
        if (rootFile.exists() && rootFile.isDirectory()) {
            this.dialog = new MessageDialog(getActivity(), R.string.restore_file_warnning, false, false);
            if (GDApplication.useNewLayout) {
                this.dialog.showWarningIcon();
            }
            this.dialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    FileUtils.copiedSize = 0L;
                    // The progress dialog and its cancel listener are set up once and reused on
                    // later restores.
                    if (BackupRestoreFragment.this.progressDialog == null) {
                        BackupRestoreFragment backupRestoreFragment = BackupRestoreFragment.this;
                        backupRestoreFragment.progressDialog = new CopyProgressDialog(backupRestoreFragment.mContext);
                        BackupRestoreFragment.this.progressDialog.setOnCancelListener(BackupRestoreFragment.this.cancelListener);
                    }
                    final Uri uri2 = uri;
                    // Captured on the main thread because getActivity() can return null if the
                    // fragment detaches while the worker is still running.
                    final Context appContext = BackupRestoreFragment.this.getActivity().getApplicationContext();
                    BackupRestoreFragment.this.copyProgress = 0;
                    // The copy runs off the main thread in ThreadHelper's pool, keyed by this
                    // class name.
                    ThreadHelper.getThreadPool(BackupRestoreFragment.class.getName(), 1, 60L).execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean isRenvenixExist;
                            boolean isBackupExist;
                            DocumentFile rootFile2 = DocumentFile.fromTreeUri(appContext, uri2);
                            // DocumentFile.findFile returns null when no child matches, so
                            // exists() throws here. The catch turns a missing "renvenix" directory
                            // into false, and the user sees the no-backup toast through message 7.
                            try {
                                isRenvenixExist = rootFile2.findFile("renvenix").exists();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isRenvenixExist = false;
                            }
                            if (!isRenvenixExist) {
                                BackupRestoreFragment.this.handler.obtainMessage(7, 0, 0, appContext.getString(R.string.no_backup_record)).sendToTarget();
                                return;
                            }
                            DocumentFile renvenixFile = rootFile2.findFile("renvenix");
                            try {
                                // The same null-to-false handling applies to the backup folder
                                // inside "renvenix".
                                isBackupExist = renvenixFile.findFile(PathUtils.backupFolder).exists();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                isBackupExist = false;
                            }
                            if (!isBackupExist) {
                                BackupRestoreFragment.this.handler.obtainMessage(7, 0, 0, appContext.getString(R.string.no_backup_record)).sendToTarget();
                                return;
                            }
                            DocumentFile backupFile = renvenixFile.findFile(PathUtils.backupFolder);
                            // Message 6 shows the dialog and message 4 resets the bar to 0 before
                            // sizing begins, because walking the tree may take a while.
                            BackupRestoreFragment.this.handler.sendEmptyMessage(6);
                            BackupRestoreFragment.this.handler.obtainMessage(4, 0, 0).sendToTarget();
                            long size = FileUtils.getFileSize(backupFile);
                            // A size of -1 is treated as failure and goes to the discontinued
                            // path, which shows the stopped title through message 8.
                            if (size == -1) {
                                BackupRestoreFragment.this.copyCallback.onCopyDiscontinued();
                                return;
                            }
                            long result = 0 + size;
                            // An empty backup gets a toast, then a dismissal posted to the same
                            // handler queue. The dismissal is queued after message 6, so it runs
                            // after the dialog has been shown.
                            if (result == 0) {
                                BackupRestoreFragment.this.handler.obtainMessage(7, 0, 0, appContext.getString(R.string.no_backup_record)).sendToTarget();
                                BackupRestoreFragment.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (BackupRestoreFragment.this.progressDialog != null && BackupRestoreFragment.this.progressDialog.isShowing()) {
                                            BackupRestoreFragment.this.progressDialog.dismiss();
                                        }
                                    }
                                });
                                return;
                            }
                            // Message 3 switches the title from calculating to copying.
                            BackupRestoreFragment.this.handler.sendEmptyMessage(3);
                            // A true return from copyFiles takes the discontinued path. On false,
                            // copyProgress decides the outcome: at 73 message 8 reports stopped,
                            // and at 100 message 5 reports finished.
                            if (FileUtils.copyFiles(appContext, backupFile, BackupRestoreFragment.this.backupPath, result, BackupRestoreFragment.this.copyCallback)) {
                                BackupRestoreFragment.this.copyCallback.onCopyDiscontinued();
                            } else if (BackupRestoreFragment.this.copyProgress < 100) {
                                BackupRestoreFragment.this.handler.sendEmptyMessage(8);
                            } else {
                                BackupRestoreFragment.this.handler.sendEmptyMessage(5);
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.dialog.setSecondButton(R.string.cancel, true, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Cancel only closes the confirmation; no copy state is touched.
                    BackupRestoreFragment.this.dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.dialog.show();
            return;
        }
        // Reached when the tree is missing or is not a directory.
        showNoUsbDialog();
    }

    public void showNoUsbDialog() {
        // Uses mContext rather than getActivity(), so the notice can be built from both the
        // restore path and the click handler.
        this.dialog = new MessageDialog(this.mContext, R.string.no_upan, false, false);
        if (GDApplication.useNewLayout) {
            this.dialog.showWarningIcon();
        }
        this.dialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BackupRestoreFragment.this.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateFragmentView.
        getActivity().unregisterReceiver(this.mediaReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered for event 2452 in onCreateFragmentView.
        EventBus.get(FileSelectedEvent.class).unregister(this);
    }

    @Override
    @TargetApi(19)
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The backup button opens BackupFolderActivity; the restore button chooses how to gain
        // access to USB storage based on the API level.
        if (id != R.id.backup_btn) {
            if (id == R.id.restore_btn) {
                // On API 24 and later, createAccessIntent(null) requests the whole USB volume,
                // using request code 10001.
                if (Build.VERSION.SDK_INT >= 24) {
                    StorageVolume sv = FileUtils.getUsbStorageVolume(this.mContext);
                    if (sv != null) {
                        Intent intent = sv.createAccessIntent(null);
                        getActivity().startActivityForResult(intent, 10001);
                    } else {
                        showNoUsbDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else if ("".equals(FileUtils.getUsbPath(this.mContext))) {
                    showNoUsbDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    Uri sdUri = null;
                    boolean hasUri = false;
                    // Looks for a persisted grant with both read and write access whose tree is an
                    // existing directory. If several match, the last one in the list wins.
                    for (UriPermission p : getActivity().getContentResolver().getPersistedUriPermissions()) {
                        if (p.isReadPermission() && p.isWritePermission()) {
                            DocumentFile rootFile = DocumentFile.fromTreeUri(getActivity(), p.getUri());
                            if (rootFile.exists() && rootFile.isDirectory()) {
                                hasUri = true;
                                sdUri = p.getUri();
                            }
                        }
                    }
                    if (hasUri || hasUri) {
                        restoreFromUri(sdUri);
                    } else {
                        // With no usable grant, the system tree picker is opened under the same
                        // request code 10001.
                        Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        getActivity().startActivityForResult(intent2, 10001);
                    }
                }
            }
        } else {
            AppUtils.startActivity(getActivity(), BackupFolderActivity.class, new Intent(getActivity(), BackupFolderActivity.class));
        }
        // The early returns record the click themselves, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
