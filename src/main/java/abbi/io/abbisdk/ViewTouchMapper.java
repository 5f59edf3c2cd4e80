/*
 * A singleton that walks the current activity's view tree on a worker thread and installs itself
 * as the touch listener on every non-group view and every WebView, keeping any earlier listener in
 * a view tag. On each touch it drops repeats found in a bounded queue of recent event keys. It
 * offers ACTION_DOWN events to weakly held TouchCallbacks, then passes the event to the saved
 * listener unless a callback consumed it. Scans also report whether WebViews were found, and
 * attach a page listener to each ViewPager.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class ViewTouchMapper implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private static volatile ViewTouchMapper instance;
    /**
     * Entries whose callback was collected are skipped when iterated but never removed from the
     * list.
     */
    private ArrayList<WeakReference<TouchCallback>> callbacks = new ArrayList<>();
    private WorkerThread worker;
    // Keys of recently handled touch events, used to skip duplicates
    private Queue<String> recentEvents;
    /**
     * Cleared at the start of each scan run and set when a WebView is met, so the value handed to
     * setWebViewsPresent reflects only that run.
     */
    private volatile boolean scanPending = false;

    /**
     * touchTagKey holds a view's earlier touch listener; onDialogTagKey holds the 0, 1 or 2 level
     * from scanWindow.
     */
    private final int touchTagKey = R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch;
    private final int onDialogTagKey = R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog;

    /**
     * Used with the volatile instance for double-checked creation, so concurrent first calls build
     * only one mapper.
     */
    private static final Object lock = new Object();

    /**
     * Stores "IGNORE_" plus the event time; onTouch then drops any event with that time, whatever
     * its view or action. When the full queue refuses the offer, the oldest key is removed and the
     * offer retried.
     */
    public void markIgnored(MotionEvent me) {
        String touchEvent = TextBuilder.of("IGNORE_").append(me.getEventTime()).toString();
        if (!recentEvents.contains(touchEvent)) {
            if (!recentEvents.offer(touchEvent)) {
                recentEvents.poll();
                recentEvents.offer(touchEvent);
            }
        }
    }

    private ViewTouchMapper() {
        worker = new WorkerThread("ViewsMapper");
        // Capacity 20: once full, each new key evicts the oldest, so repeats are caught only among
        // the last 20 keys.
        recentEvents = new ArrayBlockingQueue<>(20);
    }

    public static ViewTouchMapper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ViewTouchMapper();
                }
            }
        }
        return instance;
    }

    private String buildTouchKey(View view, MotionEvent touchEvent) {
        // Uses the id when one is set, otherwise the view's toString. Example: id 42, event time
        // 1000, ACTION_DOWN (0) gives "42_1000_0".
        String viewKey = view.getId() != View.NO_ID ? String.valueOf(view.getId()) : view.toString();
        return viewKey + "_" + touchEvent.getEventTime() +
                "_" + touchEvent.getAction();
    }

    private void scanWindow() {
        // Each call queues its own run on the worker thread.
        worker.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    scanPending = false;
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity == null || !ViewUtils2.isActivityAlive(activity))
                        return;

                    // The root view is scanned with level 1 if it is a dialog and 0 otherwise,
                    // then the main view with level 2. Each level passes unchanged through the
                    // recursion into the views' tags.
                    ViewGroup rootView = (ViewGroup) ViewUtils2.getRootView(activity, true);
                    if (rootView != null) {
                        boolean dialog = ViewUtils2.isDialog(rootView);
                        scanGroup(new WeakReference<ViewGroup>(rootView), dialog ? 1 : 0);
                        View mainView = ViewUtils2.getMainView();
                        if (mainView instanceof ViewGroup) {
                            scanGroup(new WeakReference<>((ViewGroup) mainView), 2);
                        }

                        CampaignManager.getInstance().setWebViewsPresent(scanPending);
                    }
                } catch (Exception e) {
                    Logger2.error("error: %s", e.getMessage());
                }
            }
        });
    }

    private void scanGroup(WeakReference<ViewGroup> pageContainer, final int dialog) {
        try {
            if (pageContainer.get() == null)
                return;

            Object tag = pageContainer.get().getTag();
            // Containers carrying this string tag are skipped together with all their children.
            if (tag != null && tag instanceof String && tag.equals("WALKME_VIEW"))
                return;

            // The weak reference is re-read on every pass, so the loop ends if the container is
            // collected mid-scan.
            for (int i = 0; pageContainer.get() != null && i < pageContainer.get().getChildCount(); ++i) {
                final View child = pageContainer.get().getChildAt(i);
                if (child instanceof ViewGroup) {
                    // A WebView is not descended into but still falls through to tagViewForTouch;
                    // other ViewGroups recurse and are never tagged themselves.
                    if (child instanceof WebView) {
                        if (SdkConfig.isDebugMode()) {
                            WebViewHelper.getInstance().attach((WebView)child);
                        }
                        scanPending = true;
                    } else {
                        final WeakReference<ViewGroup> childContainer;

                        if (child instanceof ViewPager) {
                            ((ViewPager) child).addOnPageChangeListener(this);
                            childContainer = new WeakReference<>((ViewGroup) child);
                        } else {
                            childContainer = new WeakReference<>((ViewGroup) child);
                        }

                        scanGroup(childContainer, dialog);
                        continue;
                    }
                }

                tagViewForTouch(child, dialog);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    private void tagViewForTouch(final View view, final int dialog) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String && tag.equals("WALKME_VIEW"))
                return;
        }

        // If this mapper is already the view's listener, nothing is done, so it never saves itself
        // as the earlier listener.
        final View.OnTouchListener foundListener = ViewUtils2.getTouchListener(view);
        if (foundListener != null && foundListener.equals(this))
            return;

        final WeakReference<View> viewRef = new WeakReference<>(view);
        // Tags and the listener are set on the main thread, since this method runs from the
        // worker-thread scan.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewRef.get() != null) {
                        viewRef.get().setTag(onDialogTagKey, dialog);
                        if (foundListener != null) {
                            viewRef.get().setTag(touchTagKey, foundListener);
                        }
                        ViewUtils2.setTouchListener(viewRef.get(), ViewTouchMapper.this);
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Duplicates are matched with equals against live entries only; any exception is swallowed.
     */
    public void registerCallback(TouchCallback listener) {
        if (listener != null) {
            try {
                for (WeakReference<TouchCallback> callbackRef : callbacks) {
                    if (callbackRef.get() != null && callbackRef.get().equals(listener)) {
                        return;
                    }
                }
                callbacks.add(new WeakReference<>(listener));
            } catch (Exception e) {
            }
        }
    }

    public void rescan() {
        scanWindow();
    }

    public void unregisterCallback(TouchCallback listener) {
        if (listener != null) {
            try {
                for (WeakReference<TouchCallback> callbackRef : callbacks) {
                    if (callbackRef.get() != null && callbackRef.get().equals(listener)) {
                        // Breaking right after remove keeps the for-each from advancing over the
                        // modified list.
                        callbacks.remove(callbackRef);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scans at once; in debug mode, it also queues a second scan through runDelayed with 2000.
     */
    public void scheduleScan() {
        scanWindow();

        if (SdkConfig.isDebugMode()) {
            worker.runDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerScan(ViewTouchMapper.this);
                }
            }, 2000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Refreshes the display once a pager settles, posted with a delay of 100L; other states
        // are ignored.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CampaignManager.getInstance().refreshDisplay();
                }
            }, 100L);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean retVal = false;
        try {
            Object listenerTag = view.getTag(touchTagKey);
            String key = buildTouchKey(view, event);
            String ignoreKey = "IGNORE_" + event.getEventTime();
            // A repeated or ignored event returns false without reaching callbacks or the earlier
            // listener.
            if (recentEvents.contains(key) || recentEvents.contains(ignoreKey)) {
                return retVal;
            }

            if (!recentEvents.offer(key)) {
                recentEvents.poll();
                recentEvents.offer(key);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each live callback is called in list order and overwrites retVal, so the last
                // one decides. Example: results true then false leave false, and the earlier
                // listener still runs.
                for (WeakReference<TouchCallback> callbackRef : callbacks) {
                    try {
                        if (callbackRef.get() != null) {
                            retVal = callbackRef.get().onTouchCapture(view, (int) event.getX(), (int) event.getY(), true);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            try {
                // Non-down events reach the earlier listener directly, since retVal is still
                // false.
                if (!retVal && listenerTag instanceof View.OnTouchListener) {
                    View.OnTouchListener listener = (View.OnTouchListener) listenerTag;
                    if (listener != this) {
                        retVal = listener.onTouch(view, event);
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return retVal;
    }

    private static void triggerScan(ViewTouchMapper mapper) {
        mapper.scanWindow();
    }

    /**
     * Returning true from the last callback consumes the down event, so it is not passed on to the
     * view's earlier listener.
     */
    public interface TouchCallback {
        boolean onTouchCapture(View view, int x, int y, final boolean isDown);
    }
}
