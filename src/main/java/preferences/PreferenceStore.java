package preferences;

import java.util.LinkedHashMap;

/**
 * One request to the diagnostic online service (DOS): the service (ActionName), its method
 * (MethodName), the interface version (Ver) and the named parameters in the order they were added.
 * DiagnosticOnlineBusiness.send sends it.
 */
public class PreferenceStore {
    public String ActionName = "";
    public String MethodName = "";
    public String Ver = "";
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
    }
}
