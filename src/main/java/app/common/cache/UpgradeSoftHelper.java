/*
 * Fetches the device's upgradable software list on a background thread and passes it to
 * SoftPackageFilter on the main thread, reporting the outcome through an optional callback.
 * requestUpgradeSoftList reads the serial number from preferences, takes two language codes from
 * getLanguageCodes and resolves URLs through resolveSoftListUrls before building an RxJava
 * Observable around DataSourceService. getPublicSoftUrl separately picks a ConfigDbManager key for
 * public software downloads from its two flags, with a built-in fallback on one path.
 */
package app.common.cache;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.text.TextUtils;

import http.ResponseCallback;
import app.diag.SoftPackageFilter;
import http.RequestException;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;
import com.renvenix.x431pro.activity.GDApplication;
import db.config.ConfigDbManager;

public final class UpgradeSoftHelper {

    /**
     * The callback, which may be null, receives 0 after a list is delivered and -1 on any error,
     * with an empty message in both cases.
     */
    public static void requestUpgradeSoftList(Context context, ResponseCallback callback) {
        final String emptyMessage = "";
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        final String serialNo = preferenceHelper.getString("serialNo");
        Logger2.log("devlog", d0_2.concat("-----------requestUpgradeSoftList-------------------", serialNo));

        String[] languageCodes = getLanguageCodes();
        final String languageCode1 = languageCodes[0];
        final String languageCode2 = languageCodes[1];

        String[] softListUrls = resolveSoftListUrls(
                ConfigDbManager.getInstance(context),
                PreferenceHelper.getInstance(context).getBoolean("enable_breakpointresume", false));
        final String downloadSoftListUrl = softListUrls[0];
        final String downloadLastestSoftListUrl = softListUrls[1];

        io.reactivex.ObservableOnSubscribe<Object> observableSource = new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws RequestException {
                String appTag = GDApplication.appTag;
                DataSourceService dataSourceService = new DataSourceService(context);
                // The request runs only once the Observable is subscribed; a RequestException
                // thrown here is passed by Observable.create to onError instead of reaching the
                // caller.
                emitter.onNext(dataSourceService.getUpgradeSoftList(
                        PreferenceHelper.getInstance(context).getString("user_id"),
                        serialNo,
                        languageCode1,
                        languageCode2,
                        null,
                        null
                ));
            }
        };

        io.reactivex.Observable<Object> observable = io.reactivex.Observable.create(observableSource);
        // The network call runs on the io scheduler, and observeOn makes onNext and onError, and
        // so the callback, run on the Android main thread.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public final void onComplete() {
                Logger2.log("devlog", "---requestUpgradeSoftList--onComplete:");
            }

            @Override
            public final void onNext(Object t) {
                // The list is stored against this serial number before the callback fires, so code
                // reacting to result 0 can already read it.
                SoftPackageFilter.setUpgradeCenterDiagSofts(t, serialNo);

                if (callback != null) {
                    callback.onResult(0, emptyMessage);
                }
            }

            @Override
            public final void onError(Throwable e) {
                Logger2.log("devlog", "---requestUpgradeSoftList--err:" + e);
                e.printStackTrace();

                if (callback != null) {
                    callback.onResult(-1, emptyMessage);
                }
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }
        });
    }

    // Returns the diag soft download URL; the second entry is always empty.
    public static String[] resolveSoftListUrls(ConfigDbManager configDb, boolean b) {
        String appTag = GDApplication.appTag;
        String string = "";
        String actionKey;
        // The flag chooses between the breakpoint-resume key and the plain download key.
        if (b) {
            actionKey = "diagsoft_breakpoint_action";
        } else {
            actionKey = "downloaddiagsoftws.action";
        }

        // If the lookup throws, the first entry stays an empty string and no exception reaches the
        // caller.
        try {
            string = configDb.getUrl(actionKey);
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return new String[]{string, ""};
    }

    /**
     * Returns the primary and fallback codes. For example, zh-TW gives TW then EN, zh-HK or zh-MO
     * gives HK then EN, any other zh country gives CN twice, and a non-Chinese language such as de
     * gives its own code then EN.
     */
    public static String[] getLanguageCodes() {
        String primary;
        String fallback;
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (!LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                if (LocaleUtils.getCountry().equalsIgnoreCase("HK") || LocaleUtils.getCountry().equalsIgnoreCase("MO")) {
                    primary = LocaleUtils.toLanguageCode("HK");
                    fallback = LocaleUtils.toLanguageCode("EN");
                } else {
                    primary = LocaleUtils.toLanguageCode("CN");
                    fallback = primary;
                }
            } else {
                primary = LocaleUtils.toLanguageCode("TW");
                fallback = LocaleUtils.toLanguageCode("EN");
            }
        } else {
            primary = LocaleUtils.toLanguageCode(LocaleUtils.getLanguage());
            fallback = LocaleUtils.toLanguageCode("EN");
        }
        return new String[]{primary, fallback};
    }

    /**
     * Only useBreakpoint true with isNewSoftListFlag false takes the breakpoint keys; every other
     * combination falls through to the publicsoft.download key. A RequestException leaves the
     * result as an empty string.
     */
    public static String getPublicSoftUrl(ConfigDbManager configDb, String softId, boolean useBreakpoint, boolean isNewSoftListFlag) {
        String url = "";

        try {
            if (useBreakpoint) {
                String appTag = GDApplication.appTag;
                if (!isNewSoftListFlag) {
                    // Soft ids starting with 96064 use the newer public download endpoint
                    if (softId != null && softId.startsWith("96064")) {
                        url = configDb.getUrl("downloadPublicSoftWsNew");
                        if (TextUtils.isEmpty(url)) {
                            url = "http://dlcenter.example/public/downloadPublicSoftWsNew.action";
                        }
                        return url;
                    }
                    // Unlike the 96064 branch, an empty value here is returned as is, with no
                    // fallback URL.
                    return configDb.getUrl("publicsoft_breakpoint_action");
                }
            } else {
                String appTag = GDApplication.appTag;
            }
            url = configDb.getUrl("publicsoft.download");
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return url;
    }
}
