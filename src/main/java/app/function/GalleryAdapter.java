/*
 * Shows a list of image paths as fixed-size image cells in a RecyclerView. The constructor stores
 * the paths and builds one ImageLoader and one DisplayOptions that every cell shares.
 * onCreateViewHolder makes a bare ImageView for each holder. onBindViewHolder sizes that view,
 * resolves the path through DownloadFileManager to a local file and passes the file's absolute
 * path to the loader.
 */
package app.function;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import imagedisplay.DisplayOptions;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import download.DownloadFileManager;
import imageloader.ImageLoader;

import java.io.FileNotFoundException;
import java.util.Random;

public final class GalleryAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ImageLoader imageLoader;

    /**
     * Width and height come from dimension resources read through the application context. The
     * float pixel values are cast to int, so fractions are dropped, and both sizes are applied to
     * every cell on bind.
     */
    public int itemWidth = (int) GDApplication.appContext.getResources().getDimension(R.dimen.gallery_item_width);

    public int itemHeight = (int) GDApplication.appContext.getResources().getDimension(R.dimen.gallery_item_height);

    public final DisplayOptions displayOptions;

    public final String[] imagePaths;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageView imageView = new ImageView(context);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // The holder's constructor already stores the view it is given, so this branch runs only
        // if image was later set to null.
        if (viewHolder.image == null) {
            viewHolder.image = new ImageView(context);
        }
        // Sets the cell to exactly itemWidth by itemHeight pixels on every bind.
        viewHolder.image.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        try {
            // If getFile throws, no image is requested for this position; the failure drawable is
            // shown and the exception is printed.
            imageLoader.displayImage(viewHolder.image, DownloadFileManager.getInstance().getFile(imagePaths[position]).getAbsolutePath(), displayOptions);
        } catch (FileNotFoundException e) {
            viewHolder.image.setImageDrawable(displayOptions.imageOnFail);
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }

    public GalleryAdapter(Context context, String[] imagePaths) {
        super();
        new Random();
        this.context = context;
        this.imagePaths = imagePaths;
        this.imageLoader = new ImageLoader(context);
        displayOptions = new DisplayOptions();
        // The same drawable is used as the loading placeholder and as the failure image, so a
        // pending load and a missing file look the same.
        displayOptions.imageOnFail = context.getResources().getDrawable(R.drawable.home_diagnose_pressed_background);
        displayOptions.imageOnLoading = context.getResources().getDrawable(R.drawable.home_diagnose_pressed_background);
    }


}
