/*
 * Web view screen for training videos that picks its page address in this order: a preset
 * cachedUrl, a fixed channel for USA builds, a parameterised link for logged-in users, otherwise a
 * public channel.
 */
package app.help2;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.common.LoginHelper;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class TrainVideoFragment extends WebViewFragment {
    public static String cachedUrl = "";

    @Override
    public final String getUrl() {
        if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }
        if (AppUtils.isUsaVersion(mContext)) {
            return "https://www.youtube.com/user/ExampleVendor";
        }
        if (AppUtils.isUserLoggedIn(mContext)) {
            // The logged-in link carries the stored user_id and token plus LoginHelper's access
            // token as query parameters.
            return NetworkUtils.UrlBuilder.build(false, "https://video.vendor.example/",
                    "uid",PreferenceHelper.getInstance(mContext).getString("user_id"),
                    "token",PreferenceHelper.getInstance(mContext).getString("token"),
                    "app","all","access_token", LoginHelper.getAccessToken());
        }
        return "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.train_video);
    }

    @Override
    public final int getSelectItem() {
        return 58;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing cachedUrl on detach means a preset address serves one attachment only; later
        // visits rebuild it.
        cachedUrl = "";
    }
}
