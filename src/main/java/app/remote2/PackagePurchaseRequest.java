package app.remote2;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import app.data.model.SoftPackData;
import app.net2.ServiceRequest;
import app.util5.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Buys a software package for the connector with a pin card: the card's password, the package and
 * the connector's serial number go to the product upgrade service, whose answer carries the new
 * expiry of the connector's software (SoftPackData).
 */
public final class PackagePurchaseRequest implements ObservableOnSubscribe<SoftPackData> {
    public final DiagSoftRepository repository;
    public final String password;
    public final String packageId;
    public final String serialNo;

    public PackagePurchaseRequest(DiagSoftRepository repository, String password, String packageId, String serialNo) {
        this.repository = repository;
        this.password = password;
        this.packageId = packageId;
        this.serialNo = serialNo;
    }

    @Override
    public void subscribe(ObservableEmitter<SoftPackData> emitter) {
        try {
            String url = repository.getServiceUrl("checkProductToUpgrade");
            if (TextUtils.isEmpty(url)) {
                url = "http://test.api.example:8000/services/productUpgradeService?wsdl";
            }
            ServiceRequest request = new ServiceRequest("packageBuyUpgrade");
            request.addProperty("serialNo", serialNo);
            request.addProperty("password", password);
            // 3: a software package bought with the card (1 upgrades the product, 2 buys one software)
            request.addProperty("type", "3");
            request.addProperty("packageId", packageId);
            request.addProperty("clientType", "android");
            request.addProperty("lanId", NetworkUtils.getLanId());
            HttpTransportSE call = repository.createTransport(url);
            SoapSerializationEnvelope envelope = repository.createEnvelope(repository.createHeader(request), request);
            call.call("", envelope);
            emitter.onNext(repository.parseResponse(SoftPackData.class, envelope));
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
