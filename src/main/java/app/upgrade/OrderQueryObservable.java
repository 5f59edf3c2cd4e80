package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.data.model.UserOrderResponse;

/**
 * Queries the order identified by orderSn and emits whatever getUserOrder returns, null included.
 */
public final class OrderQueryObservable implements j60.f_2<UserOrderResponse> {
   public final SoftPayActivity activity;

   public OrderQueryObservable(SoftPayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(j60.e_2<UserOrderResponse> emitter) {
      SoftPayActivity payActivity = this.activity;
      emitter.onNext(payActivity.orderApi.getUserOrder(payActivity.orderSn));
   }
}
