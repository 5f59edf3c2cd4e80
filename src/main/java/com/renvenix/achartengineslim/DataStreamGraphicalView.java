/*
 * Android view that draws a Chart2 through its ChartRenderer. onDraw normally redraws only the
 * canvas clip area, but covers the whole measured view while the renderer is scrolling. For
 * special data-stream charts it first passes the renderer the bitmap from setBitmap, with both
 * steps locked on the chart. invalidateOnHandler posts a redraw to the handler's thread.
 */
package com.renvenix.achartengineslim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import chart.Chart2;

import renderer.ChartRenderer;

public class DataStreamGraphicalView extends View {
	public Chart2 chart;

	public Handler handler;

	public ChartRenderer renderer;

	public Rect clipBounds = new Rect();

	public Paint paint = new Paint();

	public Bitmap bitmap = null;

	public Typeface typeface = null;


	public DataStreamGraphicalView(Context context, Chart2 chart) {
		super(context);
		this.chart = chart;
		// Bound to the constructing thread's looper, so posted invalidations run there.
		handler = new Handler();
		renderer = chart.getRenderer();
	}

	public final void invalidateOnHandler() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}

	public Chart2 getChart() {
		return chart;
	}

    @Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Fills the reused clipBounds rect instead of allocating one on every frame.
		canvas.getClipBounds(clipBounds);

		int top = clipBounds.top;
		int left = clipBounds.left;
		int width = clipBounds.width();
		int height = clipBounds.height();

		// 滚动状态下绘制整个控件
		if (renderer.isInScroll()) {
			left = 0;
			top = 0;
			width = getMeasuredWidth();
			height = getMeasuredHeight();
		}

		if (renderer.getIsSpecialDataStreamChart()) {
			synchronized (chart) {
				renderer.setParentViewBitmap(bitmap);

			}
		}
		// A typeface set earlier stays on the paint, so a later null does not reset it.
		if (typeface != null) {
			paint.setTypeface(typeface);
		}
		chart.draw(canvas, left, top, width, height, paint);
	}

	public void setBitmap(Bitmap bitmap) {
		synchronized (chart) {
			this.bitmap = bitmap;
		}
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
}
