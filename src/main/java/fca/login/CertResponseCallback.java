/*
 * Handles the reply to a certificate request made through the owning FcaLoginManager. It parses
 * the JSON reply and stores iat, exp and nbf on the owner. When both a certificate and a session
 * id arrive, it packs them into a length-prefixed packet sent through the owner's diagSender. Any
 * other outcome, whether null data, a parse error or missing fields, ends in a confirmation dialog
 * whose confirm button reports a login failure.
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

import http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;

public final class CertResponseCallback implements ResponseCallback {
    public final FcaLoginManager owner;

    @Override
    public final void onResult(int errorCode, Object data) {
        // Dismissed first so the loading dialog closes on every path, including parse failures.
        LoadingDialog.dismissCurrent(owner.context);
        int httpCode = -1;
        String message = "";
        if (data != null) {
            try {
                // Values come from result first and are then overridden by data's errorCode and
                // errorDesc when present; if a JSONException stops parsing, the values read so far
                // still feed the failure message.
                JSONObject result = new JSONObject((String) data).getJSONObject("result");
                httpCode = result.optInt("httpCode", -1);
                errorCode = result.optInt("errorCode", errorCode);
                message = result.optString("message", "");
                JSONObject dataObject = result.getJSONObject("data");
                errorCode = dataObject.optInt("errorCode", errorCode);
                message = dataObject.optString("errorDesc", message);
                String certificate = dataObject.optString("certificate", "");
                String sessionId = dataObject.optString("sessionID", "");
                // Stored before the certificate check, so they are set even when the dialog
                // follows; missing keys give 0.
                owner.issuedAt = dataObject.optLong("iat", 0L);
                owner.expiresAt = dataObject.optLong("exp", 0L);
                owner.authTime = dataObject.optLong("nbf", 0L);
                if (!TextUtils.isEmpty(certificate) && !TextUtils.isEmpty(sessionId)) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    byte[] certBytes = certificate.getBytes();
                    byte[] sessionBytes = sessionId.getBytes();
                    // Six header bytes, then two length bytes, then both strings; payloadLength
                    // leaves out the first three bytes. E.g. a 4-byte session id and a 10-byte
                    // certificate give totalLength 22 and payloadLength 19 (0x00 0x13), with the
                    // certificate length at offsets 10–11 and the certificate at 12–21.
                    int totalLength = sessionBytes.length + 6 + 2 + certBytes.length;
                    int payloadLength = totalLength - 3;
                    // Layout: 0x00, payload length (2 bytes), 0x01,
                    // session id length (2 bytes) + session id, certificate length (2 bytes) + certificate
                    byte[] packet = new byte[totalLength];
                    packet[0] = 0;
                    // Lengths are written big-endian in two bytes, so only their low 16 bits are
                    // kept.
                    packet[1] = (byte) (payloadLength >> 8 & 0xff);
                    packet[2] = (byte) (payloadLength & 0xff);
                    packet[3] = 1;
                    packet[4] = (byte) (sessionBytes.length >> 8 & 0xff);
                    packet[5] = (byte) (sessionBytes.length & 0xff);
                    System.arraycopy(sessionBytes, 0, packet, 6, sessionBytes.length);
                    int offset = sessionBytes.length + 6;
                    packet[offset] = (byte) (certBytes.length >> 8 & 0xff);
                    packet[offset + 1] = (byte) (certBytes.length & 0xff);
                    System.arraycopy(certBytes, 0, packet, offset + 2, certBytes.length);
                    owner.logDebug("******反馈给诊断的Level3AuthDiagCert签名证书1数据**********:"
                            + ByteHexHelper.bytesToHexString(packet) + " len:" + totalLength);
                    // Returning here skips the failure dialog; only this path sends data.
                    owner.diagSender.sendData("82", packet);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String dialogMessage;
        // Without a message, a fallback is built from fca_remote_tip3 plus a Chinese or English
        // suffix; otherwise the error code and httpCode are appended, with -1 when httpCode was
        // never read.
        if (TextUtils.isEmpty(message)) {
            StringBuilder builder;
            String suffix;
            if (AppUtils.isChineseLanguage(owner.context)) {
                builder = new StringBuilder();
                builder.append(owner.context.getString(R.string.fca_remote_tip3));
                suffix = " \n证书1获取失败.";
            } else {
                builder = new StringBuilder();
                builder.append(owner.context.getString(R.string.fca_remote_tip3));
                suffix = " \ngetLevel3AuthDiagCert failed.";
            }
            dialogMessage = builder.append(suffix).toString();
        } else {
            dialogMessage = message + "\nerror_code:" + errorCode + " httpCode:" + httpCode;
        }
        FcaLoginManager manager = owner;
        manager.showConfirmDialog(manager.context, R.string.fca_remote_tip2, R.string.btn_confirm, dialogMessage, false,
                new FcaLoginManager.FcaLoginCallback() {
                    // Skipping does nothing; only confirming logs and reports failure code 2
                    // through the owner.
                    @Override
                    public final void onSkip() {}

                    @Override
                    public final void onConfirm() {
                        CertResponseCallback.this.owner.logDebug("******请求签名证书1失败  FCA返回数据为空 **********");
                        CertResponseCallback.this.owner.sendLoginFailure(2);
                    }
                });
    }

    public CertResponseCallback(FcaLoginManager owner) {
        this.owner = owner;
    }
}
