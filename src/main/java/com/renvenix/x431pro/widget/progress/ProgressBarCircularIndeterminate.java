/*
 * Draws a self-animating circular busy indicator in three phases. A translucent disc grows from
 * the centre, then a cleared circle grows inside it until only a thin ring is left and that ring
 * also disappears. Once the ring reaches its inner edge, a solid arc appears in that band,
 * lengthening and shortening while the canvas turns. Each onDraw advances the public state fields
 * by one step and then calls invalidate, so frames keep coming. The constructor sets the theme
 * colour before setAttributes, because setAttributes may fall back to that colour through the
 * overridden setBackgroundColor.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.renvenix.x431.R;

import app.common.ThemeUtils;

import display.DensityUtils;

import app.util5.AppUtils;

public class ProgressBarCircularIndeterminate extends CustomView {

	public int color = Color.parseColor("#DA251D");
	public float circleRadius = 0;
	public float ringRadius = 0;
	public int stepCount = 0;
	public boolean growDone = false;
	public int sweepAngle = 1;
	public int startAngle = 0;
	public float rotation = 0;
	public int lastStartAngle = 0;

	@Override
	public final void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if(growDone == false){
			if(circleRadius < getWidth()/2){
				Paint paint1 = new Paint();
				paint1.setAntiAlias(true);
				paint1.setColor(getTranslucentColor());
				// The disc grows 1 px per frame; for a 64 px wide view it reaches radius 32 after
				// 32 frames.
				circleRadius = (circleRadius >= getWidth()/2) ? getWidth()/2.0F : circleRadius+1;
				canvas.drawCircle(getWidth()/2, getHeight()/2, circleRadius, paint1);
			} else {
				// The work is done on an offscreen bitmap so that the CLEAR paint below erases
				// only the disc, not what the canvas already holds.
				Bitmap outlineBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas2 = new Canvas(outlineBitmap);
				Paint paint1 = new Paint();
				paint1.setAntiAlias(true);
				paint1.setColor(getTranslucentColor());
				canvas2.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2, paint1);
				Paint paint2 = new Paint();
				paint2.setAntiAlias(true);
				paint2.setColor(getResources().getColor(android.R.color.transparent));
				paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				// The hole stops 4 dp short of the edge, leaving a ring, until stepCount reaches
				// 50. It then grows to full width. For example, with width 64 and an inset of 8
				// px, the hole holds at 24 for 50 frames, then grows from 25 to 32, which sets
				// growDone.
				ringRadius = (stepCount >= 50) ? (ringRadius >= getWidth()/2) ? getWidth()/2.0F : ringRadius+1 : (ringRadius >= getWidth()/2-DensityUtils.dpToPx(4)) ? getWidth()/2.0F-DensityUtils.dpToPx(4) : ringRadius+1;
				canvas2.drawCircle(getWidth()/2, getHeight()/2, ringRadius, paint2);
				canvas.drawBitmap(outlineBitmap, 0, 0, new Paint());
				if(ringRadius >= getWidth()/2-DensityUtils.dpToPx(4))
					stepCount += 1;
				if(ringRadius >= getWidth()/2)
					growDone = true;
			}
		}
		// The arc phase starts during the ring hold, so the arc is drawn over the ring while it is
		// still visible.
		if(stepCount > 0){
			// The sweep grows 6 degrees per frame until it is at least 290, then shrinks with the
			// tail moving. From a sweep of 1, it reaches 295 after 49 frames. Over the next 49
			// frames, startAngle advances 294 and the sweep falls back to 1, and then the cycle
			// restarts from the new start.
			if(startAngle == lastStartAngle)
				sweepAngle += 6;
			if (sweepAngle >= 290 || startAngle > lastStartAngle){
				startAngle += 6;
				sweepAngle -= 6;
			}
			if(startAngle > lastStartAngle+290){
				lastStartAngle = startAngle;
				startAngle = lastStartAngle;
				sweepAngle = 1;
			}
			rotation += 4;
			canvas.rotate(rotation, getWidth()/2, getHeight()/2);
			Bitmap outlineBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(outlineBitmap);
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);
			paint1.setColor(color);
			// The wedge is drawn with its centre filled, and the cleared circle below hollows it
			// into a band 4 dp wide.
			canvas2.drawArc(new RectF(0,0,getWidth(),getHeight()), startAngle, sweepAngle, true, paint1);
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setColor(getResources().getColor(android.R.color.transparent));
			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas2.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2-DensityUtils.dpToPx(4), paint2);
			canvas.drawBitmap(outlineBitmap, 0, 0, new Paint());
		}
		invalidate();
	}

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThemeColor(context);
		setAttributes(attrs);
	}

	/**
	 * A custom theme maps its type id to a fixed colour, and an unlisted id keeps the current
	 * colour. Otherwise the colour comes from a resource.
	 */
	private void setThemeColor(Context context) {
			// CUSTOM THEME
		if (AppUtils.isCustomTheme()) {
			int id = ThemeUtils.getThemeType(context);
			String hexId = null;

			if (id == 4) {
				hexId = "#0067b3";
			} else if (id == 18) {
				hexId = "#823134";
			} else if (id == 12) {
				hexId = "#ed3124";
			} else if (id == 19) {
				hexId = "#ff6a00";
			} else if (id == 13) {
				hexId = "#009538";
			} else if (id == 20) {
				hexId = "#7619EB";
			} else if (id == 21) {
				hexId = "#10AB79";
			} else if (id == 22) {
				hexId = "#23EFFF";
			} else if (id == 23) {
				hexId = "#008DF2";
			} else if (id == 24) {
				hexId = "#FFDA00";
			} else if (id == 25) {
				hexId = "#BD373C";
			} else if (id == 26) {
				hexId = "#3C40C6";
			} else if (id == 27) {
				hexId = "#E7543A";
			} else {
				// unknown theme: keep the current color
				return;
			}

			color = Color.parseColor(hexId);
			
		} else {
			if (AppUtils.isClassicTheme(context)) {
				color = context.getResources().getColor(R.color.classic_blue);
			} else {
				color = context.getResources().getColor(ThemeUtils.getThemeColor(context));
			}
		}	
			
	}
	
	/**
	 * Keeps the RGB of color at alpha 128, about half opacity, for the growing disc.
	 */
	public final int getTranslucentColor(){
		int R = ((color >> 16) & (0xFF));
		int G = ((color >> 8) & (0xFF));
		int B = ((color >> (0)) & (0xFF));
		return Color.argb(128, R, G, B); 
	}

	/**
	 * The android:background attribute is read first as a resource id, then as an int. A value of
	 * -1 counts as absent, and the view then uses the theme colour.
	 */
	public void setAttributes(AttributeSet attr){
		setMinimumHeight(DensityUtils.dpToPx(32));
		setMinimumWidth(DensityUtils.dpToPx(32));
		// Check if a background has been specified in the markup
		int backgroundId = attr.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "background",
				-1);
		if (backgroundId != -1) {
			setBackgroundColor(getResources().getColor(backgroundId));
		} else {
			int backgroundColor = attr.getAttributeIntValue(
					"http://schemas.android.com/apk/res/android",
					"background", -1);
			if (backgroundColor != -1) {
				setBackgroundColor(backgroundColor);
			} else {
				setBackgroundColor(color);
			}
		}
		setMinimumHeight(DensityUtils.dpToPx(3));
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		if (isEnabled()) {
			lastBackgroundColor = this.color;
		}
		this.color = color;
	}

}
