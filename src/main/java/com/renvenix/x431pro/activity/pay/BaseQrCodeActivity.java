/*
 * Shows a payment QR code with its price for an order whose number, URL and price arrive as extras
 * from startPayActivity. The cancel button, the paid button and the back key each start one
 * delayed order-state query, and they differ only in the isPaid flag. A paid state closes the
 * screen with RESULT_OK. An unpaid state shows either a toast or a confirm dialog, depending on
 * isPaid, and error codes go to PayErrorHandler. Subclasses supply getPayType, where 0 shows the
 * WeChat label and any other value shows the Alipay label.
 */
package com.renvenix.x431pro.activity.pay;

import abbi.io.abbisdk.TextBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.address.OrderQueryResponse;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.order.cy.CyOrderRequest;
import app.order.cy.PayErrorHandler;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import payment.PayDialogConfirmListener;

import qrcode.QrCodeEncoder;

/**
 * 支付寶/微信支付療程
 */
public abstract class BaseQrCodeActivity extends BaseActivity {

    /**
     * 訂单号
     */
    public String orderNo;
    /**
     * 支付鏈接
     */
    public String qrCodeUrl;
    /**
     * 支付金额
     */
    public String price;
    /**
     * 否是已支付
     */
    public boolean isPaid;
    /**
     * 訂单查詢
     */
    public CyOrderRequest orderQuery;
    /**
     * 輪詢
     */
    public final Handler handler = new Handler();

    /**
     * The theme switch sits after super.onCreate but before setContentView, so the content is
     * inflated with that theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GDApplication.adas1) {
            setTheme(com.renvenix.x431.R.style.LaunchTheme_DarkGray);
            setHeadBackground(com.renvenix.x431.R.drawable.simulation_title_bg);
        }

        // If an extra is missing, its field stays null.
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            qrCodeUrl = intent.getStringExtra("qrCodeUrl");
            price = intent.getStringExtra("price");
        }

        setContentView(com.renvenix.x431.R.layout.activity_base_qr_code);
        setTitleMiddleVisibility(View.GONE);

        // Both buttons route to this activity's onClick.
        findViewById(com.renvenix.x431.R.id.btnCancelPay).setOnClickListener(this);
        findViewById(com.renvenix.x431.R.id.btnPayed).setOnClickListener(this);
        // On a large display the bitmap is 400 by 400 and the view is forced to 400 by 400 pixels;
        // otherwise the bitmap is 350 by 350 and the view keeps the size set by its layout.
        if (NetworkUtils.isLargeDisplay()) {
            ((ImageView) findViewById(com.renvenix.x431.R.id.img_qr_code)).setImageBitmap(QrCodeEncoder.encode(400, 400, qrCodeUrl));
            ((ImageView)findViewById(com.renvenix.x431.R.id.img_qr_code)).setLayoutParams(new LinearLayout.LayoutParams(400,400));
        } else {
            ((ImageView) findViewById(com.renvenix.x431.R.id.img_qr_code)).setImageBitmap(QrCodeEncoder.encode(350, 350, qrCodeUrl));
        }
        ((TextView) findViewById(com.renvenix.x431.R.id.tv_payment_price)).setText(TextBuilder.e("￥").append(price).toString());
        ((TextView) findViewById(com.renvenix.x431.R.id.tv_type)).setText(getPayType() == 0 ? com.renvenix.x431.R.string.start_wechat_pay : com.renvenix.x431.R.string.start_alipay);
    }

    /**
     * 跳入qr code療程
     *
     * @param arc          療程
     * @param orderNo      訂单
     * @param qrCodeUrl    url
     * @param price        價
     * @param qrCodeActivity 碼療程
     */
    public static void startPayActivity(Activity arc, final String orderNo, final String qrCodeUrl, final String price, Class qrCodeActivity) {
        // Does nothing if the activity is null or any of the three strings is null or empty. The
        // caller gets RESULT_OK through request code 0 once the order reads as paid.
        if (arc != null && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(qrCodeUrl) && !TextUtils.isEmpty(price)) {
            Intent intent = new Intent(arc, qrCodeActivity);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("qrCodeUrl", qrCodeUrl);
            intent.putExtra("price", price);
            arc.startActivityForResult(intent, 0);
        }
    }

    /**
     * 獲取方式
     */
    public abstract int getPayType();

    /**
     * Each call posts its own runnable, so two quick taps queue two queries. The loading dialog
     * appears at once while the query waits 3000 ms. The query client is created on the first run
     * and reused after that.
     */
    public final void startPollingOrder() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (orderQuery == null) {
                    orderQuery = new CyOrderRequest(baseActivity);
                }
                orderQuery.getOrderInfo(orderNo, "", new CyOrderRequest.OrderCallback() {
                    @Override
                    public final void onSuccess(Object success) {
                        if (success != null) {
                            OrderQueryResponse orderQueryResponse = (OrderQueryResponse) success;
                            // Code 0 means the query itself worked; any other code goes to
                            // PayErrorHandler with the failure text as its message.
                            if (orderQueryResponse.getCode() == 0) {
                                int state = orderQueryResponse.getCyOrderInfo().getOrderState();
                                // State 1 is paid; for any state other than 0 or 1, this callback
                                // does nothing.
                                if (state == 1) {
                                    ToastUtils.showToast(baseActivity, com.renvenix.x431.R.string.pay_success);
                                    BaseQrCodeActivity.this.setResult(Activity.RESULT_OK);
                                    BaseQrCodeActivity.this.finish();
                                } else if (state == 0) {
                                    if (isPaid) {
                                        ToastUtils.showToast(baseActivity, com.renvenix.x431.R.string.order_nonpayment_title);
                                    } else {
                                        // Yes hands control to PayDialogConfirmListener; no has no
                                        // listener.
                                        BaseDialog waitDialog = new MessageDialog(baseActivity, com.renvenix.x431.R.string.common_title_tips, com.renvenix.x431.R.string.order_pay_tips, false);
                                        waitDialog.applyButtonTheme(2);
                                        waitDialog.setFirstButton(com.renvenix.x431.R.string.yes, true, new PayDialogConfirmListener(BaseQrCodeActivity.this));
                                        waitDialog.setSecondButton(com.renvenix.x431.R.string.no, true, null);
                                        waitDialog.show();
                                    }
                                }
                            } else {
                                PayErrorHandler.getInstance(BaseQrCodeActivity.this).handleError(orderQueryResponse.getCode(), baseActivity.getString(com.renvenix.x431.R.string.query_order_record_state_failure));
                            }
                        } else {
                            ToastUtils.showFailureToast(baseActivity, com.renvenix.x431.R.string.query_order_record_state_failure);
                        }
                    }

                    @Override
                    public final void onError(int code, String errorMsg) {
                        // Transport errors take the same handler as nonzero response codes.
                        PayErrorHandler.getInstance(BaseQrCodeActivity.this).handleError(code, errorMsg);
                    }
                });
            }
        }, 3000L);
        LoadingDialog.showLoadingDialog(baseActivity, baseActivity.getString(com.renvenix.x431.R.string.request_payment_result), true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renvenix.x431.R.id.btnCancelPay) {
            isPaid = false;
            startPollingOrder();
        } else if (id == com.renvenix.x431.R.id.btnPayed) {
            isPaid = true;
            startPollingOrder();
        }
        // The analytics click is recorded after the click is handled, whichever button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is treated like cancel: the screen asks for the order state as unpaid instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
            isPaid = false;
            startPollingOrder();
            return true;
        }
        // Returns true for every key, so no key reaches default handling and back never closes the
        // screen by itself.
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this intent, but orderNo, qrCodeUrl and price were read in
        // onCreate and keep their earlier values.
        setIntent(intent);
    }
}
