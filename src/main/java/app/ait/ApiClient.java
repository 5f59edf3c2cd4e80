package app.ait;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.net2.BaseService;

import java.nio.charset.StandardCharsets;

/**
 * The web client of the VIN lookups (auto code, entrance id): the configured url of a key, the
 * HTTP client and JSON parsing come from BaseService.
 */
public final class ApiClient extends BaseService {

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * The form a CVN is posted in: Base64 of its UTF-8 bytes, on one line. The request's
     * signature is made over the raw value; an empty or null CVN is sent as "".
     */
    public final String encodeCvn(String cvn) {
        if (TextUtils.isEmpty(cvn)) {
            return "";
        }
        return Base64.encodeToString(cvn.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
