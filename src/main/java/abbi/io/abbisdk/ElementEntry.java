/*
 * Wraps a stored element with its name, id and matching rules, and converts the whole to and from
 * JSON. In that JSON the description sits under "data" as a nested JSON string and the rules sit
 * under "fe_flags". Loading applies the web rule to the element right away, so a loaded entry
 * already carries the rule's effect.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ElementEntry {
    private ElementDescription element;
    private String name;
    private String id;
    private ElementRules rules;

    public ElementEntry() {
    }

    public ElementEntry(ElementDescription element, ElementRules rules) {

        this.element = element;
        this.rules = rules;
    }

    /**
     * Copies the description and rules deeply. A source with a null element yields an empty,
     * all-default description rather than null.
     */
    public ElementEntry(ElementEntry elementEntry) {
        this.element = new ElementDescription(elementEntry.getElement());
        this.name = elementEntry.getName();
        this.id = elementEntry.getId();
        this.rules = elementEntry.getRules() != null ? new ElementRules(elementEntry.getRules()) : null;
    }

    public ElementEntry(JSONObject jsonObject) {
        try {
            final String dataString = jsonObject.optString("data");
            final JSONObject rulesObj = jsonObject.optJSONObject("fe_flags");
            this.name = jsonObject.optString("name");
            this.id = jsonObject.optString("id");
            // Missing or empty "data" leaves element null. Malformed data throws and is logged,
            // which leaves rules null although name and id are already set.
            this.element = dataString != null && !TextUtils.isEmpty(dataString) ? new ElementDescription(new JSONObject(dataString)) : null;
            this.rules = rulesObj != null ? new ElementRules(rulesObj) : null;
            if (this.element != null && this.rules != null && this.rules.getWebRule() != null) {
                this.element.applyWebRule(rules.getWebRule());
            }

        } catch (Exception ex) {
            Logger2.logError(ex.getMessage());
        }
    }

    public ElementDescription getElement() {
        return element;
    }

    public void setElement(ElementDescription elementDescription) {
        this.element = elementDescription;
    }

    public void setId(String idString) {
        this.id = idString;
    }

    /**
     * Fills id and name from data only where they are still empty, so values already held win.
     */
    public void mergeMissing(JSONObject data) {
        if (TextUtils.isEmpty(this.id)) {
            this.id = data.optString("id");
        }
        if (TextUtils.isEmpty(this.name)) {
            this.name = data.optString("name");
        }
    }

    public ElementRules getRules() {
        return rules;
    }

    public String getName() {
        return name;
    }

    /** "web" for an element of a web page, else "native". */
    public String getType() {
        return element != null && element.hasWebElemDesc() ? "web" : "native";
    }

    public String getId() {
        return id;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);
            result.put("name", name);
            // The element goes in as a string, which is what the JSON constructor parses.
            if (element != null && element.toJson() != null) {
                result.put("data", element.toJson().toString());
            }
            if (rules != null)
                result.put("fe_flags", rules.toJson());
        } catch (Exception ignored) {
        }
        return result;
    }
}
