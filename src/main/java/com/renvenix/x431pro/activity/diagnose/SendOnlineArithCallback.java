/*
 * Answers a prompt about an online arith bean. Confirming wraps the bean in a bundle under request
 * code 600016 for the fragment's request handler. Cancelling sends command "82" with an empty
 * payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.k0_2;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;

public final class SendOnlineArithCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment host;
    public final BasicOnlineArithBean bean;

    @Override
    public final void onConfirm() {
        Bundle mBundle = k0_2.bundleOf("RequestCode", 600016);
        mBundle.putSerializable("data", bean);
        host.requestHandler.handleRequest(mBundle);
    }

    public SendOnlineArithCallback(DiagnoseFragment host, BasicOnlineArithBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public final void onCancel() {
        host.sendCommand("82", new byte[0]);
    }
}
