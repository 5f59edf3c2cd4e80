/*
 * Describes one data stream entry with class code, id, title, unit, read frequency and result
 * type, and can be Java-serialized. getContent turns a raw reading into display text for Chinese
 * output, chosen by the resultType code, and getDataClass turns the stored class code into a
 * category label.
 */
package vehicle.diagnosis;

import java.io.Serializable;

/**
 * 数据流信息
 */
public final class DataStreamItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int dataClass, id;
    private String title;
    /**
     * Starts as an empty string rather than null, so getUnit returns empty text when setUnit was
     * never called.
     */
    private String Unit = "";
    private int readFrequency;
    private int resultType;
    /**
     * A boxed Boolean that stays null until set, so unboxing getHasUnit() before setHasUnit runs
     * throws NullPointerException.
     */
    private Boolean hasUnit;

    /**
     * 数据转换
     */
    public String getContent(String result, final boolean isChinese) {
        // With isChinese false the raw text comes back untouched, null included; the lookup tables
        // below run only for Chinese output.
        if (!isChinese) {
            return result;
        }
        // 未匹配的取值继续按后面类型的规则转换
        switch (resultType) {
            // Each inner switch returns on a match and a miss drops into the next case's table,
            // e.g. resultType 1 with result "3" misses the on/off table, hits "3" in the gear
            // table and returns "D". A null result makes the string switch throw
            // NullPointerException once a case is entered.
            case 1://开关
                switch (result) {
                    case "1":
                        return "开";
                    case "0":
                        return "关";
                }
            case 2://档位
                switch (result) {
                    case "0":
                        //P
                        return "P";
                    case "1":
                        //R
                        return "R";
                    case "2":
                        //N
                        return "N";
                    case "3":
                        //D
                        return "D";
                    case "4":
                        //D1
                        return "D1";
                    case "5":
                        //D2
                        return "D2";
                }
            case 3://钥匙开关
                switch (result) {
                    case "0":
                        return "拔出";
                    case "1":
                        return "OFF";
                    case "2":
                        return "key1";
                    case "3":
                        return "key2";
                    case "4":
                        //启动
                        return "start";

                }
            case 4://风扇速度
                switch (result) {
                    case "0":
                        //关闭
                        return "关闭";
                    case "1":
                        //低速
                        return "慢";
                    case "2":
                        return "中速";
                    case "3":
                        return "高速";
                }
            case 5:
                switch (result) {
                    case "0":
                        return "内循环";
                    case "1":
                        return "外循环";
                }
            // The last table ends with break, so resultType 6 with an unmatched value such as "7"
            // returns "7"; a resultType outside 1 to 6, including the unset default 0, skips every
            // table.
            case 6:
                switch (result) {
                    case "0":
                        return "未校准";
                    case "1":
                        return "已校准";

                }
                break;
        }

        // Reached for unknown resultType codes and for values that no table matched from the entry
        // case onward.
        return result;
    }

    /**
     * 分类1.安全，2.工况，3.开关，4.状态，5.环境，6.保养，7.排放
     */
    public String getDataClass() {
        String dataClassName;
        // Codes 1 to 7 map to category labels and any other code, including the unset default 0,
        // to an empty string; e.g. 5 gives 环境. The setter takes the int code while this getter
        // returns only the label.
        switch (this.dataClass) {
            case 1:
                dataClassName = "安全";
                break;
            case 2:
                dataClassName = "工况";
                break;
            case 3:
                dataClassName = "开关";
                break;
            case 4:
                dataClassName = "状态";
                break;
            case 5:
                dataClassName = "环境";
                break;
            case 6:
                dataClassName = "保养";
                break;
            case 7:
                dataClassName = "排放";
                break;
            default:
                dataClassName = "";
                break;
        }
        return dataClassName;
    }

    public Boolean getHasUnit() {
        return hasUnit;
    }

    public int getId() {
        return id;
    }

    public int getReadFrequency() {
        return readFrequency;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return Unit;
    }

    /**
     * Stores the raw code; getDataClass converts it again on each call.
     */
    public void setDataClass(final int newClass) {
        dataClass = newClass;
    }

    public void setHasUnit(final Boolean hasUnit) {
        this.hasUnit = hasUnit;
    }

    public void setId(final int ddId) {
        id = ddId;
    }

    public void setReadFrequency(final int readFrequency) {
        this.readFrequency = readFrequency;
    }

    public void setResultType(final int resultType) {
        this.resultType = resultType;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUnit(final String unit) {
        Unit = unit;
    }
}
