/*
 * Runs a single-purchase upgrade check as an RxJava source. On subscribe it builds a SOAP request
 * from the serial number, password and software id, calls the product upgrade service and emits
 * the parsed BaseResponse2. Transport and parsing failures are sent to the emitter as errors, and
 * a successful call emits one onNext.
 */
package app.net.service;

import android.text.TextUtils;

import app.util5.NetworkUtils;
import app.net2.BaseResponse2;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import http.RequestException;



import upgrade.ProductUpgradeService;

public final class UpgradeRequest implements ObservableOnSubscribe<BaseResponse2> {

    /**
     * Supplies the service URL, transport, header, envelope and response parsing that subscribe
     * uses.
     */
    public final ProductUpgradeService service;
    public final String serialNo;

    public final String password;

    public final String softId;

    public UpgradeRequest(ProductUpgradeService service, String serialNo,
                          String password, String softId) {
        this.service = service;
        this.serialNo = serialNo;
        this.password = password;
        this.softId = softId;
    }

    @Override
    public void subscribe( ObservableEmitter<BaseResponse2> observableEmitter ) {
        try {
            String url = service.getServiceUrl("checkProductToUpgrade");
            // A missing or empty configured URL falls back to the fixed test endpoint.
            if(TextUtils.isEmpty(url)){
                url="http://test.api.example:8000/services/productUpgradeService?wsdl";
            }
            String lanId=NetworkUtils.getLanId();
            ServiceRequest request = new ServiceRequest("singleBuyUpgrade");
            request.addProperty("serialNo", serialNo);
            request.addProperty("password", password);
            //单买类型
            request.addProperty("type", "2");
            request.addProperty("softId", softId);
            request.addProperty("clientType", "android");
            //传递语言
            request.addProperty("lanId",lanId);
            BaseResponse2 response;
            try {
                HttpTransportSE call=service.createTransport(url);
                // This envelope carries a header that createHeader builds from the same request.
                SoapSerializationEnvelope envelope=service.createEnvelope(service.createHeader(request), request);
                call.call("",envelope);
                response = service.parseResponse( BaseResponse2.class,envelope );
            } catch ( IOException e ) {
                observableEmitter.onError(e);
                throw new RequestException(e);
            } catch ( XmlPullParserException e ) {
                observableEmitter.onError(e);
                throw new RequestException(e);
            }
            observableEmitter.onNext(response);
        } catch (Exception e) {
            e.printStackTrace();
            if (!observableEmitter.isDisposed()) {
                observableEmitter.onError(e);
            }
        }

    }
}
