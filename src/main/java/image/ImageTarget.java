package image;

import android.graphics.Bitmap;

/** Receives the stages of one image load. */
public interface ImageTarget {
    void onPrepare();

    void onBitmapReady(Bitmap bitmap);

    void onCancel();

    void onComplete();
}
