/*
 * Fills a photo picker grid with thumbnails and a check mark per cell. Cell height is worked out
 * from the screen width and the column-count resource. Each bind reloads the thumbnail from its
 * file and sets the check mark from the selected list, which is the caller's own list object
 * stored as given. Disabled photos show a separate check background instead.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renvenix.x431.R;

import app.model3.PhotoInfo;

import java.util.List;

import device.DeviceUtils;

public final class PhotoSelectAdapter extends BaseViewHolderAdapter {
    public final List<PhotoInfo> selected;

    public final Activity activity;

    public PhotoSelectAdapter(Activity context, List<PhotoInfo> datas, List<PhotoInfo> selected) {
        super(context, datas);
        this.selected = selected;
        this.activity = context;
    }


    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflateItem(R.layout.item_gd_photo_select, parent);

        int imgSize = activity.getResources().getInteger(R.integer.photo_select_columns);
        // Height is the screen width divided by the column count, minus 8 pixels. For a 1080-pixel
        // screen and 4 columns that is 270 - 8 = 262.
        int size = DeviceUtils.getScreenWidth(activity) / imgSize - 8;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                size);
        view.setLayoutParams(params);

        return new PhotoSelectHolder(view);
    }

    @Override
    public void bindHolder(ViewHolder holder, int position) {
        PhotoSelectHolder selectHolder = (PhotoSelectHolder) holder;
        PhotoInfo item = (PhotoInfo) items.get(position);
        String uri = item != null ? item.getPhotoPath() : "";

        RequestBuilder<Drawable> request = Glide.with(activity)
                .load("file://" + uri);
        request.centerCrop();
        // Memory and disk caching are both skipped, so every bind decodes the thumbnail from the
        // file again.
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.dontAnimate();
        request.into(selectHolder.thumbView);
        if (item != null && item.isNotEnable()) {
            selectHolder.checkView
                    .setBackgroundResource(R.drawable.check_box_check_selected_disable);
        } else {
            // The default background, saved when the holder was built, is put back because a
            // recycled cell may still carry the disabled background from an earlier item.
            selectHolder.checkView.setBackground(selectHolder.defaultCheckBackground);
            selectHolder.checkView.setActivated(selected.contains(item));
        }
    }

    public static final class PhotoSelectHolder extends ViewHolder {
        public ImageView thumbView;
        public ImageView checkView;
        public View itemView;
        private final Drawable defaultCheckBackground;

        public PhotoSelectHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            thumbView = itemView.findViewById(R.id.iv_thumb);
            checkView = itemView.findViewById(R.id.iv_check);
            defaultCheckBackground = checkView.getBackground();
        }
    }

}
