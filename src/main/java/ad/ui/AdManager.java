/*
 * Shows interstitial ads and builds the links their clicks open. showInterstitial does nothing
 * unless the SDK key is non-empty. It then either shows a note dialog, when isAdEnabled holds, or
 * requests an interstitial whose listener routes clicks by numeric type through buildAdUrl and
 * openUrl. The public interstitialShowing flag is set before the request and cleared by the close,
 * no-ad and error callbacks, so further calls are ignored until one of those callbacks runs.
 * buildAdUrl and openUrl are static and are shared with BannerItemClickListener.
 */
package ad.ui;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.launch.adlibrary.interstitial.AbstractInterstitialADListener;
import com.launch.adlibrary.interstitial.InterstitialAD;
import com.launch.adlibrary.utils.AdError;
import com.launch.adlibrary.utils.GDTLogger;
import com.launch.adlibrary.utils.LUAsdk;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.NoteDialog;
import app.upload2.UsageReporter;

import logging.Logger2;
import prefs.PreferenceHelper;
import http.RequestParams;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Objects;

public final class AdManager {

    //插屏
    public boolean interstitialShowing = false;
    /**
     * Last note dialog opened by showInterstitial; it is kept so that a call made while it is
     * still showing returns instead of stacking a second dialog.
     */
    public NoteDialog dialog;

    public static AdManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * its fields carry state from one showInterstitial call to the next.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Adds account, device and locale query parameters to an ad link. An empty url, or type "3" or
     * "03", returns url unchanged, and type must be non-null. Example: "a/b c?x=1" becomes tempUrl
     * "a/b%20c?x=1", which already contains "?", so the query is joined with "&".
     */
    public static String buildAdUrl(String url, String type) {
        if (!TextUtils.isEmpty(url) && !type.equals("3") && !type.equals("03")) {
            String tempUrl = url.replace(" ", "%20");
            Context context = GDApplication.appContext;
            String tid = LoginHelper.getToken();
            String uid = PreferenceHelper.getInstance(context).getString("user_id");
            String access_token = LoginHelper.getAccessToken();
            String ln;
            String country;
            // Chinese gets a region code: TW and HK keep their own, and any other zh region falls
            // back to CN. Other languages map from the language itself. Here country only feeds ln
            // and is not sent.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                    country = LocaleUtils.getLocaleCode("TW");
                    ln = country;
                } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK")) {
                    country = LocaleUtils.getLocaleCode("HK");
                    ln = country;
                } else {
                    country = LocaleUtils.getLocaleCode("CN");
                    ln = country;
                }
            } else {
                country = LocaleUtils.getLanguage();
                ln = LocaleUtils.getLocaleCode(country);
            }
            RequestParams requestParams = new RequestParams(null);
            // uid and token are added only when non-empty, while sn, lan, theme and access_token
            // are always put.
            if (!TextUtils.isEmpty(uid)) {
                requestParams.put("unionid", uid);
            }
            if (!TextUtils.isEmpty(tid)) {
                requestParams.put("token", tid);
            }
            requestParams.put("sn", AppUtils.getSerialNumber(context));
            requestParams.put("lan", ln);
            requestParams.putInt("theme", AppUtils.getThemeMode(context));
            requestParams.put("access_token", access_token);
            try {
                // The space-fixed link is also sent URL-encoded as external_path. If encoding
                // throws, that parameter is left out and the rest of the URL is still built.
                requestParams.put("external_path", URLEncoder.encode(tempUrl, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String query = requestParams.buildQuery();
            // The separator is "&" when tempUrl already carries a query and "?" otherwise, so
            // existing parameters survive.
            url = d0_2.concat(tempUrl, tempUrl.contains("?") ? "&" : "?", query);
            Log.e("ADUtil", "url:" + tempUrl);
        }
        return url;
    }

    /**
     * True only when the device is registered, esProject is false, offline mode is off, the
     * note-done preference is false and the ad on/off preference is true (default true).
     */
    public boolean isAdEnabled() {
        Context context = GDApplication.appContext;
        return AppUtils.isDeviceRegistered(context)
                && !GDApplication.esProject
                && !NetworkUtils.isOfflineMode()
                && !PreferenceHelper.getInstance(context).getBoolean("jiuzhang_note_done", false)
                && PreferenceHelper.getInstance(context).getBoolean("jiuzhang_on_or_not", true);
    }


    /**
     * When isAdEnabled holds, the note dialog is shown instead of requesting an ad. The
     * interstitial path needs network, the on/off preference, no interstitial already showing and
     * a stored interstitial id.
     */
    public void showInterstitial(Activity activity) {
        Logger2.debug("AdUtil", "AdUtil--init-IP(插屏广告)：" + LUAsdk.ip);
        if (!TextUtils.isEmpty(LUAsdk.getKey())) {
            if (isAdEnabled()) {
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new NoteDialog(activity);
                dialog.show();
            } else {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    return;
                }
                boolean isShowAd = PreferenceHelper.getInstance(activity).getBoolean("jiuzhang_on_or_not", true);
                if (!isShowAd) {
                    return;
                }
                if (interstitialShowing) {
                    return;
                }
                String ad_api = PreferenceHelper.getInstance(activity).getStringOrDefault("jiuzhang_interstitial_id", "");
                if (TextUtils.isEmpty(ad_api)) return;
                Logger2.debug("AdUtil", d0_2.concat("AdUtil--showAd-", ad_api));
                // If building the JSON fails, an empty string is passed to the interstitial
                // instead.
                String jsonStr = "";
                try {
                    jsonStr = new JSONObject().put("sn", AppUtils.getSerialNumber(activity)).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.debug("AdUtil", b0_2.builderOf("AdUtil--showAd-sn：").append(AppUtils.getSerialNumber(activity)).toString());
                InterstitialAD interstitialAd = new InterstitialAD(activity, ad_api, jsonStr, "", false);
                // The flag is set before the listener is attached, so a repeat call returns at the
                // interstitialShowing check until a callback clears it.
                this.interstitialShowing = true;
                interstitialAd.setSplashADListener(new AbstractInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        Logger2.debug("AdUtil", "AdUtil--onADReceive-");
                    }

                    @Override
                    public void onADClicked() {
                        Logger2.debug("AdUtil", "AdUtil--onADClicked-");
                        GDTLogger.i("ON InterstitialAD Clicked");
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppTag(activity), "广告_外部广告");
                        // A generic click is reported as an external ad and then closes the
                        // interstitial.
                        interstitialAd.close();
                    }

                    @Override
                    public void onADClickedByApp(String type, final String url) {
                        Logger2.debug("AdUtil", "AdUtil--onADClickedByApp-");
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppTag(activity), "广告_" + type);
                        GDTLogger.i("ON InterstitialAD Clicked");
                        Logger2.debug("AdUtil", d0_2.concat("AdUtil--onADClickedByApp-type:", type, ",url:", url));
                        // An empty url leaves the interstitial open. Otherwise type must parse as
                        // an integer: 2 opens ADShowActivity, 3 broadcasts an internal command,
                        // and 4 opens a browser tab, each closing the interstitial. "03" parses to
                        // 3 but is left undecorated by buildAdUrl, and other numbers do nothing.
                        if (!TextUtils.isEmpty(url)) {
                            String tempUrl = buildAdUrl(url, type);
                            switch (Integer.valueOf(type)) {
                                case 2:
                                    interstitialAd.close();
                                    Intent intent = new Intent(activity, ADShowActivity.class);
                                    intent.putExtra("url", tempUrl);
                                    activity.startActivity(intent);
                                    break;
                                case 3:
                                    Intent intent1 = new Intent("AD_INTERNAL_FUNCTION");
                                    intent1.putExtra("cmd", tempUrl);
                                    activity.sendBroadcast(intent1);
                                    interstitialAd.close();
                                    break;
                                case 4:
                                    openUrl(AdManager.this, tempUrl, activity);
                                    interstitialAd.close();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onADClosed() {
                        Logger2.debug("AdUtil", "AdUtil--onADClosed-");
                        // Clearing the flag lets the next showInterstitial call request a new ad.
                        interstitialShowing = false;
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Logger2.debug("AdUtil", "AdUtil--onNoAD-");
                        interstitialShowing = false;
                    }

                    @Override
                    public void onAdError(AdError error) {
                        Logger2.debug("AdUtil", "AdUtil--AdError-");
                        super.onAdError(error);
                        // Failure paths clear the flag too; error code 201 also shows the browser
                        // error toast.
                        interstitialShowing = false;
                        if (error.getErrorCode() == 201) {
                            ToastUtils.showToast(activity, activity.getString(R.string.browser_error));
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开链接，失败时提示
     */
    public static void openUrl(AdManager adUtil, String tempUrl, Activity activity) {
        // Throws NullPointerException when adUtil is null; the instance is not otherwise used.
        Objects.requireNonNull(adUtil);
        try {
            // Any exception from opening the tab is caught and shown as the browser error toast
            // instead of propagating to the click callback.
            UrlUtils.openUrlInTab(activity, tempUrl);
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.browser_error));
        }
    }

}
