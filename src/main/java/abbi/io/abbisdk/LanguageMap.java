/*
 * Keeps a flat table of translation strings loaded from JSON and resolves one by reading a lookup
 * key from a typed sub-object of a translations JSON object. getInstance returns a shared
 * instance, and reset replaces it with a fresh empty one.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LanguageMap {

    private static volatile LanguageMap Instance = null;

    private Map translations;

    public LanguageMap()  {
        translations = new HashMap();
    }

    public static LanguageMap getInstance() {
        if (Instance == null) {
            Instance = new LanguageMap();
        }

        return Instance;
    }

    /**
     * Adds to existing entries; a repeated key replaces the earlier value.
     */
    public void loadTranslations(JSONObject map) {

        try {
            Iterator<String> keys = map.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = map.optString(key);

                translations.put(key, value);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to create Language Map")));
        }
    }

    /**
     * Returns null for an empty key, an empty table or a key not present.
     */
    private String lookup(String key) {
        if(!TextUtils.isEmpty(key)) {
            if(!translations.isEmpty()) {
                Object value = null;

                if (translations.containsKey(key)) {
                    value = translations.get(key);
                }

                return (String) value;
            }
        }
        return null;
    }

    /**
     * Example: translations {"title":{"key":"k1"}} with type "title" looks up "k1"; a missing type
     * object or key yields null.
     */
    public String translate(JSONObject translations, String translationType) {
        String result = null;
        try{
            if(translations != null) {
                String key = null;
                JSONObject jo = translations.optJSONObject(translationType);
                if(jo != null) {
                    key = jo.optString("key");
                    result = lookup(key);
                }

            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to translate")));
        }
        return result;
    }

    public static void reset() {
        Instance = null; //force create a new Instance
        LanguageMap.getInstance();
    }
}
