/*
 * Runs a dialog that takes the user through login, fetching file details for an ECU programming
 * file, downloading it, checking its MD5 and unzipping it, and reports results back through a
 * DiagnoseView. An int state set by showState decides which buttons, progress widgets and message
 * are visible, and onClick reads that same state to pick the next step, so the two together form
 * one state machine. Some states post numbered messages to an ActionHandler, and server answers
 * come back through the result callbacks, which move the state forward, dismiss the dialog or map
 * a return code through handleErrorCode. Downloads run in the inner AsyncTask on the shared
 * AsyncTask pool, and unzips run on a one-thread executor that reports back through the handler.
 * Both share the downloadedFile, fileInfo, cancelled and unzipOk fields.
 */
package app.ecu.download;

import support.ButtonStyler;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;

import app.util5.NetworkUtils;
import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.diagnose.report.DiagnoseView;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.http.HttpClientHolder;
import app.util5.LaunchLogger;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicChangChengECUCfgBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import listener.DialogListener;
import listener.LoginListener;

import model.gwm.CarTypeItem;
import model.gwm.ConfigGuardInfo;
import model.gwm.DtcDataResponse;
import model.gwm.FileInfo;
import model.gwm.PzzConfigListResponse;
import model.gwm.VehicleConfigResponse;
import model.gwm.VehicleModelInfo;

import prefs.PreferenceHelper;
import core.JsonParser;
import logging.Logger2;
import http.RequestException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements DialogListener so that both buttons route through onClick, and LoginListener so that
 * LoginTask can call back into onLoginResult and onPasswordReset.
 */
public final class EcuDownloadDialog2 extends BaseDialog implements DialogListener, LoginListener {
    /**
     * Log tag passed to the Logger2 calls in this class. It is built once from b0_2.builderOf with
     * the class's simple name appended.
     */
    public static final String TAG = b0_2.builderOf("HZS").append(EcuDownloadDialog2.class.getSimpleName()).toString();
    public Button positiveButton;
    /**
     * When true, the positive button dismisses the dialog before its state action runs. States 4,
     * 6 and 8 set it to false so that the dialog stays open for a retry or download.
     */
    public boolean closeOnConfirm = true;
    /**
     * When true, the negative button dismisses the dialog. State 7 sets it to false so that
     * cancelling a running download leaves the dialog up to show the cancelled state 8.
     */
    public boolean dismissOnCancel = true;
    public final Context context;
    /**
     * A plain reference to this dialog, handed to EcuReportUploader in onLoginResult.
     */
    public final EcuDownloadDialog2 self;
    /**
     * Handler that receives the numbered messages posted by showState, UnzipTask and DownloadTask.
     * Its message handling is in ActionHandler.
     */
    public ActionHandler uiHandler = null;
    /**
     * Program whose text appears in the success message of state 9. Only the map constructor sets
     * it, and only when the start state is 5.
     */
    public CarTypeItem selectedProgram = null;
    public File downloadedFile = null;
    public FileInfo fileInfo = null;
    /**
     * True for the map constructor and false for the config constructor. onLoginResult uses it on
     * a successful login to choose between the file-check state 2 and the config-info path.
     */
    public final boolean jsonMode;
    public BasicChangChengECUCfgBean ecuConfig;
    public String jsonData;
    /**
     * Only the config constructor sets this, to 10, and onLoginResult runs the report upload only
     * when it is 10.
     */
    public int mode;
    /**
     * Current UI state. showState writes it, and onClick and the negative button branch on it. The
     * values match the cases in showState.
     */
    public int state;
    public Button negativeButton;
    public RelativeLayout progressLayout;
    public TextView messageView;
    public ImageView statusIcon;
    public ProgressBarCircularIndeterminate loadingProgress;
    public LinearLayout horizontalProgressLayout;
    public ProgressBar horizontalProgress;
    public TextView progressText;
    /**
     * Runs UnzipTask jobs one at a time. Downloads do not use it; they go through
     * AsyncTask.THREAD_POOL_EXECUTOR.
     */
    public final ThreadPoolExecutor executor;
    public DownloadTask downloadTask;
    /**
     * Set by cancelDownload and cleared by startDownload. The download loop checks it after each
     * chunk is written.
     */
    public boolean cancelled = false;
    /**
     * Reset to true when an unzip starts and set to false by UnzipCallback.onError. onFinish reads
     * it to choose between handler message 8 and message 9.
     */
    public boolean unzipOk = true;
    /**
     * True when the server file details carry a non-empty size. It selects the percentage bar over
     * the spinner in state 7 and lets the download check the byte count against that size.
     */
    public boolean hasFileSize = true;
    public final DiagnoseView diagnoseService;
    public boolean useDdmService;

    /**
     * Entry used with a key/value map. The "jsonData" entry is kept, and when the start state is 5
     * it is turned into selectedProgram, unless the "gwmecu_simulate" preference replaces it with
     * a fixed program. The fields must be set before initViews, because showState(state) may post
     * a handler message right away.
     */
    public EcuDownloadDialog2(Context context, int state, Map<String, String> map, DiagnoseView diagnoseService) throws RequestException {
        super(context);
        this.diagnoseService = diagnoseService;
        this.state = state;
        this.context = context;
        this.self = this;
        this.jsonMode = true;
        if (map != null) {
            String factoryType = map.get("factoryType");
            this.jsonData = map.get("jsonData");
            // The simulate preference is read only when the map is present. With a null map,
            // selectedProgram and jsonData both stay null.
            boolean simulate = PreferenceHelper.getInstance(getContext()).getBoolean("gwmecu_simulate", false);
            if (state == 5) {
                if (simulate) {
                    (this.selectedProgram = new CarTypeItem()).setId("277");
                    this.selectedProgram.setText("4C20/MT92");
                    this.selectedProgram.setCarType("H8");
                } else {
                    this.selectedProgram = JsonParser.getInstance().fromJson(this.jsonData, CarTypeItem.class);
                }
            }
        }
        // The executor and handler are created before initViews, because showState for states such
        // as 5 sends a handler message during construction.
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.uiHandler = new ActionHandler(this);
        initViews(state);
    }

    /**
     * Entry used with an ECU config bean. It fixes jsonMode to false and mode to 10, so a later
     * successful login goes to the config-info states 23 and 24 instead of the file check.
     */
    public EcuDownloadDialog2(Context context, BasicChangChengECUCfgBean ecuConfig, int state, DiagnoseView diagnoseService, boolean useDdmService) throws RequestException {
        super(context);
        this.diagnoseService = diagnoseService;
        this.ecuConfig = ecuConfig;
        this.state = state;
        this.context = context;
        this.self = this;
        this.jsonMode = false;
        this.useDdmService = useDdmService;
        this.mode = 10;
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.uiHandler = new ActionHandler(this);
        initViews(state);
    }

    /**
     * Binds every view and then calls showState last. showState touches these views, so it must
     * not run before the findViewById calls.
     */
    public final void initViews(int state) {
        setContentView(R.layout.layout_dialog_download_ecu);
        // Together with setCancelable(false) below, neither a touch outside nor the back key
        // closes the dialog, so only the two buttons or code can dismiss it.
        setCanceledOnTouchOutside(false);
        this.positiveButton = findViewById(R.id.buttona);
        this.negativeButton = findViewById(R.id.buttonb);
        this.progressLayout = findViewById(R.id.layout_circle_progress);
        this.messageView = findViewById(abbi.io.abbisdk.R.id.message);
        this.statusIcon = findViewById(R.id.iv);
        this.loadingProgress = findViewById(com.chad.library.R.id.loading_progress);
        this.horizontalProgressLayout = findViewById(R.id.layout_horizontal_progress);
        this.horizontalProgress = findViewById(R.id.progress_loading_horizontal);
        this.progressText = findViewById(R.id.tv_loading_horizontal);
        setCancelable(false);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        showState(state);
    }

    @Override
    public final void onPasswordReset() {
        new LoginTask(this.context, this).showLoginDialog(0);
    }

    /**
     * Starts a fresh download of fileInfo. Used by the positive button in states 6, 8 and 12.
     */
    public final void startDownload() {
        // Cleared first because cancelDownload leaves it true, and a stale true would stop the new
        // download loop after its first chunk.
        this.cancelled = false;
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            File file = this.downloadedFile;
            // Removes a file left by an earlier attempt. The download also treats a file that is
            // already there as a failure, so this delete matters.
            if (file != null && file.exists()) {
                this.downloadedFile.delete();
            }
            // Switches to state 7 before the task starts, so the bar is visible when onPreExecute
            // resets it to 0%.
            showState(7);
            (this.downloadTask = new DownloadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new FileInfo[]{this.fileInfo});
        } else {
            // Offline, any running task is cancelled and message "106"/"1" goes to the diagnose
            // service. The dialog itself stays in its current state.
            DownloadTask downloadTask = this.downloadTask;
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            this.diagnoseService.showMessage("106", "1", 3);
            ToastUtils.showToast(this.context, R.string.common_network_unavailable);
        }
    }

    /**
     * Handles the config-info answer. Return code 10 dismisses the dialog, first sending the
     * whole-vehicle model number on "106" when one is present. Other codes go through
     * handleErrorCode, and a null response shows the network-error state 18.
     */
    public final void onConfigInfoResult(VehicleConfigResponse response) {
        if (response != null) {
            if (response.getReturnCode() == 10) {
                if (response.getConfigInfo() != null) {
                    VehicleModelInfo configInfo = response.getConfigInfo();
                    if (!TextUtils.isEmpty(configInfo.getWholeVehicleModelNum())) {
                        // The payload comes from b0_2.builderOf("0") with the model number
                        // appended. It is sent only when that number is non-empty.
                        this.diagnoseService.showMessage("106", b0_2.builderOf("0").append(configInfo.getWholeVehicleModelNum()).toString(), 3);
                        dismiss();
                        return;
                    }
                }
                dismiss();
            } else {
                handleErrorCode(response.getReturnCode());
            }
        } else {
            showState(18);
        }
    }

    /**
     * Records the new state and sets up the views for it. A state with no case here is only
     * recorded and leaves the views unchanged. States 2, 3, 5, 24 and 25 also post handler
     * messages 1, 2, 3, 11 and 12, so entering them starts the matching background step.
     */
    public final void showState(int state) {
        this.state = state;
        switch (state) {
            // Login prompt: only the positive button shows, and onClick answers it by opening the
            // login dialog.
            case 1:
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_Immediately_login, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_login_tip));
                this.statusIcon.setVisibility(View.GONE);
                break;
            case 2:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_checkfile, this.messageView);
                this.statusIcon.setVisibility(View.GONE);
                // Message 1 starts the file check, and its handling is in ActionHandler. Calling
                // showState(2) again posts the message again.
                this.uiHandler.sendEmptyMessage(1);
                break;
            case 3:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_get_tree, this.messageView);
                this.statusIcon.setVisibility(View.GONE);
                this.uiHandler.sendEmptyMessage(2);
                break;
            case 4:
                // The retry in state 4 must keep the dialog open, because onClick goes on to
                // showState(3).
                this.closeOnConfirm = false;
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_tip_retry, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_save_treefile_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 5:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_get_fileinfo, this.messageView);
                this.statusIcon.setVisibility(View.GONE);
                this.uiHandler.sendEmptyMessage(3);
                break;
            case 6:
                this.closeOnConfirm = false;
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_tip_down, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_tip_downfile));
                this.statusIcon.setVisibility(View.GONE);
                break;
            case 7:
                this.dismissOnCancel = false;
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.VISIBLE);
                // With a known size the percentage bar replaces the spinner layout. Without one,
                // an indeterminate spinner and the downloading text are shown instead.
                if (this.hasFileSize) {
                    this.horizontalProgressLayout.setVisibility(View.VISIBLE);
                    this.progressLayout.setVisibility(View.GONE);
                } else {
                    this.horizontalProgressLayout.setVisibility(View.GONE);
                    this.progressLayout.setVisibility(View.VISIBLE);
                    this.loadingProgress.setVisibility(View.VISIBLE);
                    r0_2.setTextRes(this.context, R.string.onlineprograming_tip_downing, this.messageView);
                    this.statusIcon.setVisibility(View.GONE);
                }
                // The diagnose title is updated only when the diagnose status is 0. The same check
                // guards every showDiagTitle call in this class.
                if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() == 0) {
                    DiagnoseController.getInstance().showDiagTitle("remote_downloading");
                }
                break;
            // The generic failure state. It sets no message text, so callers such as the cancel
            // path and onPostExecute set messageView right after calling it.
            case 8:
                this.closeOnConfirm = false;
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_tip_retry, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            // Success state. The formatted message reads selectedProgram.getText() and
            // fileInfo.getVersion(), so both must be non-null before this state is shown.
            case 9:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                ButtonStyler.applyStyle(this.context, R.string.common_cancel, this.negativeButton);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_ok);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, this.selectedProgram.getText(), this.fileInfo.getVersion()));
                this.statusIcon.setVisibility(View.VISIBLE);
                if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() == 0) {
                    DiagnoseController.getInstance().showDiagTitle("remote_download_finished");
                }
                break;
            case 10:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_unzip));
                this.statusIcon.setVisibility(View.GONE);
                break;
            // Unzip failure. Unlike the other error states it leaves statusIcon as it was. The
            // positive button retries the unzip in onClick.
            case 11:
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_tip_retry, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_unzip_error, this.messageView);
                break;
            // The MD5 check failed. The positive button downloads again through startDownload.
            case 12:
                ButtonStyler.applyStyle(this.context, R.string.onlineprograming_dowmload_again, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.VISIBLE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            // Token-invalid state, reached from handleErrorCode(90). onClick treats its confirm
            // like state 1 and opens the login dialog.
            case 13:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_token_invalid));
                this.statusIcon.setVisibility(View.GONE);
                break;
            case 18:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_network_error_retry));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 19:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_server_error));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 20:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_servicestation_error));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 21:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_checkcode_error));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 22:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_permission_error));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            // States 23 and 28 only show the config-info spinner and post no message. Work for 23
            // is started by onLoginResult itself.
            case 23:
            case 28:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_get_configinfo));
                this.statusIcon.setVisibility(View.GONE);
                break;
            case 24:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_get_configinfo, this.messageView);
                this.statusIcon.setVisibility(View.GONE);
                this.uiHandler.sendEmptyMessage(11);
                break;
            case 25:
                this.positiveButton.setVisibility(View.GONE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.context, R.string.onlineprogramming_get_configinfo, this.messageView);
                this.statusIcon.setVisibility(View.GONE);
                this.uiHandler.sendEmptyMessage(12);
                break;
            case 26:
                ButtonStyler.applyStyle(this.context, R.string.common_confirm, this.positiveButton);
                this.positiveButton.setVisibility(View.VISIBLE);
                this.negativeButton.setVisibility(View.GONE);
                this.horizontalProgressLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.messageView.setText(this.context.getResources().getString(R.string.onlineprogramming_get_configinfo_error));
                this.statusIcon.setVisibility(View.VISIBLE);
                break;
            // State 27 changes no views. It only opens the login dialog with argument 1, and it is
            // recorded so that onClick can treat a later confirm as a login request.
            case 27:
                new LoginTask(this.context, this).showLoginDialog(1);
                break;
        }
    }

    /**
     * Reports "106"/"1" to the diagnose service and closes the dialog, which differs from
     * startDownload's offline branch, where the dialog stays open.
     */
    public final void showNetworkError() {
        this.diagnoseService.showMessage("106", "1", 3);
        dismiss();
        ToastUtils.showToast(this.context, R.string.common_network_unavailable);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int id = view.getId();
        String folder = "/down/";
        switch (id) {
            // Positive button. When closeOnConfirm is true the dialog is dismissed before the
            // state action runs, and the action still runs on the dismissed dialog.
            case R.id.buttona:
                LaunchLogger.writeLog("Button A clicked", String.format("state = %s", this.state));
                if (this.closeOnConfirm) {
                    dismiss();
                }
                int i = this.state;
                // Login-related states. If the diagnose status is not 1 the login dialog opens and
                // control falls to super.onClick. If it is 1, only the click is tracked, and the
                // method returns without calling super.onClick.
                if (i == 1 || i == 13 || i == 27) {
                    if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() != 1) {
                        new LoginTask(this.context, this).showLoginDialog(0);
                        break;
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                    return;
                }
                // Retrying after a failed save of the tree file goes back to state 3, which posts
                // handler message 2 again.
                if (i == 4) {
                    showState(3);
                    break;
                } else if (i == 6 || i == 8) {
                    startDownload();
                    break;
                } else if (i == 9) {
                    // Picks the folder sent with the command: /unzip/ for a .zip file, because its
                    // contents were extracted there, and /down/ otherwise. For example, a file
                    // named a.zip with version 2 gives the files dir path + "/unzip/", then "|",
                    // then "2", joined by q0_2.concat.
                    String downPath = this.context.getFilesDir() + folder;
                    FileInfo fileInfo = this.fileInfo;
                    if (fileInfo != null) {
                        if (fileInfo.getName().endsWith(".zip")) {
                            downPath = this.context.getFilesDir() + "/unzip/";
                        } else {
                            downPath = this.context.getFilesDir() + folder;
                        }
                    }
                    // Stores the file id under "gwmecu_fileid" before the command is sent. This
                    // line reads fileInfo without the null check above.
                    PreferenceHelper.getInstance(this.context).putString("gwmecu_fileid", this.fileInfo.getId());
                    final String command = q0_2.concat(downPath, "|", this.fileInfo.getVersion());
                    // The command is handed to DelayedCommandTask one second later on a Timer
                    // thread.
                    new Timer().schedule(new DelayedCommandTask(this, command), 1000L);
                    if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() == 0) {
                        DiagnoseController.getInstance().showDiagTitle("remote_download_finished_confirm");
                    }
                    break;
                } else if (i == 12) {
                    startDownload();
                    break;
                } else if (i == 11) {
                    // Retries the unzip only when the downloaded zip still exists. It empties
                    // /unzip/ first so that files from the failed attempt are not mixed in.
                    File file = this.downloadedFile;
                    if (file != null && file.exists()) {
                        clearDirectory(this.context, "/unzip/");
                        final String filePath = this.downloadedFile.getPath();
                        this.executor.submit(new UnzipTask(filePath));
                    }
                    break;
                } else {
                    dismissLater();
                    break;
                }
            // Negative button. The state is captured first, because the later showState calls
            // change this.state.
            case R.id.buttonb:
                int state = this.state;
                LaunchLogger.writeLog("Button B clicked", String.format("state = %s", this.state));
                if (this.dismissOnCancel) {
                    dismiss();
                }
                // Always sets cancelled, so a running download loop stops after its current chunk
                // even when the branch below does not run.
                cancelDownload();
                // During a download with a live task the dialog stays open, because state 7 made
                // dismissOnCancel false, and it switches to state 8 with the cancelled text. The
                // positive button then offers a new download.
                if (state == 7) {
                    if (cancelDownload()) {
                        Logger2.logInfo(TAG, "下载中取消--");
                        showState(8);
                        this.messageView.setText(this.context.getString(R.string.onlineprograming_dowmload_cancel));
                        if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() != 0) {
                            break;
                        }
                        DiagnoseController.getInstance().showDiagTitle("remote_download_cancel");
                        break;
                    }
                } else if (state != 9) {
                    dismissLater();
                    break;
                } else {
                    dismissLater();
                    clearDirectory(this.context, "/down/");
                    clearDirectory(this.context, "/unzip/");
                    if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() != 0) {
                        break;
                    }
                    DiagnoseController.getInstance().showDiagTitle("remote_download_cancel");
                    break;
                }
        }
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends "86"/"ff" to the diagnose service and dismisses after a one-second delay. Both run on
     * the java.util.Timer's own thread, not the caller's.
     */
    public final void dismissLater() {
        new Timer().schedule(new TimerTask() {
            @Override
            public final void run() {
                EcuDownloadDialog2.this.diagnoseService.showMessage("86", "ff", 3);
                EcuDownloadDialog2.this.dismiss();
            }
        }, 1000L);
    }

    /**
     * Handles the file-details answer. Code 10 with data stores fileInfo, decides hasFileSize from
     * whether the size is empty, and moves to state 6 to offer the download. Code 10 with null
     * data returns without changing state. Other codes go to handleErrorCode, and a null response
     * gives state 18.
     */
    public final void onDownloadInfoResult(DtcDataResponse response) {
        int state;
        if (response != null) {
            if (response.getReturnCode() == 10) {
                if (response.getData() == null) {
                    return;
                }
                FileInfo fileInfo = response.getData();
                this.fileInfo = fileInfo;
                this.hasFileSize = !TextUtils.isEmpty(fileInfo.getSize());
                state = 6;
            } else {
                handleErrorCode(response.getReturnCode());
                return;
            }
        } else {
            state = 18;
        }
        showState(state);
    }

    /**
     * Handles the check answer: code 10 closes the dialog, other codes go through handleErrorCode,
     * and a null result shows the network-error state 18.
     */
    public final void onCheckResult(ConfigGuardInfo checkResult) {
        if (checkResult != null) {
            if (checkResult.getReturnCode() == 10) {
                dismiss();
                return;
            } else {
                int returnCode = checkResult.getReturnCode();
                handleErrorCode(returnCode);
                return;
            }
        }
        showState(18);
    }

    /**
     * Handles the configuration-list answer. On code 10 with a non-empty list the list is sent as
     * framed JSON on "106" and the dialog closes. An empty or null list, or a serialization
     * failure, shows state 26. Other codes go through handleErrorCode, where -1 also maps to 26.
     */
    public final void onPzzConfigResult(PzzConfigListResponse response) {
        int state;
        if (response != null) {
            if (response.getPzzreturnCode() == 10) {
                if (this.useDdmService) {
                    // With the DDM service, the stored username and password preferences are saved
                    // through LoginTask.saveCredentials before the list is looked at. This happens
                    // on every code-10 answer, even one without a list.
                    new LoginTask(this.context, this).saveCredentials(PreferenceHelper.getInstance(this.context).getString("GWMECU_DDM_SERVICE_USERNAME"), PreferenceHelper.getInstance(this.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                }
                if (response.getPzzconfigInfo() != null) {
                    List list = response.getPzzconfigInfo();
                    if (list != null && list.size() > 0) {
                        try {
                            String result = JsonParser.getInstance().toJson(list);
                            Logger2.logDebug(TAG, "getPzzConfigInfoResult---jsonconfigInfoPzzList:" + result);
                            // two leading zero bytes, the UTF-8 JSON, one trailing zero byte
                            byte[] utf8 = result.getBytes(StandardCharsets.UTF_8);
                            // The frame is three bytes longer than the JSON. For example, JSON of
                            // 4 bytes gives a 7-byte array with the JSON at indexes 2 to 5. New
                            // Java arrays start as all zeros, and the explicit assignments set the
                            // same values.
                            byte[] bytes = new byte[utf8.length + 3];
                            bytes[0] = 0;
                            bytes[1] = 0;
                            bytes[bytes.length - 1] = 0;
                            System.arraycopy(utf8, 0, bytes, 2, utf8.length);
                            this.diagnoseService.sendBytes("106", bytes);
                            dismiss();
                            return;
                        } catch (Exception e2) {
                            // A failure here only prints the stack trace and falls through to
                            // state 26.
                            e2.printStackTrace();
                        }
                    }
                }
                state = 26;
            } else {
                handleErrorCode(response.getPzzreturnCode());
                return;
            }
        } else {
            state = 26;
        }
        showState(state);
    }

    @Override
    public final void onLoginResult(int action, String username, String password) {
        if (action != -1) {
            if (action != 0) {
                if (action == 1) {
                    LoginTask loginTask = new LoginTask(this.context, this);
                    loginTask.loadingDialog = new LoginLoadingDialog(loginTask, this.context);
                    loginTask.loadingDialog.show();
                }
            } else if (this.jsonMode) {
                // JSON mode goes to the file-check state 2. This branch does not call show() here,
                // unlike the config branch below.
                showState(2);
            } else {
                if (this.useDdmService) {
                    // With the DDM service and mode 10, a report request with code 505 goes out
                    // carrying the VIN, the ECU code and the login credentials just received. The
                    // DDM path with any other mode only calls show().
                    if (this.mode == 10) {
                        showState(23);
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            EcuReportUploader reportUploader = new EcuReportUploader(this.context, this.self);
                            String vin = this.ecuConfig.getVin();
                            String ecuCode = this.ecuConfig.getECUCode();
                            reportUploader.ecuInfo = vin;
                            reportUploader.ecuConfig = ecuCode;
                            reportUploader.isAbmReport = true;
                            reportUploader.userName = username;
                            reportUploader.userToken = password;
                            reportUploader.sendRequest(505);
                        } else {
                            showNetworkError();
                        }
                    }
                } else {
                    showState(23);
                    // Without the DDM service, the config info is fetched through handler message
                    // 10 while state 23 shows the spinner.
                    this.uiHandler.sendEmptyMessage(10);
                }
                show();
            }
        } else {
            dismissLater();
        }
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    /**
     * Deletes only the direct children of files dir + NAME, so NAME must start with a slash, as
     * "/down/" does. A directory that does not exist is skipped, and a non-empty subdirectory
     * stays, because File.delete cannot remove it.
     */
    public final void clearDirectory(Context context, String NAME) {
        String path = context.getFilesDir().getPath() + NAME;
        File dir = new File(path);
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Maps a server return code to an error state. For example, 44 shows the server-error state
     * 19, 70 shows 22, 82 shows 20, 99 shows 21 and -1 shows 26. Code 80 shows a login-error toast
     * and dismisses. Any unlisted code shows the network-error state 18.
     */
    public final void handleErrorCode(int code) {
        int newState;
        switch (code) {
            case 44:
                newState = 19;
                break;
            case 70:
                newState = 22;
                break;
            case 80:
                ToastUtils.showToastText(this.context, this.context.getResources().getString(R.string.onlineprogramming_login_error));
                dismiss();
                return;
            case 82:
                newState = 20;
                break;
            case 90:
                // Token expiry asks for a new login through state 13 unless the diagnose status is
                // 1, in which case the dialog simply closes.
                if (this.diagnoseService.getDiagInfo().getDiagnoseStatue() != 1) {
                    newState = 13;
                    break;
                } else {
                    dismiss();
                    return;
                }
            case 99:
                newState = 21;
                break;
            case -1:
                newState = 26;
                break;
            default:
                newState = 18;
                break;
        }
        showState(newState);
    }

    /**
     * Returns true only when a task exists and has not finished, and only then is it cancelled
     * with interruption. The cancelled flag is set either way.
     */
    public final boolean cancelDownload() {
        this.cancelled = true;
        DownloadTask downloadTask = this.downloadTask;
        if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        this.downloadTask.cancel(true);
        return true;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * keeps a sibling such as "down2" from matching a base of "down". For example, a name of
     * "../x.zip" resolves to the files dir itself and returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Extracts the zip at zipPath into files dir + "/unzip/" on the executor thread. UnzipCallback
     * reports the outcome through the handler.
     */
    public final class UnzipTask implements Runnable {
        public String zipPath;

        public UnzipTask(String string) {
            this.zipPath = string;
        }

        @Override
        public final void run() {
            EcuDownloadDialog2.this.unzipOk = true;
            // Message 7 goes to the handler before the extraction starts, and its handling is in
            // ActionHandler.
            EcuDownloadDialog2.this.uiHandler.sendEmptyMessage(7);
            String path = EcuDownloadDialog2.this.context.getFilesDir().getPath() + "/unzip/";
            File dir = new File(path);
            // The folder must exist before FileUtils.unzip writes into it, because clearDirectory
            // only empties it and does not create it.
            dir.mkdirs();
            FileUtils.unzip(this.zipPath, path, false, new UnzipCallback());
        }
    }

    public final class UnzipCallback implements TaskCallback {
        @Override
        public final void onProgress(int bytesWritten, int totalSize) {
        }

        @Override
        public final void start() {
        }

        @Override
        public final void onFinish() {
            try {
                if (EcuDownloadDialog2.this.unzipOk) {
                    EcuDownloadDialog2.this.uiHandler.sendEmptyMessage(8);
                    EcuDownloadDialog2 dialog = EcuDownloadDialog2.this;
                    dialog.clearDirectory(dialog.context, "/down/");
                } else {
                    EcuDownloadDialog2.this.uiHandler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onError(int errorCode, Throwable th) {
            EcuDownloadDialog2.this.unzipOk = false;
            String message = "";
            if (EcuDownloadDialog2.this.context != null) {
                message = EcuDownloadDialog2.this.context.getString(R.string.onlineprogramming_unzip_error) + ":";
            }
            if (errorCode == -4 || errorCode == -3 || errorCode == -2) {
                ToastUtils.showToastText(EcuDownloadDialog2.this.context, b0_2.builderOf(message).append(th.getMessage()).toString());
            } else {
                ToastUtils.showToast(EcuDownloadDialog2.this.context, R.string.onlineprogramming_unzip_error);
            }
        }
    }

    /**
     * Downloads the file described by its single FileInfo argument. The result is 0 for success, 2
     * for a user cancel and -1 for failure, and a missing argument gives null. onPostExecute acts
     * on these values on the UI thread.
     */
    public final class DownloadTask extends AsyncTask<FileInfo, Integer, Object> {

        @Override
        public final Object doInBackground(FileInfo... fileInfos) {
            EcuDownloadDialog2 dialog = EcuDownloadDialog2.this;
            Context context = dialog.context;
            // Both work folders are emptied before each attempt, so files from an earlier download
            // or unzip are lost even if this one fails.
            dialog.clearDirectory(context, "/down/");
            dialog.clearDirectory(context, "/unzip/");
            // A missing FileInfo returns null, and onPostExecute then does nothing, so the dialog
            // keeps showing state 7.
            if (fileInfos == null || fileInfos[0] == null) {
                return null;
            }
            FileInfo info = fileInfos[0];
            Integer result = 0;
            Logger2.logInfo(TAG, "download---download start.......");
            String token = PreferenceHelper.getInstance(dialog.context).getString("GWMECU_SERVICE_TOKEN");
            // The form posts the stored service token, the file id and the MD5 of that id as
            // checkCode.
            String checkCode = ChecksumUtils.md5(info.getId());
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("id", info.getId()));
            params.add(new BasicNameValuePair("checkCode", checkCode));
            LaunchLogger.writeLog("download", "id=" + info.getId() + ", fileName=" + info.getName());
            // The held client is cleared before getClient is called.
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("http://ecu-server.example:4270/ecu/rest/interfaceRestFul/getFile");
            InputStream input = null;
            FileOutputStream output = null;
            try {
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpResponse response = client.execute(post);
                if (response.getStatusLine().getStatusCode() == 200) {
                    input = response.getEntity().getContent();
                    Log.d("download", "download SC_OK.......");
                    // With a size, total is parsed from it. A non-numeric size throws
                    // NumberFormatException, which the catch below turns into -1.
                    long total = dialog.hasFileSize ? Long.parseLong(info.getSize()) : 0L;
                    String downDir = dialog.context.getFilesDir().getPath() + "/down/";
                    File target = new File(downDir, info.getName());
                    // Rejects a server-given name that would resolve outside the /down/ folder
                    // before anything is created or written.
                    if (!isInsideDirectory(new File(downDir), target)) {
                        throw new IOException("File name outside download folder: " + info.getName());
                    }
                    dialog.downloadedFile = target;
                    // a file that is already there counts as a failed download
                    if (!dialog.downloadedFile.exists()) {
                        Log.d("download", "download exists.......");
                        new File(downDir).mkdirs();
                        dialog.downloadedFile.createNewFile();
                        output = new FileOutputStream(dialog.downloadedFile);
                        // Reads in chunks of up to 10240 bytes. completeSize counts bytes only
                        // when total is positive, so the length check and the progress updates
                        // both need a known size.
                        byte[] buffer = new byte[10240];
                        int completeSize = 0;
                        long lastProgressTime = 0L;
                        boolean finished = true;
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                input.close();
                                output.flush();
                                output.close();
                                // with a known size, a download of another length fails
                                if (total > 0L && completeSize != total) {
                                    finished = false;
                                } else {
                                    LaunchLogger.writeLog("download", "download over.......");
                                }
                                break;
                            }
                            output.write(buffer, 0, read);
                            // The cancel flag is checked after the chunk is written, so a
                            // cancelled file holds every chunk read so far. The result becomes 2,
                            // and finished stays true, so 2 is returned.
                            if (dialog.cancelled) {
                                input.close();
                                output.flush();
                                output.close();
                                Logger2.logInfo(TAG, "download---DOWNLOAD_CANCEL--");
                                result = 2;
                                break;
                            }
                            if (total > 0L) {
                                Log.d("download", "completeSize=" + completeSize + "--total=" + total);
                                completeSize += read;
                                // Progress is published at most once per second. For example,
                                // 5,120,000 of 10,240,000 bytes gives 50, and the value is capped
                                // at 100.
                                if (System.currentTimeMillis() - lastProgressTime > 1000L) {
                                    lastProgressTime = System.currentTimeMillis();
                                    publishProgress(Math.min((int) ((float) completeSize / total * 100.0F), 100));
                                }
                            }
                        }
                        // Reached after a normal end of stream or a cancel. The streams were
                        // already closed inside the loop, and any exception from closing them
                        // again is printed and ignored.
                        if (finished) {
                            try {
                                input.close();
                                output.flush();
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return result;
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("download", "download failed.......");
                result = -1;
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.flush();
                        output.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return result;
            } catch (Throwable t) {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.flush();
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw t;
            }
            // server error, file already present or size mismatch
            try {
                // Closes whatever was opened, then returns -1, which onPostExecute shows as the
                // network-or-server failure.
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("download final", "download failed.......");
            LaunchLogger.writeLog("download", "download failed.......");
            result = -1;
            return result;
        }

        @Override
        public final void onPreExecute() {
            if (EcuDownloadDialog2.this.hasFileSize) {
                EcuDownloadDialog2.this.horizontalProgress.setProgress(0);
                EcuDownloadDialog2.this.progressText.setText("0%");
            }
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            if (EcuDownloadDialog2.this.hasFileSize) {
                EcuDownloadDialog2.this.horizontalProgress.setProgress(progress[0].intValue());
                EcuDownloadDialog2.this.progressText.setText(progress[0] + "%");
            }
            super.onProgressUpdate(progress);
        }

        @Override
        public final void onPostExecute(Object result) {
            if (result == null) {
                return;
            }
            if (((Integer) result).intValue() == 0) {
                EcuDownloadDialog2.this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            File file = EcuDownloadDialog2.this.downloadedFile;
                            if (file == null || !file.exists()) {
                                Logger2.logInfo(TAG, "File not exist......");
                            } else {
                                String md5s = FileUtils.getFileMd5(EcuDownloadDialog2.this.downloadedFile).replace("-", "");
                                String path = EcuDownloadDialog2.this.downloadedFile.getPath();
                                if (md5s.equals(EcuDownloadDialog2.this.fileInfo.getFileCode())) {
                                    if (EcuDownloadDialog2.this.fileInfo.getName().endsWith(".zip")) {
                                        EcuDownloadDialog2.this.executor.submit(new UnzipTask(path));
                                    } else {
                                        EcuDownloadDialog2.this.showState(9);
                                    }
                                } else {
                                    EcuDownloadDialog2.this.showState(12);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                if (EcuDownloadDialog2.this.hasFileSize) {
                    EcuDownloadDialog2.this.horizontalProgress.setProgress(100);
                    EcuDownloadDialog2.this.progressText.setText("100%");
                }
            } else {
                int intValue = ((Integer) result).intValue();
                // A -1 result posts handler message 6, then shows state 8 with the
                // network-or-server failure text.
                if (intValue == -1) {
                    EcuDownloadDialog2.this.uiHandler.sendEmptyMessage(6);
                    EcuDownloadDialog2.this.showState(8);
                    r0_2.setTextRes(EcuDownloadDialog2.this.context, R.string.onlineprograming_tip_network_or_server_downfail, EcuDownloadDialog2.this.messageView);
                    if (EcuDownloadDialog2.this.diagnoseService.getDiagInfo().getDiagnoseStatue() == 0) {
                        DiagnoseController.getInstance().showDiagTitle("remote_download_failed");
                    }
                } else if (((Integer) result).intValue() == 1) {
                    // A result of 1 shows state 8 with the empty-file text.
                    EcuDownloadDialog2.this.showState(8);
                    r0_2.setTextRes(EcuDownloadDialog2.this.context, R.string.onlineprograming_tip_filenull_downfail, EcuDownloadDialog2.this.messageView);
                    if (EcuDownloadDialog2.this.diagnoseService.getDiagInfo().getDiagnoseStatue() == 0) {
                        DiagnoseController.getInstance().showDiagTitle("remote_download_failed");
                    }
                } else if (((Integer) result).intValue() == 2) {
                    File file = EcuDownloadDialog2.this.downloadedFile;
                    if (file != null && file.exists()) {
                        EcuDownloadDialog2.this.downloadedFile.delete();
                    }
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }
}
