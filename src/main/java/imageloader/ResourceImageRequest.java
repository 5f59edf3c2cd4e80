package imageloader;

import com.bumptech.glide.RequestManager;

/** A picture of the app's drawables, loaded like any other (ImageRequest.loadResource). */
public final class ResourceImageRequest extends ImageRequestBuilder {
    ResourceImageRequest(RequestManager glide, int resId) {
        super(glide, resId);
    }
}
