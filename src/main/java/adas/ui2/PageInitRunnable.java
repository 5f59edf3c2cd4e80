/*
 * Runnable that calls clearFenderHeight on the WaDeviceContext of its HeightInputFragment.
 */
package adas.ui2;

public final class PageInitRunnable implements Runnable {
    public final HeightInputFragment owner;

    public PageInitRunnable(HeightInputFragment heightInputFragment) {
        this.owner = heightInputFragment;
    }

    @Override
    public final void run() {
        this.owner.getWaDeviceContext().clearFenderHeight();
    }
}
