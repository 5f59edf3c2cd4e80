package app.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.feedback.model.PhotoItem;
import app.ui2.FeedbackFragment;

/**
 * The picture grid of the feedback form: the add cell, then each chosen picture with a remove
 * button, a progress bar while it uploads, and a retry tap when its upload failed.
 */
public final class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<PhotoItem> items;
    public final ArrayList<PhotoItem> photoItems;
    public final FeedbackFragment callback;
    public int columnCount;

    @SuppressWarnings("unchecked")
    public ImageGridAdapter(Context context, ArrayList items, FeedbackFragment callback) {
        this.context = context;
        this.items = items;
        this.photoItems = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false);
        ImageView picture = view.findViewById(R.id.iv_feedback_image);
        ImageView remove = view.findViewById(R.id.iv_feedback_delete);
        ProgressBar progress = view.findViewById(R.id.pb_feedback_upload);
        PhotoItem item = items.get(position);
        picture.setOnClickListener(null);
        picture.setClickable(false);
        if (!item.isPic()) {
            picture.setVisibility(View.VISIBLE);
            picture.setImageResource(R.drawable.feedback_add_picture);
            remove.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            return view;
        }
        picture.setImageBitmap(loadThumbnail(item.getPath()));
        remove.setOnClickListener(new RemoveItemClickListener(this, position));
        if (item.getState() == 1) {
            progress.setVisibility(View.VISIBLE);
            picture.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            picture.setVisibility(View.VISIBLE);
            remove.setVisibility(View.VISIBLE);
            if (item.getState() == 3) {
                picture.setOnClickListener(new PreviewClickListener(progress, picture, remove, this, item));
            }
        }
        return view;
    }

    /** The picture scaled down to about 128 px on its longer side. */
    private static Bitmap loadThumbnail(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 128) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
