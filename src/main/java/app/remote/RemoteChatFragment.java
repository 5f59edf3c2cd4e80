package app.remote;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.friend2.WebViewFragment;
import app.listener.WebRemoteBridge;

/**
 * The web remote chat page: loads the web remote address ("web_remote_urlkey") for the remote
 * session "seriesId", with the same page bridge as RemoteWebFragment.
 */
public class RemoteChatFragment extends WebViewFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("web_remote_urlkey")) {
            // WebViewFragment loads the address under "bundle_key_url".
            bundle.putString("bundle_key_url", withSeriesId(bundle.getString("web_remote_urlkey"), bundle.getString("seriesId")));
        }
        super.onActivityCreated(savedInstanceState);
    }

    /** The address with its seriesId parameter set to the session's id. */
    private static String withSeriesId(String url, String seriesId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(seriesId)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean set = false;
        for (String name : uri.getQueryParameterNames()) {
            if ("seriesId".equals(name)) {
                builder.appendQueryParameter(name, seriesId);
                set = true;
            } else {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        if (!set) {
            builder.appendQueryParameter("seriesId", seriesId);
        }
        return builder.build().toString();
    }

    @Override
    public final void initJsInterface() {
        webManager.webView.addJavascriptInterface(new WebRemoteBridge(getActivity(), new WebMessageListener()), "YuanzhengWebRemote");
    }
}
