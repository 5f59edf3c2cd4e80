/*
 * Groups a list of BasicAITHDIMData under a type string and converts it to and from JSON with
 * Gson. Gson is limited to @Expose fields, which here are both fields. The class is also
 * Serializable, so the list elements must be serializable too for Java serialization to succeed.
 */
package obd.report;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public final class ImData implements Serializable {
    public ImData() {
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up here.
     */
    public ImData(String imDataType, ArrayList<BasicAITHDIMData> imDataList) {
        this.imDataType = imDataType;
        this.imDataList = imDataList;
    }

    @Expose
    private String imDataType;
    @Expose
    private ArrayList<BasicAITHDIMData> imDataList;


    public String getImDataType() {
        return imDataType;
    }

    public void setImDataType(String imDataType) {
        this.imDataType = imDataType;
    }

    public ArrayList<BasicAITHDIMData> getImDataList() {
        return imDataList;
    }

    public void setImDataList(ArrayList<BasicAITHDIMData> imDataList) {
        this.imDataList = imDataList;
    }

    /**
     * 将对象转换成Json字符串
     */
    public String toJsonString() {
        // Returns "" when Gson throws, after printing the stack trace.
        String result = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            result = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ImData fromJsonString(String json) {
        // Null or empty input gives null, as does malformed JSON once Gson throws.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ImData model = null;
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            model = gson.fromJson(json, ImData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public String toString() {
        // The label reads "ImDataModel" rather than the class name.
        final StringBuilder sb = new StringBuilder("ImDataModel{");
        sb.append("imDataType='").append(imDataType).append('\'');
        sb.append(", imDataList=").append(imDataList);
        sb.append('}');
        return sb.toString();
    }
}
