/*
 * Runs as an action that calls onDone on the owning fender height fragment's failure listener,
 * with no check of input.
 */
package adas.ui2;

public final class ShowPrevTask implements Runnable {
    public final FenderHeightFragment owner;

    public ShowPrevTask(FenderHeightFragment fenderHeightFragment) {
        super();
        this.owner = fenderHeightFragment;
    }

    @Override
    public final void run() {
        this.owner.getFailureListener().onDone();
    }
}
