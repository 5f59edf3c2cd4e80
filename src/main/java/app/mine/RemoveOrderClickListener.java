/*
 * Handles a click on an order row's remove control. It starts a thread that asks ApiClient to
 * remove the order by its id, then at once removes the row view from its container and the order
 * from host.orderList.
 */
package app.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.ApiClient;
import http.RequestException;
import app.address.OrderInfo;

public final class RemoveOrderClickListener implements View.OnClickListener {
    public final OrderFragment host;
    public final OrderInfo order;
    public final LinearLayout container;
    public final View itemView;

    public RemoveOrderClickListener(OrderFragment host, OrderInfo order, LinearLayout container, View itemView) {
        this.host = host;
        this.order = order;
        this.container = container;
        this.itemView = itemView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The remote call runs on its own thread, so the click handler returns without waiting for
        // it.
        Thread removeThread = new Thread() {
            @Override
            public final void run() {
                try {
                    int i = OrderFragment.orderCount;
                    Context context = host.mContext;
                    new ApiClient(context).removeOrder(order.getOrderid());
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        };
        removeThread.start();
        // Runs right after start(), before the request finishes and whatever its outcome.
        container.removeView(itemView);
        host.orderList.remove(order);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
