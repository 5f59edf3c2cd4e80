package nordemex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the "nordeMexCarInfo" bundle list (one JSON object per VIN, written by the VIN check
 * page) back into the report's car-info entries. Only @Expose fields are read, so the click
 * listener of a property stays unset.
 */
public final class NordeMexCarInfos {

    public static List<NordeMexCarInfoAll> parse(List<String> jsonList) {
        List<NordeMexCarInfoAll> list = new ArrayList<>();
        if (jsonList == null) {
            return list;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        for (String json : jsonList) {
            try {
                NordeMexCarInfoAll info = gson.fromJson(json, NordeMexCarInfoAll.class);
                if (info != null) {
                    list.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
