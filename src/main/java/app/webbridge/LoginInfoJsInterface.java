/*
 * Exposes the stored user id and login tokens to page JavaScript as a JSON string.
 */
package app.webbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.common.LoginHelper;

import com.renvenix.x431pro.activity.WebViewFragment;

import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给js的接口
 */
public class LoginInfoJsInterface extends WebViewFragment {
    @JavascriptInterface
    public String getLoginInfo(){
        String userId=PreferenceHelper.getInstance(mContext).getString("user_id");
        String token= LoginHelper.getToken();
        String accessToken= LoginHelper.getAccessToken();
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("token",token);
            // access_token is added only when it is non-empty.
            if (!TextUtils.isEmpty(accessToken)){
                jsonObject.put("access_token",accessToken);
            }
            jsonObject.toString();
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null is returned only if building the JSON fails.
        return null;
    }
}
