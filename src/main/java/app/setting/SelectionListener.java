package app.setting;

/**
 * Hears a log-file list's selection: told after an item's check state changed, so the page can
 * bring its select-all state in line.
 */
public interface SelectionListener {
    void selectAllChanged();
}
