/*
 * Reports the outcome of a share started from PdfViewerFragment: onData means success and onResult
 * means failure, each dismissing the loading dialog and showing a matching toast.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Bundle;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;

import com.renvenix.x431.R;

public final class ShareResultListener implements ResultListener {
    public final PdfViewerFragment fragment;

    public ShareResultListener(PdfViewerFragment pdfViewerFragment) {
        this.fragment = pdfViewerFragment;
    }

    @Override
    public final void onData(Bundle bundle) {
        // Both callbacks return early once the fragment is detached, so no dialog or toast is
        // touched after that.
        if (!this.fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.fragment.mContext);
        ToastUtils.showToast(this.fragment.mContext, R.string.share_success);
    }

    @Override
    public final void onResult(int i) {
        if (!this.fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.fragment.mContext);
        ToastUtils.showToast(this.fragment.mContext, R.string.share_failure);
    }
}
