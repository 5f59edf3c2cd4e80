/*
 * Carries a list of DiagCarPriceModel entries and can turn it into a lookup by soft name.
 */
package app.model4;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.BaseResponse2;

public final class DiagCarPriceResponse extends BaseResponse2 {

    private List<DiagCarPriceModel> data;

    public List<DiagCarPriceModel> getData() {
        return data;
    }

    /**
     * Builds a fresh HashMap on every call and returns an empty map when data is null. When names
     * repeat, the later entry replaces the earlier one, so entries A, B, A2 with A2 named like A
     * leave two keys. A null soft name becomes the null key.
     */
    public Map<String, DiagCarPriceModel> getDiagCarPriceMap() {
        Map<String, DiagCarPriceModel> map = new HashMap<>();
        if (data != null) {
            for (DiagCarPriceModel model : data) {
                map.put(model.getSoftName(), model);
            }
        }
        return map;
    }

    public void setData(List<DiagCarPriceModel> data) {
        this.data = data;
    }
}
