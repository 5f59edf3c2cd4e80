/*
 * Handles the result of creating a software order on the main thread. On success it records the
 * order number and opens either the purchase screen or a software description screen; on failure
 * it shows a message. SoftStateObserver subscribes it to an OrderSource stream.
 */
package app.cert;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

import app.address.OrderInfo2;
import app.dialog.LoadingDialog;

public final class OrderSnObserver implements io.reactivex.Observer<OrderInfo2> {
    public final SoftPackageOrder order;
    /**
     * When true, success opens the purchase screen directly; when false, it shows the description
     * screen first.
     */
    public final boolean purchaseDirectly;
    public final String softPackageId;

    public OrderSnObserver(SoftPackageOrder softPackageOrder, boolean z, String str) {
        this.order = softPackageOrder;
        this.purchaseDirectly = z;
        this.softPackageId = str;
    }

    @Override
    public void onComplete() {
    }

    /**
     * Any stream error shows the generic get_data_fail text and closes the loading dialog.
     */
    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(this.order.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissCurrent(this.order.context);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(OrderInfo2 orderInfo2) {
        OrderInfo2 orderInfo22 = orderInfo2;
        LoadingDialog.dismissCurrent(this.order.context);
        // A null result, or a failed one without a message, only closes the dialog. A non-zero
        // code with a message also shows that message.
        if (orderInfo22 == null || orderInfo22.getCode() != 0) {
            if (orderInfo22 == null || orderInfo22.getMessage() == null) {
                return;
            }
            LoadingDialog.dismissCurrent(this.order.context);
            Toast.makeText(this.order.context, orderInfo22.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // orderId is set on the shared SoftPackageOrder before either screen opens.
        this.order.orderId = orderInfo22.getOrdersn();
        if (this.purchaseDirectly) {
            SoftPackageOrder softPackageOrder = this.order;
            softPackageOrder.openPurchaseFragment(softPackageOrder.serialNo, this.softPackageId);
            return;
        }
        // The OBFCM package uses its own description screen, and any other id opens the EOBD one.
        // need_buy is passed as both key and value.
        Intent intent = new Intent(this.order.context, AustriaEobdSoftwareDescriptionActivity.class);
        if ("OBFCM".equals(this.softPackageId)) {
            intent = new Intent(this.order.context, EuObfcmSoftwareDescriptionActivity.class);
        }
        intent.putExtra("need_buy", "need_buy");
        this.order.context.startActivity(intent);
    }
}
