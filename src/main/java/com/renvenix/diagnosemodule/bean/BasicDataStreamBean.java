package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One live data item of the vehicle software: title, value, unit and standard (expected) value.
 * The value, unit and standard value are kept as the software sent them (the src fields) and shown
 * converted to the unit system currconversionType names (0 metric, 1 imperial), or to the unit the
 * user picked from getUnitList() for this item (mapDataStreamID2ChoiceUnit).
 */
public class BasicDataStreamBean extends BasicBean {

    /** Unit system the getters convert to: 0 metric, 1 imperial. */
    public static int currconversionType = 0;

    /** Index into getUnitList() the user picked, keyed by getMap2Type(conversion type). */
    public static HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit = new HashMap<>();

    private String id = "";
    private int sn;
    private String title = "";
    private String translation_title = "";
    private String srcValue = "";
    private String srcUnit = "";
    private String srcStandardValue = "";
    private String valuestatus = "0";
    private String sysAbbr = "";
    private boolean bGrapValidDataFor94Type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranslation_title() {
        return translation_title;
    }

    /** "1" when the value is out of its standard range. */
    public String getValuestatus() {
        return valuestatus;
    }

    public void setValuestatus(String valuestatus) {
        this.valuestatus = valuestatus;
    }

    public String getSysAbbr() {
        return sysAbbr;
    }

    public void setSysAbbr(String sysAbbr) {
        this.sysAbbr = sysAbbr;
    }

    /** Whether this sample of a 0x94 data stream is a valid point of its graph. */
    public boolean isbGrapValidDataFor94Type() {
        return bGrapValidDataFor94Type;
    }

    /** Value as sent, in getSrcUnit(). */
    public String getSrcValue() {
        return srcValue;
    }

    public String getSrcUnit() {
        return srcUnit;
    }

    public String getSrcStandardValue() {
        return srcStandardValue;
    }

    /** Sets the value as sent, in getSrcUnit(). */
    public void setValue(String value) {
        this.srcValue = value == null ? "" : value;
    }

    /** Sets the unit the values are sent in. */
    public void setUnit(String unit) {
        this.srcUnit = unit == null ? "" : unit;
    }

    /** The units this item can be shown in (its metric and its imperial unit), or none. */
    public ArrayList<String> getUnitList() {
        ArrayList<String> units = new ArrayList<>();
        String metric = MeasureUtils.getMeasureUnit(true, srcUnit);
        String imperial = MeasureUtils.getMeasureUnit(false, srcUnit);
        if (!metric.equals(imperial)) {
            units.add(metric);
            units.add(imperial);
        }
        return units;
    }

    public boolean isCanChangeUnit() {
        return !getUnitList().isEmpty();
    }

    /** Key of this item's unit choice under the given conversion type. */
    public HashMap<String, Integer> getMap2Type(int conversionType) {
        HashMap<String, Integer> key = new HashMap<>();
        key.put((id == null || id.isEmpty() ? title : id) + "|" + srcUnit, conversionType);
        return key;
    }

    /** true for metric: the unit the user picked for this item, else the current unit system. */
    private boolean targetMetric() {
        Integer choice = mapDataStreamID2ChoiceUnit.get(getMap2Type(currconversionType));
        ArrayList<String> units = getUnitList();
        if (choice != null && choice >= 0 && choice < units.size()) {
            return choice == 0;
        }
        return currconversionType == 0;
    }

    /** The value in the shown unit. */
    public String getValue() {
        return MeasureUtils.getMeasureValue(targetMetric(), srcUnit, srcValue);
    }

    /** The shown unit. */
    public String getUnit() {
        return MeasureUtils.getMeasureUnit(targetMetric(), srcUnit);
    }

    /** The standard value in the shown unit; a range "a-b" or "a~b" has both ends converted. */
    public String getStandardvalue() {
        boolean metric = targetMetric();
        if (srcStandardValue == null || srcStandardValue.isEmpty()) {
            return srcStandardValue;
        }
        for (String sep : new String[]{"~", " - ", "-"}) {
            int i = srcStandardValue.indexOf(sep, 1);
            if (i > 0) {
                return MeasureUtils.getMeasureValue(metric, srcUnit, srcStandardValue.substring(0, i).trim()) + sep
                        + MeasureUtils.getMeasureValue(metric, srcUnit, srcStandardValue.substring(i + sep.length()).trim());
            }
        }
        return MeasureUtils.getMeasureValue(metric, srcUnit, srcStandardValue);
    }

    /** The shown value as a number, NaN when it is not one. */
    public Double getDbValue() {
        try {
            return Double.valueOf(getValue().trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /**
     * value, typed in unit, back in getSrcUnit(); conversionType is the unit system the user works
     * in (0 metric, 1 imperial) when unit is empty.
     */
    public String getValueToSrcUnit(String unit, String value, int conversionType) {
        if (unit == null || unit.isEmpty()) {
            unit = MeasureUtils.getMeasureUnit(conversionType == 0, srcUnit);
        }
        if (unit.equals(srcUnit)) {
            return value;
        }
        boolean srcIsMetric = MeasureUtils.getMeasureUnit(true, srcUnit).equals(srcUnit);
        return MeasureUtils.getMeasureValue(srcIsMetric, unit, value);
    }

    /**
     * Drops a unit choice that no longer fits this item, so the shown value follows the current
     * unit system again.
     */
    public void doConversion() {
        HashMap<String, Integer> key = getMap2Type(currconversionType);
        Integer choice = mapDataStreamID2ChoiceUnit.get(key);
        if (choice != null && (choice < 0 || choice >= getUnitList().size())) {
            mapDataStreamID2ChoiceUnit.remove(key);
        }
    }

    /** Same item: equal id and equal title. */
    public boolean equalsByIDAndTitle(BasicDataStreamBean other) {
        if (other == null) {
            return false;
        }
        String a = id == null ? "" : id;
        String b = other.id == null ? "" : other.id;
        String t1 = title == null ? "" : title;
        String t2 = other.title == null ? "" : other.title;
        return a.equals(b) && t1.equals(t2);
    }
    public void setSrcUnit(String srcUnit) {
        this.srcUnit = srcUnit;
    }
}
