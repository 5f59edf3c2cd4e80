package vin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.report.DiagnosisReport;

/**
 * Reads the multi-system VIN check that the diagnosis kept in CarInfo's SYS_VIN array: a JSON
 * array of reports, each with the per-system items (sysName, vin, detectResult) and the overall
 * result ("1" when every system reports the same VIN).
 */
public final class VinSystemParser {

    public static List<DiagnosisReport> parse(String json) {
        List<DiagnosisReport> reports = null;
        try {
            reports = new Gson().fromJson(json, new TypeToken<List<DiagnosisReport>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reports != null ? reports : new ArrayList<>();
    }
}
