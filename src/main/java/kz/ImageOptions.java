package kz;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * How an image is shown: the pictures while loading, on error and for no address, whether it is
 * cropped to a circle or fitted in, whether it is kept on disk, and a transformation.
 */
public final class ImageOptions {
    public final int placeholder;
    public final int errorImage;
    public final int fallbackImage;
    public final boolean circle;
    public final boolean fitCenter;
    public final boolean cacheOnDisk;
    public final Transformation<Bitmap> transform;

    public ImageOptions(ImageOptionsBuilder builder) {
        this.placeholder = builder.placeholder;
        this.errorImage = builder.errorImage;
        this.fallbackImage = builder.fallbackImage;
        this.circle = builder.circle;
        this.fitCenter = builder.fitCenter;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.transform = builder.transform;
    }

    public static final class ImageOptionsBuilder {
        public int placeholder;
        public int errorImage;
        public int fallbackImage;
        public boolean circle;
        public boolean fitCenter;
        public boolean cacheOnDisk;
        public Transformation<Bitmap> transform;

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
