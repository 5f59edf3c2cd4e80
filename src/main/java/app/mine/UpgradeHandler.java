/*
 * Updates the pay-type screen from messages handled on the thread this handler was created on. A
 * message with what 100 carries a successful reply whose kind is chosen by arg1, and what 101
 * carries a failure whose code is in arg2. Replies fill in the software name, price and expiration
 * date, or move on to payment. Payment opens the order URL in a browser tab or a web-view
 * fragment, or opens a card-payment fragment. Replies and failures of kinds 1002 to 1004 dismiss
 * the loading dialog, while kind 1001 does not. All state read and written lives on the fragment.
 */
package app.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeDTO;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import app.address.OrderInfo2;
import app.address.SoftwarePriceInfo;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.util5.AppUtils;
import app.util5.UrlUtils;

/**
 * 处理软件升级的handler
 */
public final class UpgradeHandler extends Handler {

    /**
     * Fragment that owns the views updated here and the orderNo, mContext and feeView values read
     * here.
     */
    public final PayTypeFragment fragment;

    public UpgradeHandler(final PayTypeFragment payTypeFragment) {
        super();
        this.fragment = payTypeFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The price reply sets the same text on both feeView and fee2View. An RMB
                // currency, in any letter case, gets a ￥ prefix, and any other currency gets US$,
                // with the price appended after the prefix inside the mine_pay_pal_fee string.
                if (1001 == msg.arg1) {
                    SoftwarePriceInfo softInfo = (SoftwarePriceInfo) msg.obj;
                    if (null != softInfo) {
                        fragment.softNameView.setText(fragment
                                .getString(R.string.mine_software_name,
                                        softInfo.getSoftConfName()));
                        if (softInfo.getCurrencyName().equalsIgnoreCase("RMB")) {

                            fragment.feeView.setText(fragment.getString(R.string.mine_pay_pal_fee,
                                    b0_2.builderOf("￥").append(softInfo.getPrice()).toString()));
                            fragment.fee2View.setText(fragment.getString(R.string.mine_pay_pal_fee,
                                    b0_2.builderOf("￥").append(softInfo.getPrice()).toString()));
                        } else {
                            fragment.feeView.setText(fragment.getString(R.string.mine_pay_pal_fee,
                                    b0_2.builderOf("US$").append(softInfo.getPrice()).toString()));
                            fragment.fee2View.setText(fragment.getString(R.string.mine_pay_pal_fee,
                                    b0_2.builderOf("US$").append(softInfo.getPrice()).toString()));
                        }
                    }
                } else if (1002 == msg.arg1) {
                    ProductUpgradeResult upgradeResut = (ProductUpgradeResult) msg.obj;
                    if (null != upgradeResut) {
                        ProductUpgradeDTO productUpgradeInfo = upgradeResut.getProductUpgradeInfo();
                        if (null != productUpgradeInfo) {
                            fragment.expirationDateView.setText(fragment.getString(R.string.mine_expiration_date,
                                    productUpgradeInfo.getFreeEndTime()));
                        }
                    }
                    // The dismiss sits outside the null checks, so the loading dialog closes even
                    // when the reply or its upgrade info is missing.
                    LoadingDialog.dismissCurrent(fragment.mContext);
                } else if (1003 == msg.arg1) {
                    LoadingDialog.dismissCurrent(fragment.mContext);
                    // orderNo is used here as a URL. An empty one shows the mine_error_paypal
                    // toast. Otherwise it opens in a browser tab when a browser is available, or
                    // in a WebViewFragment under the URL key when none is.
                    if (TextUtils.isEmpty(fragment.orderNo)) {
                        ToastUtils.showToast(fragment.mContext, R.string.mine_error_paypal);
                    } else {
                        //弹出WEB进行paypal充值
                        boolean isBrowserAvailable = AppUtils.hasBrowser();
                        if (isBrowserAvailable) {
                            UrlUtils.openUrlInTab(fragment.mContext, fragment.orderNo);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("URL", fragment.orderNo);
                            fragment.addFragment(WebViewFragment.class.getName(), bundle);
                        }
                    }
                } else if (msg.arg1 == 1004) {

                    LoadingDialog.dismissCurrent(fragment.mContext);

                    OrderInfo2 orderInfo = (OrderInfo2) msg.obj;

                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", orderInfo.getOrdersn());//订单号
                    // The price passed on is the text already shown in feeView, so it includes the
                    // currency prefix set by the 1001 reply, or whatever feeView held if that
                    // reply never arrived.
                    bundle.putString("price", fragment.feeView.getText().toString());//支付的价格
                    fragment.addFragment(CardPaymentFragment.class.getName(), bundle);
                }
                break;
            case 101:
                if (1002 == msg.arg1 || 1003 == msg.arg1 || 1004 == msg.arg1) {
                    LoadingDialog.dismissCurrent(fragment.mContext);
                }
                if (-1 == msg.arg2) {//另一设备登陆
                    int title = R.string.login_conflict_dialog_title;
                    int content = R.string.login_conflict_dialog_content;
                    // The confirm button logs out through LoginDialog. The second button gets no
                    // listener of its own.
                    BaseDialog relogin = new MessageDialog(fragment.mContext, title, content);
                    relogin.applyButtonTheme(2);
                    relogin.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View arg0) {
                            new LoginDialog(fragment.mContext).logout();
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }
                    });
                    relogin.setSecondButton(R.string.btn_canlce, true, null);
                    if (fragment.isVisible()) {//防止后台运行时也弹出对话框
                        relogin.show();
                    }
                } else if (msg.arg2 != 0) {
                    //不为0（成功）
                    if (null != msg.obj && msg.obj instanceof String) {
                        // Any nonzero arg2 other than -1 shows a toast, but only when obj is a
                        // String. Code 1004019 replaces that string with
                        // error_price_conf_not_exist. On a pad, or when GDApplication.noPaypal is
                        // set, it also hides the software name view.
                        String string;
                        if (msg.arg2 == 1004019) {
                            if (AppUtils.isPad(fragment.mContext) || GDApplication.noPaypal) {
                                fragment.softNameView.setVisibility(View.GONE);
                            }
                            string = fragment.getString(R.string.error_price_conf_not_exist);

                        } else {
                            string = (String) msg.obj;
                        }
                        ToastUtils.showToast(fragment.mContext, string);
                    }
                }
                break;
            default:
                break;
        }
    }
}
