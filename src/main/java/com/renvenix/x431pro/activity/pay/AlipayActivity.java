/*
 * Alipay QR payment screen; type 1 selects the Alipay label.
 */
package com.renvenix.x431pro.activity.pay;

/**
 * 支付寶支付
 */
public class AlipayActivity extends BaseQrCodeActivity {

    @Override
    public final int getPayType() {
        return 1;
    }
}
