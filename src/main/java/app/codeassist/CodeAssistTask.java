/*
 * Looks up repair information for a trouble code through two chained background requests. The
 * first sends the serial number with an app id and an MD5 signature to get a session token, which
 * CodeAssistClient keeps. If that succeeds, onSuccess starts the second, a GET whose query carries
 * that token, the VIN, the code and the serial number. CodeAssistClient.parseXml streams the XML
 * reply, appends to the task's three public lists and sets errorMessage. If any list is non-empty,
 * the results and vehicle details are passed in a Bundle to CodeAssistActivity; otherwise, or on
 * failure, the loading dialog is dismissed and a toast shows the reason. serialNumber, vin and
 * code are read from public fields, so they must be set before the token request is sent.
 */
package app.codeassist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseService;
import app.net2.RequestSender;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.codeAssist.CodeAssistActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import http.RequestException;
import http.RequestParams;

public final class CodeAssistTask extends RequestSender {
    /**
     * Action ids for sendRequest; doInBackground, onSuccess and onFailure each switch on them.
     */
    private static final int GET_CODE_ASSIST_TOKEN = 12546;
    private static final int GET_DTC_ASSIST_DETAIL = 12547;

    /**
     * Filled by parseXml and handed by reference to CodeAssistData together with the other two
     * lists.
     */
    public final ArrayList confirmedFixList = new ArrayList();
    /**
     * The fix item parseXml is currently filling; a new one replaces it on every Action tag.
     */
    public ConfirmedFixItem currentFix = new ConfirmedFixItem();
    public final ArrayList codeDefinitions = new ArrayList();
    public final ArrayList potentialCauses = new ArrayList();
    /**
     * When set, this must be a DtcAssistHelper.AssistResultListener, because onSuccess casts it to
     * that type.
     */
    public ActionListener listener;
    /**
     * Keeps the session token shared by the two requests and parses the detail XML into this
     * task's fields.
     */
    public final CodeAssistClient client;
    public String code;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the task.
     */
    public final Handler handler;
    public String serialNumber;
    public String vin;
    /** @noinspection unused*/
    public String year;
    /**
     * Holds the last server description or a mapped error text; getErrorMessage substitutes a
     * generic message when it is null or empty.
     */
    public String errorMessage;
    /**
     * Runs the request for one action id and returns a Boolean that onSuccess reads. Caught JSON,
     * request and I/O errors all end as false.
     */
    @Override
    public final Object doInBackground(int action) throws RequestException {

        switch (action) {
            case GET_CODE_ASSIST_TOKEN:
                try {
                    // Clears any earlier token first, so a failed attempt cannot leave an old
                    // token behind for the detail request.
                    client.sessionToken = "";
                    String urlStr = getConfigValue("getCodeAssistTokenFromMyCarUrl",
                            "https://api.example/rest/sysProduct/common/codeAssist/token");
                    String appId = getConfigValue("codeAssistAppId", "APP_ID_PLACEHOLDER");
                    String secretKey = getConfigValue("codeAssistSecretKey", "");

                    // The sign value is the MD5 of the parameter string built from serialNo alone,
                    // followed by the configured secret key; appId is not part of the signed
                    // string.
                    RequestParams params = new RequestParams(null);
                    params.put("serialNo", serialNumber);
                    String md5Str = ChecksumUtils.md5(params.getParamString() + secretKey);

                    RequestParams requestParams = new RequestParams(null);
                    requestParams.put("appId", appId);
                    requestParams.put("serialNo", serialNumber);
                    requestParams.put("sign", md5Str);

                    String json = client.httpClient.request(urlStr, requestParams);
                    // The response carries the session token, so it is masked before logging
                    String loggedJson = json == null ? null
                            : json.replaceAll("(\"SessionTokenId\"\\s*:\\s*\")[^\"]*", "$1***");
                    Logger2.debug("codeassist", "--->返回json:" + loggedJson);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject;

                        try {
                            jsonObject = new JSONObject(json);

                            // A non-zero code means the request was refused. Code 403 gives the
                            // renewal message except in special builds, and 1338 gives the
                            // no-permission message. Any other code gives the server msg plus the
                            // code, e.g. "busy code:500".
                            int code = jsonObject.getInt("code");

                            if (code != 0) {
                                if (code == 403 && !GDApplication.isSpecialVersion()) {
                                    errorMessage = client.context.getString(R.string.code_assist_need_renew);
                                } else if (code == 1338) {
                                    errorMessage = client.context.getString(R.string.no_permission);
                                } else {
                                    errorMessage =
                                            jsonObject.optString("msg") + " code:" + code;
                                }
                                return false;
                            }

                            // Success needs both a WebServiceMethodResultID equal to "1"
                            // (case-insensitive) and a non-empty SessionTokenId. For example,
                            // {"WebServiceMethodResultID":"1"} with no token still returns false.
                            // The description is stored even on success, and onSuccess clears it.
                            boolean result = false;
                            if (jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("WebServiceMethodResultDescription")) {
                                        errorMessage = data.getString("WebServiceMethodResultDescription");
                                    }
                                    if (data.has("WebServiceMethodResultID")) {
                                        String s = data.getString("WebServiceMethodResultID");
                                        if ("1".equalsIgnoreCase(s)) {
                                            result = true;
                                        }
                                    }
                                    try {
                                        if (data.has("SessionTokenId")) {
                                            client.sessionToken = data.getString("SessionTokenId");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return result && !TextUtils.isEmpty(client.sessionToken);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                // Reached when the reply is empty or after a caught JSONException or
                // RequestException.
                return false;
            case GET_DTC_ASSIST_DETAIL:
                // Stays false unless the reply comes back with HTTP 200 and parseXml finds a
                // success result id.
                boolean x = false;

                try {
                    String serviceUrl = getConfigValue("findCodeAssistDetailWithPCDBPartByVin",
                            "http://www.srsplatform.com/webservices/Srs.Content.WebServices.CodeAssist.svc/POX/FindCodeAssistDetailWithPCDBPart?");
                    String consumerId = getConfigValue("codeAssistConsumerId", "CONSUMER_ID_PLACEHOLDER");

                    // The token comes from the preceding token step, so this action depends on
                    // that step having succeeded.
                    StringBuilder sb = new StringBuilder();
                    sb.append(serviceUrl).
                            append("sessionTokenId=").append(client.sessionToken)
                            .append("&vin=").append(vin).append("&vehicleIdentificationTypeId=1")
                            .append("&code=").append(code)
                            .append("&consumerId=").append(consumerId)
                            .append("&customerDefinedId=").append(serialNumber);

                    String result = sb.toString();

                    // The session token is masked before logging
                    Logger2.info("codeassist", "*************findCodeAssistDetailWithPCDBPartByVin*********** serviceUrl:"
                            + result.replace("sessionTokenId=" + client.sessionToken, "sessionTokenId=***"));
                    HttpURLConnection connection = (HttpURLConnection) (new URL(result)).openConnection();
                    try {
                        // Only the connect timeout is set here; any status other than 200 skips
                        // parsing and leaves the result false.
                        connection.setConnectTimeout(5000);
                        connection.setRequestMethod("GET");
                        if (connection.getResponseCode() == 200) {
                            InputStream inputStream = connection.getInputStream();
                            // The nested finally blocks close the stream before the connection is
                            // disconnected, even when parsing throws.
                            try {
                                x = client.parseXml(inputStream);
                            } finally {
                                inputStream.close();
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                return x;
            default:
                break;
        }
        // Unknown action ids fall through to a true result.
        return Boolean.TRUE;
    }

    /**
     * A true token result clears errorMessage and sends the detail request, so a description
     * stored during the token step is not shown later. A false result shows the error toast and
     * dismisses the loading dialog.
     */
    @Override
    public final void onSuccess(int action, final Object result) {

        switch (action) {
            case GET_CODE_ASSIST_TOKEN:
                if ((Boolean) result) {
                    errorMessage = null;
                    sendRequest(GET_DTC_ASSIST_DETAIL, true);
                } else {
                    ToastUtils.show(context, getErrorMessage());
                    LoadingDialog.dismissCurrent(context);
                }
                break;
            case GET_DTC_ASSIST_DETAIL:
                if ((Boolean) result) {
                    // One non-empty list is enough to open the results screen. If all three are
                    // empty, the no-repair-records toast is shown even though the server reported
                    // success.
                    if (confirmedFixList.size() > 0 || potentialCauses.size() > 0
                            || codeDefinitions.size() > 0) {
                        CodeAssistData assistData = new CodeAssistData();
                        assistData.setConfirmedFixWithPCDBPartVSList(confirmedFixList);
                        assistData.setPotentialCauseV1DescriptionList(potentialCauses);
                        assistData.setCodeDefinitionV1DescriptionList(codeDefinitions);

                        // The extras come from the listener and its helper, not from this task's
                        // own fields. Year, model, brand and engine size are added only when the
                        // helper's showVehicleInfo is set.
                        if (listener != null) {
                            DtcAssistHelper.AssistResultListener resultListener =
                                    (DtcAssistHelper.AssistResultListener) listener;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("code_assist_data", assistData);
                            bundle.putString("vin", resultListener.vin);
                            bundle.putString("code", resultListener.helper.dtcCode);
                            bundle.putString("serialNumber", resultListener.serialNumber);
                            bundle.putString("code_definition", resultListener.codeDefinition);
                            DtcAssistHelper helper = resultListener.helper;
                            if (helper.showVehicleInfo) {
                                bundle.putString("year", helper.year);
                                bundle.putString("model", resultListener.helper.model);
                                bundle.putString("brand", resultListener.helper.brand);
                                bundle.putString("engineSizeInfo", resultListener.helper.engineSizeInfo);
                            }
                            Intent intent = new Intent(resultListener.context, CodeAssistActivity.class);
                            // NEW_TASK lets the listener's context start the activity even when
                            // that context is not an Activity; SINGLE_TOP reuses an instance
                            // already at the top of the stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtras(bundle);
                            resultListener.context.startActivity(intent);
                        }
                    } else {
                        LoadingDialog.dismissCurrent(context);
                        ToastUtils.show(context,
                                context.getString(R.string.no_repair_records));
                    }

                } else {
                    LoadingDialog.dismissCurrent(context);
                    ToastUtils.show(context, getErrorMessage());
                }
                break;
            default:
                break;
        }
    }

    public final String getErrorMessage() {
        if (TextUtils.isEmpty(errorMessage)) {
            return context.getString(R.string.load_data_failed);
        }
        return errorMessage;
    }

    /**
     * The client is an inner instance, so its parser writes directly into this task's lists,
     * currentFix and errorMessage.
     */
    public CodeAssistTask(Context context) {
        super(context);
        this.client = new CodeAssistClient(context);
        this.handler = new Handler();
    }

    /**
     * Dismisses the loading dialog before either toast. A token failure always shows the fixed
     * get-data-failed text, while a detail failure shows any server message stored so far.
     */
    @Override
    public final void onFailure(int action, int code, Object description) {
        LoadingDialog.dismissCurrent(context);
        switch (action) {
        case GET_CODE_ASSIST_TOKEN:
            ToastUtils.show(context,
                   context.getString(R.string.get_data_fail));
            break;
        case GET_DTC_ASSIST_DETAIL:
            ToastUtils.show(context, getErrorMessage());
            break;
        }
    }

    /**
     * Network client bound to the enclosing task. sessionToken and sectionType live here and
     * persist between calls, so sectionType keeps its last value until the next section tag is
     * read.
     */
    public final class CodeAssistClient extends BaseService {
        public final CodeAssistTask outerTask = CodeAssistTask.this;
        public int sectionType = 0;
        public String sessionToken;

        public CodeAssistClient(Context ctx) {
            super(ctx);
        }

        /**
         * Walks the XML events once and reacts only to start tags; nextText reads each leaf's text
         * and moves to its end tag. Returns true if any WebServiceMethodResultID reads "1". On a
         * parse or I/O error it logs the error and returns the flag as it stood, and any list
         * entries already added are kept.
         */
        public final boolean parseXml(InputStream in) {
            boolean flag = false;
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:  // XML 文档开始标签
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                errorMessage = parser.nextText();
                                Logger2.debug("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML WebServiceMethodResultDescription:" + errorMessage);
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                String s = parser.nextText();
                                Logger2.debug("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML   WebServiceMethodResultID:" + s);
                                if ("1".equalsIgnoreCase(s)) {
                                    flag = true;
                                }
                            } else if ("Action".equalsIgnoreCase(parser.getName())) {
                                // Action starts a new item, and the tags that follow fill it. For
                                // example, Action, FixLevel and then PCDBPartTerminologyName add
                                // one item whose part id is null. An item whose name tag never
                                // appears is not added.
                                currentFix = new ConfirmedFixItem();
                                currentFix.setAction(parser.nextText());
                            } else if ("FixLevel".equalsIgnoreCase(parser.getName())) {
                                currentFix.setFixLevel(parser.nextText());
                            } else if ("NgramElement".equalsIgnoreCase(parser.getName())) {
                                currentFix.setNgramElement(parser.nextText());
                            } else if ("PCDBPartTerminologyID".equalsIgnoreCase(parser.getName())) {
                                currentFix.setPCDBPartTerminologyID(parser.nextText());
                            } else if ("PCDBPartTerminologyName".equalsIgnoreCase(parser.getName())) {
                                currentFix.setPCDBPartTerminologyName(parser.nextText());
                                confirmedFixList.add(currentFix);
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                String text = parser.nextText();
                                // Description text goes to codeDefinitions only inside a
                                // CodeDefinitionV1 section (type 1); types 0, 2 and 3 all send it
                                // to potentialCauses. For example, a Description "A" under
                                // CodeDefinitionV1 and then "B" under PotentialCauseV1 give
                                // codeDefinitions [A] and potentialCauses [B].
                                ArrayList list = (sectionType == 1) ? codeDefinitions : potentialCauses;

                                list.add(text);
                            } else {
                                // Only section tags reach this branch and change sectionType; the
                                // tags matched above never change it.
                                String name = parser.getName();
                                if ("CodeDefinitionV1".equalsIgnoreCase(name)) {
                                    sectionType = 1;
                                } else if ("ConfirmedFixWithPCDBPartV2".equalsIgnoreCase(name)) {
                                    sectionType = 2;
                                } else if ("PotentialCauseV1".equalsIgnoreCase(name)) {
                                    sectionType = 3;
                                }
                            }
                            break;
                    }
                    eventType = parser.next();
                }

                return flag;

            } catch (XmlPullParserException e) {
                Logger2.info("codeassist", "parseXML err:" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Logger2.info("codeassist", "parseXML err2:" + e);
                e.printStackTrace();
            }
            return flag;
        }
    }

    /**
     * These interfaces declare no methods, so listener is useful only through the subtype
     * onSuccess casts it to.
     */
    public interface ActionListener {
    }

    public interface Callback {
    }

}
