package listener;

/**
 * Set on BaseActivity by the page fragment it shows (BaseFragment.MultiWindowHandler), so that the
 * activity can tell that fragment when the window goes in or out of split mode.
 */
public interface OnMultiWindowListener {
}
