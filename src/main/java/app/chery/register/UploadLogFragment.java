/*
 * Shows a screen with one upload button. After the user confirms and the network check passes, an
 * AsyncTask builds two log files under the device's serial-number folder, passes them to
 * LogFileChecker.zipFile, and then reports success or failure in a message dialog. Each file is
 * recreated from scratch as a three-line header (device model, version name, serial number)
 * followed by a copy of a matching log from the sdcard oem_log folder. The loading dialog opened
 * before the task is dismissed in onPostExecute. The host activity must be a FeedbackActivity,
 * because its serialNo names the target folder.
 */
package app.chery.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.AsyncTask;

import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.report2.DiagLogger;
import app.util5.PathUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import feedback.LogFileChecker;
import http.RequestException;

public class UploadLogFragment extends BaseFragment {
    public final static int DEFAULT_VALUE = 0;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_chery_upload_log_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is attached in onActivityCreated, after the fragment's content view
        // has been created.
        mContentView.findViewById(R.id.bt_chery_upload_log).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Nothing is uploaded until the two-button dialog's confirm callback runs; its
                // cancel callback does nothing.
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // The network check runs before the loading dialog, so an offline tap
                        // shows only a toast and leaves no dialog open.
                        if (!NetworkUtils.isNetworkAvailable(UploadLogFragment.this.mContext)) {
                            if (UploadLogFragment.this.mContext != null) {
                                ToastUtils.show(UploadLogFragment.this.mContext, R.string.common_network_unavailable);
                            }
                            return;
                        }
                        LoadingDialog.showLoadingRes(UploadLogFragment.this.mContext, R.string.tbox_uploading);
                        // The host is cast on the main thread, so any host other than
                        // FeedbackActivity throws ClassCastException before the task starts; the
                        // captured reference gives doInBackground its serialNo.
                        final FeedbackActivity hostActivity = (FeedbackActivity) getActivity();

                        // execute() runs doInBackground off the main thread and then onPostExecute
                        // back on the main thread.
                        new AsyncTask<Void, Integer, Boolean>() {
                            @Override
                            public final Boolean doInBackground(Void... params) {
                                // Throws NullPointerException on the background thread if
                                // DiagLogger.getInstance returns null.
                                Objects.requireNonNull(DiagLogger.getInstance(UploadLogFragment.this.mContext));

                                Context context = UploadLogFragment.this.mContext;
                                String serialNo = hostActivity.serialNo;

                                String app_name = "appLog";
                                // The target folder is the serial-number path plus /oem_log;
                                // mkdirs creates it and any missing parent folders.
                                String file_name = PathUtils.getSerialNoPath(context, serialNo) + "/oem_log";
                                File state_path = new File(file_name);
                                if (!state_path.exists()) {
                                    state_path.mkdirs();
                                }

                                file_name += "/" + app_name + ".txt";
                                File upload_log_file = new File(file_name);//上传日志文件
                                // The source is applog.txt in lowercase, while the target is
                                // appLog.txt; the two names differ in case.
                                File log_file = new File(PathUtils.getSdcardDir() + "/oem_log/" + "applog.txt");

                                // Deleting first means each upload starts from a fresh file, with
                                // no content left from an earlier run.
                                if (upload_log_file.exists()) {
                                    upload_log_file.delete();
                                }
                                try {
                                    upload_log_file.createNewFile();
                                    StringBuilder builder = new StringBuilder();
                                    // For model M, version V and serial S, the header reads
                                    // "Devices Model: M", "Software Version Name: V" and "Serial
                                    // Number: S", one per line.
                                    builder.append("Devices Model: ")
                                            .append(PathUtils.deviceModel)
                                            .append('\n')
                                            .append("Software Version Name: ")
                                            .append(AppUtils.getVersionName(context))
                                            .append('\n')
                                            .append("Serial Number: ")
                                            .append(serialNo)
                                            .append('\n');
                                    FileUtils.writeString(builder.toString(), upload_log_file.getPath(), true);
                                    // When the source log is missing, the target holds only the
                                    // header.
                                    if (log_file.exists()) {
                                        BufferedReader br = null;
                                        StringBuffer logContent = new StringBuffer();
                                        try {
                                            br = new BufferedReader(new FileReader(log_file));
                                            String line;
                                            // readLine drops line terminators, so each line is
                                            // rewritten with '\n': CRLF sources become LF, and the
                                            // last line always ends with a newline.
                                            while ((line = br.readLine()) != null) {
                                                logContent.append(line).append('\n');
                                            }
                                            br.close();
                                            // The whole source is held in memory and written in
                                            // one call, after the header.
                                            FileUtils.writeString(logContent.toString(), upload_log_file.getPath(), true);
                                        } catch (IOException e) {
                                            // A read failure is only printed; the target keeps its
                                            // header, and the DiagLog file is still built.
                                            e.printStackTrace();
                                        } finally {
                                            try {
                                                if (br != null) {
                                                    br.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    // A failure creating the file or writing its header is
                                    // printed, and processing moves on to the DiagLog file.
                                    e.printStackTrace();
                                }

                                context = UploadLogFragment.this.mContext;
                                serialNo = hostActivity.serialNo;

                                // The second pass repeats the same steps for DiagLog, whose source
                                // and target are both named DiagLog.txt.
                                app_name = "DiagLog";
                                file_name = PathUtils.getSerialNoPath(context, serialNo) + "/oem_log";
                                state_path = new File(file_name);
                                if (!state_path.exists()) {
                                    state_path.mkdirs();
                                }

                                file_name += "/" + app_name + ".txt";
                                File diagLog_file = new File(file_name);//上传日志文件
                                log_file = new File(PathUtils.getSdcardDir() + "/oem_log/" + app_name + ".txt");

                                if (diagLog_file.exists()) {
                                    diagLog_file.delete();
                                }
                                try {
                                    diagLog_file.createNewFile();
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("Devices Model: ")
                                            .append(PathUtils.deviceModel)
                                            .append('\n')
                                            .append("Software Version Name: ")
                                            .append(AppUtils.getVersionName(context))
                                            .append('\n')
                                            .append("Serial Number: ")
                                            .append(serialNo)
                                            .append('\n');
                                    FileUtils.writeString(builder.toString(), diagLog_file.getPath(), true);
                                    if (log_file.exists()) {
                                        BufferedReader br = null;
                                        StringBuffer logContent = new StringBuffer();
                                        try {
                                            br = new BufferedReader(new FileReader(log_file));
                                            String line;
                                            while ((line = br.readLine()) != null) {
                                                logContent.append(line).append('\n');
                                            }
                                            br.close();
                                            FileUtils.writeString(logContent.toString(), diagLog_file.getPath(), true);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            try {
                                                if (br != null) {
                                                    br.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                boolean result = false;
                                try {
                                    // result stays false when neither file exists.
                                    if (upload_log_file.exists() || diagLog_file.exists()) {
                                        LogFileChecker mFileChecker = new LogFileChecker(hostActivity);
                                        boolean zipResult1 = false, zipResult2 = false;
                                        if (upload_log_file.exists()) {
                                            zipResult1 = mFileChecker.zipFile(upload_log_file);
                                        }
                                        // the first result stands if the second file fails
                                        result = zipResult1;

                                        if (diagLog_file.exists()) {
                                            zipResult2 = mFileChecker.zipFile(diagLog_file);
                                        }

                                        // Either success is enough: zipFile returning false for
                                        // appLog and true for DiagLog still yields true.
                                        if (zipResult1 == true || zipResult2 == true) {
                                            result = true;
                                        }
                                    }
                                } catch (RequestException e) {
                                    // If the first zipFile call throws, result is still false; if
                                    // the second throws, result keeps the first call's outcome.
                                    e.printStackTrace();
                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                }

                                return result;
                            }

                            @Override
                            public final void onPostExecute(Boolean bIsSuccess) {
                                // The loading dialog is dismissed before the visibility check, so
                                // it closes even when no message can be shown.
                                LoadingDialog.dismissCurrent(UploadLogFragment.this.mContext);

                                // isVisible is false once the fragment is hidden or detached; the
                                // check also keeps getString from running on a detached fragment,
                                // where it throws IllegalStateException.
                                if (isVisible()) {
                                    // The Boolean from doInBackground selects record_upload_ok or
                                    // record_upload_failed; doInBackground always returns a
                                    // non-null value, so unboxing never meets null.
                                    MessageDialog mDialog = new MessageDialog(UploadLogFragment.this.mContext, getString(R.string.common_title_tips), bIsSuccess ? getString(R.string.record_upload_ok) : getString(R.string.record_upload_failed), true);
                                    mDialog.showMessage(getString(R.string.common_title_tips), bIsSuccess ? getString(R.string.record_upload_ok) : getString(R.string.record_upload_failed));
                                }
                            }
                        }.execute();
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showDialogWithTwoButtons(mContext, getString(R.string.common_title_tips), getString(R.string.chery_vds_upload_log_note));
                // The click is tracked as soon as the confirmation dialog is shown, not when the
                // upload ends.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
