package apiclient;

import android.content.Context;

import api.ApiService;

/** Holds the application's one ApiService, made on first use from the application context. */
public final class ServiceFactory {
    private static ServiceFactory instance;

    public final ApiService apiService;

    private ServiceFactory(Context context) {
        apiService = new ApiService(context);
    }

    public static synchronized ServiceFactory getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ServiceFactory(app != null ? app : context);
        }
        return instance;
    }
}
