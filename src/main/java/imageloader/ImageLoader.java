package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import imagedisplay.DisplayOptions;

/** The app's picture loader (Glide): loads built with from(context), or a plain displayImage. */
public final class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public ImageLoader(Context context) {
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

    /** Shows the picture at path in the view, with the options' loading and failure drawables. */
    public void displayImage(ImageView view, String path, DisplayOptions options) {
        Glide.with(view.getContext()).load(path)
                .apply(new RequestOptions().placeholder(options.imageOnLoading).error(options.imageOnFail))
                .into(view);
    }
}
