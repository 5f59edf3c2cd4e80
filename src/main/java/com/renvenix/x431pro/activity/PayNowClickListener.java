/*
 * Handles the Pay now button of the unpaid-order banner. It reports the click, then, unless the
 * home fragment shows a discontinued notice, opens the order detail page for super users or shows
 * a no-permission toast for everyone else.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.R;

import app.account2.AccountManager;
import logging.AppLogger;
import app.address.OrderInfo;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.upload2.UsageReporter;
import app.util5.AppUtils;

public final class PayNowClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;
    public final OrderInfo order;

    public PayNowClickListener(HomePageActivityNew hpan, OrderInfo f0_) {
        activity = hpan;
        order = f0_;
    }

    @Override
    public void onClick(View view) {
        UsageReporter reporter = UsageReporter.UsageReporterHolder.instance;
        // This report uses the serial number from AppUtils, while the later one uses the value
        // stored under "serialNo".
        reporter.reportMainMenuUse(AppUtils.getSerialNo(activity.baseActivity), "Pay now");

        // The fragment comes from the static HomeFragment2.sInstance, so it must exist when the
        // button is clicked.
        HomeFragment2 fragment = HomeFragment2.sInstance;
        String serialNo = PreferenceHelper.getInstance(activity.baseActivity).getString("serialNo");
        String orderSn = order.getOrdersn();
        if (!fragment.showDiscontinuedIfNeeded()) {
            boolean superUser = AccountManager.getInstance().isSuperUser(fragment.context);
            if (superUser) {
                // A null shopping URL is only logged, and no page opens.
                String url = AppUtils.getShoppingUrlByKey(fragment.context, serialNo, 0);
                String orderDetail = fragment.context.getResources().getString(R.string.order_detail);
                if (null != url) {
                    // The order number is appended as order_id; for example, order sn A1 adds
                    // "&redirect=order_detail&order_id=A1" to the shop URL.
                    String orderUrl = url + "&redirect=order_detail&order_id=" + orderSn;
                    NormalWebActivity.startWebPageCompat(fragment.activity, orderUrl, orderDetail);
                    // 上传点击事件
                    reporter.reportMainMenuUse(serialNo, fragment.context.getResources().getString(R.string.order_detail));
                } else {
                    AppLogger.log("jdoe", "getShoppingUrlByKey is null");
                }
            } else {
                ToastUtils.show(fragment.context, R.string.unsuppport_authority);
            }
        }
    }
}
