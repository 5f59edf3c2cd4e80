package app.imageloader;

import app.imagedisplay.RoundedDisplayer;

/**
 * How ImageLoadManager shows an image: the pictures while loading, for no address and on
 * failure, the caches used, and the displayer (rounded corners).
 */
public final class ImageOptions {
    public final int imageOnLoading;
    public final int imageForEmptyUri;
    public final int imageOnFail;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    public final RoundedDisplayer displayer;

    public ImageOptions(Builder builder) {
        this.imageOnLoading = builder.imageOnLoading;
        this.imageForEmptyUri = builder.imageForEmptyUri;
        this.imageOnFail = builder.imageOnFail;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.considerExifParams = builder.considerExifParams;
        this.displayer = builder.displayer;
    }

    public static final class Builder {
        public int imageOnLoading;
        public int imageForEmptyUri;
        public int imageOnFail;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean considerExifParams;
        public RoundedDisplayer displayer;
    }
}
