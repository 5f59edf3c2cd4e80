/*
 * Runnable that scrolls the owner fragment's scan page list back to its first row.
 */
package app.diagnose.ui;

public final class ScrollToTopRunnable implements Runnable {
    public final AdasSystemListFragment owner;
    public ScrollToTopRunnable(AdasSystemListFragment ctx) { this.owner = ctx; }
    @Override
    public void run() { owner.scanPageList.setSelection(0); }
}
