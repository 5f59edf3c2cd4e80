/*
 * Runs one payment flow in a non-cancelable dialog. showPay shows it, stores the order, serial
 * number and extra info, creates a PayPresenter once with this dialog as its result listener, and
 * starts the payment when the network is up. onPayOrderResult then shows a QR image or opens a web
 * page, or offers the refresh button on failure; the payed button, also pressed by a paySuccess
 * event, queries the stored payLink, and showPayResult and onResult react to the answers. payLink
 * and the order are copied into ClientHolder, and dismiss removes the event listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.WebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback.ResultCallback;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.model4.DiagCarPriceModel;
import app.screens.PayWebActivity;
import events.EventListener;
import events.EventData;
import events.EventBus;
import events.EventMessage;
import pay.ClientHolder;
import pay.PayPresenter;
import qrcode.QrCodeEncoder;

import java.util.List;

public final class QrPayDialog extends Dialog implements View.OnClickListener, ResultCallback {
    public final View contentView;
    public final Context context;
    public final ImageView qrImage;
    public final TextView tipText;
    public final TextView payedButton;
    public final TextView priceText;
    public final TextView refreshButton;
    public final LinearLayout progressArea;
    public DiagCarPriceModel order;
    public String serialNumber;
    public String extraInfo;
    public PayPresenter payPresenter;
    public ResultCallback resultListener;
    public String payLink;
    public boolean payStarted;
    public EventListener paySuccessListener;

    public QrPayDialog(Context context) {
        super(context);
        // The pay layout is inflated separately and added into the sv_qr_code scroll view of the
        // dialog layout, so every later lookup goes through contentView.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_qr_code);
        setCancelable(false);
        this.context = context;
        ScrollView scrollView = findViewById(R.id.sv_qr_code);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_qrcode_pay, null, false);
        scrollView.addView(this.contentView);
        this.qrImage = this.contentView.findViewById(R.id.iv_qr_code);
        ((TextView) this.contentView.findViewById(R.id.tv_title)).setText(R.string.mine_order_pay);
        this.tipText = this.contentView.findViewById(R.id.tv_qrcode_pay_tip);
        this.payedButton = this.contentView.findViewById(R.id.btnPayed);
        this.payedButton.setOnClickListener(this);
        ((TextView) this.contentView.findViewById(R.id.btnCancelPay)).setOnClickListener(this);
        this.refreshButton = this.contentView.findViewById(R.id.btn_refresh);
        this.refreshButton.setOnClickListener(this);
        this.progressArea = this.contentView.findViewById(R.id.progress_area);
        this.priceText = this.contentView.findViewById(R.id.tv_price_tip);
        // The listener is kept in paySuccessListener because dismiss needs the same instance to
        // remove it; a paySuccess event runs the same path as tapping the payed button.
        EventBus.getInstance().register(new EventMessage("paySuccess", 800), this.paySuccessListener = new EventListener() {
            @Override
            public final void onEvent(EventData eventData) {
                QrPayDialog.this.onClick(QrPayDialog.this.payedButton);
            }
        });
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // A dismissed dialog no longer answers paySuccess.
        synchronized (EventBus.getInstance()) {
            // The list is found under the string form of an EventMessage built with the same name
            // and number as at registration, while holding the EventBus instance's lock; a missing
            // list is skipped.
            List<EventListener> list = EventBus.getInstance().listeners.get(new EventMessage("paySuccess", 800).toString());
            if (list != null) {
                list.remove(this.paySuccessListener);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancelPay:
                dismiss();
                // payStarted is set only by showPay, so cancelling before a payment was started
                // just closes the dialog without the exit broadcast.
                if (this.payStarted) {
                    Intent intent = new Intent("com.renvenix.diagnose.exit");
                    intent.putExtra("isNeedPlaySound", false);
                    this.context.sendBroadcast(intent);
                    break;
                }
                break;
            case R.id.btnPayed:
                // Without a presenter or a payLink the tap is ignored with no message; payLink is
                // set only by a successful order result and is cleared on failure and on a code 1
                // pay result.
                if (this.payPresenter != null && !TextUtils.isEmpty(this.payLink)) {
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        PayPresenter presenter = this.payPresenter;
                        // The presenter gets the current link before request 10073 is issued, and
                        // the loading dialog is shown in the presenter's context rather than this
                        // dialog's.
                        presenter.payLink = this.payLink;
                        presenter.request(10073);
                        Context presenterContext = presenter.context;
                        LoadDialog.show(presenterContext, presenterContext.getString(R.string.progress_loading));
                        break;
                    } else {
                        ToastUtils.show(this.context, (int) R.string.common_network_unavailable);
                        break;
                    }
                }
                break;
            case R.id.btn_refresh:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    // This relies on showPay having created payPresenter and re-sends the order,
                    // serial number and extra info it stored.
                    this.payPresenter.startPay(this.order, this.serialNumber, this.extraInfo);
                    break;
                } else {
                    ToastUtils.show(this.context, (int) R.string.common_network_unavailable);
                    // This branch reports the click itself and returns, so each path reaches the
                    // tracking call once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void onPayOrderResult(int code, int payType, String payContent, String payLink) {
        if (code == 0) {
            this.payLink = payLink;
            // On code 0 the link is kept for the payed button and copied to ClientHolder, and the
            // refresh button and progress area are hidden.
            ClientHolder.getInstance().payLink = payLink;
            this.refreshButton.setVisibility(View.GONE);
            this.progressArea.setVisibility(View.GONE);
            // type 2 shows an Alipay QR code, type 5 opens the PayPal page
            if (payType == 2) {
                // A null bitmap leaves whatever image was shown before; pay types other than 2 and
                // 5 only store the link.
                Bitmap bitmap = QrCodeEncoder.encode(400, 400, payContent);
                if (bitmap != null) {
                    this.qrImage.setImageBitmap(bitmap);
                }

                this.tipText.setText(R.string.scan_pay_alipay);

            } else if (payType == 5) {
                this.qrImage.setVisibility(8);
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", PayWebActivity.class.getName());
                bundle.putString("title", this.context.getString(R.string.paypal_pay_title));
                bundle.putString("urlkey", payContent);
                Intent intent = new Intent(this.context, WebActivity.class);
                intent.setFlags(805306368);
                intent.putExtras(bundle);
                this.context.startActivity(intent);

            }
            return;
        }
        // Any non-zero code shows the failure tip, clears payLink so the payed button becomes
        // inert, and offers the refresh button.
        this.tipText.setText(R.string.pay_error_get_order_failure);
        this.progressArea.setVisibility(View.GONE);
        this.payLink = null;
        this.refreshButton.setVisibility(View.VISIBLE);
        switch (code) {
            case -1:
                ToastUtils.show(this.context, (int) R.string.server_error);
                return;
            case 100020:
                ToastUtils.show(this.context, (int) R.string.serial_number_not_support);
                return;
            case 100060:
                ToastUtils.show(this.context, (int) R.string.currency_not_support_alipay);
                return;
            case 100061:
                ToastUtils.show(this.context, (int) R.string.currency_not_support_paypal);
                return;
            default:
                // Codes not matched above fall to this inner switch, so 205 and 1023 still get
                // their own message and any other code gets none.
                switch (code) {
                    case 205:
                        ToastUtils.show(this.context, (int) R.string.pay_error_price_error);
                        return;
                    case 1023:
                        ToastUtils.show(this.context, (int) R.string.request_missing_parameters);
                        return;
                    default:
                        return;
                }
        }
    }

    public final void showPayResult(int code) {
        // Code 1 resets the view to its loading state and clears payLink before dismissing, so a
        // later showPay on the same dialog starts from a blank screen.
        if (code == 1) {
            this.qrImage.setImageResource(0);
            this.tipText.setText("");
            this.priceText.setText("");
            this.progressArea.setVisibility(View.VISIBLE);
            this.payLink = null;
            dismiss();
            return;
        }
        // Any other code only shows a message and leaves the dialog open; codes other than -1,
        // 100050 and 1023 get the generic query failure message.
        switch (code) {
            case -1:
                ToastUtils.show(this.context, (int) R.string.server_error);
                return;
            case 100050:
                ToastUtils.show(this.context, (int) R.string.order_not_exist);
                return;
            default:
                switch (code) {
                    case 1023:
                        ToastUtils.show(this.context, (int) R.string.request_missing_parameters);
                        return;
                    default:
                        ToastUtils.show(this.context, (int) R.string.query_order_record_state_failure);
                        return;
                }
        }
    }

    @Override
    public final void onResult(int status, String message) {
        // Status 0 closes the dialog and -1 shows a server error, and every status is passed on to
        // resultListener when one is set.
        if (status == 0) {
            dismiss();
        } else if (status == -1) {
            ToastUtils.show(this.context, (int) R.string.server_error);
        }
        ResultCallback resultCallback = this.resultListener;
        if (resultCallback != null) {
            resultCallback.onResult(status, message);
        }
    }

    public final void showPrice(DiagCarPriceModel price) {
        // A null price clears the price text, shows the failure tip and hides the progress area,
        // leaving order and ClientHolder unchanged.
        if (price == null) {
            this.priceText.setText("");
            this.tipText.setText(R.string.get_car_price_failure);
            this.progressArea.setVisibility(View.GONE);
            return;
        }
        this.order = price;
        // The tip is filled with the price and currency joined by one space, so 10 and USD give 10
        // USD.
        this.priceText.setText(this.context.getString(R.string.diagnose_pay_tip, this.order.getPrice() + " " + this.order.getCurrency()));
        this.tipText.setText("");
        ClientHolder.getInstance().order = price;
    }

    public final void showPay(DiagCarPriceModel price, String dataStream, String extraInfoParam) {
        // The dialog is shown first if needed, and payStarted is set whatever the network state,
        // so a later cancel sends the exit broadcast.
        if (!isShowing()) {
            show();
        }
        this.payStarted = true;
        this.order = price;
        this.serialNumber = dataStream;
        this.extraInfo = extraInfoParam;
        if (price != null) {
            this.priceText.setText(this.context.getString(R.string.diagnose_pay_tip, this.order.getPrice() + " " + this.order.getCurrency()));
        }
        // The presenter is created once and reused by later showPay calls and by the refresh
        // button.
        if (this.payPresenter == null) {
            this.payPresenter = new PayPresenter(this.context);
            this.payPresenter.resultListener = this;
        }
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.payPresenter.startPay(price, dataStream, extraInfoParam);
        } else {
            ToastUtils.show(this.context, (int) R.string.common_network_unavailable);
            this.tipText.setText(R.string.network_connection_not_established);
            this.progressArea.setVisibility(View.GONE);
            this.refreshButton.setVisibility(View.VISIBLE);
        }
        if (price != null) {
            ClientHolder.getInstance().order = price;
        }
    }
}
