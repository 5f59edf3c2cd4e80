/*
 * Carries one license configuration record tied to a serial number. It holds item, configuration,
 * status, time, expiry and remaining-count fields, each read and written through plain getters and
 * setters. A set of private string constants can be reached from outside only through the getters
 * on the nested Companion class. The static Companion field holds one shared instance of that
 * class, so callers write, for example, LicenseItem.Companion.getFCA().
 */
package app.function;

import app.net2.BaseEntity;

/**
 * 序列号功能配置信息
 */

public final class LicenseItem extends BaseEntity {
    /**
     * Companion holds no state, so this instance and any other instance return the same constants.
     */
    public static final Companion Companion = new Companion();

    /**
     * Some of these constants are numeric code strings and others are plain names. BATTERYPACK and
     * EV hold the same string, so a comparison against either one matches the same input.
     */
    private static final String BATTERYPACK = "301181077";
    private static final String CONFIGURATION = "Vehicle Packages";
    private static final String EV = "301181077";
    private static final String FCA = "FCA SGW";
    private static final String FCA_BENZ = "Mercedes";
    private static final String FCA_RENAULT = "Renault";
    private static final String HD = "301180884";
    private static final String IMMO = "301181185";
    private static final String MOTO = "301181172";
    private static final String SECURITY_GATEWAYS = "Security Gateways";
    private static final String Service_Pack_Car_Pad = "301181113";
    private static final String Service_Pack_Car_Pro3 = "301190894";

    /**
     * String fields start as null and numeric fields start as 0 until a setter runs; expire_status
     * is the only field with a different starting value.
     */
    private int id;
    /** SN号 */
    private String serial_number;

    /** erp */
    private String erp_code;
    private String name;
    private int item_id;
    private String item_name;
    private int item_value;
    private String item_unit;
    private int config_type;
    private String config_code;
    private String config_name;
    private String item_type;
    private int status;
    private long create_time;
    /**
     * Starts at -1, so a record whose expiry status was never set can be told apart from one set
     * to 0.
     */
    private int expire_status = -1;
    private int category_id;
    private long free_end_time;
    private int surplus_times;
    private String expire_status_desc;

    /**
     * The getters return fields exactly as stored, with no copying or defaulting, so a string that
     * was never set reads null.
     */
    public final int getCategory_id() {
        return this.category_id;
    }

    public final String getConfig_code() {
        return this.config_code;
    }

    public final String getConfig_name() {
        return this.config_name;
    }

    public final int getConfig_type() {
        return this.config_type;
    }

    public final long getCreate_time() {
        return this.create_time;
    }

    public final String getErp_code() {
        return this.erp_code;
    }

    public final int getExpire_status() {
        return this.expire_status;
    }

    public final String getExpire_status_desc() {
        return this.expire_status_desc;
    }

    public final long getFree_end_time() {
        return this.free_end_time;
    }

    public final int getId() {
        return this.id;
    }

    public final int getItem_id() {
        return this.item_id;
    }

    public final String getItem_name() {
        return this.item_name;
    }

    public final String getItem_type() {
        return this.item_type;
    }

    public final String getItem_unit() {
        return this.item_unit;
    }

    public final int getItem_value() {
        return this.item_value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSerial_number() {
        return this.serial_number;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getSurplus_times() {
        return this.surplus_times;
    }

    /**
     * The setters store values without any range, null or format checks, so any int, any long and
     * any string, including null, is accepted.
     */
    public final void setCategory_id(final int category_id) {
        this.category_id = category_id;
    }

    public final void setConfig_code(final String config_code) {
        this.config_code = config_code;
    }

    public final void setConfig_name(final String config_name) {
        this.config_name = config_name;
    }

    public final void setConfig_type(final int config_type) {
        this.config_type = config_type;
    }

    public final void setCreate_time(final long create_time) {
        this.create_time = create_time;
    }

    public final void setErp_code(final String erp_code) {
        this.erp_code = erp_code;
    }

    public final void setExpire_status(final int expire_status) {
        this.expire_status = expire_status;
    }

    public final void setExpire_status_desc(final String expire_status_desc) {
        this.expire_status_desc = expire_status_desc;
    }

    public final void setFree_end_time(final long free_end_time) {
        this.free_end_time = free_end_time;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final void setItem_id(final int item_id) {
        this.item_id = item_id;
    }

    public final void setItem_name(final String item_name) {
        this.item_name = item_name;
    }

    public final void setItem_type(final String item_type) {
        this.item_type = item_type;
    }

    public final void setItem_unit(final String item_unit) {
        this.item_unit = item_unit;
    }

    public final void setItem_value(final int item_value) {
        this.item_value = item_value;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setSerial_number(final String serial_number) {
        this.serial_number = serial_number;
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    public final void setSurplus_times(final int surplus_times) {
        this.surplus_times = surplus_times;
    }

    /**
     * Makes the private outer constants available through instance getters. It needs no outer
     * instance, because the constants are static.
     */
    public static final class Companion {

        /**
         * Each getter returns its constant directly. getBATTERYPACK and getEV return equal
         * strings.
         */
        public final String getBATTERYPACK() {
            return BATTERYPACK;
        }

        public final String getCONFIGURATION() {
            return CONFIGURATION;
        }

        public final String getEV() {
            return EV;
        }

        public final String getFCA() {
            return FCA;
        }

        public final String getFCA_BENZ() {
            return FCA_BENZ;
        }

        public final String getFCA_RENAULT() {
            return FCA_RENAULT;
        }

        public final String getHD() {
            return HD;
        }

        public final String getIMMO() {
            return IMMO;
        }

        public final String getMOTO() {
            return MOTO;
        }

        public final String getSECURITY_GATEWAYS() {
            return SECURITY_GATEWAYS;
        }

        public final String getService_Pack_Car_Pad() {
            return Service_Pack_Car_Pad;
        }

        public final String getService_Pack_Car_Pro3() {
            return Service_Pack_Car_Pro3;
        }
    }
}
