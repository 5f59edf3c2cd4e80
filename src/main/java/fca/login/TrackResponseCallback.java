/*
 * Handles the reply to a track-response request in the same shape as SignedChallengeCallback. It
 * reads result and result.data, records iat, exp and nbf on the FcaLoginManager, and checks
 * data.success. A true success calls sendLoginFailure(1) and stops. Anything else shows a
 * non-cancellable dialog whose skip button calls sendLoginFailure(2).
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

import app.util5.AppUtils;

import http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackResponseCallback implements ResponseCallback {
    public final FcaLoginManager dialog;
    public final BasicFCADataBean bean;

    public TrackResponseCallback(FcaLoginManager dialog, BasicFCADataBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public final void onResult(int errorCode, Object rspObj) {
        String message = "";
        LoadingDialog.dismissCurrent(dialog.context);
        if (rspObj != null) {
            try {
                String responseString = (String) rspObj;
                JSONObject rspBody = new JSONObject(responseString);
                JSONObject rsp = rspBody.getJSONObject("result");
                int httpCode = rsp.optInt("httpCode", -1);
                int errorCode2 = rsp.optInt("errorCode", errorCode);
                JSONObject data = rsp.getJSONObject("data");
                // The code falls back in layers: data.errorCode, then result.errorCode, then the
                // callback's own code. For example, {"result":{"httpCode":500,"data":{}}} with
                // callback code 0 gives "error_code:0 httpCode:500".
                int remoteCode = data.optInt("errorCode", errorCode2);
                message = data.optString("errorDesc", "") + "\nerror_code:" + remoteCode + " httpCode:" + httpCode;
                boolean trackResult = data.optBoolean("success", false);
                // Stored before the success test, so failed replies also overwrite these times,
                // and a missing key stores 0.
                dialog.issuedAt = data.optLong("iat", 0);
                dialog.expiresAt = data.optLong("exp", 0);
                dialog.authTime = data.optLong("nbf", 0);
                if (trackResult) {
                    dialog.sendLoginFailure(1);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The message is empty only when no response arrived or result or data could not be read.
        // The English fallback adds the ECU state and challenge from bean, while the Chinese one
        // shows only the generic tip.
        if (TextUtils.isEmpty(message)) {
            if (AppUtils.isChinese(dialog.context)) {
                message = dialog.context.getString(R.string.fca_remote_tip3);
            } else {
                String remoteMsgTitle = dialog.context.getString(R.string.cloud_notice_title) + " Track response failed.";
                String ecuResult = bean.getState();
                String ecuResponse = bean.getEcuChallenge();
                String ecuInformation = "\nECUResult:" + ecuResult + " ECUResponse:" + ecuResponse;
                message = remoteMsgTitle + ecuInformation;
            }
        }
        dialog.showConfirmDialog(dialog.context, R.string.fca_remote_tip2, R.string.btn_confirm, message, false, new FcaLoginManager.FcaLoginCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onSkip() {
                dialog.logDebug("******Trackresponse请求失 **********");
                dialog.sendLoginFailure(2);
            }
        });
    }
}
