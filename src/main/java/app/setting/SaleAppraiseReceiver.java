/*
 * Hides the about screen's sale appraisal view when an "action_sale_appraise" broadcast reports a
 * true "result".
 */
package app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class SaleAppraiseReceiver extends BroadcastReceiver {
  public final AboutFragment owner;

  @Override
  public final void onReceive(Context context, Intent intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    // The constant is on the left of equals, so a null action simply fails the test. A missing
    // "result" extra counts as false, so the view stays visible.
    if ("action_sale_appraise".equals(intent.getAction()) && intent.getBooleanExtra("result", false)) {
      owner.saleAppraiseView.setVisibility(View.GONE);
    }

  }

  public SaleAppraiseReceiver(AboutFragment owner) {
    this.owner = owner;
  }
}
