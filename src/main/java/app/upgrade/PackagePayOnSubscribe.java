/*
 * Supplies an RxJava Observable with the user order that the activity's order service fetches for
 * the activity's order number. The fetch runs synchronously when something subscribes, and the
 * result is emitted once through onNext.
 */
package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.data.model.UserOrderResponse;

public final class PackagePayOnSubscribe implements ObservableOnSubscribe<UserOrderResponse> {

    public final PackagePayActivity activity;

    public PackagePayOnSubscribe(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<UserOrderResponse> e) {
        e.onNext(activity.orderService.getUserOrder(activity.orderSn));
    }
}
