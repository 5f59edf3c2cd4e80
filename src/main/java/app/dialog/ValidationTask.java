package app.dialog;

import app.cert.OnlineCertLogic;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import location.CountryLocator;

/**
 * Looks up the device's country code and emits "0" when OnlineCertLogic reports the locale,
 * country and location info as available, and "1" otherwise. The lookup runs inside subscribe, so
 * it happens on whichever scheduler the subscription uses.
 */
public final class ValidationTask implements ObservableOnSubscribe<String> {
    public final DeviceCertDialog owner;

    public ValidationTask(DeviceCertDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String countryCode = new CountryLocator(this.owner.context).queryCountryCode();
        DeviceCertDialog deviceCertDialog = this.owner;
        emitter.onNext(OnlineCertLogic.isUserLocalAvailable(deviceCertDialog.locale, countryCode, deviceCertDialog.locationInfo) ? "0" : "1");
    }
}
