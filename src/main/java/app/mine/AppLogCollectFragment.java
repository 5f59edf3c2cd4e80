/*
 * A settings screen that turns app log collection on and off and uploads the collected logs. The
 * view creation step wires up the upload button and the collect switch, and restores the switch
 * from LogManager.switchOn. An upload click checks the network, login and a stored serial number,
 * then shows a loading dialog, deletes the old info file and the zip files in the log directory,
 * and starts a LogUploadThread. That thread is given uploadHandler, which turns result codes into
 * toasts and closes the dialog. AppLogInfo writes a device and app summary text file into the same
 * log directory.
 */
package app.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.settings.AboutFragment;
import app.util3.AppUtil;
import device.LogManager;
import device.SocketLog;
import logging.Logger2;
import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * APP日志收集管理模块
 */
public class AppLogCollectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Success code for the handler; the failure codes are the negative values -1 to -5 handled
     * below.
     */
    public static final int DEFAULT_CODE = 0x0000;
    public CheckBox logCollectSwitch;
    /**
     * The Handler is built with no Looper argument, so it binds to the thread that creates the
     * fragment. Messages sent from the upload thread are therefore handled on that thread. Each
     * listed case closes the loading dialog before showing its toast. Any other what value matches
     * no case and does nothing.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DEFAULT_CODE:// 上传成功
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(mContext,
                            getString(R.string.text_upload_app_log_success));
                    break;

                // Codes -1 and -3 show the same text: the generic failure message plus the
                // network-unavailable message.
                case -1:// 上传失败
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(
                            mContext,
                            getString(R.string.text_upload_app_log_fail)
                                    + ":"
                                    + getString(R.string.common_network_unavailable));
                    break;

                case -2:// App Log 文件不存在
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(
                            mContext,
                            getString(R.string.text_upload_app_log_fail)
                                    + ":"
                                    + getString(R.string.text_app_log_file_not_exist));

                    break;
                case -3:// 网络异常

                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(mContext,
                            getString(R.string.text_upload_app_log_fail)
                                    + ":"
                                    + getString(R.string.common_network_unavailable));
                    break;
                // Unlike the other failure codes, -4 adds no reason after the generic failure
                // text.
                case -4:// 上传失败

                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(mContext,
                            getString(R.string.text_upload_app_log_fail));
                    break;
                case -5:// ZIP文件过大
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(
                            mContext,
                            getString(R.string.text_upload_app_log_fail)
                                    + ":"
                                    + getString(R.string.log_file_too_large));
                    break;
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {

        // Only the upload button id is handled; any other view skips the switch and still reaches
        // the tracking call at the end.
        switch (v.getId()) {
            case R.id.btn_upload_app_log_collect:// 上传APP信息

                // The network is checked first, so with no connection there is no login prompt, no
                // file deletion and no thread, only a toast.
                if (NetworkUtils.isNetworkAvailable(mContext)) {

                    // When login is not satisfied the method returns early, so it calls the
                    // tracking helper here because the final call is skipped.
                    boolean isLogin = LoginHelper.requireLogin(mContext, 1);
                    if (!isLogin) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The serial comes from the preference key "serialNo". If it is null or empty
                    // the click does nothing: no dialog, no toast, no upload.
                    String serial = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    if (TextUtils.isEmpty(serial)) {
                        //未获取到设备序列号
                    } else {

                        // The dialog is shown before cleanup and before the thread starts. It
                        // stays up until the handler receives one of the codes it handles.
                        LoadingDialog.showLoadingDialog(
                                mContext,
                                getString(R.string.text_upload_app_log_waiting), false);

                        if (SocketLog.verboseEnabled)
                            SocketLog.logDebug("APPLogUploadManager", "  delete Invalid File before upload AppLog File");
                        // Cleanup failures are caught and printed, so the upload thread still
                        // starts even if the deletion throws.
                        try {
                            // 删除旧的APP Log信息文件
                            File f = new File(AppLogInfo.getLogFilePath());
                            if (f.isFile() && f.exists()) {
                                if (SocketLog.verboseEnabled)
                                    SocketLog.logDebug("APPLogUploadManager", "  delete Invalid File " + f.getAbsolutePath());
                                f.delete();
                            }

                            // Only plain files directly inside logDir whose names end in ".zip"
                            // are removed; subdirectories are not searched. listFiles returns null
                            // when logDir is missing or is not a directory, which is why the null
                            // check is needed.
                            f = new File(LogManager.getInstance().logDir);
                            File[] files = f.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (!file.isDirectory() && file.getName().endsWith(".zip")) {
                                        if (SocketLog.verboseEnabled)
                                            SocketLog.logDebug("APPLogUploadManager", "  delete Invalid File " + file.getAbsolutePath());
                                        file.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The thread gets the serial, the context and uploadHandler; that handler
                        // is its only route back to the UI shown here.
                        LogUploadThread thread = new LogUploadThread(serial, mContext, uploadHandler);
                        thread.start();
                    }
                } else {

                    ToastUtils.showToast(mContext,
                            getString(R.string.common_network_unavailable));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("AppLogCollectManagerFragment", " onCreateFragmentView ");

        View view = inflater.inflate(R.layout.layout_app_log_collect_manager_fragment, container, false);

        Button uploadAppLog = view.findViewById(R.id.btn_upload_app_log_collect);
        uploadAppLog.setOnClickListener(this);

        logCollectSwitch = view.findViewById(R.id.chk_app_log_collect_switch);

        // The listener is registered before the setChecked(true) call further down, so it also
        // fires for that programmatic change. The isPressed guard makes it ignore that case,
        // because the button is not being pressed.
        logCollectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // When enabling, the logging flags are set before recording starts. When
                        // disabling, they are cleared before recording stops.
                        new LogManager("").setEnabled(true);
                        LogManager.getInstance().setEnabled(true);
                        setMLogEnabled(true);
                        LogManager.getInstance().startRecording();
                    } else {
                        new LogManager("").setEnabled(false);
                        LogManager.getInstance().setEnabled(false);
                        setMLogEnabled(false);
                        LogManager.getInstance().stopRecording();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Each time the view is created with switchOn true, the box is checked and logging plus
        // recording are switched on again. When switchOn is false the box keeps its layout
        // default.
        if (LogManager.getInstance().switchOn) {
            logCollectSwitch.setChecked(true);

            LogManager.getInstance().setEnabled(true);
            setMLogEnabled(true);

            LogManager.getInstance().startRecording();
        }

        return view;
    }

    /**
     * Sets five static logging flags together. SocketLog.verboseEnabled also gates this class's
     * own debug calls, so turning logging off silences them too.
     */
    private void setMLogEnabled(boolean enabled) {
        SocketLog.logEnabled = enabled;
        SocketLog.verboseEnabled = enabled;
        Logger2.enabled = enabled;
        AppUtil.logEnabled = enabled;
        AppUtil.debugEnabled = enabled;
    }

    @Override
    public final String getFragmentTitle() {

        return getString(R.string.text_app_log_collect_manager);
    }

    @Override
    public final int getSelectItem() {

        // Returns 20 when a fragment tagged with AboutFragment's class name exists in the fragment
        // manager, and 49 otherwise.
        Fragment f = getFragmentManager().findFragmentByTag(AboutFragment.class.getName());
        if (f != null) {
            return 20;
        }

        return 49;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("AppLogCollectManagerFragment", " onActivityCreated ");


    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("AppLogCollectManagerFragment", " onCreate ");

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

    }


    @Override
    public final void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

        // The right-hand title menu is reset to a single home button on every resume.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        if (SocketLog.verboseEnabled)
            SocketLog.logDebug("AppLogCollectManagerFragment", " onResume ");
    }


    @Override
    public final void onStop() {
        super.onStop();

    }

    /**
     * 文件写入实体
     */
    public static final class AppLogInfo {

        /**
         * Builds newline-separated "key: value" lines: model, SDK level, version name and code, a
         * fixed software type, a time, the given serial and the auto-upload flag. Any exception,
         * including a failed package lookup, is caught and printed. In that case no file is
         * written and the caller is not told.
         */
        public static void writeAppLogInfo(Context mContext, boolean isAutoUpload, String pre1SerialNo) {
            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                StringBuilder sb = new StringBuilder();
                Date curDate = new Date(System.currentTimeMillis());
                // Uses the English locale so the pattern yyyy-MM-dd,HH-mm-ss gives ASCII digits
                // whatever the device language.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss", Locale.ENGLISH);

                sb.append(String.format("Devices Model: %s\n", Build.MODEL));
                sb.append(String.format("Devices SDK Version: %s\n", Build.VERSION.SDK_INT));
                // The version lines are skipped when packageInfo is null; the other lines are
                // written either way.
                if (packageInfo != null) {

                    sb.append(String.format("Software Version Name: %s\n", packageInfo.versionName));
                    sb.append(String.format("Software Version Code: %s\n", packageInfo.versionCode));
                }

                sb.append(String.format("Software Type: %s\n", "X431AIT"));
                sb.append(String.format("Crash Time: %s\n", formatter.format(curDate)));
                sb.append(String.format("Serial Number: %s\n", pre1SerialNo));

                if (isAutoUpload) {
                    sb.append(String.format("Auto Upload: true\n"));
                } else {
                    sb.append(String.format("Auto Upload: false\n"));
                }

                String fileName = getLogFilePath();

                SocketLog.logDebug("APPLogUploadManager", "App Log Info FileName=" + fileName);

                // FileOutputStream opened without append truncates any existing file, so each call
                // replaces the previous summary. The finally block closes the stream even if the
                // write fails. getBytes uses the platform default charset.
                FileOutputStream fos = new FileOutputStream(new File(fileName));
                try {
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                } finally {
                    fos.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Appends "app_log_info.txt" to LogManager's logDir. The upload click deletes this same
         * path before starting the thread, so an old summary is cleared first.
         */
        public static String getLogFilePath() {

            return LogManager.getInstance().logDir + File.separator + "app_log_info" + ".txt";
        }
    }
}
