/*
 * Extends BaseResponse2 with two maps keyed by String: smartKey holds string values and
 * smartSelections holds SmartSelection entries. Both maps are stored and returned without copies.
 */
package app.data.model;

import java.util.Map;

import app.net2.BaseResponse2;

public final class SmartSelectionResponse extends BaseResponse2 {
    /**
     * This fixed serialVersionUID holds the serialized form steady, and changing it breaks reading
     * instances saved earlier.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    private Map<String, String> smartKey;

    private Map<String, SmartSelection> smartSelections;

    /**
     * Only smartSelections appears in the text, and smartKey is left out.
     */
    @Override
    public String toString() {
        return "SmartSelectionResponse" + "{" + "smartSelections=" + this.smartSelections + '}';
    }

    public Map<String, String> getSmartKey() {
        return this.smartKey;
    }

    public Map<String, SmartSelection> getSmartSelections() {
        return this.smartSelections;
    }

    public void setSmartKey(Map<String, String> smartKey) {
        this.smartKey = smartKey;
    }

    public void setSmartSelections(Map<String, SmartSelection> smartSelections) {
        this.smartSelections = smartSelections;
    }
}
