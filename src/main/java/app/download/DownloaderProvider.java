package app.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/** The app's one file downloader (software licences, logos, configurations). */
public final class DownloaderProvider {
    private static DownloaderProvider instance;

    public final HttpUtils downloader = new HttpUtils();

    private DownloaderProvider() {
    }

    public static synchronized DownloaderProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DownloaderProvider();
        }
        return instance;
    }
}
