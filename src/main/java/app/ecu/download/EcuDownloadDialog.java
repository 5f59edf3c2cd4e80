/*
 * Runs a dialog that takes the user through login, a server request for ECU data, the choice of an
 * item from a list, the download of a zip package and its unzip, and reports the outcome to the
 * diagnosis view as byte messages on command "82". The integer state field drives both what
 * showState displays and what the confirm button does in onClick, so each step moves the flow
 * forward by calling showState. The download runs as an AsyncTask on the shared pool and the unzip
 * on a one-thread executor; both report back through onPostExecute or handler messages. Login
 * results arrive in onLoginResult, which stores the credentials and replays the saved response
 * through handleResponse.
 */
package app.ecu.download;

import support.ButtonStyler;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.r0_2;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listener.DialogListener;
import listener.LoginListener;
import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose.report.DiagnoseView;
import app.dialog.BaseDialog;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import model.gwm.FileInfo;
import app.util5.NetworkUtils;
import app.util5.LaunchLogger;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Serves as its own click listener for both buttons and as the login callback. Most fields are
 * public and are written from the inner tasks as well as the UI thread.
 */
public final class EcuDownloadDialog extends BaseDialog implements LoginListener, DialogListener {
    /**
     * Tag used for debug and download log lines; it is the class's simple name appended to an
     * empty builder.
     */
    public static final String TAG = b0_2.builderOf("").append(EcuDownloadDialog.class.getSimpleName()).toString();
    /**
     * Always true here; it gates both the automatic unzip after a finished download and the empty
     * failure frame sent by dismissWithFailure.
     */
    public final boolean autoUnzip;
    public Button cancelButton;
    /**
     * Polled by DownloadTask after each chunk is written; startDownload clears it and
     * cancelDownload sets it.
     */
    public boolean cancelRequested;
    public Button confirmButton;
    public final Context context;
    public final DiagnoseView diagnoseView;
    /**
     * Filled from the login result and used in three places: as the requester's serial number, in
     * the download body, and in the MD5 check code together with deviceKey.
     */
    public String deviceId;
    public String deviceKey;
    /**
     * The current download, or null before the first start; cancelDownload uses its status to
     * decide whether anything was cancelled.
     */
    public DownloadTask downloadTask;
    /**
     * Target file of the last download; it is set inside doInBackground and then read by the UI
     * thread for unzip, retry and cleanup.
     */
    public File downloadedFile;
    /**
     * Text shown by states 32 and 33; handleResponse sets it before showing state 32.
     */
    public String emptyMessage;
    public String feedbackData;
    public ImageView iconView;
    public View listContainer;
    /**
     * Stays 0 when the request type matches none of the branches, so handleResponse falls into its
     * default branch and sends nothing.
     */
    public int dialogType;
    /**
     * Built in onClick from the selected list item; state 9 reads its version, so it must be set
     * before that state is shown.
     */
    public FileInfo packageInfo;
    public boolean unzipSuccess;
    /**
     * Starts true so that the cancel button closes the dialog right away; state 7 clears it so a
     * running download stays on screen while it is cancelled.
     */
    public boolean dismissOnCancel;
    public LinearLayout horizontalProgressLayout;
    public ProgressBar horizontalProgress;
    public TextView progressText;
    public TextView titleView;
    public ProgressBarCircularIndeterminate loadingView;
    public TextView messageView;
    /**
     * Sends the config request; handleResponse fills its data, serial number and check code before
     * each sendRequest call.
     */
    public final DiagnosisTask requester;
    /**
     * Last server response given to handleResponse; onLoginResult replays it after login, and
     * state 9 reads a value from it for its message.
     */
    public String responseData;
    /**
     * A single worker thread, so a retried unzip queues behind any unzip still running instead of
     * running at the same time.
     */
    public final ThreadPoolExecutor unzipExecutor;
    public RelativeLayout progressLayout;
    /**
     * Current screen code; onClick branches on it, so it must always be the value last passed to
     * showState.
     */
    public int state;
    public ListView versionList;
    /**
     * Source of the selected item used by the confirm action in states 9 and 14 and by the
     * download request body.
     */
    public EcuVersionAdapter selector;
    /**
     * Receives what-codes 6 (download failed) and 7, 8, 9 (unzip started, succeeded, failed) from
     * the background work.
     */
    public ProgramHandler handler = null;

    /**
     * Maps the request type to dialogType, binds the views, and ends by showing state 27, which
     * may open the login dialog at once. The dialog cannot be cancelled by back press or by
     * touching outside it.
     */
    public EcuDownloadDialog(Context context, String requestType, DiagnoseView diagnoseView) {
        super(context);
        this.dismissOnCancel = true;
        this.downloadedFile = null;
        this.packageInfo = null;
        this.cancelRequested = false;
        this.unzipSuccess = true;
        this.diagnoseView = diagnoseView;
        // Set before showState(27) is called, so state is already valid if a click arrives while
        // the login dialog is open.
        this.state = 27;
        this.context = context;
        this.autoUnzip = true;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.requester = new DiagnosisTask(context, this);
        // The cast relies on newFixedThreadPool returning a ThreadPoolExecutor.
        this.unzipExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Only the first branch that matches is taken; a type matching none of the branches leaves
        // dialogType at its default of 0.
        if ("".equals(requestType)) {
            this.dialogType = 15;
        } else if ("".equals(requestType)) {
            this.dialogType = 13;
        } else if ("GWM_ANTITHEFT_CODE".equals(requestType)) {
            this.dialogType = 16;
        } else if ("".equals(requestType)) {
            this.dialogType = 14;
        } else if ("GWM_HUT_VERSION_INFO".equals(requestType)) {
            this.dialogType = 17;
        }
        // The handler must exist before any task is started, because DownloadTask and UnzipTask
        // post to it without a null check.
        this.handler = new ProgramHandler(this);
        // Every findViewById below depends on this layout being set first; showState reads all of
        // these views, so it can only run after they are bound.
        setContentView(R.layout.layout_dialog_download_ecu);
        setCanceledOnTouchOutside(false);
        this.confirmButton = findViewById(R.id.buttona);
        this.cancelButton = findViewById(R.id.buttonb);
        this.progressLayout = findViewById(R.id.layout_circle_progress);
        this.messageView = findViewById(abbi.io.abbisdk.R.id.message);
        this.iconView = findViewById(R.id.iv);
        this.loadingView = findViewById(com.chad.library.R.id.loading_progress);
        this.horizontalProgressLayout = findViewById(R.id.layout_horizontal_progress);
        this.horizontalProgress = findViewById(R.id.progress_loading_horizontal);
        this.progressText = findViewById(R.id.tv_loading_horizontal);
        this.versionList = findViewById(R.id.ecu_version_listview);
        this.listContainer = findViewById(R.id.ll_listview_container);
        this.titleView = findViewById(R.id.tv_title);
        setCancelable(false);
        // Both buttons route to onClick below, which tells them apart by view id.
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        showState(27);
    }

    /**
     * Starts or restarts the download of packageInfo. Offline, it cancels any running task, sends
     * the failure frame, closes the dialog and shows a toast.
     */
    public final void startDownload() {
        // Cleared so that a retry after a cancel is not stopped by the old flag on its first
        // chunk.
        this.cancelRequested = false;
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            File file = this.downloadedFile;
            // The stale file is removed first because doInBackground returns -1 when the target
            // file already exists.
            if (file != null && file.exists()) {
                this.downloadedFile.delete();
            }
            // State 7 shows the horizontal progress bar and turns off dismiss-on-cancel before the
            // task begins reporting progress.
            showState(7);
            this.downloadTask = new DownloadTask();
            // A new AsyncTask is created each time, since one AsyncTask instance can be executed
            // only once.
            this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.packageInfo);
            return;
        }
        DownloadTask downloadTask = this.downloadTask;
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        dismissWithFailure();
        ToastUtils.showToast(this.context, R.string.common_network_unavailable);
    }

    /**
     * Stores the response and, if the network is up, shows a loading state and sends the request
     * that matches dialogType. For example, type 14 shows state 29 and sends code 513, and type 17
     * shows state 37 and sends 519. Offline, the switch breaks out to showNetworkError.
     */
    public final void handleResponse(String response) {
        this.responseData = response;
        switch (this.dialogType) {
            case 13:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    showState(28);
                    // All three requester fields are set before sendRequest, so the request
                    // carries the latest response and the credentials from login.
                    this.requester.requestData = response;
                    this.requester.serialNumber = this.deviceId;
                    this.requester.checkCode = this.deviceKey;
                    this.requester.sendRequest(511);
                    // The dialog is shown only after the request is sent; the constructor never
                    // shows it.
                    show();
                    return;
                }
                break;
            case 14:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    showState(29);
                    this.requester.requestData = response;
                    this.requester.serialNumber = this.deviceId;
                    this.requester.checkCode = this.deviceKey;
                    this.requester.sendRequest(513);
                    show();
                    return;
                }
                break;
            case 15:
                // For type 15 the request is sent only when the response's "data" array has at
                // least one entry; a missing or empty array shows state 32 instead.
                JSONArray array = Logger2.getJsonArray(response, "data");
                if (array != null && array.length() > 0) {
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        showState(30);
                        this.requester.requestData = response;
                        this.requester.serialNumber = this.deviceId;
                        this.requester.checkCode = this.deviceKey;
                        this.requester.sendRequest(514);
                        show();
                        return;
                    }
                    break;
                } else {
                    // State 32's confirm button then calls dismissWithFailure.
                    this.emptyMessage = this.context.getResources().getString(R.string.onlineprograming_no_dtc);
                    showState(32);
                    show();
                    return;
                }
            case 16:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    showState(31);
                    this.requester.requestData = response;
                    this.requester.serialNumber = this.deviceId;
                    this.requester.checkCode = this.deviceKey;
                    this.requester.sendRequest(515);
                    show();
                    return;
                }
                break;
            case 17:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    showState(37);
                    this.requester.requestData = response;
                    this.requester.serialNumber = this.deviceId;
                    this.requester.checkCode = this.deviceKey;
                    this.requester.sendRequest(519);
                    show();
                    return;
                }
                break;
            // An unknown dialogType, including the default 0, returns without showing the dialog
            // or sending feedback.
            default:
                return;
        }
        showNetworkError();
    }

    /**
     * Wraps the content as a length-prefixed frame and sends it to the diagnosis view on command
     * "82". For a 300-byte payload, frame[1] is 1 and frame[2] is 44, and the frame is 303 bytes
     * long.
     */
    public final void sendFeedback(String content) {
        n0_2.debug("feedbackSuccess..content=", content, TAG);
        byte[] bytes = new byte[0];
        // If encoding fails, bytes stays empty and a 3-byte frame with length zero is sent.
        try {
            bytes = (content + "").getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Frame: a zero byte, the payload length as two big-endian bytes, then the payload
        byte[] frame = new byte[(bytes.length + 3)];
        frame[0] = (byte) 0;
        // Only the low 16 bits of the length are encoded, so the header can describe payloads of
        // up to 65535 bytes.
        frame[1] = (byte) ((bytes.length >> 8) & 255);
        frame[2] = (byte) (bytes.length & 255);
        System.arraycopy(bytes, 0, frame, 3, bytes.length);
        this.diagnoseView.sendBytes("82", frame);
    }

    /**
     * Sets the state first and then adjusts buttons, progress views, message and icon for it.
     * Cases that end in break fall through to the shared tail, which sets the message and shows
     * the failure icon. States without a case, such as 13 and 26, change only the state field.
     */
    public final void showState(int newState) {
        TextView textView;
        Resources resources;
        int messageRes;
        this.state = newState;
        // The list and title are reset on every call, so only state 14 shows the list and its own
        // title.
        this.listContainer.setVisibility(View.GONE);
        this.titleView.setText(R.string.common_title_tips);
        switch (newState) {
            case 1:
                ButtonStyler.setText(this.context, R.string.onlineprograming_Immediately_login, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_login_tip));
                this.iconView.setVisibility(View.GONE);
                return;
            case 6:
                ButtonStyler.setText(this.context, R.string.onlineprograming_tip_down, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_tip_downfile));
                this.iconView.setVisibility(View.GONE);
                return;
            case 7:
                // From here on, pressing cancel runs the cancel logic instead of closing the
                // dialog at once.
                this.dismissOnCancel = false;
                this.confirmButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.VISIBLE);
                this.progressLayout.setVisibility(View.GONE);
                // The remote-download title is shown only when the diagnose status is 0.
                if (this.diagnoseView.getDiagInfo().getDiagnoseStatue() == 0) {
                    DiagnoseController.getInstance().showDiagTitle("remote_downloading");
                    return;
                }
                return;
            case 8:
                ButtonStyler.setText(this.context, R.string.onlineprograming_tip_retry, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.iconView.setBackgroundResource(R.drawable.register_item_no);
                this.iconView.setVisibility(View.VISIBLE);
                return;
            case 9:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                ButtonStyler.setText(this.context, R.string.common_cancel, this.cancelButton);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.iconView.setBackgroundResource(R.drawable.register_item_ok);
                // Requires packageInfo to be non-null; it is set when the user confirms a list
                // item in state 14.
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, Logger2.getString(this.responseData, ""), this.packageInfo.getVersion()));
                this.iconView.setVisibility(View.VISIBLE);
                return;
            case 10:
                this.confirmButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_unzip));
                this.iconView.setVisibility(View.GONE);
                return;
            case 11:
                ButtonStyler.setText(this.context, R.string.onlineprograming_tip_retry, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                TextView textView2 = this.messageView;
                // Unlike the other failure states, this one leaves the icon and its visibility
                // unchanged.
                r0_2.setTextRes(this.context, R.string.onlineprogramming_unzip_error, textView2);
                return;
            // Shows the list of items with confirm and cancel and hides both progress layouts.
            case 14:
                this.listContainer.setVisibility(View.VISIBLE);
                this.titleView.setText(R.string.onlineprograming_ecu_upgrade_title);
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                return;
            // States 18 through 22 and 38 differ only in their message; each breaks to the tail,
            // which adds the failure icon.
            case 18:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_network_error_retry;
                break;
            case 19:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_server_error;
                break;
            case 20:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_servicestation_error;
                break;
            case 21:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_checkcode_error;
                break;
            case 22:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_permission_error;
                break;
            // Opens the login dialog with mode 1 unless the diagnose status is 1; in that case the
            // screen is left unchanged.
            case 27:
                if (this.diagnoseView.getDiagInfo().getDiagnoseStatue() != 1) {
                    new LoginTask(this.context, this).showLoginDialog(1);
                    return;
                }
                return;
            // Every request-in-flight state shares the same spinner and message and hides both
            // buttons, so the user cannot act until a result arrives.
            case 28:
            case 29:
            case 30:
            case 31:
            case 37:
                this.confirmButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_get_configinfo;
                textView.setText(resources.getString(messageRes));
                this.iconView.setVisibility(View.GONE);
                return;
            case 32:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.messageView.setText(this.emptyMessage);
                this.messageView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.GONE);
                return;
            // Same as state 32 except that the cancel button is also shown.
            case 33:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.messageView.setText(this.emptyMessage);
                this.messageView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.GONE);
                return;
            case 34:
                this.confirmButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprograming_dialog_flashing;
                textView.setText(resources.getString(messageRes));
                this.iconView.setVisibility(View.GONE);
                return;
            case 35:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.iconView.setBackgroundResource(R.drawable.register_item_ok);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprograming_dialog_flash_success;
                textView.setText(resources.getString(messageRes));
                this.iconView.setVisibility(View.VISIBLE);
                return;
            case 36:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.iconView.setBackgroundResource(R.drawable.register_item_no);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprograming_dialog_flash_failed;
                textView.setText(resources.getString(messageRes));
                this.iconView.setVisibility(View.VISIBLE);
                return;
            case 38:
                ButtonStyler.setText(this.context, R.string.common_confirm, this.confirmButton);
                this.confirmButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                textView = this.messageView;
                resources = this.context.getResources();
                messageRes = R.string.onlineprogramming_params_dismissr;
                break;
            default:
                return;
        }
        // Shared tail for the error cases that break out of the switch.
        textView.setText(resources.getString(messageRes));
        this.iconView.setBackgroundResource(R.drawable.register_item_no);
        this.iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the empty failure frame, shows the offline toast, and closes the dialog without
     * changing state.
     */
    public final void showNetworkError() {
        this.diagnoseView.sendBytes("82", new byte[0]);
        ToastUtils.showToast(this.context, R.string.common_network_unavailable);
        dismiss();
    }

    /**
     * Maps a server error code to a screen state: 44 gives state 19, 70 gives 22, 82 gives 20, 99
     * gives 21, 100 gives 38, and any unlisted code gives 18. For -1 and for 90 with a diagnose
     * status other than 1, the chosen state (26 or 13) has no case in showState, so only the state
     * field changes.
     */
    public final void handleErrorCode(int errorCode) {
        int nextState;
        switch (errorCode) {
            case -1:
                nextState = 26;
                break;
            case 44:
                nextState = 19;
                break;
            case 70:
                nextState = 22;
                break;
            case 80:
                // Code 80 shows the login error and closes the dialog; showState(27) then opens
                // the login dialog again unless the diagnose status is 1.
                ToastUtils.showMessage(this.context, this.context.getResources().getString(R.string.onlineprogramming_login_error));
                dismiss();
                nextState = 27;
                break;
            case 82:
                nextState = 20;
                break;
            case 90:
                if (this.diagnoseView.getDiagInfo().getDiagnoseStatue() != 1) {
                    nextState = 13;
                    break;
                } else {
                    dismiss();
                    return;
                }
            case 99:
                nextState = 21;
                break;
            case 100:
                nextState = 38;
                break;
            default:
                nextState = 18;
                break;
        }
        showState(nextState);
    }

    /**
     * Turns a server error message into a code for handleErrorCode; the permission-denied text
     * gives 70 (state 22), and any message that matches none of the branches gives 44 (state 19).
     */
    public final void parseErrorMessage(String message) {
        int errorCode;
        if ("该用户没有此权限，请联系管理员".equals(message)) {
            errorCode = 70;
        } else if ("".equals(message) || "".equals(message)) {
            errorCode = 80;
        } else if ("".equals(message)) {
            errorCode = 100;
        } else {
            errorCode = 44;
        }
        handleErrorCode(errorCode);
    }

    /**
     * Closes the dialog and, because autoUnzip is always true, also sends an empty frame on "82"
     * to report failure to the diagnosis view.
     */
    public final void dismissWithFailure() {
        dismiss();
        if (this.autoUnzip) {
            Log.d(TAG, "feedbackFailure");
            this.diagnoseView.sendBytes("82", new byte[0]);
        }
    }

    /**
     * Always sets the cancel flag so a running loop stops after its next chunk; returns true only
     * when a task exists and has not finished, and only then asks AsyncTask to cancel it.
     */
    public final boolean cancelDownload() {
        this.cancelRequested = true;
        DownloadTask downloadTask = this.downloadTask;
        if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        this.downloadTask.cancel(true);
        return true;
    }

    /**
     * The confirm button acts on the current state, and the cancel button closes the dialog or
     * cancels a download. Both paths end by passing the click on to the base dialog and recording
     * it for analytics.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttona) {
            int currentState = this.state;
            // States 1, 13 and 27 all mean the user still has to log in; the login dialog opens
            // unless the diagnose status is 1.
            if (currentState == 1 || currentState == 13 || currentState == 27) {
                if (this.diagnoseView.getDiagInfo().getDiagnoseStatue() == 1) {
                    // This early return skips super.onClick, so the base dialog never handles this
                    // click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                new LoginTask(this.context, this).showLoginDialog(0);
            } else if (currentState == 4) {
                showState(3);
            } else if (currentState == 6 || currentState == 8 || currentState == 12) {
                startDownload();
            } else if (currentState == 9) {
                // Sends the selected item's code and the package path as JSON through
                // sendFeedback, then closes; this depends on selector still having a selection.
                sendFeedback(Logger2.toJson("diagnosticProCode", this.selector.getSelectedItem().getDiagnosticProCode(), "path", Logger2.getFilePath(this.context, "") + ""));
                dismiss();
            } else if (currentState == 11) {
                // Retry after a failed unzip: clears the direct children of the target folder
                // under the files directory, then queues a new unzip of the file already
                // downloaded.
                if (this.downloadedFile != null && this.downloadedFile.exists()) {
                    File file = new File(this.context.getFilesDir().getPath() + "");
                    if (file.isDirectory()) {
                        for (File delete : file.listFiles()) {
                            delete.delete();
                        }
                    }
                    this.unzipExecutor.submit(new UnzipTask(this.downloadedFile.getPath()));
                }
            } else if (currentState == 14) {
                // With no selection, a toast is shown and the state stays at 14.
                if (this.selector.getSelectedItem() == null) {
                    Context context = this.context;
                    ToastUtils.showMessage(context, context.getResources().getString(R.string.onlineprograming_select_at_least_one));
                } else {
                    this.packageInfo = new FileInfo();
                    // The package name and version both come from the selected item's number; for
                    // example, "ABC123" gives the file name "ABC123.zip" and the version "ABC123".
                    this.packageInfo.setName(this.selector.getSelectedItem().getPartsoftNO() + ".zip");
                    this.packageInfo.setVersion(this.selector.getSelectedItem().getPartsoftNO());
                    showState(6);
                }
            } else if (currentState == 32) {
                dismissWithFailure();
            } else if (currentState == 33) {
                sendFeedback(this.feedbackData);
                dismiss();
            } else if (currentState == 35 || currentState == 36) {
                dismiss();
                this.diagnoseView.sendBytes("82", new byte[0]);
            } else {
                dismissWithFailure();
            }
        } else if (id == R.id.buttonb) {
            LaunchLogger.writeLog("Button B clicked", String.format("state = %s", Integer.valueOf(this.state)));
            // This is false only after state 7 has been shown, so during a download the dialog
            // stays open until the code below has run.
            if (this.dismissOnCancel) {
                dismiss();
            }
            // This first call sets cancelRequested in every state; in state 7, the second call
            // decides whether a running task was stopped and the cancel message should be shown.
            cancelDownload();
            int currentState = this.state;
            if (currentState == 7) {
                if (cancelDownload()) {
                    Logger2.log(TAG, "");
                    showState(8);
                    this.messageView.setText(this.context.getString(R.string.onlineprograming_dowmload_cancel));
                    dismissWithFailure();
                }
            } else if (currentState == 9) {
                dismissWithFailure();
                // After a successful download is rejected, the downloaded files are removed from
                // the working folder.
                Logger2.cleanDirectory(Logger2.getFilePath(this.context, ""));
            } else {
                dismissWithFailure();
            }
        }
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Action -1 reports a failed or abandoned login with an empty frame. Action 0 stores the
     * credentials and replays the saved response. Action 1 opens a login progress dialog.
     */
    @Override
    public final void onLoginResult(int action, String username, String password) {
        if (action == -1) {
            this.diagnoseView.sendBytes("82", new byte[0]);
        } else if (action == 0) {
            this.deviceId = username;
            this.deviceKey = password;
            // No saved response means there is no request to send, so an empty frame is sent
            // instead.
            if (TextUtils.isEmpty(this.responseData)) {
                this.diagnoseView.sendBytes("82", new byte[0]);
            } else {
                handleResponse(this.responseData);
            }
        } else if (action == 1) {
            LoginTask loginTask = new LoginTask(this.context, this);
            loginTask.loginDialog = new LoginLoadingDialog(loginTask, this.context);
            loginTask.loginDialog.show();
        }
    }

    @Override
    public final View getCustomView() {
        // Returns null, so this dialog takes its content from setContentView in the constructor.
        return null;
    }

    @Override
    public final void onPasswordReset() {
        // After a password reset the login dialog opens again in mode 0.
        new LoginTask(this.context, this).showLoginDialog(0);
    }

    /**
     * Downloads the package for one FileInfo and returns 0 when the stream has been read to the
     * end, 2 when it was stopped by cancelRequested, -1 on an HTTP error, an existing target file
     * or an exception, and null when no FileInfo was given.
     */
    public final class DownloadTask extends AsyncTask<FileInfo, Integer, Object> {

        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before the request, so the bar starts at 0% even for a retry.
            EcuDownloadDialog.this.horizontalProgress.setProgress(0);
            EcuDownloadDialog.this.progressText.setText("0%");
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(FileInfo... fileInfoArr) {
            // The working folder is cleaned before the argument is checked, so even a call with a
            // null argument clears it.
            Logger2.cleanDirectory(Logger2.getFilePath(EcuDownloadDialog.this.context, ""));
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            if (fileInfoArr == null || fileInfoArr[0] == null) {
                return null;
            }
            FileInfo fileInfo = fileInfoArr[0];
            Logger2.log(EcuDownloadDialog.TAG, "download---download start.......");
            // The check code is the MD5 of the device id and key joined with no separator.
            String checkCode = ChecksumUtils.md5(EcuDownloadDialog.this.deviceId + EcuDownloadDialog.this.deviceKey);
            String params = Logger2.toJson("", EcuDownloadDialog.this.deviceId, "", EcuDownloadDialog.this.selector.getSelectedItem().getPartsoftNO(), "checkCode", checkCode);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Only the connect timeout is set here; the read and write timeouts keep the client's
            // defaults.
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
            Log.d(EcuDownloadDialog.TAG, "downloadEcuFile..");
            RequestBody body = RequestBody.create(mediaType, params);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://ecu-download.example:6184/diagnosisequipmentdownload/downloadsoftbag");
            requestBuilder.post(body);
            Call call = client.newCall(requestBuilder.build());
            try {
                // Runs the call synchronously on this background thread; any IOException leads to
                // the catch below and the -1 result.
                Response response = ((RealCall) call).execute();
                if (!response.isSuccessful()) {
                    LaunchLogger.writeLog("download", "download failed.......");
                    return -1;
                }
                inputStream = response.body().byteStream();
                long contentLength = response.body().contentLength();
                String dirPath = Logger2.getFilePath(EcuDownloadDialog.this.context, "") + "/down/";
                EcuDownloadDialog.this.downloadedFile = new File(dirPath, fileInfo.getName());
                // An existing file of the same name aborts with -1; this is why startDownload
                // deletes the previous file before it starts.
                if (EcuDownloadDialog.this.downloadedFile.exists()) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LaunchLogger.writeLog("download", "download failed.......");
                    return -1;
                }
                new File(dirPath).mkdirs();
                // The folder is created first because createNewFile fails when its parent folder
                // is missing.
                EcuDownloadDialog.this.downloadedFile.createNewFile();
                fileOutputStream = new FileOutputStream(EcuDownloadDialog.this.downloadedFile);
                byte[] buffer = new byte[10240];
                int total = 0;
                long lastUpdate = 0L;
                Object result;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        result = 0;
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    // The flag is checked only after a chunk is written, so a cancel leaves a
                    // partial file; onPostExecute deletes it when the result is 2.
                    if (EcuDownloadDialog.this.cancelRequested) {
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Logger2.log(EcuDownloadDialog.TAG, "download---DOWNLOAD_CANCEL--");
                        result = 2;
                        break;
                    }
                    // With an unknown length (contentLength of 0 or -1) no progress is published
                    // and the bar stays at 0 until the end.
                    if (contentLength > 0L) {
                        total += read;
                        // Report progress at most once per second
                        if (System.currentTimeMillis() - lastUpdate > 1000L) {
                            lastUpdate = System.currentTimeMillis();
                            publishProgress(Math.min((int) ((float) total / contentLength * 100.0F), 100));
                        }
                    }
                }
                try {
                    inputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            } catch (Exception e) {
                LaunchLogger.writeLog("download", "download failed.......");
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return -1;
            } catch (Error e) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                throw e;
            }
        }

        @Override
        public final void onProgressUpdate(Integer... numArr) {
            EcuDownloadDialog.this.horizontalProgress.setProgress(numArr[0].intValue());
            EcuDownloadDialog.this.progressText.setText(numArr[0] + "%");
            super.onProgressUpdate(numArr);
        }

        @Override
        public final void onPostExecute(Object result) {
            if (result != null) {
                switch (((Integer) result).intValue()) {
                    case -1:
                        EcuDownloadDialog.this.handler.sendEmptyMessage(6);
                        break;
                    case 0:
                        EcuDownloadDialog.this.horizontalProgress.setProgress(100);
                        EcuDownloadDialog.this.progressText.setText("100%");
                        if (EcuDownloadDialog.this.autoUnzip && EcuDownloadDialog.this.downloadedFile != null && EcuDownloadDialog.this.downloadedFile.exists()) {
                            // The unzip runs on the one-thread executor rather than on the UI
                            // thread, and it reports back through the handler.
                            EcuDownloadDialog.this.unzipExecutor.submit(EcuDownloadDialog.this.new UnzipTask(EcuDownloadDialog.this.downloadedFile.getPath()));
                        }
                        break;
                    case 1:
                        EcuDownloadDialog.this.showState(8);
                        EcuDownloadDialog ecuDownloadDialog = EcuDownloadDialog.this;
                        TextView textView = ecuDownloadDialog.messageView;
                        r0_2.setTextRes(EcuDownloadDialog.this.context, R.string.onlineprograming_tip_filenull_downfail, textView);
                        if (EcuDownloadDialog.this.diagnoseView.getDiagInfo().getDiagnoseStatue() == 0) {
                            DiagnoseController.getInstance().showDiagTitle("remote_download_failed");
                            break;
                        }
                        break;
                    case 2:
                        if (EcuDownloadDialog.this.downloadedFile != null && EcuDownloadDialog.this.downloadedFile.exists()) {
                            EcuDownloadDialog.this.downloadedFile.delete();
                            break;
                        }
                }
                super.onPostExecute(result);
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Unzips one archive into the app's working folder and reports start, success or failure as
     * handler messages 7, 8 and 9.
     */
    public final class UnzipTask implements Runnable {
        public String path;

        public UnzipTask(String zipPath) {
            this.path = zipPath;
        }

        @Override
        public final void run() {
            // Reset at the start so that a failed earlier run does not affect this one; the field
            // is written here on the executor thread.
            EcuDownloadDialog.this.unzipSuccess = true;
            EcuDownloadDialog.this.handler.sendEmptyMessage(7);
            String outputDir = Logger2.getFilePath(EcuDownloadDialog.this.context, "") + "";
            new File(outputDir).mkdirs();
            // The result string is compared with "success"; any other value, including null,
            // counts as failure.
            String result = FileUtils.unzip(this.path, outputDir, false);
            Log.d(EcuDownloadDialog.TAG, "UnZipThread run");
            EcuDownloadDialog.this.unzipSuccess = "success".equals(result);
            // Messages 8 and 9 are posted only after unzipSuccess has been set, so whatever
            // handles them sees the final value.
            try {
                if (EcuDownloadDialog.this.unzipSuccess) {
                    EcuDownloadDialog.this.handler.sendEmptyMessage(8);
                } else {
                    EcuDownloadDialog.this.handler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
