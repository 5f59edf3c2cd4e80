/*
 * Runs a TPMS gun session as one shared instance. start or startTpmsCheck picks the soft package
 * and checks that it is downloaded, then asks the server for a newer version through checkUpdate
 * at most every 15 days; each path ends in handler message 12 (update dialog) or 13 (open the
 * diagnosis). While the diagnosis runs, sendBellowsCommand, sendSoftCommand and sendDiagCommand
 * wrap a command in a framed packet and exchange it over the ClientSocket with sendAndWait on an
 * io thread. Results are posted to the handler, which forwards gun data to the DiagnoseActivity
 * (message 0) and starts or refeeds the ReadThread (message 1). The fields activity,
 * softPackageId, carIcon and diagnoseActivity are written by startTpmsCheck and
 * sendBellowsCommand, so those calls must come before the handler messages that read them.
 */
package tpms;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.q0_2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.activity.tpms.DiagnoseTPMSActivity;

import app.data.model.SoftInfo;
import app.data.model.LatestDiagSoftsResponse;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

import app.device2.AppCleaner;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.tpms.SytevexReconnectDialog;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.util2.LocaleUtils;

import text.PathJoiner;

import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.PathUtils;
import app.util5.AppUtils;

import logging.Logger2;
import prefs.PreferenceHelper;
import connection.ClientSocket;
import settings.AppSettings;
import session.SessionState;
import device.DeviceUtils;
import graph.DependencyGraph;
import sytevex.FirmwareDownloader;
import sytevex.ReadThread;
import sytevex.FlowLabelItem;
import sytevex.AppLogger;
import sytevex.AddToTableListener;
import sytevex.BottomButtonPageBean;
import listener.FragmentListener;

public final class SyteVexManager {
    /**
     * Shared instance created lazily by getInstance; every caller after the first gets the same
     * object and the same handler.
     */
    public static SyteVexManager instance;
    /**
     * Target of message 0; set on each sendBellowsCommand call, so gun data goes to the activity
     * that sent the latest command.
     */
    public DiagnoseActivity diagnoseActivity;
    /**
     * Socket to the gun; read by the handler when it creates or rebinds the ReadThread, and
     * cleared by closeDevice.
     */
    public ClientSocket device;
    public final Context context;
    /**
     * Set by startTpmsCheck and used by messages 11, 12 and 13, which do nothing when it is still
     * null.
     */
    public Activity activity;
    /**
     * At most one read thread is kept here: message 1 creates it only when this is null, and
     * stopReceiveThread nulls it so the next message 1 starts a fresh one.
     */
    public ReadThread readThread;
    public boolean deviceReady;
    /**
     * Dialog closed by dismissDialog only while it is showing.
     */
    public SytevexReconnectDialog reconnectDialog;
    /**
     * 1 selects the heavy-duty package "TPMS_HD_DAYUN" in startTpmsCheck; any other value selects
     * "TPMS". Message 11 reuses the last value.
     */
    public int tpmsType = 0;
    /**
     * Package id looked up in the server list by checkUpdate, passed to the downloader from the
     * update dialog, and used for the diagnosis path in the dialog text.
     */
    public String softPackageId = "TPMS";
    public boolean checking = false;
    /**
     * Set by start before it launches the connect thread, so a second start meanwhile does not
     * launch another.
     */
    public boolean connecting;
    /**
     * Car entry for the current package; stays null when the package isn't downloaded, and message
     * 13 then opens nothing.
     */
    public CarIcon carIcon;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * first creates the manager; the io-thread senders post here to get back onto that thread.
     */
    public final Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message message) {
            // Reused per case: in case 0 it means the packet is a status to hold back, in case 13
            // that Bluetooth must be switched on first.
            boolean z;
            switch (message.what) {
                // data received from the gun, forwarded to the diagnose software
                case 0:
                    // Payload from sendBellowsCommand with its two header bytes already removed.
                    byte[] bArr = (byte[]) message.obj;
                    DiagnoseActivity diagnoseActivity = SyteVexManager.this.diagnoseActivity;
                    if (diagnoseActivity != null) {
                        // Any loading dialog from the previous command is closed before the packet
                        // is judged, so only a held-back status reopens one.
                        LoadingDialog.dismissCurrent(diagnoseActivity);

                        // A packet is held back only when it is exactly 4 bytes long, byte 2 is 1
                        // or 3, and the status of byte 3 is one of "f1" through "fe"; for example,
                        // a packet whose byte 2 is 2 is always forwarded.
                        if (bArr == null || bArr.length != 4 || (bArr[2] != 1 && bArr[2] != 3)) {
                            z = false;
                        } else {
                            String status = DeviceUtils.statusFromByte(bArr[3]);
                            Logger2.debug("SyteVex", d0_2.concat("status：", status));
                            if (status.equalsIgnoreCase("f1") || status.equalsIgnoreCase("f2") || status.equalsIgnoreCase("f3") || status.equalsIgnoreCase("f4") || status.equalsIgnoreCase("f5") || status.equalsIgnoreCase("f6") || status.equalsIgnoreCase("f7") || status.equalsIgnoreCase("f8") || status.equalsIgnoreCase("f9") || status.equalsIgnoreCase("fa") || status.equalsIgnoreCase("fb") || status.equalsIgnoreCase("fc") || status.equalsIgnoreCase("fd") || status.equalsIgnoreCase("fe")) {
                                // A held-back status is not passed to the diagnosis; it only shows
                                // a cancelable loading dialog that stays until the next packet
                                // arrives.
                                LoadingDialog.showLoadingCancelable(SyteVexManager.this.diagnoseActivity, true);
                                z = true;
                            } else {
                                z = false;
                            }
                        }
                        if (!z) {
                            Logger2.debug("SyteVex", b0_2.builderOf("发送给诊断软件的数据：").append(DeviceUtils.bytesToHex(bArr)).toString());
                            DiagnoseActivity diagnoseActivity3 = SyteVexManager.this.diagnoseActivity;
                            // The packet goes to the diagnosis service as message 30, under the
                            // bundle key "cmd", with replies sent to the activity's messenger.
                            Message cmdMessage = Message.obtain(null, 30);
                            cmdMessage.replyTo = diagnoseActivity3.messenger;
                            Bundle cmdBundle = new Bundle();
                            cmdBundle.putByteArray("cmd", bArr);
                            cmdMessage.setData(cmdBundle);
                            diagnoseActivity3.sendServiceMessage(cmdMessage);
                            // Each forwarded packet is followed by this fixed "93" command with
                            // seven bytes to the diagnosis.
                            SyteVexManager.this.diagnoseActivity.sendCommand("93", new byte[]{-1, -1, -1, -1, -1, -1, -2});
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                // start the read thread or hand it the command to repeat
                case 1:
                    // The full framed packet the sender just exchanged, not the stripped data.
                    byte[] bArr2 = (byte[]) message.obj;
                    ReadThread current = readThread;
                    if (current == null) {
                        // The first frame starts a reader on the current device with this frame.
                        readThread = new ReadThread(handler, device, bArr2);
                        readThread.start();
                    } else {
                        // A running reader gets the newer frame to repeat instead of a second
                        // thread being started.
                        current.pendingCommand = bArr2;
                    }
                    return;
                case 2:
                    ReadThread thread = readThread;
                    if (thread != null) {
                        // Points a running reader at whatever socket is current now, so a replaced
                        // device is picked up without restarting the thread.
                        thread.clientSocket = device;
                    }
                    DiagnoseActivity diagnoseActivity4 = SyteVexManager.this.diagnoseActivity;
                    if (diagnoseActivity4 != null) {
                        LoadingDialog.dismissCurrent(diagnoseActivity4);
                    }
                    return;
                case 10:
                    ToastUtils.show(context, (String) message.obj);
                    return;
                case 11:
                    // Reruns the whole check with the stored activity and type.
                    Activity activity = SyteVexManager.this.activity;
                    if (activity != null) {
                        startTpmsCheck(activity, tpmsType);
                    }
                    // Today's date is stored only after startTpmsCheck has compared against the
                    // old one, so the next online check waits another 15 days from today.
                    String format2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    PreferenceHelper e = PreferenceHelper.getInstance(context);

                    e.putString("tpms_check_time", format2);
                    return;
                case 12:
                    Activity activity2 = SyteVexManager.this.activity;
                    if (activity2 != null) {
                        // The true flag makes "later" in this dialog still open the diagnosis
                        // through message 13.
                        showUpdateDialog(activity2, R.string.tpms_update_tips, true);
                        return;
                    }
                    return;
                // open the TPMS gun diagnosis
                case 13:
                    // Bluetooth is forced on only for the three special device kinds, when
                    // AppCleaner reports a connection, or when GDApplication.padv is set.
                    if (AppUtils.isSpecialDeviceA(context)) {
                        z = true;
                    } else if (AppUtils.isSpecialDeviceB(context)) {
                        z = true;
                    } else if (AppUtils.isSpecialDeviceC(context)) {
                        z = true;
                    } else if (AppCleaner.getInstance().connected) {
                        z = true;
                    } else {
                        z = GDApplication.padv;
                    }
                    if (z) {
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
                            // When the adapter had to be enabled, this message returns without
                            // opening the diagnosis.
                            defaultAdapter.enable();
                            return;
                        }
                    }

                    // Needs both the activity from startTpmsCheck and a carIcon found there; if
                    // either is missing the message ends silently.
                    if (SyteVexManager.this.activity != null && carIcon != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("versionlist", carIcon.versionList);
                        bundle2.putString("carname", carIcon.localizeName());
                        bundle2.putString("carname_zh", carIcon.getZhShowName(context));

                        bundle2.putString("softpackageid", carIcon.softPackageId);
                        bundle2.putString("areaId", carIcon.areaId);
                        DiagnoseController instance = DiagnoseController.getInstance();
                        Activity fromActivity = SyteVexManager.this.activity;
                        Logger2.debug("SyteVex", i0_2.builderOf("进入诊断模块:", "SYTEVEX_DIAG", " 当前的诊断模块:").append(instance.diagnoseType).append(" currentFragment:").append(instance.currentFragmentName).toString());
                        // Idle with another type: the controller is reset and a fresh session
                        // starts with the soft info bundle on the TPMS page (DiagnoseTPMSActivity:
                        // its versions and the gun, whose confirm starts the diagnosis). Idle with
                        // SYTEVEX_DIAG already set, or diagnosing SYTEVEX_DIAG: the diagnosis
                        // activity is reopened without the bundle.
                        // Diagnosing another type: an exit confirmation is shown instead.
                        if (!MainActivity.diagnosing && !instance.isDiagnosing()) {
                            if (!instance.isDiagType("SYTEVEX_DIAG")) {
                                // The previous report, study flag and fragment name are cleared
                                // before the type is switched, so the new TPMS session does not
                                // inherit them.
                                instance.diagReport = null;
                                DiagnoseConstants.isStudyDiag = false;
                                instance.currentFragmentName = null;
                                instance.diagnoseType = "SYTEVEX_DIAG";
                                AppUtils.startActivityWithIntent(fromActivity, DiagnoseTPMSActivity.class, new Intent().putExtras(bundle2));
                                // The activity that opened the TPMS page is kept on the controller
                                // after the page starts.
                                instance.lastActivity = fromActivity;
                                return;
                            }
                        } else {
                            Logger2.debug("SyteVex", "正在诊断中...");
                            if (!instance.isDiagType("SYTEVEX_DIAG")) {
                                instance.showExitConfirm(fromActivity);
                                return;
                            }
                        }
                        AppUtils.startActivity(fromActivity, DiagnoseActivity.class, (Intent) null);
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Ends in exactly one of message 12 (newer version on the server) or message 13 (open the
     * diagnosis); any failure or missing data falls back to 13.
     */
    public final void checkUpdate(Activity activity) {
        String stringValue = PreferenceHelper.getInstance(context).getStringValue("serialNo");
        // Without network, login or a stored serial number, there is nothing to compare, so the
        // diagnosis opens directly.
        if (!NetworkUtils.isNetworkConnected(context) || !LoginHelper.isLoggedIn(activity) || StringUtils.isEmpty(stringValue)) {
            handler.sendEmptyMessage(13);
            return;
        }
        FirmwareDownloader downloader = new FirmwareDownloader(activity, new FragmentListener() {
            @Override
            public final void onError(int errorCode, String errorMsg) {
                handler.sendEmptyMessage(13);
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onResult(Object result) {
                // A null result means no server data; the diagnosis opens without an update offer.
                if (result == null) {
                    handler.sendEmptyMessage(13);
                    return;
                }
                if (result instanceof LatestDiagSoftsResponse) {

                    List<SoftInfo> x431PadSoftList = ((LatestDiagSoftsResponse) result).getX431PadSoftList();
                    if (x431PadSoftList != null && x431PadSoftList.size() > 0) {
                        for (SoftInfo softDetailInfo : x431PadSoftList) {
                            // Only the entry whose id equals softPackageId is compared; entries
                            // for other packages are skipped.
                            if (softDetailInfo.getSoftPackageID().equals(softPackageId)) {
                                softDetailInfo.setType(3);
                                String packageId = softDetailInfo.getSoftPackageID();
                                String lanId = softDetailInfo.getLanId();
                                Logger2.info("SyteVex", q0_2.concat("getDiagSoftVersion enter,softId=", packageId, ",lanId=", lanId));
                                String serialNo = PreferenceHelper.getInstance(context).getStringValue("serialNo");
                                String language = LocaleUtils.toLanguage(lanId);
                                DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
                                // The installed version is looked up by serial, package and the
                                // language mapped from lanId, and retried with the fallback
                                // language when the first lookup is empty.
                                String version = dbHelper.findInstalledVersion(serialNo, packageId, language);
                                if (TextUtils.isEmpty(version)) {
                                    version = dbHelper.findInstalledVersion(serialNo, packageId, LocaleUtils.toFallbackLanguage(lanId));
                                }
                                // "V00.00" is treated like no version, so any server version
                                // counts as newer.
                                if (!TextUtils.isEmpty(version) && version.compareToIgnoreCase("V00.00") == 0) {
                                    version = "";
                                }
                                softDetailInfo.setMaxOldVersion(version);
                                // For example, server "V1.10" against installed "V1.02" shows the
                                // update dialog; an equal version keeps scanning and ends in
                                // message 13.
                                if (StringUtils.isNewerVersion(softDetailInfo.getVersionNo(), version)) {
                                    handler.sendEmptyMessage(12);
                                    return;
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(13);
            }
        });
        downloader.start();
        // Network is checked again here; the loading dialog and the background load through
        // FlowLabelItem run only while it is connected, and the result goes to AppLogger on the
        // main thread.
        if (NetworkUtils.isNetworkConnected(activity)) {
            LoadingDialog.showLoading(activity);
            FlowLabelItem loader = new FlowLabelItem(downloader);
            io.reactivex.Observable.fromCallable(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AppLogger(downloader));
        }
    }

    /**
     * Blocks the calling thread until an answer matching the sent packet arrives or 5 seconds pass
     * since the write. On return the socket's command holds the matching answer, or is empty after
     * a timeout or an exception. Something outside this method must clear the wait flag for an
     * answer to be seen.
     */
    public static void sendAndWait(byte[] bArr, ClientSocket clientSocket) {
        try {
            clientSocket.setCommand_wait(true);
            // Clears any old answer before writing, so a stale reply can't be taken for this one.
            clientSocket.setCommand("", true);
            clientSocket.getOutputStream().write(bArr);
            // Taken once: waiting through replies to other commands does not restart the 5-second
            // limit.
            long time = new Date().getTime();
            while (true) {
                if (clientSocket.getCommand_wait()) {
                    if (new Date().getTime() - time <= 5000) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        continue;
                    }
                    // no answer within 5 seconds
                    clientSocket.setCommand_wait(false);
                    clientSocket.setCommand("", true);
                    return;
                }
                String command = clientSocket.getCommand();
                if (!TextUtils.isEmpty(command)) {
                    // An answer counts as the reply when its decoded byte 6 equals byte 6 of the
                    // sent packet; a decoded answer shorter than seven bytes throws and lands in
                    // the catch below.
                    if (bArr[6] == DeviceUtils.hexToBytes(command)[6]) {
                        return;
                    }
                }
                // answer to another command, keep waiting
                clientSocket.setCommand_wait(true);
                clientSocket.setCommand("", true);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            // Any failure leaves the socket not waiting and with an empty command, the same state
            // as a timeout.
            clientSocket.setCommand_wait(false);
            clientSocket.setCommand("", true);
        }
    }

    /**
     * Returns the status string of the first response byte when the exchange's visiting flag is
     * true, else "". An empty string matches neither "00" nor "ff", so the soft and diag senders
     * treat it as failure, while sendBellowsCommand goes on to check the response header.
     */
    public static String parseResultCode(SyteVexManager manager, DependencyGraph triggerData) {
        byte[] result = (byte[]) triggerData.order;
        return ((Boolean) triggerData.visiting).booleanValue() ? DeviceUtils.statusFromByte(result[0]) : "";
    }

    /**
     * Opens the Bluetooth gun screen in diagnosis mode, passing the diagnosis library path and
     * language from DiagnoseConstants.
     */
    public static void startSytevexActivity(SyteVexManager manager, Context conetxt) {
        Intent intent = new Intent();
        intent.putExtra("isDiagModel", true);
        intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        intent.putExtra("isSytevexConnect", true);
        intent.setClass(conetxt, BluetoothSytevexActivity.class);
        conetxt.startActivity(intent);
    }

    /**
     * Must run before messages 11, 12 and 13, because it sets activity, tpmsType, softPackageId
     * and carIcon for them. It ends in the download dialog, in checkUpdate, or in message 13; a
     * date that fails to parse ends it with no message.
     */
    public final void startTpmsCheck(Activity activity, int type) {
        this.activity = activity;
        tpmsType = type;
        // The controller's hdMode follows the same type, so the diagnosis side knows which package
        // is active.
        DiagnoseController.getInstance().hdMode = type;
        if (type == 1) {
            softPackageId = "TPMS_HD_DAYUN";
        } else {
            softPackageId = "TPMS";
        }
        String stringValue = PreferenceHelper.getInstance(context).getStringValue("carSerialNo", "");
        PreferenceHelper.getInstance(context).putBoolean("is_select_heavyduty_area", false);
        // The car serial number becomes the "serialNo" that checkUpdate, the update dialog and the
        // version lookup read.
        PreferenceHelper.getInstance(context).putString("serialNo", stringValue);
        String str = softPackageId;
        String carPath = AppUtils.getCarPath(activity);
        StringBuilder builder = new StringBuilder().append(PathUtils.getDirPath(activity, carPath));
        String separator = File.separator;
        StringBuilder dirBuilder = builder.append(separator);
        ReentrantLock lock = DatabaseHelper.lock;
        // The package counts as present when it is downloaded under the car path in the RESET
        // folder named after the package id.
        if (AppUtils.isSoftDownloaded(activity, carPath, str, PathJoiner.join(dirBuilder, "RESET", separator, str), false)) {
            carIcon = DatabaseHelper.getInstance(context).findCarIcon(stringValue, softPackageId);
            try {
                String stringValue2 = PreferenceHelper.getInstance(context).getStringValue("tpms_check_time", "");
                // Both dates are written and parsed as yyyy-MM-dd, so they parse to midnight and
                // their difference is whole days.
                DateFormat d2 = new SimpleDateFormat("yyyy-MM-dd");
                String format = d2.format(new Date(System.currentTimeMillis()));
                Date parse = d2.parse(format);
                if (TextUtils.isEmpty(stringValue2)) {
                    // On the first run the check date is today, so no server check happens until
                    // 15 days later.
                    PreferenceHelper.getInstance(context).putString("tpms_check_time", format);
                    stringValue2 = format;
                }
                Date parse2 = d2.parse(stringValue2);
                // online check at most every 15 days, then retried once a day
                if (Math.abs(parse.getTime() - parse2.getTime()) >= 1296000000L) {
                    String stringValue3 = PreferenceHelper.getInstance(context).getStringValue("tpms_check_one_day", "");
                    if (TextUtils.isEmpty(stringValue3)) {
                        checkUpdate(activity);
                        PreferenceHelper.getInstance(context).putString("tpms_check_one_day", format);
                        return;
                    } else if (Math.abs(parse.getTime() - d2.parse(stringValue3).getTime()) >= 86400000L) {
                        checkUpdate(activity);
                        PreferenceHelper.getInstance(context).putString("tpms_check_one_day", format);
                        return;
                    } else {
                        handler.sendEmptyMessage(13);
                    }
                } else {
                    handler.sendEmptyMessage(13);
                }
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        } else {
            // The false flag makes "later" do nothing, since there is no package to open.
            showUpdateDialog(activity, R.string.vinscan_download_tip, false);
        }
    }

    /**
     * Shows an update prompt whose text is filled in with the diagnosis path of softPackageId.
     * "Now" starts the download, and "later" sends message 13 only when enterAfter is true.
     */
    public final void showUpdateDialog(final Activity activity, int messageId, final boolean enterAfter) {
        BaseDialog dialog2 = new MessageDialog(activity) {

            @Override
            public final void onFirstClick(View view) {
                super.onFirstClick(view);
                final SyteVexManager manager = SyteVexManager.this;
                final Context context = activity;
                String stringValue = PreferenceHelper.getInstance(manager.context).getStringValue("serialNo");
                // Each failed precondition ends the click with a toast at most: no network gives a
                // toast, and a failed login or missing serial gives nothing here.
                if (!NetworkUtils.isNetworkConnected(manager.context)) {
                    Toast.makeText(manager.context, R.string.abnormal_neterror, 0).show();
                } else if (LoginHelper.requireLogin(context, 1) && !StringUtils.isEmpty(stringValue)) {
                    final FirmwareDownloader downloader = new FirmwareDownloader(context, new NoOpFragmentListener());
                    SyteVexDownloadListener downloadListener = new SyteVexDownloadListener(manager);
                    // The package id is read at click time, so it follows any startTpmsCheck that
                    // ran after the dialog was built.
                    String str = manager.softPackageId;
                    downloader.start();
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, context.getString(R.string.common_network_unavailable));
                    } else if (!StringUtils.isEmpty(downloader.serial)) {
                        LoadingDialog.showLoading(context);
                        BottomButtonPageBean loader = new BottomButtonPageBean(downloader);
                        io.reactivex.Observable.fromCallable(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AddToTableListener(downloader, str, downloadListener));
                    } else if (GDApplication.adasTpmsHideLaunch) {
                        ToastUtils.show(context, context.getString(R.string.sytevex_serial_notexit_no_launch));
                    } else {
                        ToastUtils.show(context, context.getString(R.string.sytevex_serial_notexit));
                    }
                }
            }

            @Override
            public final void onSecondClick(View view) {
                super.onSecondClick(view);
                if (enterAfter) {
                    SyteVexManager.this.handler.sendEmptyMessage(13);
                }
            }
        };
        dialog2.setTitle(R.string.remind_update_title);
        // The message resource is formatted with the package's diagnosis path as its argument.
        dialog2.setMessage(activity.getString(messageId, DatabaseHelper.getInstance(activity).getDiagPath(activity, softPackageId)));
        dialog2.setSecondButton(R.string.remind_update_button_later, true, null);
        dialog2.setFirstButton(R.string.remind_update_button_now, true, null);
        dialog2.applyButtonTheme(2);
        dialog2.show();
    }

    /**
     * Sends one soft command frame with the tag "2701612d" on an io thread. A result status of
     * "00" within two attempts hands the frame to the reader through message 1; otherwise the
     * command is dropped silently.
     */
    public final void sendSoftCommand(final ClientSocket clientSocket, final String str) {
        if (clientSocket == null) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                synchronized (SessionState.class) {
                // SessionState fields are static and shared by all three senders, so each sender
                // holds the class lock while it builds and exchanges its frame.
                SessionState.getInstance();
                String random;
                // a new random token, never the one of the previous frame
                do {
                    random = DeviceUtils.randomToken();
                } while (random.equalsIgnoreCase(SessionState.lastRandom));
                SessionState.lastRandom = random;
                SessionState.tag = "2701612d";
                SessionState.payload = str;
                // The hash is built from token, tag and payload, and is stored in SessionState
                // during the same call; the frame is then built from hash, token, tag and payload.
                SessionState.frame = DeviceUtils.buildFrame("F0",
                        SessionState.hash = f0_2.appendAndHexByteCount(new StringBuilder().append(SessionState.lastRandom).append(SessionState.tag), SessionState.payload),
                        SessionState.lastRandom, SessionState.tag, SessionState.payload);
                // The bytes sent are the "55aaF0F8" header, hash, token, tag and payload, with the
                // frame appended; an empty result stops before anything is written.
                byte[] appendAndEncodeBytes = g0_2.appendAndHexToBytes(b0_2.builderOf("55aaF0F8").append(SessionState.hash).append(SessionState.lastRandom)
                        .append(SessionState.tag).append(SessionState.payload), SessionState.frame);
                if (appendAndEncodeBytes.length <= 0) {
                    return;
                }
                // Two attempts; each may wait up to 5 seconds in sendAndWait, so a silent gun
                // blocks the io thread for about 10 seconds.
                for (int i = 0; i < 2; i++) {
                    sendAndWait(appendAndEncodeBytes, clientSocket);
                    String command = clientSocket.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        DependencyGraph a = AppSettings.getInstance().exchange(appendAndEncodeBytes, DeviceUtils.hexToBytes(command));
                        if (parseResultCode(SyteVexManager.this, a).equalsIgnoreCase("00")) {
                            SyteVexManager.this.handler.obtainMessage(1, appendAndEncodeBytes).sendToTarget();
                            // The consumed answer is cleared so a later sendAndWait does not see
                            // it.
                            clientSocket.setCommand("", true);
                            return;
                        }
                    }
                }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Sends a gun command from the diagnosis with the tag "2701612c". A reply with the 0x61 0x2c
     * header is forwarded as data (message 0) and its frame is handed to the reader (message 1),
     * but only when the page id in byte 1 is not 0 or 4.
     */
    public final void sendBellowsCommand(final ClientSocket clientSocket, String hexCommand, DiagnoseActivity diagnoseActivity) {
        // Stored before any check, so message 0 reaches the activity that made this latest call
        // even if nothing is sent.
        this.diagnoseActivity = diagnoseActivity;
        if (clientSocket != null && hexCommand != null) {
            final byte[] bArr = DeviceUtils.hexToBytes(hexCommand);

            Logger2.debug("SyteVex", b0_2.builderOf("当前界面ID：").append(bArr[1]).toString());
            // Page ids 0 and 4 stop the reader first, so it doesn't keep repeating a frame while
            // that page is shown.
            if (bArr[1] == 0 || bArr[1] == 4) {
                stopReceiveThread();
            }
            StringBuilder sb = new StringBuilder();
            // The checksum of the hex command goes in front of it, and the result is the payload
            // of the frame.
            sb.append(DeviceUtils.checksum(hexCommand));
            sb.append(hexCommand);
            final String sb2 = sb.toString();
            Logger2.debug("SyteVex", d0_2.concat("发送给胎压枪完整数据：", sb2));
            io.reactivex.ObservableOnSubscribe<String> source = new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                    synchronized (SessionState.class) {
                    SessionState.getInstance();
                    String random;
                    // a new random token, never the one of the previous frame
                    do {
                        random = DeviceUtils.randomToken();
                    } while (random.equalsIgnoreCase(SessionState.lastRandom));
                    SessionState.lastRandom = random;
                    SessionState.tag = "2701612c";
                    SessionState.payload = sb2;
                    SessionState.frame = DeviceUtils.buildFrame("F0",
                            SessionState.hash = f0_2.appendAndHexByteCount(new StringBuilder().append(SessionState.lastRandom).append(SessionState.tag), SessionState.payload),
                            SessionState.lastRandom, SessionState.tag, SessionState.payload);
                    byte[] appendAndEncodeBytes = g0_2.appendAndHexToBytes(b0_2.builderOf("55aaF0F8").append(SessionState.hash).append(SessionState.lastRandom)
                            .append(SessionState.tag).append(SessionState.payload), SessionState.frame);
                    if (appendAndEncodeBytes.length <= 0) {
                        return;
                    }
                    Logger2.debug("SyteVex", "诊断里面发送胎压枪指令，设置状态为false");
                    // The socket's command status stays false during the exchange; failure paths
                    // and pages 0 and 4 set it back to true, and the forwarding path returns
                    // without changing it.
                    clientSocket.setCommandStatus(false);
                    int i = 0;
                    while (i < 2) {
                        sendAndWait(appendAndEncodeBytes, clientSocket);
                        String command = clientSocket.getCommand();
                        if (!TextUtils.isEmpty(command)) {
                            DependencyGraph a = AppSettings.getInstance().exchange(appendAndEncodeBytes, DeviceUtils.hexToBytes(command));
                            // Only "ff" is taken as a failed attempt; "00", "" and any other
                            // status go on to the header check.
                            if (!parseResultCode(SyteVexManager.this, a).equalsIgnoreCase("ff")) {
                                byte[] response = (byte[]) a.order;
                                Logger2.debug("SyteVex", b0_2.builderOf("2701612c接收数据：").append(DeviceUtils.bytesToHex(response)).toString());
                                // For example, a response of 61 2c 01 02 03 yields the data 01 02
                                // 03; a response of only 61 2c is too short and counts as a failed
                                // attempt.
                                if (response != null && response.length > 2 && response[0] == 97 && response[1] == 44) {
                                    // strip the 0x61 0x2c header
                                    byte[] data = new byte[response.length - 2];
                                    int i1 = 0;
                                    for (int i2 = 2; i2 < response.length; i2++) {
                                        data[i1] = response[i2];
                                        i1++;
                                    }
                                    if (bArr[1] != 0 && bArr[1] != 4) {
                                        // Data goes to the handler first and the frame second, so
                                        // the diagnosis gets the answer before the reader starts
                                        // repeating this frame.
                                        handler.obtainMessage(0, data).sendToTarget();
                                        clientSocket.setCommand("", true);
                                        handler.obtainMessage(1, appendAndEncodeBytes).sendToTarget();
                                    } else {
                                        Logger2.debug("SyteVex", "非胎压界面重置指令发送状态，不发送");
                                        clientSocket.setCommandStatus(true);
                                    }
                                    return;
                                }
                                // other answer: count the attempt and send again
                                i++;
                                continue;
                            }
                        }
                        // A missing answer or an "ff" status also uses up one of the two attempts.
                        i++;
                    }
                    Logger2.debug("SyteVex", "设置指令发送重置状态");
                    clientSocket.setCommandStatus(true);
                    }
                }
            };
            io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * Same exchange as sendSoftCommand but with the tag "2701612b" and a payload of str followed
     * by str2.
     */
    public final void sendDiagCommand(final ClientSocket clientSocket, final String str, final String str2) {
        if (clientSocket == null) {
            return;
        }
        io.reactivex.ObservableOnSubscribe<String> source = new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                synchronized (SessionState.class) {
                SessionState.getInstance();
                String random;
                // a new random token, never the one of the previous frame
                do {
                    random = DeviceUtils.randomToken();
                } while (random.equalsIgnoreCase(SessionState.lastRandom));
                SessionState.lastRandom = random;
                SessionState.tag = "2701612b";
                // The two parts are joined without a separator, so the split between them is not
                // kept in the frame.
                SessionState.payload = d0_2.concat(str, str2);
                SessionState.frame = DeviceUtils.buildFrame("F0",
                        SessionState.hash = f0_2.appendAndHexByteCount(new StringBuilder().append(SessionState.lastRandom).append(SessionState.tag), SessionState.payload),
                        SessionState.lastRandom, SessionState.tag, SessionState.payload);
                byte[] appendAndEncodeBytes = g0_2.appendAndHexToBytes(b0_2.builderOf("55aaF0F8").append(SessionState.hash).append(SessionState.lastRandom)
                        .append(SessionState.tag).append(SessionState.payload), SessionState.frame);
                if (appendAndEncodeBytes.length <= 0) {
                    return;
                }
                for (int i = 0; i < 2; i++) {
                    sendAndWait(appendAndEncodeBytes, clientSocket);
                    String command = clientSocket.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        DependencyGraph a = AppSettings.getInstance().exchange(appendAndEncodeBytes, DeviceUtils.hexToBytes(command));
                        // Only "00" counts as success; after two failed attempts nothing is posted
                        // and the frame is dropped.
                        if (parseResultCode(SyteVexManager.this, a).equalsIgnoreCase("00")) {
                            SyteVexManager.this.handler.obtainMessage(1, appendAndEncodeBytes).sendToTarget();
                            clientSocket.setCommand("", true);
                            return;
                        }
                    }
                }
                }
            }
        };
        io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * The reader is asked to stop through its flag and is forgotten at once, so the next message 1
     * creates a new thread while the old one winds down.
     */
    public final void stopReceiveThread() {
        Logger2.debug("SyteVex", "关闭接收胎压枪指令数据线程");
        ReadThread thread = readThread;
        if (thread != null) {
            thread.stopped = true;
            readThread = null;
        }
    }

    /**
     * Builds the path of DOWNLOAD.ini under the DOWNLOADTPMSGUN diagnosis folder of the given
     * serial number.
     */
    public final String getDownloadBinPath(String serialNo) {
        String format = d0_2.concat(PathUtils.getDiagPath(PathUtils.getRootPath(), serialNo, "DOWNLOADTPMSGUN"), "Diagnostic/Configure/Download/DOWNLOAD.ini");
        Logger2.info("SyteVex", q0_2.concat("getDownloadBinPath  currentSerialNo =", serialNo, " DownloadBinPath= ", format));
        return format;
    }

    public SyteVexManager(Context context) {
        // The application context is kept, so the singleton outlives any activity that created it.
        this.context = context.getApplicationContext();
        this.device = null;
        this.deviceReady = false;
    }

    public static SyteVexManager getInstance(Context context) {
        // Double-checked creation: only the first caller's context is used, and later contexts are
        // ignored.
        if (instance == null) {
            synchronized (SyteVexManager.class) {
                if (instance == null) {
                    instance = new SyteVexManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the TPMS gun diagnosis of the given type (1 heavy duty): connects the gun in the
     * background unless it is connected or connecting (SyteVexInitThread opens the Bluetooth list
     * when no gun is saved), then checks the package and opens the diagnosis (startTpmsCheck).
     */
    public final void start(Activity activity, int type) {
        // A connect thread starts only when there is no socket or its state is not 3, and no
        // connect is already under way; the package check below runs in every case.
        if ((device == null || device.getState() != 3) && !connecting) {
            connecting = true;
            new SyteVexInitThread(this, activity).start();
        }
        startTpmsCheck(activity, type);
    }

    public static boolean isSytevexDiagRunning() {
        // Looks only at the controller's current type, not at whether a session is active.
        return DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG");
    }

    public final void dismissDialog() {
        // Copied to a local before the check, so a dialog that is missing or already closed is
        // left alone.
        SytevexReconnectDialog sytevexReconnectDialog = reconnectDialog;
        if (sytevexReconnectDialog != null && sytevexReconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }
    }

    public final void closeDevice() {
        ClientSocket socket = device;
        if (socket != null) {
            // The socket is closed and then dropped, so start sees no device and connects again.
            socket.physicalCloseDevice();
            device = null;
        }
    }
}
