/*
 * Fetches the newest pushed app messages for the given serial numbers and language through a SOAP
 * call, and returns the parsed response or null when the call fails.
 */
package app.net.service;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import com.renvenix.x431pro.module.mine.model.GetlatestMessagesResponse;

import logging.Logger2;

import http.RequestException;



public final class MessageService extends BaseService {

	public MessageService(Context context) {
		super(context);
	}


	public final GetlatestMessagesResponse getLatestMessages(String serialNos, String lan) throws RequestException {
		String serviceUrl = getServiceUrl("sysAppMessagePushService");
		// A missing or empty configured URL falls back to the built-in endpoint.
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = "https://api.example/services/sysAppMessagePushService?wsdl";
		}
		Logger2.log("dev", "getLatestMessages enter,serialNos=" +
				serialNos + ",lanId=" + lan + ",serviceUrl=" + serviceUrl);
		ServiceRequest request = createRequest("getTheNewsAppMsgPush");
		request.addProperty("serialNos", serialNos);
		request.addProperty("lanId", lan);
		GetlatestMessagesResponse getlatestMessagesResponse = null;
		// Any exception from the transport, the call or the parsing is printed and swallowed, so a
		// failure here gives null instead of an exception; callers must check the result before
		// use.
		try {
			HttpTransportSE soapCall = createTransport(serviceUrl,10000);
			SoapSerializationEnvelope soapEnvelope = createEnvelope(null, request);
			soapCall.call("", soapEnvelope);
			getlatestMessagesResponse = parseResponse(GetlatestMessagesResponse.class, soapEnvelope);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Logger2.log("dev", "getLatestMessages response=" + getlatestMessagesResponse);
		return getlatestMessagesResponse;
	}
}
