/*
 * Collects user_id, token, an optional access_token and a theme number into request parameters and
 * returns their string form as bytes for a web page's POST body.
 */
package tallato;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;

import http.RequestParams;

import org.apache.http.util.EncodingUtils;

import prefs.PreferenceHelper;

public final class UserParamEncoder {
    public static byte[] buildEncodedParams(Context context) {
        RequestParams params = new RequestParams(null);
        params.put("user_id", PreferenceHelper.getInstance(context).getString("user_id"));
        params.put("token", LoginHelper.getToken());
        String accessToken = LoginHelper.getAccessToken();
        // access_token is left out entirely when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        params.put("theme", "" + PreferenceHelper.getInstance(context).getInt("web_theme_color", 0));
        return EncodingUtils.getBytes(params.getParamString(), "BASE64");
    }
}
