package imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/** Starts picture loads for one context (ImageLoader.from): by address, file or drawable. */
public final class ImageRequest {
    private final RequestManager glide;

    ImageRequest(Context context) {
        this.glide = Glide.with(context);
    }

    /** An address: http(s), "file://..." or a plain path. */
    public ImageRequestBuilder loadUrl(String url) {
        return new ImageRequestBuilder(glide, url);
    }

    public ImageRequestBuilder loadFile(File file) {
        return new ImageRequestBuilder(glide, file);
    }

    public ResourceImageRequest loadResource(int resId) {
        return new ResourceImageRequest(glide, resId);
    }
}
