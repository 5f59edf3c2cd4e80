/*
 * Static helpers for the feature gated by isBeimaiAvailable. They cover availability checks from
 * application flags, region and config, the current report's VIN, a search statistics event, a
 * theme URL parameter, and an asynchronous user sync that posts the authenticated user as JSON.
 * Each of the three boolean checks catches any exception and returns false.
 */
package fittings.beimai;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import app.diagnose4.DiagnoseController;
import buyer.BatuluPageLauncher;
import db.config.ConfigDbManager;
import http.RequestException;
import logging.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import remote.AuthenticateResponse;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class BeimaiUtil {

    /**
     * True only when GDApplication.beimai is set, the device is not restricted, isChinaRegion
     * holds and the feature is supported; an exception counts as unavailable.
     */
    public static boolean isBeimaiAvailable() {
        boolean available = false;
        try {
            if(GDApplication.beimai && !AppUtils.isRestrictedDevice(GDApplication.appContext) && AppUtils.isChinaRegion() && AppUtils.isFeatureSupported(GDApplication.appContext)) {
                available = true;
            }
        }
        catch(Exception ex) {
        }

        return available;
    }

    /**
     * 北脉新需求是否开启
     */
    public static boolean isBeimaiNewRequired() {
        try {
            // parseBoolean returns true only for "true" in any letter case, so a missing or other
            // config value gives false.
            return Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.appContext, "is_beimai_new_require"));
        }
        catch(Exception ex) {
            return false;
        }
    }




    /**
     * Records a "fittings_search" statistics event whose label is built from the source and the
     * device label.
     */
    public static void sendSearchEvent(Context context, String source) {
        StatService.onEvent(context, "fittings_search", b0_2.builderOf(source, "-").append(AppUtils.getDeviceLabel(context)).toString());
    }

    public static void syncUser(Context context, List<ProductDTO> products) {
        // Does nothing unless the is_beimai_new_require config value is true.
        if (!isBeimaiNewRequired()) {
            return;
        }
        AuthenticateResponse authenticateResponse = AuthenticateResponse.getUser(context, products);
        String jsonBody = new Gson().toJson(authenticateResponse);
        Logger2.debug("BeimaiUtil", d0_2.concat("userJson:", jsonBody));
        try {
            String url = ConfigDbManager.getInstance(context).getUrlByKey("syncQhtUser");
            // The URL comes from the config database key syncQhtUser, with a built-in default when
            // that is empty; the body is the Gson JSON of the user.
            Call call = new OkHttpClient().newCall(new Request.Builder().url(TextUtils.isEmpty(url) ? "https://api.partner.example/api/partner/syncQhtUser" : url).post(RequestBody.create(MediaType.Companion.get("application/json;charset=utf-8"), jsonBody)).build());
            // enqueue runs the call off the calling thread, and both outcomes are only logged.
            call.enqueue(new Callback() {
                @Override
                public final void onFailure(Call call, IOException exception) {
                    Logger2.debug("BeimaiUtil", "syncUserInfo: failure");
                }

                @Override
                public final void onResponse(okhttp3.Call call, Response response) throws IOException {
                    Logger2.debug("BeimaiUtil", d0_2.concat("syncUserInfo-success:", response.body().string()));
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }





    /**
     * Returns an empty string when there is no current report; otherwise it returns the report's
     * VIN, which BeimaiManager checks for 17 letters or digits before use.
     */
    public static String getVin2() {
        return DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getVin();
    }

    public static boolean canUseBeimai() {
        try {
            // True only when BatuluPageLauncher reports unavailable and isBeimaiAvailable holds;
            // an exception gives false.
            if (!BatuluPageLauncher.isBatuluAvailable() && isBeimaiAvailable()) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }


    public static String getThemeParam(Context context, String url) {
        // Adds a theme parameter: "0" for theme mode 0 and "4" for any other mode.
        return NetworkUtils.UrlBuilder.appendParam(false, url, "theme", NetworkUtils.UrlBuilder.getThemeMode(context) == 0 ? "0" : "4");
    }


}
