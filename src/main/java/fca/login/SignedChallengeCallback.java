/*
 * Handles the reply to a signed-challenge request. It reads result.data from the JSON body and
 * stores the iat, exp and nbf times on the FcaLoginManager. When data.success is true and
 * ecuChallengeResponse is non-empty, it wraps that string in a length-prefixed frame and sends it
 * through diagSender.sendBytes("82", ...). Any other outcome, including a null response or
 * malformed JSON, ends in a non-cancellable dialog whose skip button calls sendLoginFailure(2).
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

import app.util5.AppUtils;

import http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedChallengeCallback implements ResponseCallback {
    public final FcaLoginManager dialog;

    public SignedChallengeCallback(FcaLoginManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int errorCode, Object rspObj) {
        LoadingDialog.dismissCurrent(dialog.context);
        String errorDesc = "";
        if (rspObj != null) {
            try {
                String responseString = (String) rspObj;
                JSONObject rspBody = new JSONObject(responseString);
                // getJSONObject throws when result or data is missing, which skips to the error
                // dialog. The opt calls fall back to defaults instead.
                JSONObject rsp = rspBody.getJSONObject("result");
                int httpcode = rsp.optInt("httpCode", -1);
                JSONObject data = rsp.getJSONObject("data");
                // data.errorCode wins over the callback's code. The detail reads, for example,
                // "x\nerror_code:5 httpCode:400".
                int errorCode2 = data.optInt("errorCode", errorCode);
                String errorDesc2 = data.optString("errorDesc", "");
                errorDesc = errorDesc2 + "\nerror_code:" + errorCode2 + " httpCode:" + httpcode;
                String ecuChallengeResponse = data.optString("ecuChallengeResponse", "");
                boolean challengeSignSuccess = data.optBoolean("success", false);
                // The times are stored before the success test, so they are overwritten even when
                // signing failed, and a missing key stores 0.
                dialog.issuedAt = data.optLong("iat", 0);
                dialog.expiresAt = data.optLong("exp", 0);
                dialog.authTime = data.optLong("nbf", 0);
                if (challengeSignSuccess && !TextUtils.isEmpty(ecuChallengeResponse)) {
                    // getBytes uses the platform default charset, so the length fields count
                    // bytes, not characters.
                    byte[] ecuChallengeResponseArray = ecuChallengeResponse.getBytes();
                    // The frame is 0x00, the big-endian two-byte value payload+3, 0x01, the
                    // big-endian two-byte payload length, then the payload. For example, a 10-byte
                    // payload gives 16 bytes starting 00 00 0D 01 00 0A. Lengths above 65535 keep
                    // only their low 16 bits.
                    byte[] verifyData = new byte[3 + 3 + ecuChallengeResponseArray.length];
                    verifyData[0] = 0x00;
                    verifyData[1] = (byte) (((ecuChallengeResponseArray.length + 3) >> 8) & 0xff);   //长度的高八位值
                    verifyData[2] = (byte) ((ecuChallengeResponseArray.length + 3) & 0xff);   //长度的低八位值
                    verifyData[3] = 0x01;
                    verifyData[4] = (byte) ((ecuChallengeResponseArray.length >> 8) & 0xff);   //长度的高八位值
                    verifyData[5] = (byte) (ecuChallengeResponseArray.length & 0xff);   //长度的低八位值
                    System.arraycopy(ecuChallengeResponseArray, 0, verifyData, 6, ecuChallengeResponseArray.length);

                    dialog.logDebug("******反馈给诊断的SignedChallenge 签名证书2数据**********:" + ByteHexHelper.bytesToHexString(verifyData) + " len:" + verifyData.length);
                    dialog.diagSender.sendBytes("82", verifyData);
                    // The return skips the error dialog, so nothing else is reported on this path.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // errorDesc is empty only when no response arrived or parsing failed before data was read.
        // A success flag without a challenge string still shows the server's description.
        if (TextUtils.isEmpty(errorDesc)) {
            if (AppUtils.isChinese(dialog.context)) {
                errorDesc = dialog.context.getString(R.string.fca_remote_tip3) + " \n证书2获取失败.";
            } else {
                errorDesc = dialog.context.getString(R.string.fca_remote_tip3) + " \ngetLevel3SignedChallenge failed.";
            }
        }
        dialog.showConfirmDialog(dialog.context, R.string.fca_remote_tip2, R.string.btn_confirm, errorDesc, false, new FcaLoginManager.FcaLoginCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onSkip() {
                dialog.logDebug("******请求签名证书2失败  FCA返回数据为空 **********");
                dialog.sendLoginFailure(2);
            }
        });
    }
}
