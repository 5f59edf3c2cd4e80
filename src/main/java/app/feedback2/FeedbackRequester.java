package app.feedback2;

import android.content.Context;

import app.net2.BaseService;

/**
 * Gives the feedback tasks their context, signing, HTTP client and event tracking.
 */
public final class FeedbackRequester extends BaseService {

    public FeedbackRequester(Context context) {
        super(context);
    }
}
