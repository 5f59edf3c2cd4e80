/*
 * Handles the reply to an order creation. Code 0 opens SoftPayActivity with the host's car id, the
 * price of the first price entry and the returned order number. Any other reply shows its message
 * as a toast when it has one. The loading dialog is closed on the value path and on the error
 * path.
 */
package app.cert;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.address.OrderInfo2;

import io.reactivex.Observer;

import app.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

public final class PayIntentObserver implements Observer<OrderInfo2> {
    public final MStationLauncher host;

    public PayIntentObserver(MStationLauncher host) {
        this.host = host;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(OrderInfo2 semiOrderResponse) {
        LoadingDialog.dismissCurrent(host.context);
        if (null != semiOrderResponse && semiOrderResponse.getCode() == 0) {
            Intent semiIntent = new Intent(host.context, SoftPayActivity.class);
            semiIntent.putExtra("", host.carId);
            // Reads index 0 of host.priceInfo's price list, so that list must hold at least one
            // entry.
            semiIntent.putExtra("price", String.valueOf(host.priceInfo.getDiagSoftPriceList().get(0).getPrice()));
            semiIntent.putExtra("orderSn", semiOrderResponse.getOrdersn());
            host.context.startActivity(semiIntent);
        } else {
            if (null != semiOrderResponse && null != semiOrderResponse.getMessage()) {
                LoadingDialog.dismissCurrent(host.context);
                Toast.makeText(host.context, semiOrderResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // On an error the user sees a generic fetch-failure toast.
        e.printStackTrace();
        Toast.makeText(host.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissCurrent(host.context);
    }

    @Override
    public void onComplete() {

    }
}
