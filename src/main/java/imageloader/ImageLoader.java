package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** The app's picture loader (Glide): loads built with from(context), or a plain displayImage. */
public final class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageRequest from(Context context) {
        return new ImageRequest(context);
    }

    /**
     * Shows the picture at uri ("file://..." or an address) in the view, uncached: callers show
     * photos rewritten under the same name.
     */
    public void displayImage(String uri, ImageView view) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(uri)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(view);
    }
}
