/*
 * Returns the product name saved under "productName" in preferences or, when that is empty, a
 * string resource chosen by AppUtils.isEuroTurbo.
 */
package app.util5;

import android.content.Context;

import com.renvenix.x431.R;

import prefs.PreferenceHelper;

public final class ProductNameUtil {

    public static String getProductName(Context context) {
        String name = PreferenceHelper.getInstance(context).getString("productName", "");
        if (StringUtils.isEmpty(name)) {
            return context.getResources().getString(AppUtils.isEuroTurbo(context) ? R.string.euro_turbo2 : com.example.tpns.R.string.app_name);
        }
        return name;
    }
}
