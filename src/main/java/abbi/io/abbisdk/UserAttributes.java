/*
 * Keeps user attributes in three maps: attributes, the known values loaded from PreferenceStore at
 * construction; pendingAttributes, values set since the last upload; and customAttributes, which
 * is only exposed. Setting a value writes it to attributes, to pending and to the store.
 * attachToJson moves the pending values into a copy of an outgoing payload and empties pending.
 * Reads use dotted keys for a named storage namespace and otherwise check memory before the
 * default namespace.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserAttributes {

    public static String PUBLIC_ATTRIBUTE_KEY = "SP_PUBLIC_ATTRIBUTE";

    private static String storageNamespace = "com.walkme.sp";

    private final Map<String, Object> attributes = new HashMap<>();
    /**
     * Filled by setAttribute and setAttributes and emptied only by attachToJson.
     */
    private final Map<String, Object> pendingAttributes = new HashMap<>();
    private final Map<String, Object> customAttributes = new HashMap<>();


    /**
     * Copies every cached public attribute into memory and logs each key and value.
     */
    public UserAttributes() {
        // load cached user attributes to memory
        Map<String, Object> cache = (Map<String, Object>) PreferenceStore.getInstance().getAll(PUBLIC_ATTRIBUTE_KEY);
        if (cache != null) {
            StringBuilder sb = TextBuilder.create("List of public user attributes:\n");

            for (String key : cache.keySet()) {
                sb.append("Key: ").append(key).append(" ; Value: ");
                sb.append(cache.get(key)).append("\n");
                this.attributes.put(key, cache.get(key));
            }

            Logger2.debug(sb.toString());
        }

    }

    public JSONObject attachToJson(JSONObject jsonObject) {
        JSONObject data = null;
        try {
            if (!this.pendingAttributes.isEmpty()) {
                // Works on a copy made through toString, so the caller's object is never changed.
                data = new JSONObject(jsonObject.toString());
                data.put("__attributes__", new JSONObject(pendingAttributes));

                pendingAttributes.clear();

                data.put("type", "users");
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to add to JSON ")));
        }

        // Null when nothing was pending or the copy failed; pending values are cleared only after
        // they have been added to the copy.
        return data;
    }

    public Object getAttribute(String key) {

        try {
            // Splits at the first dot: "prefs.user.name" reads key "user.name" from namespace
            // "prefs".
            int index = key.indexOf(".");

            // "namespace.key" is read from the given storage namespace
            if (!TextUtils.isEmpty(key) && index != -1) {
                String namespace = key.substring(0, index);
                String attributeKey = key.substring(index + 1);

                return PreferenceStore.getInstance().getValue(namespace, attributeKey);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to handle with user's attribute")));
        }

        // Keys without a dot, or a dotted read that threw, are looked up in memory first and then
        // in the default storage namespace.
        return attributes.containsKey(key) ? attributes.get(key) : PreferenceStore.getInstance().getValue(storageNamespace, key);
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public Map<String, Object> getCustomAttributes() {
        return this.customAttributes;
    }

    public void cacheAttribute(String key, Object value) {
        // Memory only: the value is neither queued for upload nor persisted.
        attributes.put(key, value);
    }

    public void setAttribute(String key, Object value) {
        this.attributes.put(key,value);
        this.pendingAttributes.put(key, value);

        // Persisted under PUBLIC_ATTRIBUTE_KEY, which the constructor reads back into memory.
        PreferenceStore.getInstance().putValue(UserAttributes.PUBLIC_ATTRIBUTE_KEY, key, value);
    }

    public boolean hasPendingAttributes() {
        return this.pendingAttributes.isEmpty();
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes.putAll(attributes);
        this.pendingAttributes.putAll(attributes);

        //store the user attributes
        for (String key : attributes.keySet()) {
            PreferenceStore.getInstance().putValue(UserAttributes.PUBLIC_ATTRIBUTE_KEY, key, attributes.get(key));
        }

    }
}
