package multiwindow;

/**
 * A screen (BaseActivity, BaseFragment) that knows its window's share of the screen in per cent and
 * tells one listener when it changes.
 */
public interface WindowSizeSource {
    void setOnMutiSizeChangeListener(SizeChangeListener listener);

    int getWindowPercent();
}
