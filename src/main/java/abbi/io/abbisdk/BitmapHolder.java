/*
 * Holds one replaceable Bitmap, starting as a blank 100x100 ARGB_8888 image, which the loader
 * tasks overwrite when an image arrives.
 */
package abbi.io.abbisdk;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public BitmapHolder(){
        bitmap = Bitmap.createBitmap(100,100, Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap icon) {
        this.bitmap = icon;
    }
}
