/*
 * Runs on a background scheduler, looks up the device's country code and emits one string for
 * LocationCheckObserver. The string is "0" when OnlineCertLogic.isUserLocalAvailable accepts the
 * fragment's locale, that code and its GPS location, otherwise "1".
 */
package adas.download;

import app.cert.OnlineCertLogic;
import location.CountryLocator;

/**
 * 证书菜单检测
 */
public final class CertCheckEmitter implements io.reactivex.ObservableOnSubscribe<String> {
    public final CertEditFragment fragment;

    public CertCheckEmitter(CertEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        CountryLocator locator = new CountryLocator(fragment.mContext);
        String code = locator.queryCountryCode();
        String notMatchLocation = OnlineCertLogic.isUserLocalAvailable(fragment.locale, code, fragment.location) ? "0" : "1";
        emitter.onNext(notMatchLocation);
    }
}
