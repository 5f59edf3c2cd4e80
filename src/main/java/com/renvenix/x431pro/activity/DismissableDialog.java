/*
 * Wraps MessageDialog in a final class, so no further subclass can change its behavior.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import app.dialog.MessageDialog;

public final class DismissableDialog extends MessageDialog {
    public DismissableDialog(Context context) {
        super(context);
    }

    /**
     * Marked final and only delegates, so dismiss always keeps MessageDialog's own behavior.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
