/*
 * Translates a chat message's text and emits the translated string to the Observable. The target
 * language is the device language from LocaleUtils. The source is "auto" unless the message came
 * from another user and carries a lang value in its extra JSON. The form body, the RequestParams
 * used to sign the URL and the ordered map behind the SIGN header all hold the same three fields,
 * so they must change together. An empty string is emitted when the reply is unsuccessful or holds
 * no translation, and exceptions go to onError.
 */
package app.remote2;

import com.renvenix.x431pro.activity.GDApplication;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import remote.UserInfo;

import app.common.LoginHelper;

import app.util2.LocaleUtils;

import app.util5.AppUtils;

import app.util5.StringUtils;

import message.model.ChatMessage;

import prefs.PreferenceHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestParams;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public final class TranslateMessageTask implements ObservableOnSubscribe<String> {

    public final DiagSoftRepository client;
    public final ChatMessage message;

    public TranslateMessageTask(DiagSoftRepository client, ChatMessage message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        try {
            client.getUrlByKey("bd_translation");
            String result = "";
            String text = message.getText();

            String query = new String(text.getBytes(), StandardCharsets.UTF_8);

            String to = LocaleUtils.getLanguage(false);

            UserInfo userInfo = PreferenceHelper.getInstance(client.context).getObject(UserInfo.class);

            String from = "auto";
            // Messages sent by the current user, and messages with no lang value, keep from =
            // "auto". For another sender, lang "zh-HK" gives "cht", "zh-CN" gives "zh", and any
            // other tag goes through LocaleUtils.toTranslateLanguage.
            if (!StringUtils.isEmpty(message.getJsonValue(message.extraJson, "lang")) && !message.senderId.equals(userInfo.getUser_id())) {
                String lang = message.getJsonValue(message.extraJson, "lang");
                String[] WebNavigator = AppUtils.WebNavigator;
                if ("zh-CN".equals(lang)) {
                    from = "zh";
                } else if ("zh-TW".equals(lang)
                        || "zh-HK".equals(lang)) {
                    from = "cht";
                } else {
                    from = LocaleUtils.toTranslateLanguage(lang);
                }
            }

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("text", query);
            formBuilder.add("from", from);
            formBuilder.add("to", to);

            RequestParams kv = new RequestParams(null);
            kv.put("text", query);
            kv.put("from", from);
            kv.put("to", to);

            String url = "https://gts.vendor.example/v1/translation/baidu";

            // The LinkedHashMap keeps insertion order from, text, to, which differs from the form
            // order. It feeds only client.sign for the SIGN header.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("from", from);
            params.put("text", query);
            params.put("to", to);
            try {
                FormBody body = formBuilder.build();

                // The nonce is sent as a header but is not in params, so client.sign does not
                // cover it.
                String nonce = String.valueOf(System.currentTimeMillis());
                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.url(client.signUrl(url, kv));
                reqBuilder.post(body);
                // ACCESS-TOKEN reads the stored access_token preference directly, while SIGN uses
                // LoginHelper.getAccessTokenOrToken(). The two values come from separate sources.
                reqBuilder.addHeader("ACCESS-TOKEN", PreferenceHelper.getInstance(GDApplication.appContext).getString("access_token"));
                reqBuilder.addHeader("NONCE", nonce);
                reqBuilder.addHeader("SIGN", client.sign(LoginHelper.getAccessTokenOrToken(), params));
                Request request = reqBuilder.build();
                Response response2 = client.httpClient.newCall(request).execute();

                // A non-2xx reply leaves result empty, and that empty string is still emitted
                // below rather than an error.
                if (response2.isSuccessful()) {
                    String body2 = response2.body().string();
                    if (!StringUtils.isEmpty(body2)) {
                        JSONObject jsonObject = new JSONObject(body2);
                        if (jsonObject.has("result")) {
                            JSONObject data = jsonObject.getJSONObject("result");
                            // The translation is read from result.data only when result.httpCode
                            // is 200. Any other shape leaves result as "".
                            if (data.has("httpCode")
                                    && data.getInt("httpCode") == 200
                                    && data.has("data")) {
                                JSONArray dataArray = data.getJSONArray("data");
                                int len = dataArray.length();
                                if (len > 0) {
                                    // A single entry is used as is, and several are joined with
                                    // newlines. For example, data [{dst:"Hello"},{dst:"World"}]
                                    // gives "Hello\nWorld". Entries without dst are skipped.
                                    if (len == 1) {
                                        JSONObject obj = dataArray.getJSONObject(0);
                                        if (obj.has("dst")) {
                                            result = obj.get("dst").toString();
                                        }
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject obj = dataArray.getJSONObject(i);
                                            if (obj.has("dst")) {
                                                sb.append(obj.get("dst"));
                                                if (i != dataArray.length() - 1) {
                                                    sb.append("\n");
                                                }
                                            }
                                        }
                                        result = sb.toString();
                                    }
                                }
                            }
                        }

                    }
                } else {
                    response2.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // onError has already fired, so the return keeps onNext from firing as well.
                emitter.onError(e);
                return;
            }

            emitter.onNext(result);
        } catch (Exception e) {
            // Covers failures before the request is built, such as reading the message text or the
            // stored user.
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
