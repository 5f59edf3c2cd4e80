/*
 * Base activity that adds itself to a shared stack on creation and removes itself on back or
 * destroy. It builds a title-bar menu of text or image buttons from resource ids. On destroy it
 * cancels the network requests recorded under this activity and strips drawables from its view
 * tree. onCreate must run first, because it fills inflater, resources, self and rootView, which
 * the menu builder and both cleanups read. Menu taps go through MenuClickListener, which passes
 * each view's position tag to onMenuItemSelected for subclasses to override.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.general.lib.R;

import java.lang.ref.WeakReference;
import java.util.List;

import api.ApiService;
import event.FileSelectedEvent;
import network.NetworkManager;
import request.RequestTask;
import task.BaseTask;
import util.AppLogger;
import util.MessageBus;

public class BaseActivity3 extends FragmentActivity implements View.OnClickListener {

    public FrameLayout rootView;//activity根View
    public LayoutInflater inflater;
    /**
     * Same object as this, set in onCreate; onDestroy uses it as the key into the API service's
     * request map and to skip cleanup for a class named GoloApplication.
     */
    public BaseActivity3 self;
    public Resources resources;
    /**
     * Not assigned in this class; it must be set before setMenuItems is given any items, since the
     * non-empty paths call setVisibility on it.
     */
    public LinearLayout menuContainer;//菜单View
    public LinearLayout bottomContainer;
    public View leftButton;
    public View rightButton;

    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;

    /**
     * 将activity 添加入堆栈
     */
    private void addToStack() {
        AppLogger.activityStack.add(this);
    }

    /**
     * 将activty 从堆栈中移除
     */
    public void removeFromStack() {
        // Public so that ExitClickListener can trigger the same removal from a click.
        AppLogger.Holder.INSTANCE.remove(this);
    }

    /**
     * Rebuilds the menu container from resource ids in one of three layouts: all text, all image,
     * or mixed per item. Each child is tagged with its position, so for setMenuItems(a, b) the
     * taps call onMenuItemSelected(0) and onMenuItemSelected(1). With no arguments both flags stay
     * true, so the text branch runs, clears the container and leaves its visibility unchanged.
     */
    public final void setMenuItems(int... menuItems) {

        // Each flag is cleared by any item of the other kind; a mix clears both and selects the
        // per-item branch.
        boolean isAllIntItems = true;
        boolean isAllImageItems = true;
        // drawable 资源 id 区间内的按图片处理，其余按文字资源处理
        for (int item : menuItems) {
            if (item >= 2130837504 && item <= 2130903039) {
                isAllIntItems = false;
            } else {
                isAllImageItems = false;
            }
        }

        if (isAllIntItems) {
            final int size = menuItems.length;
            String[] titles = new String[size];
            for (int i = 0; i < size; i++) {
                // Titles are resolved with getString before any view is removed, so a bad string
                // id throws Resources.NotFoundException while the old menu is still in place.
                titles[i] = getString(menuItems[i]);
            }

            if (menuContainer != null) {
                menuContainer.removeAllViews();
            }
            if (size > 0) {
                menuContainer.setVisibility(View.VISIBLE);

                int padding = (int) resources.getDimension(R.dimen.dp_10);
                for (int i = 0; i < size; i++) {
                    TextView textView = new TextView(BaseActivity3.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    textView.setGravity(Gravity.CENTER);
                    // getDimensionPixelSize already returns pixels, so the size is set with
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimensionPixelSize(R.dimen.sp_14));
                    textView.setText(titles[i]);
                    textView.setTextColor(resources
                            .getColor(R.color.green_text_color));
                    textView.setBackgroundResource(R.drawable.title_color_select);
                    textView.setPadding(padding, 0, padding, 0);
                    menuContainer.addView(textView, lp);
                    // The position, not the resource id, is stored as the tag; MenuClickListener
                    // casts it back to Integer.
                    textView.setTag(i);
                    textView.setOnClickListener(new MenuClickListener(BaseActivity3.this));
                }
            }
        } else if (isAllImageItems) {
            final int size = menuItems.length;
            if (menuContainer != null) {
                menuContainer.removeAllViews();
            }
            if (size > 0) {
                menuContainer.setVisibility(View.VISIBLE);

                int padding = (int) resources.getDimension(R.dimen.dp_10);
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(BaseActivity3.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    imageView.setPadding(padding, 0, padding, 0);
                    imageView.setImageResource(menuItems[i]);
                    imageView
                            .setBackgroundResource(R.drawable.title_color_select);
                    menuContainer.addView(imageView, lp);
                    imageView.setTag(i);
                    imageView.setOnClickListener(new MenuClickListener(BaseActivity3.this));
                }
            }
        } else {
            final int size = menuItems.length;
            if (menuContainer != null) {
                menuContainer.removeAllViews();
            }
            if (size > 0) {
                menuContainer.setVisibility(View.VISIBLE);

                int padding = (int) resources.getDimension(R.dimen.dp_10);
                for (int i = 0; i < size; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    // Same range test as the classification loop, applied to this single item to
                    // pick an image or a text view.
                    if (menuItems[i] >= 2130837504 && menuItems[i] <= 2130903039) {
                        ImageView imageView = new ImageView(BaseActivity3.this);
                        imageView.setPadding(padding, 0, padding, 0);
                        imageView.setImageResource(menuItems[i]);
                        imageView
                                .setBackgroundResource(R.drawable.title_color_select);
                        menuContainer.addView(imageView, lp);
                        imageView.setTag(i);
                        imageView.setOnClickListener(new MenuClickListener(BaseActivity3.this));
                    } else {
                        TextView textView = new TextView(BaseActivity3.this);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(padding, 0, padding, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.sp_14));
                        // setText(int) loads the string resource itself, whereas the all-text
                        // branch resolves titles first.
                        textView.setText(menuItems[i]);
                        textView.setTextColor(resources.getColor(R.color.green_text_color));
                        textView.setBackgroundResource(R.drawable.title_color_select);
                        menuContainer.addView(textView, lp);
                        textView.setTag(i);
                        textView.setOnClickListener(new MenuClickListener(BaseActivity3.this));
                    }
                }
            }
        }
    }

    //菜单点击时回调
    public void onMenuItemSelected(int index) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeFromStack, which runs in onDestroy and from ExitClickListener.
        addToStack();
        inflater = getLayoutInflater();
        resources = getResources();
        self = this;
        getWindow().setBackgroundDrawable(null);
        // Window features must be requested before any content is added, so subclasses may call
        // setContentView only after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // android.R.id.content is the frame holding the activity's content view; onDestroy later
        // passes it to clearDrawables.
        rootView = (FrameLayout) findViewById(android.R.id.content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFromStack();
        NetworkManager manager = NetworkManager.instance;
        if (manager != null && manager.apiService != null) {//取消本页面发起的请求
            boolean isExecution = true;
            // Cancellation is skipped only when the runtime class's simple name is
            // GoloApplication; every other subclass cancels.
            if (self != null && TextUtils.equals("GoloApplication", self.getClass().getSimpleName())) {
                isExecution = false;
            }
            if (isExecution) {
                ApiService apiService = manager.apiService;
                // Locking on ApiService.class makes the map read, the cancel loop and the removal
                // one step against any other code that locks the same class.
                synchronized (ApiService.class) {
                    List<WeakReference<RequestTask>> tasks =
                            (List<WeakReference<RequestTask>>) apiService.requestMap.get(self);
                    if (tasks != null) {
                        for (WeakReference<RequestTask> reference : tasks) {
                            // A weak reference is empty once its task has been collected, so null
                            // entries are skipped.
                            BaseTask task = reference.get();
                            if (task != null) {
                                // Both the task's cancelled flag and its future are set;
                                // cancel(true) also interrupts the worker if the task is running.
                                task.cancelled.set(true);
                                task.future.cancel(true);
                            }
                        }
                    }
                    // The entry is removed even when no list was found, so the map keeps no key
                    // for a destroyed activity.
                    apiService.requestMap.remove(self);
                }
            }
        }
        // rootView is read without a null check, so this relies on onCreate having run.
        clearDrawables(rootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Does the same removal as removeFromStack as soon as back is pressed; onDestroy calls
            // it again later.
            AppLogger.Holder.INSTANCE.remove(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回收Views
     */
    public final void clearDrawables(View view) {
        // Depth-first walk: background callbacks are detached so the drawables no longer reference
        // the views, and ImageViews lose their bitmap.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++)
                clearDrawables(vg.getChildAt(i));
            // AdapterView rejects removeAllViews with UnsupportedOperationException, so its
            // children are cleaned but stay attached.
            if (view instanceof AdapterView)
                return;
            // Children are detached only after each one has been cleaned recursively.
            vg.removeAllViews();
        }
    }

    /**
     * Empty default for the View.OnClickListener interface; subclasses override it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onRestart() {
        // The post runs on each return from the stopped state, after the superclass has finished
        // restarting.
        super.onRestart();
        // 页面重新显示时发出通知
        MessageBus.get(FileSelectedEvent.class).post(2451);
    }

    /**
     * Declared final with only the super call, so subclasses cannot add their own saved state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
