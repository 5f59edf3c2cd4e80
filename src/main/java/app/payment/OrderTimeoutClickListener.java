/*
 * On click, shows a tips dialog with the order-timeout message. Its confirm button is wired to
 * PaymentStatusClickListener, which broadcasts the status change and closes the activity.
 */
package app.payment;

import android.view.View;

import com.renvenix.x431.R;

import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

public final class OrderTimeoutClickListener implements View.OnClickListener {

    public final ExpiredOrderFragment fragment;

    @Override
    public final void onClick(View view) {
        // 弹窗
        BaseDialog tipDialog = new MessageDialog(fragment.mContext,
                R.string.common_title_tips, R.string.order_timeout_tips, false);
        // The dialog's confirm button and the exit path share the same fragment reference.
        tipDialog.setFirstButton(R.string.btn_confirm, true, new PaymentStatusClickListener(fragment));
        tipDialog.show();
    }

    public OrderTimeoutClickListener(ExpiredOrderFragment fragment) {
        this.fragment = fragment;
    }
}
