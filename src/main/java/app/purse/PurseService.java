package app.purse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util5.AppUtils;
import app.data2.WalletAddressResponse;
import app.shop.model.LatestVersionResponse;
import app.util5.StringUtils;

import device.DeviceUtils;

import core.JsonParser;

import http.HttpClient2;
import http.RequestException;
import http.RequestParams;

import app.net2.BaseService;

public final class PurseService extends BaseService {
    
    public PurseService(Context context) {
        super(context);
    }
    
    public final WalletAddressResponse createPurseByEmail(String email, String phone, String phrase) throws RequestException {
        String serviceUrl = super.getServiceUrl("createPurseByEmail");
        if (StringUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://purse.example/Home/Block/createPurseByEmail";
        }
        WalletAddressResponse param = null;
        this.params = new RequestParams(null);
        this.params.put("email", email);
        this.params.put("phone", phone);
        this.params.put("app_name", DeviceUtils.getAppName(this.context));
        this.params.put("device_name", Build.MODEL);
        if (!TextUtils.isEmpty(phrase)) {
            this.params.put("phrase", AppUtils.base64Encode(phrase));
        }
        HttpClient2 a = this.httpClient;
        prepareParams(this.params);
        String jsonResponse = a.post(serviceUrl, this.params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            param = parseJson(jsonResponse, WalletAddressResponse.class);
        }
        return param;
    }
    
    public final WalletAddressResponse createPurseByPhone(String phone, String phrase) throws RequestException {
        String serviceUrl = super.getServiceUrl("createPurseByPhone");
        if (StringUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://purse.example/Home/Block/createPurseByPhone";
        }
        WalletAddressResponse param = null;
        this.params = new RequestParams(null);
        this.params.put("phone", phone);
        this.params.put("app_name", DeviceUtils.getAppName(this.context));
        this.params.put("device_name", Build.MODEL);
        if (!TextUtils.isEmpty(phrase)) {
            this.params.put("phrase", AppUtils.base64Encode(phrase));
        }
        HttpClient2 a = this.httpClient;
        prepareParams(this.params);
        String jsonResponse = a.post(serviceUrl, this.params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            param = parseJson(jsonResponse, WalletAddressResponse.class);
        }
        return param;
    }
    
    public final WalletAddressResponse queryUserVsAddrRelation() throws RequestException {
        WalletAddressResponse param = null;
        String serviceUrl = super.getServiceUrl("queryUserVsAddrRelation");
        if (StringUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://purse.example/Home/Block/queryUserVsAddrRelation";
        }
        this.params = new RequestParams(null);
        HttpClient2 a = this.httpClient;
        prepareParams(this.params);
        String jsonResponse = a.post(serviceUrl, this.params);
        // empty JSON arrays are read as empty objects
        jsonResponse = jsonResponse.replace("[]", "{}");
        if (!TextUtils.isEmpty(jsonResponse)) {
            param = parseJson(jsonResponse, WalletAddressResponse.class);
        }
        return param;
    }
    
    public final LatestVersionResponse queryLatestVersion() throws RequestException {
        LatestVersionResponse param = null;
        final String f = super.getServiceUrl("version.latest");
        this.params = createParams();
        this.params.put("vision_no", "0");
        HttpClient2 a = this.httpClient;
        String jsonResponse = a.get(buildUrl(f, this.params, (!AppUtils.isAlternateBuild(this.context)) ? "10522" : "10521"), this.params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            param = JsonParser.getInstance().fromJson(jsonResponse, LatestVersionResponse.class);
        }
        return param;
    }
    
}
