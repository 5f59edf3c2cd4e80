/*
 * Handles a signing result. It dismisses the current loading dialog, then passes non-null bytes to
 * FcaLoginManager.sendCertificate; null is logged and ends the login through sendLoginFailure(2).
 */
package fca.login;

import app.dialog.LoadingDialog;

public final class CertificateCallback
        implements FcaManager.SignatureCallback {

    @Override
    public void onSigned(byte[] data) {
        LoadingDialog.dismissCurrent(owner.context);
        // Null is also what the error dialog tasks pass on confirm, so an error shown there ends
        // in this branch whenever this object is their callback.
        if (data != null) {
            owner.sendCertificate(data);
        } else {
            owner.logDebug("******请求签名证书1失败  FCA返回数据为空 **********");
            owner.sendLoginFailure(2);
        }
    }

    public final FcaLoginManager owner;

    public CertificateCallback(FcaLoginManager owner) {
        super();
        this.owner = owner;
    }
}
