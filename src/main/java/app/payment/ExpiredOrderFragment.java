package app.payment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.address.WechatPayResponse;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;

import http.RequestException;

import qrcode.QrCodeEncoder;

/**
 * Pays an order by scanning a code with WeChat: shows the order number and the code; "paid" asks
 * the order service, the bill button opens the invoice page, close leaves, and an unpaid order
 * past its time is reported as timed out.
 */
public class ExpiredOrderFragment extends InputController {
    public boolean fromExpired;
    public ImageView qrView;
    public TextView orderView;
    public TextView tipView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_qr, container, false);
    }

    /** The text the payment app scans. */
    public String getQrContent(Bundle bundle) {
        WechatPayResponse response = (WechatPayResponse) bundle.getSerializable("wechatpayReponse");
        return response == null ? null : response.getCodeUrl();
    }

    public int getTipText() {
        return R.string.start_wechat_pay;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        String content = null;
        if (bundle != null) {
            orderNo = bundle.getString("orderNO");
            fromExpired = bundle.getBoolean("isFromExpired");
            content = getQrContent(bundle);
        }
        qrView = mContentView.findViewById(R.id.img_pay_qr);
        orderView = mContentView.findViewById(R.id.tv_pay_qr_order);
        tipView = mContentView.findViewById(R.id.tv_pay_qr_tip);
        orderView.setText(orderNo);
        tipView.setText(getTipText());
        if (!TextUtils.isEmpty(content)) {
            Bitmap bitmap = QrCodeEncoder.encode(350, 350, content);
            qrView.setImageBitmap(bitmap);
        }
        mContentView.findViewById(R.id.btn_pay_qr_paid).setOnClickListener(v -> checkOrderPaid());
        mContentView.findViewById(R.id.btn_pay_qr_bill).setOnClickListener(new BillInfoClickListener2(this));
        mContentView.findViewById(R.id.btn_pay_qr_close).setOnClickListener(new FinishClickListener(this));
        mContentView.findViewById(R.id.btn_pay_qr_timeout).setOnClickListener(new OrderTimeoutClickListener(this));
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == QUERY_ORDER_STATUS) {
            return queryOrderStatus(queryContext, orderNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != QUERY_ORDER_STATUS || !isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        orderPaid = Boolean.TRUE.equals(result);
        if (orderPaid) {
            ToastUtils.showToast(mContext, R.string.pay_success);
            new PaymentStatusClickListener(this).onClick(mContentView);
        } else {
            ToastUtils.showToast(mContext, R.string.order_nonpayment_title);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == QUERY_ORDER_STATUS && isAdded()) {
            LoadingDialog.dismissCurrent(mContext);
            ToastUtils.showToast(mContext, R.string.query_order_record_state_failure);
        }
    }
}
