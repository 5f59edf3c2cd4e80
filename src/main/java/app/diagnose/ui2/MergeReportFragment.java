/*
 * Supplies the merge-report page to the web view fragment. It builds the page URL from the
 * configured base address plus query parameters: the stored user_id, a lan value of zh or en, the
 * theme type and a fixed customer value. The select item 72 and the title string are fixed return
 * values.
 */
package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.common.AppConfig;
import app.util2.LocaleUtils;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class MergeReportFragment extends WebViewFragment {
    @Override
    public int getSelectItem() {
        return 72;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.merge_report);
    }

    @Override
    public String getUrl() {
        Context context = this.mContext;
        String url = NetworkUtils.UrlBuilder.build(AppConfig.Urls.mergeReport);
        // 封装各种参数
        String user_id = "user_id";
        RequestParams requestParams = new RequestParams(null);
        String s1 = context.getString(R.string.test_car_lan_code);

        String s = PreferenceHelper.getInstance(context).getString("user_id");

        requestParams.put(user_id, s);

        String lan_code = s1;
        String lan_H5_params = "lan";
        // Only a language equal to zh, ignoring case, is sent as zh; every other language, such as
        // fr or de, is sent as en.
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            lan_code = "zh";
        } else {
            lan_code = "en";
        }

        requestParams.put(lan_H5_params, lan_code);
        String u = "theme";
        // The theme is sent as the integer returned by AppUtils.getThemeType for this context.
        requestParams.putInt(u, AppUtils.getThemeType(context));
        String u2 = "customer";
        String customer = "Launch_X431";
        requestParams.put(u2, customer);

        // The parameters are joined with & when the base URL already has a query string and with ?
        // otherwise, so a base of page?x=1 becomes page?x=1&user_id=... while a plain page becomes
        // page?user_id=...
        StringBuilder merge_url = new StringBuilder(url).append(
                url.contains("?") ? "&" : "?").append(requestParams);

        String result = merge_url.toString();
        Logger2.debug("merge", "getMergeReportUrl.result=" + result);
        return result;
    }
}
