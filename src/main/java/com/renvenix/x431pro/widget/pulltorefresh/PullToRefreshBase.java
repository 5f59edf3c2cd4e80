package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical wrapper around a scrolling view: pulling down at its top (or up at its bottom) past a
 * threshold starts a refresh, which shows a status line until onRefreshComplete. Which ends may be
 * pulled is set with setMode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can be pulled; the int values are bit 0 = start, bit 1 = end. */
    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        public boolean permitsPullFromStart() {
            return (value & 1) != 0;
        }

        public boolean permitsPullFromEnd() {
            return (value & 2) != 0;
        }
    }

    /**
     * Called when a pull ends past the threshold: onRefresh, onPullDownToRefresh and
     * loadPreviousPage for a pull at the start, onLoadMore, onPullUpToRefresh, onPullUpToLoadMore
     * and loadNextPage for a pull at the end.
     */
    public interface OnRefreshListener<V extends View> {
        default void onRefresh() {
        }

        default void onLoadMore() {
        }

        default void onPullDownToRefresh() {
        }

        default void onPullUpToRefresh() {
        }

        default void onPullUpToLoadMore() {
        }

        /** Paged lists: a pull at the start goes back a page, one at the end goes on a page. */
        default void loadPreviousPage() {
        }

        default void loadNextPage() {
        }
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    public interface OnPullRefreshListener<V extends View> extends OnRefreshListener<V> {
    }

    public final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createStatusView(context);
        footerView = createStatusView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createStatusView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText("…");
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view is at its first item with that item fully shown. */
    protected abstract boolean isReadyForPullStart();

    /** The view shows its last item fully. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final boolean isScrolledToTop() {
        return isReadyForPullStart();
    }

    /** Shows the refreshing state at the start and tells the listener, as a pull down does. */
    public final void setRefreshing(boolean notify) {
        startRefresh(true, notify);
    }

    /** Ends the refreshing state started by a pull or setRefreshing. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    public final void m() {
        onRefreshComplete();
    }

    private void startRefresh(boolean fromStart, boolean notify) {
        refreshing = true;
        (fromStart ? headerView : footerView).setVisibility(VISIBLE);
        if (notify && listener != null) {
            if (fromStart) {
                listener.onRefresh();
                listener.onPullDownToRefresh();
                listener.loadPreviousPage();
            } else {
                listener.onLoadMore();
                listener.onPullUpToRefresh();
                listener.onPullUpToLoadMore();
                listener.loadNextPage();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if ((dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart())
                        || (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                dragging = false;
                if (dy > threshold && mode.permitsPullFromStart()) {
                    startRefresh(true, true);
                } else if (-dy > threshold && mode.permitsPullFromEnd()) {
                    startRefresh(false, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
