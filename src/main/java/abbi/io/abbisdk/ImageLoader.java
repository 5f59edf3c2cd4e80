package abbi.io.abbisdk;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the SDK's images (icons, campaign pictures) into views: from the copy kept in the app's
 * files when there is one, else downloaded and kept. A null target only fetches the image ahead.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    private static String fileName(String url) {
        return "wm_img_" + Integer.toHexString(url.hashCode()) + ".png";
    }

    private static Context context() {
        return AbbiSdk.getApplication();
    }

    public void load(String url, ImageView target) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new DiskBitmapLoadTask(target, context(), url, fileName(url)).execute(fileName(url));
    }

    public void load(String url, StyledTextView target) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new DiskBitmapLoadTask(target, context(), url, fileName(url)).execute(fileName(url));
    }

    public void load(String url, BitmapHolder holder) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new DiskBitmapLoadTask(holder, context(), url, fileName(url)).execute(fileName(url));
    }
}
