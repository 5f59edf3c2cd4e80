/*
 * Takes the signature result. After dismissing the loading dialog, it sends non-null bytes to
 * FcaLoginManager.sendCertificate; on null it logs and reports login failure with code 2, the same
 * code CertificateCallback uses.
 */
package fca.login;

import app.dialog.LoadingDialog;

public final class SignatureRetryCallback implements FcaManager.SignatureCallback {
    public final FcaLoginManager owner;

    @Override
    public void onSigned(byte[] data) {
        LoadingDialog.dismissCurrent(owner.context);
        if (data != null) {
            owner.sendCertificate(data);

        } else {
            owner.logDebug("******请求签名证书2 失败  FCA返回数据为空 **********");
            owner.sendLoginFailure(2);

        }
    }

    public SignatureRetryCallback(FcaLoginManager owner) {
        super();
        this.owner = owner;
    }
}
