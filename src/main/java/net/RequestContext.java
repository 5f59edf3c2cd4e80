package net;

import android.content.Context;

import app.net2.ApiClient;

/**
 * An ApiClient for callers that take their results through a ResponseCallback only: its own
 * onResult hook does nothing.
 */
public class RequestContext extends ApiClient {
    public RequestContext(Context context) {
        super(context);
    }

    @Override
    public void onResult(boolean success, String json, int resultCode) {
    }
}
