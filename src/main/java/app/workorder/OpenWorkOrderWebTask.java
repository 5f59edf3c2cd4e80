/*
 * Opens WorkOrderWebActivity when run, and as a Runnable it can be posted to run later. The intent
 * comes from SuperActivity.createLastActivityIntent for the stored activity. It carries the work
 * order under "order_id" and the two flags under "is_preview" and "KEY_NEED_INIT".
 * AppUtils.startActivity then launches it from that activity.
 */
package app.workorder;

import app.inspection.WorkOrderList;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;

import app.util5.AppUtils;

public final class OpenWorkOrderWebTask implements Runnable {
    public final boolean needInit;
    public final Activity activity;
    public final WorkOrderList orderId;
    public final boolean isPreview;

    public OpenWorkOrderWebTask(Activity activity, WorkOrderList orderId, boolean isPreview, boolean needInit) {
        this.activity = activity;
        this.orderId = orderId;
        this.isPreview = isPreview;
        this.needInit = needInit;
    }

    @Override
    public final void run() {
        Intent intent = SuperActivity.createLastActivityIntent(this.activity);
        intent.putExtra("order_id", this.orderId);
        intent.putExtra("is_preview", this.isPreview);
        intent.putExtra("KEY_NEED_INIT", this.needInit);
        AppUtils.startActivity(this.activity, WorkOrderWebActivity.class, intent);
    }
}
