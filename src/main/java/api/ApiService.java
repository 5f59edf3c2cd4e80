package api;

import android.content.Context;

/**
 * The app's request service, one per application (see apiclient.ServiceFactory): the pages and request
 * senders take it from there before they build their calls.
 */
public class ApiService {
    public final Context context;

    public ApiService(Context context) {
        this.context = context;
    }
}
