package imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * One picture to load through Glide: the caller sets the placeholder and error pictures and the
 * caching, then applyOptions() and into(view).
 */
public class ImageRequestBuilder {
    private final RequestManager glide;
    private final Object model;
    public int placeholderResId;
    public int errorResId;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
    /** False: the picture is not kept in the memory cache. */
    public boolean cacheable = true;
    /** How the picture is kept on disk; null for Glide's own choice. */
    public ImageScaleMode scaleMode;
    private RequestOptions options;

    ImageRequestBuilder(RequestManager glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    /** Back to no placeholder or error picture, memory caching and Glide's disk caching. */
    public void applyDefaults() {
        placeholderResId = 0;
        errorResId = 0;
        placeholderDrawable = null;
        errorDrawable = null;
        cacheable = true;
        scaleMode = null;
        options = null;
    }

    /** Turns the fields into the Glide options of this request. */
    public void applyOptions() {
        RequestOptions request = new RequestOptions();
        if (placeholderDrawable != null) {
            request = request.placeholder(placeholderDrawable);
        } else if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId);
        }
        if (errorDrawable != null) {
            request = request.error(errorDrawable);
        } else if (errorResId != 0) {
            request = request.error(errorResId);
        }
        request = request.skipMemoryCache(!cacheable);
        if (scaleMode != null) {
            request = request.diskCacheStrategy(scaleMode.strategy);
        }
        options = request;
    }

    /** Loads the picture into the view (with the fields as they are when applyOptions was not called). */
    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (options == null) {
            applyOptions();
        }
        glide.load(model).apply(options).into(view);
    }
}
