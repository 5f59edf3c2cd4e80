package multiwindow;

/**
 * Told when the window's share of the screen changes (split screen): newSize is the new share in
 * per cent (33, 50, 67 or 100), oldSize the one before. SuperActivity calls it; dialogs and pages
 * register one through WindowSizeSource.
 */
public interface SizeChangeListener {
    void onSizeChange(int newSize, int oldSize);
}
