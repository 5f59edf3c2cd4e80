/*
 * Looks up the user account bound to a serial number through request code 40033. doInBackground
 * queries user info for serialNumber, and onSuccess or onFailure then hands a cc code to
 * callback3. serialNumber and callback3 must be set before the request is sent, as WebRemoteBridge
 * does. Any other request code returns null from doInBackground and is ignored by both result
 * methods.
 */
package app.listener;

import android.content.Context;
import android.text.TextUtils;

import app.cloud.api.CallbackDispatcher;
import http.RequestException;
import logging.Logger2;
import app.net2.RequestSender;

import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;

public final class SnQueryTask extends RequestSender {

    public String serialNumber;
    public String ccCode;
    public String userName;
    public SnQueryCallback callback3;

    public SnQueryTask(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(int what) throws RequestException {
        switch (what) {
            case 40033:
                return new CallbackDispatcher(this.context).queryUserInfo(this.serialNumber);
        }
        return null;
    }

    @Override
    public final void onSuccess(int what, Object result) {
        switch (what) {
            case 40033:
                UserInfoResultResponse userInfoResultResponse = (UserInfoResultResponse) result;
                // userName and ccCode are stored only when the response has a non-empty user name.
                // Otherwise ccCode keeps its earlier value, null on a new task, and the callback
                // receives that value.
                if (!(userInfoResultResponse == null || TextUtils.isEmpty(userInfoResultResponse.getUserName()))) {
                    this.userName = userInfoResultResponse.getUserName();
                    this.ccCode = userInfoResultResponse.getCc();
                    Logger2.info("remote_diag","SN查询，查询到用户账号CC:"+ccCode+" userName:"+userName);
                }
                SnQueryCallback snQueryCallback = this.callback3;
                if (snQueryCallback != null) {
                    snQueryCallback.onSuccess(this.ccCode);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int what, int statusCode, Object result) {
        switch (what) {
            case 40033:
                // A failed lookup still reports through onSuccess, but with an empty cc code, so
                // callers handle a single result path.
                SnQueryCallback snQueryCallback = this.callback3;
                if (snQueryCallback != null) {
                    snQueryCallback.onSuccess("");
                    return;
                }
                break;
        }
    }

    public interface SnQueryCallback {
        void onSuccess(String ccCode);
    }
}
