package app.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import app.device2.AppCleaner;
import app.update.UpdateCallback;
import app.update.UpdateManager;
import app.util5.PathUtils;
import callback.ProgressCallback;
import device.DeviceUtils;
import download.BinDownloader;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Firmware fix of the connector (固件修复): the page asks the connector for its serial number
 * (SerialNoQueryThread), then writes the fix firmware of that serial number to it through the
 * connector's download program (BinDownloader), the VCI firmware on the first pager page, the
 * TPMS firmware on the second. A smartbox 3.0 gets its system update through UpdateManager
 * instead; a logo path in the arguments sends that logo file. LoadingDotsThread animates the
 * status text while sending.
 */
public class FileSendFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "FileSendFragment";

    /** sendType: the connector's firmware. */
    public static final int SEND_FIRMWARE = 1;
    /** sendType: a logo file (smartbox30_update_logo_path). */
    public static final int SEND_LOGO = 2;
    /** sendType: the smartbox 3.0 system update. */
    public static final int SEND_SYSTEM_UPDATE = 3;

    /** Fix firmware files in the serial number's download folder. */
    public static final String VCI_FIRMWARE_FILE = "DOWNLOAD.bin";
    public static final String TPMS_FIRMWARE_FILE = "TPMS.bin";

    /** How the connector is linked; read by SerialNoQueryThread. */
    public static final class LinkConfig {
        /** The connector is on the WiFi link: the serial number is asked for over UDP. */
        public boolean wifiMode;
    }

    /** The sending state that LoadingDotsThread polls. */
    public static final class SendState {
        public volatile boolean running;
        /** The file reached the connector. */
        public volatile boolean done;
        /** Sending ended with an error. */
        public volatile boolean failed;

        public boolean isRunning() {
            return running;
        }

        public void start() {
            running = true;
            done = false;
            failed = false;
        }
    }

    /** Gets the progress of the smartbox system update (UpdateManager.callback). */
    public final class SendCallback implements UpdateCallback {
        public final FileSendFragment fragment = FileSendFragment.this;

        @Override
        public void onProgress(final int progress) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusView != null) {
                        statusView.setText(message);
                    }
                }
            });
        }

        @Override
        public void onFailed() {
            sendState.failed = true;
            sendState.running = false;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    onUpdateFinished(false);
                }
            });
        }
    }

    public final LinkConfig linkConfig = new LinkConfig();
    public final SendState sendState = new SendState();
    public String serialNo = "";
    public int sendType = SEND_FIRMWARE;
    /** The second pager page (TPMS firmware) is selected. */
    public boolean tpmsSelected;
    public int dotCount;
    public String dots = ".";
    public UpdateManager updateManager;
    public BinDownloader downloader;

    public TextView titleText;
    public TextView tipView;
    public TextView statusView;
    public ProgressBar progressBar;
    public Button actionButton;
    public ViewPager pager;

    /** Messages of the serial number query: 6 = the connector gave no serial number. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6 && isAdded()) {
                sendState.running = false;
                statusView.setText(R.string.get_serial_info_error);
                actionButton.setEnabled(true);
            }
        }
    };

    /** 4096: the file is on the connector; 8: progress (arg1 percent); 1: sending failed (obj text). */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 4096:
                    if (sendState.running) {
                        sendState.running = false;
                        onUpdateFinished(true);
                    }
                    break;
                case 8:
                    progressBar.setProgress(msg.arg1);
                    statusView.setText(getString(R.string.scp_send_file_wait_message) + dots);
                    break;
                case 1:
                    sendState.running = false;
                    sendState.failed = true;
                    statusView.setText(msg.obj instanceof String ? (String) msg.obj : getString(R.string.system_upgrade_send_file_failed));
                    onUpdateFinished(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_send, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleText = mContentView.findViewById(R.id.tv_firmware_title);
        tipView = mContentView.findViewById(R.id.tv_firmware_tip);
        statusView = mContentView.findViewById(R.id.tv_firmware_status);
        progressBar = mContentView.findViewById(R.id.pb_firmware);
        actionButton = mContentView.findViewById(R.id.btn_firmware_fix);
        pager = mContentView.findViewById(R.id.vp_firmware);
        actionButton.setOnClickListener(this);

        ArrayList<View> pages = new ArrayList<>();
        pages.add(page(R.string.diy_firmware_update));
        pages.add(page(R.string.tpms_firmware_update));
        pager.setAdapter(new FirmwarePagerAdapter(this, pages));
        pager.addOnPageChangeListener(new FirmwarePageListener(this, pager));
        titleText.setText(R.string.diy_firmware_update);

        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
        Bundle args = getArguments();
        if (args != null) {
            if (args.getInt("smartbox30_update_type", 0) != 0 || args.getBoolean("is_need_auto_do_smartbox30_update", false)) {
                sendType = SEND_SYSTEM_UPDATE;
            } else if (!TextUtils.isEmpty(args.getString("smartbox30_update_logo_path"))) {
                sendType = SEND_LOGO;
            }
            String tips = args.getString("smartbox30_auto_update_new_version_tips");
            if (!TextUtils.isEmpty(tips)) {
                tipView.setText(tips);
                tipView.setVisibility(View.VISIBLE);
            }
            if (args.getBoolean("is_need_auto_do_smartbox30_update", false)) {
                startSend();
            }
        }
    }

    private TextView page(int textId) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setText(textId);
        return view;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.vci_firmware_fix);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_firmware_fix && !sendState.isRunning()) {
            startSend();
        }
    }

    /** Asks the connector for its serial number; the sending goes on in onSerialNoQueried. */
    public void startSend() {
        actionButton.setEnabled(false);
        progressBar.setProgress(0);
        statusView.setText(R.string.scp_send_file_wait_message);
        linkConfig.wifiMode = AppCleaner.getInstance().getLinkMode(true, mContext, serialNo) == AppCleaner.LINK_WIFI;
        sendState.start();
        dotCount = 0;
        dots = ".";
        new LoadingDotsThread(this).start();
        new SerialNoQueryThread(this).start();
    }

    /** The connector answered with serialNo: sends the file for sendType. */
    public void onSerialNoQueried() {
        if (!isAdded()) {
            return;
        }
        Logger2.log(TAG, "serialNo=" + serialNo + " sendType=" + sendType);
        if (sendType == SEND_SYSTEM_UPDATE || DeviceUtils.isSmartbox30(mContext, serialNo)) {
            sendType = SEND_SYSTEM_UPDATE;
            updateManager = new UpdateManager(getActivity(), new SendCallback());
            updateManager.configure(0, serialNo);
            if (!updateManager.startUpdate(serialNo, AppCleaner.getInstance().clientSocket)) {
                new SendCallback().onFailed();
            }
            return;
        }
        File file;
        if (sendType == SEND_LOGO) {
            file = new File(getArguments().getString("smartbox30_update_logo_path"));
        } else {
            file = new File(PathUtils.getDownloadPath() + "/" + serialNo, tpmsSelected ? TPMS_FIRMWARE_FILE : VCI_FIRMWARE_FILE);
        }
        if (!file.exists()) {
            uiHandler.obtainMessage(1, getString(R.string.system_upgrade_send_file_failed)).sendToTarget();
            return;
        }
        final boolean serialPort = AppCleaner.getInstance().getLinkMode(false, mContext, serialNo) == AppCleaner.LINK_SERIAL;
        final File source = file;
        // The file goes over the link to the connector, opened for the fix when it is not open yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!AppCleaner.getInstance().isLinkSocketReady(mContext)) {
                    AppCleaner.getInstance().createConnector(mContext, true, serialNo).connect(false);
                }
                sendFile(source, serialPort);
            }
        }, "FirmwareFixLink").start();
    }

    /** Sends the file to the connector's download program over the open link. */
    public void sendFile(File file, boolean serialPort) {
        downloader = new BinDownloader(new ProgressCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger2.log(TAG, "send error " + errorCode + ": " + errorMsg);
            }

            @Override
            public void onProgress(int operType, long currProgress, long max) {
                if (operType == 8) {
                    uiHandler.obtainMessage(8, max > 0 ? (int) (currProgress * 100 / max) : 0, 0).sendToTarget();
                } else if (operType == 7) {
                    sendState.done = true;
                    uiHandler.sendEmptyMessage(4096);
                } else {
                    uiHandler.obtainMessage(1, null).sendToTarget();
                }
            }
        }, AppCleaner.getInstance().clientSocket);
        downloader.startDownload(file.getParent() + "/", file.getName(), serialPort);
    }

    /** Links the connector again after it restarted (called by UpdateManager's connect tasks). */
    public void reconnect() {
        AppCleaner.getInstance().connectDevice(true, mContext, serialNo);
    }

    /** Sending or the system update ended. */
    public void onUpdateFinished(boolean success) {
        sendState.running = false;
        if (!isAdded()) {
            return;
        }
        actionButton.setEnabled(true);
        if (success) {
            progressBar.setProgress(100);
            statusView.setText(R.string.system_file_fix_succ);
        }
    }

    @Override
    public void onDestroyView() {
        sendState.running = false;
        if (downloader != null) {
            downloader.canceled = true;
        }
        if (updateManager != null) {
            updateManager.stopRequested = true;
        }
        super.onDestroyView();
    }
}
