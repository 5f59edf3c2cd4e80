/*
 * RxJava source that, on subscription, fetches the user order for the activity's orderSn through
 * orderApi and emits that one response. It never calls onComplete, and if the fetch throws, RxJava
 * delivers the exception as onError.
 */
package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.data.model.UserOrderResponse;

public final class OrderQueryObservable implements io.reactivex.ObservableOnSubscribe<UserOrderResponse> {
   public final SoftPayActivity activity;

   public OrderQueryObservable(SoftPayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter<UserOrderResponse> emitter) {
      SoftPayActivity payActivity = this.activity;
      // orderSn is read at subscribe time, not at construction.
      emitter.onNext(payActivity.orderApi.getUserOrder(payActivity.orderSn));
   }
}
