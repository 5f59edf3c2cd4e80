/*
 * Pages through a list of local photos full screen, building a new PhotoView for each page and
 * loading its file with Glide.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;

import app.model3.PhotoInfo;

import java.util.List;


public final class PhotoPagerAdapter extends PagerAdapter {
	public final List<PhotoInfo> pages;
	public final Activity activity;
	
	public PhotoPagerAdapter(Activity activity, List<PhotoInfo> entities) {
		this.activity = activity;
		this.pages = entities;
	}

	@Override
	public int getCount() {
		return pages == null?0:pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoInfo item = pages.get(position);
		PhotoView photoView = new PhotoView(activity);  
		photoView.enable();
		Glide.with(activity)
		.load("file://" + item.getPhotoPath())
		.into(photoView); 
		container.addView(photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	
}
