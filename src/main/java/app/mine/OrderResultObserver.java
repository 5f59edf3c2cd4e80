/*
 * Receives the order created for a software package and moves PayTypeFragment to the next payment
 * step. requestType chooses the step: 1 looks up a launch URI for the order number and opens it in
 * a WebViewFragment, 2 opens CardPaymentFragment with the order number and the shown price, and
 * any other value does nothing after the checks. Every result first hides the loading dialog, and
 * a null order or a non-zero code stops there.
 */
package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.R;

import app.address.OrderInfo2;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.remote2.DiagSoftRepository;
import http.RequestException;

public final class OrderResultObserver implements io.reactivex.Observer<OrderInfo2> {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final PayTypeFragment fragment;
    public final int requestType;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public OrderResultObserver(PayTypeFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Do nothing
    }

    @Override
    public void onNext(OrderInfo2 o) {
        // The dialog is dismissed before any check so that it does not stay up on failed orders.
        LoadingDialog.dismissCurrent(fragment.mContext);
        // A non-zero code with a message shows that message as a short toast; a null order or a
        // null message returns silently.
        if (o == null || o.getCode() != 0) {
            if (o != null && o.getMessage() != null) {
                Toast.makeText(fragment.mContext, o.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (requestType == 1) {
            try {
                // The launch URI is stored on the fragment as orderNo. An empty value shows a toast
                // and opens nothing.
                fragment.orderNo = DiagSoftRepository.getPaypalLaunchUri(String.valueOf(o.getOrdersn()));
                if (TextUtils.isEmpty(fragment.orderNo)) {
                    ToastUtils.showMessage(fragment.mContext, R.string.mine_error_paypal);
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("URL", fragment.orderNo);
                fragment.addFragment(WebViewFragment.class.getName(), bundle1);
            } catch (RequestException e) {
                // A RequestException from the URI lookup shows the same error toast as an empty
                // URI, and no page is opened.
                e.printStackTrace();
                ToastUtils.showMessage(fragment.mContext, R.string.mine_error_paypal);
            }
        } else if (requestType == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", o.getOrdersn());
            // The price is read from feeView's displayed text, so it is whatever
            // SoftPackageInfoSubscriber wrote there, currency symbol and format text included, not
            // a numeric amount.
            bundle.putString("price", fragment.feeView.getText().toString());
            fragment.addFragment(CardPaymentFragment.class.getName(), bundle);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors only log and hide the dialog; no toast is shown and the page does not change.
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public void onComplete() {
        // Do nothing
    }
}
