package imageloader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * How a loaded picture is kept on disk (ImageRequestBuilder.scaleMode): NONE keeps nothing (for
 * files rewritten under the same name), SOURCE the downloaded original, RESULT the decoded and
 * scaled picture, ALL both.
 */
public enum ImageScaleMode {
    NONE(DiskCacheStrategy.NONE),
    SOURCE(DiskCacheStrategy.DATA),
    RESULT(DiskCacheStrategy.RESOURCE),
    ALL(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    ImageScaleMode(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
