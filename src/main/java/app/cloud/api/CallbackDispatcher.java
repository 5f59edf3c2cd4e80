package app.cloud.api;

import android.content.Context;

import app.net2.BaseService;

/** Client of the friend service (friend.list and the other friend.* addresses). */
public class CallbackDispatcher extends BaseService {
    public CallbackDispatcher(Context context) {
        super(context);
    }
}
