/*
 * Gives the long-press listener's adapter its softList again, reaching both through
 * callback.outer.listener, so the view shows the list after a delete.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class UpdateListRunnable implements Runnable {
    public final DeleteCallbackImpl callback;

    public UpdateListRunnable(DeleteCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DeleteLongClickListener listener = callback.outer.listener;
        listener.adapter.setNewData(listener.softList);
    }
}
