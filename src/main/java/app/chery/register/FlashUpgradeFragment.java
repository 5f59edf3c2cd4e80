package app.chery.register;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.m0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.report2.CheryEcuListInfo;
import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.EcuFlashInfo;
import app.report2.EcuUpgradeItem;
import app.report2.FlashReport;
import app.report2.ModuleDetail;
import app.report2.PendingEcu;
import app.report2.ReportGenerator;
import app.report2.ReportUploader;
import app.report2.SecretKeyResponse;
import app.report2.SoftDownloadBean;
import app.report2.SoftDownloadResponse;
import app.report2.SoftwareHistory;
import app.report2.SoftwareVersionRecord;
import app.report2.SupportDetail;
import app.report2.AttachmentInfo;
import app.report2.AttachmentList;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.iwall.cybersdk.CyberSDK;
import com.iwall.cybersdk.alg.HashAlgorithm;
import com.iwall.cybersdk.alg.KeyAlgorithm;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;
import app.util5.PathUtils;

import app.net2.BaseEntity;
import app.model2.ServerConfig;
import app.diagnose.report.DiagnoseView;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;
import download.DownloadListener2;
import download.DownloadManager2;
import app.codeassist.AesFileCipher;
import app.diagnose4.DiagnoseController;
import prefs.PreferenceHelper;
import util.runtime.CarInfo;

public final class FlashUpgradeFragment
    extends BaseDialog
    implements UpgradeCallback, UpgradeListAdapter.UpgradeItemListener {
    public static final String LOG_TAG = b0_2.builderOf("HZS_").append(FlashUpgradeFragment.class.getSimpleName()).toString();

    public final Context dialogContext;
    public final DiagnoseView commChannel;
    public final FlashRequestTask reportHelper;

    public final ArrayList ecuFlashItems;
    public final ArrayList otherItems;
    public final HashMap taskCodeMap;
    public final HashMap fileInfoMap;
    public final HashMap ecuItemMap;
    public final String vin;

    public Button skipButton;
    public TextView titleView;
    public View historyTitleView;
    public Button actionButton;
    public CheckBox selectAllBox;
    public ListView ecuListView;

    public UpgradeListAdapter adapter;
    public SpinnerPopup flashTask;
    public View contentView;

    public String reportInfo;
    public String reportExtra;
    public String reportPath;

    public boolean retryDownload;
    public boolean finalReportMode;

    public HashMap ecuFileNames;
    public int selectedIndex = -1;
    public int taskCount;
    public int queueDone;
    public boolean canRebrush;
    public int retryCount;

    public EcuUpgradeItem ecuItem;

    public ThreadPoolExecutor workerPool;

    public final Handler updateHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    EcuUpgradeItem item = (EcuUpgradeItem) msg.obj;
                    if (item.getState() == 5) {
                        adapter.notifyDataSetChanged();
                        if (taskCount > 0) {
                            taskCount--;
                        }
                        if (taskCount == 0) {
                            sendFlashPackages();
                        }
                    } else {
                        item.setState(7);
                        item.setUpdatePercent(0);
                        adapter.notifyDataSetChanged();
                        if (workerPool.isShutdown()) {
                            workerPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
                        }
                        item.getFlashFileZipName();
                        workerPool.submit(new ZipExtractTask(item.getFlashFileZipPath(), item));
                    }
                    break;
                case 7:
                    adapter.notifyDataSetChanged();
                    if (msg.arg1 == 1) {
                        if (taskCount > 0) {
                            taskCount--;
                        }
                        if (taskCount == 0) {
                            sendFlashPackages();
                        }
                        break;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public final BroadcastReceiver reportReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, ctx, intent);
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String type = intent.getStringExtra("reprot_type");
                if ("chery_flash_pdf".equals(type)) {
                    if (!TextUtils.isEmpty(reportInfo)) {
                        FlashRequestTask request = new FlashRequestTask(dialogContext);
                        int regionType = ServerConfig.regionType;
                        boolean state;
                        if (regionType != 1 && regionType != 3) {
                            request.reportFileName = EcuFileUtils.mergeJsonArrays(reportInfo, reportExtra);
                            request.extraFileName = "";
                            state = EcuFileUtils.isStateReady();
                        } else {
                            request.reportFileName = EcuFileUtils.mergeJsonArrays(reportInfo, reportExtra);
                            request.extraFileName = reportPath;
                            state = EcuFileUtils.isStateReady();
                        }
                        request.flag = state;
                        request.sendRequestWithFlag(7, false);
                    }
                    if (!finalReportMode) {
                        LoadingDialog.dismissCurrent(dialogContext);
                        if (intent.getBooleanExtra("save_result", false)) {
                            NToast.shortToast(dialogContext, R.string.diagnose_report_saved_success);
                        } else {
                            NToast.shortToast(dialogContext, R.string.diagnose_report_create_pdf_file_err);
                        }
                        FlashUpgradeFragment.this.dismiss();
                        commChannel.sendBytes("82", new byte[]{0, 0, 1, 0});
                    }
                } else if ("chery_flash_pdf_final".equals(type) && finalReportMode) {
                    LoadingDialog.dismissCurrent(dialogContext);
                    if (intent.getBooleanExtra("save_result", false)) {
                        NToast.shortToast(dialogContext, R.string.diagnose_report_saved_success);
                    } else {
                        NToast.shortToast(dialogContext, R.string.diagnose_report_create_pdf_file_err);
                    }
                    finalReportMode = false;
                    byte[] data = "FF".getBytes();
                    byte[] paddedData = new byte[data.length + 3];
                    paddedData[0] = 0;
                    paddedData[1] = (byte) ((data.length >> 8) & 0xff);
                    paddedData[2] = (byte) (data.length & 0xff);
                    System.arraycopy(data, 0, paddedData, 3, data.length);
                    commChannel.sendBytes("82", paddedData);
                }
            }
        }
    };

    public final class ZipExtractTask implements Runnable {
        public final String zipPath;
        public final EcuUpgradeItem item;

        public ZipExtractTask(String zipDirPath, EcuUpgradeItem ecuUpgradeItem) {
            this.zipPath = zipDirPath;
            this.item = ecuUpgradeItem;
        }

        @Override
        public final void run() {
            String extractZip = FileUtils.extractZip(m0_2.appendToString(new StringBuilder(), zipPath, "/decryptZip.zip"), m0_2.appendToString(new StringBuilder(), zipPath, "/"), false, new ZipProgressListener(item));
            DiagLogger.getInstance(dialogContext).writeLog("HZS", i0_2.builderOf("ZipThread message=", extractZip, ",ZipThread filePath=").append(zipPath).toString(), false);
            Message obtainMessage;
            if ("success".equalsIgnoreCase(extractZip)) {
                item.setUpdatePercent(100);
                item.setState(8);
                obtainMessage = updateHandler.obtainMessage(7, 1, 0);
            } else {
                item.setState(9);
                obtainMessage = updateHandler.obtainMessage(7, 1, 1);
            }
            updateHandler.sendMessage(obtainMessage);
        }
    }

    public final class ZipProgressListener implements TaskCallback {
        public EcuUpgradeItem item;

        @Override
        public final void onFinish() {
        }

        public ZipProgressListener(EcuUpgradeItem ecuUpgradeItem) {
            this.item = ecuUpgradeItem;
        }

        @Override
        public final void onError(int code, Throwable error) {
        }

        @Override
        public final void onProgress(int progress, int total) {
            EcuUpgradeItem ecuUpgradeItem = item;
            if (ecuUpgradeItem != null) {
                int percent = (int) (progress * 100L / total);
                if (percent % 3 == 0) {
                    ecuUpgradeItem.setUpdatePercent(percent);
                    updateHandler.sendMessage(updateHandler.obtainMessage(7, 0, 0));
                }
            }
        }

        @Override
        public final void start() {
            item.setUpdatePercent(0);
        }
    }

    public final class SignatureCheckTask implements Runnable {
        public final SoftDownloadBean downloadBean;
        public final EcuUpgradeItem item;

        public SignatureCheckTask(SoftDownloadBean softDownloadBean, EcuUpgradeItem ecuUpgradeItem) {
            this.downloadBean = softDownloadBean;
            this.item = ecuUpgradeItem;
        }

        @Override
        public final void run() {
            DiagLogger.getInstance(dialogContext).writeLog("HZS", b0_2.builderOf("CheckThread ecu=").append(item.getEcu()).toString(), false);
            List urlBeans = downloadBean.getUrlBeans();
            if (urlBeans != null && urlBeans.size() > 0) {
                String pubKey = "";
                String signInfo = pubKey;
                String zipPath = signInfo;
                String zipFilePath = zipPath;
                for (int i = 0; i < urlBeans.size(); i++) {
                    if (((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName().endsWith(".rsa") || ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName().endsWith(".RSA")) {
                        String rsaContent = FileUtils.readTextFile(((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFilePath() + "/" + ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName());
                        if (!TextUtils.isEmpty(rsaContent)) {
                            try {
                                JSONObject jSONObject = new JSONObject(rsaContent);
                                pubKey = jSONObject.getString("pubKey");
                                signInfo = jSONObject.getString("signature");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName().endsWith(".zip") || ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName().endsWith(".ZIP")) {
                        zipPath = ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFilePath();
                        zipFilePath = ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFilePath() + "/" + ((SoftDownloadBean.UrlBean) urlBeans.get(i)).getFileName();
                    }
                }
                boolean signVerified = false;
                Message obtainMessage;
                if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(pubKey) || TextUtils.isEmpty(signInfo)) {
                    item.setState(5);
                    obtainMessage = updateHandler.obtainMessage(4, item);
                } else {
                    String localPublicKey = PreferenceHelper.getInstance(dialogContext).getString("report_secret_public_key");
                    try {
                        if (TextUtils.isEmpty(localPublicKey)) {
                            localPublicKey = Base64.toBase64String(CyberSDK.getInstance().generateKeypair("reportUserId", "reportPin", KeyAlgorithm.SC_RSA_4096));
                            PreferenceHelper.getInstance(dialogContext).putString("report_secret_public_key", localPublicKey);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        DiagLogger.getInstance(dialogContext).writeLog(FlashUpgradeFragment.LOG_TAG, b0_2.builderOf("ZipThread 产生秘钥对异常=").append(e2.getMessage()).toString(), false);
                    }
                    if (TextUtils.isEmpty(localPublicKey)) {
                        DiagLogger.getInstance(dialogContext).writeLog(FlashUpgradeFragment.LOG_TAG, "ZipThread 产生秘钥对异常", false);
                    } else {
                        String buildJsonObject = EcuFileUtils.buildJsonObject("code", this.item.getTaskCode(), "pubKey", localPublicKey);
                        ReportUploader reportUuploader = new ReportUploader(dialogContext);
                        String keyUrl = ServerConfig.releaseMode ? ServerConfig.zipKeyPath : ServerConfig.getZipKeyBasePath;
                        SecretKeyResponse response = reportUuploader.postWithRetry(keyUrl, buildJsonObject, SecretKeyResponse.class, true, "", true);
                        if (!(response == null || !"1".equals(response.getCode()) || TextUtils.isEmpty(response.getKeyValue()))) {
                            String keyHex = new String(CyberSDK.getInstance().priDecById("reportUserId", "reportPin", Base64.decode(response.getKeyValue())));
                            if (!TextUtils.isEmpty(keyHex)) {
                                File file = new File(d0_2.concat(zipPath, "/decryptZip.zip"));
                                File file2 = new File(zipFilePath);
                                try {
                                    file.createNewFile();
                                    if (AesFileCipher.decryptFile(file2, file, keyHex.getBytes())) {
                                        file2.delete();
                                        signVerified = CyberSDK.getInstance().verifySignRSAPSS(Base64.decode(pubKey.getBytes()), Hex.decode(signInfo.replaceAll(" ", "").replaceAll("，", ",").replaceAll("0x", "").replaceAll("0X", "").replaceAll(",", "")), HashAlgorithm.SC_SHA512_RSA_PSS, file.getAbsolutePath());
                                    } else {
                                        DiagLogger.getInstance(dialogContext).writeLog(FlashUpgradeFragment.LOG_TAG, "ZipThread 解密压缩包失败", false);
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        } else {
                            DiagLogger.getInstance(dialogContext).writeLog(FlashUpgradeFragment.LOG_TAG, "ZipThread 获取压缩包秘钥失败", false);
                        }
                    }
                    DiagLogger diagLogger = DiagLogger.getInstance(dialogContext);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(item.getEcu());
                    sb3.append(" isChecked=");
                    sb3.append(signVerified);
                    diagLogger.writeLog("HZS", sb3.toString(), false);
                    item.setState(signVerified ? 6 : 5);
                    obtainMessage = updateHandler.obtainMessage(4, item);
                }
                updateHandler.sendMessage(obtainMessage);
            }
        }
    }

    public final void clearLists() {
        this.ecuFlashItems.clear();
        this.otherItems.clear();
        this.fileInfoMap.clear();
        this.taskCodeMap.clear();
        this.ecuItemMap.clear();
    }

    public final String getSoftVersionPrefix(String version) {
        DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, "getAppSoftVersion..version=" + version, false);
        return (TextUtils.isEmpty(version) || (version.contains("&") && version.indexOf("&") == 0)) ? "/" : version.contains("&") ? version.substring(0, version.indexOf("&")) : version;
    }

    public final String getSoftVersionSuffix(String version) {
        return (TextUtils.isEmpty(version) || !version.contains("&")) ? "/" : version.substring(version.indexOf("&") + 1);
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        actionButton.setEnabled(true);
        DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, "onStop", false);
        dialogContext.unregisterReceiver(reportReceiver);
        workerPool.shutdownNow();
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    public FlashUpgradeFragment(Context context, DiagnoseView diagnoseView) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        dialogContext = context;
        reportHelper = new FlashRequestTask(context);
        reportHelper.callback = this;
        commChannel = diagnoseView;
        ecuFlashItems = new ArrayList();
        otherItems = new ArrayList();
        taskCodeMap = new HashMap();
        fileInfoMap = new HashMap();
        ecuItemMap = new HashMap();
        ecuFileNames = new HashMap();
        vin = PreferenceHelper.getInstance(context).getString("VIN");
        workerPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dismissOnSecond = false;
        setContentView(R.layout.dialog_ecu_update);
        skipButton = findViewById(R.id.bt_ecu_upgrade_skip);
        titleView = findViewById(R.id.tv_title);
        actionButton = findViewById(R.id.bt_ecu_upgrade_opration);
        ecuListView = findViewById(R.id.listview_ecu_upgrade);
        selectAllBox = findViewById(R.id.cbox_item_all);
        historyTitleView = findViewById(R.id.fl_history_version_title);
        titleView.setText(context.getResources().getString(R.string.chery_ecu_upgrade_dialog_title));
        adapter = new UpgradeListAdapter(context, new ArrayList(), this);
        ecuListView.setAdapter(adapter);
        skipButton.setBackground(AppUtils.createButtonBackground(getContext(), Boolean.TRUE));
        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
        actionButton.setOnClickListener(new FlashClickListener(this));
    }

    public static void saveUpgradeReport(FlashUpgradeFragment dialog) {
        Context context = dialog.dialogContext;
        LoadingDialog.showLoadingDialog(context, context.getString(R.string.save_pdf_report), true);
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        String car_series = carInfo == null ? "" : DiagnoseController.getInstance().getCurrentReport().getCar_series();
        String replace = TextUtils.isEmpty(ReportGenerator.flashReportInfo.getReportTestTime()) ? "" : ReportGenerator.flashReportInfo.getReportTestTime().replace("-", "").replace(":", "").replace(" ", "").replace("：", "");
        StringBuilder sb = new StringBuilder();
        sb.append(PathUtils.getBasePath());
        sb.append("/");
        b0_2.appendStringRes(dialog.dialogContext, R.string.chery_flash_report_flash, sb, "_");
        sb.append(ReportGenerator.flashReportInfo.getReportVin());
        sb.append("_");
        sb.append(car_series);
        sb.append("_");
        sb.append(ReportGenerator.flashReportInfo.getReportDeviceSerialNo());
        sb.append("_");
        sb.append(replace);
        sb.append(".pdf");
        dialog.reportPath = sb.toString();
        ReportGenerator.flashReportInfo.setReportFilePath(dialog.reportPath);
        FlashReport flashReport = ReportGenerator.flashReportInfo;
        StringBuilder h = new StringBuilder();
        b0_2.appendStringRes(dialog.dialogContext, R.string.chery_flash_report_flash, h, "_");
        h.append(ReportGenerator.flashReportInfo.getReportVin());
        h.append("_");
        h.append(car_series);
        h.append("_");
        h.append(ReportGenerator.flashReportInfo.getReportDeviceSerialNo());
        h.append("_");
        h.append(replace);
        h.append(".pdf");
        flashReport.setReportFileName(h.toString());
        FlashReport flashReport2 = ReportGenerator.flashReportInfo;
        StringBuilder h2 = new StringBuilder();
        b0_2.appendStringRes(dialog.dialogContext, R.string.chery_flash_report_flash, h2, "_");
        h2.append(ReportGenerator.flashReportInfo.getReportVin());
        h2.append("_");
        h2.append(ReportGenerator.flashReportInfo.getReportTestTime());
        flashReport2.setReportNumber(h2.toString());
        ReportGenerator.flashReportInfo.setReportVehicleType(car_series);
        CheryEcuListInfo cheryEcuListInfo = new CheryEcuListInfo();
        cheryEcuListInfo.setCheryEcuList(dialog.adapter.items);
        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPGRADE_RESULT").setOntherInfo(cheryEcuListInfo);
        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("UPGRADE_RESULT").setProcessTitle(dialog.dialogContext.getResources().getString(R.string.chery_report_process_upgrade_result));
        ReportGenerator.exportReport(dialog.dialogContext, "chery_flash_pdf", ReportGenerator.flashReportInfo);
    }

    public final void resetAfterUpgrade() {
        actionButton.setEnabled(true);
        skipButton.setEnabled(true);
        actionButton.setText(R.string.chery_vds_upgrade_end);
        if (retryDownload) {
            skipButton.setText(R.string.chery_ecu_retry_download);
        } else {
            skipButton.setText(R.string.chery_ecu_rebrush);
            canRebrush = true;
        }
        adapter.upgradeMode = 12;
        int i = selectedIndex;
        if (i >= 0) {
            EcuUpgradeItem ecuUpgradeItem = adapter.items.get(i);
            if (!(ecuUpgradeItem == null || ecuUpgradeItem.getState() == 12)) {
                ecuUpgradeItem.setState(14);
            }
        }
        adapter.notifyDataSetChanged();
        reportInfo = EcuFileUtils.buildReportJson("", adapter.items);
        String reportTestTime = EcuFileUtils.getUpdateTime(reportInfo);
        ReportGenerator.flashReportInfo.setReportTestTime(reportTestTime);
        for (int i2 = 0; i2 < adapter.items.size(); i2++) {
            EcuUpgradeItem ecuUpgradeItem2 = adapter.items.get(i2);
            if (!(ecuUpgradeItem2 == null || ecuUpgradeItem2.getState() != 14)) {
                List list = (List) ecuFileNames.get(ecuUpgradeItem2.getEcu());
                if (list != null && list.size() > 0) {
                    String ecuFilePath = EcuFileUtils.getEcuFilePath(ecuUpgradeItem2.getEcu());
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        File file = new File(b0_2.builderOf(ecuFilePath, "/").append((String) list.get(i3)).toString());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public final void finishUpgradeWithRemarks(String remarksJson) {
        actionButton.setEnabled(true);
        skipButton.setEnabled(true);
        actionButton.setText(R.string.chery_vds_upgrade_end);
        if (retryDownload) {
            skipButton.setText(R.string.chery_ecu_retry_download);
        } else {
            skipButton.setText(R.string.chery_ecu_rebrush);
            canRebrush = true;
        }
        retryCount = 0;
        adapter.upgradeMode = 12;
        int i = selectedIndex;
        if (i >= 0) {
            EcuUpgradeItem ecuUpgradeItem = adapter.items.get(i);
            if (!(ecuUpgradeItem == null || ecuUpgradeItem.getState() == 12)) {
                ecuUpgradeItem.setState(14);
            }
        }
        this.adapter.notifyDataSetChanged();
        this.reportInfo = EcuFileUtils.buildReportJson(remarksJson, this.adapter.items);
        String updateTime = EcuFileUtils.getUpdateTime(this.reportInfo);
        List<EcuUpgradeItem> cheryEcuList = ((CheryEcuListInfo) ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").getOntherInfo()).getCheryEcuList();
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(remarksJson)) {
            try {
                JSONArray jSONArray = new JSONArray(remarksJson);
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    if (!(jSONObject == null || !jSONObject.has("EcuCode") || !jSONObject.has("Remarks"))) {
                        hashMap.put(jSONObject.getString("EcuCode"), jSONObject.getString("Remarks"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cheryEcuList != null && cheryEcuList.size() > 0 && hashMap.size() > 0) {
            for (int i3 = 0; i3 < cheryEcuList.size(); i3++) {
                if (hashMap.containsKey(cheryEcuList.get(i3).getEcu()) && !TextUtils.isEmpty((CharSequence) hashMap.get(cheryEcuList.get(i3).getEcu()))) {
                    cheryEcuList.get(i3).setRemarks((String) hashMap.get(cheryEcuList.get(i3).getEcu()));
                }
            }
        }
        ReportGenerator.flashReportInfo.setReportTestTime(updateTime);
        for (int i4 = 0; i4 < adapter.items.size(); i4++) {
            EcuUpgradeItem ecuUpgradeItem3 = adapter.items.get(i4);
            if (ecuUpgradeItem3 != null && ecuUpgradeItem3.getState() == 14) {
                List list = (List) ecuFileNames.get(ecuUpgradeItem3.getEcu());
                if (list != null && list.size() > 0) {
                    String ecuFilePath = EcuFileUtils.getEcuFilePath(ecuUpgradeItem3.getEcu());
                    for (int i5 = 0; i5 < list.size(); i5++) {
                        File file = new File(b0_2.builderOf(ecuFilePath, "/").append((String) list.get(i5)).toString());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public final void onTaskDownloadFinished(SoftDownloadBean softDownloadBean, EcuUpgradeItem ecuUpgradeItem) {
        if (EcuFileUtils.isStateReady()) {
            DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, b0_2.builderOf("onTaskDownloadFinished..taskCount=").append(taskCount).toString(), false);
            if (softDownloadBean == null && taskCount == 0) {
                return;
            }
            if (softDownloadBean == null) {
                return;
            }
            if (ecuUpgradeItem.getState() != 13) {
                List<SoftDownloadBean.UrlBean> urlBeans2 = softDownloadBean.getUrlBeans();
                if (urlBeans2 != null && urlBeans2.size() > 0) {
                    for (int i = 0; i < urlBeans2.size(); i++) {
                        if (urlBeans2.get(i).getFileName().endsWith(".zip") || urlBeans2.get(i).getFileName().endsWith(".ZIP")) {
                            ecuUpgradeItem.setFlashFileZipName(urlBeans2.get(i).getFileName());
                            ecuUpgradeItem.setFlashFileZipPath(urlBeans2.get(i).getFilePath());
                            break;
                        }
                    }
                }
                ecuUpgradeItem.setState(4);
                adapter.notifyDataSetChanged();
                if (workerPool.isShutdown()) {
                    workerPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
                }
                workerPool.submit(new SignatureCheckTask(softDownloadBean, ecuUpgradeItem));
            } else {
                if (taskCount > 0) {
                    taskCount--;
                }
                if (taskCount == 0) {
                    sendFlashPackages();
                }
            }
        } else {
            if (taskCount > 0) {
                taskCount--;
            }
            if (taskCount == 0) {
                adapter.upgradeMode = 11;
                HashMap hashMap = new HashMap();
                String data = null;
                for (int i2 = 0; i2 < adapter.items.size(); i2++) {
                    EcuUpgradeItem ecuUpgradeItem2 = adapter.items.get(i2);
                    if (ecuUpgradeItem2.getState() == 3 && ecuUpgradeItem2.isChecked()) {
                        hashMap.put(Integer.valueOf(i2), ecuUpgradeItem2.getFlashPath() + "\u0000");
                        ecuUpgradeItem2.setState(10);
                        data = (TextUtils.isEmpty(data) ? new StringBuilder() : b0_2.builderOf(data)).append(ecuUpgradeItem2.getFlashPath()).append("\u0000").toString();
                    } else if (ecuUpgradeItem2.isChecked()) {
                        ecuUpgradeItem2.setState(13);
                    }
                }
                if (hashMap.isEmpty() || TextUtils.isEmpty(data)) {
                    retryDownload = true;
                    resetAfterUpgrade();
                } else {
                    DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, "onTaskDownloadFinished..data=" + data, false);
                    int length = data.getBytes().length + 1 + hashMap.size();
                    byte[] bArr = new byte[(length + 4)];
                    bArr[0] = 0;
                    bArr[1] = (byte) ((length >> 8) & 0xff);
                    bArr[2] = (byte) (length & 0xff);
                    bArr[3] = (byte) (hashMap.size() & 0xff);
                    int i3 = 4;
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        int intValue = ((Integer) entry.getKey()).intValue();
                        byte[] bytes = ((String) entry.getValue()).getBytes();
                        byte[] bArr2 = new byte[(bytes.length + 1)];
                        bArr2[0] = (byte) (intValue & 0xff);
                        System.arraycopy(bytes, 0, bArr2, 1, bytes.length);
                        System.arraycopy(bArr2, 0, bArr, i3, bArr2.length);
                        i3 += bArr2.length;
                    }
                    retryDownload = false;
                    commChannel.sendBytes("82", bArr);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void sendFlashPackages() {
        if (taskCount == 0) {
            adapter.upgradeMode = 11;
            HashMap hashMap = new HashMap();
            String data = null;
            for (int i = 0; i < adapter.items.size(); i++) {
                EcuUpgradeItem ecuUpgradeItem = adapter.items.get(i);
                if (ecuUpgradeItem.getState() != 8 || !ecuUpgradeItem.isChecked()) {
                    ecuUpgradeItem.isChecked();
                } else {
                    String flashPath = ecuUpgradeItem.getFlashPath();
                    SoftDownloadBean cherySoftDownloadBean = ecuUpgradeItem.getCherySoftDownloadBean();
                    if (cherySoftDownloadBean.isWholePackage()) {
                        File file = new File(d0_2.concat(flashPath, "/1"));
                        if (file.exists()) {
                            String[] list = file.list();
                            List<SoftDownloadBean.UrlBean> urlBeans = cherySoftDownloadBean.getUrlBeans();
                            if (list != null && list.length > 0) {
                                if (urlBeans != null && urlBeans.size() > 0) {
                                    for (int i2 = 0; i2 < list.length; i2++) {
                                        for (SoftDownloadBean.UrlBean urlBean : urlBeans) {
                                            StringBuilder sb2 = new StringBuilder();
                                            sb2.append(file.getAbsolutePath());
                                            sb2.append("/");
                                            sb2.append(list[i2]);
                                            File file2 = new File(sb2.toString());
                                            if (list[i2].equals(urlBean.getFileName()) && !urlBean.isNoNeeDownload()) {
                                                file2.delete();
                                            } else if (list[i2].equals(urlBean.getFileNameService()) && urlBean.isNoNeeDownload()) {
                                                StringBuilder sb3 = new StringBuilder();
                                                sb3.append(file.getAbsolutePath());
                                                sb3.append("/");
                                                sb3.append(urlBean.getFileName());
                                                file2.renameTo(new File(sb3.toString()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    hashMap.put(Integer.valueOf(i), ecuUpgradeItem.getFlashPath() + "\u0000");
                    ecuUpgradeItem.setState(10);
                    data = (TextUtils.isEmpty(data) ? new StringBuilder() : b0_2.builderOf(data)).append(ecuUpgradeItem.getFlashPath()).append("\u0000").toString();
                }
            }
            if (hashMap.isEmpty() || TextUtils.isEmpty(data)) {
                resetAfterUpgrade();
            } else {
                DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, "onTaskDownloadFinished..data=" + data, false);
                // Frame: 0, 16-bit length, item count, then per item its index followed by its path
                int length = data.getBytes().length + 1 + hashMap.size();
                byte[] bArr = new byte[(length + 4)];
                bArr[0] = 0;
                bArr[1] = (byte) ((length >> 8) & 0xff);
                bArr[2] = (byte) (length & 0xff);
                bArr[3] = (byte) (hashMap.size() & 0xff);
                int i3 = 4;
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    int intValue = ((Integer) entry.getKey()).intValue();
                    byte[] bytes = ((String) entry.getValue()).getBytes();
                    byte[] bArr2 = new byte[(bytes.length + 1)];
                    bArr2[0] = (byte) (intValue & 0xff);
                    System.arraycopy(bytes, 0, bArr2, 1, bytes.length);
                    System.arraycopy(bArr2, 0, bArr, i3, bArr2.length);
                    i3 += bArr2.length;
                }
                retryDownload = false;
                commChannel.sendBytes("82", bArr);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAction(int i) {
        if (i != 5 && i != 6) {
            if (i == 104) {
                LoadingDialog.dismissCurrent(dialogContext);
                new FlashResetTask(this).showDialogWithListeners(dialogContext, R.string.chery_vds_before_flash_tips_dialog_titile, R.string.chery_vds_before_flash_tips, false);
            }
        } else {
            if (queueDone == 1) {
                NToast.shortToast(dialogContext, R.string.chery_vds_net_error_download);
                DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, "网络异常，无法下载", false);
                taskCount = 0;
                onTaskDownloadFinished(null, null);
            }
            queueDone = 1;
        }
    }

    @Override
    public final void onItemChanged(BaseEntity baseEntity, final int i) {
        if (adapter.upgradeMode != 15) {
            StringBuilder sb = new StringBuilder();
            sb.append("onQueryFinished..");
            sb.append(i);
            DiagLogger.getInstance(dialogContext).writeLog(LOG_TAG, sb.toString(), false);
            if (i == 102) {
                SupportDetail supportDetail = (SupportDetail) baseEntity;
                if (supportDetail == null || !"1".equals(supportDetail.getCode())) {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.dialogContext.getResources().getString(R.string.chery_report_process_failed) + this.dialogContext.getResources().getString(R.string.chery_vds_server_error));
                    NToast.shortToast(this.dialogContext, R.string.chery_vds_server_error);
                } else {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.dialogContext.getResources().getString(R.string.chery_report_process_success));
                    List<ModuleDetail> detail = supportDetail.getDetail();
                    if (detail != null && detail.size() > 0) {
                        HashMap hashMap = new HashMap();
                        HashMap hashMap2 = new HashMap();
                        for (int i3 = 0; i3 < detail.size(); i3++) {
                            ModuleDetail moduleDetail = detail.get(i3);
                            EcuFlashInfo ecuFlashInfo = (EcuFlashInfo) this.taskCodeMap.get(moduleDetail.getTaskCode());
                            if (ecuFlashInfo != null) {
                                List list = (List) ecuFileNames.get(ecuFlashInfo.getEcu());
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                if (ecuFlashInfo.getIsWholePackage().equals("2")) {
                                    SoftDownloadBean softDownloadBean = (SoftDownloadBean) hashMap2.get(ecuFlashInfo.getCode());
                                    if (softDownloadBean == null) {
                                        softDownloadBean = new SoftDownloadBean();
                                        softDownloadBean.setEcu(ecuFlashInfo.getEcu());
                                        softDownloadBean.setWholePackage(true);
                                        softDownloadBean.setIsinitialPacket(false);
                                        softDownloadBean.setPath(EcuFileUtils.getSerialEcuFilePath(dialogContext, "") + ecuFlashInfo.getEcu() + "/1");
                                        hashMap2.put(ecuFlashInfo.getCode(), softDownloadBean);
                                    }
                                    List<SoftDownloadBean.UrlBean> urlBeans = softDownloadBean.getUrlBeans();
                                    SoftDownloadBean.UrlBean urlBean = softDownloadBean.new UrlBean();
                                    String code = moduleDetail.getCode();
                                    if (TextUtils.isEmpty(code)) {
                                        continue;
                                    }
                                    if (supportDetail.isSupportRsa156() && !"Zip_Sw".equalsIgnoreCase(code) && !"Zip_Sig".equalsIgnoreCase(code)) {
                                        urlBean.setNoNeeDownload(true);
                                    }
                                    String upperCase = code.toUpperCase();
                                    urlBean.setFileType(upperCase);
                                    String filePath = EcuFileUtils.getSerialEcuFilePath(dialogContext, "") + ecuFlashInfo.getEcu() + "/1";
                                    String temporaryPath = EcuFileUtils.getEcuFilePath("") + ecuFlashInfo.getEcu();
                                    String fileName = b0_2.builderOf(upperCase, "_").append(moduleDetail.getFileName()).toString();
                                    StringBuilder e = b0_2.builderOf((ServerConfig.releaseMode ? supportDetail.isSupportRsa156() ? ServerConfig.vehicleConfigDownloadUrl : ServerConfig.filesUrl : supportDetail.isSupportRsa156() ? ServerConfig.vehicleConfigDownloadPath : ServerConfig.filesPath));
                                    e.append(moduleDetail.getAddress());
                                    urlBean.setUrl(e.toString());
                                    urlBean.setFileName(fileName);
                                    urlBean.setFilePath(filePath);
                                    if (!supportDetail.isSupportRsa156()) {
                                        urlBean.setTemporaryPath(temporaryPath);
                                    }
                                    urlBean.setFileNameService(moduleDetail.getFileName());
                                    if (!urlBean.isNoNeeDownload()) {
                                        urlBean.setFileSize(moduleDetail.getAttachmentSize());
                                        softDownloadBean.setFileSize(moduleDetail.getAttachmentSize() + softDownloadBean.getFileSize());
                                    }
                                    urlBeans.add(urlBean);
                                    list.add(fileName);
                                } else {
                                    SoftDownloadBean softDownloadBean2 = (SoftDownloadBean) hashMap.get(ecuFlashInfo.getEcu());
                                    if (softDownloadBean2 == null) {
                                        softDownloadBean2 = new SoftDownloadBean();
                                        softDownloadBean2.setEcu(ecuFlashInfo.getEcu());
                                        softDownloadBean2.setWholePackage(false);
                                        softDownloadBean2.setIsinitialPacket(false);
                                        softDownloadBean2.setPath(EcuFileUtils.getSerialEcuFilePath(dialogContext, "") + ecuFlashInfo.getEcu());
                                        hashMap.put(ecuFlashInfo.getEcu(), softDownloadBean2);
                                    }
                                    Map<String, SoftDownloadBean> diffSoftDownloadBean = softDownloadBean2.getDiffSoftDownloadBean();
                                    SoftDownloadBean softDownloadBean3 = diffSoftDownloadBean.get(ecuFlashInfo.getCode());
                                    if (softDownloadBean3 == null) {
                                        softDownloadBean3 = new SoftDownloadBean();
                                        softDownloadBean3.setEcu(ecuFlashInfo.getEcu());
                                        diffSoftDownloadBean.put(ecuFlashInfo.getCode(), softDownloadBean3);
                                    }
                                    List<SoftDownloadBean.UrlBean> urlBeans2 = softDownloadBean3.getUrlBeans();
                                    SoftDownloadBean.UrlBean urlBean2 = softDownloadBean3.new UrlBean();
                                    String code2 = moduleDetail.getCode();
                                    if (TextUtils.isEmpty(code2)) {
                                        continue;
                                    }
                                    if (supportDetail.isSupportRsa156() && !"Zip_Sw".equalsIgnoreCase(code2) && !"Zip_Sig".equalsIgnoreCase(code2)) {
                                        urlBean2.setNoNeeDownload(true);
                                    }
                                    String upperCase2 = code2.toUpperCase();
                                    urlBean2.setFileType(upperCase2);
                                    String filePath = EcuFileUtils.getSerialEcuFilePath(dialogContext, "") + ecuFlashInfo.getEcu() + "/" + ecuFlashInfo.getIndex();
                                    String temporaryPath = EcuFileUtils.getEcuFilePath("") + ecuFlashInfo.getEcu();
                                    String fileName = b0_2.builderOf(upperCase2, "_").append(moduleDetail.getFileName()).toString();
                                    StringBuilder e2 = b0_2.builderOf((ServerConfig.releaseMode ? supportDetail.isSupportRsa156() ? ServerConfig.vehicleConfigDownloadUrl : ServerConfig.filesUrl : supportDetail.isSupportRsa156() ? ServerConfig.vehicleConfigDownloadPath : ServerConfig.filesPath));
                                    e2.append(moduleDetail.getAddress());
                                    urlBean2.setUrl(e2.toString());
                                    urlBean2.setFileName(fileName);
                                    urlBean2.setFilePath(filePath);
                                    urlBean2.setTemporaryPath(temporaryPath);
                                    urlBean2.setFileNameService(moduleDetail.getFileName());
                                    if (!urlBean2.isNoNeeDownload()) {
                                        urlBean2.setFileSize(moduleDetail.getAttachmentSize());
                                        softDownloadBean2.setFileSize(moduleDetail.getAttachmentSize() + softDownloadBean2.getFileSize());
                                    }
                                    urlBeans2.add(urlBean2);
                                    list.add(fileName);
                                }
                                ecuFileNames.put(ecuFlashInfo.getEcu(), list);
                            }
                        }
                        this.taskCount += hashMap2.size();
                        this.taskCount += hashMap.size();
                        SoftDownloadResponse softDownloadResponse = new SoftDownloadResponse();
                        ArrayList arrayList = new ArrayList();
                        for (Map.Entry value : (Set<Map.Entry>) hashMap2.entrySet()) {
                            SoftDownloadBean softDownloadBean4 = (SoftDownloadBean) value.getValue();
                            arrayList.add(softDownloadBean4);
                            DownloadManager2.getInstance(this.dialogContext).addTask(softDownloadBean4, new DownloadListener2() {
                                @Override
                                public final void onCancel() {
                                }

                                @Override
                                public final void onStart(SoftDownloadBean softDownloadBean) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setCherySoftDownloadBean(softDownloadBean);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onProgress(SoftDownloadBean softDownloadBean, int i) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setUpdatePercent(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onFinish(SoftDownloadBean softDownloadBean, boolean success) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(success ? 3 : 13);
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setCherySoftDownloadBean(softDownloadBean);
                                        adapter.notifyDataSetChanged();
                                    }
                                    onTaskDownloadFinished(softDownloadBean, (EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu()));
                                }
                            });
                        }
                        for (Map.Entry value2 : (Set<Map.Entry>) hashMap.entrySet()) {
                            SoftDownloadBean softDownloadBean5 = (SoftDownloadBean) value2.getValue();
                            arrayList.add(softDownloadBean5);
                            DownloadManager2.getInstance(this.dialogContext).addTask(softDownloadBean5, new DownloadListener2() {
                                @Override
                                public final void onCancel() {
                                }

                                @Override
                                public final void onStart(SoftDownloadBean softDownloadBean) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onProgress(SoftDownloadBean softDownloadBean, int i) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setUpdatePercent(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onFinish(SoftDownloadBean softDownloadBean, boolean success) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(success ? 3 : 13);
                                        adapter.notifyDataSetChanged();
                                    }
                                    onTaskDownloadFinished(softDownloadBean, (EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu()));
                                }
                            });
                        }
                        softDownloadResponse.setCherySoftDownloadBeanList(arrayList);
                        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setOntherInfo(softDownloadResponse);
                    }
                }
                if (queueDone == 1) {
                    if (DownloadManager2.getInstance(this.dialogContext).tasks.isEmpty()) {
                        NToast.shortToast(this.dialogContext, R.string.chery_vds_server_error);
                        taskCount = 0;
                        onTaskDownloadFinished(null, null);
                    } else {
                        DownloadManager2.getInstance(this.dialogContext).startAll();
                    }
                }
                queueDone = 1;
            } else if (i == 103) {
                AttachmentList attachmentList = (AttachmentList) baseEntity;
                if (attachmentList == null || !"1".equals(attachmentList.getCode())) {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.dialogContext.getResources().getString(R.string.chery_report_process_failed));
                    NToast.shortToast(this.dialogContext, R.string.chery_vds_server_error);
                } else {
                    ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.dialogContext.getResources().getString(R.string.chery_report_process_success));
                    List<AttachmentInfo> detail2 = attachmentList.getDetail();
                    if (detail2 != null && detail2.size() > 0) {
                        HashMap hashMap3 = new HashMap();
                        for (int i4 = 0; i4 < detail2.size(); i4++) {
                            AttachmentInfo attachmentInfo = detail2.get(i4);
                            SoftDownloadBean softDownloadBean6 = (SoftDownloadBean) hashMap3.get(attachmentInfo.getEcu());
                            if (softDownloadBean6 == null) {
                                softDownloadBean6 = new SoftDownloadBean();
                                softDownloadBean6.setEcu(attachmentInfo.getEcu());
                                softDownloadBean6.setWholePackage(true);
                                softDownloadBean6.setIsinitialPacket(true);
                                softDownloadBean6.setPath(EcuFileUtils.getSerialEcuFilePath(dialogContext, "") + attachmentInfo.getEcu());
                                hashMap3.put(attachmentInfo.getEcu(), softDownloadBean6);
                            }
                            softDownloadBean6.setFileSize(attachmentInfo.getAttachmentSize());
                            List list2 = (List) ecuFileNames.get(attachmentInfo.getEcu());
                            if (list2 == null) {
                                list2 = new ArrayList();
                            }
                            List<SoftDownloadBean.UrlBean> urlBeans3 = softDownloadBean6.getUrlBeans();
                            if (urlBeans3 == null) {
                                urlBeans3 = new ArrayList<>();
                                softDownloadBean6.setUrlBeans(urlBeans3);
                            }
                            StringBuilder sb14 = new StringBuilder();
                            sb14.append(EcuFileUtils.getSerialEcuFilePath(dialogContext, ""));
                            sb14.append(attachmentInfo.getEcu());
                            sb14.append("/1");
                            String sb15 = sb14.toString();
                            StringBuilder sb16 = new StringBuilder();
                            sb16.append(EcuFileUtils.getEcuFilePath(""));
                            sb16.append(attachmentInfo.getEcu());
                            String sb17 = sb16.toString();
                            List list3 = (List) fileInfoMap.get(attachmentInfo.getEcu());
                            if (list3 != null && list3.size() > 0) {
                                for (int i5 = 0; i5 < list3.size(); i5++) {
                                    SoftDownloadBean.UrlBean urlBean3 = softDownloadBean6.new UrlBean();
                                    StringBuilder sb19 = new StringBuilder();
                                    sb19.append((ServerConfig.releaseMode ? ServerConfig.vehicleConfigDownloadUrl : ServerConfig.vehicleConfigDownloadPath));
                                    sb19.append(attachmentInfo.getAddress());
                                    sb19.append(((BasicECUFlashShowBean.ECUFlshFileInfo) list3.get(i5)).fileName);
                                    String sb20 = sb19.toString();
                                    urlBean3.setFilePath(sb15);
                                    urlBean3.setTemporaryPath(sb17);
                                    urlBean3.setFileName(((BasicECUFlashShowBean.ECUFlshFileInfo) list3.get(i5)).fileName);
                                    urlBean3.setUrl(sb20);
                                    urlBeans3.add(urlBean3);
                                    list2.add(((BasicECUFlashShowBean.ECUFlshFileInfo) list3.get(i5)).fileName);
                                }
                            }
                            ecuFileNames.put(attachmentInfo.getEcu(), list2);
                        }
                        this.taskCount += hashMap3.size();
                        SoftDownloadResponse softDownloadResponse2 = new SoftDownloadResponse();
                        ArrayList arrayList2 = new ArrayList();
                        for (Map.Entry value3 : (Set<Map.Entry>) hashMap3.entrySet()) {
                            SoftDownloadBean softDownloadBean7 = (SoftDownloadBean) value3.getValue();
                            arrayList2.add(softDownloadBean7);
                            DownloadManager2.getInstance(dialogContext).addTask(softDownloadBean7, new DownloadListener2() {
                                @Override
                                public final void onStart(SoftDownloadBean softDownloadBean) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onProgress(SoftDownloadBean softDownloadBean, int i) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(2);
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setUpdatePercent(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onFinish(SoftDownloadBean softDownloadBean, boolean success) {
                                    if (ecuItemMap.get(softDownloadBean.getEcu()) != null) {
                                        ((EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu())).setState(success ? 3 : 13);
                                        adapter.notifyDataSetChanged();
                                    }
                                    onTaskDownloadFinished(softDownloadBean, (EcuUpgradeItem) ecuItemMap.get(softDownloadBean.getEcu()));
                                }

                                @Override
                                public final void onCancel() {
                                }
                            });
                        }
                        softDownloadResponse2.setCherySoftDownloadBeanList(arrayList2);
                        ReportGenerator.flashReportInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setOntherInfo(softDownloadResponse2);
                    }
                }
                if (queueDone == 1) {
                    if (DownloadManager2.getInstance(dialogContext).tasks.isEmpty()) {
                        NToast.shortToast(dialogContext, R.string.chery_vds_server_error);
                        taskCount = 0;
                        onTaskDownloadFinished(null, null);
                    } else {
                        DownloadManager2.getInstance(dialogContext).startAll();
                    }
                }
                queueDone = 1;
            } else if (i == 104) {
                LoadingDialog.dismissCurrent(dialogContext);
                HistoryVersionDialog historyVersionDialog = null;
                SoftwareHistory softwareHistory = (SoftwareHistory) baseEntity;
                if (softwareHistory != null) {
                    List<SoftwareVersionRecord> historySoftVersions = softwareHistory.getHistorySoftVersions();
                    if (historySoftVersions != null && historySoftVersions.size() > 0) {
                        for (int i6 = 0; i6 < historySoftVersions.size(); i6++) {
                            String taskCode = historySoftVersions.get(i6).getTaskCode();
                            if (!TextUtils.isEmpty(taskCode) && (taskCode.contains("刷回老版本") || taskCode.contains("Brush back to the old version"))) {
                                if (historyVersionDialog == null) {
                                    historyVersionDialog = new UpgradeDialogRef(this);
                                }
                                SoftwareVersionRecord softwareVersionRecord = historySoftVersions.get(i6);
                                View inflate = LayoutInflater.from(historyVersionDialog.context).inflate(R.layout.dialog_chery_history_version_item, null);
                                ((LinearLayout) historyVersionDialog.historyView.findViewById(R.id.chery_history_version_content)).addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                ((TextView) inflate.findViewById(R.id.tv_ecu_name)).setText(softwareVersionRecord.getEcu());
                                ((TextView) inflate.findViewById(R.id.tv_ecu_app_ver)).setText(softwareVersionRecord.getAppSoftWareVer());
                                ((TextView) inflate.findViewById(R.id.tv_ecu_cal_ver)).setText(softwareVersionRecord.getCalSoftWareVer());
                                ((TextView) inflate.findViewById(R.id.tv_update_time)).setText(softwareVersionRecord.getUpdateTime());
                            }
                        }
                    }
                }
                if (historyVersionDialog == null) {
                    new FlashStartTask(this).showDialogWithListeners(dialogContext, R.string.chery_vds_before_flash_tips_dialog_titile, R.string.chery_vds_before_flash_tips, false);
                    return;
                }
                historyVersionDialog.setTitle(R.string.chery_vds_before_flash_tips_dialog_titile);
                historyVersionDialog.setCancelable(false);
                historyVersionDialog.setFirstButton(R.string.btn_confirm, true, new FlashTipsClickListener(historyVersionDialog));
                historyVersionDialog.setSecondButton(R.string.btn_canlce, true, new NullSafeClickListener(historyVersionDialog));
                historyVersionDialog.show();
            }
        }
    }

    public static void startSelectedUpgrade(final FlashUpgradeFragment flashUpgradeFragment) {
        DiagLogger instance = DiagLogger.getInstance(flashUpgradeFragment.dialogContext);
        String tag = LOG_TAG;
        String message = b0_2.builderOf("queryDddress..size=").append(flashUpgradeFragment.ecuFlashItems.size()).append("--").append(flashUpgradeFragment.otherItems.size()).toString();
        instance.writeLog(tag, message, false);
        if (flashUpgradeFragment.ecuFlashItems.size() > 0 || flashUpgradeFragment.otherItems.size() > 0) {
            String empty = "";
            String softCodes = empty;
            String ecuTypes = softCodes;
            if (flashUpgradeFragment.ecuFlashItems.size() <= 0) {
                flashUpgradeFragment.queueDone = 1;
            } else {
                for (int i = 0; i < flashUpgradeFragment.ecuFlashItems.size(); i++) {
                    if (((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((EcuFlashInfo) flashUpgradeFragment.ecuFlashItems.get(i)).getEcu())).isChecked() && ((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((EcuFlashInfo) flashUpgradeFragment.ecuFlashItems.get(i)).getEcu())).getState() != 3) {
                        if (softCodes.equals(empty)) {
                            softCodes = ((EcuFlashInfo) flashUpgradeFragment.ecuFlashItems.get(i)).getCode();
                        } else {
                            String separator = "|";
                            softCodes = b0_2.builderOf(softCodes, separator).append(((EcuFlashInfo) flashUpgradeFragment.ecuFlashItems.get(i)).getCode()).toString();
                        }
                        ((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((EcuFlashInfo) flashUpgradeFragment.ecuFlashItems.get(i)).getEcu())).setState(1);
                    }
                }
                if (!softCodes.equals(empty)) {
                    FlashRequestTask flashRequestTask = flashUpgradeFragment.reportHelper;
                    flashRequestTask.softCode = softCodes;
                    flashRequestTask.sendRequest(5);
                } else {
                    flashUpgradeFragment.queueDone = 1;
                }
            }
            if (flashUpgradeFragment.otherItems.size() <= 0) {
                flashUpgradeFragment.queueDone = 1;
            } else {
                for (int i2 = 0; i2 < flashUpgradeFragment.otherItems.size(); i2++) {
                    if (((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((PendingEcu) flashUpgradeFragment.otherItems.get(i2)).a)).isChecked() && ((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((PendingEcu) flashUpgradeFragment.otherItems.get(i2)).a)).getState() != 3) {
                        if (ecuTypes.equals(empty)) {
                            ecuTypes = ((PendingEcu) flashUpgradeFragment.otherItems.get(i2)).a;
                        } else {
                            String separator = "|";
                            ecuTypes = b0_2.builderOf(ecuTypes, separator).append(((PendingEcu) flashUpgradeFragment.otherItems.get(i2)).a).toString();
                        }
                        ((EcuUpgradeItem) flashUpgradeFragment.ecuItemMap.get(((PendingEcu) flashUpgradeFragment.otherItems.get(i2)).a)).setState(1);
                    }
                }
                if (!ecuTypes.equals(empty)) {
                    FlashRequestTask flashRequestTask2 = flashUpgradeFragment.reportHelper;
                    flashRequestTask2.ecuType = ecuTypes;
                    flashRequestTask2.vin = flashUpgradeFragment.vin;
                    flashRequestTask2.sendRequest(6);
                } else {
                    flashUpgradeFragment.queueDone = 1;
                }
            }
            if (TextUtils.isEmpty(softCodes) && TextUtils.isEmpty(ecuTypes)) {
                flashUpgradeFragment.onTaskDownloadFinished(null, null);
            } else {
                flashUpgradeFragment.adapter.upgradeMode = 2;
            }
            flashUpgradeFragment.adapter.notifyDataSetChanged();
        }
    }

    /** The history-version dialog of this page; its confirm button starts the upgrade on owner. */
    public static final class UpgradeDialogRef extends HistoryVersionDialog {
        public final FlashUpgradeFragment owner;

        public UpgradeDialogRef(FlashUpgradeFragment owner) {
            super(owner.dialogContext);
            this.owner = owner;
        }
    }
}
