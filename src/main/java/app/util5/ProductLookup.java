/*
 * Looks up the license item for a package in a JSON config cached in preferences. The key is the
 * stored serial number ("-" if absent), the current language and a fixed suffix. A missing or
 * empty value gives a fresh empty LicenseItem. Otherwise the JSON is parsed into a
 * ConfigListResponse and its items are scanned for a match.
 */
package app.util5;

import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.c0_2;
import app.util2.LocaleUtils;
import prefs.PreferenceHelper;
import app.function.ConfigListResponse;
import app.function.LicenseItem;

import java.util.List;
import java.util.Objects;

public final class ProductLookup {
    public static final Finder finder = new Finder();

    public static final class Finder {
        public final LicenseItem findItem(String packageName) {
            LicenseItem emptyItem = new LicenseItem();
            // For example, serial "AB12" and language "en" build a key starting "AB12en", followed
            // by the suffix.
            String json = PreferenceHelper.getInstance(GDApplication.appContext)
                    .getString(PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo", "-")
                            + LocaleUtils.getLanguage() + "OPERATE_SUBSCRIBE_EURO2024", "");
            if (StringUtils.isEmpty(json)) {
                return emptyItem;
            }
            ConfigListResponse response = (ConfigListResponse) c0_2.fromJson(json, ConfigListResponse.class);
            List<LicenseItem> data = response != null ? response.getData() : null;
            // The list is scanned from last to first, so when several items match, the one nearest
            // the end wins. No match returns the empty item.
            for (int i = data.size() - 1; i >= 0; i--) {
                LicenseItem item = data.get(i);
                // FCA packages are matched by item name, all others by ERP code
                boolean isFca = Objects.equals(packageName, LicenseItem.Companion.getFCA())
                        || Objects.equals(packageName, LicenseItem.Companion.getFCA_BENZ())
                        || Objects.equals(packageName, LicenseItem.Companion.getFCA_RENAULT());
                if (isFca) {
                    if (Objects.equals(packageName, item.getItem_name())) {
                        return item;
                    }
                } else if (Objects.equals(packageName, item.getErp_code())) {
                    return item;
                }
            }
            return emptyItem;
        }
    }
}
