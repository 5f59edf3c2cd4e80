package app.api;

import android.content.Context;

import app.net2.BaseService;

/**
 * Client of the learning (study replay) service: its callers build the signed form requests,
 * such as the emulated model list of a software, with the BaseService helpers (service address by
 * key, request params, HTTP client, JSON parsing).
 */
public final class SoftAnswerApi extends BaseService {

    public SoftAnswerApi(Context context) {
        super(context);
    }
}
