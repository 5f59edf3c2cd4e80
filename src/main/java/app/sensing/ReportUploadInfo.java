/*
 * Carries the metadata sent with a report upload (vehicle, tool and customer details, ids and a
 * URL) and turns it into JSON through toJson. Callers set the fields and then call toJson; all
 * thirteen fields carry @Expose, so all of them take part, under the keys described below.
 */
package app.sensing;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.net2.BaseEntity;

public final class ReportUploadInfo extends BaseEntity{
    
    /**
     * Primitive fields such as type, time and signature can't be null, so Gson always writes them,
     * as 0 when never set, while String fields are dropped while null.
     */
    @Expose
    private int type;

    @Expose
    private long time;

    @Expose
    private String customer;

    @Expose
    private String sn;

    @Expose
    private String tester;

    @Expose
    private String country;

    @Expose
    @SerializedName("Make")
    private String make;

    @Expose
    @SerializedName("Model")
    private String model;

    @Expose
    @SerializedName("Vin")
    private String vin;

    @Expose
    private int signature;

    @Expose
    private String reportUrl;

    @Expose
    private String softpackageId;

    /**
     * Written under the key isUploadObfcm, the field name, because Gson reads fields and not the
     * setUploadObfcm accessor; a value never set goes out as false.
     */
    @Expose
    private boolean isUploadObfcm;

    public String getCountry() {
        return country;
    }

    public String getCustomer() {
        return customer;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getSignature() {
        return signature;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftpackageId() {
        return softpackageId;
    }

    public String getTester() {
        return tester;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    public boolean isUploadObfcm() {
        return isUploadObfcm;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftpackageId(String softpackageId) {
        this.softpackageId = softpackageId;
    }

    public void setTester(String tester) {
        this.tester = tester;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadObfcm(boolean uploadObfcm) {
        isUploadObfcm = uploadObfcm;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String toJson() {
        String resultStr = "";
        try {
            resultStr = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create()
                    .toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }
}
