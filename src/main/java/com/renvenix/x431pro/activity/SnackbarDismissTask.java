package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar$d;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.e_2;

/**
 * Hides the float button and dismisses the snackbar if it is still shown or queued,
 * as long as the fragment is attached.
 */
public final class SnackbarDismissTask implements Runnable {
    public final WebViewFragment.ContentWebViewClient owner;
    public final Snackbar snackbar;

    @Override
    public void run() {
        // Returns early once the fragment is detached, so a delayed run never touches its views.
        if (!owner.fragment.isAdded()) return;

        owner.fragment.floatButton.setVisibility(View.GONE);
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            e_2 manager = e_2.b();
            BaseTransientBottomBar$d callback = snackbar.g;

            boolean isCurrent;
            // The lock is released before c(3) runs, so the state may change between the check and
            // the call.
            synchronized (manager.a) {
                isCurrent = manager.c(callback);
            }
            if (isCurrent) {
                snackbar.c(3);
            }
        }

    }

    public SnackbarDismissTask(WebViewFragment.ContentWebViewClient owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }
}
