package core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open screens of the app, oldest first: each SuperActivity adds itself in onCreate and
 * BaseActivity removes itself in onDestroy. Also frees the views of a destroyed screen.
 */
public final class ActivityStack {
    public static final List<Activity> activities = new ArrayList<>();

    private static final ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        synchronized (activities) {
            if (activity != null && !activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public void remove(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /** The newest open screen that is not finishing, or null. */
    public static Activity getTopActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing()) {
                    return activities.get(i);
                }
            }
            return null;
        }
    }

    /** The newest open screen of the class, or null. */
    public Activity findActivity(Class<?> cls) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass() == cls) {
                    return activities.get(i);
                }
            }
        }
        return null;
    }

    /** Finishes and drops every screen of the class. */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() == cls) {
                instance.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes and drops every screen of the classes (Back on a page of its own closes it). */
    public static void finishActivities(Class<?>... classes) {
        List<Class<?>> closed = Arrays.asList(classes);
        for (Activity activity : snapshot()) {
            if (closed.contains(activity.getClass())) {
                instance.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes and drops every screen. */
    public void finishAll() {
        for (Activity activity : snapshot()) {
            remove(activity);
            activity.finish();
        }
    }

    private static List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    /** Drops the drawables of a view so a destroyed screen does not keep its bitmaps. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /** Releases every view under the group and empties it (an AdapterView keeps its children). */
    public static void releaseViewGroup(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            releaseView(child);
            if (child instanceof ViewGroup) {
                releaseViewGroup((ViewGroup) child);
            }
        }
        if (!(group instanceof AdapterView)) {
            group.removeAllViews();
        }
    }
}
