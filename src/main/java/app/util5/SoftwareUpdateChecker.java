/*
 * Asks DataSourceService for incremental software info on one package, and reports whether any
 * listed package is an IMM_ one. The request carries the current user id and a language pair
 * derived from the device locale.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.data.model.LatestDiagSoftsIncreInfoResponse;
import app.data.model.SoftInfo;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;
import http.RequestException;
import prefs.PreferenceHelper;

public final class SoftwareUpdateChecker {
    // Returns 0 if an "IMM_" package is listed, 1 if none is, -1 if the request failed
    public static int checkImmUpdate(Context context, String softpackageId) throws RequestException {
        String isoLang;
        String isoCountry;
        // Chinese locales split three ways: TW, and HK or MO, each pair their region with EN,
        // while any other zh country uses CN for both values. Non-Chinese languages pair their own
        // language with EN, so zh-MO asks getRegionLanguage for HK and EN.
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (!LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                if (LocaleUtils.getCountry().equalsIgnoreCase("HK") || LocaleUtils.getCountry().equalsIgnoreCase("MO")) {
                    isoLang = LocaleUtils.getRegionLanguage("HK");
                    isoCountry = LocaleUtils.getRegionLanguage("EN");
                } else {
                    isoLang = LocaleUtils.getRegionLanguage("CN");
                    isoCountry = isoLang;
                }
            } else {
                isoLang = LocaleUtils.getRegionLanguage("TW");
                isoCountry = LocaleUtils.getRegionLanguage("EN");
            }
        } else {
            isoLang = LocaleUtils.getRegionLanguage(LocaleUtils.getLanguage());
            isoCountry = LocaleUtils.getRegionLanguage("EN");
        }

        DataSourceService dataSource = new DataSourceService(context);
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        String userId = preferences.getString("user_id");
        LatestDiagSoftsIncreInfoResponse response = dataSource.getSoftIncrement(userId, softpackageId, isoLang, isoCountry, null, null);

        if (response != null && response.isSuccess() && response.getX431PadSoftIncrList() != null) {
            List<SoftInfo> softList = response.getX431PadSoftIncrList();
            // Scans in list order and stops at the first id starting with IMM_, matched with case;
            // null or empty ids are skipped.
            if (softList != null && !softList.isEmpty()) {
                for (int i = 0; i < softList.size(); ++i) {
                    String softPackageID = softList.get(i).getSoftPackageID();
                    if (!TextUtils.isEmpty(softPackageID) && softPackageID.startsWith("IMM_")) {
                        return 0;
                    }
                }
            }

            // A successful response with an empty list also counts as having no IMM_ package.
            return 1;
        } else {
            return -1;
        }
    }
}
