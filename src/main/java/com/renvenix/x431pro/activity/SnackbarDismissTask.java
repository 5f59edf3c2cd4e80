package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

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
            // The state may change between the check and the dismiss call.
            boolean isCurrent = snackbar.isShownOrQueued();
            if (isCurrent) {
                snackbar.dismiss();
            }
        }

    }

    public SnackbarDismissTask(WebViewFragment.ContentWebViewClient owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }
}
