/*
 * Lets the user reorder home-screen items by long-pressing a grid cell and dragging it. The
 * long-press listener copies the cell into a floating ImageView in the WindowManager and sets
 * dragging. onTouchEvent then moves that image with the finger and shifts the adapter item into
 * the cell under it. On release or cancel it removes the image and saves the activity's function
 * order to a file. The fields carry state between these callbacks, so ACTION_DOWN must record
 * downX/downY before the long press fires.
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

import com.renvenix.x431pro.activity.mine.HomeAndOtherCustomizeActivity;

import app.adapter2.HomeItemAdapter;
import app.diagnose.stats.FileUtils;
import prefs.PreferenceHelper;
import app.util5.PathUtils;

import java.io.File;

public class DragGridViewHome extends GridView {

	/**
	 * 是否正在拖拽状态
	 */
	public boolean dragging = false;
	/**
	 * 当前拖拽图片位置
	 */
	public int dragPosition = -1;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; the long-press handler centres the floating
	 * image on them.
	 */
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

	public DragGridViewHome(Context context, AttributeSet attrs) {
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
		// An AT_MOST spec with a huge size makes the grid measure all its rows at full height
		// rather than scroll itself; the shift keeps the size within what a measure spec can hold.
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
			// Centres the floating image on the finger in screen coordinates, while
			// pointToPosition below takes coordinates local to the grid.
			dragParams.x = (int) (ev.getRawX() - dragImage.getWidth() / 2);
			dragParams.y = (int) (ev.getRawY() - dragImage.getHeight() / 2);
			windowManager.updateViewLayout(dragImage, dragParams);
			int tempPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (tempPosition != INVALID_POSITION
					&& tempPosition != dragPosition) {
				HomeItemAdapter mAdapter = (HomeItemAdapter) getAdapter();
				// Moves the item rather than swapping it: with A,B,C,D,E, dragging 1 to 3 inserts
				// B at 4 (A,B,C,D,B,E) then removes index 1, giving A,C,D,B,E; dragging 3 to 1
				// inserts D at 1 then removes the shifted original at 4, giving A,D,B,C,E.
				if (dragPosition < tempPosition) {
					mAdapter.items.add(tempPosition + 1,
							mAdapter.getItem(dragPosition));
					mAdapter.items.remove(dragPosition);
				} else if (dragPosition > tempPosition) {
					mAdapter.items.add(tempPosition,
							mAdapter.getItem(dragPosition));
					mAdapter.items.remove(dragPosition + 1);
				}
				mAdapter.selectedPosition = tempPosition;
				mAdapter.notifyDataSetChanged();
				dragPosition = tempPosition;
			}
		} else if ((ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
			HomeItemAdapter mAdapter = (HomeItemAdapter) getAdapter();
			mAdapter.selectedPosition = -1;
			mAdapter.notifyDataSetChanged();
			// Tag 1 means the image is attached to the window manager, so it is removed only while
			// attached.
			if ((Integer) dragImage.getTag() == 1) {
				windowManager.removeView(dragImage);
				dragImage.setTag(0);
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			dragging = false;
			// The listener must be a HomeActionUpListener, since its activity supplies the
			// function list and context used below.
			HomeAndOtherCustomizeActivity activity = ((HomeAndOtherCustomizeActivity.HomeActionUpListener) actionUpListener).activity;
			// 保存排序后的功能代码，以分号分隔
			StringBuffer buffer = new StringBuffer();
			// Joins the function codes in list order with no trailing separator, e.g. codes X, Y,
			// Z become X;Y;Z.
			for (int i = 0; i < activity.functionList.size(); i++) {
				buffer.append(activity.functionList.get(i).getFunctionCode());
				if (i != activity.functionList.size() - 1) {
					buffer.append(";");
				}
			}
			String dirPath = PathUtils.getConfigDir(activity.mContext);
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// mkdir creates only the last directory level, so this check skips the write if
			// creation failed.
			if (dir.exists()) {
				FileUtils.writeFile(buffer.toString().getBytes(), dirPath, "home");
			}
			PreferenceHelper.getInstance(activity.mContext).put("is_need_refresh_home", true);
		}
		return super.onTouchEvent(ev);
	}

	public void setActionUpInterface(ActionUpListener listener) {
		this.actionUpListener = listener;
	}

	private final class ItemLongClickListener implements
			OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int position, long id) {
			// Keeps the parent from taking over the gesture during the drag; released on
			// ACTION_UP or ACTION_CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
			dragPosition = position;
			arg1.destroyDrawingCache();
			arg1.setDrawingCacheEnabled(true);
			Bitmap dragBitmap = Bitmap.createBitmap(arg1.getDrawingCache());
			// 设置window包含的图像()
			dragParams.gravity = Gravity.TOP | Gravity.LEFT;
			// The floating copy is 1.2 times the cell size, e.g. a 100x80 cell becomes 120x96,
			// placed so its centre sits on the press point.
			dragParams.width = (int) (dragBitmap.getWidth() * 1.2F);
			dragParams.height = (int) (dragBitmap.getHeight() * 1.2F);
			dragParams.x = downX - dragParams.width / 2;
			dragParams.y = downY - dragParams.height / 2;
			// FLAG_NOT_TOUCHABLE lets touches pass through the floating image, so the grid keeps
			// receiving the move and up events.
			dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			dragParams.format = PixelFormat.TRANSLUCENT;
			dragParams.windowAnimations = 0;
			if ((Integer) dragImage.getTag() == 1) {
				windowManager.removeView(dragImage);
				dragImage.setTag(0);
			}
			dragImage.setImageBitmap(dragBitmap);
			windowManager.addView(dragImage, dragParams);
			dragImage.setTag(1);
			dragging = true;
			HomeItemAdapter mAdapter = (HomeItemAdapter) getAdapter();
			mAdapter.selectedPosition = position;
			mAdapter.notifyDataSetChanged();
			// Consuming the long press keeps an item click from following it.
			return true;
		}
	}

	public interface ActionUpListener {

	}

}
