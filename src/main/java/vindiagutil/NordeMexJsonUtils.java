package vindiagutil;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import nordemex.NordeMexCarInfoAll;
import report.ReportListener;

/**
 * Carries the VIN check's car info between pages as a list of JSON texts (one per car); the
 * click listeners the check page hangs on the properties are left out.
 */
public final class NordeMexJsonUtils {
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return ReportListener.class.isAssignableFrom(field.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    private NordeMexJsonUtils() {
    }

    public static List<NordeMexCarInfoAll> fromJsonList(List<String> jsonList) {
        ArrayList<NordeMexCarInfoAll> list = new ArrayList<>();
        if (jsonList != null) {
            for (String json : jsonList) {
                list.add(GSON.fromJson(json, NordeMexCarInfoAll.class));
            }
        }
        return list;
    }

    public static ArrayList<String> toJsonList(List<NordeMexCarInfoAll> carInfos) {
        ArrayList<String> list = new ArrayList<>();
        if (carInfos != null) {
            for (NordeMexCarInfoAll carInfo : carInfos) {
                list.add(GSON.toJson(carInfo));
            }
        }
        return list;
    }
}
