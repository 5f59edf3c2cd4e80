package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download started from the health web page is handed to the system (browser or viewer).
 */
public final class FileDownloadListener implements DownloadListener {
    public final HealthXWalkActivity activity;

    public FileDownloadListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
