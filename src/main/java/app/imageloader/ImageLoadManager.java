package app.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Shows images from addresses in image views (Glide), with the options of the list showing them. */
public final class ImageLoadManager {
    private static ImageLoadManager instance;

    private ImageLoadManager() {
    }

    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view, ImageOptions options) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (options != null && options.imageForEmptyUri != 0) {
                view.setImageResource(options.imageForEmptyUri);
            }
            return;
        }
        RequestOptions request = new RequestOptions();
        if (options != null) {
            if (options.imageOnLoading != 0) {
                request = request.placeholder(options.imageOnLoading);
            }
            if (options.imageOnFail != 0) {
                request = request.error(options.imageOnFail);
            }
            if (options.imageForEmptyUri != 0) {
                request = request.fallback(options.imageForEmptyUri);
            }
            request = request.skipMemoryCache(!options.cacheInMemory)
                    .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
            if (options.displayer != null && options.displayer.cornerRadius > 0) {
                request = request.transform(new RoundedCorners(options.displayer.cornerRadius));
            }
        }
        Glide.with(view.getContext()).load(url).apply(request).into(view);
    }
}
