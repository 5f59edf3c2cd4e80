package digitaler;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.WebViewFragment;

import app.common.AppConfig;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;

/**
 * The OE service portal ("Digitaler Service") in the web view, signed in with the access token the
 * maintenance sign-in saved ("OeAccessToken").
 */
public class DigitalerServiceFragment extends WebViewFragment {

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = NetworkUtils.UrlBuilder.build(false, NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.oeServiceLogin),
                    "access_token", PreferenceHelper.getInstance(mContext).getString("OeAccessToken"));
        }
        return url;
    }
}
