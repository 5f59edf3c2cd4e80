/*
 * Answers a confirm-or-cancel prompt for a batch of diagnose data. Confirming puts the list and
 * its type in a bundle under request code 600015 and passes it to the fragment's request handler.
 * Cancelling either hands the same data to the fragment's handleData, or sends command "82" and
 * switches off the online DTC query flag.
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.k0_2;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.ArrayList;

import app.util5.PathUtils;

public final class DiagnoseDataCallback implements DiagnoseActivity.DiagnoseCallback {
    public final DiagnoseFragment host;
    public final ArrayList dataList;
    public final String dataType;

    @Override
    public final void onConfirm() {
        Bundle bundle = k0_2.bundleOf("RequestCode", 600015);
        bundle.putSerializable("data", dataList);
        bundle.putString("data_type", dataType);
        host.requestHandler.handleRequest(bundle);
    }

    public DiagnoseDataCallback(DiagnoseFragment host, ArrayList dataList, String dataType) {
        this.host = host;
        this.dataList = dataList;
        this.dataType = dataType;
    }

    @Override
    public final void onCancel() {
        boolean downloadedLib = PathUtils.exists(DiagnoseConstants.DIAGNOSE_LIB_PATH, "");
        // The else branch is taken only for type "86" when the diagnose library path exists; any
        // other type, or a missing library, falls back to handleData.
        if (!dataType.equals("86") || !downloadedLib) {
            host.handleData(dataType, dataList);
        } else {
            host.sendCommand("82", new byte[0]);
            FuncMultiProgressUtil.getInstance().setOnLineDTCQuery(false);
        }
    }
}
