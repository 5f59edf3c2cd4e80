package initializers;

import android.view.View;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the image loader of a view on first use: one that also decodes GIFs, so animated loading
 * icons play.
 */
public final class ImageLoaderInitializer extends Lambda<ImageLoader> implements Function0<ImageLoader> {
    public final View view;

    public ImageLoaderInitializer(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final ImageLoader invoke() {
        ComponentRegistry components = new ComponentRegistry.Builder().add(new GifDecoder.Factory(true)).build();
        return new ImageLoader.Builder(view.getContext()).components(components).build();
    }
}
