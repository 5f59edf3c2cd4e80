/*
 * Appends a sign query parameter to a URL. Its value joins, with no separators, a signature of the
 * stored user id and access token, a random four-digit number and the current Unix time in
 * seconds.
 */
package ossupload;

import app.common.LoginHelper;

import app.common.toast.SignUtils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

import app.util5.NetworkUtils;

public final class RequestSigner {
    public static String sign(String url) {
        String userId = PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id");
        String accessTokenOrToken = LoginHelper.getAccessTokenOrToken();
        // Four-digit number between 1000 and 9999.
        int random = (int) ((Math.random() * 9.0d + 1.0d) * 1000.0d);
        return NetworkUtils.UrlBuilder.addParameter(false, url, "sign", SignUtils.sign(userId, accessTokenOrToken) + random + (System.currentTimeMillis() / 1000));
    }
}
