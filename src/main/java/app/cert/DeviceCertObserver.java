/*
 * Receives a device certificate reply and stores its data into the request through
 * CertDataUtils.updateCert, but only when the reply is non-null and successful. Errors, completion
 * and failed replies are ignored, so nothing is shown to the user.
 */
package app.cert;

import eo.CertData;
import eo.DeviceCertResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class DeviceCertObserver implements Observer<DeviceCertResponse> {
    public final String serialNo;
    public final CertData request;

    public DeviceCertObserver(String serialNo, CertData request) {
        this.serialNo = serialNo;
        this.request = request;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(DeviceCertResponse deviceCertResponse) {
        if (null != deviceCertResponse && deviceCertResponse.isSuccess()) {
            CertDataUtils.updateCert(request, deviceCertResponse.getData());
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
