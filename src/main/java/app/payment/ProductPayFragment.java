/*
 * Product purchase screen that loads the upgrade package for the stored serial number, shows its
 * name, duration and price, and on commit creates an order and opens PaymentModeActivity. Request
 * codes passed to request() select the call made in doInBackground, and the result comes back to
 * onSuccess under the same code. A loading dialog is shown around each call and dismissed in
 * onSuccess or onFailure. If order creation answers 404, the user's order list is fetched and the
 * first unpaid order is reused. ResultHandler then starts payment, finishes the activity and
 * broadcasts "CreateOrderSuccess".
 */
package app.payment;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.l0_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.renewals.PaymentModeActivity;

import app.address.ProductInfo;
import app.address.OrderInfo;
import app.address.OrderInfo2;
import app.address.UserOrderListResponse;
import app.dialog.LoadingDialog;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import app.api.ApiClient;
import prefs.PreferenceHelper;
import http.RequestException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ProductPayFragment extends BaseFragment implements View.OnClickListener {

    public Button commitButton;
    public Button cancelButton;
    public TextView productNameView;
    public TextView expireView;
    public TextView priceView;
    public TextView totalPriceView;

    public ProductInfo productInfo;

    /**
     * Orders with status 0 from the 804 order list; filled in onSuccess and read by ResultHandler
     * case 3.
     */
    public ArrayList unpaidOrders;

    /**
     * A Handler bound to the looper of the thread that constructs the fragment; onSuccess posts
     * codes 2 and 3 here instead of starting activities itself.
     */
    public ResultHandler resultHandler = new ResultHandler();

    public static final int defaultCode = 0;
    /**
     * Result of order creation (802); ResultHandler case 2 reads its order number and creation
     * time.
     */
    public OrderInfo2 orderInfo;
    /**
     * Taken from the "isFromExpired" argument, false when there are no arguments, and forwarded
     * unchanged to PaymentModeActivity.
     */
    public boolean fromExpired;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null){
            fromExpired = arguments.getBoolean("isFromExpired", false);
        }
        TextView mTextViewTitle = this.getActivity().findViewById(R.id.tv_pay_title);
        mTextViewTitle.setText(R.string.pay_product_title);
        ((Button)getActivity().findViewById(R.id.btnProductDetail)).setOnClickListener(this);

        cancelButton=getActivity().findViewById(R.id.btnCancel);
        commitButton=getActivity().findViewById(R.id.btnCommitOrder);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        productNameView = getActivity().findViewById(R.id.tv_product_name);
        expireView = getActivity().findViewById(R.id.tv_product_expire);
        priceView = getActivity().findViewById(R.id.tv_product_price);
        totalPriceView = getActivity().findViewById(R.id.tv_total_price);
        // Cleared so the detail button passes null until an 801 result arrives.
        productInfo = null;
        PreferenceHelper.getInstance(mContext);
        // The loading dialog shown next is closed when this request reaches onSuccess or
        // onFailure.
        request(801);

        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), true);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    public final void showError(int errorCode, String errorMsg) {
        // Code -1 is treated as an invalid token, so the screen closes; any other code is only
        // toasted with its message.
        if (errorCode == -1) {
            NToast.shortToast(mContext, R.string.invalid_token);
            getActivity().finish();
            return;
        }

        String info = l0_2.concat("errorCode:", errorCode, "\r\nMSG :", errorMsg);
        NToast.shortToast(mContext, info);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Serial number from preferences, empty when unset; every request code handled here sends
        // it.
        String serno=PreferenceHelper.getInstance(mContext).getString("serialNo","");
        ApiClient client = new ApiClient(mContext);
        switch (requestCode) {
            // 获取产品（升级包）信息
            case 801:
                return client.getProductInfo(serno);
            // 获取订单号
            case 802: {
                // Falls back to the userOrderService WSDL under the base URL when no URL is
                // configured for createDiagSoftOrder.
                String url = client.getServiceUrl("createDiagSoftOrder");
                if (TextUtils.isEmpty(url)) {
                    url = ApiClient.getBaseUrl() + "services/userOrderService?wsdl";
                }

                ServiceRequest request = new ServiceRequest("createProConfigOrder");
                request.addProperty("serialNo", serno);

                try {
                    HttpTransportSE mSoapCall = client.createTransport(url);
                    SoapSerializationEnvelope envelope = client.createEnvelope(client.createHeader(request), request);
                    // The SOAP call uses an empty action; the reply is parsed into OrderInfo2,
                    // with "orderInfoList" passed to parseResponse.
                    mSoapCall.call("", envelope);
                    String [] list={"orderInfoList"};
                    return client.parseResponse(OrderInfo2.class, envelope,list);
                } catch (IOException e) {
                    // Transport and XML parse errors are both wrapped in RequestException, so
                    // callers see one failure type.
                    throw new RequestException(e);
                } catch (XmlPullParserException e) {
                    throw new RequestException(e);
                }
            }
            // 取消下单
            case 803: {
                // Code 803 uses the same endpoint with deleteUnPayProConfOrder and parses the
                // reply into ProductInfo.
                String url = client.getServiceUrl("createDiagSoftOrder");
                if (TextUtils.isEmpty(url)) {
                    url = ApiClient.getBaseUrl() + "services/userOrderService?wsdl";
                }
                ServiceRequest request = new ServiceRequest(
                        "deleteUnPayProConfOrder");
                request.addProperty("serialNo",
                        serno);
                try {
                    HttpTransportSE mSoapCall = client.createTransport(url);
                    SoapSerializationEnvelope envelope = client.createEnvelope(client.createHeader(request), request);
                    mSoapCall.call("", envelope);
                    String [] list={"softInfoList"};
                    return client.parseResponse(ProductInfo.class, envelope,list);
                } catch (IOException e) {
                    throw new RequestException(e);
                } catch (XmlPullParserException e) {
                    throw new RequestException(e);
                }
            }
            case 804:
                // The stored user_id together with the serial number selects the user's orders.
                final String userId = PreferenceHelper.getInstance(mContext).getString(
                        "user_id");
                return client.getUserOrderList(userId, serno);
            default:
                break;
        }

        // Codes not handled here fall through to BaseFragment's default.
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Dismissed before anything else so that every outcome, a null result included, closes the
        // dialog.
        LoadingDialog.dismissCurrent(mContext);
        switch (requestCode) {
            case 801: {
                if (result != null) {
                    // Stored before the code check, so the detail button gets this product even
                    // when the response reports an error.
                    productInfo = (ProductInfo) result;
                    if (super.isSuccess(productInfo.getCode())) {

                        String s1 = mContext.getString(R.string.month);
                        String s2 = mContext.getString(R.string.life_time);
                        productNameView.setText(productInfo.getProname());
                        expireView.setText(b0_2.builderOf(s2).append(productInfo.getPromonthnum()).append(s1).toString());
                        priceView.setText(b0_2.builderOf("￥").append(productInfo.getProprice()).toString());
                        // Unit price and total show the same proprice value.
                        totalPriceView.setText(b0_2.builderOf("￥").append(productInfo.getProprice()).toString());
                    } else {
                        showError(productInfo.getCode(), productInfo.getMessage());
                    }
                }
                break;
            }
            case 802: {
                if (result != null) {
                    orderInfo = (OrderInfo2) result;
                    if (super.isSuccess(orderInfo.getCode())) {
                        resultHandler.sendEmptyMessage(2);
                    }else {
                        // 404 switches to fetching the order list; the dialog is shown again
                        // because it was just dismissed.
                        if(orderInfo.getCode()==404){
                            LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), true);
                            request(804);
                        }else {
                            showError(orderInfo.getCode(), orderInfo.getMessage());
                        }
                    }
                }
                break;
            }

            case 804: {
                if (result != null) {
                    UserOrderListResponse orderResult = (UserOrderListResponse) result;
                    if (super.isSuccess(orderResult.getCode())) {
                        List<OrderInfo> orderList = orderResult.getOrderList();
                        unpaidOrders = new ArrayList();
                        // Status 0 marks an unpaid order. For example, statuses [1, 0, 0] keep the
                        // second and third orders, and message 3 uses the second.
                        for (OrderInfo info : orderList) {
                            if (info.getStatus() == 0) {
                                unpaidOrders.add(info);
                            }
                        }
                        // Sent even when no order has status 0; the handler then does nothing and
                        // the user stays on this screen.
                        resultHandler.sendEmptyMessage(3);
                    }
                }
                break;
            }
            default:
                break;
        }
        // The base class still receives every result after the local handling.
        super.onSuccess(requestCode, result);
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        // Failures only close the dialog here; reporting is left to the base class.
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnProductDetail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("productSoftResponse", productInfo);
                // Passes productInfo, which is null before any 801 result; ProductDetailFragment
                // then shows an empty list.
                replaceFragment(ProductDetailFragment.class.getName(), bundle, 1);
                break;
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnCommitOrder:
                // The dialog closes when the 802 result reaches onSuccess or onFailure.
                request(802);
                LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), true);
                break;
        }
    }

    @Override
    public final void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the fragment fields productInfo, orderInfo, unpaidOrders and fromExpired, so each
     * message must be sent only after onSuccess has set the field it needs.
     */
    public class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what){
             case 3:
                 OrderInfo firstOrder = null;
                 // Only the first unpaid order is continued; any others are ignored.
                 if (unpaidOrders != null && unpaidOrders.size() > 0) {
                     firstOrder = (OrderInfo) unpaidOrders.get(0);
                 }
                 // no unpaid order to continue with
                 if (firstOrder == null) {
                     break;
                 }
                 // Carries the same extras as case 2, except that the creation time comes from
                 // getOrdertime instead of getOrdercreatetime.
                 Intent intentOne = new Intent(mContext, PaymentModeActivity.class);
                 Bundle b = new Bundle();
                 b.putSerializable("ProductInfo", productInfo);
                 b.putString("OrderSN", firstOrder.getOrdersn());
                 b.putString("OrderCreateTime", firstOrder.getOrdertime());
                 b.putBoolean("isFromExpired", fromExpired);
                 intentOne.putExtras(b);
                 getActivity().startActivity(intentOne);
                 getActivity().finish();
                    // Broadcast after payment starts and this activity finishes, telling other
                    // screens that an order now exists.
                    intent = new Intent("CreateOrderSuccess");
                 getActivity().sendBroadcast(intent);
                 break;
             case 2:
                 // A newly created order goes straight to payment, using the OrderInfo2 returned
                 // by 802.
                 Intent intentPay = new Intent(mContext, PaymentModeActivity.class);
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("ProductInfo", productInfo);
                 bundle.putString("OrderSN", orderInfo.getOrdersn());
                 bundle.putString("OrderCreateTime", orderInfo.getOrdercreatetime());
                 bundle.putBoolean("isFromExpired", fromExpired);
                 intentPay.putExtras(bundle);
                 getActivity().startActivity(intentPay);
                 getActivity().finish();
                 intent = new Intent("CreateOrderSuccess");
                 getActivity().sendBroadcast(intent);
                 break;
             default:
                 break;
            }
            // The base handling runs for every message, including codes that are not matched.
            super.handleMessage(msg);
        }
    }
}
