/*
 * Drives the choice of payment method for one order. It shows the order and product passed in its
 * arguments, then on a tap starts a background request for Alipay, WeChat Pay or UnionPay under
 * codes 2221, 2222 and 2223. doInBackground makes the network call for each code, and onSuccess
 * reads the response to forward it to a payment fragment through resultHandler, launch the
 * UnionPay SDK, or show an error toast. Code 1048576 queries the order status and ends in the
 * payment-success dialog, whose confirm handler may then offer the bill-input dialog. The
 * bill-info row opens BillInfoActivity, and on supported devices it first checks network time near
 * month end.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.address.OrderPayResponse;
import app.address.ProductInfo;
import app.address.UnionPayResponse;
import app.address.WechatPayResponse;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.report2.EcuFileUtils;
import app.util5.AppUtils;

import app.pay.PayHelper;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.pay.renewals.BillInfoActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.UPPayAssistEx;

import java.io.IOException;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

import prefs.PreferenceHelper;
import app.api.ApiClient;
import http.RequestException;
import app.date.DateFormatter;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.xmlpull.v1.XmlPullParserException;

public class PaymentModeFragment extends InputController implements
        View.OnClickListener {
    public TextView orderNumberView, createDateView, productNameView,
            productExpireView, productPriceView, totalPriceView;
    public ProductInfo productInfo;
    public String orderSn, createTime;
    /**
     * Held in fields because onSuccess stores them and resultHandler later reads them to pass to
     * the next fragment.
     */
    public OrderPayResponse alipayResponse;
    public WechatPayResponse wechatResponse;
    public static final int NO_VALUE = 0;
    public PayHelper payTask;
    public View billInfoView;
    /**
     * Read from the "isFromExpired" argument and forwarded unchanged to whichever payment fragment
     * opens next.
     */
    public boolean fromExpired = false;
    /**
     * Message 1 opens AlipayFragment with the stored alipayResponse, and message 2 opens
     * ExpiredOrderFragment with the stored wechatResponse. Both also pass orderSn and fromExpired;
     * other codes only reach Handler's default handling.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = null;
            switch (msg.what) {
                case 1:
                    bundle = new Bundle();
                    bundle.putSerializable("alipayReponse", alipayResponse);
                    bundle.putBoolean("isFromExpired", fromExpired);
                    bundle.putString("orderNO", orderSn);
                    replaceFragment(AlipayFragment.class.getName(), bundle, 1);
                    break;
                case 2:
                    bundle = new Bundle();
                    bundle.putSerializable("wechatpayReponse", wechatResponse);
                    bundle.putBoolean("isFromExpired", fromExpired);
                    bundle.putString("orderNO", orderSn);
                    replaceFragment(ExpiredOrderFragment.class.getName(), bundle, 1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_mode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, orderSn and createTime become empty strings, so the text views show
        // blanks rather than null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            productInfo = (ProductInfo) bundle.getSerializable("ProductInfo");
            orderSn = bundle.getString("OrderSN");
            createTime = bundle.getString("OrderCreateTime");
            // The raw "OrderCreateTime" argument is replaced by its display form, while orderSn is
            // used as given.
            createTime = DateFormatter.formatDate(createTime);
            fromExpired = bundle.getBoolean("isFromExpired");
        } else {
            orderSn = "";
            createTime = "";
        }

        payTask = new PayHelper();
        TextView titleView = getActivity().findViewById(R.id.tv_pay_title);
        titleView.setText(R.string.payment);

        Button alipayBtn = getActivity().findViewById(R.id.btnAliPay);
        alipayBtn.setOnClickListener(this);

        Button unipayBtn = getActivity().findViewById(R.id.btnUnionPay);
        unipayBtn.setOnClickListener(this);

        Button wechatPayBtn = getActivity().findViewById(R.id.btnWechatPay);
        wechatPayBtn.setOnClickListener(this);

        Button productDetailBtn = getActivity().findViewById(R.id.btnProductDetail);
        productDetailBtn.setOnClickListener(this);

        orderNumberView = getActivity().findViewById(R.id.tv_order_number);
        createDateView = getActivity().findViewById(R.id.tv_create_date);
        productNameView = getActivity().findViewById(R.id.tv_product_name);
        productExpireView = getActivity().findViewById(R.id.tv_product_expire);
        productPriceView = getActivity().findViewById(R.id.tv_product_price);
        totalPriceView = getActivity().findViewById(R.id.tv_total_price);

        orderNumberView.setText(orderSn);

        createDateView.setText(createTime);

        // The bill-info row is made visible and clickable only for these four app variants. In
        // other variants billInfoView stays null and the row keeps its layout visibility.
        if (AppUtils.isDualVersion(mContext) || AppUtils.isDiagnoseVersion(mContext)
                || AppUtils.isDomesticVersion(mContext) || AppUtils.isDealerVersion(mContext)) {
            billInfoView = getActivity().findViewById(R.id.LinearLayout_billinfo);
            billInfoView.setVisibility(View.VISIBLE);
            billInfoView.setOnClickListener(this);
        }

        // Uses the same format as the order detail screen: life_time text, month count, month
        // text; the price and the total both show the product price after a ¥ sign.
        if (null != productInfo) {
            String month = mContext.getString(R.string.month);
            String lifeTime = mContext.getString(R.string.life_time);
            productNameView.setText(productInfo.getProname());
            productExpireView.setText(lifeTime + productInfo.getPromonthnum() + month);
            productPriceView.setText("￥" + productInfo.getProprice());
            totalPriceView.setText("￥" + productInfo.getProprice());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btnAliPay:
                // Each payment button shows a loading dialog before its request; onSuccess and
                // onFailure both dismiss it.
                LoadingDialog.showLoadingDialog(mContext,
                        mContext.getString(R.string.common_loading_tips), true);
                // Code 2221 selects the Alipay branch in both doInBackground and onSuccess.
                request(2221);
                break;
            case R.id.btnWechatPay:
                LoadingDialog.showLoadingDialog(mContext,
                        mContext.getString(R.string.common_loading_tips), true);
                request(2222);
                break;
            case R.id.btnProductDetail:
                bundle = new Bundle();
                bundle.putSerializable("productSoftResponse", productInfo);
                replaceFragment(ProductDetailFragment.class.getName(), bundle, 1);
                break;
            case R.id.LinearLayout_billinfo:
                // Supported devices have the month-end check applied using the time from
                // NetworkTimeSubscriber, which is network time in release mode; other devices open
                // BillInfoActivity directly.
                if (EcuFileUtils.isSupportedDevice(mContext)) {
                    LoadingDialog.showLoading(mContext);
                    NetworkTimeSubscriber networkTimeSubscriber = new NetworkTimeSubscriber();
                    // The time lookup runs on the io scheduler, and its result is delivered on the
                    // main thread, where the dialog and activity calls below run.
                    io.reactivex.Observable.create(networkTimeSubscriber)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer<Long>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                    // onNext is the only signal NetworkTimeSubscriber sends on
                                    // success, so the dialog is dismissed here; after a failed
                                    // lookup onError dismisses it and nothing opens.
                                    LoadingDialog.dismissCurrent(mContext);
                                    // Within five days of the month end the bill info can't be filled in
                                    if (isExpiring(aLong, 5)) {
                                        NToast.longToast(mContext, R.string.not_fill_in_bill_info);
                                    } else {
                                        Intent intent = new Intent(mContext, BillInfoActivity.class);
                                        Bundle extras = new Bundle();
                                        extras.putString("orderNO", orderSn);
                                        intent.putExtras(extras);
                                        getActivity().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.dismissCurrent(mContext);
                                }

                                @Override
                                public void onComplete() {
                                    LoadingDialog.dismissCurrent(mContext);
                                }
                            });
                } else {
                    // This is the same hand-off as the network branch, but without the month-end
                    // check.
                    Intent intent = new Intent(mContext, BillInfoActivity.class);
                    bundle = new Bundle();
                    bundle.putString("orderNO", orderSn);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btnUnionPay:
                LoadingDialog.showLoadingDialog(mContext,
                        mContext.getString(R.string.common_loading_tips), true);
                // Code 2223 fetches a UnionPay trade number; the payment SDK itself is launched
                // from onSuccess.
                request(2223);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param date 当前网络时间
     * @param days 过期前days天
     */
    private boolean isExpiring(long date, int days) {
        // last millisecond of the month that holds date
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, which NetworkTimeSubscriber sets to
        // GMT+8 in release mode, so the month boundary is taken in that zone.
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        // getActualMaximum gives the month's real length, from 28 to 31 days, so short months end
        // on their true last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long monthEnd = calendar.getTime().getTime();
        // The limit is days times 86,400,000 ms, which is 432,000,000 for 5 days. At noon on day
        // 27 of a 30-day month the gap is 3 days 11:59:59.999, so this returns true; at noon on
        // day 20 the gap is over 10 days, so it returns false.
        return monthEnd - date <= days * 24 * 60 * 60 * 1000L;
    }

    @Override
    public Object doInBackground(int actionId) throws RequestException {
        ApiClient apiClient = new ApiClient(mContext);
        PreferenceHelper.getInstance(mContext).getString("serialNo", "");
        switch (actionId) {
            case 2221:
                try {
                    return apiClient.requestAlipay(orderSn);
                } catch (IOException e) {
                    // An IOException becomes a null result, which onSuccess skips after dismissing
                    // the loading dialog, so no message is shown.
                    return null;
                }
            case 2222:// wechatPay
                try {
                    return apiClient.requestWechatPay(orderSn);
                } catch (IOException e) {
                    return null;
                }
            case 2223:// unionPay
                // UnionPay uses a SOAP call: the "getUnionPayTradeNo" service URL, a
                // "unionPayTrade" request carrying the order number, a header built from that
                // request, and a response parsed into UnionPayResponse.
                String serviceUrl = apiClient.getServiceUrl("getUnionPayTradeNo");
                ServiceRequest unionPayRequest = new ServiceRequest("unionPayTrade");
                unionPayRequest.addProperty("orderSn", orderSn);
                try {
                    HttpTransportSE transport = apiClient.createTransport(serviceUrl);
                    SoapSerializationEnvelope envelope = apiClient.createEnvelope(apiClient.createHeader(unionPayRequest), unionPayRequest);
                    transport.call("", envelope);
                    return apiClient.parseResponse(UnionPayResponse.class, envelope);
                } catch (IOException e) {
                    // Unlike the Alipay and WeChat codes, UnionPay errors are rethrown as
                    // RequestException instead of returning null.
                    throw new RequestException(e);
                } catch (XmlPullParserException e) {
                    throw new RequestException(e);
                }
            case 1048576:
                // Order-status query; onSuccess stores its Boolean result in orderPaid.
                return queryOrderStatus(queryContext, orderSn);
            default:
                // Codes not handled here go to the superclass.
                return super.doInBackground(actionId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSuccess(int action, Object result) {
        // The loading dialog is dismissed for every action before the result is read.
        LoadingDialog.dismissCurrent(mContext);
        int code;
        switch (action) {
            case 1048576:
                //查询订单状态
                LoadingDialog.dismissCurrent(mContext);
                // The cast unboxes the Boolean. The success dialog opens whatever the value, and
                // orderPaid later decides in PaymentSuccessListener whether bill input is offered.
                orderPaid = (Boolean) result;
                showPaySuccessDialog(true);
                break;
            case 2221:
                if (null != result) {
                    alipayResponse = (OrderPayResponse) result;
                    if (isSuccess(alipayResponse.getCode())) {
                        // The order number is copied into the result data before message 1 hands
                        // the response to AlipayFragment.
                        alipayResponse.getResultdata().setOrdersn(orderSn);
                        resultHandler.sendEmptyMessage(1);
                    } else {
                        code = alipayResponse.getCode();
                        showErrorToast(code);
                    }
                }
                break;
            case 2223:
                if (null != result) {
                    UnionPayResponse unipayResponse = (UnionPayResponse) result;
                    if (!isSuccess(unipayResponse.getCode())) {
                        code = unipayResponse.getCode();
                        showErrorToast(code);
                    } else {
                        String tn = unipayResponse.getData();
                        // Sets the process-wide default HTTPS hostname verifier to the strict one,
                        // then passes the trade number tn and the host activity to the UnionPay
                        // SDK.
                        HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                        UPPayAssistEx.startPay(getActivity(), null, null, tn, "00");
                    }
                }
                break;
            case 2222:
                if (null != result) {
                    wechatResponse = (WechatPayResponse) result;
                    if (isSuccess(wechatResponse.getCode())) {
                        // WeChat success needs no extra data; message 2 forwards the stored
                        // response.
                        resultHandler.sendEmptyMessage(2);
                    } else {
                        code = wechatResponse.getCode();
                        showErrorToast(code);
                    }
                }
                break;
            default:
                break;
        }
        // The superclass callback runs after the switch, for every action.
        super.onSuccess(action, result);
    }

    /**
     * Maps server result codes to short toasts: 405 and 789 both show order-not-found, 500 shows a
     * third-party payment error, and 761 to 765 show cancelled, paid, refunded, paid offline and
     * invalid. -1 shows an invalid token, and any other code shows nothing.
     */
    public final void showErrorToast(int code) {
        switch (code) {
            case 405:
                NToast.shortToast(mContext,
                        R.string.order_not_exist);
                break;
            case 500:
                NToast.shortToast(mContext,
                        R.string.third_party_payment_exception);
                break;
            case 761:
                NToast.shortToast(mContext, R.string.order_cancel);
                break;
            case 762:
                NToast.shortToast(mContext, R.string.order_paid);
                break;
            case 763:
                NToast.shortToast(mContext, R.string.order_refund);
                break;
            case 764:
                NToast.shortToast(mContext,
                        R.string.order_offline_paid);
                break;
            case 765:
                NToast.shortToast(mContext, R.string.order_invalid);
                break;
            case 789:
                NToast.shortToast(mContext, R.string.order_not_exist);
                break;
            case -1:
                NToast.shortToast(mContext, R.string.invalid_token);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int action, int errorCode, Object message) {
        super.onFailure(action, errorCode, message);
        // The superclass runs first, and only then is the loading dialog dismissed.
        LoadingDialog.dismissCurrent(mContext);
        switch (action) {
            case 1048576:
                //查询状态失败
                showPaySuccessDialog(true);
                break;
            default:
                break;
        }
    }

    public final void showPaySuccessDialog(boolean isPaySuccess) {
        // The "payment_studus_change" broadcast is sent while the dialog is built, before any tap;
        // the confirm button then runs PaymentSuccessListener.
        BaseDialog dialog = new MessageDialog(mContext,
                R.string.common_title_tips, R.string.pay_success, false);
        Intent payStudusIntent = new Intent("payment_studus_change");
        if (mContext != null)
            mContext.sendBroadcast(payStudusIntent);
        dialog.setFirstButton(R.string.btn_confirm, true, new PaymentSuccessListener(this));
        dialog.show();
    }

    /**
     * Offers bill entry after payment: cancel finishes the host activity, while confirm opens
     * BillInfoActivity with orderSn under "orderNO" and then finishes the host activity.
     */
    public final void showBillInputDialog() {
        BaseDialog dialog = new MessageDialog(mContext,
                R.string.common_title_tips, R.string.bill_input_tips, false);
        dialog.setSecondButton(R.string.bill_input_cancel, true,
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialog.setFirstButton(R.string.bill_input_confirm, true,
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BillInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNO", orderSn);
                        intent.putExtras(bundle);
                        // This uses the fragment's own startActivity, unlike
                        // getActivity().startActivity in onClick; both open the same screen.
                        startActivity(intent);
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialog.show();
    }
}
