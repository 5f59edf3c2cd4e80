package obd.report;

import java.io.Serializable;
import java.util.Map;

/**
 * A text-to-text map (an original title and its translation, or a soft key and its name) that can
 * travel in a Bundle.
 */
public class TranslationResult implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
