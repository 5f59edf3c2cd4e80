package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Picture helpers of the photo uploads: reading an image file and shrinking it before it is sent. */
public final class Analytics {
    private Analytics() {
    }

    /** The picture of the file, or null when it cannot be read. */
    public static Bitmap loadBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    /**
     * The picture scaled so that its longer side is at most maxSide, keeping its proportions; a picture
     * that already fits is returned as it is. Null when the scaled copy cannot be made.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longer;
        try {
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int maxSide) {
        return scaleBitmap(bitmap, maxSide);
    }
}
