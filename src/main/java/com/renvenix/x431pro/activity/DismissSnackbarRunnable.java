/*
 * Runnable that hides the web fragment's browser button and dismisses the given snackbar if it is
 * still on screen.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class DismissSnackbarRunnable implements Runnable {
    public final NormalWebFragment.NormalWebViewClient fragment;
    public final Snackbar snackbar;

    public DismissSnackbarRunnable(NormalWebFragment.NormalWebViewClient fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public final void run() {
        // Does nothing once the fragment is no longer added, so a task that runs late leaves a
        // detached fragment's views alone.
        if (!this.fragment.webFragment.isAdded()) {
            return;
        }
        NormalWebFragment webFragment = this.fragment.webFragment;
        webFragment.browserFab.setVisibility(View.GONE);
        Snackbar snackbar = this.snackbar;
        // With a null snackbar, only the button is hidden.
        if (snackbar != null) {
            boolean current = snackbar.isShown();
            // only dismiss the snackbar while it is the one being shown
            if (current) {
                this.snackbar.dismiss();
            }
        }
    }
}
