package app.haynes;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.net2.BaseService;
import app.util5.AppUtils;
import http.HttpClient2;
import http.RequestException;

/**
 * The repair-data (HaynesPro, "X-431 Fix") service of the device: where its pages and its visit
 * service are, and whether the device has the data at all (its data package is downloaded).
 */
public class HaynesMallConfig extends BaseService {
    /** The software package that carries the repair data. */
    public static final String DATA_PACKAGE = "HAYNESPRO";
    /** The company id the visit service knows the maker's users by. */
    public int company = 1;
    public HttpClient2 requestHelper;
    /** The visit service: it answers with the page of a serial number (and fault code, VIN). */
    public String visitUrl;

    public HaynesMallConfig(Context context) {
        super(context);
        requestHelper = httpClient;
        visitUrl = urlOf("haynes_visit_url", "https://repairdata.vendor.example/haynes/visit");
    }

    /** The data site's start page, shown when no visit page can be had. */
    public String getServerUrl() {
        return urlOf("haynes_server_url", "https://repairdata.vendor.example/haynes/");
    }

    private String urlOf(String key, String fallback) {
        try {
            String url = getServiceUrl(key);
            return TextUtils.isEmpty(url) ? fallback : url;
        } catch (RequestException e) {
            return fallback;
        }
    }

    /** The device's repair-data package is downloaded. */
    public static boolean hasLocalDatabase(Context context) {
        return AppUtils.isSoftDownloaded(context, DATA_PACKAGE);
    }

    /** The repair data is offered on this device (shown as X-431 Fix, with its shop button). */
    public static boolean isMallEnabled() {
        return GDApplication.appContext != null && hasLocalDatabase(GDApplication.appContext);
    }
}
