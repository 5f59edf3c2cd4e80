/*
 * Grid adapter for picking photos to attach: each photo occupies a cell, and a trailing add tile
 * appears while the list holds fewer than PhotoSelectLauncher.maxCount photos. getCount, getItem
 * and getItemViewType all treat any position at or past the photo list's size as that add tile.
 * getView loads photos from their file path into a reused ImageHolder and hides the delete icon on
 * every cell.
 */
package app.adapter;

import abbi.io.abbisdk.b0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import java.util.List;

import app.model3.PhotoInfo;
import imageloader.ImageLoader;
import app.menu.PhotoSelectLauncher;
import imageloader.ImageScaleMode;
import imageloader.ImageRequestBuilder;

public final class PhotoGridAdapter extends BaseAdapter {

    public final SendDiagnosticLogActivity1 activity;
    public ImageHolder holder;
    public final LayoutInflater inflater;
    public final List<PhotoInfo> photos;

    public PhotoGridAdapter(SendDiagnosticLogActivity1 activity2, List<PhotoInfo> list) {
        activity = activity2;
        inflater = LayoutInflater.from(activity2);
        photos = list;
    }

    /**
     * Empty or null gives 1 (just the add tile); with 3 photos and a larger maxCount it gives 4,
     * position 3 being the add tile; at or above maxCount the add tile disappears and the count
     * stops at maxCount.
     */
    public int getCount() {
        if (photos == null || photos.isEmpty()) {
            return 1;
        }
        if (photos.size() < PhotoSelectLauncher.maxCount) {
            return photos.size() + 1;
        }
        return PhotoSelectLauncher.maxCount;
    }

    /**
     * The add tile position returns an empty string instead of a photo.
     */
    public Object getItem(int position) {
        if (photos == null || photos.isEmpty()) {
            return "";
        }
        if (position >= photos.size()) {
            return "";
        }
        return photos.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Type 1 is the add tile and type 0 is a photo; getViewTypeCount reports both.
     */
    public int getItemViewType(int position) {
        if (photos == null || photos.isEmpty() || position >= photos.size()) {
            return 1;
        }
        return 0;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.item_add_image, viewGroup, false);
            holder.photoView = view.findViewById(R.id.iv_photo);
            holder.deleteView = view.findViewById(R.id.iv_delete);
            holder.itemView = view;
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        if (getItemViewType(position) == 1) {
            holder.photoView.setImageResource(R.drawable.add_bg);
        } else {
            ImageRequestBuilder request = ImageLoader.from(activity).loadUrl(b0_2.builderOf("file://").append(photos.get(position).getPhotoPath()).toString());
            request.applyDefaults();
            request.cacheable = false;
            request.scaleMode = ImageScaleMode.NONE;
            request.applyOptions();
            request.into(holder.photoView);
        }
        // Hidden on every cell, photos included.
        holder.deleteView.setVisibility(View.GONE);
        return view;
    }

    public final class ImageHolder {
        public ImageView photoView;
        public ImageView deleteView;
        public View itemView;
    }
}
