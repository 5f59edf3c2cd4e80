package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

import j60.e_2;
import j60.f_2;
import app.data.model.UserOrderResponse;

public final class PackagePayOnSubscribe implements f_2<UserOrderResponse> {

    public final PackagePayActivity activity;

    public PackagePayOnSubscribe(PackagePayActivity activity) {
        this.activity = activity;
    }

    /**
     * Queries the order for the activity's current orderSn on the calling thread and passes the
     * result to onNext.
     */
    @Override
    public final void b(e_2<UserOrderResponse> e) {
        e.onNext(activity.orderService.queryOrder(activity.orderSn));
    }
}
