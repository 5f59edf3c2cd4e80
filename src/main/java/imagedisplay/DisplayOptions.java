package imagedisplay;

import android.graphics.drawable.Drawable;

/** What ImageLoader.displayImage shows while a picture loads and when it fails. */
public final class DisplayOptions {
    public Drawable imageOnLoading;
    public Drawable imageOnFail;
}
