package app.payment;

import android.os.Bundle;

import app.address.OrderPayResponse;

import com.renvenix.x431.R;

/**
 * Pays an order by scanning a code with Alipay; otherwise the same page as the WeChat one.
 */
public class AlipayFragment extends ExpiredOrderFragment {
    @Override
    public String getQrContent(Bundle bundle) {
        OrderPayResponse response = (OrderPayResponse) bundle.getSerializable("alipayReponse");
        return response == null || response.getResultdata() == null ? null : response.getResultdata().getQrcode();
    }

    @Override
    public int getTipText() {
        return R.string.start_alipay;
    }
}
