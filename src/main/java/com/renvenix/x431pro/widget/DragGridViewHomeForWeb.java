/*
 * Gives the same long-press-and-drag reordering as the home grid, but over a HomeEditAdapter, and
 * leaves saving to the caller. ACTION_DOWN records the press point, and the long-press listener
 * uses it to place a floating copy of the cell and start the drag. Moves in onTouchEvent then
 * shift the item under the finger, and release or cancel clears the highlight, removes the image
 * and calls ActionUpListener.onActionUp. setActionUpInterface must be called before a drag ends.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import app.adapter2.HomeEditAdapter;

public class DragGridViewHomeForWeb extends GridView {

	/**
	 * 是否正在拖拽状态
	 */
	public boolean dragging = false;
	/**
	 * 当前拖拽图片位置
	 */
	public int dragPosition = -1;
	public int downX;
	public int downY;
	/** 拖动变量 */
	public WindowManager windowManager;
	/** 监听事件交给Activity处理 */
	public ActionUpListener actionUpListener;

	public WindowManager.LayoutParams dragParams;// 窗口参数
	public ImageView dragImage;// 拖拽图片

	/**
	 * 长按监听
	 */
	public final ItemLongClickListener itemLongClickListener = new ItemLongClickListener();

	public DragGridViewHomeForWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(itemLongClickListener);
		dragImage = new ImageView(getContext());
		dragImage.setTag(0);
		dragParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lays out every row at full height instead of letting the grid
		// scroll itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
			Log.i("DragGridView", "" + ev.getRawX() + " " + ev.getRawY());
			// Screen coordinates position the floating image; local coordinates pick the cell
			// under the finger.
			dragParams.x = (int) (ev.getRawX() - dragImage.getWidth() / 2);
			dragParams.y = (int) (ev.getRawY() - dragImage.getHeight() / 2);
			windowManager.updateViewLayout(dragImage, dragParams);
			int tempPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (tempPosition != INVALID_POSITION
					&& tempPosition != dragPosition) {
				HomeEditAdapter mAdapter = (HomeEditAdapter) getAdapter();
				// Insert-then-remove moves one item: dragging 0 to 2 in A,B,C,D gives A,B,C,A,D
				// then B,C,A,D; dragging 2 to 0 gives C,A,B,C,D then C,A,B,D.
				if (dragPosition < tempPosition) {
					mAdapter.items.add(tempPosition + 1,
							mAdapter.getItem(dragPosition));
					mAdapter.items.remove(dragPosition);
				} else if (dragPosition > tempPosition) {
					mAdapter.items.add(tempPosition,
							mAdapter.getItem(dragPosition));
					mAdapter.items.remove(dragPosition + 1);
				}
				// The highlighted cell and dragPosition follow the item, so the next move compares
				// against its new index.
				mAdapter.selectedPosition = tempPosition;
				mAdapter.notifyDataSetChanged();
				dragPosition = tempPosition;
			}
		} else if ((ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
			HomeEditAdapter mAdapter = (HomeEditAdapter) getAdapter();
			mAdapter.selectedPosition = -1;
			mAdapter.notifyDataSetChanged();
			// Tag 1 marks the image as attached, so removal happens only once per drag.
			if ((Integer) dragImage.getTag() == 1) {
				windowManager.removeView(dragImage);
				dragImage.setTag(0);
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			dragging = false;
			// Runs only when a drag was active, after the overlay is gone and the parent may
			// intercept again.
			actionUpListener.onActionUp();
		}
		return super.onTouchEvent(ev);
	}

	public void setActionUpInterface(ActionUpListener listener) {
		this.actionUpListener = listener;
	}

	public static interface ActionUpListener {
		public void onActionUp();
	}

	private final class ItemLongClickListener implements
			OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int position, long id) {
			// Keeps the parent from intercepting during the drag; released on ACTION_UP or
			// ACTION_CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
			dragPosition = position;
			arg1.destroyDrawingCache();
			arg1.setDrawingCacheEnabled(true);
			Bitmap dragBitmap = Bitmap.createBitmap(arg1.getDrawingCache());
			// 设置window包含的图像()
			dragParams.gravity = Gravity.TOP | Gravity.LEFT;
			// Enlarges the snapshot by 1.2, e.g. 50x40 becomes 60x48, and centres it on the
			// recorded press point.
			dragParams.width = (int) (dragBitmap.getWidth() * 1.2F);
			dragParams.height = (int) (dragBitmap.getHeight() * 1.2F);
			dragParams.x = downX - dragParams.width / 2;
			dragParams.y = downY - dragParams.height / 2;
			// FLAG_NOT_TOUCHABLE passes touches through the overlay, so this grid keeps getting
			// the gesture.
			dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			dragParams.format = PixelFormat.TRANSLUCENT;
			dragParams.windowAnimations = 0;
			// Drops any overlay still attached from an earlier drag before adding the new one.
			if ((Integer) dragImage.getTag() == 1) {
				windowManager.removeView(dragImage);
				dragImage.setTag(0);
			}
			dragImage.setImageBitmap(dragBitmap);
			windowManager.addView(dragImage, dragParams);
			dragImage.setTag(1);
			dragging = true;
			HomeEditAdapter mAdapter = (HomeEditAdapter) getAdapter();
			mAdapter.selectedPosition = position;
			mAdapter.notifyDataSetChanged();
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	}

}
