/*
 * Shows a swipeable pager over the photo list passed in the "photoList" intent extra, opening at
 * the "currentPosition" extra or the first photo by default. The pager adapter receives that list,
 * and a PhotoPageChangeListener built with this activity is registered to react to page changes.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.setting.PhotoPageChangeListener;

import app.adapter.PhotoPagerAdapter;
import app.model3.PhotoInfo;

import java.util.ArrayList;

/**
 * 查看照片界面
 *
 */
public class PhotoViewActivity extends BaseActivity {

	public ViewPager viewPager;
	public ArrayList<PhotoInfo> photoList;
	public int currentPosition;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_viewpager);
		setHeadVisibility(View.GONE);
		viewPager = findViewById(R.id.pager);
		Intent intent = getIntent();
		currentPosition = intent.getIntExtra("currentPosition", 0);
		photoList = (ArrayList<PhotoInfo>) intent.getSerializableExtra("photoList");
		PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, photoList);
		viewPager.setAdapter(photoPagerAdapter);
		// Passing false jumps straight to the starting page instead of animating a scroll from the
		// first one.
		viewPager.setCurrentItem(currentPosition, false);
		PhotoPageChangeListener photoPageChangeListener = new PhotoPageChangeListener(this);
		viewPager.addOnPageChangeListener(photoPageChangeListener);
	}

	@Override
	public final boolean isAdasActivity() {
		return true;
	}

}
