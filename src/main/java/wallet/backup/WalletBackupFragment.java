/*
 * Shows seven wallet backup instruction rows and, for request type 1020, fetches the latest
 * version and installs its APK. If the APK already sits in the download directory, it is installed
 * at once. Otherwise a non-cancelable progress dialog opens and FileDownloader fetches the file,
 * reporting through DownloadCallback into messageHandler. The handler updates the percentage,
 * shows a toast on failure or installs on success. BackKeyListener can dismiss the dialog and flag
 * the downloader as cancelled.
 */
package wallet.backup;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.common.toast.ToastUtils;
import app.data2.PointInstructions;
import app.dialog.LoadingDialog;
import app.purse.PurseService;
import app.shop.model.LatestVersionResponse;
import app.util5.FileDownloader;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.wallet.adapter.WalletBackupAdapter;

import device.DeviceUtils;

import http.RequestException;

import java.io.File;
import java.util.ArrayList;

/**
 * 钱包备份
 */
public class WalletBackupFragment extends BaseFragment {
    public ListView listView;
    /**
     * Raw list of PointInstructions that the list view adapter displays.
     */
    public ArrayList items;
    public PurseService client;
    /**
     * Created for each download in onSuccess, and dismissed by messageHandler or BackKeyListener.
     */
    public ProgressDialog progressDialog;
    /**
     * Created once and reused across downloads; BackKeyListener sets its cancelled flag.
     */
    public FileDownloader downloader;
    public TextView ratioText;
    public ProgressBar progressBar;
    /**
     * Download URL and its local file path; localPath is what the success message installs.
     */
    public String url;
    public String localPath;

    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment and handles DownloadCallback's messages there.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1005 means the download finished, so the dialog closes and localPath is
                // installed.
                case 1005:
                    progressDialog.dismiss();
                    installAPK(localPath);
                    break;
                case 1004:
                    progressDialog.dismiss();
                    ToastUtils.show(mContext, R.string.down_state_3);
                    break;
                // arg1 holds the percent, shown as text such as 42% and on the progress bar.
                case 1003:
                    ratioText.setText(msg.arg1 + "%");
                    progressBar.setProgress(msg.arg1);
                    break;
            }
        }
    };

    /**
     * 安装APK
     *
     * @param downPath 文件存放地
     */
    private void installAPK(String downPath) {
        // The host activity is finished before the install starts with the given path.
        getActivity().finish();
        Bundle b = new Bundle();
        NetworkUtils.installApk(mContext, downPath, b);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seven fixed rows, each pairing a description string with an image and an empty second
        // text.
        items = new ArrayList<>();
        PointInstructions instructions1 = new PointInstructions(getString(R.string.wallet_backup_des_1), "", R.drawable.wallet_backup_1);
        items.add(instructions1);
        PointInstructions instructions2 = new PointInstructions(getString(R.string.wallet_backup_des_2), "", R.drawable.wallet_backup_2);
        items.add(instructions2);
        PointInstructions instructions3 = new PointInstructions(getString(R.string.wallet_backup_des_3), "", R.drawable.wallet_backup_3);
        items.add(instructions3);
        PointInstructions instructions4 = new PointInstructions(getString(R.string.wallet_backup_des_4), "", R.drawable.wallet_backup_4);
        items.add(instructions4);
        PointInstructions instructions5 = new PointInstructions(getString(R.string.wallet_backup_des_5), "", R.drawable.wallet_backup_5);
        items.add(instructions5);
        PointInstructions instructions6 = new PointInstructions(getString(R.string.wallet_backup_des_6), "", R.drawable.wallet_backup_6);
        items.add(instructions6);
        PointInstructions instructions7 = new PointInstructions(getString(R.string.wallet_backup_des_7), "", R.drawable.wallet_backup_7);
        items.add(instructions7);

        listView = mContentView.findViewById(R.id.lv_point_instructions);
        WalletBackupAdapter walletBackupAdapter = new WalletBackupAdapter(mContext, items);
        // The adapter keeps a reference to this fragment as its host.
        walletBackupAdapter.host = WalletBackupFragment.this;
        listView.setAdapter(walletBackupAdapter);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_instructions, container, false);
    }

    @Override
    public void onSuccess(int reqType, Object result) {
        // Results that arrive after the view is gone are ignored, and any loading dialog is left
        // as it is.
        if (null == mContentView) {
            return;
        }
        switch (reqType) {
            case 1020:
                LoadingDialog.dismissCurrent(mContext);
                if (null != result) {
                    LatestVersionResponse response = (LatestVersionResponse) result;
                    // Only code 0 with data counts as success; any other reply shows the failure
                    // toast.
                    if (response.getCode() == 0 && null != response.getData()) {
                        this.url = response.getData().getUrl();
                        // The local file name is the URL text after the last slash, so a/b/app.apk
                        // gives app.apk in the download directory. A URL with no slash keeps its
                        // full text, since lastIndexOf returns -1.
                        File file = new File(PathUtils.getDownloadDir(), url.substring(url.lastIndexOf("/") + 1));
                        localPath = file.getPath();

                        // A file already at that path is installed directly, without checking its
                        // content.
                        if (file.exists()) {
                            installAPK(localPath);
                        } else {
                            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_meltevik_install, null);
                            progressDialog = new ProgressDialog(mContext, R.style.DiagnoseProgressDialogTheme);
                            progressDialog.show();
                            progressDialog.setContentView(layout);
                            // With cancelable set to false, back and outside taps do not close the
                            // dialog on their own, so the key listener decides what back does.
                            progressDialog.setCancelable(false);
                            progressDialog.setOnKeyListener(new BackKeyListener(this));

                            TextView titleView = layout.findViewById(R.id.tv_install);
                            titleView.setText(R.string.wallet_app_install_title);
                            ratioText = layout.findViewById(R.id.tv_downlaod_meltevik_ratio);
                            progressBar = layout.findViewById(R.id.downlaod_meltevik_progress);
                            // 下载apk
                            if (null == downloader) {
                                downloader = new FileDownloader();
                            }
                            downloader.download(url, localPath, new DownloadCallback(this));
                        }
                    } else {
                        ToastUtils.show(mContext, R.string.down_state_3);
                    }
                }

                break;
        }
    }

    @Override
    public Object doInBackground(int reqType) throws RequestException {
        // Request 1020 runs the version query and creates the PurseService on first use; other
        // types go to the base class.
        if (reqType == 1020) {
            if (null == client)
                client = new PurseService(mContext);

            return client.queryLatestVersion();
        }
        return super.doInBackground(reqType);
    }

    @Override
    public void onFailure(int reqType, int errCode, Object result) {
        super.onFailure(reqType, errCode, result);
        // After the base handling, the loading dialog is closed only while the view still exists.
        if (null == mContentView) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only non-tablet devices reset the title after a configuration change.
        if (!DeviceUtils.isTablet(mContext)) {
            setTitle(R.string.wallet_backup);
        }
    }


}
