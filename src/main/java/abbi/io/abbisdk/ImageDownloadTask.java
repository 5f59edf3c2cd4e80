/*
 * Downloads an image on a background thread, decodes it, saves it as a PNG in app private storage,
 * and hands it on the UI thread to one weakly held target. The arguments are the image URL, the
 * file name to save under, and a proxy URL or null. With a proxy, the request goes to the proxy
 * and carries the image URL in a WM-Origin-Url header. DiskBitmapLoadTask starts this task when a
 * file cannot be read from disk.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {
    private WeakReference<BitmapHolder> bitmapHolder;
    private WeakReference<StyledTextView> iconTarget;
    private WeakReference<ImageView> imageView;
    public ImageDownloadTask() {
        super();
    }

    public ImageDownloadTask(BitmapHolder holder){
        super();
        this.bitmapHolder = new WeakReference<>(holder);
    }

    public ImageDownloadTask(StyledTextView styledTextView){
        super();
        this.iconTarget = new WeakReference<>(styledTextView);
    }
    public ImageDownloadTask(ImageView iv){
        super();
        this.imageView = new WeakReference<>(iv);
    }

    @Override
    public Bitmap doInBackground(Object... data) {

        InputStream is = null;

        try {
            URL imageUrl;
            String originUrl = null;
            // All three arguments must be present; a shorter array throws here and the catch
            // returns null.
            if(data[2] != null) {
                imageUrl = new URL(data[2].toString());
                originUrl = data[0].toString();
            }
            else{
                imageUrl = new URL(data[0].toString());
            }
            URLConnection conn = imageUrl.openConnection();
            if(!TextUtils.isEmpty(originUrl)) {
                conn.setRequestProperty("WM-Origin-Url", originUrl);
            }
            conn.connect();

            // -1 means the length is unknown; available() then gives only the bytes readable
            // without blocking, so the estimate can come out low.
            int fileLength = conn.getContentLength();

            //download the file
            is = conn.getInputStream();

            if (fileLength == -1) {
                fileLength = is.available();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Sample size by compressed byte count: up to 2 MiB decodes at full size, above that
            // and below 8 MiB at 2, and 8 MiB or more at 4; a 5 MiB file gets 2.
            if (fileLength > 1048576 * 2) {
                if (fileLength < 8 * 1048576) {
                    options.inSampleSize = 2;
                } else {
                    options.inSampleSize = 4;
                }
            }

            // An unset inSampleSize is 0 and counts as 1; the 5 MiB example passes 2.5 MiB to
            // hasMemoryFor.
            double imageSize = ((double) fileLength) / (options.inSampleSize > 0 ? options.inSampleSize : 1);
            if (!ViewUtils2.hasMemoryFor(imageSize)) {
                return null;
            }
            BufferedInputStream bis = new BufferedInputStream(is);
            Bitmap b = BitmapFactory.decodeStream(bis,null,options);
            bis.close();
            is.close();

            if(b != null && data.length>1){
                //we have the icon loaded and we want to save to disk
                saveImage(b,data[1].toString());
            }
            return b;
        }
        catch (Exception e) {
            Logger2.error("Failed to retrieve image from S3");

        }finally{
            // Closes the raw stream on every path, including errors and the low-memory return.
            try{
                if (is != null) {
                    is.close();
                }
            }catch(Exception ex){

            }
        }
        return null;
    }
    /**
     * Writes into the same private storage DiskBitmapLoadTask reads with openFileInput, replacing
     * any file of that name; the PNG format ignores the quality value 90.
     */
    private void saveImage(Bitmap bitmap, String filename) {
        try {
            Context c = AbbiSdk.getApplicationInstance();
            if(c != null) {
                FileOutputStream fos = c.openFileOutput(filename, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, i0_2.builderOf("===ERR saveImage FAILED save image ", filename, " , err ")));
        }
    }

    /**
     * A null result is delivered too, so the chosen target receives null on failure; with no live
     * target nothing is set.
     */
    @Override
    public void onPostExecute(Bitmap b) {
        super.onPostExecute(b);
        if (imageView != null && imageView.get() != null) {
            imageView.get().setImageBitmap(b);
        } else if (iconTarget != null && iconTarget.get() != null) {
            iconTarget.get().setIcon(b);
        } else if (bitmapHolder != null && bitmapHolder.get() != null) {
            bitmapHolder.get().setBitmap(b);
        }
    }
}
