package api;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import sampledata.SampleDataResponse;

/**
 * Requests to the overseas service (Home/OverseaApi): the pages of shared sample data-stream
 * files, by device serial number or by vehicle software and system.
 */
public class OverseaApi extends BaseService {

    public OverseaApi(Context context) {
        super(context);
    }

    /** The page-th page of sample files shared for the device serialNo; null on an empty reply. */
    public SampleDataResponse fetchMmDataflow(String serialNo, int page) throws RequestException {
        String url = getUrl("getMmDataflow");
        if (TextUtils.isEmpty(url)) {
            url = "http://upload.example/Home/OverseaApi/getMmDataflow";
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", serialNo);
        params.put("page", String.valueOf(page));
        return post(url, params);
    }

    /** The page-th page of expert sample files for a software package and system; null on an empty reply. */
    public SampleDataResponse fetchExpertDataFlow(String softId, String systemId, int page) throws RequestException {
        String url = getUrl("getExpertDataFlow");
        if (TextUtils.isEmpty(url)) {
            url = "http://upload.example/Home/OverseaApi/getExpertDataFlow";
        }
        RequestParams params = new RequestParams(null);
        params.put("softpackage_id", softId);
        params.put("system_name_id", systemId);
        params.put("page", String.valueOf(page));
        return post(url, params);
    }

    private SampleDataResponse post(String url, RequestParams params) throws RequestException {
        String json = httpClient.post(url, params);
        return TextUtils.isEmpty(json) ? null : parseJson(json, SampleDataResponse.class);
    }
}
