package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog delivers a null file result.
 */
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final NormalWebFragment fragment;

    public DialogCancelListener2(NormalWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.deliverFileResult(null);
    }
}
