package com.renvenix.x431pro.widget.panelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A dashed ("imaginary") grey line across the view's width, in the middle of its height. */
public class ImaginaryLine extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public ImaginaryLine(Context context) {
        this(context, null);
    }

    public ImaginaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFB0B0B0);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        // Dash effects on paths are drawn only in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
