/*
 * Describes one maintenance item by a type code, a mileage and a month, all kept as plain fields.
 */
package app.inspection;

import app.net2.BaseEntity;

public final class MaintenanceItemBean extends BaseEntity {
    /**
     * The BY_*_TYPE constants are the values 1 to 11 meant for type. setType does not check
     * against them, so any int is stored.
     */
    public static final int BY_FDJPD_TYPE = 9;
    public static final int BY_FDY_TYPE = 11;
    public static final int BY_FXZLY_TYPE = 5;
    public static final int BY_HHS_TYPE = 4;
    public static final int BY_JY_TYPE = 1;
    public static final int BY_KQLQ_TYPE = 2;
    public static final int BY_KTLQ_TYPE = 10;
    public static final int BY_SDBSX_TYPE = 8;
    public static final int BY_YLLQ_TYPE = 3;
    public static final int BY_ZDBSX_TYPE = 7;
    public static final int BY_ZDY_TYPE = 6;
    /**
     * mileage and month are text and start as null, unlike the empty-string defaults of the other
     * beans here.
     */
    private String mileage;
    private String month;
    private int type;

    public final String getMileage() {
        return this.mileage;
    }

    public final String getMonth() {
        return this.month;
    }

    public final int getType() {
        return this.type;
    }

    public final void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
