/*
 * Shrinks an image file in place as a background request. compressImage stores the file path and
 * listener, then passes request code 10316 to the inherited sendRequest. doInBackground and
 * onSuccess both switch on that same code: the first loads, scales and rewrites the file, and the
 * second turns the Boolean outcome into a listener call. A second code, 10314, builds a Base64 PNG
 * string from the scaled image instead, but onSuccess returns without passing that string on.
 * imagePath is read when doInBackground runs, not captured when compressImage is called.
 */
package app.inspection;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import app.diagnose.stats.FileUtils;
import http.RequestException;
import app.image.Analytics;
import app.net2.RequestSender;
import app.net2.ResultListener;

public final class ImageCompressTask extends RequestSender {

    public ImageCompressTask(Context context) {
        super(context);
    }

    /**
     * Starts as the empty string, which doInBackground treats as nothing to process and answers
     * with false or null.
     */
    public String imagePath = "";

    public final void compressImage(String imagePath, ResultListener resultListener) {
        // Both fields must be set before sendRequest, because the background step reads imagePath
        // and onSuccess calls resultListener.
        this.resultListener = resultListener;
        this.imagePath = imagePath;
        sendRequest(10316, false);
    }

    @Override
    public final Object doInBackground(int paramInt) throws RequestException {
        // Unknown codes yield null, and onSuccess ignores them as well.
        switch (paramInt) {
            default:
                return null;
            case 10316: {
                // A null or empty path returns false, so onSuccess reports onResult(-1).
                if (TextUtils.isEmpty(imagePath)) {
                    return false;
                }
                Bitmap bitmap = Analytics.loadBitmap(imagePath);
                if (bitmap != null) {
                    Bitmap b = Analytics.scaleBitmap(bitmap, 720);
                    if (b != null) {
                        // Overwrites the source file with the scaled copy. If scaling returned
                        // null, the file is left untouched, yet the case still returns true.
                        FileUtils.saveBitmap(b, imagePath);
                        b.recycle();
                    }
                    // The scaled copy is recycled only after saveBitmap has used it, and the
                    // original only after scaling, because a recycled bitmap can no longer be
                    // read.
                    bitmap.recycle();
                    System.gc();
                    return true;
                }
                // Reached only when the file could not be decoded into a bitmap.
                return false;
            }
            case 10314:

                // Stays null when the path is empty, loading or scaling fails, or compression
                // throws.
                String result = null;
                // 读取图片到ByteArrayOutputStream

                if (!TextUtils.isEmpty(imagePath)) {
                    Bitmap bitmap = Analytics.loadBitmap(imagePath);
                    if (null != bitmap) {
                        Bitmap b = Analytics.scaleBitmap(bitmap, 720);
                        if (b != null) {
                            try {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so Android ignores the quality value 100 and
                                // writes the full image.
                                b.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                byte[] bytes = baos.toByteArray();
                                // Base64.DEFAULT wraps its output into lines of 76 characters with
                                // newlines between them.
                                result = Base64.encodeToString(bytes, Base64.DEFAULT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            b.recycle();
                        }
                        bitmap.recycle();
                        System.gc();
                    }

                }

                return result;
        }
    }

    @Override
    public final void onSuccess(int paramInt, Object paramObject) {
        // Only code 10316 reaches the listener.
        switch (paramInt) {
            default:
                return;
            case 10314:
                return;
            case 10316:
                break;
        }
        // The cast holds because case 10316 returns only true or false. For example, a decodable
        // file gives onData(null), and an undecodable file gives onResult(-1).
        if (((Boolean) paramObject).booleanValue()) {
            resultListener.onData(null);
            return;
        }
        resultListener.onResult(-1);
    }
}
