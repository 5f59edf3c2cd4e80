/*
 * Binds photo folders to rows of a folder picker, each showing the folder's cover image, name and
 * photo count. Covers load through Universal Image Loader, with a folder icon shown while loading
 * and on failure. A check mark marks the folder held in selectedFolder, or the first row when none
 * is set.
 */
package app.adapter;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model3.PhotoFolder;
import app.model3.PhotoInfo;

import com.renvenix.x431.R;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class FolderSelectAdapter extends BaseViewHolderAdapter {
    public final Activity activity;
    public final DisplayImageOptions imageOptions;
    /**
     * Compared by reference in onBindViewHolder; null means the first row counts as selected.
     */
    public PhotoFolder selectedFolder;

    public FolderSelectAdapter(Activity activity, List<PhotoFolder> items) {
        super(activity, items);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.icon_file_directory);
        builder.showImageOnFail(R.drawable.icon_file_directory);
        imageOptions = builder.build();
        this.activity = activity;
    }

    @Override
    public FolderSelectAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflateItem(R.layout.item_gd_folder_select, parent);
        return new FolderSelectAdapter.FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FolderSelectAdapter.FolderViewHolder vh = (FolderSelectAdapter.FolderViewHolder) holder;
        PhotoFolder folder = (PhotoFolder) items.get(position);
        PhotoInfo photoInfo = folder.getCoverPhoto();
        // A folder with no cover photo falls back to an empty path instead of failing on null.
        String path = photoInfo != null ? photoInfo.getPhotoPath() : "";
        ImageLoader.getInstance().displayImage(d0_2.concat("file://", path), vh.coverImage, imageOptions);
        vh.nameText.setText(folder.getFolderName());
        // Count stays 0 when the folder has no photo list.
        int size = 0;
        if (folder.getPhotoList() != null) {
            size = folder.getPhotoList().size();
        }
        vh.countText.setText(activity.getString(R.string.folder_photo_size, size));

        // Rows are recycled, so the check icon is hidden again for every unselected row; example:
        // with selectedFolder null, only position 0 shows it.
        if (selectedFolder == folder || (selectedFolder == null && position == 0)) {
            vh.checkIcon.setVisibility(View.VISIBLE);
            vh.checkIcon.setActivated(true);
        } else {
            vh.checkIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up the four row views once so binding does not search the layout again.
     */
    public static final class FolderViewHolder extends ViewHolder{
        public View itemView;
        public ImageView coverImage, checkIcon;
        public TextView nameText, countText;
        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage =  itemView.findViewById(R.id.iv_cover);
            nameText =  itemView.findViewById(R.id.tv_folder_name);
            countText =  itemView.findViewById(R.id.tv_photo_count);
            checkIcon =  itemView.findViewById(R.id.iv_folder_check);
        }
    }
}
