/*
 * A Runnable whose run does nothing, for places needing a task.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class EmptyRunnable implements Runnable {
    public EmptyRunnable() {
    }

    @Override
    public final void run() {
    }
}
