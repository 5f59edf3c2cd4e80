/*
 * Callback that, on confirm, hands the 9B10 JSON data from the SysListTopViewUtils singleton to
 * the fragment's request listener under request code 600052. On cancel, it asks the same singleton
 * to return a JSON reply with mode 4 and "0x9B"/"0x10".
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.k0_2;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;

public final class JsonDataSender implements DiagnoseActivity.ActionCallback {
    public final DiagnoseFragment activity;
    @Override
    public final void onCancel() {
        SysListTopViewUtils.getInstance().retJsonWithCodeModeSubType(4, "0x9B", "0x10");
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = k0_2.bundleOf("RequestCode", 600052);
        bundle.putSerializable("data", SysListTopViewUtils.getInstance().getJsondata9B10());
        // No pending request code is recorded here, unlike in DbQueryAction.
        activity.requestListener.onRequest(bundle);
    }

    public JsonDataSender(DiagnoseFragment fragment) {
        this.activity = fragment;
    }
}
