/*
 * Holds one condition-data record: up to eight condition strings, the package and record keys, a
 * data type, a data string that is a file name for file records, a download URL, vehicle fields
 * and local flags for download, upload and selection. The indexed accessors map slot numbers 1 to
 * 8 onto the eight condition fields, so callers can loop over slots instead of naming each field.
 * The derived helpers split data_info into a name and an extension, build its local path under the
 * package's data directory, test the cmd type and the enabled status, and filter by typed text.
 * Formatting create_time is done lazily and cached in formatDate. ConditionDataTask reads this
 * object through its getters and getDataInfoFilePath(true) when it uploads a record and its file.
 */
package app.bralevia;

import android.text.TextUtils;

import app.net2.BaseEntity;

import app.util5.AppUtils;

/**
 * 匹配条件
 */

public final class ConditionDataInfo extends BaseEntity {
    public ConditionDataInfo() {
    }

    /**
     * Stored and printed by toString only; nothing in this class builds or parses it.
     */
    private String jsonData;
    private String id; //数据主键id
    private String package_id; //  该数据包主键id
    private String serial_number; // 序列号, 上传时用,
    private String condition1; // 条件1, 上传时用
    private String condition2; // 条件2, 上传时用
    private String condition3; // 条件3, 上传时用
    private String condition4; // 条件4, 上传时用
    private String condition5; // 条件5, 上传时用
    private String condition6; // 条件6, 上传时用
    private String condition7; // 条件7, 上传时用
    private String condition8; // 条件8, 上传时用
    private String function_type;
    /**
     * Starts as "" rather than null, so the upload JSON gets an empty remark when none was set.
     */
    private String remark = "";
    private String data_type; // 数据类型 2:cmd命令
    /**
     * Defaults to "" so that, before a value is set, getDataInfoFilePath yields the bare directory
     * instead of a path ending in "null".
     */
    private String data_info = "";  //数据字符串, 文件时就是文件名
    private String create_time; // 添加时间
    private String down_load_url; //文件的下载路径
    private String vin;
    private String brand;
    private String model;
    private String year;
    /**
     * Cache filled by getDateFormat; an empty value means not yet formatted, and a failed parse
     * also leaves it empty.
     */
    private String formatDate = "";
    /**
     * Starts as "1", so isEnable() is true until setStatus stores another value; there is no
     * getter, and isEnable is the only read.
     */
    private String status = "1";//状态, status=1启用

    private int times;//次数

    private boolean isDownLoad;//是否下载过
    private boolean isUpload;//是否上传过
    private boolean isCheck;//是否选中

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getCondition1() {
        return condition1;
    }

    public void setCondition1(String condition1) {
        this.condition1 = condition1;
    }

    public String getCondition2() {
        return condition2;
    }

    public void setCondition2(String condition2) {
        this.condition2 = condition2;
    }

    public String getCondition3() {
        return condition3;
    }

    public void setCondition3(String condition3) {
        this.condition3 = condition3;
    }

    public String getCondition4() {
        return condition4;
    }

    public void setCondition4(String condition4) {
        this.condition4 = condition4;
    }

    public String getCondition5() {
        return condition5;
    }

    public void setCondition5(String condition5) {
        this.condition5 = condition5;
    }

    public String getCondition6() {
        return condition6;
    }

    public void setCondition6(String condition6) {
        this.condition6 = condition6;
    }

    public String getCondition7() {
        return condition7;
    }

    public void setCondition7(String condition7) {
        this.condition7 = condition7;
    }

    public String getCondition8() {
        return condition8;
    }

    public void setCondition8(String condition8) {
        this.condition8 = condition8;
    }

    //按序号取条件值
    public String getConditionInfo(int index) {
        // Slots are 1-based, so index 1 reads condition1. An index outside 1..8 returns "", while
        // an in-range slot that was never set returns its null field, so callers should not treat
        // null and "" as the same thing.
        switch (index) {
            case 1:
                return getCondition1();
            case 2:
                return getCondition2();
            case 3:
                return getCondition3();
            case 4:
                return getCondition4();
            case 5:
                return getCondition5();
            case 6:
                return getCondition6();
            case 7:
                return getCondition7();
            case 8:
                return getCondition8();
            default:
                return "";
        }
    }

    //按序号设置条件值
    public void setConditionInfo(int i, String value) {
        // An index outside 1..8 matches no case, so the call changes nothing and reports nothing.
        switch (i) {
            case 1:
                setCondition1(value);
                break;
            case 2:
                setCondition2(value);
                break;
            case 3:
                setCondition3(value);
                break;
            case 4:
                setCondition4(value);
                break;
            case 5:
                setCondition5(value);
                break;
            case 6:
                setCondition6(value);
                break;
            case 7:
                setCondition7(value);
                break;
            case 8:
                setCondition8(value);
                break;
        }
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_info() {
        return data_info;
    }
    public String getDataInfoFilePath(boolean isAbbi) {
        // Joins the package data directory and data_info, then collapses every "//" into "/". For
        // example, a directory ending in "/" followed by "/ecu.bin" becomes ".../ecu.bin". The
        // replace acts on all occurrences in the string, not just the join point.
        return (PathHelper.getDataDir(package_id, isAbbi) + data_info).replace("//", "/");
    }

    public void setData_info(String data_info) {
        this.data_info = data_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDown_load_url() {
        return down_load_url;
    }

    public void setDown_load_url(String down_load_url) {
        this.down_load_url = down_load_url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * 获得文件的类型(后缀)
     */
    public String getFileStyle() {
        // Cuts at the last dot and keeps the dot, so "ecu.v2.bin" gives ".bin". A null or empty
        // data_info, or one with no dot, gives "".
        if (!TextUtils.isEmpty(data_info) && data_info.contains(".")) {
            return data_info.substring(data_info.lastIndexOf("."));
        }
        return "";
    }

    public String getFileName() {
        // The counterpart of getFileStyle: for "ecu.v2.bin" it returns "ecu.v2", and it returns ""
        // in the same cases where getFileStyle returns "".
        if (!TextUtils.isEmpty(data_info) && data_info.contains(".")) {
            return data_info.substring(0, data_info.lastIndexOf("."));
        }
        return "";
    }

    public boolean isEnable() {
        return "1".equals(status);
    }
    //是否是cmd文件
    public boolean isCmdFile() {
        // Data type "2" marks a cmd record, which ConditionDataTask uploads only after a login
        // check and a separate file upload.
        return "2".equals(data_type);
    }

    //输入过滤功能
    public boolean isFitInput(String filterInput) {
        boolean isFit = false;
        // Both sides are lowercased, so the match is a case-insensitive substring test. An empty
        // data_info never fits. A null filter becomes "", which matches any non-empty data_info,
        // for example "ABC.bin" with filter "bc" fits.
        if (!TextUtils.isEmpty(data_info)) {
            String upperData_info = data_info.toLowerCase();
            if (filterInput == null) {
                filterInput = "";
            }
            filterInput = filterInput.toLowerCase();
            isFit = upperData_info.contains(filterInput);
        }
        return isFit;
    }

    @Override
    public String toString() {
        return "ConditionDataInfo{" +
                "id='" + id + '\'' +
                ", package_id='" + package_id + '\'' +
                ", condition1='" + condition1 + '\'' +
                ", condition2='" + condition2 + '\'' +
                ", condition3='" + condition3 + '\'' +
                ", condition4='" + condition4 + '\'' +
                ", condition5='" + condition5 + '\'' +
                ", condition6='" + condition6 + '\'' +
                ", condition7='" + condition7 + '\'' +
                ", condition8='" + condition8 + '\'' +
                ", function_type='" + function_type + '\'' +
                ", remark='" + remark + '\'' +
                ", data_type='" + data_type + '\'' +
                ", data_info='" + data_info + '\'' +
                ", create_time='" + create_time + '\'' +
                ", down_load_url='" + down_load_url + '\'' +
                ", vin='" + vin + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", year='" + year + '\'' +
                ", isUpload=" + isUpload +
                ", jsonData='" + jsonData + '\'' +
                ", isCheck=" + isCheck +
                ", times=" + times +
                ", formatDate='" + formatDate + '\'' +
                '}';
    }

    public String getDateFormat() {
        // Formats only while the cache is empty and create_time is present, so later calls return
        // the cached string without parsing again.
        if (TextUtils.isEmpty(formatDate) && !TextUtils.isEmpty(create_time)) {
            try {
                // create_time must hold a whole number within int range; "1700000000" parses, but
                // "abc" or a value too large for an int throws NumberFormatException.
                formatDate = AppUtils.formatTime(Integer.valueOf(create_time), "yyyy-MM-dd HH:mm");
            } catch (NumberFormatException e) {
                // On a parse failure the cache stays empty, so each later call tries again and
                // returns "".
                formatDate = "";
                e.printStackTrace();
            }
        }
        return formatDate;
    }
}
