/*
 * List adapter that renders OrderInfo rows and turns each row's button taps into Handler messages.
 * getView binds a new or recycled row through a cached OrderViewHolder. It fills in the text,
 * picks the visible buttons from the order status and installs fresh listeners that capture that
 * row's order. Each listener checks connectivity first. When offline it shows a toast and sends
 * nothing. When online it posts a message whose what code names the action and whose Bundle
 * carries the order under the key orderInfo.
 */
package ui.adapter2;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.address.OrderInfo;

import java.util.List;

import app.util5.NetworkUtils;

import app.date.DateFormatter;

/**
 * Scene：订单列表
 */
public final class OrderAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Receives every button message; sendMessage queues it, and the message is handled later on
     * this handler's looper thread rather than inside the click call.
     */
    public final Handler handler;
    /**
     * May be null, in which case getCount reports 0 and getView skips binding; the caller's list
     * is held by reference, not copied.
     */
    public List<OrderInfo> orders;

    public OrderAdapter(Context context, List<OrderInfo> orders, Handler handler) {
        this.context = context;
        this.orders = orders;
        this.handler = handler;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged so the attached list view requests
     * its rows again; passing null empties the list.
     */
    public void updateOrders(List<OrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        View view;
        if (convertView == null) {
            orderViewHolder = new OrderViewHolder();
            // Inflated with a null parent, so the layout attributes on the orderitem root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.orderitem, null);
            orderViewHolder.orderNumber = view.findViewById(R.id.tv_order_number);
            orderViewHolder.productName = view.findViewById(R.id.tv_product_name);
            orderViewHolder.createDate = view.findViewById(R.id.tv_create_date);
            orderViewHolder.totalPrice = view.findViewById(R.id.tv_total_price);
            orderViewHolder.detailButton = view.findViewById(R.id.btnProductDetail);
            orderViewHolder.deleteButton = view.findViewById(R.id.btnDeleteOrder);
            orderViewHolder.paymentButton = view.findViewById(R.id.btnOrderPayment);
            orderViewHolder.billButton = view.findViewById(R.id.btnBillinfo);
            // Storing the holder in the tag lets a recycled row skip the eight findViewById
            // lookups.
            view.setTag(orderViewHolder);
        } else {
            // The cast assumes every recycled view was inflated by this adapter.
            orderViewHolder = (OrderViewHolder) convertView.getTag();
            view = convertView;
        }
        if (orders != null) {
            // Declared final so the listeners can capture it; rebinding a recycled row replaces
            // all four listeners, so a tap always posts the order currently shown.
            final OrderInfo order = orders.get(position);
            orderViewHolder.orderNumber.setText(order.getOrdersn());
            orderViewHolder.productName.setText(order.getOrdername());
            String date = DateFormatter.format(order.getOrdertime());
            orderViewHolder.createDate.setText(date);
            // Prefixes the total with the fullwidth yen sign, so a price of 128.5 displays as that
            // sign followed by 128.5.
            orderViewHolder.totalPrice.setText(b0_2.builderOf("\uffe5").append(order.getTotalprice()).toString());
            // 按订单状态切换按钮显示
            if (order.getStatus() == 0) {
                // Status 0 shows delete and payment and hides bill; any other status, such as 1,
                // does the reverse, and the detail button is never hidden.
                orderViewHolder.deleteButton.setVisibility(View.VISIBLE);
                orderViewHolder.paymentButton.setVisibility(View.VISIBLE);
                orderViewHolder.billButton.setVisibility(View.GONE);
            } else {
                orderViewHolder.deleteButton.setVisibility(View.GONE);
                orderViewHolder.paymentButton.setVisibility(View.GONE);
                orderViewHolder.billButton.setVisibility(View.VISIBLE);
            }
            orderViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An offline tap only shows a toast, so the handler never hears about it.
                    if (!NetworkUtils.isConnected(context)) {
                        NToast.shortToast(context, R.string.common_network_unavailable);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("orderInfo", order);
                        msg.setData(data);
                        // Code 1 means detail, while delete, payment and bill use 3, 4 and 5; the
                        // handler must switch on these same numbers.
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                    // Runs in both branches, so an offline tap is still tracked as a click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 删除订单
            orderViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        NToast.shortToast(context, R.string.common_network_unavailable);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("orderInfo", order);
                        msg.setData(data);
                        // Delete code, reachable only on status 0 orders because the button is
                        // hidden otherwise.
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 支付
            orderViewHolder.paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        NToast.shortToast(context, R.string.common_network_unavailable);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("orderInfo", order);
                        msg.setData(data);
                        // Payment code, reachable only on status 0 orders, like delete.
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 订单发票信息
            orderViewHolder.billButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(context)) {
                        NToast.shortToast(context, R.string.common_network_unavailable);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("orderInfo", order);
                        msg.setData(data);
                        // Bill code, reachable only when the status is not 0.
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return view;
    }

    public static final class OrderViewHolder {
        public TextView orderNumber;    // 订单编号
        public TextView productName;    // 产品名称
        public TextView createDate;     // 创建日期
        public TextView totalPrice;     // 总价格
        public Button detailButton; // 详情按钮
        public Button deleteButton; // 删除订单按钮
        public Button paymentButton; // 支付按钮
        public Button billButton;   // 开票按钮
    }
}
