/*
 * Closes the fragment's loading dialog, reached through callback.outer.listener.menu, and then
 * shows message as a toast; loadingHelper must already be set.
 */
package com.renvenix.x431pro.activity.diagnose;

import app.common.toast.ToastUtils;

public final class DismissToastRunnable implements Runnable {
    public final DeleteCallbackImpl callback;
    public final String message;

    public DismissToastRunnable(DeleteCallbackImpl callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.outer.listener.menu.loadingHelper.dismiss();
        ToastUtils.showToast(callback.outer.listener.menu.mContext, message);
    }
}
