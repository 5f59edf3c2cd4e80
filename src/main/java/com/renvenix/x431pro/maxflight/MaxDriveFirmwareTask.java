/*
 * Checks a server for the newest MaxDrive firmware package, downloads and unpacks it into a
 * per-serial-number folder, and drives the download screen through a message handler.
 * doInBackground runs the SOAP query for request codes 12801, 12803 and 12804, and the unzip for
 * 12802. onSuccess and onFailure turn those results into UI hints, an OkHttp download or a version
 * callback. For 12801 the returned URL starts a download whose DownloadCallback is given this
 * task, and uiHandler handles messages 32 to 36, where 34 issues request 12802 to unzip. The
 * fields versionNo, binZipPath, lanId and serialNo are filled by the query and read later by the
 * unzip step and by createResultBundle.
 */
package com.renvenix.x431pro.maxflight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvenix.x431.R;

import app.data.model.LatestPublicSoftsResponse;
import app.data.model.SoftInfo;
import cache.DataStreamCache;
import app.dataselect.DownloadCallback;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import app.mine.FileSendFragment;
import okhttp3.Call;
import http.HttpClient2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import logging.Logger2;
import app.net2.BaseService;
import app.net2.RequestSender;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.common.toast.ToastUtils;
import app.util2.LocaleUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * 获取Maxdrive设备固件的类
 */
public final class MaxDriveFirmwareTask extends RequestSender {
    /**
     * Root folder under the external storage root; each device gets its own subfolder named by its
     * serial number, built by buildDownloadPath.
     */
    public static final String DOWNLOAD_ROOT_DIR =
            PathUtils.getExternalRoot() + File.separator + "MaxdriveData";
    public final Context context;
    /**固件所用的已下载路径**/
    public final String downloadIniPath;
    /**固件下载路径**/
    public final String downloadDir;
    /**固件bin文件**/
    public String binZipPath;
    /**
     * Language ids sent with the query. doInBackground fills them from the current locale, with
     * defaultLanId as the fallback language.
     */
    public String defaultLanId, lanId;
    public String serialNo;
    /**
     * Version of the firmware to unpack. It is cleared at the start of every query and set only
     * when the server offers a newer package, so it stays empty when the device is already
     * current.
     */
    public String versionNo;
    /**服务器固件下载地址**/
    public String downloadUrl;
    /**服务端通信工具**/
    public final MaxDriveServerClient serverClient;
    /**
     * Must be a MaxDriveVersionCallback before request 12804 is sent, because both the success and
     * failure paths for 12804 cast it to that type.
     */
    public MaxDriveCallback callback;

    /**
     * Marker type with no methods; the 12804 handlers cast it to the concrete callback.
     */
    public interface MaxDriveCallback{

    }

    /**
     * 获取安卓路径下对应设备的固件存储路径
     * @param serialNo SN
     * @return 实际路径，被用作 MaxDrive 的固件下载及存储地址
     */
    public String buildDownloadPath(String serialNo){
        // Example: a serial number of 9861 gives <external root>/MaxdriveData/9861.
        StringBuilder sb = new StringBuilder();
        sb.append(DOWNLOAD_ROOT_DIR);
        sb.append(File.separator);
        sb.append(serialNo);
        return sb.toString();
    }

    /**
     * The download folder and the DOWNLOAD.ini path are computed once here from the cached serial
     * number and stored in final fields, so a later change to the cached serial does not move
     * them. The firmware download URL is also resolved once.
     */
    public MaxDriveFirmwareTask(Context context){
        super(context);
        this.context = context;
        serverClient = new MaxDriveServerClient(context);
        downloadDir = buildDownloadPath(DataStreamCache.serialNo);
        StringBuilder sb = new StringBuilder(downloadDir);
        sb.append(
                File.separator +"Diagnostic" + File.separator + "Configure"+ File.separator + "Download" + File.separator + "DOWNLOAD.ini"
        );
        downloadIniPath = sb.toString();
        String tmpUrl;
        // A failed service lookup is logged and treated like an unconfigured address, so
        // construction does not throw for it.
        try {
            tmpUrl = serverClient.getServiceUrl("maxdrive_firmware_download");
        } catch (RequestException e) {
            e.printStackTrace();
            tmpUrl = "";
        }
        downloadUrl = tmpUrl;
        // Falls back to a fixed address when the service entry is empty or the lookup failed.
        if (TextUtils.isEmpty(tmpUrl)) {
            Logger2.logWarning("maxdrive", "maxdrive 固件下载地址没有配置下发");
            downloadUrl = "http://download.example/public/downloadPublicSoftWsNew.action";
        }
    }


    /**
     * UI处理类，回调此Handler刷新UI（Activity/Fragment）
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what codes: 32 switches to the downloading view, 33 sets the progress from arg1,
            // 34 requests the unzip, 35 reports a failure with arg1 as the reason, and 36 shows
            // the finished state and opens the file send screen.
            switch(msg.what) {
                case 32: {
                    Logger2.log("maxdrive", "开始下载");
                    // progressView must be a BlackBoxFirmwareFixActivity.DownloadHolder, since the
                    // UI cases cast it and reach the activity views through its outer field.
                    BlackBoxFirmwareFixActivity.DownloadHolder dp = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                    dp.outer.downloadView.setVisibility(View.GONE);
                    dp.outer.downloadingView.setVisibility(View.VISIBLE);
                    break;
                }
                case 33: {
                    // 更新进度条
                    BlackBoxFirmwareFixActivity.DownloadHolder dp33 = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                    dp33.outer.progressBar.setProgress(msg.arg1);
                    break;
                }
                case 34:
                    // bin文件下载完成
                    Logger2.log("maxdrive", "下载完成");
                    // The unzip runs as request 12802 through the request sender, and its outcome
                    // comes back through onSuccess or onFailure.
                    sendRequest(12802, false);
                    break;
                case 35: {
                    // 文件下载失败或解压失败, 失败原因： 1. 解压失败； 2. 没网
                    Logger2.log("maxdrive", "下载失败:"+msg.arg1);
                    BlackBoxFirmwareFixActivity.DownloadHolder dp35 = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                    // Senders in this class use 2 for a failed or empty query (request 12801) and
                    // 1 for a failed unzip (request 12802), so only query failures get the extra
                    // hint.
                    if (2 == msg.arg1) {
                        ToastUtils.showToast(dp35.outer,
                                dp35.outer.getString(R.string.down_state_3) + " .  "
                                + dp35.outer.getString(R.string.feedback_error_tips_658));
                    } else {
                        ToastUtils.showToast(dp35.outer, R.string.down_state_3);
                    }
                    // Restores the download button so the user can start again.
                    dp35.outer.downloadView.setVisibility(View.VISIBLE);
                    dp35.outer.downloadingView.setVisibility(View.GONE);
                    break;
                }
                case 36: {
                    // 解压完成
                    Bundle bundle = createResultBundle();// 返回路径和版本信息给调用方
                    BlackBoxFirmwareFixActivity.DownloadHolder dp36 = (BlackBoxFirmwareFixActivity.DownloadHolder)progressView;
                    ToastUtils.showToast(dp36.outer, R.string.down_state_2);
                    dp36.outer.progressBar.setProgress(100);
                    dp36.outer.fragmentContainer.setVisibility(View.VISIBLE);
                    dp36.outer.downloadAllView.setVisibility(View.GONE);
                    // The bundle passes the serial number, the DOWNLOAD.ini path and the version
                    // to FileSendFragment.
                    dp36.outer.replaceFragmentWithBundle(FileSendFragment.class.getName(), bundle, false);
                    break;
                }
                default:
                    break;

            }
        }
    };

    public interface DownloadProgressView{
        void onStatusChanged(int status, Bundle bundle);
    }
    public DownloadProgressView progressView = null;
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch(requestCode) {
            case 12801:
            case 12803:
            case 12804: {
                // The locale fields and serialNo are set while holding the task's lock, but the
                // network call below runs outside it.
                synchronized (this){
                    versionNo = "";
                    // 获取语言标识
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                            lanId = LocaleUtils.getLocalized("TW");
                            defaultLanId = LocaleUtils.getLocalized("EN");
                        } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK")) {
                            lanId = LocaleUtils.getLocalized("HK");
                            defaultLanId = LocaleUtils.getLocalized("EN");
                        } else {
                            lanId = LocaleUtils.getLocalized("CN");
                            defaultLanId = lanId;
                        }
                    } else {
                        lanId = LocaleUtils.getLocalized(LocaleUtils.getLanguage());
                        defaultLanId = LocaleUtils.getLocalized("EN");
                    }
                    serialNo = DataStreamCache.serialNo;// 序列号

                    File file = new File(downloadDir);
                    // Creates the per-device folder before the query, so the later download and
                    // unzip have a place to write.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                String url = serverClient.getServiceUrl("x431padpublicsoftservice.*");
                ServiceRequest request = new ServiceRequest("queryLatestPublicSoftsForEzDiag");
                request.addProperty("serialNo", serialNo);
                request.addProperty("lanId", lanId);
                request.addProperty("defaultLanId", defaultLanId);
                request.addProperty("clientType", "android");
                Logger2.log("maxdrive", "url:"+url+" params:"+request);
                LatestPublicSoftsResponse ret;
                try {
                    // Uses a ten-second timeout. I/O and XML parse errors are rethrown as
                    // RequestException, the only checked exception doInBackground declares.
                    HttpTransportSE transport = serverClient.createTransport(url, 10000);
                    SoapSerializationEnvelope envelope = serverClient.createEnvelope(serverClient.createHeader(request), request);
                    transport.call("", envelope);
                    ret = serverClient.parseResponse(LatestPublicSoftsResponse.class, envelope, new String[]{"x431PadSoftList"});
                } catch (IOException e) {
                    throw new RequestException(e);
                } catch (XmlPullParserException e) {
                    throw new RequestException(e);
                }
                Logger2.logWarning("maxdrive", "queryLatestPublicSofts ez response:"+ret.toString());
                // Only a reply with code 0 is used; any other reply falls through to return null.
                if(ret.getCode() == 0){
                    List<SoftInfo> softLists = ret.getX431PadSoftList();
                    if(softLists != null && softLists.size() > 0){
                        for (int i = 0; i < softLists.size(); i++) {
                            SoftInfo softInfo = softLists.get(i);
                            // Only the first non-null entry whose package id matches
                            // DOWNLOADBIN_Maxdrive is used, because every path below returns
                            // inside the loop.
                            if(softInfo == null || !"DOWNLOADBIN_Maxdrive".equalsIgnoreCase(softInfo.getSoftPackageID())) {
                                continue;
                            }
                            if (requestCode == 12804) {
                                // 仅查询服务器上最新的固件版本
                                Logger2.log("maxdrive", "Online max versionNo:"+softInfo.getVersionNo());
                                return softInfo.getVersionNo();
                            }
                            // The installed version is read from the Version key of DOWNLOAD.ini,
                            // loaded as a Java properties file.
                            String filePath = downloadIniPath;
                            Logger2.log("maxdrive", "filePath:"+filePath);
                            File f = new File(filePath);
                            String maxOldVersion = null;
                            if(f.exists() && f.isFile()){
                                FileInputStream istream = null;
                                try {
                                    istream = new FileInputStream(f);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // If the stream cannot be opened, maxOldVersion stays null instead
                                // of becoming empty.
                                if (istream != null) {
                                    Properties pro = new Properties();
                                    try {
                                        pro.load(istream);
                                        StringBuffer desVersionNo = new StringBuffer(pro.getProperty("Version", ""));
                                        // Adds a leading V when it is missing. For example,
                                        // Version=1.02 yields V1.02, while v1.02 is kept as it is.
                                        if (desVersionNo.length() > 0) {
                                            if (desVersionNo.charAt(0) != 'V' && desVersionNo.charAt(0) != 'v') {
                                                desVersionNo.insert(0, 'V');
                                            }
                                        }
                                        maxOldVersion = desVersionNo.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            istream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }else{
                                // When no ini file exists, an empty old version is passed to the
                                // comparison.
                                maxOldVersion = "";
                            }
                            Logger2.log("maxdrive", "maxOldVersion:"+maxOldVersion+" versionNo:"+softInfo.getVersionNo());
                            boolean isNewer = StringUtils.isNewerVersion(softInfo.getVersionNo(),maxOldVersion);// 比较版本号大小
                            if(isNewer){
                                versionNo = softInfo.getVersionNo();// 更新固件版本号
                                // Dots become underscores in the file name. For example, soft name
                                // X, version V1.02 and lanId 1002 give
                                // <downloadDir>/X_V1_02_CN.ZIP; any other lanId gives the EN
                                // suffix.
                                String downloadFileName = softInfo.getVersionNo().replace(".", "_");
                                if(lanId.equalsIgnoreCase("1002")){
                                    binZipPath = downloadDir + File.separator + softInfo.getSoftName() +"_"+ downloadFileName + "_"+"CN.ZIP";
                                }else{
                                    binZipPath = downloadDir + File.separator + softInfo.getSoftName() +"_"+ downloadFileName + "_"+"EN.ZIP";
                                }


                                // The URL carries serialNo and versionDetailId as query parameters
                                // after a ?& prefix. Request 12802 later unzips using the
                                // binZipPath and versionNo set just above.
                                return downloadUrl + "?&" + "serialNo=" + serialNo + "&" + "versionDetailId=" + softInfo.getVersionDetailId();// 查找到固件下载信息，开始更新
                            }
                            // "1" is the value onSuccess reads as already up to date.
                            return "1";//当前已经是最新版本号
                        }
                    }
                }
                return null;
            }
            case 12802: // 解压
                Logger2.log("maxdrive", "bin_zip_path_file_name:"+binZipPath);
                Logger2.log("maxdrive", "bin_file_path:"+downloadDir);
                // Depends on binZipPath and versionNo from the preceding 12801 query; downloadDir
                // is where the files are extracted.
                Boolean isSuccess = DeviceUtils.unzipFirmware(versionNo, binZipPath,downloadDir); //解压
                return isSuccess;
            default:
                return Boolean.TRUE;
        }
    }

    /**
     * Handles each request's result: 12801 starts or skips the download, 12802 reports the unzip
     * outcome, 12803 shows hint 0, 1 or 2 for current, newer or error, and 12804 forwards the
     * online version.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch(requestCode) {
            case 12801: {
                String downLoadUrl = (String) result;
                if(downLoadUrl!=null) {
                    // There is nothing to download, so this jumps straight to the finished state.
                    if ("1".equalsIgnoreCase(downLoadUrl)) {
                        Logger2.log("maxdrive", "当前已经是最新版本，不需要下载");
                        uiHandler.sendEmptyMessage(36);
                        return;
                    }
                    long begin_download_time = System.currentTimeMillis();
                    Log.i("maxdrive","downloadFile url="+downLoadUrl);
                    // Creates a new OkHttpClient for each download. enqueue runs the call
                    // asynchronously, and DownloadCallback receives the response.
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(downLoadUrl);
                    Call call = client.newCall(builder.build());
                    DownloadCallback dpc = new DownloadCallback(this);// 传此对象给Callback方便通过callback返回此Task
                    call.enqueue(dpc);
                }else{
                    // A null result means an error reply code or no matching package, and it is
                    // reported as failure reason 2.
                    Message msg = uiHandler.obtainMessage(35, 2, 0);
                    msg.sendToTarget();
                }
                break;
            }
            case 12802: {
                // 下载完后解压
                Logger2.log("maxdrive", "isSuccess:"+(Boolean)result);
                if((Boolean)result){
                    uiHandler.sendEmptyMessage(36);
                }else{
                    Message msg = uiHandler.obtainMessage(35, 1, 0);
                    msg.sendToTarget();
                }
                break;
            }
            case 12803: {
                // 检查更新
                LoadingDialog.dismissCurrent(context);
                String isUpdate = (String) result;
                if(isUpdate!=null) {
                    if ("1".equalsIgnoreCase(isUpdate)) {
                        Logger2.log("maxdrive", "当前已经是最新版本，不需要下载");
                        BlackBoxFirmwareFixActivity.DownloadHolder downloadFragment = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                        Bundle bundle = createResultBundle();
                        downloadFragment.displayHint(0, bundle);
                    }else {
                        // 有新版本
                        BlackBoxFirmwareFixActivity.DownloadHolder downloadFragment = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                        downloadFragment.displayHint(1, null);
                    }
                } else {
                    BlackBoxFirmwareFixActivity.DownloadHolder downloadFragment = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                    downloadFragment.displayHint(2, null);
                }
                break;
            }
            case 12804:
                // 查询最大驱动器最新的固件版本
                ((MaxDriveVersionCallback) callback).onDownloadUrlReceived((String) result);
                break;
            default:
        }
    }
    /**
     * Gathers the values the file send screen needs; versionNo is empty unless the last query
     * found a newer package.
     */
    public Bundle createResultBundle(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMaxDrive", true);
        bundle.putString("maxDrive_serialNo", serialNo);
        bundle.putString("maxDrive_download_bin_path", downloadIniPath);
        bundle.putString("version", versionNo);
        return bundle;
    }

    /**
     * Failures lead to the same UI outcomes as unusable results: 12801 gives reason 2, 12802 gives
     * reason 1, 12803 gives hint 2, and 12804 gives an empty version.
     */
    @Override
    public void onFailure(int requestCode, int result, Object message) {
        switch(requestCode) {
            case 12801: {
                Logger2.log("maxdrive", "onFailure");
                Message msg = uiHandler.obtainMessage(35, 2, 0);
                msg.sendToTarget();
                break;
            }
            case 12802: {
                Message msg2 = uiHandler.obtainMessage(35, 1, 0);
                msg2.sendToTarget();
                break;
            }
            case 12803: {
                // 检查更新
                LoadingDialog.dismissCurrent(context);
                BlackBoxFirmwareFixActivity.DownloadHolder downloadFragment = (BlackBoxFirmwareFixActivity.DownloadHolder) progressView;
                downloadFragment.displayHint(2, null);
                break;
            }
            case 12804:
                ((MaxDriveVersionCallback) callback).onDownloadUrlReceived("");
                break;
            default:
        }
    }
    /**
     * Adds nothing to BaseService; the task uses it for the service URL lookup, the SOAP transport
     * and envelope, and response parsing.
     */
    public final class MaxDriveServerClient extends BaseService {

        public MaxDriveServerClient(Context context) {
            super(context);
        }
    }
}
