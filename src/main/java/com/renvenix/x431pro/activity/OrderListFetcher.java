/*
 * Fetches the user's order list for a serial number over SOAP and emits the parsed response to the
 * subscriber. The endpoint comes from DiagSoftRepository's service lookup and the user id from
 * preferences. The request, header, transport and envelope are all built through that repository
 * before the call.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import http.RequestException;
import app.address.UserOrderListResponse;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class OrderListFetcher implements io.reactivex.ObservableOnSubscribe<UserOrderListResponse> {
    public final HomePageActivityNew activity;
    public final String serialNo;

    public OrderListFetcher(HomePageActivityNew hpan, String serialNo) {
        activity = hpan;
        this.serialNo = serialNo;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<UserOrderListResponse> observer) {
        UserOrderListResponse res = null;

        DiagSoftRepository httpTask = new DiagSoftRepository(activity.baseActivity);
        String serialNo2 = serialNo;
        try {
            // An empty lookup result falls back to a fixed endpoint.
            String epr = httpTask.getServiceUrl("userorderservice.*");
            if (TextUtils.isEmpty(epr)) {
                epr = "https://orders.example/services/userOrderService?wsdl";
            }
            // The user id stored under "user_id" is sent as the CC property.
            String CC = PreferenceHelper.getInstance(httpTask.context).getString("user_id");
            ServiceRequest request = new ServiceRequest("getUserOrderList");
            request.addProperty("CC", CC);
            request.addProperty("serialNo", serialNo2);
            request.addProperty("source", "2");
            HttpTransportSE call = httpTask.createTransport(epr);
            SoapSerializationEnvelope soapEnvelope = httpTask.createEnvelope(httpTask.createHeader(request), request);
            // The SOAP action is an empty string, and the envelope is parsed only after this call
            // returns.
            call.call("", soapEnvelope);
            String[] nodeNames = {"orderList"};
            res = httpTask.parseResponse(UserOrderListResponse.class, soapEnvelope, nodeNames);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Delivered only when a response was parsed; after a caught failure nothing is emitted,
        // as RxJava 2 does not accept null items.
        if (res != null) {
            observer.onNext(res);
        }
    }
}
