package imagebuilder;

/**
 * The options an image loader is built with, as a GlideConfigurator sets them. diskCacheStrategy:
 * which pictures go to the disk cache (the configurations use 2).
 */
public class ImageLoaderBuilder {
    public int diskCacheStrategy;
}
