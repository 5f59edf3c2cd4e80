package app.diagnose4;

import com.renvenix.diagnosemodule.utils.MeasureObject;

import java.util.HashMap;

/**
 * The TPMS pages' unit conversions, keyed by the unit shown: a value the tool reports in kPa or ℃
 * becomes that unit. Units without an entry are shown as received.
 */
public final class MeasureUnitUtils {

    public static HashMap<String, MeasureObject> loadMeasureObjects() {
        HashMap<String, MeasureObject> map = new HashMap<>();
        map.put("Psi", new MeasureObject(0.145037738, 0));
        map.put("Bar", new MeasureObject(0.01, 0));
        map.put("℉", new MeasureObject(1.8, 32));
        return map;
    }

    /** Puts the unit's conversion back to its table value. */
    public static void updateMeasureObject(String unit, HashMap<String, MeasureObject> map) {
        MeasureObject mo = loadMeasureObjects().get(unit);
        if (mo != null) {
            map.put(unit, mo);
        }
    }
}
