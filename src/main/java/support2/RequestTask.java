package support2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.account3.UserAccountApi;
import app.callback.ResponseCallback;
import app.login.listener.NetworkRequestCallback;
import app.request.SignedPhoneRequest;
import app.util2.LocaleUtils;
import app.util5.NetworkUtils;
import http.RequestException;
import remote.EmailInfo;
import remote.EmailInfoResponse;
import vehicle.beans.JdRegisterBean;

/**
 * Signs the logged-in user in at the partner car service of a home function: the account's
 * mobile number and name, the device id and the last location are registered (SignedPhoneRequest),
 * and the service answers with its page address and a token. Request 10001 wants the token (used
 * cars); request 10002 wants the page to open (commuting vehicles), which is the address with the
 * token added. The callback runs on the main thread.
 */
public final class RequestTask extends NetworkRequestCallback {

    public interface Callback {
        /** resultCode: the request; stat: the service's code; reason: its message, may be null. */
        void onError(int resultCode, int stat, String reason);

        void onResult(JdRegisterBean bean);
    }

    public Callback callback;
    /** The last known location, "" when there is none. */
    public String longitude;
    public String latitude;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestTask(Context context) {
        super(context);
    }

    public final void request(int requestId) {
        sendRequest(requestId);
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        // The account's mobile number and name come from the account service.
        return new UserAccountApi(context).getBaseInfoCarLogo(LocaleUtils.getLanguage(), null);
    }

    @Override
    public final void onSuccess(final int requestId, Object result) {
        EmailInfoResponse response = (EmailInfoResponse) result;
        if (response == null || !response.isSuccess() || response.getData() == null) {
            deliverError(requestId, response == null ? -200 : response.getCode(), null);
            return;
        }
        EmailInfo userInfo = response.getData();
        try {
            new SignedPhoneRequest(context).postSignedRequest(userInfo.getMobile(), NetworkUtils.getClientId(context),
                    userInfo.getUser_name(), longitude, latitude, new ResponseCallback<JdRegisterBean>() {
                        @Override
                        public void onResponse(int type, int index, int state, String message, JdRegisterBean bean) {
                            // 4 is the service's acceptance; every other type is a failure.
                            if (type == 4 && bean != null) {
                                if (requestId == 10002) {
                                    bean.setH5Url(bean.getTargetURL() + "token=" + bean.getToken());
                                }
                                deliverResult(bean);
                            } else {
                                deliverError(requestId, state, message);
                            }
                        }
                    });
        } catch (RequestException e) {
            e.printStackTrace();
            deliverError(requestId, -1, null);
        }
    }

    @Override
    public final void onFailure(int requestId, int resultCode, Object result) {
        deliverError(requestId, resultCode, null);
    }

    private void deliverResult(final JdRegisterBean bean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(bean);
                }
            }
        });
    }

    private void deliverError(final int requestId, final int stat, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(requestId, stat, reason);
                }
            }
        });
    }
}
