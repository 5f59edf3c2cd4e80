package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.renvenix.x431.R;

import java.util.List;

/**
 * The buyer's invoice information on file, asked for by the parts-shop page
 * (buyer.BatuluWebFragment.getBuyerInfo): one entry per invoice (title, taxpayer number). Picking
 * one hands it to the callback. Only one such dialog is shown at a time (currentDialog).
 */
public final class BuyerInfoDialog {
    /** The dialog on screen, null before the first one. */
    public static Dialog currentDialog;

    /** Hears the invoice the user picked; by default the dialog closes. */
    public interface BuyerInfoCallback {
        default void onSelected(InvoiceBean invoice, ResultHandler handler) {
            handler.outerHolder.dialog.dismiss();
        }

        /** What the answer to a pick is about: the dialog it was made in. */
        final class ResultHandler {
            public final BuyerInfoDialog outerHolder;

            public ResultHandler(BuyerInfoDialog outerHolder) {
                this.outerHolder = outerHolder;
            }
        }
    }

    public final Dialog dialog;

    public BuyerInfoDialog(Context context, final List<InvoiceBean> invoices, final BuyerInfoCallback callback) {
        String[] items = new String[invoices.size()];
        for (int i = 0; i < items.length; i++) {
            InvoiceBean invoice = invoices.get(i);
            items[i] = invoice.getInvoice_title() + "\n" + invoice.getTaxpayer_identity_number();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.buyer_info_manage)
                .setNegativeButton(R.string.cancel, null);
        if (items.length == 0) {
            builder.setMessage(R.string.invoice_list_empty);
        } else {
            builder.setItems(items, (d, which) -> callback.onSelected(invoices.get(which), new BuyerInfoCallback.ResultHandler(this)));
        }
        dialog = builder.create();
    }

    public void show() {
        synchronized (BuyerInfoDialog.class) {
            if (currentDialog != null && currentDialog != dialog && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = dialog;
        }
        dialog.show();
    }
}
