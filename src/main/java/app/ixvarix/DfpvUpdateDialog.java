/*
 * Runs an online ECU programming flow inside a dialog: it requests an update file or BEC
 * information for the ECU described by the incoming JSON, downloads the file over HTTP, checks its
 * MD5, unzips it, decrypts each entry and unzips once more if the result is an archive, then sends
 * a response through the diagnose fragment and closes. An integer state drives the UI: setState
 * shows the matching buttons, progress bar, icon and text, and onClick branches on the same value.
 * Background work (the AsyncTask download, the single-thread executor for unzipping, a plain
 * thread for decryption) reaches the UI only through handler messages, and those messages map to
 * setState calls or network requests. The UpdateCallback methods turn server result codes into
 * states. Files live under the app files directory in /down/, /unzip/ and /decrypt/, and each step
 * deletes the folders the next one no longer needs.
 */
package app.ixvarix;

import support.ButtonStyler;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.stats.DebugLogger;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;

import app.data.db.DatabaseHelper;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.dawnpro.ecuup.EncryptUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.dialog.BaseDialog;

import app.callback.UpdateCallback;

import prefs.PreferenceHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import core.JsonParser;

import logging.Logger2;

import http.RequestException;

import vm.ApiResponse;
import vm.BecInfo;
import vm.BecInfoResponse;
import vm.FileRequestParam;
import vm.UpdateFile;
import vm.UpdateFileResponse;

import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;

/**
 * The dialog passes itself to DfpvReportTask and DfpvLoginTask, and it implements UpdateCallback,
 * so results come back through the on*Result methods below.
 */
public final class DfpvUpdateDialog extends BaseDialog implements UpdateCallback {
    public final String TAG = DfpvUpdateDialog.class.getName();
    /**
     * Always this; lets anonymous and inner classes pass the outer dialog without writing
     * DfpvUpdateDialog.this.
     */
    public final DfpvUpdateDialog dialog;
    public final DiagnoseActivity activity;
    /**
     * Taken once from the static DiagnoseActivity.currentFragment when the dialog is built. Every
     * final response ("86" with "00…" or "ff") goes to that fragment, even if currentFragment
     * changes later.
     */
    public final DiagnoseFragment reportHelper;
    public final Context mContext;
    /**
     * Created in the constructor on the constructing thread's looper. Worker threads can therefore
     * post message codes that run setState on that thread.
     */
    public Handler handler;
    public final String serialNo;
    public String versionTips;
    public DownloadTask downloadTask;
    /**
     * Read by the confirm button: when true the dialog closes before the state's action runs.
     * States that do not assign it keep the previous value.
     */
    public boolean dismissable; // 控制能否关闭对话框
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;
    public ImageView iconView;
    public ProgressBarCircularIndeterminate progressBar;
    /**
     * Polled by the download loop after every chunk. startDownload resets it, so a cancel from an
     * earlier run does not stop a new download.
     */
    public boolean downloadCancelled; // 是否取消下载
    /**
     * Set by the download task and read later by the MD5 check, the retry paths and startDownload.
     */
    public File downloadedFile; // 升级文件路径
    public UpdateFile fileInfo;
    public BecInfo becInfo;
    public ThreadPoolExecutor executor; // 启动线程池
    /**
     * Reset to true at the start of each UnzipTask and cleared by UnzipCallback.onError; onFinish
     * reads it to choose between the success and failure messages.
     */
    public boolean unzipSucceeded;
    public FileRequestParam ecuInfo; // 连接和软件信息
    /**
     * False for the outer archive, which is unpacked to /unzip/. True once a decrypted file turns
     * out to be zip or rar; that file is unpacked into /decrypt/ and its path is kept in zipPath
     * for retries.
     */
    public boolean secondUnzip;
    public String zipPath;
    public Map<String, String> params;
    /**
     * Current UI state code; the Chinese comments in setState name each value.
     */
    public int state;//state
    public String jsonData;
    /**
     * Filled by collectFiles with absolute paths of non-archive files under /decrypt/, then read
     * by sendFeedback.
     */
    public final ArrayList<String> decryptFiles;//存放解密后的文件名
    public String feedbackInfo;//反馈的软件版本信息



    /**
     * Throws RequestException only by declaration; nothing shown here throws it. The incoming
     * state is normally 7 (check for a file) and may be rewritten to 23 before the first setState.
     */
    public DfpvUpdateDialog(final Context context, int state, Map<String, String> params, DiagnoseActivity activity) throws RequestException {
        super(context);
        this.dismissable = true;
        this.versionTips = "";
        this.downloadCancelled = false;
        this.downloadedFile = null;
        this.fileInfo = null;
        this.becInfo = null;
        this.handler = null;
        this.unzipSucceeded = true;
        this.secondUnzip = false;
        // Final list created once; sendFeedback clears and refills it, so repeated feedback never
        // keeps old entries.
        this.decryptFiles = new ArrayList<String>();

        this.mContext = context;
        this.activity = activity;
        this.dialog = this;
        this.reportHelper = DiagnoseActivity.currentFragment;
        // Serial number used for the download report and for the DFBF/DFECU version lookups when a
        // callback receives no response.
        serialNo = PreferenceHelper.getInstance(context).getValue("serialNo");
        // 更新消息
        handler = new Handler() {
            // Each message reads the user id and token from preferences again and builds a new
            // DfpvReportTask, so report-task fields do not carry from one message to the next. The
            // current time in milliseconds is passed as an id.
            @Override
            public void handleMessage(Message msg) {
                String uid = PreferenceHelper.getInstance(mContext).getString("DFPVSERVICE_USERID", "");
                String pwd = PreferenceHelper.getInstance(mContext).getString("DFPVSERVICE_TOKEN", "");
                DfpvReportTask reportTask = new DfpvReportTask(mContext, dialog);
                long autoincreaseId = System.currentTimeMillis();
                switch (msg.what) {
                    case 0:
                        //检查网络
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                            setState(21);
                        } else {
                            // Message 0 comes from state 7 and message 10 from state 23. Both
                            // check the network first and drop to state 21 when it is down; they
                            // differ only in the request code sent (500 or 503).
                            FileRequestParam fileRequestParam = ecuInfo;
                            reportTask.userId = uid;
                            reportTask.password = pwd;
                            reportTask.ecuInfo = fileRequestParam;
                            reportTask.sendRequest(500);
                        }
                        break;
                    case 1:
                        // Messages 1 to 3 differ only in the two integer arguments. startDownload
                        // posts 1, a matching MD5 posts 2, and a mismatch posts 3.
                        reportTask.startDownload(uid, pwd, fileInfo.getFileid(), 1, 0, autoincreaseId, serialNo);
                        break;
                    case 2:
                        reportTask.startDownload(uid, pwd, fileInfo.getFileid(), 2, 1, autoincreaseId, serialNo);
                        break;
                    case 3:
                        reportTask.startDownload(uid, pwd, fileInfo.getFileid(), 2, 2, autoincreaseId, serialNo);
                        break;
                    case 4:
                        //解压开始
                        setState(8);
                        break;
                    case 5:
                        //解密开始
                        setState(9);
                        break;
                    case 6:
                        //解压失败
                        setState(17);
                        break;
                    case 7:
                        //解密成功
                        setState(5);
                        break;
                    case 8:
                        //解密失败
                        setState(18);
                        break;
                    case 9:
                        //解压异常
                        ToastUtils.showLongToast(mContext, R.string.onlineprogramming_unzip_error);
                        break;
                    case 10:
                        //检查网络
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                            setState(21);
                        } else {
                            FileRequestParam fileRequestParam = ecuInfo;
                            reportTask.userId = uid;
                            reportTask.password = pwd;
                            reportTask.ecuInfo = fileRequestParam;
                            reportTask.sendRequest(503);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The views must be looked up before the first setState, because every state case writes
        // to these fields.
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);
        confirmButton = findViewById(R.id.buttona);
        cancelButton = findViewById(R.id.buttonb);
        messageView = findViewById(abbi.io.abbisdk.R.id.message);
        iconView = findViewById(R.id.iv);
        progressBar = findViewById(com.chad.library.R.id.loading_progress);
        // Together with setCanceledOnTouchOutside(false), the back key and taps outside do not
        // close the dialog; only the explicit dismiss() calls in this class do.
        setCancelable(false);
        // 添加监听器
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.params = params;
        this.state = state;
        String factoryType = params.get("factoryType");//厂商
        jsonData = params.get("jsonData");

        //模拟测试用
        if (PreferenceHelper.getInstance(getContext()).getBoolean("dfpv_simulate", false)) {
            // When the dfpv_simulate preference is true, a fixed request with update flag 0
            // replaces the parsed JSON. The rewrite from 7 to 23 below is then skipped, so
            // simulation always starts with the file check.
            ecuInfo = new FileRequestParam();
            ecuInfo.setVin("LJNMEV1K7GC100048");
            ecuInfo.setUpdateflag(0);
            ecuInfo.setPartnum("Z460100J-G0200");
            ecuInfo.setSysname("AVM");
            ecuInfo.setSoftver_sys("3609");
            ecuInfo.setHardver_sys("0303");
            ecuInfo.setSoftver_oem("V2.0.05");
            ecuInfo.setHardver_oem("V2.0.02");
            ecuInfo.setVendorcode("E510");
        }else {
            // The parsed request supplies the update flag. Flag 4 turns an initial file check (7)
            // into a BEC information request (23); for example state 7 with flag 4 starts at 23
            // and posts message 10 instead of 0.
            ecuInfo = JsonParser.getInstance().fromJson(jsonData, FileRequestParam.class);
            if (state == 7 && ecuInfo.getUpdateflag() == 4) state = 23;
        }
        //初始化线程池
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // The single-thread pool is created just before this call. Unzip tasks submitted later run
        // one at a time in submission order.
        setState(state);
    }

    /**
     * Only updates views and, for 7, 23 and 6, starts the next step. It must run on the handler's
     * thread, which is why background code posts messages instead of calling it directly. Unknown
     * values only store the number.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            // Hides both buttons and posts message 0. The result arrives later through
            // onUpdateFileResult, which moves to 2, 12 or an error state.
            case 7: //检查文件
                dismissable = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.mContext, R.string.onlineprogramming_checkfile, this.messageView);
                iconView.setVisibility(View.GONE);

                handler.sendEmptyMessage(0);//发送检查更新请求
                break;
            case 23: //获取BEC信息
                dismissable = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                r0_2.setTextRes(this.mContext, R.string.onlineprogramming_get_becinfo, this.messageView);
                iconView.setVisibility(View.GONE);

                handler.sendEmptyMessage(10);//发送获取BEC信息请求
                break;
            // dismissable is not set here, so after 7 it stays false. The confirm button then
            // closes through dismissDelayed instead, which also sends the "ff" response.
            case 11: //本地已是最新版本
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                progressBar.setVisibility(View.GONE);
                r0_2.setTextRes(this.mContext, R.string.onlineprogramming_local_version_is_latest, this.messageView);
                iconView.setVisibility(View.VISIBLE);
                break;
            case 26: //未找到BEC信息
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_becinfo_not_found));
                iconView.setVisibility(View.VISIBLE);
                break;
            // The only state where confirm opens the login dialog (22 and 10 do the same).
            // dismissable is true, so the dialog closes first and onLoginResult shows it again.
            case 1: //需要登录后下载
                dismissable = true;
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_Immediately_login, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downfile_and_login));
                break;
            case 2: //确认下载
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_tip_down, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                dismissable = false;
                messageView.setText(this.mContext.getResources().getString(R.string.onlineprograming_tip_downfile));
                break;
            case 12: //确认覆盖升级
                dismissable = false;
                ButtonStyler.setText(mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                Button button11 = this.cancelButton;
                ButtonStyler.setText(mContext, R.string.common_cancel, button11);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_overwrite_ecu_update));
                iconView.setVisibility(View.GONE);
                break;
            case 20: //未找到编程文件
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                progressBar.setVisibility(View.GONE);
                messageView.setText(this.mContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iconView.setVisibility(View.VISIBLE);
                break;
            case 13: //未知ECU
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(this.mContext.getResources().getString(R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case 14: //服务器错误
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(this.mContext.getResources().getString(R.string.onlineprogramming_server_error));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case 22: //令牌无效
                Button button7 = this.confirmButton;
                ButtonStyler.setText(this.mContext, R.string.common_confirm, button7);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(this.mContext.getResources().getString(R.string.onlineprogramming_token_invalid));
                iconView.setVisibility(View.GONE);
                break;
            case 24: //需要下载DFBF软件
                dismissable = true;
                Button button9 = this.confirmButton;
                ButtonStyler.setText(this.mContext, R.string.to_update, button9);
                confirmButton.setVisibility(View.VISIBLE);
                Button button8 = this.cancelButton;
                ButtonStyler.setText(this.mContext, R.string.later_update, button8);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                TextView autoIncrementIdTextView1 = messageView;
                StringBuilder sb1 = new StringBuilder().append(mContext.getResources().getString(R.string.DFBF));
                autoIncrementIdTextView1.setText(n0_2.appendStringResToString(this.mContext, R.string.software_not_download, sb1));
                break;
            case 25: //需要下载DFECU软件
                dismissable = true;
                Button button6 = this.confirmButton;
                ButtonStyler.setText(this.mContext, R.string.to_update, button6);
                confirmButton.setVisibility(View.VISIBLE);
                Button button5 = this.cancelButton;
                ButtonStyler.setText(this.mContext, R.string.later_update, button5);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                TextView autoIncrementIdTextView3 = messageView;
                StringBuilder sb3 = new StringBuilder().append(mContext.getResources().getString(R.string.DFECU));
                autoIncrementIdTextView3.setText(n0_2.appendStringResToString(this.mContext, R.string.software_not_download, sb3));
                break;
            // No message text is set here. DownloadTask.onPostExecute and the cancel branch in
            // onClick set the text right after calling setState(4).
            case 4: //下载取消或失败
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_tip_retry, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            // The text comes from versionTips, which handleErrorCode fills with the server message
            // for codes 710 to 770 before calling this.
            case 15: //提示升级软件版本
                dismissable = true;
                ButtonStyler.setText(this.mContext, R.string.remind_update_button_now, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                ButtonStyler.setText(this.mContext, R.string.remind_update_button_later, this.cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(versionTips);
                Log.i("riley", "version_tips:" + versionTips);
                break;
            case 21: //网络错误
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_tip_retry, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                ButtonStyler.setText(this.mContext, R.string.common_cancel, this.cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iconView.setVisibility(View.VISIBLE);
                break;
            case 3: //开始下载
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downing));
                iconView.setVisibility(View.GONE);
                break;
            case 19://校验md5失败
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_dowmload_again, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                break;
            // The message is formatted with ecuInfo's system name and fileInfo's version code, so
            // fileInfo must already hold the chosen file.
            case 5: //下载文件成功
                ButtonStyler.setText(this.mContext, R.string.common_confirm, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                ButtonStyler.setText(this.mContext, R.string.common_cancel, this.cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, ecuInfo.getSysname(), fileInfo.getVercode()));
                iconView.setVisibility(View.VISIBLE);
                break;
            case 8: //开始解压
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_unzip));
                iconView.setVisibility(View.GONE);
                break;
            case 17: //解压失败
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_tip_retry, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_unzip_error));
                progressBar.setVisibility(View.GONE);
                break;
            case 9: //开始解密
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprogramming_decrypt));
                iconView.setVisibility(View.GONE);
                break;
            // Entering 6 sends the feedback right away; the dialog closes one second later from
            // sendFeedback's timer.
            case 6: //ecu编程完成
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                r0_2.setTextRes(this.mContext, R.string.onlineprograming_tip_opertionsuccess, this.messageView);
                iconView.setVisibility(View.VISIBLE);
                sendFeedback(); //显示ecu编程完成后，回传上报数据包
                break;
            case 18://解密失败
                ButtonStyler.setText(this.mContext, R.string.onlineprograming_tip_retry, this.confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_decrypt_failed));
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttona:
                DebugLogger.getInstance(mContext).log("Button A clicked", String.format("state = %s", state));
                if (dismissable) dismiss();
                // When dismissable was true the dialog is already closed at this point. The
                // branches below still run, so login or upgrade screens can open over it.
                if (state == 1 || state == 22) {
                    //获取令牌
                    DfpvLoginTask loginTask = new DfpvLoginTask(mContext, dialog);
                    loginTask.showLoginDialog();
                } else if (state == 2 || state == 12 || state == 4) {
                    startDownload();
                } else if (state == 5) {
                    sendFeedback();
                } else if (state == 17) {
                    //解压失败
                    if (secondUnzip) {
                        // Retry after a failed inner unzip reuses the decrypted archive recorded
                        // in zipPath. It does nothing if that file is gone.
                        File file = new File(zipPath);
                        if (file.exists()) executor.submit(new UnzipTask(zipPath));
                    } else {
                        // Retry after a failed outer unzip clears /unzip/ and unpacks the
                        // downloaded file again. secondUnzip is still false here, so UnzipTask
                        // writes to /unzip/.
                        if (downloadedFile != null && downloadedFile.exists()) {
                            deleteDir(mContext, "/unzip/");//先清空文件目录然后重新解压
                            executor.submit(new UnzipTask(downloadedFile.getPath()));
                        }
                    }
                } else if (state == 18) {
                    //解密失败
                    if (downloadedFile != null && downloadedFile.exists()) {
                        // Decryption only starts after an outer unzip whose onFinish also deletes
                        // /down/. So downloadedFile is often gone by now, and the else branch
                        // downloads it again.
                        deleteDir(mContext, "/unzip/");//先清空文件目录然后重新解压
                        deleteDir(mContext, "/decrypt/");
                        executor.submit(new UnzipTask(downloadedFile.getPath()));
                    } else {
                        startDownload();
                    }
                } else if (state == 19) {
                    startDownload();
                } else if (state == 10) {
                    DfpvLoginTask loginTask = new DfpvLoginTask(mContext, dialog);
                    loginTask.showLoginDialog();
                }else if (state == 13 || state == 11 || state == 14 || state == 20 || state == 26) {
                    dismissDelayed();
                } else if (state == 21) {
                    //重新检查
                    setState(ecuInfo.getUpdateflag() == 4 ? 23 : 7);
                } else if (state == 15 || state == 24 || state == 25) {
                    dismiss();
                    activity.setCurrentTab(3);
                    ((MainActivity) activity.getParent()).launchActivity(UpgradeActivity.class, null);
                }
                break;

            case R.id.buttonb:
                DebugLogger.getInstance(mContext).log("Button B clicked", String.format("state = %s", state));
                // Button B closes the dialog in every state except 3 (downloading). It also
                // cancels any download and, one second later, sends "ff" and dismisses again.
                if (state != 3) {
                    dismiss();
                    cancelDownload();
                    dismissDelayed();
                }
                if (state == 2) {
                    //取消下载
                } else if (state == 3) {
                    // While downloading, cancel keeps the dialog open in state 4 so the user can
                    // retry. If the task had already finished, the state stays 3.
                    if (cancelDownload()) {
                        setState(4);
                        messageView.setText(mContext.getString(R.string.onlineprograming_dowmload_cancel));
                    }
                } else if (state == 5) {
                    // After a successful download, cancelling also removes /decrypt/, /down/ and
                    // /unzip/, discarding the decrypted files.
                    clearPrivateFiles(mContext);
                } else if (state == 21) {
                }
                break;
            default:
                break;
        }
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View getCustomView() {
        return null;
    }

    /**
     * 下载升级文件
     */
    public void startDownload() {
        // With no network, any running download is cancelled, a toast is shown and the state is
        // left unchanged.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (downloadTask != null)
                downloadTask.cancel(true);
            ToastUtils.showToast(mContext, R.string.common_network_unavailable);
        } else {
            //清空旧文件后重新下载
            if (downloadedFile != null && downloadedFile.exists()) downloadedFile.delete();
            // Resets both flags: an earlier inner unzip would otherwise send the new file to
            // /decrypt/, and an earlier cancel would stop the new loop after its first chunk.
            secondUnzip = false;
            downloadCancelled = false;
            handler.sendEmptyMessage(1);
            downloadTask = new DownloadTask();
            // Uses the parallel pool instead of AsyncTask's default serial executor, so other
            // queued AsyncTasks cannot delay the download. fileInfo is the only parameter.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new UpdateFile[]{fileInfo});
            // Called right after the task is queued, so the UI switches to downloading while the
            // task runs in the background.
            setState(3);
        }
    }

    /**
     * 取消下载
     *
     * @return 是否成功
     */
    public boolean cancelDownload() {
        // The flag is set even when no task exists. The return value reports only whether a
        // running or pending task was cancelled.
        downloadCancelled = true;
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
            return true;
        }
        return false;
    }

    /**
     * 下载任务
     */
    public final class DownloadTask extends AsyncTask<UpdateFile, Integer, Object> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * After cancel(true), AsyncTask delivers the result here instead of onPostExecute. This
         * override only forwards to the superclass.
         */
        @Override
        public void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * @return -1 下载失败, 0 下载成功, 1 文件为空, 2 已取消
         */
        @Override
        public Object doInBackground(UpdateFile... updateFiles) {
            // Results are boxed Integers returned as Object. A null array or null first element
            // skips all work and returns null, which onPostExecute ignores.
            InputStream is = null;
            FileOutputStream fos = null;
            DefaultHttpClient client = null;
            Object result = null;
            //下载前先清空旧文件
            clearPrivateFiles(mContext);

            // clearPrivateFiles runs first on the background thread, deleting /down/, /unzip/ and
            // /decrypt/. Otherwise the exists check below would fail whenever a file with the same
            // name remained from an earlier run.
            if (updateFiles != null && updateFiles[0] != null) {
                String url = updateFiles[0].getUrl();
                try {
                    if (TextUtils.isEmpty(url)) {
                        return -1;
                    }
                    Logger2.debug("tag", "download url==" + url);
                    HttpGet get = new HttpGet(url);
                    client = new DefaultHttpClient();
                    HttpResponse response = client.execute(get);
                    // getContentLength is -1 when the length is unknown, so only an explicit zero
                    // length returns 1. This check comes before the status check, so an empty
                    // non-200 reply also reports 1.
                    long length = response.getEntity().getContentLength();
                    if (length == 0) {
                        return 1;
                    }
                    if (response.getStatusLine().getStatusCode() != 200) {
                        return -1;
                    }
                    is = response.getEntity().getContent();
                    String path = mContext.getFilesDir().getPath() + "/down/";
                    // The name keeps its leading slash: a URL ending in "/pkg/fw.zip" gives
                    // "/fw.zip". java.io.File joins it onto ".../down/" without doubling the
                    // separator, giving ".../down/fw.zip".
                    String filename = url.substring(url.lastIndexOf("/"));
                    downloadedFile = new File(path, filename);
                    if (downloadedFile.exists()) return -1;
                    new File(path).mkdirs();
                    downloadedFile.createNewFile();
                    fos = new FileOutputStream(downloadedFile);
                    // 10 KB buffer. The cancel flag is checked only after each write, so a cancel
                    // stops the transfer within one more chunk.
                    byte[] buf = new byte[1024 * 10];
                    int counts = 0;
                    while (true) {
                        // read returns -1 only at end of stream. Zero or more bytes are written
                        // before the cancel check, so a cancelled file holds a partial download.
                        if ((counts = is.read(buf)) == -1) {
                            //下载成功
                            is.close();
                            fos.flush();
                            fos.close();
                            Logger2.debug(TAG, "download over...........");
                            result = 0;
                            break;
                        }
                        fos.write(buf, 0, counts);

                        if (downloadCancelled) {
                            //取消下载
                            is.close();
                            fos.flush();
                            fos.close();
                            result = 2;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure (connection, HTTP, file I/O) becomes -1, which onPostExecute
                    // shows as a network or server download failure.
                    result = -1;
                }finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Releases the connections of this per-download client whether the download
                    // succeeded, failed or was cancelled.
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread. It maps the task result to the next step: -1 or 1 lead to
            // state 4 with a reason text, and 0 goes to the MD5 check.
            if (result == null)
                return;
            Integer stateValue = (Integer) result;
            if (stateValue.intValue() == -1) {
                setState(4);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_tip_network_or_server_downfail));
            } else if (stateValue.intValue() == 0) {
                try {
                    if (downloadedFile != null && downloadedFile.exists()) {
                        // Compares the MD5 of the written file with the one the server sent in
                        // fileInfo. A match starts the outer unzip on the single-thread executor;
                        // a mismatch reports failure and shows state 19.
                        String md5 = FileUtils.getFileMd5(downloadedFile);
                        String path = downloadedFile.getPath();
                        if (md5.equals(fileInfo.getMd5())) {
                            handler.sendEmptyMessage(2);//下载成功后，走解压逻辑
                            executor.submit(new UnzipTask(path));
                        } else {
                            handler.sendEmptyMessage(3);//上报md5校验失败
                            setState(19);//md5校验失败
                        }
                    }
                    Logger2.debug("riley", "下载成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (stateValue.intValue() == 1) {
                setState(4);
                messageView.setText(mContext.getResources().getString(R.string.onlineprograming_tip_filenull_downfail));
            } else if (stateValue.intValue() == 2) {
                //取消下载后，删除已下载文件
                if (downloadedFile != null && downloadedFile.exists())
                    downloadedFile.delete();
            }
            super.onPostExecute(result);
        }
    }

    public final class UnzipTask implements Runnable {
        public String path;

        /**
         * Unpacks the archive at the given path. The target folder depends on secondUnzip at run
         * time, not at construction.
         */
        public UnzipTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // Reset here because only onError clears it. A retry after a failure would otherwise
            // be reported as failed again.
            unzipSucceeded = true;
            handler.sendEmptyMessage(4);//开始解压
            String unzipFolderPath = mContext.getFilesDir().getPath() + "/unzip/";
            // The inner archive is unpacked into /decrypt/ next to the decrypted files, and the
            // outer archive into /unzip/. The boolean passed to FileUtils.unzip differs between
            // the two calls.
            if (secondUnzip) {
                String decryptFolderPath = mContext.getFilesDir().getPath() + "/decrypt/";
                FileUtils.unzip(path, decryptFolderPath, true, new UnzipCallback());
            } else {
                new File(unzipFolderPath).mkdirs();
                FileUtils.unzip(path, unzipFolderPath, false, new UnzipCallback());
            }
        }
    }

    public final class UnzipCallback implements TaskCallback {

        @Override
        public void start() {

        }

        @Override
        public void onProgress(int finishedNum, int sum) {

        }

        @Override
        public void onError(int reFlag, Throwable throwable) {
            // Only clears the flag and posts message 9, which shows a toast. The move to failure
            // state 17 comes from onFinish posting message 6.
            unzipSucceeded = false;
            if (DfpvUpdateDialog.this.mContext != null) {
                String message = DfpvUpdateDialog.this.mContext.getString(R.string.onlineprogramming_unzip_error);
            }
            handler.sendEmptyMessage(9);//解压异常
        }

        @Override
        public void onFinish() {
            try {
                // Message 5 is sent in both branches. On the inner pass the dialog briefly shows
                // the decrypting text before message 7 moves it to state 5.
                if (unzipSucceeded) {
                    Logger2.debug(TAG, "unzip success!");
                    String filePath = mContext.getFilesDir().getPath() + "/unzip/";
                    handler.sendEmptyMessage(5);
                    if (!secondUnzip) {
                        // DecryptTask lists /unzip/ in its constructor on this thread, then
                        // decrypts on a new thread. Meanwhile /down/ and the downloaded archive
                        // are deleted.
                        new Thread(new DecryptTask(filePath)).start();
                        deleteDir(mContext, "/down/");
                    } else {
                        Logger2.debug(TAG, "second unzip success!");
                        deleteDir(mContext, "/unzip/");
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    Logger2.debug(TAG, "unzip failed!");
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 清空应用内部缓存
     */
    public void clearPrivateFiles(Context context) {
        // Deletes all three working folders. The download task calls this before writing, and
        // cancel in state 5 calls it.
        Logger2.debug("riley", "deleteAllPrivateFiles");
        deleteDir(context, "/decrypt/");
        deleteDir(context, "/down/");
        deleteDir(context, "/unzip/");
    }

    /**
     * path is appended directly to the files directory path, so callers pass it with both slashes,
     * for example "/unzip/".
     */
    public void deleteDir(Context context, String path) {
        String dirPath = context.getFilesDir().getPath() + path;
        FileUtils.deleteDirectory(dirPath);
    }

    public final class DecryptTask implements Runnable {

        /**
         * Snapshot of the top-level entries of the unzip folder taken when the task is built.
         * Subfolders are not descended into, and null means the folder could not be listed.
         */
        public File[] files = null;

        public DecryptTask(String path) {
            this.files = new File(path).listFiles();
        }

        @Override
        public void run() {
            String decryptPath = "";
            // With a null listing nothing is posted, so the dialog stays in the decrypting state.
            if (files != null) {
                String folderPath = mContext.getFilesDir() + "/decrypt/";
                new File(folderPath).mkdirs();
                // Starts true, so an empty folder counts as success. decryptPath then stays "",
                // the suffix check fails, /unzip/ is deleted and message 7 shows state 5.
                boolean allFinished = true;
                for (File file : files) {
                    String srcPath = file.getPath();
                    decryptPath = b0_2.builderOf(folderPath).append(file.getName()).toString();
                    // Each file is written to /decrypt/ under its own name, with the file id as
                    // the extra argument. Any result other than "TRUE" stops the loop and posts
                    // message 8, which shows state 18.
                    if (!EncryptUtil.a(srcPath, fileInfo.getFileid(), decryptPath).equals("TRUE")) {
                        allFinished = false;
                        break;
                    }
                }

                if (allFinished) {
                    //解密成功后，若是内层压缩文件则再次解压
                    String postfix = decryptPath;
                    // Only the last decrypted path is examined. For ".../decrypt/inner.zip" the
                    // last dot gives "zip". With no dot, or a dot at the very end, postfix stays
                    // the whole path and fails both comparisons.
                    if (decryptPath != null && decryptPath.length() > 0) {
                        int result = decryptPath.lastIndexOf('.');
                        if (result > -1 && result < (decryptPath.length() - 1))
                            postfix = decryptPath.substring(result + 1);
                    }

                    if (postfix.equalsIgnoreCase("zip") || postfix.equalsIgnoreCase("rar")) {
                        //二次压缩文件，再次解压
                        secondUnzip = true;
                        zipPath = decryptPath;
                        // Hands the inner archive to the single-thread executor; secondUnzip is
                        // set first so UnzipTask picks /decrypt/ as the target.
                        executor.execute(new UnzipTask(decryptPath));
                    } else {
                        //清除解压路径
                        deleteDir(mContext, "/unzip/");
                        handler.sendEmptyMessage(7);
                    }
                } else
                    handler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Builds the feedback from the decrypted files, stores the file id in preferences, and after
     * one second on a Timer thread sends "86" with "00" plus the feedback and closes the dialog.
     */
    public void sendFeedback() {
        String decryptFolderPath = mContext.getFilesDir() + "/decrypt/";
        // Cleared before collecting, so repeated calls (confirm in state 5, entering state 6) do
        // not list the same files twice.
        if (decryptFiles != null)
            decryptFiles.clear();
        collectFiles(decryptFolderPath);
        String temp = "";
        feedbackInfo = "";
        // For files a.bin and b.bin the loop builds "a.bin,b.bin,". The folder becomes the parent
        // of the first collected file, which may be a subfolder of /decrypt/. With no files the
        // folder stays "/decrypt/" and the name list is empty.
        for (int j = 0; j < decryptFiles.size(); j++) {
            File file = new File(decryptFiles.get(j));
            temp = b0_2.builderOf(temp).append(file.getName()).append(",").toString();
            if (j == 0)
                decryptFolderPath = file.getParent();
        }
        temp = f0_2.dropEnds(temp, 1, 0);//去除','
        String partPath = q0_2.concat(decryptFolderPath, "/", temp);
        // Reads fileInfo, so feedback requires a file selected earlier by onUpdateFileResult.
        PreferenceHelper.getInstance(mContext).putString("dfpv_fileid", fileInfo.getFileid());

        feedbackInfo = q0_2.concat(partPath, "|", fileInfo.getVercode());//文件目录+"|"+版本号
        Logger2.debug("riley", b0_2.builderOf("feedbackinfo:").append(feedbackInfo).toString());
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                reportHelper.sendResponse("86", b0_2.builderOf("00").append(feedbackInfo).toString(), 3);
                dismiss();
            }
        }, 1000);
    }

    /**
     * Walks the folder depth-first and adds absolute paths of files whose suffix is not zip or
     * rar, case-insensitive. An unreadable or missing folder returns without adding anything.
     */
    public void collectFiles(String folderPath) {
        File folder = new File(folderPath);
        File[] dirs = folder.listFiles();
        if (dirs == null)
            return;
        for (int i = 0; i < dirs.length; i++) {
            String fileName = dirs[i].getName();
            // A name with no dot gives lastIndexOf -1, so substring(0) yields the whole name;
            // "readme" is compared whole and kept.
            String end = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (dirs[i].isDirectory()) {
                collectFiles(dirs[i].getAbsolutePath());
            } else {
                if (!end.equalsIgnoreCase("zip") && !end.equalsIgnoreCase("rar")) {//只收集非压缩文件
                    decryptFiles.add(dirs[i].getAbsolutePath());
                }
            }
        }
    }


    @Override
    public void onUpdateFileResult(UpdateFileResponse response) {
        if (response != null) {
            int code = response.getCode();
            // Codes 600 and 604 pick the first non-null file and ask to confirm the download (2);
            // 606 asks to confirm an overwrite (12). For 600 an empty or null list shows 20. A
            // non-empty list of only nulls changes no state.
            if (code == 600) {
                //文件列表
                List<UpdateFile> list = response.getBody();
                if (list != null && list.size() > 0) {
                    for (UpdateFile item : list) {
                        if (item != null) {
                            fileInfo = item;
                            setState(2);
                            break;//取列表中的第一个文件
                        }
                    }
                } else setState(20);
            } else if (code == 604) {
                for (UpdateFile item : response.getBody()) {
                    if (item != null) {
                        fileInfo = item;
                        setState(2);
                        break;//取列表中的第一个文件
                    }
                }
            } else if (code == 606) {
                //文件列表
                for (UpdateFile item : response.getBody()) {
                    if (item != null) {
                        fileInfo = item;
                        setState(12);
                        break;//取列表中的第一个文件
                    }
                }
            } else handleErrorCode(code, response.getMessage());
        } else {//检查DFBF升级包下载情况
            String fileid = DatabaseHelper.getInstance(mContext).getVersion(serialNo, "DFBF");
            if (TextUtils.isEmpty(fileid))
                setState(24);
            else setState(21);
        }
    }

    /**
     * Success does not go through a state: the first non-null BEC entry is sent as "86" with "00"
     * plus its text, and the dialog closes. A null response checks the DFECU version record the
     * same way onUpdateFileResult checks DFBF.
     */
    @Override
    public void onBecInfoResult(BecInfoResponse response) {
        if (response != null) {
            int code = response.getCode();
            // Code 600 with an empty or null list shows 26 (BEC information not found); 604 skips
            // the empty check and otherwise behaves like 600.
            if (code == 600) {
                List<BecInfo> list = response.getBody();
                if (list != null && list.size() > 0) {
                    for (BecInfo item : list) {
                        if (item != null) {
                            becInfo = item;
                            reportHelper.sendResponse("86", new StringBuilder().append("00").append(becInfo.getBecinfo()).toString(), 3);
                            dismiss();
                            break;//取列表中的第一项
                        }
                    }
                } else setState(26);
            } else if (code == 604) {
                for (BecInfo item : response.getBody()) {
                    if (item != null) {
                        becInfo = item;
                        reportHelper.sendResponse("86", new StringBuilder().append("00").append(becInfo.getBecinfo()).toString(), 3);
                        dismiss();
                        break;//取列表中的第一项
                    }
                }
            } else handleErrorCode(code, response.getMessage());
        } else {//检查DFECU升级包下载情况
            String fileid = DatabaseHelper.getInstance(mContext).getVersion(serialNo, "DFECU");
            if (TextUtils.isEmpty(fileid))
                setState(25);
            else setState(21);
        }
    }

    /**
     * The dialog may have been dismissed by the login button, so it is shown again in both cases.
     */
    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            // On success it broadcasts the notifyUploadDFPVReport action, then restarts at 23 or 7
            // depending on the update flag, like the network retry.
            Intent intent = new Intent("notifyUploadDFPVReport");
            this.mContext.sendBroadcast(intent);
            dialog.show();
            setState(ecuInfo.getUpdateflag() == 4 ? 23 : 7);//启动检查是否有新版本
        } else {
            // On failure the dialog is shown but closes one second later, after the "ff" response
            // has been sent.
            dismissDelayed();
            dialog.show();
        }
    }

    @Override
    public void onNotifyStateResult(ApiResponse apiResponse) {
        if (apiResponse != null) {
            Object body = apiResponse.getBody();
            int code = apiResponse.getCode();
            String message = apiResponse.getMessage();
            // Only the server message is logged, at error level; body and code are read but do not
            // affect the dialog.
            Logger2.error(TAG, apiResponse.getMessage());
        }
    }

    /**
     * Shared by both result callbacks for codes they do not handle. Any code not listed, including
     * unexpected ones, shows the network-error retry (21).
     */
    public void handleErrorCode(int code, String message) {
        if (code == 605) {
            setState(11);
        } else if (code == 607) {
            setState(13);
        } else if (code == 702) {
            setState(22);
        } else if (code == 701) {
            setState(14);
        } else if (code == 608) {
            setState(20);
        } else if (code == 710 || code == 720 || code == 730 || code == 740 || code == 750 || code == 760 || code == 770) {
            // Codes 710, 720, 730, 740, 750, 760 and 770 all show the server's own message and
            // offer to open the upgrade screen (15).
            versionTips = message;
            setState(15);//跳转下载软件
        } else if (code == 780) {
            Context context = this.mContext;
            ToastUtils.showMessage(context, context.getResources().getString(R.string.get_identify_code_fail_prompt_10001));
            dismissDelayed();
        } else {
            setState(21);
        }
    }

    /**
     * Used on every path that ends without a result. It waits 1000 ms on a Timer thread, sends
     * "86" with "ff" to the fragment and dismisses.
     */
    public void dismissDelayed() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                reportHelper.sendResponse("86", "ff", 3);
                dismiss();
            }
        }, 1000);
    }

}
