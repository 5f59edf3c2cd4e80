/*
 * Receives the result of an online certificate request and forwards it to
 * OnlineCertLogic.reportCertResult, tagged with the bean's sub mode. The value path and the error
 * path both close the loading dialog and clear the owner's inProgress flag first, so that a new
 * request can start.
 */
package app.cert;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicCertBean;

import app.dialog.LoadingDialog;

import eo.CertPayload;
import eo.OnlineCertResponse;

import logging.Logger2;
import abbi.io.abbisdk.TextBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CertResultObserver implements Observer<OnlineCertResponse> {
    public final OnlineCertLogic owner;
    public final Context context;
    public final BasicCertBean certBean;

    public CertResultObserver(OnlineCertLogic owner, Context context, BasicCertBean certBean) {
        this.owner = owner;
        this.context = context;
        this.certBean = certBean;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(OnlineCertResponse response) {
        LoadingDialog.dismissCurrent(context);
        owner.inProgress = false;
        // cip1, cip2 and sign stay empty unless the response succeeded and carried a payload, so a
        // failed reply is still reported, with blank fields.
        String cip1 = "";
        String cip2 = "";
        String sign = "";
        if (null != response) {
            if (response.isSuccess()) {
                CertPayload certData = response.getData();
                if (null != certData) {
                    cip1 = certData.getCip1();
                    cip2 = certData.getCip2();
                    sign = certData.getSign();
                }
            } else {
                Logger2.log("OnlineCertificateLogic", TextBuilder.create("CERT-ERROR:").append(response.getUnifiedStateMsg()).toString());
            }
        }
        owner.reportCertResult(certBean.getSub_mode(), response.getCode()
                , response.getUnifiedStateMsg(), cip1, cip2, sign);

    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissCurrent(context);
        owner.inProgress = false;
        // A stream error carries no server code, so a fixed code is reported with the exception
        // message and with all payload fields empty.
        int errorCode = 2401311;
        String errorMsg = e.getMessage();
        owner.reportCertResult(certBean.getSub_mode(), errorCode, errorMsg, "", "", "");
    }

    @Override
    public void onComplete() {

    }
}
