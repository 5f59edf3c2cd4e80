/*
 * Collects finger strokes as Path objects and paints them over a fixed form: a signature caption,
 * a 1000 px baseline after it and a date below. onMeasure works out the text and line positions
 * from the view size and text bounds, and onDraw relies on them, so nothing is placed before the
 * first measure. captureBitmap renders the same drawing into a bitmap, which SaveSignTask writes
 * to signFilePath and reports back through SignSaveCallback.
 */
package com.renvenix.x431pro.widget.panelview;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.h0_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431.R;

import device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.util5.AppUtils;
import app.util5.PathUtils;

public class SignView extends View
{
    public final String signDirectory;
    public final String signFilePath;
    /**
     * Built once in the constructor, so a view kept open past midnight still shows the day it was
     * created.
     */
    public String dateText;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view;
     * SaveSignTask delivers its result through it.
     */
    public final Handler uiHandler;
    public int lineStartX;
    public int lineY;
    public Context context;
    public String signatureText;
    public int lineWidth = 10, lineColor = Color.BLACK;
    public Paint linePaint;
    /**
     * One Path per touch-down; this class only adds paths, so every stroke made so far is redrawn
     * on each onDraw.
     */
    public ArrayList<Path> strokePaths;
    public Paint textPaint;
    public Paint borderPaint;
    public int titleX;
    public int titleY;
    
    public SignView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        StringBuilder builder = new StringBuilder();
        builder.append(PathUtils.getRootPath());
        String separator = File.separator;
        h0_2.appendAll(builder, separator, "renvenix", separator, "signPng");
        this.signDirectory = builder.append(separator).toString();
        this.signFilePath = d0_2.concat(signDirectory, "temp.png");
        this.uiHandler = new Handler();
        this.context = paramContext;
        
        signatureText = context.getResources().getString(R.string.customer_signature);
        dateText = context.getResources().getString(R.string.my_customer_car_date) + "  " + AppUtils.formatDate(System.currentTimeMillis(), "dd/MM/yyyy");
        
        if (paramAttributeSet != null)
        {
            TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, com.renvenix.x431.diag.R.styleable.SignView);
            lineColor = typedArray.getColor(0, Color.BLACK);
            lineWidth = typedArray.getColor(1, 10);
            typedArray.recycle();
        }
        
        linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(lineWidth);
        this.linePaint.setColor(lineColor);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        // CornerPathEffect rounds the joints between the short lineTo segments that each MOVE
        // event adds, so fast strokes look smooth rather than jagged.
        this.linePaint.setPathEffect(new CornerPathEffect(50.0F));
        this.strokePaths = new ArrayList();
        
        int mTextSize = DeviceUtils.isLargeScreen(context)
                ? 45
                : 30;
        
        Paint mTextPaint = new Paint();
        this.textPaint = mTextPaint;
        mTextPaint.setAntiAlias(true); // 清除锯齿
        this.textPaint.setColor(getResources().getColor(R.color.black));
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, context
                .getResources().getDisplayMetrics()));
        this.textPaint.getFontMetrics();
        
        //设置画笔
        Paint mRectPaint = new Paint();
        this.borderPaint = mRectPaint;
        mRectPaint.setAntiAlias(true); // 清除锯齿
        this.borderPaint.setColor(getResources().getColor(R.color.black));

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3.0f);
    }
    
    
    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            Path mPath = new Path();
            mPath.moveTo(paramMotionEvent.getX(), paramMotionEvent.getY());
            this.strokePaths.add(mPath);
        }
        else if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            ((Path)g0_2.getFromEnd(strokePaths,1)).lineTo(paramMotionEvent.getX(), paramMotionEvent.getY());
            // Only MOVE triggers a redraw, because a fresh path holding just its moveTo point
            // draws nothing.
            invalidate();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the view receiving the MOVE
        // events of the gesture; UP and other actions are consumed without touching any path.
        return true;
    }
    
    
    public static Bitmap captureBitmap(SignView signView)
    {
        return signView.getImageBitmap();
    }
    
    
    private Bitmap getImageBitmap()
    {
        // RGB_565 has no alpha channel and a new bitmap starts black, so the white fill below
        // gives a white page when the view has no background. The view must be laid out first,
        // since a zero width or height makes createBitmap throw.
        Bitmap bitmapDrawed = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapDrawed);
        
        Drawable backgroundDraw = getBackground();
        if (backgroundDraw != null)
        {
            backgroundDraw.draw(canvas);
        }
        else
        {
            canvas.drawColor(Color.WHITE);
        }
        // draw() runs the full View drawing pass, background then onDraw, so the saved image
        // matches what is on screen.
        draw(canvas);
        
        return bitmapDrawed;
    }
    
    
    @Override
    public final void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        
        int mStartX = titleX;
        int mStartY = titleY;
        paramCanvas.drawText(this.signatureText, mStartX, mStartY, this.textPaint);
        
        int mUnderY = lineY;
        
        // The baseline has a fixed length of 1000 px from lineStartX whatever the view width.
        paramCanvas.drawLine(lineStartX, mUnderY, lineStartX + 1000, mUnderY,
                borderPaint);

        paramCanvas.drawText(dateText, dateX, dateY, this.textPaint);

        if (this.strokePaths == null || this.strokePaths.size() <= 0)
        {
            return;
        }
        else
        {
            Iterator<Path> localIterator = this.strokePaths.iterator();
            while (localIterator.hasNext())
            {
                Path mPath = localIterator.next();
                paramCanvas.drawPath(mPath, this.linePaint);
            }
        }
    }
    
    public int viewWidth;
    public int dateX;
    public int dateY;
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        
        // Title at the left, signature line after it, date below on the right
        titleX = viewWidth / 20;
        titleY=viewHeight*4/7;
        // Example: a 1000 x 700 view gives titleX 50 and titleY 400; if the caption measures 300 x
        // 40 px, the line starts at x 350 and sits at y 420, half the caption height below its
        // baseline.
        Rect rect = new Rect();
        textPaint.getTextBounds(signatureText, 0, signatureText.length(), rect);
        lineStartX=titleX+rect.width();
        lineY=titleY+rect.height()/2;
    
        
        // The same Rect is reused; a date measuring 250 x 40 px then lands at dateX 1000 - 250 -
        // 300 = 450 and dateY 420 + 40 + 80 = 540.
        textPaint.getTextBounds(dateText, 0, dateText.length(), rect);
        dateX=viewWidth-rect.width()-300;
        dateY=lineY+rect.height()+80;
    }

    /**
     * Sets the line color of the line writing view.
     * The initial value is black.
     */
    public void setLineColor(int color)
    {
        lineColor = color;
        // Every stroke shares linePaint, so the new color also recolors strokes already drawn, and
        // it shows only at the next redraw because nothing here invalidates.
        linePaint.setColor(color);
    }
    
    
    /**
     * Sets the line width of the line writing view.
     * The initial value is 10px.
     */
    public void setLineWidth(int width)
    {
        lineWidth = width;
        // As with the color, the new width applies to every stored stroke and appears at the next
        // redraw.
        linePaint.setStrokeWidth(width);
    }

    /**
     * Receives true with signFilePath after a successful save, or false with an empty string when
     * writing failed.
     */
    public interface SignSaveCallback {
        public void onResult(boolean success, String imgPath);
    }
}
