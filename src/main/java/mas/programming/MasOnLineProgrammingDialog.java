/*
 * Runs an online ECU programming-file flow as a dialog with numbered states. Server results come
 * in through onResultCallBack, which reads JSON fields and picks the next state with setState;
 * setState redraws the buttons, progress bar, icon and message, and onClick acts on whichever
 * state is current. Once the user confirms, DownloadTask fetches the package and checks its MD5.
 * UnzipThread then extracts it on a one-thread executor, DecryptThread decrypts the extracted
 * files into decrypt/, and a second unzip runs if the decrypted result is itself an archive. The
 * UI thread, the AsyncTask, the executor, the decrypt thread and Timer threads all share the
 * fields state, secondUnzip, unzipSuccess, cancelRequested, downloadFile and fileInfo.
 */
package mas.programming;

import support.ButtonStyler;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import app.dialog.LoadingDialog;
import app.dialog.BaseDialog;

import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.common.toast.ChecksumUtils;
import app.data.db.DatabaseHelper;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;
import app.util5.StringUtils;

import prefs.PreferenceHelper;
import logging.Logger2;
import core.JsonParser;
import listener.ProgrammingListener;
import vm.UpdateFile;
import vm.BecInfo;
import vm.FileRequestParam;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import http.RequestException;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Acts both as the dialog and as the ProgrammingListener that receives request results, so server
 * responses and button clicks both drive the same state field.
 */
public final class MasOnLineProgrammingDialog extends BaseDialog implements ProgrammingListener {

    /**
     * These views are looked up once in the constructor; setState shows, hides and relabels them
     * for each state rather than swapping layouts.
     */
    public Button confirmButton;
    public Button cancelButton;
    public TextView messageView;
    /**
     * Read by the confirm button: when true, the dialog is dismissed before the state's action
     * runs. States 1, 15, 22, 24 and 25 set it true, and 2, 7, 12 and 23 set it false; every other
     * state keeps whatever value was set last.
     */
    public boolean dismissOnAction = true;
    public ImageView iconView;
    public ProgressBarCircularIndeterminate progressBar;
    /**
     * Receives the numbered empty messages posted by setState, DownloadTask, UnzipThread,
     * UnzipCallback and DecryptThread; each number's effect is defined in
     * ProgrammingMessageHandler.
     */
    public ProgrammingMessageHandler handler;
    /**
     * The current step. It is written by setState and also directly in the constructor, and
     * onClick branches on it for both buttons.
     */
    public int state;
    /**
     * Polled by DownloadTask after each buffer is written. cancelDownload sets it and
     * startDownload clears it before each new download.
     */
    public boolean cancelRequested = false;
    public DownloadTask downloadTask;
    /**
     * Set by DownloadTask to down/ plus the last URL segment. Used afterwards for the MD5 check,
     * the first unzip and the retry branches, and deleted by startDownload before a fresh
     * download.
     */
    public File downloadFile = null;
    /**
     * Built from the body of a 500 result. Supplies the download URL, the expected MD5, the soft
     * number and the file id, which is both stored in preferences and used as the decryption key
     * source.
     */
    public UpdateFile fileInfo = null;
    public BecInfo becInfo = null;
    /**
     * Parsed from the jsonData entry of the constructor map. An update flag of 4 sends the flow to
     * state 23 instead of 7, and its system name fills the state 5 message.
     */
    public FileRequestParam updateInfo;
    public String jsonData;
    /**
     * Built by reportSuccess as "<directory>/<names>|<soft number>" and sent after a "00" prefix.
     */
    public String feedbackInfo;
    /**
     * Taken from DiagnoseActivity's static fragment at construction. dismissLater, reportSuccess
     * and a successful 503 result all send their final response through it.
     */
    public final DiagnoseFragment reporter;
    public final Context dialogContext;
    public final String serialNo;
    /**
     * Reset to true at the start of every UnzipThread run and cleared by UnzipCallback.onError;
     * onFinish reads it to choose between the success and failure messages.
     */
    public boolean unzipSuccess = true;
    /**
     * False for the first unzip of the downloaded package into unzip/. DecryptThread sets it when
     * the last decrypted file is an archive, so the next UnzipThread extracts into decrypt/ and
     * onFinish skips decryption.
     */
    public boolean secondUnzip = false;
    /**
     * Refilled by collectFiles on every reportSuccess call; it holds absolute paths of non-archive
     * files under decrypt/.
     */
    public final ArrayList<String> decryptedFiles = new ArrayList<>();
    /**
     * Has one worker, so queued UnzipThread runs execute one after another. DecryptThread does not
     * use it; it runs on its own new Thread.
     */
    public ThreadPoolExecutor executor;
    /**
     * Archive path recorded by DecryptThread for the second unzip; the state 17 retry reuses it
     * while secondUnzip is set.
     */
    public String zipFilePath;
    public final MasProgrammingFunction authHelper;
    /**
     * Self-reference so inner classes and TimerTasks can call dismiss and show without qualifying
     * the outer instance.
     */
    public final MasOnLineProgrammingDialog dialog;
    public final DiagnoseActivity diagnoseActivity;

    /**
     * Sets up views and listeners, parses jsonData into updateInfo and enters the first state.
     * Example: type 7 with update flag 4 becomes 23, type 7 with any other flag stays 7, and any
     * other type is used as given.
     */
    @SuppressLint("HandlerLeak")
    public MasOnLineProgrammingDialog(Context context, int type, Map<String, String> basisMap, DiagnoseActivity activity) throws RequestException {
        super(context);
        Logger2.d("MasOnLineProgrammingDialog", "MasOnLineProgrammingDialog init");
        dialogContext = context;
        diagnoseActivity = activity;
        dialog = this;
        reporter = DiagnoseActivity.fragment;
        // The serial number is used below as the lookup key for the "MOBDECU" software version and
        // as the suffix of the stored token preference key.
        serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        // Receives this dialog as its listener argument; onResultCallBack calls it back for bind
        // dialogs and the 505 request.
        authHelper = new MasProgrammingFunction(context, this);
        handler = new ProgrammingMessageHandler(MasOnLineProgrammingDialog.this);
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);
        confirmButton = findViewById(R.id.buttona);
        cancelButton = findViewById(R.id.buttonb);
        messageView = findViewById(abbi.io.abbisdk.R.id.message);
        iconView = findViewById(R.id.iv);
        progressBar = findViewById(com.chad.library.R.id.loading_progress);
        setCancelable(false);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Written before the remap below; setState then overwrites it with the final value.
        state = type;

        String fId = basisMap.get("factoryType");
        jsonData = basisMap.get("jsonData");
        updateInfo = JsonParser.getInstance().fromJson(jsonData, FileRequestParam.class);

        // When updateInfo is null the remap is skipped and type is kept.
        if (updateInfo != null && type == 7 && (updateInfo.getUpdateflag() == 4)) {
            type = 23;
        }

        // Created before setState because the first state may already lead to work that queues
        // unzip tasks.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Must come last: every state touches the views found above, and states 7 and 23 post to
        // the handler, so both have to exist first.
        setState(type);
    }

    /**
     * Does anything only when the network is connected: it removes the previous package, clears
     * the flags, starts DownloadTask on the shared AsyncTask pool with fileInfo, and shows state
     * 3. When offline it cancels any running task and shows a toast, leaving state unchanged.
     */
    public final void startDownload() {
        AsyncTask task;
        if (NetworkUtils.isConnected(dialogContext)) {
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            // Reset so the unzip that follows this download extracts into unzip/ and is followed
            // by decryption instead of being treated as the second pass.
            secondUnzip = false;
            // Cleared here, or a cancel left over from an earlier attempt would stop the new copy
            // loop after its first buffer.
            cancelRequested = false;
            handler.sendEmptyMessage(1);
            downloadTask = new DownloadTask();
            // fileInfo must already have been set from a 500 result; DownloadTask returns null and
            // does nothing when given a null item.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileInfo);
            setState(3);
        }else{
            task = downloadTask;
            if(task != null){
                task.cancel(true);
            }

            ToastUtils.showResource(dialogContext, R.string.common_network_unavailable);
        }

    }

    /**
     * Lists the decrypted files and builds the feedback string, saves the file id to preferences,
     * and after one second sends "00" plus the feedback and dismisses the dialog.
     */
    public final void reportSuccess(){
        String rootPath =dialogContext.getFilesDir() + File.separator + "decrypt" + File.separator;
        if(decryptedFiles != null) {
            decryptedFiles.clear();
        }
        // Recursively collects every file under decrypt/ except .zip and .rar archives.
        collectFiles(rootPath);
        String files = "";
        feedbackInfo = "";
        // Joins the file names with a trailing comma after each, so files a.bin and b.bin give
        // "a.bin,b.bin,". The directory part comes from the first listed file's parent only.
        for (int i = 0; i < decryptedFiles.size(); i++) {
            File f = new File(decryptedFiles.get(i));
            files =b0_2.builderOf(files).append(f.getName()).append(",").toString();
            if (i == 0) {
                rootPath = f.getParent();
            }
        }
        // The joined names pass through f0_2.dropEnds before being appended to the directory;
        // feedbackInfo then adds "|" and the soft number.
        String fpath = q0_2.concat(rootPath, "/", f0_2.dropEnds(files, 1, 0));
        PreferenceHelper.getInstance(dialogContext).putString("mas_file_id", fileInfo.getFileid());
        feedbackInfo = fpath+"|"+fileInfo.getSoftnum();
        Logger2.d("MasOnLineProgrammingDialog", "feedbackSuccess feedbackinfo:", feedbackInfo);

        // The task runs on the Timer's own thread after 1000 ms, so sendResponse and dismiss are
        // called from that thread.
        Timer timer = new Timer();// 实例化Timer类
        timer.schedule(new TimerTask() {
            public void run() {
                reporter.sendResponse("86", b0_2.builderOf("00").append(feedbackInfo).toString(), 3);
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Routes each request result by request code. 500 carries the programming-file lookup, 503 the
     * BEC value, 504 the auth binding, and 501 is only logged.
     */
    public final void onResultCallBack(Object result, int requestCode) {
        switch (requestCode) {
            // A null result leads to state 24 when no "MOBDECU" software version is stored for
            // this serial, and to state 14 otherwise. A result without a code also falls through
            // to state 14.
            case 500:
                if (result != null) {
                    String response = (String) result;
                    String code = Logger2.getStringField(response, "code");
                    String msg = Logger2.getStringField(response, "message");
                    Logger2.d("MasOnLineProgrammingDialog", "dealFileResult code=", code, " msg=", msg);
                    if (!StringUtils.isEmpty(code)) {
                        if (!code.equals("200")) {
                            handleErrorCode(code, msg);
                            break;
                        }
                        String body = Logger2.getStringField(response, "body");
                        // With code 200 but an empty body, the switch breaks without changing
                        // state, so the dialog stays as it was.
                        if (StringUtils.isEmpty(body)) {
                            break;
                        }
                        String url = Logger2.getStringField(body, "url");
                        String fileId = Logger2.getStringField(body, "fileID");
                        String md5 = Logger2.getStringField(body, "md5");
                        String softnum = Logger2.getStringField(body, "softnum");
                        // A URL in the body produces fileInfo and state 2, which offers the
                        // download; a missing URL leads to state 20.
                        if (!StringUtils.isEmpty(url)) {
                            UpdateFile info = new UpdateFile();
                            info.setUrl(url);
                            info.setFileid(fileId);
                            info.setMd5(md5);
                            info.setSoftnum(softnum);
                            fileInfo = info;
                            setState(2);
                        } else {
                            setState(20);
                        }
                        break;
                    }
                    Logger2.w("MasOnLineProgrammingDialog", "dealFileResult code is null");
                } else if (StringUtils.isEmpty(DatabaseHelper.getInstance(dialogContext).getSoftwareVersion(serialNo, "MOBDECU"))) {
                    setState(24);
                    break;
                }
                setState(14);
                break;
            case 501:
                if (result != null) {
                    Logger2.d("MasOnLineProgrammingDialog", "onResultCalBack REQ_NOTIFY_REQUEST_STATE response=", (String) result);
                }
                break;
            // Handled like 500, except that a null result with no stored version goes to state 25,
            // and a found bec_value is sent straight back through the reporter before the dialog
            // is dismissed.
            case 503:
                if (result != null) {
                    String response = (String) result;
                    String code = Logger2.getStringField(response, "code");
                    String msg = Logger2.getStringField(response, "message");
                    Logger2.d("MasOnLineProgrammingDialog", "dealConfigureInfo code=", code, " msg=", msg);
                    if (!StringUtils.isEmpty(code)) {
                        if (!code.equals("200")) {
                            handleErrorCode(code, msg);
                            break;
                        }
                        String body = Logger2.getStringField(response, "body");
                        String becValue = "";
                        if (!StringUtils.isEmpty(body)) {
                            becValue = Logger2.getStringField(body, "bec_value");
                        }
                        // An empty body and an empty bec_value both end in state 26.
                        if (!StringUtils.isEmpty(becValue)) {
                            BecInfo info = new BecInfo();
                            info.setBecinfo(becValue);
                            becInfo = info;
                            reporter.sendResponse("86", b0_2.builderOf("00").append(becInfo.getBecinfo()).toString(), 3);
                            dialog.dismiss();
                        } else {
                            setState(26);
                        }
                        break;
                    }
                    Logger2.w("MasOnLineProgrammingDialog", "dealConfigureInfo code is null");
                } else if (StringUtils.isEmpty(DatabaseHelper.getInstance(dialogContext).getSoftwareVersion(serialNo, "MOBDECU"))) {
                    setState(25);
                    break;
                }
                setState(14);
                break;
            // Code 200 stores the body as the token under "mas_flash_token_" plus the serial
            // number, broadcasts "upload_mas_ecu_report", reshows the dialog and re-enters state
            // 23 or 7. Codes 303 and 304 send request 505. Any other code reopens the bind dialog
            // with a toast, using a specific text for 309.
            case 504:
                if (result != null) {
                    String response = (String) result;
                    String code = Logger2.getStringField(response, "code");
                    if (!StringUtils.isEmpty(code)) {
                        if (code.equals("200")) {
                            if (LoadingDialog.isLoadingShowing()) {
                                LoadingDialog.dismissCurrent(dialogContext);
                            }
                            String body = Logger2.getStringField(response, "body");
                            PreferenceHelper.getInstance(dialogContext).putString(b0_2.builderOf("mas_flash_token_").append(serialNo).toString(), body);
                            Intent intent = new Intent("upload_mas_ecu_report");
                            dialogContext.sendBroadcast(intent);
                            dialog.show();
                            setState(updateInfo.getUpdateflag() == 4 ? 23 : 7);
                            return;
                        }
                        if (!code.equals("304") && !code.equals("303")) {
                            if (LoadingDialog.isLoadingShowing()) {
                                LoadingDialog.dismissCurrent(dialogContext);
                            }
                            authHelper.showBindAuthDialog();
                            if (code.equals("309")) {
                                ToastUtils.showText(dialogContext, dialogContext.getResources().getString(R.string.auth_code_error_tips));
                            } else {
                                ToastUtils.showText(dialogContext, dialogContext.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                            }
                            break;
                        }
                        authHelper.sendRequest(505);
                        break;
                    }
                    // A result with no code keeps the dialog and switches to state 14. A null
                    // result instead schedules dismissLater and reshows the dialog for the
                    // remaining second.
                    if (LoadingDialog.isLoadingShowing()) {
                        LoadingDialog.dismissCurrent(dialogContext);
                    }
                    ToastUtils.showText(dialogContext, dialogContext.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                    setState(14);
                    break;
                }
                if (LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.dismissCurrent(dialogContext);
                }
                ToastUtils.showText(dialogContext, dialogContext.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                dismissLater();
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Both buttons branch on state. The confirm button first dismisses the dialog if
        // dismissOnAction is set, then runs the action of the current state.
        switch (v.getId()) {
            case R.id.buttona:
                if(dismissOnAction){
                    dialog.dismiss();
                }

                if (state == 1 || state == 22) {
                    authHelper.showBindAuthDialog();
                } else if (state == 2 || state == 12 || state == 4) {
                    startDownload();
                } else if (state == 5) {
                    reportSuccess();
                } else if (state == 17) {
                    if (secondUnzip) {
                        if (new File(zipFilePath).exists()) {
                            executor.submit(new UnzipThread(zipFilePath));
                        }
                    } else if (downloadFile != null && downloadFile.exists()) {
                        deleteDir(dialogContext, "/unzip/");
                        String zipPath = downloadFile.getPath();
                        executor.submit(new UnzipThread(zipPath));
                    }
                } else if (state == 18) {
                    if (downloadFile != null && downloadFile.exists()) {
                        deleteDir(dialogContext, "/unzip/");
                        deleteDir(dialogContext, "/decrypt/");
                        String zipPath = downloadFile.getPath();
                        executor.submit(new UnzipThread(zipPath));
                    }
                } else if (state == 19) {
                    startDownload();
                } else if (state == 10) {
                    authHelper.showBindAuthDialog();
                } else if (state == 13 || state == 11 || state == 14 || state == 20 || state == 26) {
                    dismissLater();
                } else if (state == 21) {
                    setState(updateInfo.getUpdateflag() == 4 ? 23:7);
                } else if(state == 15 || state == 24 || state == 25){
                    dialog.dismiss();
                    diagnoseActivity.showPage(3);
                    ((MainActivity)diagnoseActivity.getParent()).startPage(UpgradeActivity.class, null);
                }
                break;

            case R.id.buttonb:
                // Outside state 3, cancel closes the dialog and raises the cancel flag. Every such
                // state then schedules exactly one dismissLater: the generic call just below for
                // most states, or the state 5 and 21 branches, which are left out of it.
                if (state != 3) {
                    dialog.dismiss();
                    cancelDownload();
                }
                if (state != 3 && state != 5 && state != 21) {
                    dismissLater();
                }
                if (state == 2) {
                } else if (state == 3) {
                    if (cancelDownload()) {
                        setState(4);
                        messageView.setText(dialogContext.getString(R.string.onlineprograming_dowmload_cancel));
                    }
                } else if (state == 5) {
                    // Declining after a successful download also deletes the decrypt/, down/ and
                    // unzip/ folders.
                    dismissLater();
                    clearPrivateFiles(dialogContext);
                } else if (state == 4 || state == 12) {
                } else if (state == 21) {
                    dismissLater();
                }
                break;
        }
        // Base handling runs after the state logic, and the click is then passed to the analytics
        // auto-track helper.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removes all three working folders under the app's files directory. DownloadTask calls it
     * before each download, and cancel in state 5 calls it to clear the results.
     */
    public final void clearPrivateFiles(Context context) {
        Logger2.i("MasOnLineProgrammingDialog", "deleteAllPrivateFiles");
        deleteDir(context, "/decrypt/");
        deleteDir(context, "/down/");
        deleteDir(context, "/unzip/");
    }

    /**
     * subDir must begin and end with a separator, because it is appended directly to the
     * files-directory path; "/unzip/" yields <filesDir>/unzip/.
     */
    public final void deleteDir(Context context, String subDir) {
        FileUtils.deleteFile(context.getFilesDir().getPath() + subDir);
    }

    /**
     * Maps a non-200 server code to a state or a closing toast. 307 goes to 13, 312 to 22, 315 to
     * 14, and 301, 321 and 323 to 20. 311 and 302/305/313 show their own toasts and close through
     * dismissLater. Any other code shows the server message, if there is one, and goes to 14.
     */
    public final void handleErrorCode(String code, String msg) {
        Logger2.d("MasOnLineProgrammingDialog", "errorCode code:", code);

        if (code.equals("307")) {
            setState(13);

        } else if (code.equals("312")) {
            setState(22);

        } else if (code.equals("315")) {
            setState(14);
        } else if (code.equals("301") || code.equals("323") || code.equals("321")) {
            setState(20);
        } else if (code.equals("311")) {
            ToastUtils.showError(dialogContext, dialogContext.getResources().getString(R.string.get_identify_code_fail_prompt_10001));
            dismissLater();
        } else if (code.equals("302") || code.equals("305") || code.equals("313")) {
            ToastUtils.showError(dialogContext, dialogContext.getResources().getString(R.string.user_not_exist));
            dismissLater();
        } else {
            if(!StringUtils.isEmpty(msg)){
                ToastUtils.showError(dialogContext, msg);
            }
            setState(14);
        }

    }

    /**
     * Records the new state, then configures the views for it. A value with no case, such as 10 or
     * 16, only updates state and leaves the views as they were.
     */
    public final void setState(int code) {
        state = code;
        String language = "";
        switch (state) {
            case 1:
                dismissOnAction =true;
                ButtonStyler.style(dialogContext, R.string.bind_mas_auth_code, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.function_need_bind_auth_code));
                break;
            case 2:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_tip_down, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                dismissOnAction = false;
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_tip_downfile));
                break;
            // Only cancel is shown while downloading, so the confirm branch cannot run during
            // state 3; dismissOnAction is left unchanged here.
            case 3:
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_tip_downing));
                break;
            // Sets no message text. Every caller that enters state 4 writes its own reason into
            // messageView right after this call.
            case 4:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 5:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                // An empty version code is replaced with the empty string held in language, so the
                // message still formats with both arguments.
                String vercode = fileInfo.getVercode();
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, updateInfo.getSysname(), TextUtils.isEmpty(vercode) ? language : vercode));
                iconView.setVisibility(VISIBLE);
                break;
            case 6:
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                // Entering state 6 sends the success report at once, with no confirm click.
                r0_2.setTextRes(dialogContext, R.string.onlineprograming_tip_opertionsuccess, messageView);
                reportSuccess();
                break;
            case 7:
                dismissOnAction =false;
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                r0_2.setTextRes(dialogContext, R.string.onlineprogramming_checkfile, messageView);
                // Entering 7 or 23 posts message 0 or 10 to the handler, so these states start
                // further work rather than waiting for a click.
                handler.sendEmptyMessage(0);
                break;
            case 8:
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_unzip));
                break;
            case 9:
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_decrypt));
                break;
            case 11:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                r0_2.setTextRes(dialogContext, R.string.onlineprogramming_local_version_is_latest, messageView);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(VISIBLE);
                break;
            case 12:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                dismissOnAction = false;
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_overwrite_ecu_update));
                break;
            case 13:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 14:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_server_error));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 17:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_unzip_error));
                break;
            case 18:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_decrypt_failed));
                break;
            case 19:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_dowmload_again, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 20:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 21:
                ButtonStyler.style(dialogContext, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 22:
                dismissOnAction = true;
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_token_invalid));
                break;
            case 23:
                dismissOnAction = false;
                confirmButton.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                r0_2.setTextRes(dialogContext, R.string.onlineprogramming_get_becinfo, messageView);
                handler.sendEmptyMessage(10);
                break;
            case 24:
                dismissOnAction = true;
                ButtonStyler.style(dialogContext, R.string.to_update, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.later_update, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                // States 24 and 25 build the same not-downloaded message, one with the DFBF name
                // resource appended and the other with DFECU.
                messageView.setText(n0_2.appendStringResToString(dialogContext, R.string.software_not_download, new StringBuilder().append(dialogContext.getResources().getString(R.string.DFBF))));
                break;
            case 25:
                dismissOnAction = true;
                ButtonStyler.style(dialogContext, R.string.to_update, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.later_update, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                messageView.setText(n0_2.appendStringResToString(dialogContext, R.string.software_not_download, new StringBuilder().append(dialogContext.getResources().getString(R.string.DFECU))));
                break;
            case 26:
                ButtonStyler.style(dialogContext, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprogramming_becinfo_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(VISIBLE);
                break;
            case 15:
                dismissOnAction = true;
                ButtonStyler.style(dialogContext, R.string.remind_update_button_now, confirmButton);
                confirmButton.setVisibility(VISIBLE);
                ButtonStyler.style(dialogContext, R.string.remind_update_button_later, cancelButton);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                // The message is left blank in state 15; only the two buttons carry text.
                language = "";
                messageView.setText(language);
                Logger2.i("MasOnLineProgrammingDialog", "version_tips:", language);
                break;
        }

    }

    /**
     * Always raises cancelRequested. It returns true only when a task exists and has not finished,
     * in which case that task is cancelled with interruption; onClick uses the return value to
     * decide whether to show state 4.
     */
    public final boolean cancelDownload() {
        cancelRequested = true;
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * After 1000 ms on a Timer thread, sends the "ff" response through the reporter and dismisses.
     * This is the closing path for errors and declines, where reportSuccess sends "00" plus data
     * instead.
     */
    public final void dismissLater() {
        Timer timer = new Timer();// 实例化Timer类
        timer.schedule(new TimerTask() {
            public void run() {
                reporter.sendResponse("86", "ff", 3);
                dialog.dismiss();
            }
        }, 1000);
    }

    public final class UnzipCallback implements TaskCallback {

        @Override
        public final void onError(int id, Throwable e) {
            // Marks the current unzip as failed, so onFinish reports failure instead of
            // continuing.
            unzipSuccess = false;
            Context context = dialogContext;
            if (context != null) {
                context.getString(R.string.onlineprogramming_unzip_error);
            }
            handler.sendEmptyMessage(9);
        }

        @Override
        public final void start() {
        }
        @Override
        public final void onFinish() {
            try {
                if (unzipSuccess) {
                    Logger2.i("MasOnLineProgrammingDialog", "unzip success!");
                    String fpath = dialogContext.getFilesDir().getPath() + File.separator + "unzip"+ File.separator;
                    Logger2.d("MasOnLineProgrammingDialog", "unzip success fpath:", fpath);
                    handler.sendEmptyMessage(5);
                    if (!secondUnzip) {
                        // DecryptThread lists unzip/ in its constructor, before down/ is deleted,
                        // so removing the downloaded package here does not affect what gets
                        // decrypted.
                        new Thread(new DecryptThread(fpath)).start();
                        deleteDir(dialogContext, "/down/");
                    } else {
                        Logger2.i("MasOnLineProgrammingDialog", "second unzip success!");
                        deleteDir(dialogContext, "/unzip/");
                        handler.sendEmptyMessage(7);
                    }

                } else {
                    Logger2.i("MasOnLineProgrammingDialog", "unzip failed!");
                    handler.sendEmptyMessage(6);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public final void onProgress(int percentDone, int id) {
        }

    }

    /**
     * Extracts one archive, and its callback decides what follows. It is queued on the
     * single-thread executor by the download check, by the retries in onClick and by DecryptThread
     * for the second pass.
     */
    public final class UnzipThread implements Runnable {
        public String zipPath;

        public UnzipThread(String filePath) {
            zipPath = filePath;
        }

        @Override
        public final void run() {
            // Reset for each run so a failure from an earlier attempt does not mark this one as
            // failed.
            unzipSuccess = true;
            handler.sendEmptyMessage(4);
            String unzipFilePath = dialogContext.getFilesDir().getPath()+ File.separator + "unzip"+ File.separator;
            Logger2.d("MasOnLineProgrammingDialog", "unzipThread unzipFilePath:", unzipFilePath, " zipFilePath:", zipPath, " secondUnzip:", secondUnzip);
            String message;
            // The second pass extracts the decrypted archive into decrypt/, beside the decrypted
            // files, while the first pass creates unzip/ and extracts the downloaded package
            // there. The returned message is only logged.
            if (secondUnzip) {
                String decryptFilePath = dialogContext.getFilesDir().getPath()+ File.separator+ "decrypt"+ File.separator;
                message = ZipUtils.unzipFile(zipPath, decryptFilePath, true, new UnzipCallback());
            } else {
                new File(unzipFilePath).mkdirs();
                message = ZipUtils.unzipFile(zipPath, unzipFilePath, false, new UnzipCallback());
            }
            Logger2.d("MasOnLineProgrammingDialog", "unzipThread unZipEx message:", message);
        }

    }

    /**
     * Walks the tree depth-first and adds absolute paths of files whose text after the last dot is
     * not zip or rar, ignoring case. A name without a dot keeps the whole name as its suffix, so
     * "README" is added and "data.ZIP" is not. A folder that cannot be listed is skipped.
     */
    public final void collectFiles(String srcDirPath) {
        File[] files = new File(srcDirPath).listFiles();
        if (files == null)
            return;
        for (int j = 0; j < files.length; j++) {
            String fileName = files[j].getName();
            String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (files[j].isDirectory()) {
                collectFiles(files[j].getAbsolutePath());
            } else if (!(suffix.equalsIgnoreCase("zip") || suffix.equalsIgnoreCase("rar"))) {
                decryptedFiles.add(files[j].getAbsolutePath());
            }
        }
    }

    /**
     * Decrypts each top-level entry of the extracted folder into decrypt/ under the same name. It
     * then chooses between a second unzip and finishing, based on the last file it wrote.
     */
    public final class DecryptThread implements Runnable {
        public File[] files;

        public DecryptThread(String folderSrc) {
            // The folder is listed here, on the calling thread, so its contents are fixed before
            // the thread starts.
            files = new File(folderSrc).listFiles();
        }

        @Override
        public final void run() {
            // If the folder could not be listed, the thread ends without posting any message.
            if (files == null) {
                return;
            }
            String decryptFilePath = dialogContext.getFilesDir()+ File.separator+ "decrypt"+ File.separator;
            new File(decryptFilePath).mkdirs();
            boolean success = true;
            String destPath = "";

            for (File srcFile : files) {
                String srcPath =srcFile.getPath();
                String fileName = srcFile.getName();
                destPath = d0_2.concat(decryptFilePath, fileName);
                Logger2.d("MasOnLineProgrammingDialog", "DecryptThread srcPath:", srcPath, " fileName:", fileName, " destPath:", destPath);
                // decryptFile comes before && success so that every file is still attempted after
                // a failure; the other order would short-circuit and skip the rest. One failure
                // makes the whole pass fail.
                success = decryptFile(fileInfo.getFileid(), srcPath, destPath) && success;
                Logger2.d("MasOnLineProgrammingDialog", "DecryptThread decryptSuccess:", success);

            }
            // Only the last file's extension is checked. Example: ".../decrypt/pkg.zip" gives
            // "zip" and starts the second unzip. A path ending in "." or with no dot keeps the
            // whole path, which never equals zip or rar. An empty folder leaves destPath empty, so
            // the flow goes straight to the finish message 7.
            if (success) {
                String strExtName = destPath;
                if (destPath != null && destPath.length() > 0) {
                    int i = destPath.lastIndexOf('.');
                    if (i > -1 && (i < (destPath.length() - 1))) {
                        strExtName = destPath.substring(i + 1);
                    }
                }
                if (strExtName.equalsIgnoreCase("zip") || strExtName.equalsIgnoreCase("rar")) {
                    // Set before the task is queued so that UnzipThread extracts into decrypt/ and
                    // UnzipCallback skips decrypting a second time.
                    secondUnzip = true;
                    zipFilePath = destPath;
                    executor.execute(new UnzipThread(destPath));
                } else {
                    deleteDir(dialogContext, "/unzip/");
                    handler.sendEmptyMessage(7);
                }

            } else {
                // Message 8 reports that at least one file failed to decrypt.
                handler.sendEmptyMessage(8);
            }
        }

        // Base64-decodes the source file and decrypts it with DES/CBC; key and IV are the first
        // 8 characters of the Base64-encoded file id.
        private boolean decryptFile(String fileId, String srcPath, String destPath) {
            String password = null;
            byte[] data;
            try {
                data = FileUtils.readBytes(srcPath);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
            // An unreadable source file counts as a failed decryption rather than an exception.
            if (data == null) {
                return false;
            }
            // The whole file content is treated as Base64 text, and the decoded bytes are the
            // ciphertext.
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            if (StringUtils.isEmpty(fileId)) {
                Log.e("DecryptUtil", "getKeyByFileId key is null");
            } else {
                // The substring needs at least 8 encoded characters, which a file id of 4 or more
                // bytes provides; the key is masked in the log.
                password = Base64.encodeToString(fileId.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).substring(0, 8);
                n0_2.debug("getKeyByFileId key=", "********", "DecryptUtil");
            }
            if (StringUtils.isEmpty(password)) {
                Log.e("DecryptUtil", "decrypt fail: password is null");
                return false;
            }
            try {
                // The same 8 ASCII characters serve as both the DES key bytes and the CBC IV.
                DESKeySpec keySpec = new DESKeySpec(password.getBytes());
                SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(password.getBytes()));
                // A wrong key or bad padding makes doFinal throw, which is caught below and
                // reported as false; otherwise the result of writing the plaintext is returned.
                return FileUtils.writeBytes(cipher.doFinal(encrypted), destPath);
            } catch (Exception e) {
                Log.e("DecryptUtil", "decrypt exception=" + e);
                e.printStackTrace();
                return false;
            }
        }

    }
    /**
     * Downloads fileInfo's URL into down/ in the background and returns a code. null means no file
     * info, 0 complete, 1 empty body, 2 stopped by the cancel flag, and -1 an empty URL, a non-200
     * status, an existing target or an exception. onPostExecute maps each code to the next state.
     */
    public final class DownloadTask extends AsyncTask<UpdateFile, Integer, Object> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(UpdateFile... params) {
            UpdateFile[] fileInfos = params;
            // All three working folders are cleared before the request, so nothing from an earlier
            // run is left in down/, unzip/ or decrypt/.
            clearPrivateFiles(dialogContext);
            int state;
            if (fileInfos != null && fileInfos[0] != null) {
                String url = fileInfos[0].getUrl();
                InputStream is = null;
                FileOutputStream fos = null;
                HttpClient httpClient = null;
                try {
                    if (StringUtils.isEmpty(url)) {
                        state = -1;
                        return state;
                    }
                    httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response = httpClient.execute(get);
                    long length = response.getEntity().getContentLength();
                    // A content length of -1 means the length is unknown, so the stream's
                    // available() count is used instead. Either value being 0 returns 1, and this
                    // check runs before the status code is read.
                    if ((length == -1 ? response.getEntity().getContent().available() : length) == 0) {
                        return 1;
                    }
                    if (response.getStatusLine().getStatusCode() == 200) {
                        is = response.getEntity().getContent();
                        String fpath = dialogContext.getFilesDir().getPath() + File.separator+ "down"+ File.separator;
                        int index = url.lastIndexOf("/");
                        // The name keeps its leading slash, so ".../files/abc.zip" gives
                        // "/abc.zip", and new File resolves it to down/abc.zip.
                        String fname = url.substring(index);
                        Logger2.d("MasOnLineProgrammingDialog", "download path=", fpath, " fileName:", fname);
                        downloadFile = new File(fpath, fname);
                        if (!downloadFile.exists()) {
                            new File(fpath).mkdirs();
                            downloadFile.createNewFile();
                            fos = new FileOutputStream(downloadFile);
                        } else {
                            return -1;
                        }
                        // Copies in 10 KB chunks and checks the cancel flag after each write, so
                        // at most one more chunk is written after a cancel before the streams
                        // close and 2 is returned.
                        byte[] buf = new byte[10240];
                        int ch;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            if (cancelRequested) {
                                is.close();
                                fos.flush();
                                fos.close();
                                return 2;
                            }
                        }
                        is.close();
                        fos.flush();
                        fos.close();
                        Logger2.i("MasOnLineProgrammingDialog", "download over...........");
                        return 0;
                    }
                } catch (Exception e) {
                } finally {
                    // Streams are closed again here so that the exception and early-return paths
                    // also release them, and the HTTP client's connections are shut down. Any
                    // exception ends at the -1 return below.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException IOe) {
                            IOe.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException IOe) {
                            IOe.printStackTrace();
                        }
                    }
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
                return -1;
            } else {
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            if (result == null) {
                return;
            }

            Integer resultCode = (Integer) result;
            if (-1 == resultCode) {
                setState(4);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_tip_network_or_server_downfail));
            } else if (resultCode == 0) {
                try {
                    if (downloadFile != null && downloadFile.exists()) {
                        String md5Value = FileUtils.getFileMd5(downloadFile);
                        // A dash-separated digest is joined back together before comparing, so
                        // "ab-cd-ef" becomes "abcdef". The comparison with the server MD5 is
                        // case-sensitive.
                        if (!StringUtils.isEmpty(md5Value) && md5Value.contains("-")) {
                            String[] parts = md5Value.split("-");
                            StringBuilder builder = new StringBuilder(32);
                            for (int i = 0; i < parts.length; i++) {
                                builder.append(parts[i]);
                            }
                            md5Value = builder.toString();
                        }
                        String packagePath = downloadFile.getPath();
                        // A match posts 2 and queues the first unzip. A mismatch posts 3 and shows
                        // state 19, whose confirm button downloads again.
                        if (md5Value.equals(fileInfo.getMd5())) {
                            handler.sendEmptyMessage(2);
                            executor.submit(new UnzipThread(packagePath));
                        } else {
                            handler.sendEmptyMessage(3);
                            setState(19);
                        }
                    }
                    Logger2.i("MasOnLineProgrammingDialog", "下载成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (1 == resultCode) {
                setState(4);
                messageView.setText(dialogContext.getResources().getString(R.string.onlineprograming_tip_filenull_downfail));
            } else if (2 == resultCode) {
                if (downloadFile != null && downloadFile.exists()) {
                    downloadFile.delete();
                }
            }

            super.onPostExecute(result);
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final void onCancelled(Object result) {
            super.onCancelled(result);
        }
    }

}
