package app.account;

import android.app.Activity;

import java.util.List;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

/**
 * Receives the buyer's invoice list for the parts-shop page: closes the loading dialog, then shows
 * the list in a BuyerInfoDialog, or the error as a toast.
 */
public final class BuyerInfoFetcher implements AccountApi.ResultCallback<List<InvoiceBean>> {
    public final Activity activity;
    public final BuyerInfoDialog.BuyerInfoCallback callback;

    public BuyerInfoFetcher(Activity activity, BuyerInfoDialog.BuyerInfoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        LoadingDialog.dismissCurrent(activity);
        ToastUtils.show(activity, error);
    }

    @Override
    public void onSuccess(List<InvoiceBean> invoices) {
        LoadingDialog.dismissCurrent(activity);
        if (activity.isFinishing()) {
            return;
        }
        new BuyerInfoDialog(activity, invoices, callback).show();
    }
}
