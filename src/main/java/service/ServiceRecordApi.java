/*
 * Requests the service record history for a vehicle by VIN. The VIN is posted as a form field to a
 * URL from configuration, or to a built-in endpoint when none is configured, with a bearer token
 * taken from MaintenancePresenter. A non-blank JSON reply is parsed into a DbHelper whose code is
 * set to 0 on HTTP success and to the HTTP status otherwise. A blank body or an I/O failure
 * returns null.
 */
package service;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;

import entity.DbHelper;

import http.RequestException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import app.util5.MaintenancePresenter;

public final class ServiceRecordApi extends BaseService {

    public ServiceRecordApi(Context context) {
        super(context);
    }

    /**
     * 根据车辆的VIN码获取服务历史
     * Function:Get the service record
     */
    public final DbHelper createServiceRecordHistory(String vin) throws RequestException {

        // The endpoint is resolved by key through BaseService's URL lookup before any request is
        // built.
        String domicileUrl = getUrlByKey("create_service_record_history_request");

        // A null or empty configured URL falls back to the built-in endpoint, so the request
        // always has a target.
        String finalUrl = TextUtils.isEmpty(domicileUrl)?
                "https://api.oeservice.eu/systempartner/v1/create-service-record-history-request":
                domicileUrl;

        FormBody.Builder form = new FormBody.Builder();
        // Form-encode the field name and its value
        form.add("vin", vin);
        FormBody formBody = form.build();

        // The token is read at request-build time, so a token refreshed before this call is the
        // one sent.
        Request request = new Request.Builder()
                .url(finalUrl)
                .post(formBody)
                .addHeader("Authorization", "Bearer " + MaintenancePresenter.getInstance().getAccessToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .build();

        // Stays null when the body is empty or the call throws IOException, so callers must handle
        // a null result.
        DbHelper baseEntity = null;
        try {
            // 执行調用
            //Execute the call.
            Response response = httpClient.newCall(request).execute();
            // The whole body is read into memory; an error status still has its body parsed below.
            String json = response.body().string();
            if (!TextUtils.isEmpty(json)) {
                baseEntity = parseJson(json, DbHelper.class);
                // Code 0 marks HTTP success; otherwise the status, for example 404, overwrites the
                // code so failures stay visible even when the error body parses.
                if(response.isSuccessful()){
                    baseEntity.setCode(0);
                }else {
                    baseEntity.setCode(response.code());
                }
            }

        } catch (IOException e) {
            // The exception is only printed, and null is returned in its place.
            e.printStackTrace();
        }
        return baseEntity;
    }

}
