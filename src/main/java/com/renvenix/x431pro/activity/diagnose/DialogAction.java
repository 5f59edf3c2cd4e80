/*
 * Callback that, on confirm, replaces the fragment's shared inputDialog with a new ErpInputWatcher
 * and shows it. The watcher is built from the diagnose serial number, the soft package id and the
 * data list. On cancel it sends command "82" with a fixed payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import dialog.ErpInputWatcher;

import java.util.List;

public final class DialogAction implements DiagnoseActivity.ActionCallback {
    public final DiagnoseFragment activity;
    public final List dataList;
    public final String type;
    public final String extra;
    @Override
    public final void onCancel() {
        activity.sendCommand("82", new byte[]{0,0,1,1});
    }

    @Override
    public final void onConfirm() {
        // The old dialog is dismissed before the field is overwritten, so it is not left showing
        // after the fragment drops its reference.
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
        }
        activity.inputDialog = new ErpInputWatcher(activity.context, activity.getDiagnoseInfo().getSerialNum(), activity.getDiagnoseInfo().getSoftPackageid(), dataList);
        // extraValue is assigned only for type "96". A null type throws here, after the dialog has
        // already been created.
        if (type.equals("96")) {
            activity.inputDialog.extraValue = extra;
        }
        activity.inputDialog.show();
    }

    public DialogAction(DiagnoseFragment fragment, List list, String dialogType, String extraValue) {
        this.activity = fragment;
        this.dataList = list;
        this.type = dialogType;
        this.extra = extraValue;
    }
}
