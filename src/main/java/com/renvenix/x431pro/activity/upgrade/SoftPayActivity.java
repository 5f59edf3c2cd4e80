/*
 * Shows the payment page for one software order. The order number, price and serial number arrive
 * as intent extras, and the page at once asks DiagSoftRepository for the requestWechatQrCode
 * payment link and draws it as a QR code. Tapping either payment option area fetches that option's
 * link, and the confirm button runs an order query whose result goes to OrderStatusObserver.
 * Requests run on the RxJava io scheduler and results come back on the main thread, where the
 * loading dialog opened before each request is closed. statusHandler and showBuyFailure drive the
 * order status area.
 */
package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.TextBuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cardata.CarIcon;
import app.data.model.PayQrResponse;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.remote2.DiagSoftRepository;
import app.upgrade.OrderQueryObservable;
import app.upgrade.OrderStatusObserver;
import app.upgrade.SoftPayQrObserver;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import display.DensityUtils;
import remote.UserInfo;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import prefs.PreferenceHelper;
import app.util5.NetworkUtils;
import app.util5.AppUtils;
import qrcode.QrCodeEncoder;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SoftPayActivity extends BaseActivity {
    public ImageView qrCodeView, alipayCheckView, wechatCheckView, orderStatusIcon;
    public TextView orderStatusText, wechatPayText, alipayText;
    public LinearLayout checkArea;
    /**
     * Copied from the "price", "orderSn" and "sn" intent extras in onCreate; orderSn goes with
     * every payment request, and serialNumber is the key for the car icon lookup in statusHandler.
     */
    public String price, orderSn, serialNumber;
    public DiagSoftRepository orderApi;
    public RelativeLayout statusArea, qrArea;

    /**
     * Response code that requestWechatQrCode treats as success; any other code only shows the
     * response message, if there is one.
     */
    public static final int defaultCode = 0;

    /**
     * Holds the subscription of requestWechatQrCode so onDestroy can dispose it, and no callback
     * then touches the views of a destroyed page.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = new DiagSoftRepository(baseActivity);
        price = getIntent().getStringExtra("price");
        orderSn = getIntent().getStringExtra("orderSn");
        serialNumber = getIntent().getStringExtra("sn");
        setTitleAndLayout(R.string.soft_buy, R.layout.layout_soft_buy);
        qrCodeView = findViewById(R.id.qr_code);
        alipayCheckView = findViewById(R.id.alipay_check);
        wechatCheckView = findViewById(R.id.wechat_check);
        TextView carSystemText = findViewById(R.id.car_system);
        wechatPayText = findViewById(R.id.payment_type_wechatpay_text);
        alipayText = findViewById(R.id.payment_type_alipay_text);
        TextView priceText = findViewById(R.id.price);
        // The price extra is shown as given after the yuan sign, e.g. "199" becomes "¥199".
        priceText.setText(TextBuilder.of("¥").append(price).toString());
        TextView snText = findViewById(R.id.sn);
        snText.setText(serialNumber);
        ((LinearLayout) findViewById(R.id.wechat_check_area)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.alipay_check_area)).setOnClickListener(this);
        Button confirmOrderButton = findViewById(R.id.confirm_order);
        // Both option areas and this button report to onClick, which tells them apart by view id.
        confirmOrderButton.setOnClickListener(this);
        statusArea = findViewById(R.id.status_area);
        qrArea = findViewById(R.id.qr_area);
        checkArea = findViewById(R.id.check_area);
        orderStatusIcon = findViewById(R.id.order_status);
        orderStatusText = findViewById(R.id.order_status_text);
        // Loads this option's link straight away, so it is the one shown and checked when the page
        // opens.
        requestWechatQrCode();
    }

    /**
     * Created as a field on the main thread, so it handles messages on the main looper. What 2
     * only hides the status area; what 1 also hides it and then closes the page only if the
     * database holds a CarIcon for this serial number with isDownload set; any other value gets
     * the default handling.
     */
    public final Handler statusHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 1) {
                if (what != 2) {
                    super.handleMessage(msg);
                } else {
                    statusArea.setVisibility(View.GONE);
                }
            } else {
                statusArea.setVisibility(View.GONE);
                CarIcon carInfo = DatabaseManager.getInstance(baseActivity).session.carIconDao
                        .findCarIcon(serialNumber, "EOBDEVI");
                if (carInfo != null && carInfo.isDownload) {
                    finish();
                }
            }
        }
    };

    /**
     * Static helper that takes the page to update: it shows the failure icon and text, then hides
     * the status area 2000 ms later by posting message 2 to statusHandler.
     */
    public static void showBuyFailure(SoftPayActivity activity) {
        activity.orderStatusIcon.setBackgroundResource(R.drawable.buy_failure);
        activity.orderStatusText.setText(R.string.buy_failure);
        activity.statusHandler.sendEmptyMessageDelayed(2, 2000L);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The alipay area and the confirm button both show the loading dialog first; for the
        // alipay area the dialog is closed at once when no UserInfo is saved in preferences,
        // because the request needs the user id.
        super.onClick(view);
        int id = view.getId();
        if (id != R.id.alipay_check_area) {
            if (id != R.id.confirm_order) {
                if (id == R.id.wechat_check_area) {
                    requestWechatQrCode();
                }
            } else {
                // The query built by OrderQueryObservable runs on the io scheduler, and
                // OrderStatusObserver gets its result on the main thread, where views may be
                // changed.
                LoadingDialog.showStaticLoading(baseActivity, baseActivity.getString(R.string.string_loading));
                OrderQueryObservable observable = new OrderQueryObservable(this);
                io.reactivex.Observable.create(observable)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new OrderStatusObserver(this));
            }
        } else {
            Context baseContext = baseActivity;
            LoadingDialog.showStaticLoading(baseContext, baseContext.getString(R.string.string_loading));
            UserInfo userInfo = PreferenceHelper.getInstance(baseActivity).getObject(UserInfo.class);
            if (userInfo == null) {
                Context baseContext2 = baseActivity;
                LoadingDialog.dismissCurrent(baseContext2);
            } else {
                // The response is handed to SoftPayQrObserver, which is given this page.
                orderApi.createAlipayPayment(orderSn, userInfo.getUser_id())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SoftPayQrObserver(this));
            }
        }
        // Reached on every click, including ids that no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Recomputes the margins of the QR area and the option area on each resume and configuration
     * change. The top margin is home_page_bottom_menu_height_item passed through
     * DensityUtils.convert, 30 less in landscape (orientation 2): a converted value of 120 gives
     * 120 in portrait and 90 in landscape.
     */
    public final void updateLayoutMargins() {
        int bottomMarginDp = DensityUtils.convert(NetworkUtils.getDimension(baseActivity, R.dimen.home_page_bottom_menu_height_item));
        int topMargin = bottomMarginDp;
        Configuration config = getResources().getConfiguration();
        if (config.orientation == 2) {
            topMargin -= 30;
        }

        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        qrParams.gravity = Gravity.CENTER_HORIZONTAL;
        qrParams.setMargins(0, topMargin, 0, 0);
        qrArea.setLayoutParams(qrParams);

        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.CENTER_HORIZONTAL;
        int sideMargin = DensityUtils.convert(NetworkUtils.getDimension(baseActivity, R.dimen.caricon_carname_margin_bottom));
        // The option area gets the same converted caricon_carname_margin_bottom value above and
        // below.
        checkParams.setMargins(0, sideMargin, 0, DensityUtils.convert(NetworkUtils.getDimension(baseActivity, R.dimen.caricon_carname_margin_bottom)));
        checkArea.setLayoutParams(checkParams);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutMargins();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateLayoutMargins();
    }

    /**
     * Returns after closing the dialog when no UserInfo is saved, since the request needs the user
     * id; otherwise createNativePaymentLegacy runs on the io scheduler and its response is handled
     * on the main thread.
     */
    public final void requestWechatQrCode() {
        Context baseContext = baseActivity;
        LoadingDialog.showStaticLoading(baseContext, baseContext.getString(R.string.string_loading));
        UserInfo userInfo = PreferenceHelper.getInstance(baseActivity).getObject(UserInfo.class);
        if (userInfo == null) {
            Context baseContext2 = baseActivity;
            LoadingDialog.dismissCurrent(baseContext2);
            return;
        }

        orderApi.createNativePaymentLegacy(orderSn, userInfo.getUser_id())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading dialog; the previous QR code
                        // and check marks stay as they were.
                        Context baseContext = baseActivity;
                        LoadingDialog.dismissCurrent(baseContext);
                    }

                    @Override
                    public void onNext(Object response) {
                        PayQrResponse payQrResponse = (PayQrResponse) response;
                        Context baseContext = baseActivity;
                        LoadingDialog.dismissCurrent(baseContext);
                        // On success the URL becomes a 500 by 500 QR bitmap and the check marks
                        // and label colours switch to this option; a failure code with a message
                        // shows it as a toast, and a null response changes nothing beyond closing
                        // the dialog.
                        if (payQrResponse != null && payQrResponse.getCode() == defaultCode) {
                            qrCodeView.setImageBitmap(QrCodeEncoder.createQrBitmap(500, 500, payQrResponse.getUrl()));
                            wechatCheckView.setBackgroundResource(R.drawable.checkbox_gray_checked);
                            alipayCheckView.setBackgroundResource(com.launch.core.R.drawable.checkbox_gray_normal);
                            wechatPayText.setTextColor(getResources().getColor(R.color.classic_blue));
                            alipayText.setTextColor(AppUtils.getAttrColor(baseActivity, R.attr.input_vin_et_color));
                        } else if (payQrResponse != null && payQrResponse.getMessage() != null) {
                            Toast.makeText(baseActivity, payQrResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        // Disposes the requestWechatQrCode subscription before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }
}
