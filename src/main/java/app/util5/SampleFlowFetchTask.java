/*
 * Fetches the sample data-stream list for one soft id and status type with a signed HTTP request.
 * It turns the JSON data array into BasicSampleDataStreamBean items. run waits for client.request
 * to return a string before parsing it. Results go to callback.onResult when a callback is set: 0
 * with the list on success, the server's non-zero code, -2 on a RequestException, and -1 for an
 * empty reply, a missing data key or any parsing error.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import prefs.PreferenceHelper;
import core.DeviceSession;
import core.JsonParser;
import http.RequestException;
import http.HttpInitializer;
import http.HttpClient2;
import http.RequestParams;
import db.config.ConfigDbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SampleFlowFetchTask implements Runnable
{
    public final String softId;
    public final int statusType;
    public final SampleDataStreamStore.SampleCallback callback;

    public SampleFlowFetchTask(String softId, int statusType, SampleDataStreamStore.SampleCallback callback)
    {

        this.softId = softId;
        this.statusType = statusType;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        int code = 0;
        List<BasicSampleDataStreamBean> items = new ArrayList<>();

        Context context = GDApplication.appContext;
        HttpInitializer.init(context);

        HttpClient2 client = HttpClient2.getInstance(context);
        JsonParser.getInstance();
        DeviceSession.getInstance();
        ConfigDbManager dbManager = ConfigDbManager.getInstance(context);
        String softId = this.softId;
        int statusType = this.statusType;

        String result;
        try
        {
            // The endpoint comes from the config database key. A built-in URL is used when that
            // value is empty.
            String url = dbManager.getUrlByKey("getExpertDataFlow_new");
            if (TextUtils.isEmpty(url))
            {
                url = "http://diag-api.example/Home/IntelligentDiagnose/getSampleFlow";
            }
            String userId = PreferenceHelper.getInstance(context).getString("user_id");
            Map<String, String> params = new HashMap();
            params.put("app_id", "YOUR_APP_ID");
            params.put("soft_id", softId);
            params.put("status_type", statusType + "");
            params.put("language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            params.put("system_uid", DiagnoseInfo.getInstance().getSystemUID());
            params.put("system_text_id", DiagnoseInfo.getInstance().getSysNameId());
            params.put("user_id", userId);
            // Keys are sorted so the signed string does not depend on map order: soft_id=7 and
            // app_id=a become "app_id=a&soft_id=7".
            ArrayList<String> list = new ArrayList<>(params.keySet());
            Collections.sort(list);
            StringBuilder builder = new StringBuilder();
            for (String key : list)
            {
                String value = params.get(key);
                builder.append(key).append("=").append(value).append("&");// 拼接时，不包括最后一个&字符
            }
            // Removes the & added after the last pair. params always holds entries at this point,
            // so there is always one to remove.
            builder.deleteCharAt(builder.length() - 1);
            String sign = builder.toString();
            result = SignUtils.signContent(sign, LoginHelper.getAccessTokenOrToken());
            // sign is added after the string was built, so it is sent with the request but is not
            // part of the signed content.
            params.put("sign", result);
            // result now holds the response body instead of the signature.
            result = client.request(url, new RequestParams(params));
            // An empty response ends the task with -1.
            if (TextUtils.isEmpty(result))
            {
                if (callback != null)
                {
                    callback.onResult(-1, null);
                }
                return;
            }
        }
        catch (RequestException e)
        {
            if (callback != null)
            {
                callback.onResult(-2, null);
            }
            return;
        }

        try
        {
            JSONObject resultJson = new JSONObject(result);
            // A reply with no code key skips this check and goes straight to reading data.
            if (resultJson.has("code"))
            {
                code = resultJson.getInt("code");
                if (code != 0)
                {
                    if (callback != null)
                    {
                        callback.onResult(code, null);
                    }
                    return;
                }
            }
            // With no data key the task ends with -1. An empty data array
            // gives 0 with an empty list.
            if (!resultJson.has("data"))
            {
                if (callback != null)
                {
                    callback.onResult(-1, null);
                }
                return;
            }
            // Every entry must carry flow_text_id, flow_name, flow_unit, max and min. A missing
            // key or a non-numeric max or min throws, and the catch below drops the whole list and
            // reports -1.
            JSONArray jsonArray = resultJson.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject json = jsonArray.getJSONObject(i);
                BasicSampleDataStreamBean dataStreamItem = new BasicSampleDataStreamBean();
                dataStreamItem.setId(json.getString("flow_text_id"));
                dataStreamItem.setTitle(json.getString("flow_name"));
                dataStreamItem.setUnit(json.getString("flow_unit"));
                // max and min are read as strings and parsed, so "12.5" becomes 12.5.
                dataStreamItem.setMaximal_value(Double.parseDouble(json.getString("max")));
                dataStreamItem.setLeast_value(Double.parseDouble(json.getString("min")));
                items.add(dataStreamItem);
            }
            if (callback != null)
            {
                callback.onResult(0, items);
            }

        }
        catch (Exception e)
        {
            // Catches both JSON errors and number-format errors raised in the parsing block.
            if (callback != null)
            {
                callback.onResult(-1, null);
            }
        }


    }
}
