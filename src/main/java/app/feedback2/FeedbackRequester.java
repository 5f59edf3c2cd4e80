package app.feedback2;

import android.content.Context;

import java.util.Map;

import app.common.toast.SignUtils;
import app.net2.BaseService;
import http.HttpClient2;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;

/**
 * Gives the feedback tasks their context, signing, HTTP client and event tracking.
 */
public final class FeedbackRequester extends BaseService {

    public FeedbackRequester(Context context) {
        super(context);
    }

    /** The SIGN header of a feedback call: the sorted parameters signed with the user's token. */
    public String sign(String token, Map<String, String> params) {
        return SignUtils.signParams(token, params);
    }

    /** A feedback list or detail address: read by GET, so the request's own params go in its query too. */
    @Override
    public String buildUrl(String url, RequestParams params) throws RequestException {
        RequestParams query = new RequestParams(params == null ? null : params.paramMap);
        prepareParams(query);
        return HttpClient2.buildUrl(true, url, query);
    }

    /** Records that a feedback service was used. */
    public void trackEvent(String event) {
        Logger2.log("FeedbackRequester", "event " + event);
    }
}
