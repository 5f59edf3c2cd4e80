/*
 * Fetches the user's base info with request 2104, then sends a signed request with the user's
 * mobile, client id, user name and coordinates. A reply with error code 4 carries a target URL and
 * token which, together with the fault data held by the JingdongFailureHandler, open
 * JingdongActivity. Apart from a launch skipped for missing data, failures end in showError on
 * that handler, with -200 for local failures and the server code for an unsuccessful response.
 */
package fittings.beimai;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.fittingsearch.JingdongActivity;

import app.account3.UserAccountApi;
import app.callback.ResponseCallback;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;
import app.login.listener.NetworkRequestCallback;
import app.request.SignedPhoneRequest;
import http.RequestException;
import remote.EmailInfo;
import remote.EmailInfoResponse;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import vehicle.beans.JdRegisterBean;

public final class JingdongTokenTask extends NetworkRequestCallback {
    /**
     * Client that sends the signed request with the user's details.
     */
    public final SignedPhoneRequest api;

    /**
     * Must be a JingdongFailureHandler: ResultHandler declares no methods, so every use casts to
     * that class.
     */
    public ResultHandler handler;
    /**
     * Coordinates sent with the signed request; JingdongLauncher sets them before calling
     * sendRequest.
     */
    public String longitude;
    public String latitude;
    /**
     * Base info from the successful 2104 response, whose mobile and user name go into the signed
     * request.
     */
    public EmailInfo userInfo;


    public JingdongTokenTask(Context context) {
        super(context);
        this.api = new SignedPhoneRequest(context);
    }

    @Override
    public final void onSuccess(final int requestId, final Object result) {
        switch (requestId) {
            case 2104: {
                if (result != null) {
                    final EmailInfoResponse carLogoResponse =(EmailInfoResponse) result;
                    // Only a successful response moves on to the signed request; otherwise its
                    // code goes to showError, which shows a toast unless the code is -200.
                    if (carLogoResponse.isSuccess()) {
                        userInfo = carLogoResponse.getData();
                        try {
                            api.postSignedRequest(
                                userInfo.getMobile(),
                                NetworkUtils.getClientId(context),
                                userInfo.getUser_name(),
                                longitude,
                                latitude,
                                new ResponseCallback() {
                                        @Override
                                        public final void onResponse(int errorCode, int requestId1, int requestType, String message, Object data) {
                                            final JdRegisterBean jdRegisterBean =(JdRegisterBean) data;
                                            // Error code 4 is the branch that reads a
                                            // JdRegisterBean with target URL and token; any other
                                            // code is reported as -200.
                                            if (4 == errorCode) {
                                                final JingdongFailureHandler jingdongFailureHandler =(JingdongFailureHandler) handler;
                                                if (jingdongFailureHandler != null) {
                                                    // The loading dialog closes before the field checks,
                                                    // so it also closes when the launch is skipped.
                                                    LoadingDialog.dismissCurrent(jingdongFailureHandler.activity);
                                                    final String jdRegisterBeanTargetURL = jdRegisterBean.getTargetURL();
                                                    final String jdRegisterBeanToken = jdRegisterBean.getToken();
                                                    Log.e("JdLaunch", "url=" + jdRegisterBeanTargetURL);
                                                    final BaseActivity activity = jingdongFailureHandler.activity;
                                                    final String troubleId=jingdongFailureHandler.troubleId;
                                                    final String troubleMessage=jingdongFailureHandler.troubleMessage;
                                                    final String vinCode=jingdongFailureHandler.vinCode;
                                                    final String carModelBrand=jingdongFailureHandler.carModelBrand;
                                                    final String longitude=jingdongFailureHandler.longitude;
                                                    final String latitude=jingdongFailureHandler.latitude;
                                                    final int launchMode = JingdongActivity.DEFAULT_MODE;
                                                    // The page opens only when the activity, URL, token,
                                                    // fault id, VIN and car series are all present;
                                                    // troubleMessage and the coordinates may be empty.
                                                    // Otherwise nothing further is shown.
                                                    if (activity != null&&!TextUtils.isEmpty((CharSequence)jdRegisterBeanTargetURL)&&!TextUtils.isEmpty((CharSequence)jdRegisterBeanToken)&&!TextUtils.isEmpty((CharSequence)troubleId)&&!TextUtils.isEmpty((CharSequence)vinCode)&&!TextUtils.isEmpty((CharSequence)carModelBrand)) {
                                                        // Network is checked again at launch time; without
                                                        // it only a toast appears.
                                                        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
                                                            ToastUtils.show(GDApplication.appContext,R.string.common_network_unavailable);
                                                        } else {
                                                            // The intent from createLastActivityIntent carries
                                                            // the URL, token, fault and location data as extras
                                                            // for JingdongActivity.
                                                            final Intent lastActivityIntent = SuperActivity.createLastActivityIntent(activity);
                                                            lastActivityIntent.putExtra("url",jdRegisterBeanTargetURL);
                                                            lastActivityIntent.putExtra("token",jdRegisterBeanToken);
                                                            lastActivityIntent.putExtra("troubleID",troubleId);
                                                            lastActivityIntent.putExtra("troubleMessage",troubleMessage);
                                                            lastActivityIntent.putExtra("vinCode",vinCode);
                                                            lastActivityIntent.putExtra("carModelBrand",carModelBrand);
                                                            lastActivityIntent.putExtra("longitude",longitude);
                                                            lastActivityIntent.putExtra("latitude",latitude);
                                                            AppUtils.startActivity(activity,JingdongActivity.class,lastActivityIntent);
                                                        }
                                                    }
                                                }
                                            } else {
                                                ResultHandler resultHandler = handler;
                                                if (resultHandler != null) {
                                                    ((JingdongFailureHandler) resultHandler).showError(-200);
                                                }
                                            }
                                        }
                                }
                            );
                        } catch (RequestException e) {
                            // A RequestException thrown while sending the signed request is
                            // reported as -200.
                            e.printStackTrace();
                            ResultHandler resultHandler = handler;
                            if (resultHandler != null) {
                                ((JingdongFailureHandler) resultHandler).showError(-200);
                            }
                        }

                    } else {
                        ResultHandler resultHandler = this.handler;
                        if (resultHandler == null) {
                            return;
                        }
                        ((JingdongFailureHandler) resultHandler).showError(((EmailInfoResponse) result).getCode());
                        return;
                    }
                } else {
                    // A null 2104 result is reported as -200.
                    ResultHandler resultHandler2 = this.handler;
                    if (resultHandler2 == null) {
                        return;
                    }
                    ((JingdongFailureHandler) resultHandler2).showError(-200);
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs the 2104 base-info fetch for the current language; any other id returns null.
     */
    @Override
    public final Object doInBackground(final int requestId) throws RequestException {
        Object response = null;
        switch (requestId) {
            case 2104:
                response=new UserAccountApi(context).getBaseInfoCarLogo(LocaleUtils.getLanguage(),null);
                break;
            default:
        }
        return response;
    }

    /**
     * A failed 2104 request closes the dialog through showError(-200) without a toast; with no
     * handler set nothing happens.
     */
    @Override
    public final void onFailure(final int requestId, final int errorCode, final Object obj) {
        switch (requestId) {
            case 2104:
                ResultHandler resultHandler = this.handler;
                if (resultHandler != null) {
                    ((JingdongFailureHandler) resultHandler).showError(-200);
                    return;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Marker type with no methods; the task casts it to JingdongFailureHandler.
     */
    public interface ResultHandler{}
}
