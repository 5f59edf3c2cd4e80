package app.payment;

import android.content.Context;
import android.content.Intent;

import app.data.model.UserOrderResponse;
import app.dialog.LoadingDialog;
import app.remote2.DiagSoftRepository;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import http.RequestException;

/**
 * Base of the payment pages: keeps the order number, asks the order service whether the order is
 * paid (request QUERY_ORDER_STATUS, whose Boolean result lands in orderPaid in the subclass) and
 * asks again whenever a payment app returns to this page.
 */
public abstract class InputController extends BaseFragment {
    public static final int QUERY_ORDER_STATUS = 1048576;

    public Context queryContext;
    public boolean orderPaid;
    public String orderNo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        queryContext = context.getApplicationContext();
    }

    /** True only when the order service reports the order as paid (status 1). */
    public final Boolean queryOrderStatus(Context context, String orderSn) throws RequestException {
        UserOrderResponse response = new DiagSoftRepository(context).getUserOrder(orderSn);
        return response != null && response.getCode() == 0 && response.getUserOrderDTO() != null
                && response.getUserOrderDTO().getStatus() == 1;
    }

    /** Starts the paid-or-not query with a loading dialog. */
    public final void checkOrderPaid() {
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.request_payment_result), true);
        request(QUERY_ORDER_STATUS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkOrderPaid();
    }
}
