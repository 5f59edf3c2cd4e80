/*
 * Maps two package ids, CHANGCHENGZY and CHANGCHENGNRJZY, to brand-specific string resources, and
 * falls back to a localized label for any other id. getBrandName picks a display name for one
 * package from its id and a show name. applyBrandLabels rewrites the icon and name fields of
 * CarIcon entries in place, choosing the brand from AppConfig.emptyText.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import java.util.List;

import app.cardata.CarIcon;
import app.common.AppConfig;

public final class CarBrandHelper {

    /**
     * Returns "" for an empty id. For any id other than the two special ones it returns
     * AppUtils.getLocalizedLabel and ignores showName. For the special ids, showName's prefix
     * selects a string resource, and a prefix that matches nothing returns showName unchanged.
     */
    public static String getBrandName(String softPackageId, String showName, Context context) {
        if (TextUtils.isEmpty(softPackageId)) {
            return "";
        } else if (TextUtils.isEmpty(showName)) {
            return AppUtils.getLocalizedLabel(context, softPackageId);
        } else {
            int i;
            // The id test ignores case, but every startsWith below is case-sensitive. With id
            // "changchengzy", "HAVAL H6" gives R.string.HAVALZY, while "Haval H6" matches nothing
            // and is returned as is.
            if (softPackageId.equalsIgnoreCase("CHANGCHENGZY")) {
                // Chinese-script prefixes are tested first and map to the _zh resources; the Latin
                // prefixes are tried only after them.
                if (showName.startsWith("长城汽车")) {
                    i = R.string.CHANGCHENGZY_zh;
                } else if (showName.startsWith("哈弗汽车")) {
                    i = R.string.HAVALZY_zh;
                } else if (showName.startsWith("WEY诊断")) {
                    i = R.string.WEYZY_zh;
                } else if (showName.startsWith("欧拉")) {
                    i = R.string.ORAZY_zh;
                } else if (showName.startsWith("坦克")) {
                    i = R.string.TANKZY_zh;
                } else if (!showName.startsWith("Great wall") && !showName.startsWith("GreatWall")) {
                    if (showName.startsWith("HAVAL")) {
                        i = R.string.HAVALZY;
                    } else if (showName.startsWith("WEY")) {
                        i = R.string.WEYZY;
                    } else if (showName.startsWith("ORA")) {
                        i = R.string.ORAZY;
                    } else {
                        if (!showName.startsWith("TANK")) {
                            return showName;
                        }
                        i = R.string.TANKZY;
                    }
                } else {
                    i = R.string.CHANGCHENGZY;
                }
            } else {
                if (!softPackageId.equalsIgnoreCase("CHANGCHENGNRJZY")) {
                    showName = AppUtils.getLocalizedLabel(context, softPackageId);
                    return showName;
                }
                // This branch mirrors the first using the NRJZY resources, but its Chinese WEY
                // prefix differs. A name starting "WEY诊断" under this id therefore falls through to
                // the Latin WEY test and gets R.string.WEYNRJZY.
                if (showName.startsWith("长城汽车")) {
                    i = R.string.CHANGCHENGNRJZY_zh;
                } else if (showName.startsWith("哈弗汽车")) {
                    i = R.string.HAVALNRJZY_zh;
                } else if (showName.startsWith("WEY刷写")) {
                    i = R.string.WEYNRJZY_zh;
                } else if (showName.startsWith("欧拉")) {
                    i = R.string.ORANRJZY_zh;
                } else if (showName.startsWith("坦克")) {
                    i = R.string.TANKNRJZY_zh;
                } else if (!showName.startsWith("Great wall") && !showName.startsWith("GreatWall")) {
                    if (showName.startsWith("HAVAL")) {
                        i = R.string.HAVALNRJZY;
                    } else if (showName.startsWith("WEY")) {
                        i = R.string.WEYNRJZY;
                    } else if (showName.startsWith("ORA")) {
                        i = R.string.ORANRJZY;
                    } else {
                        if (!showName.startsWith("TANK")) {
                            return showName;
                        }
                        i = R.string.TANKNRJZY;
                    }
                } else {
                    i = R.string.CHANGCHENGNRJZY;
                }
            }

            // Reached only when a prefix matched; the chosen resource id is resolved through the
            // given context.
            showName = context.getString(i);
            return showName;
        }
    }

    /**
     * Changes the given list's CarIcon objects in place and returns the same list; a null or empty
     * list is returned untouched. Only entries whose softPackageId equals one of the two special
     * ids exactly, with case, are changed.
     */
    public static List<CarIcon> applyBrandLabels(List<CarIcon> list, Context context) {
        if (list != null && list.size() > 0) {
            // These four values are declared outside the loop, so they carry over between entries.
            // If AppConfig.emptyText matches none of HAVAL, WEY, GREATWALL, TANK or ORA, a
            // matching entry gets the values set for an earlier entry, or empty strings if none
            // were set yet.
            String icon = "";
            String name = "";
            String nameZh = "";
            String sname = "";

            for (int i = 0; i < list.size(); ++i) {
                CarIcon carIcon = list.get(i);
                if ("CHANGCHENGZY".equals(carIcon.softPackageId)) {
                    // AppConfig.emptyText is compared ignoring case and picks one brand for every
                    // matching entry. For example, emptyText "wey" on a CHANGCHENGZY entry sets
                    // icon_wey, WEYZY for name and sname, and WEYZY_zh for nameZh.
                    if (AppConfig.emptyText.equalsIgnoreCase("HAVAL")) {
                        name = context.getString(R.string.HAVALZY);
                        nameZh = context.getString(R.string.HAVALZY_zh);
                        sname = context.getString(R.string.HAVALZY);
                        icon = "icon_haval";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("WEY")) {
                        name = context.getString(R.string.WEYZY);
                        nameZh = context.getString(R.string.WEYZY_zh);
                        sname = context.getString(R.string.WEYZY);
                        icon = "icon_wey";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("GREATWALL")) {
                        name = context.getString(R.string.CHANGCHENGZY);
                        nameZh = context.getString(R.string.CHANGCHENGZY_zh);
                        sname = context.getString(R.string.CHANGCHENGZY);
                        icon = "icon_changcheng";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("TANK")) {
                        name = context.getString(R.string.TANKZY);
                        nameZh = context.getString(R.string.TANKZY_zh);
                        sname = context.getString(R.string.TANKZY);
                        icon = "icon_tank";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("ORA")) {
                        name = context.getString(R.string.ORAZY);
                        nameZh = context.getString(R.string.ORAZY_zh);
                        sname = context.getString(R.string.ORAZY);
                        icon = "icon_ora";
                    }

                    carIcon.icon = icon;
                    carIcon.name = name;
                    carIcon.nameZh = nameZh;
                } else if ("CHANGCHENGNRJZY".equals(carIcon.softPackageId)) {
                    // Same selection as above, drawing on the NRJZY resources but reusing the same
                    // icon names.
                    if (AppConfig.emptyText.equalsIgnoreCase("HAVAL")) {
                        name = context.getString(R.string.HAVALNRJZY);
                        nameZh = context.getString(R.string.HAVALNRJZY_zh);
                        sname = context.getString(R.string.HAVALNRJZY);
                        icon = "icon_haval";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("WEY")) {
                        name = context.getString(R.string.WEYNRJZY);
                        nameZh = context.getString(R.string.WEYNRJZY_zh);
                        sname = context.getString(R.string.WEYNRJZY);
                        icon = "icon_wey";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("GREATWALL")) {
                        name = context.getString(R.string.CHANGCHENGNRJZY);
                        nameZh = context.getString(R.string.CHANGCHENGNRJZY_zh);
                        sname = context.getString(R.string.CHANGCHENGNRJZY);
                        icon = "icon_changcheng";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("TANK")) {
                        name = context.getString(R.string.TANKNRJZY);
                        nameZh = context.getString(R.string.TANKNRJZY_zh);
                        sname = context.getString(R.string.TANKNRJZY);
                        icon = "icon_tank";
                    } else if (AppConfig.emptyText.equalsIgnoreCase("ORA")) {
                        name = context.getString(R.string.ORANRJZY);
                        nameZh = context.getString(R.string.ORANRJZY_zh);
                        sname = context.getString(R.string.ORANRJZY);
                        icon = "icon_ora";
                    }

                    carIcon.icon = icon;
                    carIcon.name = name;
                    carIcon.nameZh = nameZh;
                } else {
                    // Entries with any other id skip the shared assignments below and keep their
                    // existing zhShowName and sname.
                    continue;
                }

                // zhShowName mirrors nameZh, and sname holds the same resource string as name.
                carIcon.zhShowName = nameZh;
                carIcon.sname = sname;
            }
        }

        return list;
    }
}
