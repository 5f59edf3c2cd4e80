/*
 * Sends a help request by mail through a SOAP product service, carrying the device serial number,
 * the user's typed problem and the display language. Tapping the confirm view shows a loading
 * dialog and starts request code 3068; doInBackground builds and calls the SOAP request, and
 * onSuccess either toasts success and pops the fragment or maps the service's error code to a
 * message in showSendMailError. The serial number comes from the fragment's bundle or arguments
 * when the activity is created.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.util2.LocaleUtils;
import context.ContextApiHandler;
import http.RequestException;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class InstantHelpFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read when request 3068 is built, so the text sent is whatever is typed at that moment.
     */
    public EditText problemInput;
    public String serialNo;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.problemInput = this.mContentView.findViewById(R.id.et_user_problem);
        ((TextView) this.mContentView.findViewById(R.id.tv_confirm)).setOnClickListener(this);
        // getBundle takes precedence over getArguments; one of them must be non-null, and without
        // a "serialNo" entry the serial sent is null.
        Bundle args = getBundle();
        if (args == null) {
            args = getArguments();
        }
        this.serialNo = args.getString("serialNo");
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_sos, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.instant_help);
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.mContext);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Only code 3068 is handled here; its result is a BaseResponse2 parsed from the SOAP
        // envelope.
        if (requestCode == 3068) {
            ContextApiHandler contextApiHandler = new ContextApiHandler(this.mContext);
            String serial = this.serialNo;
            String problemText = this.problemInput.getText().toString();
            String serviceUrl = contextApiHandler.getServiceUrl("productservice.*");
            // A missing product service URL falls back to a fixed WSDL address.
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = "http://api.vendor.example/services/productService?wsdl";
            }
            ServiceRequest x431Request = new ServiceRequest("sendMailForVenderBySn");
            x431Request.addProperty("serialNo", serial);
            // userProblem is omitted when the field is empty, while serialNo and displayLan are
            // always added; the language code is upper-cased.
            if (!TextUtils.isEmpty(problemText)) {
                x431Request.addProperty("userProblem", problemText);
            }
            x431Request.addProperty("displayLan", LocaleUtils.getCurrentLanguage().toUpperCase());
            // IOException and XmlPullParserException are wrapped so they leave as the declared
            // RequestException.
            try {
                HttpTransportSE createSoapCall = contextApiHandler.createTransport(serviceUrl);
                SoapSerializationEnvelope buildEnvelope = contextApiHandler.createEnvelope(contextApiHandler.createHeader(x431Request), x431Request);
                createSoapCall.call("", buildEnvelope);
                return (BaseResponse2) contextApiHandler.parseResponse(BaseResponse2.class, buildEnvelope);
            } catch (IOException e) {
                throw new RequestException(e);
            } catch (XmlPullParserException e2) {
                throw new RequestException(e2);
            }
        } else {
            return super.doInBackground(requestCode);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // The dialog is dismissed in onSuccess or onFailure.
            LoadingDialog.showLoading(this.mContext);
            request(3068);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.mContext);
        // A success code toasts and pops this fragment; an error code or null result goes to
        // showSendMailError, and super.onSuccess still runs afterwards in every case.
        if (requestCode == 3068) {
            if (result != null) {
                BaseResponse2 baseResponse2 = (BaseResponse2) result;
                if (isSuccess(baseResponse2.getCode())) {
                    ToastUtils.showToast(this.mContext, R.string.send_sucess);
                    popBackStack();
                } else {
                    showSendMailError(baseResponse2);
                }
            } else {
                showSendMailError(null);
            }
        }
        super.onSuccess(requestCode, result);
    }

    /**
     * Maps a service code to a toast: e.g. 402 shows serial_invalid, 663 shows
     * get_email_address_failure, and a null response or any unlisted code shows
     * get_identify_code_fail_prompt_110003.
     */
    public final void showSendMailError(BaseResponse2 baseResponse2) {
        Context context;
        int i = R.string.get_identify_code_fail_prompt_110003;
        if (baseResponse2 == null) {
            ToastUtils.showToast(this.mContext, R.string.get_identify_code_fail_prompt_110003);
            return;
        }
        int code = baseResponse2.getCode();
        // Each nested check sets one resource id; when no listed code matches, i keeps its
        // default.
        if (code != 1) {
            if (code != 400) {
                if (code != 402) {
                    if (code != 405) {
                        if (code != 653) {
                            if (code != 663) {
                                if (code != 656) {
                                    if (code != 657) {
                                        context = this.mContext;
                                    } else {
                                        context = this.mContext;
                                        i = R.string.get_sub_company_failure;
                                    }
                                } else {
                                    context = this.mContext;
                                    i = R.string.mine_pin_card_status_0;
                                }
                            } else {
                                context = this.mContext;
                                i = R.string.get_email_address_failure;
                            }
                        } else {
                            context = this.mContext;
                            i = R.string.cy_error_code_tips_662;
                        }
                    } else {
                        context = this.mContext;
                        i = R.string.connector_product_notexists;
                    }
                } else {
                    context = this.mContext;
                    i = R.string.serial_invalid;
                }
            } else {
                context = this.mContext;
                i = R.string.send_email_faulure;
            }
        } else {
            context = this.mContext;
            i = R.string.feedback_error_tips_658;
        }
        ToastUtils.showToast(context, i);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
}
