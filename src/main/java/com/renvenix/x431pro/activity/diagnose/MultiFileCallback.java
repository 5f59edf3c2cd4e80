/*
 * Answers a multi-file download prompt: confirming opens a screen with the first download bean,
 * and cancelling sends command 82 to the device with an empty payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicMultFileDownLoadBean;

import java.util.ArrayList;

public final class MultiFileCallback implements DiagnoseActivity.DiagnoseCallback {
        public final ArrayList downloadBeans;
        public final DiagnoseFragment fragment;

        public MultiFileCallback(DiagnoseFragment fragment, ArrayList downloadBeans) {
            this.fragment = fragment;
            this.downloadBeans = downloadBeans;
        }

        @Override
        public final void onConfirm() {
            // Only element 0 is forwarded, so an empty list throws here.
            final BasicMultFileDownLoadBean multData = (BasicMultFileDownLoadBean) downloadBeans.get(0);
            final Bundle args = new Bundle();
            args.putInt("RequestCode", 600037);
            args.putSerializable("data", multData);
            fragment.navigator.navigate(args);
        }

        @Override
        public final void onCancel() {
            fragment.sendCommand("82", new byte[]{});
        }
    }
