/*
 * Dialog that collects a card number and an activation code and submits them for service
 * activation, or opens a web page for user authentication. getCustomView inflates the layout and
 * keeps its root. onCreate then labels both buttons and looks up the two inputs inside that root,
 * and onClick acts on whichever button was pressed. The activation request runs through an RxJava
 * chain while a loading dialog is shown, and its result goes to ActivationResponseObserver.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;

/**
 * Define activate service dialog.
 */
public final class ActiveServiceDialog extends BaseDialog {
    public View contentView;
    public EditText cardNumberInput;
    public EditText activeCodeInput;
    public String licenseCode;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                String cardNumber = cardNumberInput.getText().toString();
                String key = activeCodeInput.getText().toString();
                // Checks run in order: empty card number, then empty code, then network
                // availability. Only the first failing check shows its toast, and nothing is sent
                // in that case.
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtils.showToast(context, R.string.card_number_empty_tip);
                } else if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToast(context, R.string.active_code_empty_tip);
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        LoadingDialog.showLoading(context);
                        // The subscriber does its work on the io scheduler, and
                        // ActivationResponseObserver receives the result on the Android main
                        // thread, where it may touch views.
                        io.reactivex.Observable.create(new ActiveServiceSubscriber(this, cardNumber, key)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActivationResponseObserver(this));
                    } else {
                        ToastUtils.showToast(context, R.string.network_error);
                    }
                }
                break;
            case R.id.button2:
                // The address comes from the sgw_user_authentication config key, with a built-in
                // default passed in case the key has no value.
                String url = NetworkUtils.UrlBuilder.getUrl("sgw_user_authentication", "https://portal.example/LMP/#/sgwLogin");
                NormalWebActivity.startWebPageCompat(context, url, this.context.getResources().getString(R.string.sgw_user_authentication));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.active_service);
        firstButton.setText(context.getString(R.string.activate));
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.sgw_user_authentication);
        secondButton.setVisibility(View.VISIBLE);
        applyButtonTheme(2);
        // contentView is assigned only in getCustomView, so that method must have run before these
        // lookups, or they throw.
        cardNumberInput = (EditText) contentView.findViewById(R.id.et_card_num);
        activeCodeInput = (EditText) contentView.findViewById(R.id.et_card_password);
    }

    public ActiveServiceDialog(Context context, String licenseCode) {
        super(context);
        this.licenseCode = licenseCode;
    }

    @Override
    public final View getCustomView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_fragment_licence_service_active, null, false);
        return contentView;
    }
}
