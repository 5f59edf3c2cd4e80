/*
 * Holds one record of inspection text for an order: four free-text fields, the order id, an upload
 * flag and a report URL, all kept as mutable properties with plain getters and setters. Every
 * string starts as an empty string rather than null, and clean puts all seven fields back to those
 * starting values so one instance can be reused for the next order.
 */
package app.inspection;

import app.net2.BaseEntity;

public final class ElectronicInfo extends BaseEntity {

    public ElectronicInfo(){

    }

    private String mContent ="";//电子诊断单检查内容信息
    private String mDescription="";//电子诊断单故障描述
    private String mFillting="";//故障位置
    private String mSolution="";//修复措施
    private String order_id ="";
    private boolean isUpload;
    private String report_url = "";

    /**
     * Resets to the same values as the field initializers; any field added later needs a matching
     * line here or it will keep the previous record's value.
     */
    public void clean(){
        mContent = "";
        mFillting = "";
        mDescription = "";
        mSolution = "";
        order_id = "";
        isUpload = false;
        report_url = "";
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmFillting() {
        return mFillting;
    }

    public void setmFillting(String mFillting) {
        this.mFillting = mFillting;
    }

    public String getmSolution() {
        return mSolution;
    }

    public void setmSolution(String mSolution) {
        this.mSolution = mSolution;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    @Override
    public String toString() {
        // order_id is printed without surrounding quotes, unlike the other string fields.
        return "ElectronicInfo{" +
                "mContent='" + mContent + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mFillting='" + mFillting + '\'' +
                ", mSolution='" + mSolution + '\'' +
                ", order_id=" + order_id +
                ", isUpload=" + isUpload +
                ", report_url='" + report_url + '\'' +
                '}';
    }
}
