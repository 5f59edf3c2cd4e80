/*
 * Orders CarIcon objects for display. The priority comparison from FileUtils decides first, and
 * only ties fall through to a name comparison. When the device language is Chinese, names are
 * compared as pinyin so that Chinese titles sort alphabetically; otherwise localized names are
 * compared directly.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import android.content.Context;

import java.util.Comparator;

import app.cardata.CarIcon;
import app.util2.LocaleUtils;
import app.util5.StringUtils;

/**
 * Sorts car icons by priority and localized display name.
 */
public final class ProductComparator implements Comparator {
    /**
     * Used only to resolve each icon's Chinese display name.
     */
    public final Context context;

    public ProductComparator(Context context) {
        this.context = context;
    }

    public final int compare(Object first, Object second) {
        CarIcon carIcon = (CarIcon) first;
        CarIcon carIcon2 = (CarIcon) second;
        int compareByPriority = FileUtils.compareByPriority(carIcon, carIcon2);
        if (compareByPriority != 0) {
            return compareByPriority;
        }
        // For zh, an icon with no Chinese name sorts by its softPackageId instead, so those ids
        // are ordered among the pinyin strings.
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            String zhShowName = carIcon.getZhShowName(context);
            String zhShowName2 = carIcon2.getZhShowName(context);
            if (StringUtils.isEmpty(zhShowName)) {
                zhShowName = carIcon.softPackageId;
            } else {
                zhShowName = StringUtils.toPinyin(zhShowName);
            }
            String secondSortName = StringUtils.isEmpty(zhShowName2) ? carIcon2.softPackageId : StringUtils.toPinyin(zhShowName2);
            return zhShowName.compareTo(secondSortName);
        }
        String localizeName = carIcon.localizeName();
        String localizeName2 = carIcon2.localizeName();
        // Plain String.compareTo, so the ordering is case-sensitive and goes by UTF-16 code units.
        return localizeName.compareTo(localizeName2);
    }
}
