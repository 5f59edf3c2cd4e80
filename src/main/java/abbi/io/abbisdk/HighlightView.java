package abbi.io.abbisdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The mark of an automated step: a circle pulsing at the point the SDK is about to tap.
 */
public class HighlightView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int x;
    private int y;
    private float radius;

    public HighlightView(Context context, int x, int y) {
        super(context);
        this.x = x;
        this.y = y;
        paint.setColor(Color.parseColor(Colors.primaryColor));
        paint.setAlpha(120);
        setTag("WALKME_VIEW");
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    /** Grows the circle from nothing to 24dp over half a second. */
    public void show() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, ViewUtils2.dpToPx(24));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(x, y, radius, paint);
    }
}
