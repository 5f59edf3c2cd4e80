/*
 * Runs a package update of a connected device as a handler-driven chain. startUpdate resolves the
 * zip under the serial's system folder and uploads it with ScpUploadTask. Handler messages then
 * run VerifyPackageTask, which on success starts UpdateMonitor, and that loop calls
 * checkUpdateState to reconnect and query the device version. The synchronized state, progress and
 * stop flag are shared between the handler's thread and these worker threads, while the handler
 * turns each outcome into callback calls and ConfigStore writes. configure sets the mode and
 * pollIntervalMs that startUpdate and UpdateMonitor read, so call it before starting when the mode
 * changes.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.device2.AppCleaner;
import app.device2.ConfigStore;
import app.device2.UpdateQuery;
import app.diagnose.stats.FileUtils;
import app.mine.FileSendFragment;
import app.util.StringJoiner;
import app.wifi.WifiConnector;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;
import abbi.io.abbisdk.s0_2;

import support.ButtonStyler;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;
import device.SocketLog;

import app.util5.StringUtils;
import app.util.ThreadHelper;

import logging.Logger2;

import scpupload.ScpUploadTask;

import app.util5.NetworkUtils;
import app.util5.PathUtils;

import connection.ClientSocket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Properties;

public final class UpdateManager {

    public static final int ZERO_INDEX = 0;

    /**
     * Values of state. checkUpdateState's wait loop leaves on 3 (then queries the version) or on 4
     * (then returns); STATUS_IDLE is also reused as the progress value 1.
     */
    static final int STATUS_IDLE = 1;
    static final int STATUS_COMMAND_SENT = 3;
    static final int STATUS_WAITING_FOR_RECONNECT = 4;

    /**
     * Modes set by configure: mode 0 takes system.zip from the system update folder and may chain
     * into mode 1 on success, while mode 1 takes it from the application update folder.
     */
    static final int MODE_SMARTBOX_APPLICATION_UPDATE = 0;
    static final int MODE_SMARTBOX_UPDATE = 1;

    /**
     * Written by both connect tasks before they ask the fragment to reconnect; checkUpdateState's
     * wait loop keeps polling through this value.
     */
    static final int UPDATE_STATE_RECONNECT_WIFI = 2;

    /**
     * UpdateMonitor passes this to ProgressState as timeoutMillis. configure sets 900 or 300 in
     * mode 0 and 90 in mode 1; with the step it fixes both the sleep and the timeout, e.g. 300 at
     * step 2 gives 6000 ms sleeps and a timeout after 50 passes.
     */
    public int pollIntervalMs = 300;

    /**
     * Handler() binds to the Looper of the thread that constructs the manager, so every case below
     * runs on that thread while worker threads post to it. The manager must therefore be created
     * on a Looper thread such as the UI thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Both progress messages carry a boxed int in obj, which is unboxed here, so
                // senders must use obtainMessage with an Integer.
                case MSG_UPDATE_UPLOAD_PROGRESS:
                case MSG_UPDATE_UPDATE_PROGRESS:
                    if (callback != null) {
                        final int progress = (int) msg.obj;
                        ((FileSendFragment.SendCallback) callback).onProgress(progress);
                    }
                    break;
                case MSG_UPDATE_UPDATE_SUCCESS:
                    // Moving progress off 3 makes UpdateMonitor's loop end after its current pass.
                    setProgress(STATUS_IDLE);
                    if (callback != null) {
                        ((FileSendFragment.SendCallback) callback).onProgress(100);
                        ((FileSendFragment.SendCallback) callback).onMessage(activity.getString(R.string.system_file_fix_succ));

                        FileSendFragment.SendCallback sendCallback = (FileSendFragment.SendCallback) callback;
                        // The manager is read through the fragment rather than this, so the
                        // chained update below runs on whichever manager the fragment holds.
                        UpdateManager fm = sendCallback.fragment.updateManager;

                        // In mode 0 with a queried version, the reported application and system
                        // versions are normalised with formatVersion and stored for this serial
                        // before deciding whether to chain.
                        if (fm.mode == MODE_SMARTBOX_APPLICATION_UPDATE
                                && fm.versionInfo != null) {
                            String downloadApplicationVersion = fm.versionInfo.applicationVersion;
                            downloadApplicationVersion = formatVersion(downloadApplicationVersion);
                            ConfigStore.getInstance(activity).setApplicationVersion(sendCallback.fragment.serialNo, downloadApplicationVersion);
                            String downloadSystemVersion = fm.versionInfo.systemVersion;
                            downloadSystemVersion = formatVersion(downloadSystemVersion);
                            ConfigStore.getInstance(activity).setSystemVersion(sendCallback.fragment.serialNo, downloadSystemVersion);

                            // Passing mode 1 makes readLocalVersion read system.ini from the
                            // application update folder.
                            String deviceApplicationVersion = readLocalVersion(sendCallback.fragment.mContext,
                                    sendCallback.fragment.serialNo, MODE_SMARTBOX_UPDATE);

                            // Chains only if the local package version sorts after the reported
                            // system version as a case-insensitive string, e.g. V2.1 against V2.0.
                            // Reconfiguring to mode 1 and calling startUpdate returns before
                            // onUpdateFinished, so the fragment learns of completion only after
                            // the second pass.
                            if (sendCallback.fragment.updateManager.autoRetry && isUpdateNeeded(deviceApplicationVersion, downloadSystemVersion)) {
                                sendCallback.fragment.updateManager.configure(MODE_SMARTBOX_UPDATE, sendCallback.fragment.serialNo);

                                sendCallback.fragment.updateManager.startUpdate(sendCallback.fragment.serialNo, AppCleaner.getInstance().clientSocket);

                                return;
                            }
                        } else if (fm.mode == MODE_SMARTBOX_UPDATE) {
                            // Mode 1 stores the reported versions. Without versionInfo it stores
                            // the local application package version as the system version, passing
                            // null when system.ini is missing or has no version key.
                            if (fm.versionInfo != null) {
                                String downloadApplicationVersion = fm.versionInfo.applicationVersion;
                                downloadApplicationVersion = formatVersion(downloadApplicationVersion);
                                ConfigStore.getInstance(activity).setApplicationVersion(sendCallback.fragment.serialNo, downloadApplicationVersion);
                                String downloadSystemVersion = fm.versionInfo.systemVersion;
                                downloadSystemVersion = formatVersion(downloadSystemVersion);
                                ConfigStore.getInstance(activity).setSystemVersion(sendCallback.fragment.serialNo, downloadSystemVersion);
                            } else {
                                ConfigStore.getInstance(activity).setSystemVersion(sendCallback.fragment.serialNo,
                                        readLocalVersion(sendCallback.fragment.mContext, sendCallback.fragment.serialNo, MODE_SMARTBOX_UPDATE));
                            }

                        }
                        // Reached for every success that does not chain, including mode 0 without
                        // versionInfo.
                        sendCallback.fragment.onUpdateFinished(true);
                    }
                    break;
                // Unlike the timeout case, these two failures report through the callback without
                // resetting progress.
                case MSG_UPDATE_UPDATE_FAILED:
                    if (callback != null) {
                        ((FileSendFragment.SendCallback) callback).onMessage(activity.getString(R.string.system_upgrade_send_order_failed));
                        ((FileSendFragment.SendCallback) callback).onFailed();
                    }
                    break;
                case MSG_UPDATE_UPDATE_NEW_FILE_FAILED:
                    if (callback != null) {
                        ((FileSendFragment.SendCallback) callback).onMessage(activity.getString(R.string.system_upgrade_send_file_failed));
                        ((FileSendFragment.SendCallback) callback).onFailed();
                    }
                    break;
                // A failed version query and a monitor timeout share one path: progress returns to
                // 1, which stops UpdateMonitor's loop, and the UI is filled to 100 before the
                // failure is reported.
                case MSG_UPDATE_QUERY_FAILED:
                case MSG_UPDATE_UPDATE_TIMEOUT:
                    setProgress(STATUS_IDLE);
                    if (callback != null) {
                        ((FileSendFragment.SendCallback) callback).onProgress(100);
                        ((FileSendFragment.SendCallback) callback).onMessage(activity.getString(R.string.system_upgrade_fail));
                        ((FileSendFragment.SendCallback) callback).onFailed();
                    }
                    break;
                case MSG_UPDATE_UPDATE_FILE_SATISFIED:
                    // Verification runs off the handler thread, on a pool obtained by
                    // FileSendFragment's simple name; UpdateMonitor below is submitted under the
                    // same name.
                    ThreadHelper.getThreadPool(FileSendFragment.class.getSimpleName(), 1, 60L).execute(new VerifyPackageTask(UpdateManager.this));
                    break;
                case MSG_UPDATE_UPDATE_NEW_FILE:
                    // UpdateMonitor loops only while progress is 3, so the value must be set
                    // before the monitor starts or its loop exits at once.
                    setProgress(PROGRESS_MASTER_INIT);
                    ThreadHelper.getThreadPool(FileSendFragment.class.getSimpleName(), 1, 60L).execute(new UpdateMonitor(UpdateManager.this));
                    break;
            }
        }
    };

    /**
     * hostActivity and activity hold the same Activity; both serve as context for dialogs, strings
     * and device checks.
     */
    public final Activity hostActivity;
    public final Activity activity;
    /**
     * Cast to FileSendFragment.SendCallback wherever it is used, so any other UpdateCallback
     * implementation fails with ClassCastException on those paths.
     */
    public final UpdateCallback callback;
    /**
     * Set by startUpdate; VerifyPackageTask sends its command over this socket.
     */
    public ClientSocket device;
    public String serialNo;

    /**
     * While true, mode 1 delays its upload by 8000 ms, the no-software dialog is shown when no
     * package is found, and a mode 0 success may chain into mode 1.
     */
    public boolean autoRetry;

    /**
     * A phase marker rather than a percentage: 1 when idle or finished, 2 after the upload starts,
     * 3 while UpdateMonitor runs. Worker threads read it through the synchronized accessors.
     */
    public int progress;
    /**
     * Read through isStopped by the connect tasks and both progress loops, which skip or end their
     * work once it is true.
     */
    public boolean stopRequested;

    /**
     * Other mode values store the mode but leave pollIntervalMs unchanged. Example: mode 0 on a
     * SmartLinkC device gives 900, which UpdateMonitor pairs with step 1 for 9000 ms sleeps.
     */
    public void configure(final int mode, final String currentSerialNo) {
        this.mode = mode;
        switch (mode) {
            case MODE_SMARTBOX_APPLICATION_UPDATE:
                pollIntervalMs = DeviceUtils.isSmartLinkC(hostActivity, currentSerialNo) ? 900 : 300;
                break;
            case MODE_SMARTBOX_UPDATE:
                pollIntervalMs = DeviceUtils.isSmartLinkC(hostActivity, currentSerialNo) ? 90 : 90;
                break;
        }
    }

    static final int PROGRESS_MASTER_INIT = 3;
    /**
     * Message codes dispatched by the handler's switch, so each must stay distinct;
     * UPLOAD_PROGRESS, FILE_SATISFIED and NEW_FILE_FAILED are handled here but never sent within
     * this class.
     */
    static final int MSG_UPDATE_QUERY_FAILED = 34;
    static final int MSG_UPDATE_UPLOAD_PROGRESS = 41;
    static final int MSG_UPDATE_UPDATE_PROGRESS = 42;
    static final int MSG_UPDATE_UPDATE_TIMEOUT = 40;
    static final int MSG_UPDATE_UPDATE_SUCCESS = 39;
    static final int MSG_UPDATE_UPDATE_FAILED = 36;
    static final int MSG_UPDATE_UPDATE_NEW_FILE = 35;
    static final int MSG_UPDATE_UPDATE_FILE_SATISFIED = 37;
    static final int MSG_UPDATE_UPDATE_NEW_FILE_FAILED = 38;

    /**
     * Filled by checkUpdateState only when the device reports a non-empty application version, and
     * read by the success handler; it stays null until then.
     */
    public UpdateQuery.VersionInfo versionInfo;
    public int mode;
    public int state;

    /**
     * progress is left at 0, so UpdateMonitor cannot loop until the NEW_FILE message sets it to 3.
     */
    public UpdateManager(final Activity hostActivity, final UpdateCallback callback) {
        this.hostActivity = hostActivity;
        this.activity = hostActivity;
        this.callback = callback;
        this.autoRetry = true;
        this.stopRequested = false;
        this.mode = MODE_SMARTBOX_APPLICATION_UPDATE;
        this.versionInfo = null;
        this.state = STATUS_IDLE;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Logs every read when verbose logging is on, so each check in the polling loops produces one
     * line.
     */
    public synchronized boolean isStopped() {
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("g", "isStopUpdate:" + stopRequested);
        }
        return stopRequested;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Runs on UpdateMonitor's thread and blocks it. When state is idle it triggers a reconnect,
     * then keeps advancing progress until state becomes 3, which falls through to the version
     * query, or 4, which returns without querying. Any other state, and any mode besides 0 and 1,
     * go straight to the query.
     */
    public static void checkUpdateState(final UpdateManager manager, final ProgressState state) {
        checkState:
        switch (manager.mode) {
            case MODE_SMARTBOX_APPLICATION_UPDATE:
            case MODE_SMARTBOX_UPDATE:
                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", b0_2.builderOf("checkUpdateState getDeviceConnectStateAfterSmartbox30Updated()=")
                            .append(manager.getState()).toString());

                if (manager.getState() == STATUS_IDLE) {
                    // link mode 1 is the Wi-Fi link
                    if (AppCleaner.getInstance().getLinkMode(true, manager.hostActivity, null) == 1
                            && !DeviceUtils.isSupportDualWifi(manager.hostActivity) && !DeviceUtils.isDualWifiConnected(manager.hostActivity)) {
                        if (SocketLog.verboseEnabled)
                            SocketLog.logDebug("g", b0_2.builderOf("checkUpdateState DeviceFactoryManager.LINK_MODE_WIFI isSupportDualWiFi false connectWPA2Network CurrentSerialNo=")
                                    .append(manager.serialNo).toString());

                        // Without dual Wi-Fi, WifiConnector is asked to connect for this serial
                        // first and the reconnect is posted 3000 ms later; otherwise ConnectTask
                        // runs as soon as the handler's thread is free.
                        WifiConnector.getInstance(manager.hostActivity).connectToNetwork(manager.serialNo);

                        manager.handler.postDelayed(new DelayedConnectTask(manager), 3000);

                    } else {
                        manager.handler.post(new ConnectTask(manager));
                    }

                    // Each pass sleeps one interval and then reports progress. The message is
                    // capped at 98, but state.progress itself keeps rising.
                    do {
                        try {
                            Thread.sleep(state.sleepMillis);
                            if (manager.isStopped()) {
                                return;
                            }
                            state.progress += state.progressStep;
                            if (manager.handler != null) {
                                final Handler handler = manager.handler;
                                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_UPDATE_PROGRESS,
                                        state.progress >= 98 ? 98 : state.progress));
                            }
                            state.elapsed += state.timeStep;

                        } catch (final InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (manager.getState() == STATUS_COMMAND_SENT) {
                            manager.setState(STATUS_IDLE);
                            break checkState;
                        }
                    } while (manager.getState() != STATUS_WAITING_FOR_RECONNECT);

                    // State is reset to idle, so the next call from UpdateMonitor, made while
                    // progress is still 3, starts another reconnect.
                    manager.setState(STATUS_IDLE);
                    return;
                }
                break;
        }

        final long dt = ButtonStyler.currentTime();
        // A null result or an empty application version is tolerated once. The first only
        // increments retryCount and returns, leaving progress at 3 so UpdateMonitor retries on a
        // later pass; the second sends QUERY_FAILED.
        final UpdateQuery.VersionInfo version = UpdateQuery.queryVersion(3, 2000);
        if (version == null) {
            if (state.retryCount == 0) {
                state.retryCount++;
                return;
            }
            manager.handler.sendEmptyMessage(MSG_UPDATE_QUERY_FAILED);
        } else if (!TextUtils.isEmpty(version.applicationVersion)) {
            // save package info
            manager.versionInfo = version;

            // Progress 1 ends UpdateMonitor's loop even before the SUCCESS message is handled.
            manager.setProgress(STATUS_IDLE);
            manager.handler.sendEmptyMessage(MSG_UPDATE_UPDATE_SUCCESS);
        } else {
            if (state.retryCount == 0) {
                state.retryCount++;
                return;
            }
            manager.handler.sendEmptyMessage(MSG_UPDATE_QUERY_FAILED);
        }

        // Converts the query's duration into whole sleep intervals and adds them as if the monitor
        // had kept ticking. For example, 12000 ms at 6000 ms sleeps and step 2 adds two passes:
        // progress +4 and elapsed +12. The first-failure returns above skip this, and sleepMillis
        // must be nonzero.
        final int timeDiff = (int) ((new Date().getTime() - dt) / state.sleepMillis);
        final int processDiff = timeDiff * state.progressStep;
        final int timeDiff1 = timeDiff * state.timeStep;
        state.progress += processDiff;
        state.elapsed += timeDiff1;
    }

    /**
     * Builds the serial root + "system/" + the SmartLinkC or Smartbox3 application folder +
     * "update/" + fileName, then collapses doubled slashes. A root ending in "//" is first passed
     * through k0_2.substringEndOffset. The result always contains the folder segment, so it is
     * never empty.
     */
    public static String getAppUpdatePath(final Context context, final String currentSerialNo, final String fileName) {
        String path = PathUtils.getSerialRootPath(context, currentSerialNo);
        if (!StringUtils.isEmpty(path) && path.endsWith("//"))
            path = k0_2.substringEndOffset(path, -1, 0);
        path = d0_2.concat(path, "system/");
        if (DeviceUtils.isSmartLinkC(context, currentSerialNo))
            path = b0_2.builderOf(path).append("SmartLinkC_App_Update_File/update/").append(fileName).toString().replaceAll("//", "/");
        else
            path = b0_2.builderOf(path).append("Smartbox3_Software_Update_File/update/").append(fileName).toString().replaceAll("//", "/");

        if (SocketLog.verboseEnabled)
            r0_2.debug("filepath=", path, "g");
        return path;
    }

    /**
     * Same construction as getAppUpdatePath, but under the system update folders.
     */
    public static String getSystemUpdatePath(final Context context, final String currentSerialNo, final String fileName) {
        String path = PathUtils.getSerialRootPath(context, currentSerialNo);
        if (!StringUtils.isEmpty(path) && path.endsWith("//"))
            path = k0_2.substringEndOffset(path, -1, 0);
        path = d0_2.concat(path, "system/");
        if (DeviceUtils.isSmartLinkC(context, currentSerialNo))
            path = b0_2.builderOf(path).append("SmartLinkC_System_Update_File/update/").append(fileName).toString().replaceAll("//", "/");
        else
            path = b0_2.builderOf(path).append("Smartbox3_System_Update_File/update/").append(fileName).toString().replaceAll("//", "/");

        if (SocketLog.verboseEnabled)
            r0_2.debug("filepath=", path, "g");
        return path;
    }

    /**
     * Case-insensitive lexicographic comparison: true only if both strings are non-empty and
     * downloadVersion sorts after deviceVersion, e.g. V2.1 against V2.0 is true and V2.0 against
     * V2.0 is false.
     */
    public static boolean isNewerVersion(String downloadVersion, String deviceVersion) {
        return !TextUtils.isEmpty(downloadVersion) && !TextUtils.isEmpty(deviceVersion)
                && downloadVersion.compareToIgnoreCase(deviceVersion) > 0;
    }

    /**
     * Adds debug logging around isNewerVersion; the first argument is the candidate and the second
     * the baseline.
     */
    public static boolean isUpdateNeeded(final String paramString1, final String paramString2) {
        final boolean bool = isNewerVersion(paramString1, paramString2);
        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("g", j0_2.builderOf(
                    "downloadApplicationVersion=", paramString1,
                    " deviceApplicationVersion=", paramString2,
                    " isNeed=").append(bool).toString());
        return bool;
    }

    /**
     * "1.2" becomes "V1.2" and "v1.2" becomes "V1.2"; null stays null and an empty string stays
     * empty. Every non-null result is upper-cased, including the letters after the prefix.
     */
    public static String formatVersion(String version) {
        if (version != null && version.length() > 0) {
            if (version.charAt(0) == 'V' || version.charAt(0) == 'v')
                return version.toUpperCase();
            else
                return ("V" + version).toUpperCase();
        }
        return version == null ? version : version.toUpperCase();
    }

    /**
     * Confirm opens UpgradeActivity through the parent activity, and the second button has no
     * listener of its own.
     */
    public void showNoSoftwareDialog() {
        final BaseDialog dialog = new MessageDialog(hostActivity, R.string.text_attentions, R.string.scp_upgrade_no_software);
        dialog.applyButtonTheme(2);
        dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getParent is non-null only for an activity embedded in a parent, and the cast
                // assumes that parent is MainActivity; otherwise the click does nothing except
                // tracking.
                if (activity.getParent() != null) {
                    ((MainActivity) activity.getParent()).openActivity(UpgradeActivity.class, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.show();
    }

    /**
     * Returns true only when the first 32 characters of the code file equal, ignoring case, the
     * MD5 of system.zip in the same folder. Only the two package ids below are recognised: the app
     * id reads appcode from the application folder and the system id reads systemcode from the
     * system folder. Any other id, a missing or shorter code file, an empty computed hash or any
     * hashing exception gives false.
     */
    public static boolean verifyMd5(final Context context, final String currentSerialNo, final String softPackageId) {
        Logger2.log("dev", q0_2.concat("md5CheckResult enter,currentSerialNo=", currentSerialNo, ",softPackageID=", softPackageId));
        boolean matches = false;
        String codeFilePath = "";
        String zipPath = "";
        String codeText = "";
        if ("SmartLink_C_APP".equalsIgnoreCase(softPackageId)) {
            codeFilePath = getAppUpdatePath(context, currentSerialNo, "appcode");
            zipPath = getAppUpdatePath(context, currentSerialNo, "system.zip");
        } else if ("SmartLink_C_System_APP".equalsIgnoreCase(softPackageId)) {
            codeFilePath = getSystemUpdatePath(context, currentSerialNo, "systemcode");
            zipPath = getSystemUpdatePath(context, currentSerialNo, "system.zip");
        }
        if (!TextUtils.isEmpty(codeFilePath) && !TextUtils.isEmpty(zipPath)) {
            codeText = FileUtils.readFile(codeFilePath);
            Logger2.log("dev", q0_2.concat("appcodePath=", codeFilePath, ",appcodeStr=", codeText));
            // Only the first 32 characters count as the expected hash; any text after them is
            // ignored.
            if (!TextUtils.isEmpty(codeText) && codeText.length() >= 32) {
                String expectedMd5 = codeText.substring(0, 32);
                if (!TextUtils.isEmpty(expectedMd5)) {
                    Logger2.log("dev", q0_2.concat("systemZipPath=", zipPath, ",strMd5=", expectedMd5));
                    try {
                        String computeMd5 = NetworkUtils.computeMd5(zipPath);
                        Logger2.log("dev", "computeMd5=" + computeMd5 + ",strMd5=" + expectedMd5);
                        matches = !TextUtils.isEmpty(computeMd5) && expectedMd5.equalsIgnoreCase(computeMd5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Id 0 reads system.ini from the system folder and id 1 from the application folder; any other
     * id leaves the path empty, so the isFile check returns null. A read error or missing key also
     * gives null.
     */
    public static String readLocalVersion(final Context context, final String currentSerialNo, int softResourceId) {
        String pathString = "";
        switch (softResourceId) {
            case MODE_SMARTBOX_APPLICATION_UPDATE:
                pathString = getSystemUpdatePath(context, currentSerialNo, "system.ini");
                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", "getSmartbox30SystemVersionPath "
                            + " currentSerialNo =" + currentSerialNo + " Smartbox30SystemVersionPath= " + pathString);
                break;
            case MODE_SMARTBOX_UPDATE:
                pathString = getAppUpdatePath(context, currentSerialNo, "system.ini");
                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", "getSmartbox30ApplicationVersionPath "
                            + " currentSerialNo =" + currentSerialNo + " Smartbox30SystemVersionPath= " + pathString);
                break;
        }
        final File verSysFile = new File(pathString);
        if (!verSysFile.isFile())
            return null;
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(verSysFile);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        final Properties properties = new Properties();
        try {
            properties.load(inputStream);
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Version takes priority; Smartlinkc_Version is used only when Version is absent.
        Object keyObj = properties.get("Version");
        if (keyObj == null) {
            keyObj = properties.get("Smartlinkc_Version");
            if (keyObj == null)
                return null;
        }

        return formatVersion(keyObj.toString());
    }

    /**
     * Used only as progress value 2 in startUpdate, marking that the upload has started.
     */
    static final int DOWNLOAD_STATE_CONNECT_TIMEOUT = 2;

    /**
     * Uploads the file at path with ScpUploadTask on AsyncTask's shared pool, handing it this
     * handler. The target is the network's gateway when AppCleaner reports a connection with
     * network info, and a fixed default address otherwise.
     */
    public void startDownload(String path) {
        final AppCleaner cleaner = AppCleaner.getInstance();
        String gatewayAddress = "192.168.100.1";
        if (cleaner.connected && cleaner.networkInfo != null)
            gatewayAddress = cleaner.networkInfo.networkGatewayAddress;
        new ScpUploadTask(gatewayAddress, path, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Resets progress to 1 and the UI to 0, and records the serial and socket for
     * VerifyPackageTask. It then picks system.zip by mode: the system folder for mode 0, the
     * application folder for mode 1. If s0_2.fileExists accepts the path, progress becomes 2, the
     * upload starts and true is returned. Unknown modes return false without a dialog.
     */
    public boolean startUpdate(final String currentSerialNo, final ClientSocket clientSocket) {
        setProgress(STATUS_IDLE);
        ((FileSendFragment.SendCallback) callback).onProgress(0);
        this.serialNo = currentSerialNo;
        this.device = clientSocket;
        switch (mode) {
            case MODE_SMARTBOX_APPLICATION_UPDATE:
                final String smartbox30SystemZipFilePath = getSystemUpdatePath(hostActivity, currentSerialNo, "system.zip");
                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", "getSmartbox30SystemVersionPath "
                            + " currentSerialNo =" + currentSerialNo + " smartbox30SystemZipFilePath= " + smartbox30SystemZipFilePath);
                if (StringUtils.isEmpty(smartbox30SystemZipFilePath)) {
                    if (autoRetry)
                        showNoSoftwareDialog();
                    return false;
                } else if ((StringUtils.isEmpty(smartbox30SystemZipFilePath)) || (s0_2.fileExists(smartbox30SystemZipFilePath))) {
                    setProgress(DOWNLOAD_STATE_CONNECT_TIMEOUT);
                    startDownload(smartbox30SystemZipFilePath);
                    return true;
                }
                // Reached when s0_2.fileExists rejects the path; the method then returns false at the end.
                if (autoRetry)
                    showNoSoftwareDialog();
                break;
            case MODE_SMARTBOX_UPDATE:
                final String smartbox30ApplicationZipFilePath = getAppUpdatePath(hostActivity, currentSerialNo, "system.zip");
                if (SocketLog.verboseEnabled)
                    SocketLog.logDebug("g", "getSmartbox30ApplicationVersionPath "
                            + " currentSerialNo =" + currentSerialNo + " smartbox30SystemZipFilePath= " + smartbox30ApplicationZipFilePath);

                if (StringUtils.isEmpty(smartbox30ApplicationZipFilePath)) {
                    if (autoRetry)
                        showNoSoftwareDialog();
                    return false;
                } else if ((StringUtils.isEmpty(smartbox30ApplicationZipFilePath)) || (s0_2.fileExists(smartbox30ApplicationZipFilePath))) {
                    setProgress(DOWNLOAD_STATE_CONNECT_TIMEOUT);
                    // With autoRetry on, the upload is posted to the handler 8000 ms ahead, so
                    // startDownload later runs on the handler's thread.
                    if (autoRetry)
                        handler.postDelayed(new RetryDownloadTask(this, smartbox30ApplicationZipFilePath), 8000L);
                    else
                        startDownload(smartbox30ApplicationZipFilePath);
                    return true;
                }
                // A path that s0_2.fileExists rejects ends here and returns false after the
                // dialog.
                if (autoRetry)
                    showNoSoftwareDialog();
                break;
        }
        return false;
    }

    /**
     * Per-run counters shared by UpdateMonitor and checkUpdateState: progress is the reported
     * percentage, and elapsed accumulates timeStep units compared against timeoutMillis. As an
     * inner class it is created with manager.new.
     */
    public final class ProgressState {
        public int progress = 0;
        public int elapsed = 0;
        public int progressStep = 1;           // progress % per iteration
        public int timeStep = 6;               // working seconds per iteration
        public int sleepMillis = 0;            // sleep time
        public final int timeoutMillis;        // timeout seconds
        public int retryCount;                 // retry counter

        /**
         * setStep must follow construction, since sleepMillis stays 0 until then.
         */
        public ProgressState(final int timeoutMillis) {
            this.retryCount = 0;
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Splits the total into 100/step passes: timeStep = timeoutMillis*step/100 (integer
         * division) and sleepMillis = timeStep*1000. Example: 300 at step 2 gives timeStep 6 and
         * 6000 ms sleeps, so the timeout is reached after 50 passes. timeoutMillis*step must be at
         * least 100, or timeStep and sleepMillis become 0.
         */
        public void setStep(final int step) {
            progressStep = step;
            timeStep = timeoutMillis * step / 100;
            sleepMillis = timeStep * 1000;
        }
    }

}
