package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a width x height area except for a hole around the highlighted element, so the element
 * stands out. Touches outside the hole are kept from the app when blocking is set.
 */
public class OverlayView extends View {

    private final RectF hole;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public OverlayView(Context context, RectF hole, int width, int height, View.OnClickListener onOutside, boolean blocking) {
        super(context);
        this.hole = hole != null ? new RectF(hole) : new RectF();
        paint.setColor(Colors.overlayColor);
        setTag("WALKME_VIEW");
        setMinimumWidth(width);
        setMinimumHeight(height);
        if (onOutside != null) {
            setOnClickListener(onOutside);
        }
        setClickable(blocking);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hole.contains(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(hole, 8, 8, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
