/*
 * Holds one warranty entry for a device serial number, filled by Gson from keys that match the
 * field names. Begin, end and extension values are kept as the server's strings and never parsed
 * here. The type is an int. Getters and setters pass values through unchanged, and toString prints
 * them under the label SysProductWarrantyDTO.
 */
package app.warranty;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 保修卖的信息
 * </pre>
 */
public final class ProductWarrantyItem extends BaseEntity {


    @Override
    public String toString() {
        // The label differs from the class name, so searching logs for ProductWarrantyItem will
        // not find these lines.
        return "SysProductWarrantyDTO{" +
                "serialNo='" + serialNo + '\'' +
                ", extendTime='" + extendTime + '\'' +
                ", extendMonth='" + extendMonth + '\'' +
                ", warrantyBegin='" + warrantyBegin + '\'' +
                ", warrantyEnd='" + warrantyEnd + '\'' +
                ", warrantyProject='" + warrantyProject + '\'' +
                ", warrantyType=" + warrantyType +
                '}';
    }

    /**
     * sn
     */
    @SerializedName("serialNo")
    private String serialNo;

    /**
     * 延长时间
     */
    @SerializedName("extendTime")
    private String extendTime;

    /**
     * 延长月份
     */
    @SerializedName("extendMonth")
    private String extendMonth;

    /**
     * 质保开始时间
     */
    @SerializedName("warrantyBegin")
    private String warrantyBegin;


    /**
     * 质保结束时间
     */

    @SerializedName("warrantyEnd")
    private String warrantyEnd;


    /**
     * 质保的项目
     */

    @SerializedName("warrantyProject")
    private String warrantyProject;


    /**
     * 类型
     */

    @SerializedName("warrantyType")
    private int warrantyType;

    /**
     * The extension is held both as extendTime and as extendMonth. This class does not relate the
     * two values.
     */
    public String getExtendMonth() {
        return extendMonth;
    }

    public String getExtendTime() {
        return extendTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Returns the raw begin value. Any date comparison must parse it first, and no format is
     * enforced here.
     */
    public String getWarrantyBegin() {
        return warrantyBegin;
    }

    public String getWarrantyEnd() {
        return warrantyEnd;
    }

    public String getWarrantyProject() {
        return warrantyProject;
    }

    /**
     * Returns 0 when the JSON had no warrantyType key, since the field is a primitive int.
     */
    public int getWarrantyType() {
        return warrantyType;
    }

    public void setExtendMonth(String extendMonth) {
        this.extendMonth = extendMonth;
    }

    public void setExtendTime(String extendTime) {
        this.extendTime = extendTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setWarrantyBegin(String warrantyBegin) {
        this.warrantyBegin = warrantyBegin;
    }

    public void setWarrantyEnd(String warrantyEnd) {
        this.warrantyEnd = warrantyEnd;
    }

    public void setWarrantyProject(String warrantyProject) {
        this.warrantyProject = warrantyProject;
    }

    public void setWarrantyType(int warrantyType) {
        this.warrantyType = warrantyType;
    }
}
