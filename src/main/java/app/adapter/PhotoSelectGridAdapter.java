package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renvenix.x431.R;

import app.model3.PhotoInfo;

import java.util.List;

import device.DeviceUtils;

/**
 * Grid of photos whose check marks edit the shared selected list through PhotoClickListener.
 */
public final class PhotoSelectGridAdapter extends BaseViewHolderAdapter {
	public List<PhotoInfo> selected;
	public final Handler handler;
	public PhotoSelectGridAdapter(Context context,List<PhotoInfo> items ,  List<PhotoInfo> selected,Handler handler) {
		super(context, items);
		this.selected = selected;
		this.handler = handler;
		
	}
	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		View view = inflateItem(R.layout.item_gd_photo_select, parent);
		
		// Multiplying before dividing keeps precision. With a 1080 px width and 4 columns: 54000 /
		// 248 = 217, minus 8 gives 209 px.
		int size =50* DeviceUtils.getScreenWidth(context) / (62*context.getResources().getInteger(R.integer.screen_shot_columns))-8 ;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
		    	size);
		
		view.setLayoutParams(params);
		return new PhotoGridHolder(view);
	}

	@Override
	public void bindHolder(ViewHolder holder, int position) {
		PhotoGridHolder gridHolder = (PhotoGridHolder) holder;
		PhotoInfo item = (PhotoInfo) items.get(position);
		String uri = item != null?item.getPhotoPath():"";
		
		RequestBuilder<Drawable> request = Glide.with(context)
		.load("file://" + uri);
		request.centerCrop();
		request.skipMemoryCache(true);
		request.diskCacheStrategy(DiskCacheStrategy.NONE);
		request.dontAnimate();
		request.into(gridHolder.thumbView);
		// A new listener is attached on each bind so it holds this row's holder and item after
		// recycling.
		gridHolder.checkView.setOnClickListener(new PhotoClickListener(this, gridHolder, item));
		// selected must be non-null by the time rows bind. Only the click listener creates it
		// lazily.
		gridHolder.checkView.setActivated(selected.contains(item));
		
	}
	public static final class PhotoGridHolder extends ViewHolder{
		public ImageView thumbView;
		public ImageView checkView;
		public View itemView;
		public PhotoGridHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			thumbView = itemView.findViewById(R.id.iv_thumb);
			checkView = itemView.findViewById(R.id.iv_check);
		}
	}
	
	

}
