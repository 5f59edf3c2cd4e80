/*
 * Observer for SoftPayActivity's order status query. Each result first dismisses the loading
 * dialog. A paid order shows the buy-success icon and text and schedules message 1 on
 * statusHandler. If the local database has no EOBDEVI icon for the serial number, it also starts
 * that software download. Any other response, or an error, shows the buy-failure state.
 */
package app.upgrade;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.common.LoginHelper;
import app.data.model.UserOrderResponse;
import app.data.db.DatabaseHelper;
import app.dialog.LoadingDialog;
import app.diagnose4.DiagnoseController;
import app.util5.NetworkUtils;

public final class OrderStatusObserver implements io.reactivex.Observer {
  public final SoftPayActivity activity;

  public OrderStatusObserver(SoftPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onError(Throwable e) {
    // The error path switches to the UI thread before dismissing the dialog and showing the
    // failure.
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        BaseActivity baseActivity = OrderStatusObserver.this.activity;
        int defaultCode = SoftPayActivity.defaultCode;
        LoadingDialog.dismissCurrent(baseActivity.baseActivity);
        SoftPayActivity.showBuyFailure(OrderStatusObserver.this.activity);
      }
    });
  }

  @Override
  public final void onNext(Object value) {
    UserOrderResponse response = (UserOrderResponse) value;
    BaseActivity baseActivity = this.activity;
    int defaultCode = SoftPayActivity.defaultCode;
    LoadingDialog.dismissCurrent(baseActivity.baseActivity);
    // Success needs a non-null response with code 0 and an order DTO; only status 1 counts as
    // bought. Any other status falls through to showBuyFailure below.
    if (response != null && response.getCode() == 0 && response.getUserOrderDTO() != null) {
      this.activity.statusArea.setVisibility(View.VISIBLE);
      if (response.getUserOrderDTO().getStatus() == 1) {
        SoftPayActivity payActivity = this.activity;
        payActivity.orderStatusIcon.setBackgroundResource(R.drawable.buy_success);
        payActivity.orderStatusText.setText(R.string.buy_success);
        // Message 1 reaches statusHandler after 2000 ms, once the success display is up.
        payActivity.statusHandler.sendEmptyMessageDelayed(1, 2000L);
        if (DatabaseHelper.getInstance(this.activity.baseActivity).getCarIcon(this.activity.serialNumber, "EOBDEVI") == null) {
          SoftPayActivity currentActivity = this.activity;
          if (!NetworkUtils.isNetworkAvailable(currentActivity.baseActivity)) {
            Toast.makeText(currentActivity.baseActivity, R.string.abnormal_neterror, 0).show();
            // Without network a toast is shown and the download is skipped, but the success
            // display stays.
            return;
          }

          if (!LoginHelper.checkLogin(currentActivity.baseActivity, 1)) {
            // If checkLogin fails, the download is skipped silently.
            return;
          }

          DiagnoseController.getInstance().downloadSoft(currentActivity.baseActivity, currentActivity.serialNumber, "EOBDEVI", new SoftPayCallback(currentActivity), true);
        }

        return;
      }
    }

    SoftPayActivity.showBuyFailure(this.activity);
  }

  @Override
  public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    // The subscription is added to the activity's disposables.
    this.activity.disposables.add(disposable);
  }
}
