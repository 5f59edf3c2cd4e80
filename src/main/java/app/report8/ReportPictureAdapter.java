/*
 * Shows a report's saved pictures as two rows: a title row at position 0 and, at position 1, a
 * single flexbox container that holds an ImageView for every picture. The constructor decodes each
 * existing file once into an ImageView kept in views, and onBindViewHolder moves those prebuilt
 * views into the container. Both rows appear whenever paths is non-empty, even if no file produced
 * a view.
 */
package app.report8;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import abbi.io.abbisdk.s0_2;

public final class ReportPictureAdapter extends BaseReportAdapter {
    public final Context context;
    public ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<View> views = new ArrayList<>();
    public final FlexboxLayout.LayoutParams layoutParams;

    public final class PictureTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public PictureTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            if (GDApplication.newUsReport) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleView.setText(R.string.favor_picture);
        }
    }

    public final class PictureFlexViewHolder extends RecyclerView.ViewHolder {
        public FlexboxLayout flexLayout;

        public PictureFlexViewHolder(@NonNull View itemView) {
            super(itemView);
            flexLayout = itemView.findViewById(R.id.flexbox_layout_container);
        }
    }

    public ReportPictureAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        BitmapFactory.Options opts;

        //screen width
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each picture cell is two fifths of the screen width with a 3:2 aspect; on a
        // 1080-pixel-wide screen that is 432 by 288 pixels, with integer division rounding down.
        int imageWidth = screenWidth * 2 / 5;
        layoutParams = new FlexboxLayout.LayoutParams(imageWidth, imageWidth * 2 / 3);
        // These MATCH_PARENT params are replaced by layoutParams when each view is added to the
        // flexbox in onBindViewHolder.
        FlexboxLayout.LayoutParams imageParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
        ImageView imgView;
        // Bitmaps are decoded once, on the constructing thread, and held in views for the
        // adapter's lifetime. paths must be non-null here even though getItemCount tolerates null.
        // Paths for which s0_2.fileExists returns false get no view.
        for (String path : paths) {
            if (s0_2.fileExists(path)) {
                opts = new BitmapFactory.Options();
                imgView = new ImageView(context);
                imgView.setLayoutParams(imageParams);
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = 10;
                imgView.setPadding(padding, padding, padding, padding);
                // inSampleSize 2 decodes at half width and half height, a quarter of the pixels,
                // which bounds the memory of the retained bitmaps.
                opts.inSampleSize = 2;
                imgView.setImageBitmap(BitmapFactory.decodeFile(path, opts));
                views.add(imgView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the title row and type 1 the picture container; getItemCount never reports
        // more than these two positions.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                final View titleView = LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false);
                return new PictureTitleViewHolder(titleView);
            case 1:
                final View view = LayoutInflater.from(context).inflate(R.layout.flexlayout_container, parent, false);
                return new PictureFlexViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (holder instanceof PictureFlexViewHolder) {
            PictureFlexViewHolder pictureViewHolder = (PictureFlexViewHolder) holder;
            // The views are added only to an empty container: an Android view can have just one
            // parent, so adding them again on a rebind would throw.
            if (pictureViewHolder.flexLayout.getChildCount() == 0) {
                for (View view : views) {
                    pictureViewHolder.flexLayout.addView(view, layoutParams);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (paths != null && !paths.isEmpty()) {
            // Fixed at two rows, title plus container, for any non-empty paths; a null or empty
            // list hides the section.
            return 2;
        } else {
            return 0;
        }
    }
}
