/*
 * Holds one key/value pair and gives it to the analytics SDK as a single-entry JSONObject each
 * time the SDK asks for dynamic super properties.
 */
package analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import logging.Logger2;

import org.json.JSONObject;

/**
 * Supplies one dynamic super property, key and value, to the analytics SDK.
 */
public final class DynamicPropertyHolder implements SensorsDataDynamicSuperProperties {
    public final Object key;
    public final Object value;

    public DynamicPropertyHolder(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        JSONObject properties = null;
        String key = (String) this.key;
        String value = (String) this.value;
        try {
            // Both fields must hold Strings, because the casts above sit outside the try. If put
            // throws, the error is logged and null is returned instead of an object.
            properties = new JSONObject().put(key, value);
        } catch (Exception e) {
            Logger2.error("SensorsDataUtils", "registerDynamicSuperProperties Exception:", e.getMessage());
            e.printStackTrace();
        }
        return properties;
    }

}
