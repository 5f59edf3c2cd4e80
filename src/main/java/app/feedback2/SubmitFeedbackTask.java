/*
 * Posts a new feedback entry as a form and emits the server's errorCode as a string. subscribe
 * reads the language and the stored UserInfo, then builds the form body and a parallel map with
 * identical fields for the SIGN header. It posts synchronously through FeedbackRequester's client.
 * Request and parse failures emit an empty string, while failures while assembling the fields go
 * to onError.
 */
package app.feedback2;

import app.common.LoginHelper;
import app.util2.LocaleUtils;

import com.renvenix.x431pro.activity.GDApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedHashMap;
import java.util.Map;

import prefs.PreferenceHelper;

import org.json.JSONObject;

import remote.UserInfo;

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

import app.util5.StringUtils;

public final class SubmitFeedbackTask implements ObservableOnSubscribe<String> {

    public final FeedbackRequester requester;
    public final String contactInfo;
    public final String content;
    public final String contentScreenshot;
    public final String serialNumber;
    public final String type;

    public SubmitFeedbackTask(FeedbackRequester requester, String contactInfo, String content, String contentScreenshot, String serialNumber, String type) {
        this.requester = requester;
        this.contactInfo = contactInfo;
        this.content = content;
        this.contentScreenshot = contentScreenshot;
        this.serialNumber = serialNumber;
        this.type = type;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        try {
            requester.trackEvent("bd_translation");
            String language = LocaleUtils.getLanguage(false);

            //get user info
            UserInfo userInfo = PreferenceHelper.get(requester.context).getObject(UserInfo.class);

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("contact_info", contactInfo);
            formBodyBuilder.add("content", content);
            // The screenshot is omitted from both body and signed map when empty, so the form then
            // has six fields instead of seven and the signature still covers exactly what is sent.
            if (!StringUtils.isEmpty(contentScreenshot))
                formBodyBuilder.add("content_screenshot", contentScreenshot);
            formBodyBuilder.add("lang", language);
            formBodyBuilder.add("serial_number", serialNumber);
            formBodyBuilder.add("type", type);
            formBodyBuilder.add("user_id", userInfo.getUser_id());

            // Built in the same field order as the form body; a field added to one must also go to
            // the other for the signature to match the body.
            Map<String,String> parasMap = new LinkedHashMap<>();
            parasMap.put("contact_info", contactInfo);
            parasMap.put("content", content);
            if (!StringUtils.isEmpty(contentScreenshot))
                parasMap.put("content_screenshot", contentScreenshot);
            parasMap.put("lang", language);
            parasMap.put("serial_number", serialNumber);
            parasMap.put("type", type);
            parasMap.put("user_id", userInfo.getUser_id());

            // Stays empty unless the reply is HTTP-successful, has result.httpCode 200 and
            // contains errorCode; e.g. {"result":{"httpCode":200,"errorCode":0}} yields "0".
            String errorcode = "";
            try{
                FormBody formBody = formBodyBuilder.build();
                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = requester.sign(LoginHelper.getAccessTokenOrToken(), parasMap);

                // No query string is built: the parameters travel only in the form body, unlike
                // the list and detail GETs that go through buildUrl.
                String url = "https://gts.service.example/v1/feedback/add";
                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .addHeader("ACCESS-TOKEN", PreferenceHelper.get(GDApplication.appContext).getString("access_token"))
                        .addHeader("NONCE", nonce)
                        .addHeader("SIGN", sign)
                        .build();
                Response response = ((okhttp3.internal.connection.RealCall) requester.client.newCall(request)).execute();
                if (response.isSuccessful()) {
                    String responseContent = response.body().string();
                    if(!StringUtils.isEmpty(responseContent)){
                        JSONObject jsonObject = new JSONObject(responseContent);
                        if(jsonObject.has("result")){
                            JSONObject result = jsonObject.getJSONObject("result");
                            if(result.has("httpCode") && result.getInt("httpCode") == 200){
                                if(result.has("errorCode")){
                                    errorcode = String.valueOf(result.getInt("errorCode"));
                                }
                            }
                        }
                    }
                }
                // Closed after a successful or failed HTTP status alike, once the body has been
                // read or skipped.
                response.close();
            }catch (Exception e){
                e.printStackTrace();
                // Subscribers receive the same empty string here as for a reply without errorCode.
                emitter.onNext("");
                return;
            }
            emitter.onNext(errorcode);
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures before the inner try, such as reading the language or the user id, or
            // the final emitter call, arrive here.
            emitter.onError(e);
        }
    }
}
