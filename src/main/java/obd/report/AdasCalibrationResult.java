/*
 * Holds one ADAS calibration outcome: a system name, a function name, an integer result, an
 * optional type code and a list of measured items. setData fills it from a single '@'-separated
 * string. toJsonString and fromJsonString round-trip it through Gson, which only sees fields
 * marked @Expose. Creating an instance reads localized labels through GDApplication.appContext, so
 * that context must already exist.
 */
package obd.report;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import app.net2.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdasCalibrationResult extends BaseEntity {
    /**
     * One measured row, holding title, measured value, expected value and result, all as text.
     */
    public static final class AdasCalibrationItem extends BaseEntity {
        @Expose
        private String title;
        @Expose
        private String value;
        @Expose
        private String expectedValue;
        @Expose
        private String result;

        public String getExpectedValue() {
            return expectedValue;
        }

        public String getResult() {
            return result;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setExpectedValue(String expectedValue) {
            this.expectedValue = expectedValue;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    @Expose
    private String systemName;
    /**
     * ADAS功能名称
     */
    @Expose
    private String functionName;
    @Expose
    private int result;
    @Expose
    private final ArrayList<AdasCalibrationItem> arrayList = new ArrayList<AdasCalibrationItem>();

    @Expose
    private String ADASType = "";
    @Expose
    private String adasCalibrationReason;

    /**
     * Maps type codes to localized labels; the constructor fills codes "0" to "3", and the map is
     * serialized with the rest.
     */
    @Expose
    private final Map<String, String> mapTypeToShow = new HashMap<>();

    public AdasCalibrationResult() {
        mapTypeToShow.put("0", GDApplication.appContext.getString(R.string.adas_type_0));
        mapTypeToShow.put("1", GDApplication.appContext.getString(R.string.adas_type_1));
        mapTypeToShow.put("2", GDApplication.appContext.getString(R.string.adas_type_2));
        mapTypeToShow.put("3", GDApplication.appContext.getString(R.string.adas_type_3));
    }

    /**
     * Returns null for null or empty input, and also when Gson throws, after printing the stack
     * trace.
     */
    public static AdasCalibrationResult fromJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AdasCalibrationResult model = null;
        try {
            model = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, AdasCalibrationResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public String getADASType() {
        return ADASType;
    }

    public String getAdasCalibrationReason() {
        return adasCalibrationReason;
    }

    /**
     * 获取ADAS校准类型意思内容
     */
    public String getAdasTypeShow() {
        // An unknown code, including the default "", gives "" instead of null.
        if (mapTypeToShow.containsKey(getADASType())) {
            return mapTypeToShow.get(getADASType());
        } else {
            return "";
        }
    }

    public ArrayList<AdasCalibrationItem> getArrayList() {
        return arrayList;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getResult() {
        return result;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setAdasCalibrationReason(String type) {
        this.adasCalibrationReason = type;
    }

    /**
     * Expects a leading marker character, then "system@function@count", then four fields per item.
     * For "#ENG@[1]Lane@2@a@1@1@OK@b@2@2@OK" it drops "#", sets system "ENG", type "1" and
     * function "Lane", stores result, and adds the items (a,1,1,OK) and (b,2,2,OK). Any exception
     * is swallowed, leaving whatever was set before it.
     */
    public void setData(String value, int result) {
        try {

            if (!TextUtils.isEmpty(value)) {
                value = value.substring(1);
                String[] array = value.split("@");
                // With fewer than three fields the object is left untouched.
                if (array != null && array.length >= 3) {
                    int index = 0;
                    setSystemName(array[index]);
                    index = 1;
                    String tmpFunctionName = array[index];
                    // If there is no "]", end is -1 and substring throws, so type and function are
                    // then left unset.
                    if (tmpFunctionName.startsWith("[")) {
                        int begin = tmpFunctionName.indexOf("[");
                        int end = tmpFunctionName.indexOf("]");
                        String type = tmpFunctionName.substring(begin + 1, end);
                        ADASType = type;
                        // The text after the bracket becomes the function name.
                        String resultKey = tmpFunctionName.substring(end + 1);
                        tmpFunctionName = resultKey;
                    }
                    setFunctionName(tmpFunctionName);
                    setResult(result);
                    index = 2;
                    // A non-numeric count throws here. A count larger than the fields present adds
                    // each complete item and then stops on the out-of-range index. Items are
                    // appended, so calling setData twice accumulates both sets.
                    int num = Integer.valueOf(array[index]);
                    for (int cnt = 0; cnt < num; cnt++) {
                        AdasCalibrationItem item = new AdasCalibrationItem();
                        item.setTitle(array[++index]);
                        item.setValue(array[++index]);
                        item.setExpectedValue(array[++index]);
                        item.setResult(array[++index]);
                        getArrayList().add(item);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Returns "" if Gson throws.
     */
    public String toJsonString() {
        String json = "";
        try {
            json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
