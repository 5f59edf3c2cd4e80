/*
 * An ImageView subclass that carries blur settings as public fields: a scale factor (default 2,
 * also settable through setScaleFactor), a radius (default 18), a bitmap and a boolean flag.
 */
package com.renvenix.x431pro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class BlurBGImageView extends ImageView {

    public int scaleFactor = 2;

    public int radius = 18;
    public Bitmap blurBitmap;
    public boolean ebabled = false;

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
