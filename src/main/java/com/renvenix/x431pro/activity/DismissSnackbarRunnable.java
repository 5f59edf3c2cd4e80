package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar$d;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.e_2;

public final class DismissSnackbarRunnable implements Runnable {
    public final NormalWebFragment.NormalWebViewClient fragment;
    public final Snackbar snackbar;

    public DismissSnackbarRunnable(NormalWebFragment.NormalWebViewClient fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public final void run() {
        if (!this.fragment.webFragment.isAdded()) {
            return;
        }
        NormalWebFragment webFragment = this.fragment.webFragment;
        webFragment.browserFab.setVisibility(View.GONE);
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            e_2 manager = e_2.b();
            BaseTransientBottomBar$d callback = snackbar.g;
            boolean current;
            synchronized (manager.a) {
                current = manager.c(callback);
            }
            // only dismiss the snackbar while it is the one being shown
            if (current) {
                this.snackbar.c(3);
            }
        }
    }
}
