/*
 * Reports onDone to the failure listener of the CalibrationParameterFragment it was created for,
 * each time it runs.
 */
package adas.ui2;

public final class HeightNextRunnable implements Runnable {
    public final CalibrationParameterFragment fragment;

    public HeightNextRunnable(CalibrationParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getFailureListener().onDone();
    }
}
