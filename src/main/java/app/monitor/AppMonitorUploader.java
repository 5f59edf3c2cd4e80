/*
 * Sends one monitoring event to the server. It takes the endpoint from configuration under
 * "uploadAppMonitorData" and falls back to a fixed address when that is empty. It then fills form
 * parameters from a BigDataModel and its location and passes both to the HTTP client. Neither
 * params nor httpClient is declared here, so both come from BaseService and are shared by every
 * call on this instance.
 */
package app.monitor;

import android.content.Context;
import android.text.TextUtils;

import app.bigdata.BigDataModel;
import app.net2.BaseService;
import location.LocationInfo;
import http.RequestException;
import http.RequestParams;

public final class AppMonitorUploader extends BaseService {

    public AppMonitorUploader(Context co) {
        super(co);
    }

    public final void uploadMonitorData(BigDataModel data) throws RequestException {
        String url;
        String bigDataUrl = getConfigUrl("uploadAppMonitorData");
        if (TextUtils.isEmpty(bigDataUrl)) {
            url = "http://bigdata.example/Home/BigData/uploadAppMonitorData?";
        } else {
            url = bigDataUrl;
        }
        // A full-width question mark in a configured address is replaced with the ASCII one, so
        // the query string starts correctly.
        url = url.replace("？", "?");
        // getLocationInfo must not return null, because its fields are read below without a check.
        LocationInfo info = data.getLocationInfo();
        params = new RequestParams(null);
        params.put("serial_number",
                data.getSerialNo());

        params.put("event_time",
                String.valueOf(data.getCurrentTime()));

        params.put("type",
                String.valueOf(data.getType()));

        params.put("lon",
                String.valueOf(info.getLon()));
        params.put("lat",
                String.valueOf(info.getLat()));

        // A null or empty address part is sent as an empty string.
        params.put("province",
                TextUtils.isEmpty(info.getProvince()) ? "" : info.getProvince());
        params.put("city",
                TextUtils.isEmpty(info.getCity()) ? "" : info.getCity());
        params.put("district",
                TextUtils.isEmpty(info.getDistrict()) ? "" : info.getDistrict());
        params.put("detail",
                TextUtils.isEmpty(info.getLocationAddress()) ? "" : info.getLocationAddress());
        httpClient.request(url, params);
    }
}
