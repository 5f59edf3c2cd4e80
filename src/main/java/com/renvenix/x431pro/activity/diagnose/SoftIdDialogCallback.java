/*
 * Answers a soft ID prompt. Confirming gathers the IDs from the beans into a confirmation dialog
 * for the device and package, replacing any dialog already held by the host. Cancelling sends
 * command "82" with the payload 0, 0, 1, 1.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSoftIDBean;

import java.util.ArrayList;

import app.dialog.BaseDialog;
import dialog.SoftIdConfirmDialog;

public final class SoftIdDialogCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment host;
    public final ArrayList softIdList;
    public final String softType;

    @Override
    public final void onConfirm() {
        ArrayList<String> softIdAll = new ArrayList();
        String testString = "";

        // Null beans are skipped. For type "96", beans with an empty ID are skipped too, while
        // other types keep them unchanged.
        for(int i = 0; i < this.softIdList.size(); ++i) {
            BasicSoftIDBean bean = (BasicSoftIDBean)this.softIdList.get(i);
            if(bean != null) {
                String softId = bean.getSoftID();
                // Each non-empty type "96" ID needs at least two characters. Each one overwrites
                // testString, so only the last ID's suffix reaches the dialog. For example,
                // "ABC12" adds "ABC" and keeps "12".
                if(this.softType.equals("96")) {
                    if(TextUtils.isEmpty(softId)) {
                        continue;
                    }

                    // Type 96 IDs carry a two-character suffix that is passed to the dialog separately
                    testString = softId.substring(softId.length() - 2);
                    softId = softId.substring(0, softId.length() - 2);
                }

                softIdAll.add(softId);
            }
        }

        // The old dialog is dismissed before the host's field is overwritten, so it is not left
        // open and unreachable.
        BaseDialog dialog = host.softIdDialog;
        if(dialog != null) {
            dialog.dismiss();
        }

        host.softIdDialog = new SoftIdConfirmDialog(host.context, host.getDiagnoseInfo().getSerialNum(), host.getDiagnoseInfo().getSoftPackageid(), softIdAll);
        if(this.softType.equals("96")) {
            host.softIdDialog.softIdSuffix = testString;
        }

        host.softIdDialog.show();
    }

    public SoftIdDialogCallback(DiagnoseFragment host, ArrayList softIdList, String softType) {
        this.host= host;
        this.softIdList= softIdList;
        this.softType= softType;
    }

    @Override
    public final void onCancel() {
        host.sendCommand("82", new byte[]{0, 0, 1, 1});
    }
}
