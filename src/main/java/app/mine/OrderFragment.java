package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.address.OrderInfo;
import app.address.UserOrderListResponse;
import app.api.ApiClient;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.remote2.DiagSoftRepository;
import http.RequestException;
import prefs.PreferenceHelper;

/**
 * My orders (我的订单) of the connector in the "serialNo" argument: each order with its number,
 * price, time and state; an unpaid order can be paid (PayPal page or card payment) or removed.
 * Payment goes through the store: an order counts as paid only when the store says so.
 */
public class OrderFragment extends BaseFragment {
    public static final int REQUEST_ORDERS = 2105;
    /** The number of orders shown last. */
    public static int orderCount;

    public final List<OrderInfo> orderList = new ArrayList<>();
    public LinearLayout container;
    public TextView emptyView;
    public String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        container = mContentView.findViewById(R.id.layout_orders);
        emptyView = mContentView.findViewById(R.id.tv_orders_empty);
        Bundle args = getArguments();
        serialNo = args == null ? null : args.getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(8);
        if (LoginHelper.requireLogin(mContext, 1)) {
            LoadingDialog.showLoading(mContext);
            request(REQUEST_ORDERS);
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_my_order);
    }

    @Override
    public int getSelectItem() {
        return 8;
    }

    /** Opens the PayPal page of the order orderId. */
    public static void startPaypalPayment(OrderFragment fragment, String orderId) {
        try {
            String url = DiagSoftRepository.getPaypalLaunchUri(orderId);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showMessage(fragment.mContext, R.string.mine_error_paypal);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            fragment.addFragment(WebViewFragment.class.getName(), bundle);
        } catch (RequestException e) {
            ToastUtils.showMessage(fragment.mContext, R.string.mine_error_paypal);
        }
    }

    /** Opens the card payment of the order orderSn. */
    public static void startCreditCardPayment(OrderFragment fragment, String orderSn) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        bundle.putString("serialNo", fragment.serialNo);
        fragment.addFragment(CardPaymentFragment.class.getName(), bundle);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ORDERS) {
            String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
            return new ApiClient(mContext).getUserOrderList(userId, serialNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode != REQUEST_ORDERS) {
            super.onSuccess(requestCode, result);
            return;
        }
        UserOrderListResponse response = (UserOrderListResponse) result;
        orderList.clear();
        if (response != null && response.getOrderList() != null) {
            orderList.addAll(response.getOrderList());
        }
        orderCount = orderList.size();
        showOrders();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }

    private void showOrders() {
        container.removeAllViews();
        emptyView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (OrderInfo order : orderList) {
            View row = inflater.inflate(R.layout.item_my_order, container, false);
            ((TextView) row.findViewById(R.id.tv_order_name)).setText(order.getOrdername());
            ((TextView) row.findViewById(R.id.tv_order_sn)).setText(order.getOrdersn());
            ((TextView) row.findViewById(R.id.tv_order_price)).setText(String.valueOf(order.getTotalprice()));
            ((TextView) row.findViewById(R.id.tv_order_time)).setText(order.getOrdertime());
            boolean unpaid = order.getStatus() == 0;
            ((TextView) row.findViewById(R.id.tv_order_state)).setText(unpaid ? R.string.mine_order_unpaid : R.string.mine_order_paid);
            Button pay = row.findViewById(R.id.btn_order_pay);
            Button remove = row.findViewById(R.id.btn_order_remove);
            pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            remove.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            pay.setOnClickListener(new PaymentTypeClickListener(this, order));
            remove.setOnClickListener(new RemoveOrderClickListener(this, order, container, row));
            container.addView(row);
        }
    }
}
