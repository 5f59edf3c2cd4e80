/*
 * When run, shows the order-status-update-failed message as a toast on the stored activity; being
 * a Runnable, it can be posted to run later.
 */
package app.workorder;

import android.app.Activity;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class OrderStatusFailToast implements Runnable {
    public final Activity activity;

    public OrderStatusFailToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.activity, R.string.ecology_update_order_status_fail);
    }
}
