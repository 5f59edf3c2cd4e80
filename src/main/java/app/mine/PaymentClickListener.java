/*
 * Handles a tap on a PayTypeFragment's pay button by reading and updating that fragment's state.
 * It opens a PayPal launch address in a WebViewFragment, starts order creation for a single soft
 * item, or starts request 1003. A PayPal error toast is shown when the address is empty or its
 * lookup throws.
 */
package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.remote2.DiagSoftRepository;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import app.util5.StringUtils;

/**
 * 支付按钮点击事件接口实现类
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final PayTypeFragment owner;

    public PaymentClickListener(PayTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        PayTypeFragment owner = this.owner;
        try {
            String result = "";
            // With hasPadvHeavy set, only a list of exactly one soft item is handled; a null or
            // longer list leaves the click without effect.
            if (owner.hasPadvHeavy) {
                if (owner.softItems != null && owner.softItems.size() == 1) {
                    // An item with no order number first has one requested through
                    // showLoadingAndRequest, and the click ends there.
                    if (StringUtils.isEmpty(owner.softItems
                            .get(0).getOrderSn())) {
                        PayTypeFragment.showLoadingAndRequest(owner, owner.softItems.get(0), 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The launch address is kept in owner.orderNo and passed to the web page under
                    // the URL key.
                    result = DiagSoftRepository.getPaypalLaunchUri(owner.softItems.get(0).getOrderSn());
                    owner.orderNo = result;
                    if (TextUtils.isEmpty(owner.orderNo)) {
                        ToastUtils.showTextRes(owner.mContext, R.string.mine_error_paypal);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", owner.orderNo);
                    owner.addFragment(WebViewFragment.class.getName(), bundle);
                }
            } else {
                // Package ids EOBDEVI and OBFCM, matched case-insensitively, pay with the existing
                // orderId; every other package goes through request 1003 behind a loading dialog.
                if ("EOBDEVI".equalsIgnoreCase(owner.softPackageId)
                        || "OBFCM".equalsIgnoreCase(owner.softPackageId)) {
                    result = DiagSoftRepository.getPaypalLaunchUri(owner.orderId);
                    owner.orderNo = result;
                    if (TextUtils.isEmpty(owner.orderNo)) {
                        ToastUtils.showTextRes(owner.mContext, R.string.mine_error_paypal);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", owner.orderNo);
                    owner.addFragment(WebViewFragment.class.getName(), bundle);
                } else {
                    LoadingDialog.showStaticLoading(owner.mContext, owner.getString(R.string.string_loading));
                    owner.request(1003);
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
            ToastUtils.showTextRes(owner.mContext, R.string.mine_error_paypal);
        }
        // Every exit path reports the click to analytics exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
