/*
 * Sends the AIT binding, report-list and image-upload requests, and builds signed report
 * parameters. Most methods follow the same path: look up a configured endpoint with getServiceUrl,
 * fall back to a built-in address when that is empty, fill a RequestParams, send it through the
 * inherited httpClient, and parse a non-empty reply into a bean or return null. getCloudReportList
 * also caches the raw first-page reply in app-private storage. getMultiReportList and
 * getSubAccountReportList sign their parameters with the login token and throw RequestException
 * before any network call when credentials are missing. uploadImage reassigns the inherited params
 * field on every call, and buildReportParams returns signed parameters without sending them.
 */
package app.ait;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;
import abbi.io.abbisdk.p0_2;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.net2.BaseResponse2;
import app.diag.ReportListResponse;
import app.diag.ScanReport;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import app.net2.BaseService;

import com.renvenix.x431pro.module.mine.model.AitBindingBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.toast.ChecksumUtils;
import app.common.toast.SignUtils;

import app.util5.AppUtils;

/**
 * 包含获取诊断报告相关的网络请求
 */

public final class AitManager extends BaseService {

    public AitManager(Context context) {
        super(context);
    }

    /**
     * 通过SN绑定AIT设备
     */
    public final BaseResponse2 bindAitDeviceBySn(String cc_user_id, String serial_number, String username, String language) throws RequestException {

        // The configured endpoint wins, and the hard-coded address is used only when none is
        // configured; the log line records which case applied.
        String bindDeviceListUrl = getServiceUrl("binding_ait_device_by_sn");
        Logger2.i("AitBind", d0_2.concat("X431_BINDING_AIT_DEVICE_BY_SN配置是否下发 url:", bindDeviceListUrl));
        if (TextUtils.isEmpty(bindDeviceListUrl)) {
            bindDeviceListUrl = "http://api-us.example/Home/OverseaApi/bindingDevice/";
        }
        // verify_code carries the username argument unchanged, and language is passed through as
        // given.
        RequestParams params = p0_2.requestParamsOf(null, "cc_user_id", cc_user_id, "serial_number", serial_number);
        params.put("verify_code", username);
        params.put("language", language);
        Logger2.i("AitBind", "AIT通过SN绑定的参数:" + params);
        // The parameters are posted, and an empty or null reply gives a null result rather than an
        // exception, so callers must check for null as well as catch RequestException.
        String json = httpClient.post(bindDeviceListUrl, params);
        Logger2.i("AitBind", d0_2.concat("AIT通过SN绑定的返回json:", json));
        BaseResponse2 mBaseResponse = null;
        if (!TextUtils.isEmpty(json)) {
            mBaseResponse = parseJson(json, BaseResponse2.class);
        }
        return mBaseResponse;

    }

    /**
     * Returns the AIT web address, adding a login route when a user id is given, for example id 42
     * gives the base plus "/#/login?cc=cc_42". If getServiceUrl throws RequestException, the error
     * is printed and an empty string is returned, so this method never throws it.
     */
    public final String getAitWebUrl(String cc_user_id) {
        try {

            String web_url = getServiceUrl("get_x431_ait_web_url");
            Logger2.i("AitBind", "X431_GET_AIT_WEB_URL 配置是否下发 url:" + web_url);
            if (TextUtils.isEmpty(web_url)) {
                web_url = "https://portal.example/getrepair";
            }
            if (!TextUtils.isEmpty(cc_user_id)) {
                web_url += "/#/login?cc=cc_" + cc_user_id;
                return web_url;
            } else {
                return web_url;
            }

        } catch (RequestException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 查询AIT绑定的设备列表
     */

    public final AitBindingBean getAitBindingDevices(String cc_user_Id) throws RequestException {

        String bindDeviceListUrl = getServiceUrl("get_ait_bingding_devices");
        Logger2.i("AitBind", d0_2.concat("X431_GET_AIT_BINDING_DEVICES 配置是否下发 url:", bindDeviceListUrl));
        if (TextUtils.isEmpty(bindDeviceListUrl)) {
            bindDeviceListUrl = "http://api-us.example/Home/OverseaApi/getCCDevice/";
        }
        // Unlike the bind call, this query is sent with GET and carries only cc_user_id.
        RequestParams params = l0_2.requestParamsOf(null, "cc_user_id", cc_user_Id);
        Logger2.i("AitBind", "查询AIT绑定的序列号列表参数:" + params);
        String json = httpClient.get(bindDeviceListUrl, params);
        Logger2.i("AitBind", d0_2.concat("查询AIT绑定的序列号列表返回json:", json));
        AitBindingBean mAitBindingBean = null;
        if (!TextUtils.isEmpty(json)) {
            mAitBindingBean = parseJson(json, AitBindingBean.class);
        }
        return mAitBindingBean;
    }

    /** Unbinds the AIT devices (serial numbers, comma-separated) from the account. */
    public final BaseResponse2 unbindAitDevices(String cc_user_id, String serial_numbers) throws RequestException {
        String url = getServiceUrl("unbinding_ait_device");
        if (TextUtils.isEmpty(url)) {
            url = "http://api-us.example/Home/OverseaApi/unbindingDevice/";
        }
        // serial_numbers is sent unchanged as one serial_number value and is not split here;
        // unlike the bind call, nothing is logged.
        RequestParams params = p0_2.requestParamsOf(null, "cc_user_id", cc_user_id, "serial_number", serial_numbers);
        String json = httpClient.post(url, params);
        return TextUtils.isEmpty(json) ? null : parseJson(json, BaseResponse2.class);
    }

    /**
     * 查询注册到服务器上的诊断的历史记录
     * 使用同步请求
     */
    public final ScanReport getCloudReportList(String vin, String plateNumber, String serialNumber,
            String diagnoseType, int page, int pageSize) throws RequestException {

        String listUrl = getServiceUrl("report_list");
        if (TextUtils.isEmpty(listUrl)) {
            listUrl = "http://api.example/Home/HttApi/reportList?";
        }

        RequestParams params = new RequestParams(null);
        // 缓存文件名：优先用 VIN，其次车牌号
        String cacheName = "";
        // Only one of vin or plate_number is sent, with vin taking priority. The chosen value also
        // names the cache file, and with neither given cacheName stays empty, so no cache is
        // written.
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
            cacheName = vin;
        } else if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plate_number", plateNumber);
            cacheName = plateNumber;
        }
        String cvn = "";
        if (!TextUtils.isEmpty(cvn)) {
            params.put("cvn", cvn);
        }

        //未指定序列号时依次使用保存的 serialNo 和设备序列号
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = PreferenceHelper.getInstance(context).getString("serialNo");
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = AppUtils.getSerialNumber(context);
            }
        }
        // serial_number is put unconditionally, even when all three sources are empty.
        params.put("serial_number", serialNumber);
        if (!TextUtils.isEmpty(diagnoseType)) {
            params.put("diagnose_type", diagnoseType);
        }
        // page and size are sent only when positive, so 0 or a negative value leaves them out of
        // the request.
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        if (pageSize > 0) {
            params.put("size", String.valueOf(pageSize));
        }

        Logger2.i("AitReport", "查询云历史列表参数:" + params);
        String json = httpClient.post(listUrl, params);
        Logger2.i("AitReport", d0_2.concat("查询历史记录列表返回json:", json));

        ScanReport reports = null;
        if (!TextUtils.isEmpty(json)) {
            reports = parseJson(json, ScanReport.class);
        }

        //第一页且每页多于5条时缓存返回的json
        if (1 == page) {

            if (5 < pageSize && !TextUtils.isEmpty(cacheName)) {
                FileOutputStream out = null;
                ObjectOutputStream objOut = null;
                try {
                    // MODE_PRIVATE replaces any earlier file of the same name, so each qualifying
                    // fetch overwrites the cache.
                    out = context.openFileOutput(cacheName, Context.MODE_PRIVATE);
                    objOut = new ObjectOutputStream(out);
                    // The raw reply string is stored, not the parsed ScanReport. Because it is
                    // written with ObjectOutputStream, a reader needs ObjectInputStream.
                    objOut.writeObject(json);
                    objOut.flush();
                } catch (Exception e) {
                    // Write failures are only printed, so caching never changes the returned
                    // reports or throws.
                    e.printStackTrace();
                } finally {
                    // The wrapper stream is closed first, and each close has its own try so that a
                    // failure on one still lets the other close.
                    try {
                        if (objOut != null) {
                            objOut.close();
                        }
                    } catch (Exception e2) {
                    }
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return reports;
    }

    /**
     * TPMS 报告查询
     * <p>
     * 参数
     * serial_number=序列号
     * diagnose_type=TP  固定
     * page=页码
     * size=分页显示的条数
     */
    public final ScanReport getTpmsReportList(String serialNumber, int page) throws RequestException {
        String serviceUrl = getServiceUrl("tpmsReportList");
        if (TextUtils.isEmpty(serviceUrl)) {
            // With no configured URL, the fallback host depends on whether AppUtils reports the
            // device as overseas.
            if (AppUtils.isOverseas(context)) {
                serviceUrl = "http://api.example/Home/Tpms/tpmsReportList?";
            } else {
                serviceUrl = "http://api-us.example/Home/Tpms/tpmsReportList?";
            }
            Logger2.i("AitReport", "查询 TPMS 报告接口没有配置下发");
        }
        Logger2.i("AitReport", d0_2.concat("查询 TPMS 报告接口 serviceUrl：", serviceUrl));
        RequestParams params = new RequestParams(null);
        // serial_number is optional here, unlike getCloudReportList, which always sends it.
        if (!TextUtils.isEmpty(serialNumber)) {
            params.put("serial_number", serialNumber);
        }

        // Hard-code
        params.put("diagnose_type", "TP");

        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        // Page size is fixed at 6 whatever the caller wants, and diagnose_type is always TP.
        final int size = 6;// 默认每页显示6条数据
        params.put("size", String.valueOf(size));
        Logger2.i("AitReport", "查询TPMS列表参数 getReportList:" + params);
        String json = httpClient.post(serviceUrl, params);
        Logger2.i("AitReport", d0_2.concat("查询TPMS记录列表返回json:", json));
        ScanReport reports = null;
        if (!TextUtils.isEmpty(json)) {
            reports = parseJson(json, ScanReport.class);
        }
        return reports;
    }

    /**
     * 综合报告查询
     * <p>
     * app_id=应用ID
     * user_id=用户ID
     * sign=使用token 计算出得key
     * page=页码
     * size=分页显示的条数
     */
    public final ReportListResponse getMultiReportList(int page) throws RequestException {
        String serviceUrl = getServiceUrl("getMultiReportList");
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://api.example/Home/HttApi/getMultiReportList?";
        }
        RequestParams params = new RequestParams(null);

        String vin = "";
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }

        String vinEncrypt = "";
        if (!TextUtils.isEmpty(vinEncrypt)) {
            params.put("vehicle_series", vinEncrypt);
        }

        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        // Page size is fixed at 10, and page is sent only when positive.
        final int size = 10;// 默认每页显示10条数据
        params.put("size", String.valueOf(size));

        // Both the stored user_id and a token are required. The sign is computed after app_id and
        // user_id are put, so it covers them, and any parameter put after it would be unsigned.
        String user_id = PreferenceHelper.getInstance(context).getString("user_id");
        String token = LoginHelper.getAccessTokenOrToken();
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(token)) {
            params.put("app_id", "YOUR_APP_ID");
            params.put("user_id", user_id);
            params.put("sign", SignUtils.signRequest(params, token));
        } else {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        Logger2.i("AitReport", b0_2.builderOf("查询综合报告参数:").append(params.toString()).toString());
        String json = httpClient.post(serviceUrl, params);
        ReportListResponse reports = null;
        if (!TextUtils.isEmpty(json)) {
            reports = parseJson(json, ReportListResponse.class);
        }

        return reports;
    }

    /**
     * 查询子账户报告列表
     */
    public final ScanReport getSubAccountReportList(String sub_user_id, int page) throws RequestException {
        String serviceUrl = getServiceUrl("getSubAccountReportList");
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://api.example/Home/HttApi/getSubAccountReportList?";
        }
        // A full-width question mark in a configured URL is turned into an ASCII one, so it still
        // works as the query separator.
        serviceUrl = serviceUrl.replace("？", "?");
        RequestParams params = new RequestParams(null);

        // user_id here is the sub-account id and is sent only when given. Only the token is
        // required, unlike getMultiReportList, which also needs the stored user_id.
        if (!TextUtils.isEmpty(sub_user_id)) {
            params.put("user_id", sub_user_id);
        }
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        final int size = 10;// 默认每页显示10条数据
        params.put("size", String.valueOf(size));
        params.put("app_id", "YOUR_APP_ID");
        String token = LoginHelper.getAccessTokenOrToken();
        if (!TextUtils.isEmpty(token)) {
            // This signs the raw paramMap with signValues, not signRequest as getMultiReportList
            // does. It runs after every other parameter is in place.
            params.put("sign", SignUtils.signValues(params.paramMap, token));
        } else {
            throw new RequestException("token isempty");
        }
        Logger2.i("AitReport", b0_2.builderOf("查询子账户报告返回:").append(params.toString()).toString());
        String json = httpClient.post(serviceUrl, params);
        Logger2.i("AitReport", d0_2.concat("查询子账户:", json));
        ScanReport reports = null;
        if (!TextUtils.isEmpty(json)) {
            reports = parseJson(json, ScanReport.class);
        }
        return reports;
    }

    /**
     * 上传图片 type=1
     *
     * @param path     本地图片路径
     * @param isThumb  返回缩略图地址还是原图地址
     * @param isDelete 上传成功后是否删除本地文件
     */
    public final String uploadImage(String path, boolean isThumb, boolean isDelete) throws RequestException {
        String serviceUrl = getServiceUrl("file.upload");
        // params is an instance field replaced on every call. It is also used to build the URL
        // below.
        params = newParams();
        // type is set before the path check, so even a call with an empty path leaves a fresh
        // params holding only type.
        params.put("type", "1");

        // An empty path returns null. A missing or unreadable file, an empty reply, a non-zero
        // code or malformed JSON all return an empty string. A RequestException from the post
        // propagates.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (file.exists()) {
            try {
                params.putFile("file", file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return "";
            }

            // The same params supply both the URL built by buildUrl and the posted body.
            String result = httpClient.post(buildUrl(serviceUrl, params), params);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 0 counts as success, and isThumb picks the thumb or url field of
                    // data. The local file is deleted only after that field is read, so a missing
                    // field throws JSONException and keeps the file.
                    if (json.getInt("code") == 0) {
                        JSONObject jsonObjectData = json.getJSONObject("data");
                        String url = "";
                        if (isThumb) {
                            url = jsonObjectData.getString("thumb");
                        } else {
                            url = jsonObjectData.getString("url");
                        }
                        if (isDelete) {
                            file.delete();
                        }
                        return url;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        } else {
            Logger2.w("AitBind", "无照片");
        }
        return "";
    }


    /**
     * Builds a signed parameter set without sending it. user_id and token come from preferences
     * rather than LoginHelper, and either one being empty throws RequestException.
     */
    public final RequestParams buildReportParams(final String serialNo, String telephone, String userName, String vin)
            throws RequestException {
        final String userId = PreferenceHelper.getInstance(context).getString("user_id");
        final String token = PreferenceHelper.getInstance(context).getString("token");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        RequestParams params = new RequestParams(null);
        // Only the first 24 characters of the token are sent, so a 32-character token is cut to
        // 24. The full token is still appended before hashing.
        String partToken = token;
        if (token.length() > 24) {
            partToken = token.substring(0, 24);
        }
        params.put("app_id", "YOUR_APP_ID");
        params.put("serial_number", serialNo);
        params.put("signinout", String.valueOf(0));
        params.put("telephone", telephone);
        params.put("token", partToken);
        params.put("usage", userName);
        params.put("user_id", userId);
        params.put("vin", vin);

        // The sign is the MD5 of the query string of every parameter put so far, followed by the
        // full token. It is put last, so it is not part of its own input.
        final String sign = ChecksumUtils.md5(params.toQueryString() + token);
        params.put("sign", sign);
        return params;
    }

}
