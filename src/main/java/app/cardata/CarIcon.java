/*
 * Holds one car software icon as mostly public mutable fields and derives its display text from
 * them. getDisplayName picks either a Chinese name parsed from the region-keyed JSON in nameZh or
 * a name localized from string resources keyed by softPackageId, and caches the result in
 * carBrand. localizeName and localizeKoreanName overwrite name itself. Because equals and hashCode
 * use softPackageId, name, nameZh and serialNo, localizing changes an icon's equality and hash.
 * The funcCla and claCla setters turn decimal text into padded binary strings, and the
 * null-tolerant getters return 0 for unset counters.
 */
package app.cardata;

import app.util2.LocaleUtils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountConfig;

import util.ResourceUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

import logging.Logger2;

public final class CarIcon {
    public Long carId;
    
    /** Main SoftPackageID */
    public String softPackageId;
    
    public String name;
    
    /** Chinese name, JSON keyed by region (hk, tw, cn) */
    public String nameZh;
    
    public String icon;
    
    public String areaId;
    
    public String sname;
    
    public String snameZh;
    
    /** Maximum version */
    public String maxVersion;
    
    public String versionList;
    
    public Boolean isDownload;
    
    public String languageList;
    
    /** Car Type */
    public String carType;
    
    public String vehiclePath;
    
    /** Serial number */
    public String serialNo;
    
    public Boolean isFavorites;
    public Boolean isOnline;
    /** Function classification, binary string padded to 5 digits */
    public String funcCla;
    /** Binary string padded to 3 digits */
    public String claCla;
    public Boolean isAdas;

    public String softId;
    /**
     * Primitive flags default to false. clearNoLearn and clearChosenOne reset isNoLearn and
     * isChosenOne, and no method here sets either of them to true.
     */
    public boolean isNoLearn;
    public boolean isCommonlyUsed;
    public boolean isChosenOne;
    public String bmsType;
    public String parentSoftPackageId;

    public String virtualId;
    public String virtualSoftName;

    /**
     * Set to the string "1" by markFrequencyUse; otherwise null unless assigned directly.
     */
    public String frequencyUse;

    /**
     * Starts as an empty string. initZhShowName fills it with the parsed Chinese name, and
     * resetZhShowName puts the raw nameZh text back.
     */
    public String zhShowName = "";

    /** Cached display name */
    public String carBrand = "";

    /**Hits*/
    public Integer hits;

    public Integer isTop;

    public boolean isChoice;

    public Integer isHide;

    /** Listed only for simulation: the software is not in the connector's package settings. */
    public boolean simulate;

    /** An immobilizer (IMM_) icon that also stays in the visible list of car list 4. */
    public boolean keepVisible;



    /**
     * Sets the first fifteen fields only. isOnline, funcCla, claCla, isAdas and every other field
     * keep their defaults: null, false, or the empty strings of zhShowName and carBrand.
     */
    public CarIcon(Long carId, String softPackageId, String name, String nameZh, String icon,
            String areaId, String sname, String snameZh, String maxVersion, String versionList,
            Boolean isDownload, String languageList, String vehiclePath, String serialNo,
            Boolean isFavorites) {
        this.carId = carId;
        this.softPackageId = softPackageId;
        this.name = name;
        this.nameZh = nameZh;
        this.icon = icon;
        this.areaId = areaId;
        this.sname = sname;
        this.snameZh = snameZh;
        this.maxVersion = maxVersion;
        this.versionList = versionList;
        this.isDownload = isDownload;
        this.languageList = languageList;
        this.vehiclePath = vehiclePath;
        this.serialNo = serialNo;
        this.isFavorites = isFavorites;
    }



    public CarIcon() {
    }



    /**
     * Uses snake-case labels such as name_zh, func_cla and cla_cla, and prints isAdas as isADAS.
     * Boolean and numeric fields are unquoted, frequencyUse is a String but also printed without
     * quotes, and nulls print as null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CarIcon{");
        sb.append("id=");
        sb.append(this.carId);
        sb.append(", softPackageId='");
        sb.append(this.softPackageId);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", name_zh='");
        sb.append(this.nameZh);
        sb.append('\'');
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append('\'');
        sb.append(", areaId='");
        sb.append(this.areaId);
        sb.append('\'');
        sb.append(", sname='");
        sb.append(this.sname);
        sb.append('\'');
        sb.append(", sname_zh='");
        sb.append(this.snameZh);
        sb.append('\'');
        sb.append(", maxversion='");
        sb.append(this.maxVersion);
        sb.append('\'');
        sb.append(", versionlist='");
        sb.append(this.versionList);
        sb.append('\'');
        sb.append(", isDownload=");
        sb.append(this.isDownload);
        sb.append(", languageList='");
        sb.append(this.languageList);
        sb.append('\'');
        sb.append(", carType='");
        sb.append(this.carType);
        sb.append('\'');
        sb.append(", vehiclePath='");
        sb.append(this.vehiclePath);
        sb.append('\'');
        sb.append(", serialNo='");
        sb.append(this.serialNo);
        sb.append('\'');
        sb.append(", isFavorites=");
        sb.append(this.isFavorites);
        sb.append(", isOnline=");
        sb.append(this.isOnline);
        sb.append(", hits=");
        sb.append(this.hits);
        sb.append(", isTop=");
        sb.append(this.isTop);
        sb.append(", isChoice=");
        sb.append(this.isChoice);
        sb.append(", isHide=");
        sb.append(this.isHide);
        sb.append(", func_cla='");
        sb.append(this.funcCla);
        sb.append('\'');
        sb.append(", cla_cla='");
        sb.append(this.claCla);
        sb.append('\'');
        sb.append(", isADAS=");
        sb.append(this.isAdas);
        sb.append(", softId='");
        sb.append(this.softId);
        sb.append('\'');
        sb.append(", isNoLearn=");
        sb.append(this.isNoLearn);
        sb.append(", isCommonlyUsed=");
        sb.append(this.isCommonlyUsed);
        sb.append(", isChosenOne=");
        sb.append(this.isChosenOne);
        sb.append(", bmsType='");
        sb.append(this.bmsType);
        sb.append('\'');
        sb.append(", parentSoftPackageId='");
        sb.append(this.parentSoftPackageId);
        sb.append('\'');
        sb.append(", virtualId='");
        sb.append(this.virtualId);
        sb.append('\'');
        sb.append(", virtualSoftName='");
        sb.append(this.virtualSoftName);
        sb.append('\'');
        sb.append(", frequencyUse=");
        sb.append(this.frequencyUse);
        sb.append(", zhShowName='");
        sb.append(this.zhShowName);
        sb.append('\'');
        sb.append(", carBrand='");
        sb.append(this.carBrand);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Display name, computed once and cached.
     *
     * @return Chinese name for a Chinese system language, otherwise the localized name
     */
    public final String getDisplayName(final Context context) {
        // Returns the cache when it is non-empty. Otherwise a system language of zh, compared
        // ignoring case, selects getZhShowName, and any other language selects localizeName, which
        // also rewrites name. The cached text is kept even if the language changes later, and an
        // empty result is recomputed on the next call.
        if (!TextUtils.isEmpty(this.carBrand)) {
            return this.carBrand;
        }
        this.carBrand = LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") ? getZhShowName(context) : localizeName();
        return this.carBrand;
    }

    public final String getName() {
        return name;
    }

    public final String getCarType() {
        return carType;
    }
    public final void setVehiclePath(final String vehiclePath) {
        this.vehiclePath = vehiclePath;
    }

    /**Whether it is chosen*/
    public final boolean isChoice() {
        return isChoice;
    }

    public final Integer getIsTop() {
        // Null is reported as 0 so callers can sort or compare without null checks; getHits and
        // getHide do the same.
        if (isTop == null) {
            return 0;
        }
        return isTop;
    }

    public final Integer getHits() {
        if(hits == null) {
            return 0;
        }
        return hits;
    }

    public final Integer getHide() {
        if (isHide == null) {
            return 0;
        }
        return isHide;
    }

    public final String getZhShowName(final Context context) {
        String name_zh = GDApplication.favoritesValue;
        Logger2.debug("dev", "getZhShowName.name_zh=" + nameZh);
        try {
            // nameZh must be JSON object text such as {"hk":"A","tw":"B","cn":"C"}. With country
            // HK the result is "A", TW gives "B", and any other country gives "C". A missing key
            // yields an empty string from optString.
            JSONObject object = new JSONObject(nameZh);
            // The country code is lowercased before comparison, so HK and hk both match.
            String lang = LocaleUtils.getCountry(context).toLowerCase();
            if (lang.equals("hk")) {
                name_zh = object.optString("hk");
            } else if (lang.equals("tw")) {
                name_zh = object.optString("tw");
            } else {
                name_zh = object.optString("cn");
            }
        } catch (JSONException e) {
            // Text that is not valid JSON, or any other exception during parsing or lookup,
            // returns nameZh as is.
            return nameZh;
        } catch (Exception e) {
            return nameZh;
        }
        return name_zh;
    }

    public final void resetZhShowName() {
        // Puts back the raw nameZh text, which may be the region-keyed JSON rather than a display
        // name.
        zhShowName = nameZh;
    }

    /** Replaces the name with its localized resource string and returns it. */
    public final String localizeName() {
        // Without a package id there is no resource to look up, and when
        // GDApplication.hdProProject is set the stored name is returned as is.
        if (softPackageId == null || GDApplication.hdProProject) {
            return name;
        }
        if (!AccountConfig.isEnglishOnly()) {
            // Upper-cased only for the Korean check below.
            String lang = LocaleUtils.getCurrentLanguage().toUpperCase(Locale.getDefault());
            int resID = ResourceUtils.getStringId(softPackageId, GDApplication.appContext);
            // A resource id of 0 is treated as no resource and leaves name unchanged. An empty
            // resource string is ignored too, and a lookup exception is only printed.
            if (resID != 0) {
                try {
                    String myName = GDApplication.appContext.getString(resID);
                    if (!StringUtils.isEmpty(myName)) {
                        name = myName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // For Korean, written as KO, KR or KOREAN, line breaks in the name become spaces, so
            // "A\nB" becomes "A B".
            if (lang.equalsIgnoreCase("KO") || lang.equalsIgnoreCase("KR") || lang.equalsIgnoreCase("KOREAN")) {
                if (!StringUtils.isEmpty(name)) {
                    name = name.replace("\n", " ");
                }
            }
        } else {
            // In English-only mode the English string for the package id is fetched whatever the
            // current locale is, and only a non-empty result replaces name.
            int resID = ResourceUtils.getStringId(softPackageId, GDApplication.appContext);
            String myName = ResourceUtils.getLocalizedString(new Locale("en"), resID, GDApplication.appContext);
            if (!StringUtils.isEmpty(myName)) {
                name = myName;
            }
        }
        // The returned value is the field itself, so later reads of name see the localized text.
        return name;
    }

    /** For a Korean language setting, replaces the name with its resource string and returns it. */
    public final String localizeKoreanName() {
        // Any other language returns name untouched. A missing package id, a resource id of 0 or a
        // lookup exception also leave name as it was.
        String lang = LocaleUtils.getCurrentLanguage().toUpperCase(Locale.getDefault());
        if (lang.equalsIgnoreCase("KO") || lang.equalsIgnoreCase("KR") || lang.equalsIgnoreCase("KOREAN")) {
            if (softPackageId == null) {
                return name;
            }
            int resID = ResourceUtils.getStringId(softPackageId, GDApplication.appContext);
            if (resID == 0) {
                return name;
            }

            try {
                String myName = GDApplication.appContext.getString(resID);
                if (!StringUtils.isEmpty(myName)) {
                    name = myName;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return name;
            }
        }
        return name;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(final String icon) {
        this.icon = icon;
    }

    public final String getAreaId() {
        return areaId;
    }

    public final void setAreaId(final String areaId) {
        this.areaId = areaId;
    }

    public final void setFuncCla(final String func_cla) {
        // Parses decimal text and stores its binary form padded to five characters; for example
        // "12" gives binary "1100" before padding. Null or empty input leaves funcCla unchanged,
        // and non-numeric input is logged and also leaves it unchanged.
        if (!TextUtils.isEmpty(func_cla)) {
            try {
                int num = Integer.parseInt(func_cla);
                String binaryString = Integer.toBinaryString(num);
                this.funcCla = AppUtils.padToLength(5, binaryString);
            } catch (NumberFormatException e) {
                Logger2.error(e);
            }
        }
    }

    public final void setClaCla(final String cla_cla) {
        // Same conversion as setFuncCla but padded to three characters; for example "5" gives
        // binary "101".
        if (!TextUtils.isEmpty(cla_cla)) {
            try {
                int num = Integer.parseInt(cla_cla);
                String binaryString = Integer.toBinaryString(num);
                this.claCla = AppUtils.padToLength(3, binaryString);
            } catch (NumberFormatException e) {
                Logger2.error(e);
            }
        }
    }

    public final Boolean isDownloaded() {
        return isDownload;
    }

    public final void markDownloaded() {
        // No method here sets it back to false; only a constructor or a direct field write can.
        isDownload = Boolean.TRUE;
    }

    public final Boolean getOnline() {
        return isOnline;
    }

    public final void setOnline(final Boolean online) {
        isOnline = online;
    }

    public final void setAdas(final Boolean adas) {
        isAdas = adas;
    }

    public final String getVehiclePath() {
        return vehiclePath;
    }

    public final void clearNoLearn() {
        this.isNoLearn = false;
    }

    public final void setLanguageList(final String languageList) {
        this.languageList = languageList;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setNameZh(final String nameZh) {
        this.nameZh = nameZh;
    }

    public final void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
    }

    public final void setMaxVersion(final String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public final void markFrequencyUse() {
        this.frequencyUse = "1";
    }


    public final void clearChoice() {
        this.isChoice = false;
    }

    public final void setSoftId(final String softId) {
        this.softId = softId;
    }

    @Override
    public final boolean equals(final Object o) {
        // Two icons are equal when softPackageId, name, nameZh and serialNo all match, with null
        // matching null. carId, the versions and all flags are ignored, so rows with different ids
        // can be equal.
        if (this == o) {
            return true;
        }
        if (o == null || CarIcon.class != o.getClass()) {
            return false;
        }
        final CarIcon carIcon = (CarIcon) o;
        if (!Objects.equals(softPackageId, carIcon.softPackageId)) {
            return false;
        }
        if (!Objects.equals(name, carIcon.name)) {
            return false;
        }
        if (!Objects.equals(nameZh, carIcon.nameZh)) {
            return false;
        }
        return Objects.equals(serialNo, carIcon.serialNo);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields as equals with the usual multiply-by-31 scheme, null
        // counting as 0, so equal icons share a hash. Changing any of these fields, as
        // localizeName does with name, changes the hash.
        int result = softPackageId != null ? softPackageId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nameZh != null ? nameZh.hashCode() : 0);
        result = 31 * result + (serialNo != null ? serialNo.hashCode() : 0);
        return result;
    }

    public final String getSoftPackageId() {
        return softPackageId;
    }

    public final void setSoftPackageId(final String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public final void setSname(final String sname) {
        this.sname = sname;
    }

    public final void setSnameZh(final String snameZh) {
        this.snameZh = snameZh;
    }

    public final void setVersionList(final String versionList) {
        this.versionList = versionList;
    }

    public final void clearChosenOne() {
        this.isChosenOne = false;
    }

    public final String getSerialNo() {
        return serialNo;
    }

    public final void setBmsType(final String bmsType) {
        this.bmsType = bmsType;
    }

    public final void initZhShowName(final Context context) {
        // Stores the parsed Chinese name for the current country; unlike getDisplayName it does
        // not touch carBrand.
        zhShowName = getZhShowName(context);
    }

    public final String getMaxVersion() {
        return maxVersion;
    }

    public final String getNameZh() {
        return nameZh;
    }

    public final String getSname() {
        return sname;
    }

    public final String getSnameZh() {
        return snameZh;
    }



    /**
     * Sets the same fields as the shorter constructor plus isOnline, isAdas and the two
     * classification strings. funcCla and claCla are stored exactly as passed, without the binary
     * conversion that setFuncCla and setClaCla apply.
     */
    public CarIcon(Long carId, String softPackageId, String name,
                   String nameZh, String icon, String areaId, String sname,
                   String snameZh, String maxVersion, String versionList,
                   Boolean isDownload, String languageList,
                   String vehiclePath, String serialNo, Boolean isFavorites,
                   Boolean isOnline, String funcCla, String claCla, Boolean isAdas) {
        this.carId = carId;
        this.softPackageId = softPackageId;
        this.name = name;
        this.nameZh = nameZh;
        this.icon = icon;
        this.areaId = areaId;
        this.sname = sname;
        this.snameZh = snameZh;
        this.maxVersion = maxVersion;
        this.versionList = versionList;
        this.isDownload = isDownload;
        this.languageList = languageList;
        this.vehiclePath = vehiclePath;
        this.serialNo = serialNo;
        this.isFavorites = isFavorites;
        this.isOnline = isOnline;
        this.funcCla = funcCla;
        this.claCla = claCla;
        this.isAdas = isAdas;
    }


}
