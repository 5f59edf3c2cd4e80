/*
 * Reports onDone to the fragment's failure listener. FenderHeightFragment2 posts it as the PREV
 * action once the fill state changes.
 */
package adas.ui2;

public final class FenderNextRunnable implements Runnable {
    public final FenderHeightFragment2 fragment;

    public FenderNextRunnable(FenderHeightFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getFailureListener().onDone();
    }
}
