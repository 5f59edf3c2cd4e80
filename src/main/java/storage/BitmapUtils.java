package storage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import global.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Pictures of the chat's messages: decoding at a bounded size, saving, video thumbnails. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The picture of the file, scaled down by powers of two until its longer side is at most maxSide. */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the picture to the file as JPEG. */
    public static void save(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A frame of the video, or the picture fallbackRes when the video gives none. */
    public static Bitmap createVideoThumbnail(String path, int fallbackRes) {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb == null) {
            Resources resources = AppContext.context.getResources();
            thumb = BitmapFactory.decodeResource(resources, fallbackRes);
        }
        if (thumb == null) {
            thumb = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        }
        return thumb;
    }
}
