/*
 * Opens the installed wallet app. Otherwise, after a login check, it asks the server for the
 * latest installer and either installs a cached copy or downloads it while showing a progress
 * dialog. sendRequest runs doInBackground with id 1000, and its result arrives in onSuccess or
 * onFailure. Download events return as messages to callback through DownloadProgressCallback, and
 * DialogKeyListener lets back cancel the download. The dialog views are stored in fields that the
 * handler updates, so they are set only once a download has started.
 */
package app.meltevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;

import abbi.io.abbisdk.q0_2;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.RequestSender;
import app.purse.PurseService;
import app.shop.model.LatestVersionResponse;

import device.DeviceUtils;

import java.io.File;

import http.RequestException;

import app.util5.AppUtils;
import app.util5.FileDownloader;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

public final class MelteVikDownloadTask extends RequestSender {

    public final PurseService api;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs this task.
     */
    public Handler callback;
    public TextView ratioText;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public FileDownloader downloader;

    /**
     * If the login check fails, no request is sent and no loading dialog appears. Otherwise the
     * loading dialog is closed later in onSuccess or onFailure.
     */
    public final void installOrOpenMelteVik() {
        AppUtils.prepareContext(context);
        boolean a = AppUtils.isAppInstalled(context, "com.launch.wallet");
        if (a) {
            DeviceUtils.launchWalletApp(context);
        } else if (LoginHelper.requireLogin(context, 1)) {
            sendRequest(1000, true);
            LoadingDialog.showLoading(context);
        }
    }

    public MelteVikDownloadTask(Context context) {
        super(context);
        api = new PurseService(context);
        callback = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 1003 carries a download percent in arg1, which updates the ratio text and
                    // moves the progress bar to that value.
                    case 1003:
                        q0_2.appendAndSetText(new StringBuilder(), msg.arg1, "%", ratioText);
                        progressBar.setProgress(msg.arg1);
                        break;
                    // 1005 carries the downloaded file path. The dialog is closed before that path
                    // is handed to installApk with an empty Bundle.
                    case 1005:
                        progressDialog.dismiss();
                        Bundle bundle = new Bundle();
                        NetworkUtils.installApk(MelteVikDownloadTask.this.context, (String) msg.obj, bundle);
                        break;
                    // 1004 marks a failed download and shows the same message as a failed version
                    // query.
                    case 1004:
                        progressDialog.dismiss();
                        ToastUtils.showToast(context, R.string.down_state_3);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Only request id 1000 does any work; any other id returns null.
        if (id == 1000) {
            return api.queryLatestVersion();
        } else {
            return null;
        }
    }

    @Override
    public final void onSuccess(int id, Object result) {
        if (id == 1000) {
            LoadingDialog.dismissCurrent(context);
            // A null result ends silently once the loading dialog closes. A non-zero code or
            // missing data shows the failure message instead.
            if (null != result) {
                LatestVersionResponse latestVersionResponse = (LatestVersionResponse) result;
                if (latestVersionResponse.getCode() == 0 && latestVersionResponse.getData() != null) {
                    String url = latestVersionResponse.getData().getUrl();
                    // The file name is everything after the last '/', e.g. "dir/wallet.apk" gives
                    // "wallet.apk". With no '/', lastIndexOf returns -1, so the whole URL is used.
                    String n = url.substring(url.lastIndexOf("/") + 1);
                    String filePath = new File(PathUtils.getDownloadDir(), n).getPath();
                    // A file of that name already in the download directory is installed directly
                    // and no download takes place.
                    if (new File(filePath).exists()) {
                        Bundle bundle = new Bundle();
                        NetworkUtils.installApk(context, filePath, bundle);
                    } else {
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_meltevik_install, null);
                        progressDialog = new ProgressDialog(context, R.style.DiagnoseProgressDialogTheme);
                        progressDialog.show();
                        progressDialog.setContentView(view);
                        // The dialog cannot be cancelled by default. Back is handled by
                        // DialogKeyListener, which also flags the downloader as cancelled.
                        progressDialog.setCancelable(false);
                        progressDialog.setOnKeyListener(new DialogKeyListener(this));
                        TextView textView = view.findViewById(R.id.tv_install);
                        textView.setText(R.string.wallet_app_install_title);
                        this.ratioText = view.findViewById(R.id.tv_downlaod_meltevik_ratio);
                        this.progressBar = view.findViewById(R.id.downlaod_meltevik_progress);
                        // The downloader is created once and reused by later downloads from this
                        // task.
                        if (this.downloader == null) {
                            this.downloader = new FileDownloader();
                        }
                        this.downloader.download(url, filePath, new DownloadProgressCallback(this));
                    }
                } else {
                    ToastUtils.showToast(context, R.string.down_state_3);
                }
            }
        }
    }

    @Override
    public final void onFailure(int id, int code, Object result) {
        // The loading dialog is closed for any request id before a message is chosen by code.
        LoadingDialog.dismissCurrent(context);
        switch (code) {
            case -999:
                if (null == context) {
                    return;
                }
                ToastUtils.showToast(context, R.string.common_network_error);
                break;

            case -400:
                if (null == context) {
                    return;
                }

                // For -400 a message appears only when there is no network connection; otherwise
                // the failure stays silent.
                if (!AppUtils.isNetworkConnected()) {
                    ToastUtils.showToast(context, R.string.common_network_unavailable);
                }
                break;
            case -200:
                if (null == context) {
                    return;
                }
                ToastUtils.showToast(context, R.string.common_network_error);
                break;

            // Codes other than -999, -400 and -200 show nothing.
            default:
                break;
        }
    }
}
