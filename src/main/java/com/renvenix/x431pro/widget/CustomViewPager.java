/*
 * A ViewPager whose finger paging can be switched off: while swipeEnabled is false it neither
 * intercepts nor handles touches, so children still receive them and pages change only from code.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	/**
	 * Checked on each touch event, so a change applies from the next one.
	 */
	public boolean swipeEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		if (!swipeEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(motionEvent);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		return swipeEnabled && super.onTouchEvent(motionEvent);
	}

	@Override
	public final void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
}
