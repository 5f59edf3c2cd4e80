/*
 * Loads a bitmap from the app's private files on a background thread, either at full size or
 * downsampled to a requested width and height. The result goes to the one target given at
 * construction: an ImageView, a StyledTextView icon or a BitmapHolder. All targets and the context
 * are held weakly, so they can be collected while the task runs. When the disk read yields null,
 * onPostExecute starts an ImageDownloadTask for the same target, so the network download is the
 * fallback.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class DiskBitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private WeakReference<BitmapHolder> holderRef;
    private WeakReference<StyledTextView> iconTarget;
    private WeakReference<ImageView> imageView;
    private WeakReference<Context> contextRef;
    private String imageUrl, fileName;

    /**
     * Picks the largest power of two that still leaves both decoded dimensions at or above the
     * request. Example: 4000x3000 with a 500x500 request gives halves 2000 and 1500; sizes 1 and 2
     * pass the check, 4 would make 375 fall below 500, so 4 is returned and the decode is
     * 1000x750.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the request in both dimensions keep sample size 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Each constructor fills only its own target reference; the other two stay null, and
     * onPostExecute tests them in the order ImageView, StyledTextView, holder.
     */
    public DiskBitmapLoadTask(BitmapHolder holder, Context context, String imageUrl,String fileName) {
        super();
        this.contextRef = new WeakReference<>(context);
        this.holderRef = new WeakReference<>(holder);
        this.imageUrl = imageUrl;
        this.fileName = fileName;
    }

    public DiskBitmapLoadTask(StyledTextView target, Context context, String imageUrl,String fileName) {
        super();
        this.contextRef = new WeakReference<>(context);
        this.iconTarget = new WeakReference<>(target);
        this.imageUrl = imageUrl;
        this.fileName = fileName;
    }

    public DiskBitmapLoadTask(ImageView iv, Context context, String imageUrl,String fileName) {
        super();
        this.contextRef = new WeakReference<>(context);
        this.imageView = new WeakReference<>(iv);
        this.imageUrl = imageUrl;
        this.fileName = fileName;
    }

    /**
     * Decodes the named private file at full size; returns null when the context has been
     * collected or opening or decoding throws.
     */
    private Bitmap loadFromDisk(String imageUrl){
        try {
            if (contextRef.get() != null) {
                FileInputStream fis = contextRef.get().openFileInput(imageUrl);
                Bitmap b = BitmapFactory.decodeStream(fis);
                fis.close();
                return b;
            }
        }catch(Exception e) {

            Logger2.error(e0_2.appendMessageToString(e, i0_2.builderOf("===ERR getImageBitmapFromDisk ", imageUrl, " , err ")));
        }
        return null;
    }

    private Bitmap loadScaledFromDisk(String imageUrl, int width, int height){
        //we dont need to create a huge image just scale it down to the number of pixels specified here
        try {
            if (contextRef.get() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                FileInputStream fis = contextRef.get().openFileInput(imageUrl);
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and
                // consumes the stream.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fis, null, options);
                // Calculate inSampleSize
                BitmapFactory.Options opts = new BitmapFactory.Options();
                int sampleSize = computeSampleSize(options, width, height);
                // Assumes 4 bytes per pixel. Example: 1000x1000 at sample size 2 is estimated at
                // 1,000,000 bytes.
                double estimateBytes = (double) (options.outWidth * options.outHeight * 4) / ((double) sampleSize * sampleSize);
                // Too little memory returns null before any pixels are decoded, which sends
                // onPostExecute to the network download.
                if (!ViewUtils2.hasMemoryFor(estimateBytes)) {
                    fis.close();
                    return null;
                }
                opts.inSampleSize = sampleSize;
                // Decode bitmap with inSampleSize set
                fis.close();
                opts.inJustDecodeBounds = false;
                // The bounds pass consumed the first stream, so the file is opened again for the
                // real decode.
                fis = contextRef.get().openFileInput(imageUrl);
                Bitmap b = BitmapFactory.decodeStream(fis, null, opts);
                fis.close();
                return b;
            }
        }catch(Exception e) {

            Logger2.error(e0_2.appendMessageToString(e, i0_2.builderOf("===ERR getImageBitmapFromDiskWithReqSize ", imageUrl, " , err ")));
        }
        return null;
    }

    /**
     * One argument loads at full size; otherwise data[1] and data[2] are parsed as width and
     * height. Non-numeric sizes, an empty array or exactly two arguments throw and are caught,
     * giving null.
     */
    @Override
    public Bitmap doInBackground(String... data) {
        try {
            // A collected context yields null, which also triggers the download fallback.
            if (contextRef != null && contextRef.get() != null) {
                String imageUrl = data[0];
                if (data.length == 1) {
                    return loadFromDisk(imageUrl);
                } else {
                    return loadScaledFromDisk(imageUrl, Integer.parseInt(data[1]), Integer.parseInt(data[2]));
                }
            }
        }catch(Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to get ImageBitmap ")));
        }
        return null;
    }

    /**
     * Runs on the UI thread. A null result means the file was missing, unreadable or too large for
     * memory, so the image is fetched instead, passing imageUrl, fileName and the proxy URL in the
     * order ImageDownloadTask reads them.
     */
    @Override
    public void onPostExecute(Bitmap b) {
        super.onPostExecute(b);
        try {
            if(b != null) {
                //we're loading from disk
                if (imageView != null && imageView.get() != null) {
                    imageView.get().setImageBitmap(b);
                } else if (iconTarget!=null &&  iconTarget.get() != null) {
                    iconTarget.get().setIcon(b);
                } else if (holderRef != null && holderRef.get() != null) {
                    holderRef.get().setBitmap(b);
                }
            } else {
                //we have not loaded the icon yet we have to do it here
                if (imageView != null && imageView.get() != null) {
                    new ImageDownloadTask(imageView.get()).execute(imageUrl,fileName, IdSetRegistry.getInstance().getApiClient().getProxyUrl());
                } else if (iconTarget!=null &&  iconTarget.get() != null) {
                    new ImageDownloadTask(iconTarget.get()).execute(imageUrl,fileName, IdSetRegistry.getInstance().getApiClient().getProxyUrl());
                } else if (holderRef != null && holderRef.get() != null) {
                    new ImageDownloadTask(holderRef.get()).execute(imageUrl, fileName, IdSetRegistry.getInstance().getApiClient().getProxyUrl());
                }else{
                    // With every target gone the download still runs without one, so it only saves
                    // the file under fileName for later disk loads.
                    new ImageDownloadTask().execute(imageUrl, fileName , IdSetRegistry.getInstance().getApiClient().getProxyUrl());
                }

            }
        }catch(Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to set bitmap ")));

        }
    }
}
