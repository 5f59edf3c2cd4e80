package diagnostic.online.business;

import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONObject;

import java.util.Map;

import app.net2.ApiClient;
import app.util5.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import preferences.PreferenceStore;
import prefs.PreferenceHelper;

/**
 * Sends requests to the diagnostic online service (DOS): one JSON object with the service
 * (action), method, interface version, the signed-in user (cc and token) and the parameters,
 * posted to the address configured under "dos_service_url". Blocks until the reply, so callers run
 * it off the main thread.
 */
public final class DiagnosticOnlineBusiness {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private DiagnosticOnlineBusiness() {
    }

    /** The reply body (JSON); on failure a text starting with "err:" and the reason. */
    public static String send(PreferenceStore request) {
        String url = NetworkUtils.UrlBuilder.getUrl("dos_service_url");
        if (url == null || url.isEmpty()) {
            return "err:no address for the diagnostic online service";
        }
        try {
            JSONObject body = new JSONObject();
            body.put("action", request.ActionName);
            body.put("method", request.MethodName);
            body.put("ver", request.Ver);
            PreferenceHelper prefs = PreferenceHelper.getInstance(GDApplication.appContext);
            body.put("cc", prefs.getString("user_id"));
            body.put("token", prefs.getString("token"));
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> entry : request.params.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            body.put("params", params);
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(body.toString(), JSON))
                    .build();
            try (Response response = ApiClient.createClient().newCall(httpRequest).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    return "err:" + response.code() + " " + text;
                }
                return text;
            }
        } catch (Exception e) {
            return "err:" + e;
        }
    }
}
