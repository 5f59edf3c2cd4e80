/*
 * Defers a refresh of the owning chat list's loader by 300 ms, posting it through the list view so
 * it runs on that view's UI thread.
 */
package app.friend2;

public final class DelayedRefreshRunnable implements Runnable {

    public final ChatListFragment owner;

    public DelayedRefreshRunnable(ChatListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DelayedRefreshRunnable.this.owner.loader.refresh();
            }
        }, 300L);
    }
}
