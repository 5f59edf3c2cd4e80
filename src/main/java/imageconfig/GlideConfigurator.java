package imageconfig;

import imagebuilder.ImageLoaderBuilder;

/**
 * An image-loading configuration of a group of pictures (the car icons: CarIconGlideConfig):
 * init() prepares it, configure() sets the loader's options on the builder.
 */
public interface GlideConfigurator {
    void init();

    void configure(ImageLoaderBuilder builder);
}
