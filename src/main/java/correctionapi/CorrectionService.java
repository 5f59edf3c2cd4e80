package correctionapi;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.net2.BaseService;

import core.JsonParser;

import correctionmodel.CorrectionList;
import correctionmodel.CorrectionRecord;
import correctionmodel.CorrectionResponse;

import http.RequestException;
import http.RequestParams;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceHelper;

/**
 * The translation-correction service: the corrections the signed-in user sent, page by page
 * (10 a page). Requests carry the ACCESS-TOKEN, NONCE and SIGN headers; answers come as
 * {"result": {"errorCode", "message", "data": [records]}}.
 */
public class CorrectionService extends BaseService {
    public static final String LIST_URL = "https://service.example/v1/correction/list";
    public static final int PAGE_SIZE = 10;

    public CorrectionService(Context context) {
        super(context);
    }

    /** One page (from 1) of the user's corrections; code -1 when the service could not be read. */
    public CorrectionResponse fetchPage(int page) throws RequestException {
        RequestParams params = new RequestParams(null);
        params.put("user_id", PreferenceHelper.getInstance(context).getString("user_id"));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        CorrectionResponse response = new CorrectionResponse();
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(LIST_URL, params) + "&" + params.toQueryString())
                    .get()
                    .addHeader("ACCESS-TOKEN", LoginHelper.getToken())
                    .addHeader("NONCE", String.valueOf(System.currentTimeMillis()))
                    .addHeader("SIGN", SignUtils.sign(LoginHelper.getSignKey(), params.paramMap))
                    .build();
            Response reply = client.newCall(request).execute();
            String body = reply.isSuccessful() ? reply.body().string() : null;
            reply.close();
            if (TextUtils.isEmpty(body)) {
                return response;
            }
            JSONObject result = new JSONObject(body).optJSONObject("result");
            if (result == null || !result.has("errorCode")) {
                return response;
            }
            response.setCode(result.getInt("errorCode"));
            response.setMessage(result.optString("message"));
            JSONArray data = result.optJSONArray("data");
            if (data != null) {
                ArrayList<CorrectionRecord> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    list.add(JsonParser.getInstance().fromJson(data.getJSONObject(i).toString(), CorrectionRecord.class));
                }
                CorrectionList correctionList = new CorrectionList();
                correctionList.setList(list);
                response.setData(correctionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setCode(-1);
        }
        return response;
    }
}
