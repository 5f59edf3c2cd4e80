package listener;

/**
 * Set on BaseActivity by the page fragment it shows (BaseFragment.PointerScrollHandler), so that
 * the activity can pass mouse wheel scrolls to that fragment.
 */
public interface OnPointerScrollListener {
}
