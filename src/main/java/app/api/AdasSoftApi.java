package app.api;

import android.content.Context;

import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;

/**
 * Client of the ADAS software service: the ADAS key data of a serial number and its
 * registration (AdasActivationManager).
 */
public final class AdasSoftApi extends BaseService {

    public AdasSoftApi(Context context) {
        super(context);
    }

    /** Posts the form params to url and returns the reply text. */
    public String postServer(String url, RequestParams params) throws RequestException {
        return postString(url, params);
    }
}
