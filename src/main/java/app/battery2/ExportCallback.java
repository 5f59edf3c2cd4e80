package app.battery2;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.R;

import http.ResponseCallback;

import app.dialog.LoadingDialog;

import logging.Logger2;

import sharing.ImagePreviewDialog;

import app.common.toast.ToastUtils;

/**
 * Receives the upload result. It always dismisses the loading dialog first. On code 0 it logs the
 * returned object and opens it in an image preview; any other code shows a network error toast.
 */
public final class ExportCallback implements ResponseCallback {
    public final Context context;

    public ExportCallback(Context context) {
        this.context = context;
    }

    @Override

    public final void onResult(int what, Object obj) {

        LoadingDialog.dismissCurrent(context);
        if (what == 0) {
            Logger2.info("BatteryExcel", "Excel ULR：" + obj);
            // The result object must be a String and the context must be an Activity, otherwise
            // these casts throw.
            ImagePreviewDialog.getInstance().showImage((String) obj, (Activity) context);
        } else {
            ToastUtils.show(context, R.string.common_network_error);
        }
    }
}
