/*
 * When subscribed, asks the host's API client for the price of the host's current software id for
 * the given serial number, and emits the reply as one value. Under RxJava 2 a null reply reaches
 * the observer as an error.
 */
package app.cert;

import app.address.PriceInfoResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SoftPriceFetcher implements ObservableOnSubscribe<PriceInfoResponse> {
    public final MStationLauncher host;
    public final String serialNo;
    public final String language;

    public SoftPriceFetcher(MStationLauncher host, String serialNo, String language) {
        this.host = host;
        this.serialNo = serialNo;
        this.language = language;
    }

    @Override
    public void subscribe(ObservableEmitter<PriceInfoResponse> emitter) {
        emitter.onNext(host.apiClient.getSoftPrice(serialNo, String.valueOf(host.softInfo.getSoftId())));
    }
}
