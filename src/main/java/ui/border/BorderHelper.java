/*
 * Shapes a host view into a rounded rectangle or a circle and draws an optional border. init reads
 * the styled attributes and creates the path, bounds, region and paint, so it has to run first.
 * onSizeChanged then sets bounds and rebuilds the path, and draw uses that path to stroke the
 * border, mask content outside it and optionally install a clipping outline. updateStrokeColor
 * separately maps the host's view states to a colour for a StrokeColorTarget host.
 */
package ui.border;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class BorderHelper {
    /**
     * Corner radii as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, the
     * layout Path.addRoundRect takes; init fills them with equal x and y per corner.
     */
    public float[] radii = new float[8];
    /**
     * Both this and borderColor start as the default colour of strokeColors, or as -1 (opaque
     * white, 0xFFFFFFFF) when none is set; borderColor is what draw strokes with.
     */
    public int strokeColor;
    public int borderColor;
    /**
     * 是否是圆形
     */
    public boolean circle = false;
    /**
     * 边框宽度
     */
    public int borderWidth;
    public Path path;
    public RectF bounds;
    public Paint paint;
    /**
     * 是否使用 outlineProvider 来裁剪图形
     */
    public boolean clipToOutline;
    /**
     * 边框颜色
     */
    public ColorStateList strokeColors;
    public Region region;
    public int defaultRadius;
    public boolean hidden;
    public BorderChangeListener listener;


    /**
     * Resolves the host's current states against strokeColors, with strokeColor as fallback, and
     * passes the result to the host; the strokeColor field itself is not changed. Does nothing
     * unless the host is a StrokeColorTarget and strokeColors is stateful.
     */
    public final void updateStrokeColor(View host) {
        if (!(host instanceof StrokeColorTarget)) {
            return;
        }
        ArrayList<Integer> stateSet = new ArrayList<>();
        if (host instanceof Checkable) {
            stateSet.add(android.R.attr.state_checkable);
            if (((Checkable) host).isChecked()) {
                stateSet.add(android.R.attr.state_checked);
            }
        }
        if (host.isEnabled()) {
            stateSet.add(android.R.attr.state_enabled);
        }
        if (host.isFocused()) {
            stateSet.add(android.R.attr.state_focused);
        }
        if (host.isPressed()) {
            stateSet.add(android.R.attr.state_pressed);
        }
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            if (host.isHovered()) {
                stateSet.add(android.R.attr.state_hovered);
            }
        }
        if (host.isSelected()) {
            stateSet.add(android.R.attr.state_selected);
        }
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            if (host.isActivated()) {
                stateSet.add(android.R.attr.state_activated);
            }
        }
        if (host.hasWindowFocus()) {
            stateSet.add(android.R.attr.state_window_focused);
        }
        if (strokeColors != null && strokeColors.isStateful()) {
            int[] state = new int[stateSet.size()];
            for (int i = 0; i < stateSet.size(); i++) {
                state[i] = stateSet.get(i);
            }
            int strokeColor = strokeColors.getColorForState(state, this.strokeColor);
            ((StrokeColorTarget) host).setStrokeColor(strokeColor);
        }
    }

    /**
     * Must run before onSizeChanged and draw, which use the objects created here. Attributes come
     * from the LcBorderAttrs styleable, with borderlayout_style as the default style attribute,
     * and are read by position.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LcBorderAttrs,
                com.renvenix.x431.R.attr.borderlayout_style, 0);
        circle = ta.getBoolean(1, false);
        strokeColors = ta.getColorStateList(7);
        if (strokeColors != null) {
            borderColor = strokeColors.getDefaultColor();
            strokeColor = strokeColors.getDefaultColor();
        } else {
            borderColor = -1;
            strokeColor = -1;
        }
        borderWidth = ta.getDimensionPixelSize(8, 0);
        clipToOutline = ta.getBoolean(0, true);
        defaultRadius = ta.getDimensionPixelSize(2, 0);
        // Each corner falls back to defaultRadius: with defaultRadius 8px and only top-left set to
        // 16px, radii becomes {16,16,8,8,8,8,8,8}.
        int topLeftRadius = ta.getDimensionPixelSize(5, defaultRadius);
        int topRightRadius = ta.getDimensionPixelSize(6, defaultRadius);
        int bottomRightRadius = ta.getDimensionPixelSize(4, defaultRadius);
        int bottomLeftRadius = ta.getDimensionPixelSize(3, defaultRadius);
        ta.recycle();

        radii[1] = radii[0] = topLeftRadius;
        radii[3] = radii[2] = topRightRadius;
        radii[5] = radii[4] = bottomRightRadius;
        radii[7] = radii[6] = bottomLeftRadius;

        bounds = new RectF();
        path = new Path();
        region = new Region();
        paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }


    public interface BorderChangeListener {
        void onBorderChanged();
    }

    /**
     * The mask comes after the border, so it also erases the half of the stroke lying outside
     * path. The outline provider is set again on every call.
     */
    public final void draw(Canvas canvas, final View mHostView) {

        paint.setAntiAlias(true);
        // 绘制 border
        if (borderWidth > 0) {
            // The stroke is centred on path, which follows the view edge, so width borderWidth*2
            // leaves borderWidth inside: borderWidth 3 gives a 6px stroke with 3px visible. The
            // white SCREEN pass first turns the band white, so a translucent borderColor blends
            // over white.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(borderWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        // 对 drawable 进行裁剪
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        Path pathToCombineWithPath;
        // Both branches keep content only inside path. Up to 8.1, DST_IN keeps destination pixels
        // where path is filled. From 9.0, DST_OUT erases the view rectangle minus path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // 8.1 及以下用 DST_IN
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            pathToCombineWithPath = path;
        } else {
            // 9.0 及以上用 DST_OUT
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            pathToCombineWithPath = new Path();
            pathToCombineWithPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            pathToCombineWithPath.op(path, Path.Op.DIFFERENCE);
        }
        canvas.drawPath(pathToCombineWithPath, paint);

        // Outline clipping exists only from API 21, hence the check; setConvexPath suits path
        // because a rounded rectangle or circle is convex.
        if (clipToOutline && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHostView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setConvexPath(path);
                }
            });
            mHostView.setClipToOutline(true);
        }
    }

    /**
     * Without this call, bounds stays empty and path holds nothing to draw.
     */
    public final void onSizeChanged(View mHostView, int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath();
    }

    /**
     * Sizes are truncated to whole pixels, and a circle's radius is half the shorter side: 200x100
     * gives radius 50 at (100,50). The centre uses integer division, so width 101 puts it at x 50
     * while the radius can be 50.5.
     */
    public final void updatePath() {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF mLineRect = new RectF();
        mLineRect.left = 0;
        mLineRect.top = 0;
        mLineRect.right = width;
        mLineRect.bottom = height;
        path.reset();

        if (circle) {
            float radius = mLineRect.width() >= mLineRect.height() ? mLineRect.height() / 2 : mLineRect.width() / 2;
            PointF circleCenter = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(circleCenter.x, circleCenter.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                path.moveTo(mLineRect.left, circleCenter.y - radius);
                path.addCircle(circleCenter.x, circleCenter.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(mLineRect, radii, Path.Direction.CW);
        }
        Region clip = new Region((int) mLineRect.left, (int) mLineRect.top, (int) mLineRect.right, (int) mLineRect.bottom);
        region.setPath(path, clip);
    }


}
