/*
 * Asks the version service for the latest app version and parses the JSON reply into a
 * LatestVersionResponse. The HTTP call returns its result directly to the caller, and
 * RequestException propagates.
 */
package app.version;

import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import app.shop.model.LatestVersionResponse;
import app.util5.AppUtils;

import core.JsonParser;

import http.RequestException;
import http.RequestParams;

public final class LatestVersionLoader extends BaseService {

    public LatestVersionLoader(Context context) {
        super(context);
    }

    public final LatestVersionResponse fetchLatest() throws RequestException {
        String version = getServiceUrl("version.latest");

        RequestParams params = l0_2.requestParamsOf(null, "vision_no", "0");
        String softwareCode;
        // The software code sent with the request is one of two fixed values, chosen by whether
        // AppUtils reports the new edition.
        if (AppUtils.isNewEdition(this.context)){
            softwareCode="3421";
        }else{
            softwareCode="3422";
        }
        String apiUrl = buildUrl(version, params, softwareCode);

        String stringResult = httpClient.send(apiUrl, params);

        // A null or empty reply yields null instead of a parse attempt, so callers must null-check
        // the result.
        if (!TextUtils.isEmpty(stringResult)) {
            return JsonParser.getInstance().fromJson(stringResult, LatestVersionResponse.class);
        }

        return null;
    }
}
