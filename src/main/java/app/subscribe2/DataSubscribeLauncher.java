/*
 * Builds a subscription page URL from the stored user id and token, the given sn and vin, and the
 * current access token. It then opens that URL in the in-app web page.
 */
package app.subscribe2;

import android.content.Context;

import com.renvenix.x431pro.activity.NormalWebActivity;

import app.common.LoginHelper;

import app.orderinfo.OrderInfoUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import prefs.PreferenceHelper;

import logging.Logger2;

public final class DataSubscribeLauncher {
    public static void openDataSubscribeUrl(final Context context, final String subUrl, final String sn, final String vin, final String title) {
        // LinkedHashMap keeps the parameters in the order they were added, so the query string
        // comes out in a fixed order.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final String userId = PreferenceHelper.getInstance(context).getString("user_id");
        final String token = PreferenceHelper.getInstance(context).getString("token");
        params.put("unionid", userId);
        params.put("token", token);
        params.put("sn", sn);
        params.put("vin", vin);
        params.put("access_token", LoginHelper.getAccessToken());
        final StringBuilder url = new StringBuilder(subUrl);
        // subUrl must already carry a query string, because the parameters are added after an
        // ampersand.
        url.append("&").append(OrderInfoUtil.joinParams(params));
        // Only the base URL is logged, not the added token values.
        Logger2.logParts("dev", "getDataSubscribeUrl url=", subUrl);
        NormalWebActivity.startWebPageWithFlag(context, url.toString(), title, false);
    }
}
