package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * Cancelling the file chooser dialog hands the page an empty file result.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final WebViewFragment fragment;

    public DialogCancelListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.uploadResult(null);
    }
}
