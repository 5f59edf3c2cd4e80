package app.net2;

import android.text.TextUtils;

import http.RequestParams;
import logging.Logger2;

/** First look at a service reply: an empty reply counts as none (null), anything else is passed on. */
public final class ResponseHandler {

    public String handle(String reply, RequestParams params) {
        if (TextUtils.isEmpty(reply) || TextUtils.isEmpty(reply.trim())) {
            Logger2.error("ResponseHandler", "empty reply, params=", params);
            return null;
        }
        return reply.trim();
    }
}
