/*
 * Runnable that, when run, calls onFailure on the failure listener of the DeviceConnectionFragment
 * it was built with.
 */
package adas.ui2;

public final class ConnectionRunnable implements Runnable {
    public final DeviceConnectionFragment fragment;

    public ConnectionRunnable(DeviceConnectionFragment deviceConnectionFragment) {
        this.fragment = deviceConnectionFragment;
    }

    @Override
    public final void run() {
        this.fragment.getFailureListener().onFailure();
    }
}
