/*
 * Looks up a card by its 12-digit number and shows the returned details in five text views.
 * validateAndQuery checks login and the input format, then starts request 1001. doInBackground
 * runs the SOAP call getSysCardInfoByCardNo and returns the parsed result. onSuccess and onFailure
 * hand the outcome to CardInfoHandler as message 100 or 101. They also close the loading dialog
 * opened before the request.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.SysCardInfoResult;
import com.renvenix.x431pro.widget.ClearEditText;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import abbi.io.abbisdk.i0_2;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.settings.SubscriptionFragment;
import http.RequestException;
import upgrade.ProductUpgradeService;

public class CardStatusFragment extends BaseFragment {

    public static final int initialCode = 0;
    public ClearEditText cardCodeInput;
    public TextView cardNoView, productConfigView, renewalYearsView, statusView, activateDateView;
    /**
     * Stays null until onActivityCreated, so onSuccess and onFailure rely on that method having
     * run before any request finishes.
     */
    public CardInfoHandler handler = null;

    public final void clearResults() {
        cardNoView.setText("");
        productConfigView.setText("");
        renewalYearsView.setText("");
        statusView.setText("");
        activateDateView.setText("");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created before the views are looked up and any listener is attached, so
        // every input path that can start a request finds it ready.
        handler = new CardInfoHandler(this);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        cardCodeInput = (ClearEditText) getActivity().findViewById(R.id.card_code);
        cardNoView = (TextView) getActivity().findViewById(R.id.card_no);
        productConfigView = (TextView) getActivity().findViewById(R.id.product_config);
        renewalYearsView = (TextView) getActivity().findViewById(R.id.renewal_years);
        statusView = (TextView) getActivity().findViewById(R.id.status);
        activateDateView = (TextView) getActivity().findViewById(R.id.activate_date);
        Button checkButton = (Button) getActivity().findViewById(R.id.check);
        checkButton.setOnClickListener(new ButtonClickListener(this));
        cardCodeInput.setOnClearLister(new ClearListener(this));
        cardCodeInput.addTextChangedListener(new SearchTextWatcher(this));
        cardCodeInput.setOnEditorActionListener(new EditorActionListener(this));
    }

    /**
     * Old results are cleared before validation, so a rejected number or a login prompt still
     * leaves the result fields empty.
     */
    public static void validateAndQuery(CardStatusFragment fragment) {
        fragment.clearResults();
        if (LoginHelper.requireLogin(fragment.mContext, 3)) {
            // The raw field text goes with a pattern for exactly twelve digits to i0_2.matches.
            // For example, "123456789012" leads to the request, while "12345" or "12345678901a"
            // leads to the hint toast.
            if (i0_2.matches("^\\d{12}$", fragment.cardCodeInput.getText().toString())) {
                LoadingDialog.showStaticLoading(fragment.mContext, fragment.getString(R.string.refresh_txt));
                fragment.request(1001);
            } else {
                ToastUtils.showToast(fragment.mContext, R.string.mine_hint_card_no);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cardCodeInput.clearFocus();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_status, container, false);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.mine_card_status);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Only request 1001 is handled here; any other id falls through to the base class.
        if (1001 == id) {
            ProductUpgradeService manager = new ProductUpgradeService(mContext);
            // The card number is read from the input field when the background work runs, not when
            // the request was started.
            String cardNo = cardCodeInput.getText().toString();
            String serviceUrl = manager.getServiceUrl("checkProductToUpgrade");
            // When the service lookup yields no address, a fixed default WSDL address is used
            // instead.
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = "http://service.test.example:8000/services/productUpgradeService?wsdl";
            }
            ServiceRequest soapRequest = new ServiceRequest("getSysCardInfoByCardNo");
            soapRequest.addProperty("cardNo", cardNo);
            try {
                HttpTransportSE soapCall = manager.createTransport(serviceUrl);
                SoapSerializationEnvelope envelope = manager.createEnvelope(manager.createHeader(soapRequest), soapRequest);
                // The call is made with an empty SOAP action string. The response is read back
                // from the same envelope that carried the request.
                soapCall.call("", envelope);
                return (SysCardInfoResult) manager.parseResponse(SysCardInfoResult.class, envelope);
            } catch (IOException e) {
                // Both transport and XML parsing errors are wrapped in RequestException, so
                // callers see a single exception type for any failure here.
                throw new RequestException(e);
            } catch (XmlPullParserException e) {
                throw new RequestException(e);
            }
        } else {
            return super.doInBackground(id);
        }
    }

    @Override
    public final void onSuccess(int id, Object result) {
        if (1001 == id) {
            // A null result or one of another type sends no message, but the loading dialog below
            // is still dismissed.
            if ((result != null) && (result instanceof SysCardInfoResult)) {
                BaseResponse2 sysCardInfoResult = (SysCardInfoResult) result;
                Message msg;
                // A code of 0 means success: message 100 carries the whole result object. Any
                // other code sends message 101 with the code in arg1 and the server message as
                // obj.
                if (sysCardInfoResult.getCode() == 0) {
                    msg = handler.obtainMessage(100, 0, 0, sysCardInfoResult);
                } else {
                    msg = handler.obtainMessage(101, sysCardInfoResult.getCode(), 0, sysCardInfoResult.getMessage());
                }
                handler.sendMessage(msg);
            }
        }
        // The dialog is dismissed on every success path, whether or not a message was sent.
        LoadingDialog.dismissCurrent(mContext);
        super.onSuccess(id, result);
    }

    @Override
    public final void onFailure(int id, int code, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        // A failure sends message 101 with arg1 set to 0 and no object, unlike the server-error
        // case, which carries the code and the message text.
        Message msg = handler.obtainMessage(101, 0, 0);
        handler.sendMessage(msg);
        super.onFailure(id, code, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新TextView
        cardNoView.setVisibility(View.GONE);
        // Setting GONE and then VISIBLE always leaves the card number view visible, whatever state
        // it had before.
        cardNoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getSelectItem() {
        // Returns 79 while a SubscriptionFragment with its class-name tag is in the fragment
        // manager, and 9 otherwise.
        if (getFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName()) != null) {
            return 79;
        }
        return 9;
    }

}
