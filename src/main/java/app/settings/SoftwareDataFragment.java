/*
 * Builds the software-data screen, whose rows open the software-clear and sample-data screens,
 * start the backup activity, clear caches or restore a backup. A restore needs a storage folder.
 * On API 24 and above it comes from a removable volume's access intent; below that it comes from a
 * persisted read-write tree permission or a folder picker, and a URI delivered through onEvent is
 * persisted and restored the same way. restoreFromUri asks for confirmation, then a one-thread
 * pool sizes and copies the backup into path while the worker and progressCallback post message
 * codes to handler. cancelListener sets the shared FileUtils.copyCancelled flag, and the handler's
 * cancel branch clears it.
 */
package app.settings;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import abbi.io.abbisdk.f0_2;

import app.report5.BackupRestoreFragment;
import app.cache.CacheUtils;
import app.common.IntCallback;
import app.diagnose.ui2.SoftwareClearFragment;
import app.diagnose.stats.FileUtils;
import app.util5.NetworkUtils;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import event.EventBus;
import event.EventListener;
import app.util.ThreadHelper;
import event.FileSelectedEvent;
import app.mine.SampleDsFragment;
import prefs.PreferenceHelper;
import androidx.documentfile.provider.DocumentFile;
import app.util5.AppUtils;
import app.util5.PathUtils;

import java.util.List;

/**
 * 配置和数据管理
 */
public class SoftwareDataFragment extends BaseFragment implements
        View.OnClickListener, EventListener {

    /**
     * Kept as a field because onActivityCreated hides the backup and restore rows when
     * NetworkUtils.isOffline reports true.
     */
    public LinearLayout commercialLayout;// 备份
    public LinearLayout sampleLayout;// 样本数据
    public LinearLayout restoreLayout;// 还原
    /**
     * Reassigned by showNoUpanDialog and restoreFromUri. The button listeners dismiss whichever
     * dialog the field holds at click time.
     */
    public MessageDialog dialog;// 备份还原对话框
    /**
     * Destination directory for restored files. It is fixed in onActivityCreated and passed to
     * FileUtils.copyFiles.
     */
    public String path;// 备份文件路径

    // 拷贝进度对话框
    public CopyProgressDialog progressDialog;
    public Handler handler;// 进度条更新回调
    /**
     * Last percentage reported through progressCallback. After copying, a value below 100 makes
     * the worker post TASK_CANCEL instead of TASK_FINISH.
     */
    public int progress;

    public static final int DEFAULT_INDEX = 0;

    // 拷贝进度消息类型
    private static final int UPDATE_PROGRESS_CURRENT_NUM = 2;
    /**
     * These codes are only used as message what-values between the copy worker, progressCallback
     * and handler.
     */
    private static final int TASK_START = 3;
    private static final int UPDATE_PROGRESS_NUM = 4;
    private static final int TASK_FINISH = 5;
    private static final int UPDATE_PROGRESS_MAX = 6;
    private static final int UPDATE_DATABASE_FILTER_INFO = 7;
    private static final int TASK_CANCEL = 8;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_manage_software_data, container, false);
    }

    @Override
    public final int getSelectItem() {
        return 80;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.manage_software_data);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bar's right side gets a single home button.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        LinearLayout hideSoftwareLayout = mContentView.findViewById(R.id.ll_hide_remove_software);
        hideSoftwareLayout.setOnClickListener(this);
        commercialLayout = mContentView.findViewById(R.id.ll_backup);
        commercialLayout.setOnClickListener(this);
        restoreLayout = mContentView.findViewById(R.id.ll_restore);
        restoreLayout.setOnClickListener(this);
        LinearLayout clearDataLayout = mContentView.findViewById(R.id.ll_clear_data);
        clearDataLayout.setOnClickListener(this);
        sampleLayout = mContentView.findViewById(R.id.ll_sample_ds);
        sampleLayout.setOnClickListener(this);
        // The sample-data row appears only when the is_enable_sample_ds preference is true. A
        // missing key counts as false.
        sampleLayout.setVisibility(PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);

        // When offline, both backup and restore are hidden, while the clear, hide-software and
        // sample rows stay.
        if (NetworkUtils.isOffline(mContext)) {
            commercialLayout.setVisibility(View.GONE);
            restoreLayout.setVisibility(View.GONE);
        }
        // Restore target is the storage root plus renvenix/BACKUP_FOLDER, the same two-level
        // layout the worker looks for inside the picked folder.
        path = PathUtils.getStoragePath() + "/renvenix/" + PathUtils.BACKUP_FOLDER;
        // Created here on the main thread, so every message posted from the copy worker runs on
        // the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPDATE_PROGRESS_MAX:
                        // The first UPDATE_PROGRESS_MAX shows the dialog in its sizing state with
                        // the close button hidden. Later ones leave a dialog that is already
                        // showing untouched.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                            progressDialog.titleText.setText(R.string.calculating_file_size);
                            progressDialog.closeButton.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_PROGRESS_CURRENT_NUM:
                        // arg1 and arg2 render as a count such as 3/10, and the string form of obj
                        // becomes the name text.
                        progressDialog.countText.setText(msg.arg1 + "/" + msg.arg2);
                        progressDialog.nameText.setText(String.valueOf(msg.obj));
                        break;
                    case UPDATE_PROGRESS_NUM:
                        progressDialog.progressBar.setProgress(msg.arg1);
                        // arg1 is a percentage: a value of 42 sets the bar to 42 and the label to
                        // 42%.
                        progressDialog.getProgressText().setText(msg.arg1 + "%");
                        break;
                    case TASK_FINISH:
                        // Showing the close button again lets the user dismiss the dialog once
                        // copying ends.
                        progressDialog.closeButton.setVisibility(View.VISIBLE);
                        progressDialog.titleText.setText(R.string.copy_file_end);
                        break;
                    case TASK_START:
                        if (progressDialog != null) {
                            progressDialog.titleText.setText(R.string.copying_file);
                        }
                        break;
                    case TASK_CANCEL:
                        progressDialog.closeButton
                                .setVisibility(View.VISIBLE);
                        progressDialog.titleText.setText(
                                R.string.copy_discontinue);
                        // Clearing the shared flag here lets the next restore start uncancelled,
                        // since cancelListener sets it and nothing in this class clears it
                        // otherwise.
                        FileUtils.copyCancelled = false;
                        break;
                    case UPDATE_DATABASE_FILTER_INFO:
                        // Carries the no_backup_record text from the worker thread so the toast is
                        // shown on the UI thread. obj must be a String.
                        Toast.makeText(mContext,
                                (String) msg.obj, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    default:
                        break;
                }

            }

        };
        // The receiver and event listener registered here are both removed in onDestroy.
        IntentFilter intentFilter = f0_2.intentFilterOf(Intent.ACTION_MEDIA_MOUNTED);
        getActivity().registerReceiver(mediaReceiver, intentFilter);
        // Events with code 2452 are the ones handed to onEvent.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{2452});
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_hide_remove_software:
                replaceFragment(SoftwareClearFragment.class.getName(), 1);
                break;
            case R.id.ll_backup:
                intent = new Intent(getActivity(), BackupFolderActivity.class);
                AppUtils.startActivity(getActivity(), BackupFolderActivity.class, intent);
                break;
            case R.id.ll_restore:
                // On API 24 and above, access is requested for a removable volume found by
                // FileUtils. If none is found, the no_upan dialog is shown and nothing is
                // launched.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StorageVolume volume = FileUtils.findRemovableVolume(mContext);
                    if (volume != null) {
                        intent = volume.createAccessIntent(null);
                    } else {
                        showNoUpanDialog();
                        // Tracked before the early return, because the tracking call at the end of
                        // onClick is skipped on this path.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else if (!"".equals(FileUtils.getLastBackupPath(mContext))) {
                    // Below API 24, with a recorded last backup path, the code searches persisted
                    // permissions for one that is both readable and writable.
                    List<UriPermission> permissions = getActivity().getContentResolver().getPersistedUriPermissions();
                    boolean isValid = false;
                    Uri uri = null;
                    for (UriPermission p : permissions) {
                        if (p.isReadPermission() && p.isWritePermission()) {
                            DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), p.getUri());
                            // A permission counts only if its tree still resolves to an existing
                            // directory. If several qualify, the last one in the list wins.
                            if (documentFile.exists() && documentFile.isDirectory()) {
                                uri = p.getUri();
                                isValid = true;
                            }
                        }
                    }
                    // A usable folder restores directly and skips the picker. Otherwise the system
                    // tree picker is launched.
                    if (isValid) {
                        restoreFromUri(uri);
                        break;
                    } else {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    }
                } else {
                    showNoUpanDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both the volume access intent and the tree picker use request code 10001. The
                // activity starts them, so the result goes to the hosting activity rather than to
                // this fragment.
                getActivity().startActivityForResult(intent, 10001);
                break;
            case R.id.ll_clear_data:
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the caches are cleared and NetworkUtils refreshes its cache
                        // state. Cancel does nothing.
                        CacheUtils.clearAllCaches(mContext);
                        NetworkUtils.refreshCacheState();
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                break;
            case R.id.ll_sample_ds:
                replaceFragment(SampleDsFragment.class.getName(), 0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 存储设备挂载监听
     */
    public final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                StorageVolume volume = intent.getParcelableExtra(StorageVolume.EXTRA_STORAGE_VOLUME);
            }
        }

    };

    /**
     * Shows the no_upan message with one confirm button that only dismisses it.
     */
    public final void showNoUpanDialog() {
        dialog = new MessageDialog(mContext, R.string.no_upan, false, false);
        if (GDApplication.throttle)
            dialog.showWarningIcon();
        dialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
        dialog.show();


    }

    /**
     * Asks for confirmation to restore from a folder tree URI, then copies renvenix/BACKUP_FOLDER
     * from it into path in the background. A URI that is not an existing directory falls back to
     * the no_upan dialog.
     */
    public final void restoreFromUri(Uri uri) {
        DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), uri);
        if (documentFile.exists() && documentFile.isDirectory()) {
            dialog = new MessageDialog(getActivity(),
                    R.string.restore_file_warnning, false, false);
            if (GDApplication.throttle)
                dialog.showWarningIcon();
            dialog.setFirstButton(R.string.confirm, true,
                    new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Both counters are reset so progress from a previous run is not
                            // carried into this one.
                            FileUtils.copiedBytes = 0;
                            progress = 0;
                            // The application context is captured for the worker, whose lookups
                            // and copy run after this click returns.
                            final Context appContext = getActivity().getApplicationContext();

                            // The progress dialog is created once and reused across restores,
                            // keeping the same cancel listener.
                            if (progressDialog == null) {
                                progressDialog = new CopyProgressDialog(mContext);
                                progressDialog
                                        .setOnCancelListener(cancelListener);
                            }

                            // Sizing and copying run off the UI thread. Every view change goes
                            // through the handler.
                            ThreadHelper.getThreadPool(BackupRestoreFragment.class.getName(), 1, 60L).execute(new Runnable() {
                                @Override
                                public void run() {

                                    // The expected layout is the picked folder, then "renvenix",
                                    // then BACKUP_FOLDER. If either level is missing, or the
                                    // lookup throws, the no_backup_record toast is shown and
                                    // nothing is copied.
                                    DocumentFile sourceDocument = DocumentFile.fromTreeUri(appContext, uri);

                                    boolean hasRenvenix;
                                    try {
                                        // findFile returns null when no child matches, so a
                                        // missing folder lands in the catch and counts as absent.
                                        hasRenvenix = sourceDocument.findFile("renvenix").exists();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasRenvenix = false;
                                    }
                                    if (!hasRenvenix) {
                                        handler.obtainMessage(
                                                UPDATE_DATABASE_FILTER_INFO,
                                                0, 0,
                                                appContext.getString(R.string.no_backup_record))
                                                .sendToTarget();
                                        return;
                                    }
                                    // Looked up again, because the earlier lookup only proved that
                                    // it exists.
                                    DocumentFile renvenix = sourceDocument.findFile("renvenix");
                                    boolean record;
                                    try {
                                        // The same null-to-catch rule applies one level down for
                                        // BACKUP_FOLDER.
                                        record = renvenix.findFile(PathUtils.BACKUP_FOLDER).exists();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        record = false;
                                    }

                                    if (!record) {
                                        handler.obtainMessage(
                                                UPDATE_DATABASE_FILTER_INFO,
                                                0, 0,
                                                appContext.getString(R.string.no_backup_record))
                                                .sendToTarget();
                                        return;
                                    }
                                    DocumentFile sourceChild = renvenix.findFile(PathUtils.BACKUP_FOLDER);

                                    // From here record holds the copy result, and a true result
                                    // from copyFiles is treated as a cancelled copy.
                                    record = false;

                                    // 开始复制工作
                                    handler.sendEmptyMessage(UPDATE_PROGRESS_MAX);
                                    // Zero progress is posted right after the sizing dialog is
                                    // requested, so a reused dialog does not show the previous
                                    // run's bar.
                                    handler.obtainMessage(UPDATE_PROGRESS_NUM,
                                            0, 0).sendToTarget();
                                    long copySize = FileUtils.getFileSize(sourceChild);
                                    // A size of -1 is reported as a discontinued copy and ends the
                                    // task.
                                    if (copySize == -1) {
                                        progressCallback.onCopyDiscontinued();
                                        return;
                                    } else {
                                        copySize += 0;
                                        boolean ret;
                                        // ret records whether copying was attempted. An empty
                                        // backup folder of size 0 skips copyFiles and ends with
                                        // the no_backup_record toast and the dialog dismissed.
                                        if (copySize == 0) {
                                            ret = false;
                                        } else {
                                            handler.sendEmptyMessage(TASK_START);
                                            // progressCallback receives percentages from the copy
                                            // while this worker thread waits for the result.
                                            record = FileUtils.copyFiles(appContext, sourceChild, path, copySize, progressCallback);
                                            ret = true;
                                        }

                                        // 标记取消了
                                        if (record) {
                                            // For a cancelled copy, TASK_CANCEL is posted through
                                            // the callback, and the handler then resets
                                            // FileUtils.copyCancelled.
                                            progressCallback.onCopyDiscontinued();
                                            return;
                                        } else if (ret) {
                                            // 若进度未完成1~99，这里进行取消提示，此时即为中断
                                            if (progress < 100) {
                                                // For example, a copy that returns uncancelled with
                                                // progress stopped at 60 still posts TASK_CANCEL.
                                                // Only a last report of 100 or more posts
                                                // TASK_FINISH.
                                                handler.sendEmptyMessage(TASK_CANCEL);
                                            } else {
                                                handler.sendEmptyMessage(TASK_FINISH);
                                            }
                                        } else {
                                            handler.obtainMessage(
                                                    UPDATE_DATABASE_FILTER_INFO,
                                                    0,
                                                    0,
                                                    appContext.getString(R.string.no_backup_record))
                                                    .sendToTarget();

                                            // Dismissal is posted to the handler so the dialog is
                                            // touched on the UI thread, after any progress
                                            // messages already queued.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (progressDialog != null
                                                            && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    }

            );
            // Cancel only closes the warning, and nothing is copied.
            dialog.setSecondButton(R.string.cancel, true,
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    }

            );
            dialog.show();

        }else {
            showNoUpanDialog();
        }
    }

    /**
     * 取消数据拷贝
     */
    public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog, for example with back, before the bar reaches 100 sets the
            // shared flag. At 100 nothing is flagged.
            if (progressDialog.progressBar.getProgress() != 100) {
                FileUtils.copyCancelled = true;
            }

        }
    };

    /**
     * Passed to FileUtils.copyFiles and called off the UI thread, so it only stores values and
     * posts messages.
     */
    public final IntCallback progressCallback = new IntCallback() {
        @Override
        public final void onResult(int cur) {
            // Stored for the worker's final check against 100.
            progress = cur;
            handler.obtainMessage(UPDATE_PROGRESS_NUM, cur, 0).sendToTarget();
        }

        @Override
        public final void onCopyDiscontinued() {
            // Routed through the handler, which also clears the shared cancel flag.
            handler.sendEmptyMessage(TASK_CANCEL);
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onActivityCreated.
        if (mediaReceiver != null) getActivity().unregisterReceiver(mediaReceiver);
        EventBus.get(FileSelectedEvent.class).unregister(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void onEvent(Object src, int what, Object... args) {
        // Only event 2452 with at least one argument is handled. Its first argument must be a Uri,
        // or the cast throws.
        if (what == 2452)
            if (args != null && args.length > 0) {
                Uri uri = (Uri) args[0];
                // The read and write grant is persisted so a later restore below API 24 can find
                // this folder among the persisted permissions.
                getActivity().getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The URI then goes through the same existence check and confirmation as the
                // stored-permission path.
                restoreFromUri(uri);
            }
    }
}
