/*
 * Forwards page load progress to the ad page: after the default handling, each change is sent to
 * the activity's progress handler as message 2 with the percentage as its object.
 */
package ad.ui;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public final ADShowActivity activity;

    public ProgressChromeClient(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ((android.os.Handler) activity.progressHandler).obtainMessage(2, newProgress).sendToTarget();
    }
}
