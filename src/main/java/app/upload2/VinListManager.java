/*
 * Coordinates syncing of the VIN list with the server. fetchLicense posts a signed license request
 * and wraps the reply in a LicenseResult. downloadVinListFile reads a device key over the client
 * socket, exchanges it for a license, asks for an encrypted VIN-list file URL, and enqueues its
 * download with VinListDownloadCallback. Callers set carModel, softwareVersion, vinFilePath and
 * resultCallback before VinListQueryTask runs.
 */
package app.upload2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.diagnose.ui2.ApiRequester;
import app.device2.AppCleaner;
import app.net2.BaseResponse;
import app.net2.BaseService;
import download.BinDownloader;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import device.DeviceUtils;
import global.AppContext;
import prefs.PreferenceHelper;
import http.RequestException;
import http.RequestParams;
import org.json.JSONObject;
import connection.ClientSocket;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.util5.AppUtils;
import app.util5.StringUtils;
import okhttp3.internal.connection.RealCall;

import java.util.HashMap;
import java.util.Objects;

public final class VinListManager extends BaseService {
    public String vinFilePath;
    public String serialNumber;
    public String softwareVersion;
    public String carModel;
    public ResultCallback resultCallback;
    public ErrorCallback errorCallback;
    public OkHttpClient okHttpClient;
    /**
     * A snapshot of the diagnose constants taken at construction. Later changes to
     * DiagnoseConstants are not seen by this instance.
     */
    public final String currentVin;
    public final String currentVinLevel;

    public VinListManager(Context context) {
        super(context);
        this.currentVin = DiagnoseConstants.CurrentOBD_CFG_VIN;
        this.currentVinLevel = DiagnoseConstants.CurrentOBD_CFG_Version;
        this.okHttpClient = new OkHttpClient();
        this.serialNumber = AppUtils.getSerialNumber(context);
    }

    /**
     * Results map as follows. An empty response or an unparseable one gives code -2. A server code
     * other than 0 is returned as the code with null data. Code 0 returns the server's data as a
     * String. errorCallback, when set, is told about each failure.
     */
    public final LicenseResult fetchLicense(String serial, String version, String model, String data, int len) throws RequestException {
        String url = null;
        if (TextUtils.isEmpty(url)) {
            url = "http://mycar-test.example:8000/rest/syscode/getCarGeniusLogin.json";
        }

        RequestParams params = new RequestParams(null);
        // The signature covers only these five fields and is keyed with the access token. cc and
        // sign are added to the request parameters but are not signed.
        HashMap<String, String> signParams = new HashMap();
        String ccData = PreferenceHelper.getInstance(this.context).getString("user_id");
        String accessToken = LoginHelper.getAccessTokenOrToken();
        signParams.put("serialNo", serial);
        signParams.put("versionNo", version);
        signParams.put("carModel", model);
        signParams.put("licenseData", data);
        // The length is sent as a decimal string. For example, 16 becomes "16".
        signParams.put("licenseLength", String.format("%d", len));
        String signedValues = SignUtils.signSortedValues(accessToken, signParams);
        params.put("serialNo", serial);
        params.put("versionNo", version);
        params.put("carModel", model);
        params.put("licenseData", data);
        params.put("licenseLength", String.format("%d", len));
        params.put("cc", ccData);
        params.put("sign", signedValues);
        String response = this.httpClient.post(url, params);
        LicenseResult result = new LicenseResult();
        BaseResponse licenseResponse;
        String licenseObject = null;
        if (!TextUtils.isEmpty(response)) {
            licenseResponse = (BaseResponse)this.parseJson(response, BaseResponse.class);
            if (licenseResponse == null) {
                if (this.errorCallback != null) {
                    this.errorCallback.onFailure();
                }

                result.code = -2;
                result.data = licenseObject;
                return result;
            }

            result.code = licenseResponse.getCode();
            if (licenseResponse.getCode() != 0) {
                if (this.errorCallback != null) {
                    this.errorCallback.onFailure();
                }

                result.data = null;
                return result;
            }

            licenseObject = (String)licenseResponse.getData();
        } else {
            if (this.errorCallback != null) {
                this.errorCallback.onFailure();
            }

            result.code = -2;
        }

        result.data = licenseObject;
        return result;
    }

    /**
     * Reports only failures that throw, as -2. A null response, a non-zero code or missing data
     * ends the call without any callback. Success is reported later by VinListDownloadCallback.
     */
    public final void downloadVinListFile(String serial, String vin, String vinListVersion, String savePath) {
        ApiRequester api = ApiRequester.getInstance(AppContext.context);
        ClientSocket socket = AppCleaner.getInstance().socket;
        String car_model = this.carModel;
        String software_version = this.softwareVersion;
        // Throws NullPointerException if ApiRequester.getInstance returned null.
        Objects.requireNonNull(api);
        int deviceMode = DeviceUtils.deviceType;
        byte[] devKey = BinDownloader.loadBinBytes(socket);
        // The license stays empty when no device key is read or the license request throws.
        String license = "";
        if (devKey != null) {
            // A separate manager is used for the license call, with errorCallback cleared, so
            // failures show up only in the returned LicenseResult.
            VinListManager vlm = new VinListManager(api.context);

            try {
                String hexString = ByteHexHelper.bytesToHexString(devKey);
                String serialNo = vlm.serialNumber;
                String sVersionNo = software_version;
                String sCarModel = car_model;
                vlm.errorCallback = null;
                // The length passed is half the hex string's length. For example, a 32-character
                // hex string gives 16.
                VinListManager.LicenseResult licenseResult = vlm.fetchLicense(serialNo, sVersionNo, sCarModel, hexString, hexString.length() / 2);
                license =licenseResult.data;
                if(license == null){
                    license="";
                }
            } catch (RequestException e) {
                e.printStackTrace();
            }

        }

        try {
            // Falls back to the built-in endpoint when no config URL is found for this key.
            String configUrl = getConfigUrl("encrypt_vin_list_file");
            if (StringUtils.isEmpty(configUrl)) {
                configUrl = "http://ait-test.example/VinList/Index/encrypt_vin_list_file";
            }

            RequestParams params = new RequestParams(null);
            params.put("vin", vin);
            params.put("serial_number", serial);
            params.put("license", license);
            params.put("vinlist_version", vinListVersion);
            String response = this.httpClient.post(configUrl, params);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject != null) {
                        String encryptVinListFileUrl = jsonObject.optString("encrypt_vin_list_file_url");
                        Log.v("vinlist", "开始下载");
                        Request request = (new Request.Builder()).url(encryptVinListFileUrl).build();
                        Call httpCall = this.okHttpClient.newCall(request);
                        // The download runs asynchronously on OkHttp's threads, and this method
                        // returns before it finishes.
                        VinListDownloadCallback downloadCallback = new VinListDownloadCallback(this, encryptVinListFileUrl, savePath);
                        ((RealCall)httpCall).enqueue(downloadCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.resultCallback != null) {
                this.resultCallback.onResult(-2);
            }
        }

    }

    public interface ErrorCallback {
        void onFailure();
    }

    public interface ResultCallback {
        void onResult(int code);
    }

    /**
     * Holds the outcome of fetchLicense: the response code, and the license string, which is
     * non-null only when the server returned code 0 with data.
     */
    public static final class LicenseResult {
        public String data;
        public int code;
    }
}
