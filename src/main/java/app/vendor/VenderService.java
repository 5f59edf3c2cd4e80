package app.vendor;

import android.content.Context;

import app.common.AppConfig;
import http.RequestException;
import app.net2.BaseService;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.util5.AppUtils;
import app.util5.NetworkUtils.UrlBuilder;

import com.renvenix.x431pro.module.hirepurchase.HirePurchaseHelper;
import com.google.gson.Gson;

import model.VenderResponse;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;



public final class VenderService extends BaseService {
	
	public VenderService(Context context) {
		super(context);
	}
	
	public final VenderResponse queryVender() throws RequestException {
    	final String url = UrlBuilder.getUrl(AppConfig.Urls.vendorInfo);
    	ServiceRequest request = new ServiceRequest("getVender");
    	request.addProperty("serialNo", AppUtils.getSerialNo(context));
    	request.addProperty("v_type", "1");
    	
    	VenderResponse response = null;
		try {
	        HttpTransportSE c = createTransport(url);

			SoapSerializationEnvelope e = createEnvelope(createHeader(request), request);
			c.call("", e);
			String json = parseResponseJson(VenderResponse.class, e, new String[]{"getVenderResponse"});
			List<String> entries = HirePurchaseHelper.entries;
			response = new Gson().fromJson(json, VenderResponse.class);
		} catch (IOException e) {
			throw new RequestException(e);
		} catch (XmlPullParserException e) {
			throw new RequestException(e);
		}
    	Objects.toString(response);
		return response;
	}
	
}
