package app.feedback2;

import app.common.LoginHelper;
import app.util2.LocaleUtils;

import com.renvenix.x431pro.activity.GDApplication;

import j60.e_2;
import j60.f_2;

import java.util.LinkedHashMap;
import java.util.Map;

import preference.PreferenceHelper;

import org.json.JSONObject;

import remote.UserInfo;

import u90.c0_2;
import u90.q_2;
import u90.z_2;

import strings.StringUtils;

/**
 * Submits one feedback entry and emits the errorCode read from the reply as a string. The string
 * stays empty when the reply is not successful, has an empty body, or has no result.httpCode 200
 * with an errorCode.
 */
public final class SubmitFeedbackTask implements f_2<String> {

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
    public final void b(e_2<String> emitter) {
        try {
            requester.trackEvent("bd_translation");
            String language = LocaleUtils.getLanguage(false);

            //get user info
            UserInfo userInfo = (UserInfo) PreferenceHelper.get(requester.context).getObject(UserInfo.class);

            q_2.a_2 formBodyBuilder = new q_2.a_2();
            formBodyBuilder.a("contact_info", contactInfo);
            formBodyBuilder.a("content", content);
            if (!StringUtils.isEmpty(contentScreenshot))
                formBodyBuilder.a("content_screenshot", contentScreenshot);
            formBodyBuilder.a("lang", language);
            formBodyBuilder.a("serial_number", serialNumber);
            formBodyBuilder.a("type", type);
            formBodyBuilder.a("user_id", userInfo.getUser_id());

            // Holds the same fields as the form body, in the same order, so the signature covers
            // exactly what is sent. A field added or dropped must change in both places. The
            // screenshot is left out of both when it is empty.
            Map<String,String> parasMap = new LinkedHashMap<>();
            parasMap.put("contact_info", contactInfo);
            parasMap.put("content", content);
            if (!StringUtils.isEmpty(contentScreenshot))
                parasMap.put("content_screenshot", contentScreenshot);
            parasMap.put("lang", language);
            parasMap.put("serial_number", serialNumber);
            parasMap.put("type", type);
            parasMap.put("user_id", userInfo.getUser_id());

            // An errorCode of 0 in the reply is emitted as "0". An empty value means no code was
            // found.
            String errorcode = "";
            try{
                q_2 formBody = formBodyBuilder.b();
                // Current time in milliseconds as a decimal string, sent only as the NONCE header.
                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = requester.sign(LoginHelper.getAccessTokenOrToken(), parasMap);

                String url = "https://gts.service.example/v1/feedback/add";
                z_2 request = new z_2.a_2()
                        .k(url)
                        .h(formBody)
                        .a("ACCESS-TOKEN", PreferenceHelper.get(GDApplication.appContext).getString("access_token"))
                        .a("NONCE", nonce)
                        .a("SIGN", sign)
                        .b();
                c0_2 response = ((y90.e_2) requester.client.a(request)).execute();
                if (response.d()) {
                    String responseContent = response.g.string();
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
            }catch (Exception e){
                // Request and parsing failures are emitted as an empty value, not as an error.
                // Only failures before this block, while building the form and the sign map, reach
                // onError.
                e.printStackTrace();
                emitter.onNext("");
            }
            emitter.onNext(errorcode);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
