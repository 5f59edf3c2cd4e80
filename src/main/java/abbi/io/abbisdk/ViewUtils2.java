package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * View and screen helpers of the walkthrough SDK: sizes in pixels, the windows of the current
 * activity (its decor view, or the root of a dialog shown over it) and attaching SDK views to them.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    private static Context context() {
        Application app = AbbiSdk.getApplication();
        if (app != null) {
            return app;
        }
        return ActivityTracker2.getInstance().getCurrentActivity();
    }

    private static DisplayMetrics metrics() {
        Context context = context();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static float dpToPxFloat(double dp) {
        return (float) (dp * metrics().density);
    }

    /** Sizes given by the server in px are meant for a 160 dpi screen, so they scale with the density. */
    public static double scaleDimension(double size) {
        return size * metrics().density;
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = metrics();
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            if (wm != null) {
                DisplayMetrics real = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(real);
                metrics = real;
            }
        }
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The size of the given root once it is laid out, else the screen size. */
    public static Point getScreenSize(ViewGroup root) {
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            return new Point(root.getWidth(), root.getHeight());
        }
        return getScreenSize();
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    public static String canonicalNameOf(Class<?> cls) {
        String name = cls.getCanonicalName();
        return name != null ? name : cls.getName();
    }

    public static String getClassName(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Each channel multiplied by factor: 0.9 gives a slightly darker colour. */
    public static int adjustColor(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)),
                Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setTint(EditText input, int color) {
        if (input != null && input.getBackground() != null) {
            input.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** True when the heap can still take bytes more. */
    public static boolean hasMemoryFor(double bytes) {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return bytes < free;
    }

    public static boolean isScrollContainer(View view) {
        return view instanceof ScrollView || view instanceof AbsListView
                || view instanceof android.widget.HorizontalScrollView
                || view instanceof androidx.core.widget.NestedScrollView;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getViewText(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text != null ? text.toString() : "";
        }
        CharSequence desc = view != null ? view.getContentDescription() : null;
        return desc != null ? desc.toString() : "";
    }

    public static String describeView(WeakReference<View> ref) {
        View view = ref != null ? ref.get() : null;
        if (view == null) {
            return "";
        }
        if (view instanceof TextView) {
            return getViewText(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = describeView(new WeakReference<>(group.getChildAt(i)));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return getViewText(view);
    }

    public static RectF getViewRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new RectF(rect);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    // ---- windows ----

    public static View getContentView(Activity activity) {
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    public static View getActivityRoot(Activity activity) {
        return activity != null && activity.getWindow() != null ? activity.getWindow().peekDecorView() : null;
    }

    public static View getDecorView() {
        return getActivityRoot(ActivityTracker2.getInstance().getCurrentActivity());
    }

    public static View getMainView() {
        return getDecorView();
    }

    public static View getRootFrame(Activity activity) {
        return getRootView(activity, true);
    }

    public static ViewGroup findRootView() {
        View root = getDecorView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /** The decor view of the topmost window of the application: a shown dialog, else the activity. */
    @SuppressWarnings("unchecked")
    private static View topWindowRoot() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> views = (List<View>) field.get(instance);
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = views.get(i);
                if (view.isShown() && !"WALKME_VIEW".equals(view.getTag())) {
                    return view;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** With onTop, the root of a dialog window shown over the activity; otherwise its decor view. */
    public static View getRootView(Activity activity, boolean onTop) {
        View decor = getActivityRoot(activity);
        if (onTop) {
            View top = topWindowRoot();
            if (top != null) {
                return top;
            }
        }
        return decor;
    }

    /** A root that is not the current activity's decor view belongs to a dialog. */
    public static boolean isDialog(View root) {
        View decor = getDecorView();
        return root != null && decor != null && root != decor;
    }

    public static boolean isDialogRoot(View root) {
        return isDialog(root);
    }

    private static boolean dialogOnTop() {
        return isDialog(getRootView(ActivityTracker2.getInstance().getCurrentActivity(), true));
    }

    public static boolean isOverlayEnabled() {
        return dialogOnTop();
    }

    public static boolean isViewTargeted() {
        return dialogOnTop();
    }

    public static boolean isDialogBlocked() {
        return dialogOnTop();
    }

    public static boolean isCaptureBlocked() {
        return dialogOnTop();
    }

    public static View getContentRoot() {
        return getRootView(ActivityTracker2.getInstance().getCurrentActivity(), true);
    }

    public static View getContentGroup() {
        return getContentRoot();
    }

    public static View getOverlayRoot() {
        return getContentRoot();
    }

    /** The container the target sits in: its parent view, or the target itself at the top. */
    public static View findTargetContainer(View target) {
        ViewParent parent = target != null ? target.getParent() : null;
        return parent instanceof View ? (View) parent : target;
    }

    public static View findTargetView(View target) {
        return findTargetContainer(target);
    }

    public static View getHighlightView(View target) {
        return findTargetContainer(target);
    }

    /** The first child of a window root, which holds the window's content. */
    public static View findContentView(WeakReference<View> rootRef) {
        View root = rootRef != null ? rootRef.get() : null;
        if (root == null) {
            return null;
        }
        View content = root.findViewById(android.R.id.content);
        if (content != null) {
            return content;
        }
        return root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0 ? ((ViewGroup) root).getChildAt(0) : root;
    }

    /** Adds the view to the activity's decor view, full size when fill is set; null views are skipped. */
    public static void attachView(Activity activity, View view, boolean fill) {
        if (activity == null || view == null) {
            return;
        }
        View root = getActivityRoot(activity);
        if (!(root instanceof ViewGroup)) {
            return;
        }
        detachView(view);
        if (fill) {
            ((ViewGroup) root).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (view.getLayoutParams() != null) {
            ((ViewGroup) root).addView(view, view.getLayoutParams());
        } else {
            ((ViewGroup) root).addView(view);
        }
    }

    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void detach(View view) {
        detachView(view);
    }

    public static void removeOverlay(View view) {
        detachView(view);
    }

    public static void attachHighlight(Activity activity, View highlight, boolean fill) {
        attachView(activity, highlight, fill);
    }

    public static void detachHighlight(View highlight) {
        detachView(highlight);
    }

    /** A transparent view the size of rect, placed at rect, with a border of the given colour and width. */
    public static View createHighlightView(RectF rect, int color, int strokeWidth) {
        View view = new View(context());
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(strokeWidth, color);
        view.setBackground(border);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(rect.width()), Math.round(rect.height()));
        params.leftMargin = Math.round(rect.left);
        params.topMargin = Math.round(rect.top);
        view.setLayoutParams(params);
        view.setTag("WALKME_VIEW");
        return view;
    }

    // ---- touch listeners ----

    /** The OnTouchListener set on the view, read from its ListenerInfo. */
    public static View.OnTouchListener getTouchListener(View view) {
        try {
            Method method = View.class.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object info = method.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnTouchListener");
            field.setAccessible(true);
            return (View.OnTouchListener) field.get(info);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setTouchListener(View view, View.OnTouchListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }
}
