package app.diagnose;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * What the after-sales (MAS) service requests carry (mas.MasAction.getResponse): a JSON body and
 * the headers of the platform, MAS (REQUEST_HEADERS) or DNA MAS (REQUEST_HEADERS_V2). The builders
 * are shared; each request sets its own url and body on them before build.
 */
public final class DiagnoseLogConfig {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static final Request.Builder REQUEST_HEADERS = new Request.Builder()
            .header("Content-Type", "application/json; charset=utf-8");

    public static final Request.Builder REQUEST_HEADERS_V2 = new Request.Builder()
            .header("Content-Type", "application/json; charset=utf-8")
            .header("Accept", "application/json");

    private DiagnoseLogConfig() {
    }
}
