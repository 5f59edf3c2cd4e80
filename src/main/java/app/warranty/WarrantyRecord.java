/*
 * Holds a product's warranty record: serial number, state code, sale and registration times, and a
 * list of warranty entries. Gson maps each field from the key of the same name and builds the list
 * elements as ProductWarrantyItem. toString nests each entry's own text under the label
 * SysWarrantyDto.
 */
package app.warranty;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WarrantyRecord extends BaseEntity {

    @SerializedName("serialNo")
    private String serialNo;

    /**
     * An int, so it reads 0 when the key is missing. The code values are not defined in this
     * class.
     */
    @SerializedName("pdtState")
    private int pdtState;


    @SerializedName("saleTime")
    private String saleTime;

    @SerializedName("regTime")
    private String regTime;


    /**
     * 相关设备信息
     */
    @SerializedName("pdtWarrantyInfos")
    private List<ProductWarrantyItem> pdtWarrantyInfos;


    /**
     * Returns the list as Gson built it, which is null when the key was absent.
     */
    public List<ProductWarrantyItem> getPdtWarrantyInfos() {
        return pdtWarrantyInfos;
    }

    public int getPdtState() {
        return pdtState;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setPdtState(int pdtState) {
        this.pdtState = pdtState;
    }

    public void setPdtWarrantyInfos(List<ProductWarrantyItem> pdtWarrantyInfos) {
        this.pdtWarrantyInfos = pdtWarrantyInfos;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }


    @Override
    public String toString() {
        // The label differs from the class name, and each nested entry prints with its own
        // SysProductWarrantyDTO label.
        return "SysWarrantyDto{" +
                "serialNo='" + serialNo + '\'' +
                ", pdtState=" + pdtState +
                ", saleTime='" + saleTime + '\'' +
                ", regTime='" + regTime + '\'' +
                ", pdtWarrantyInfos=" + pdtWarrantyInfos +
                '}';
    }

    /**
     * Leaves every field at its default: strings and the list null, pdtState 0.
     */
    public WarrantyRecord() {
    }

}
