/*
 * Holds a list of data stream items and a standard-value flag and converts them to and from JSON
 * with Gson. Only @Expose fields are read or written, so mapDataStreamID2ChoiceUnit never goes
 * into or comes from JSON and must be set in code. getListWithSub flattens parent items and their
 * sub-items into a single list.
 */
package obd.report;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

import app.net2.BaseEntity;

public final class DataStreamModel extends BaseEntity {
    @Expose
    private ArrayList<BasicDataStreamBean> dataStreamList;
    private HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit;
    @Expose
    private String haveStandValue;

    /**
     * Returns null both for null or empty text and for any parse failure, so a caller cannot tell
     * bad JSON from missing JSON.
     */
    public static DataStreamModel getDataStreamModel(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, DataStreamModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<BasicDataStreamBean> getDataStreamList() {
        return this.dataStreamList;
    }

    public String getHaveStandValue() {
        return this.haveStandValue;
    }

    /**
     * Each parent comes right before its own sub-items, e.g. [A, B with sub-items b1 and b2, C]
     * gives [A, B, b1, b2, C]. Returns null, not an empty list, when dataStreamList is null or
     * empty.
     */
    public ArrayList<BasicDataStreamBean> getListWithSub() {
        if (this.dataStreamList == null || this.dataStreamList.isEmpty()) {
            return null;
        }
        ArrayList<BasicDataStreamBean> withSubItems = new ArrayList<>();
        for (BasicDataStreamBean basicDataStreamBean : this.dataStreamList) {
            withSubItems.add(basicDataStreamBean);
            if (basicDataStreamBean instanceof BasicDataStreamWithSubItemBean) {
                // Sub-item lists must be non-null here, because addAll on a null collection
                // throws.
                withSubItems.addAll(((BasicDataStreamWithSubItemBean) basicDataStreamBean).getArrSubItemDataStream());
            }
        }
        return withSubItems;
    }

    public HashMap<HashMap<String, Integer>, Integer> getMapDataStreamID2ChoiceUnit() {
        return this.mapDataStreamID2ChoiceUnit;
    }

    public void setDataStreamList(ArrayList<BasicDataStreamBean> arrayList) {
        this.dataStreamList = arrayList;
    }

    public void setHaveStandValue(String haveStandValue) {
        this.haveStandValue = haveStandValue;
    }

    public void setMapDataStreamID2ChoiceUnit(HashMap<HashMap<String, Integer>, Integer> hashMap) {
        this.mapDataStreamID2ChoiceUnit = hashMap;
    }

    public String toJson() {
        // Stays "" when serialization throws, so callers can check for the empty string to detect
        // failure.
        String json = "";
        try {
            json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
