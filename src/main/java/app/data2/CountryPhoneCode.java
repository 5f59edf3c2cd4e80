/*
 * Loads country dialing-code entries from the "country_phone_code.json" asset into a static list
 * and keeps serving that list until destroy clears it. getAll parses each array element with
 * fromJson. Each entry holds a numeric code, an English name, a locale and a Chinese name. It also
 * has a pinyin form of the name that is worked out on first request. getAll returns the shared
 * list itself, so a change made by one caller is seen by every later caller.
 */
package app.data2;

import android.content.Context;

import logging.Logger2;

import app.net2.BaseEntity;

import app.util5.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryPhoneCode extends BaseEntity {
    public int code;
    public String name;
    private String pinyin;
    private String locale;
    public String zh_name;
    public static final String TAG = CountryPhoneCode.class.getSimpleName();
    /**
     * Null means "not loaded yet". getAll replaces it with a list before reading, so after a
     * failed read the same empty or partly filled list is returned on every call until destroy
     * resets it.
     */
    public static ArrayList<CountryPhoneCode> cache = null;

    public CountryPhoneCode(int code, String name, String locale, String zh_name) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.zh_name = zh_name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getZh_name() {
        return zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    /**
     * 清除数据缓存。
     */
    public static void destroy() {
        cache = null;
    }

    /**
     * Picks the language from the country of the configuration locale, ignoring case. "CN" gives
     * "zh", "TW" or "HK" gives "tw", and any other country gives "en". For example, a device set
     * to "US" yields "en".
     */
    public static String getLanguageCode(Context context) {
        String language = "en";
        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("CN".equalsIgnoreCase(country)) {
            language = "zh";
        } else if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)){
            language = "tw";
        }
        return language;
    }

    /**
     * Null input returns null. Because the opt* readers are used, a missing "code" becomes 0 and a
     * missing "en", "locale" or "zh" becomes an empty string instead of throwing. The "en" key
     * fills name and "zh" fills zh_name.
     */
    public static CountryPhoneCode fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            int code = json.optInt("code");
            String name = json.optString("en");
            String locale = json.optString("locale");
            String zh_name = json.optString("zh");
            return new CountryPhoneCode(code, name, locale, zh_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<CountryPhoneCode> getAll(Context context) {
        if (cache != null) {
            return cache;
        }
        // The cache is assigned before the asset is read. A later call therefore never retries
        // after an IOException or JSONException. It returns whatever entries were added before the
        // failure.
        cache = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("country_phone_code.json")));
            String line = "";
            // Lines are joined without separators. JSON treats line breaks between tokens as
            // whitespace, so the parsed array is the same.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            reader.close();
            JSONArray array = new JSONArray(content.toString());
            String language = getLanguageCode(context);
            for (int i = 0; i < array.length(); i++) {
                JSONObject one = array.getJSONObject(i);
                CountryPhoneCode phoneCode = CountryPhoneCode.fromJson(one);
                cache.add(phoneCode);
            }
            Logger2.log(TAG, cache.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return cache;
    }


    /**
     * The hash is just the dialing code. For example, two entries that both carry code 1 always
     * fall into the same bucket.
     */
    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CountryPhoneCode{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", locale='" + locale + '\'' +
                ", zh_name='" + zh_name + '\'' +
                '}';
    }

    /**
     * The pinyin is computed once from name and then kept, so a later setName does not change what
     * this returns.
     */
    public String getPinyin() {
        if (pinyin == null) {
            pinyin = StringUtils.toPinyin(name);
        }
        return pinyin;
    }
}
