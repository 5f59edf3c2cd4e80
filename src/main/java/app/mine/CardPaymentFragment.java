package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.api.ApiClient;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import http.RequestException;

/**
 * Pays an order ("order_sn", shown with its "price") with a card: number, security code, expiry
 * and the card's product configuration go to the payment service (request 2001,
 * PaymentSubmitListener), which takes the payment or declines it.
 */
public class CardPaymentFragment extends BaseFragment {
    public static final int REQUEST_PAY = 2001;

    public EditText cardNoInput;
    public EditText cardCodeInput;
    public EditText activateDateInput;
    public EditText productConfigInput;
    public String cardNo;
    public String cardCode;
    public String activateDate;
    public String productConfig;
    public String orderSn;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_payment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        orderSn = args == null ? null : args.getString("order_sn");
        String price = args == null ? null : args.getString("price");
        ((TextView) mContentView.findViewById(R.id.tv_card_pay_order)).setText(orderSn);
        ((TextView) mContentView.findViewById(R.id.tv_card_pay_price)).setText(TextUtils.isEmpty(price) ? "" : price);
        cardNoInput = (EditText) mContentView.findViewById(R.id.edit_card_no);
        cardCodeInput = (EditText) mContentView.findViewById(R.id.edit_card_code);
        activateDateInput = (EditText) mContentView.findViewById(R.id.edit_card_expiry);
        productConfigInput = (EditText) mContentView.findViewById(R.id.edit_card_config);
        mContentView.findViewById(R.id.btn_card_pay).setOnClickListener(new PaymentSubmitListener(this));
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.software_purchase);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_PAY) {
            return new ApiClient(mContext).payByCard(orderSn, cardNo, cardCode, activateDate, productConfig);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode != REQUEST_PAY) {
            super.onSuccess(requestCode, result);
            return;
        }
        BaseResponse2 response = (BaseResponse2) result;
        if (response != null && response.getCode() == 0) {
            ToastUtils.showToast(mContext, R.string.mine_order_paid);
            popBackStack();
        } else {
            ToastUtils.showToast(mContext, response == null || TextUtils.isEmpty(response.getMessage())
                    ? getString(R.string.mine_card_pay_failed) : response.getMessage());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }
}
