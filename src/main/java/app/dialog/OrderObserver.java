/*
 * RxJava observer for a free regional package order: each result is logged and handed to an
 * OrderResultRunnable on the host activity's UI thread. An error is logged and only dismisses the
 * loading dialog there; onSubscribe and onComplete do nothing.
 */
package app.dialog;

import android.util.Log;

import app.data.model.SoftPackage;
import app.address.OrderInfo2;

/** 领取免费区域软件包的订单结果回调 */
public final class OrderObserver implements io.reactivex.Observer {
    public final CarSystemChooseDialog host;
    public final SoftPackage orderInfo;

    public OrderObserver(CarSystemChooseDialog host, SoftPackage orderInfo) { this.host = host; this.orderInfo = orderInfo; }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // The cast expects the stream to emit OrderInfo2 and throws for any other type.
        OrderInfo2 orderResult = (OrderInfo2) o;
        Log.e("orderGetFree-----onNext", "" + orderResult.getCode() + "-" + orderResult.getMessage());
        // runOnUiThread runs at once when already on the main thread, otherwise posts, so the
        // dialog updates happen on the UI thread.
        host.activity.runOnUiThread(new OrderResultRunnable(this, orderResult));
    }

    @Override
    public final void onError(Throwable e) {

        e.printStackTrace();
        Log.e("orderGetFr-----onError", "" + e.getMessage() + "-");
        host.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoadingDialog.dismissCurrent(OrderObserver.this.host.activity);
            }
        });
    }

    @Override
    public final void onComplete() {
    }
}
