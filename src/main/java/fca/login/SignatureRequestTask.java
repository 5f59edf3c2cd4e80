/*
 * Asks FcaManager.certClient to sign the given bytes and returns the signature to a
 * SignatureCallback on the manager's handler after a two-second delay. If signing throws, the
 * exception message is parsed as a GetSignatureFor3rdPartyResponse envelope. When that envelope
 * holds an error description, the description plus the formatted iat and exp values becomes the
 * text shown by SignatureErrorDialogTask; otherwise the raw message is shown. Confirming that
 * dialog hands null to the callback.
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.HashMap;

import logging.Logger2;
import utils.XmlParser;

public final class SignatureRequestTask
        implements Runnable {
    @Override
    public void run() {
        try {
            final byte[] signature = this.manager.certClient.signChallenge(this.data);
            if (signature != null) {
                this.manager.log("******请求签名证书2 FCA返回数据**********：" + ByteHexHelper.bytesToHexString(signature));
            }

            // A null signature is passed on unchanged, so the callback must treat null as failure,
            // as SignatureRetryCallback does.
            this.manager.handler.postDelayed(new Runnable() {
                public void run() {
                    callback.onSigned(signature);
                }
            }, 2000L);
        } catch (Exception exception) {
            FcaManager fcaManager = this.manager;
            String message = exception.getMessage();
            FcaManager.SignatureCallback signatureCallback = this.callback;

            // Keys map to paths inside the signature response envelope; only errorDescription
            // decides whether the shown message is rewritten.
            HashMap<String, String> paths = new HashMap();
            paths.put("success", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/success");
            paths.put("errorDescription", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/errorDescription");
            paths.put("iat", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/iat");
            paths.put("exp", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/exp");

            try {
                HashMap response = (HashMap)XmlParser.parse(message, paths);
                String iat = (String)response.get("iat");
                iat = XmlParser.formatTime(iat);
                String exp = (String) response.get("exp");
                exp = XmlParser.formatTime(exp);
                boolean result = XmlParser.isSuccess((String) response.get("success"));
                String errorDescription = (String) response.get("errorDescription");
                Logger2.debug("devuser", "result:" + result);
                Logger2.debug("devuser", "errorDescription:" + errorDescription);
                // For example, errorDescription "expired" with formatted iat "A" and exp "B" gives
                // "expired\niat:A\nexp:B". An empty description keeps the exception message.
                if (!TextUtils.isEmpty(errorDescription)) {
                    message = errorDescription + "\niat:" + iat + "\nexp:" + exp;
                }
            } catch (Exception parseError) {
                parseError.printStackTrace();
            }

            // Posted to the handler so the dialog is built on the handler's thread, not on the
            // thread running this task.
            fcaManager.handler.post(new SignatureErrorDialogTask(fcaManager, message, signatureCallback));

            this.manager.log("getAuthenticatedDiagnosticSignature  err:" + exception);
            exception.printStackTrace();
        }
    }

    public final FcaManager manager;
    public final byte[] data;
    public final FcaManager.SignatureCallback callback;

    public SignatureRequestTask(FcaManager manager, byte[] data, FcaManager.SignatureCallback callback) {
        super();
        this.manager = manager;
        this.data = data;
        this.callback = callback;
    }
}
