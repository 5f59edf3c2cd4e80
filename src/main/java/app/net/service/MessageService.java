package app.net.service;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import app.net2.X431Request;

import com.renvenix.x431pro.module.mine.model.GetlatestMessagesResponse;

import log.Logger;

import http.RequestException;

import soap.SoapEnvelope;

import transport.SoapCall;

public final class MessageService extends BaseService {

	public MessageService(Context context) {
		super(context);
	}


	public final GetlatestMessagesResponse getLatestMessages(String serialNos, String lan) throws RequestException {
		String serviceUrl = getServiceUrl("sysAppMessagePushService");
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = "https://api.example/services/sysAppMessagePushService?wsdl";
		}
		Logger.log("dev", "getLatestMessages enter,serialNos=" +
				serialNos + ",lanId=" + lan + ",serviceUrl=" + serviceUrl);
		X431Request request = createRequest("getTheNewsAppMsgPush");
		request.addProperty("serialNos", serialNos);
		request.addProperty("lanId", lan);
		GetlatestMessagesResponse getlatestMessagesResponse = null;
		try {
			SoapCall soapCall = createTransport(serviceUrl,10000);
			SoapEnvelope soapEnvelope = createEnvelope(null, request);
			soapCall.call("", soapEnvelope);
			getlatestMessagesResponse = parseResponse(GetlatestMessagesResponse.class, soapEnvelope);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Logger.log("dev", "getLatestMessages response=" + getlatestMessagesResponse);
		return getlatestMessagesResponse;
	}
}
