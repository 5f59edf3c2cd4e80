/*
 * Downloads the configuration logo for a serial number to the path given by
 * NetworkUtils.getLogoPath, signing the request with the current token. Completion is handled by
 * LogoDownloadListener and then LogoSaveNotifier. Both report back through this task's callback
 * and progress fields.
 */
package app.remote2;

import android.text.TextUtils;

import app.common.LoginHelper;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remote.UserInfo;

import prefs.PreferenceHelper;

import app.callback.ResponseCallback;

import http.RequestException;

public final class DownloadConfLogoTask implements Runnable {

    public final DiagSoftRepository client;
    public final String serialNo;
    public final ResponseCallback callback;
    public final int progress;

    public DownloadConfLogoTask(DiagSoftRepository client, String serialNo, ResponseCallback callback, int progress) {
        this.client = client;
        this.serialNo = serialNo;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {

        String dlCenter;
        // A RequestException from the lookup is treated like an empty result, so the fixed URL is
        // used.
        try {
            dlCenter = client.getUrlByKey("downloadConfLogo");
        } catch (RequestException e) {
            e.printStackTrace();
            dlCenter = "";
        }
        String baseUrl = TextUtils.isEmpty(dlCenter) ? "http://dlcenter.vendor.example/mycarDownload/downloadConfLogo.action" : dlCenter;
        Map<String, String> kv = new HashMap<>();

        kv.put("ccs", PreferenceHelper.getInstance(client.context).getObject(UserInfo.class).getUser_id());
        kv.put("serialNo", serialNo);

        // extras carries only the serial number, passed alongside kv to getListSignedUrl.
        List<String> extras = new ArrayList<>();
        extras.add(serialNo);
        try {
            String path = NetworkUtils.getLogoPath(serialNo);
            String token = LoginHelper.getAccessTokenOrToken();
            String url = client.getListSignedUrl(baseUrl, token, null, kv, extras);
            client.downloader.download(url, path, true, new LogoDownloadListener(this, path));
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(3, progress, -1, null, "");
            }
            e.printStackTrace();
        }
    }
}
