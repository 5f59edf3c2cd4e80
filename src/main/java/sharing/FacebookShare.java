/*
 * A lazily created single instance that starts the Facebook SDK with the application context, then
 * shares a URL through the SDK's share dialog when that dialog can show link content.
 */
package sharing;

import android.app.Activity;
import android.net.Uri;

import com.renvenix.x431pro.activity.GDApplication;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public final class FacebookShare {

    public static FacebookShare instance;
    /**
     * One builder is reused for every call, so each shareLink replaces the URL set by the call
     * before it.
     */
    public final ShareLinkContent.Builder contentBuilder;

    public FacebookShare() {
        // The SDK is set up here, before any share dialog is created.
        FacebookSdk.sdkInitialize(GDApplication.appContext);
        contentBuilder = new ShareLinkContent.Builder();
    }

    public static FacebookShare getInstance() {
        if (instance == null) {
            synchronized (FacebookShare.class) {
                if (instance == null) {
                    instance = new FacebookShare();
                }
            }
        }
        return instance;
    }

    public final void shareLink(String url, Activity activity) {
        new ShareDialog(activity);
        contentBuilder.setContentUrl(Uri.parse(url));
        ShareLinkContent content = contentBuilder.build();
        // When the dialog cannot show link content, the call does nothing and gives no feedback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog.show(activity, content);
        }
    }
}
