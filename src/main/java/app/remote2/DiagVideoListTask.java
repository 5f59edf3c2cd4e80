/*
 * Fetches a paged list of diagnosis reference video records and emits it to an RxJava emitter when
 * the Observable is subscribed. The stored filter values, plus the language from DiagnoseBusiness,
 * become the query URL, and the repository's HTTP client sends it synchronously. The JSON reply is
 * mapped into CarRecord objects, and each record gets the total count from the response. A
 * non-successful HTTP status, a reply without "code", any code other than 10000, or any exception
 * ends in onError instead of onNext.
 */
package app.remote2;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger2;
import app.net2.CarRecord;
import app.util5.NetworkUtils;
import okhttp3.Response;

/**
 * 诊断参考视频列表
 */
public final class DiagVideoListTask implements io.reactivex.ObservableOnSubscribe<List<CarRecord>> {

    public final String carBrand;
    public final String carModel;
    public final String carYear;
    public final String functionType;
    public final String isRecommend;
    public final String logType;
    public final String page;
    public final String pageSize;
    public final String softwareId;
    public final String sysNameIndex;

    public final DiagSoftRepository client;

    /**
     * carModel, carYear, functionType and sysNameIndex are always set to empty strings here, so
     * those four query values are the same for every instance.
     */
    public DiagVideoListTask(DiagSoftRepository client, String carBrand, String isRecommend, String logType, String page, String pageSize, String softwareId) {
        this.client = client;
        this.carBrand = carBrand;
        this.carModel = "";
        this.carYear = "";
        this.functionType = "";
        this.isRecommend = isRecommend;
        this.logType = logType;
        this.page = page;
        this.pageSize = pageSize;
        this.softwareId = softwareId;
        this.sysNameIndex = "";
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<List<CarRecord>> emitter) {
        try {
            // The brand goes in before the alternating name/value pairs. The language is read when
            // the task is subscribed, not when it is built, so a language change between the two
            // steps is picked up.
            String url = NetworkUtils.UrlBuilder.buildUrl(true, carBrand,
                    "car_model", carModel,
                    "car_year", carYear,
                    "function_type", functionType,
                    "is_recommend", isRecommend,
                    "log_type", logType,
                    "page", page,
                    "pagesize", pageSize,
                    "software_id", softwareId,
                    "software_language", DiagnoseBusiness.getMatchedLanguage(),
                    "sys_name_index", sysNameIndex);

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            okhttp3.Request request = builder.build();

            // execute() blocks the subscribing thread until the server answers or the call fails.
            // Any IOException it throws is caught by the outer catch.
            Response response = ((okhttp3.internal.connection.RealCall) client.httpClient.newCall(request)).execute();

            if (!response.isSuccessful()) {//请求失败抛出异常
                // The body is not read on this path, so the response is closed here to release the
                // connection before the error is emitted.
                response.close();
                emitter.onError(new IOException());
                return;
            }

            // string() reads the whole body into memory and closes it, so the body cannot be read
            // a second time.
            String body = response.body().string();

            // The two log lines are built only when logging is enabled, so the URL and body
            // strings are not joined otherwise.
            if (Logger2.ENABLED) {
                Logger2.log("getDiagVideoList", "url: " + url);
                Logger2.log("getDiagVideoList", "ret: " + body);
            }

            try {
                JSONObject result = new JSONObject(body);

                if (result.has("code")) {
                    if (result.getInt("code") == 10000) {// 成功
                        List<CarRecord> carRecords = new ArrayList<CarRecord>();
                        JSONObject object = result.getJSONObject("data");
                        // The count is read once from "data" and copied into every record. For
                        // example, with count 37 and a page of 10, each of the 10 records reports
                        // 37. An empty list yields no record that carries it.
                        int allCount = object.getInt("count");
                        // getJSONArray throws when "list" is missing or is not an array. The inner
                        // catch turns that into onError, so the null check below does not cover
                        // that case.
                        JSONArray jsonArray = object.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CarRecord carRecord = new CarRecord();
                                carRecord.setCount(allCount);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Keys absent from a record are skipped; only the fields that
                                // are present are copied.
                                if (jsonObject != null && jsonObject.has("function_type")) {
                                    carRecord.setFunction_type(jsonObject.getString("function_type"));
                                }

                                if (jsonObject != null && jsonObject.has("sys_name_index")) {
                                    carRecord.setSys_name_index(jsonObject.getString("sys_name_index"));
                                }

                                if (jsonObject != null && jsonObject.has("car_year")) {
                                    carRecord.setCar_year(jsonObject.getString("car_year"));
                                }
                                if (jsonObject != null && jsonObject.has("car_model")) {
                                    carRecord.setCar_mode(jsonObject.getString("car_model"));
                                }
                                if (jsonObject != null && jsonObject.has("created")) {
                                    carRecord.setCreateTime(jsonObject.getString("created"));
                                }
                                if (jsonObject != null && jsonObject.has("car_brand")) {
                                    carRecord.setCar_brand(jsonObject.getString("car_brand"));
                                }
                                if (jsonObject != null && jsonObject.has("base_id")) {
                                    carRecord.setBase_id(jsonObject.getString("base_id"));
                                }
                                if (jsonObject != null && jsonObject.has("url")) {
                                    carRecord.setBase_url(jsonObject.getString("url"));
                                }
                                if (jsonObject != null && jsonObject.has("log_type")) {
                                    carRecord.setLog_type(jsonObject.getString("log_type"));
                                }
                                // A record is added even when none of the keys are present, so the
                                // list size always matches the size of the JSON array.
                                carRecords.add(carRecord);
                            }
                        }
                        // An empty list is still emitted when the reply's list has no entries.
                        emitter.onNext(carRecords);
                    } else if (result.has("code") && (result.getInt("code") == 10004 || result.getInt("code") == 10011
                            || result.getInt("code") == 10012 || result.getInt("code") == 10013)) {
                        // Both non-10000 branches give an IOException whose message is the code as
                        // text, for example "10011", so a subscriber can tell codes apart by
                        // parsing the message.
                        emitter.onError(new IOException(result.getInt("code") + ""));
                    } else {
                        emitter.onError(new IOException(result.getInt("code") + ""));
                    }
                } else {
                    // A reply with no "code" field gives an IOException with no message.
                    emitter.onError(new IOException());
                }
            } catch (Exception e) {
                // This inner catch handles malformed JSON and missing "data" or "count". The outer
                // catch handles URL building and network failures.
                e.printStackTrace();
                emitter.onError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
