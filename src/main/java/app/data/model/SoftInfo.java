package app.data.model;

import app.net2.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One software package of the upgrade lists (the server's x431PadSoftList entries), with the
 * state the upgrade screen keeps on it: checked, required, expired, increment download.
 * Type 0 is vehicle diagnostic software; the other types are set for tools, firmware and
 * expired entries.
 */
public class SoftInfo extends BaseEntity implements Cloneable {
    private boolean expired;
    private boolean isExpiring;
    private String fileName;
    private int progress;
    private int state;
    private String isFee;
    private String softId;
    private String softPackageID;
    private String softName;
    private String versionNo;
    private String versionDetailId;
    private String lanId;
    private String softExplain;
    private String serverCurrentTime;
    private String freeUseEndTime;
    private String softUpdateTime;
    private String fileSize;
    private String url;
    private String md5;
    private String cdnAllURL;
    private String cdnAllURLTMP;
    private String isCDNWorkDefault;
    private String orderSn;
    private String refType;
    private String pubSoftType;
    private String pubSoftPackageName;
    private String softClassific;
    private String diagVehicleType;
    private String softApplicableArea;
    private String serialNo;
    private String sysFuncId;
    private double price;
    private int currencyId;
    private String isBuy;
    private String maxOldVersion;
    private String typeSort;
    private String remarks;
    private String increSoftFileSize;
    private String increVerisonDetailId;
    private int type;
    private boolean checked;
    private boolean must;
    private boolean expansion;
    private boolean latestVersion;
    private boolean universalTool;
    private boolean haveDivisions;
    private boolean hasCorrectIncreSoft;
    private boolean specailSoftbeMust;
    private List<CarDivisionSoft> carDivisionSoftDtoList;
    private List expiredSoftDtoList;
    private List incrementList;
    private ArrayList<SysFuncVersionDetail> dsSysFuncVnDetailDTOS;

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getSoftExplain() {
        return softExplain;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCdnAllURL() {
        return cdnAllURL;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public String getCdnAllURLTMP() {
        return cdnAllURLTMP;
    }

    public void setCdnAllURLTMP(String cdnAllURLTMP) {
        this.cdnAllURLTMP = cdnAllURLTMP;
    }

    public String getIsCDNWorkDefault() {
        return isCDNWorkDefault;
    }

    public void setIsCDNWorkDefault(String isCDNWorkDefault) {
        this.isCDNWorkDefault = isCDNWorkDefault;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getRefType() {
        return refType;
    }

    public String getPubSoftType() {
        return pubSoftType;
    }

    public String getPubSoftPackageName() {
        return pubSoftPackageName;
    }

    public String getSoftClassific() {
        return softClassific;
    }

    public void setSoftClassific(String softClassific) {
        this.softClassific = softClassific;
    }

    public String getDiagVehicleType() {
        return diagVehicleType;
    }

    public void setDiagVehicleType(String diagVehicleType) {
        this.diagVehicleType = diagVehicleType;
    }

    public String getSoftApplicableArea() {
        return softApplicableArea;
    }

    public void setSoftApplicableArea(String softApplicableArea) {
        this.softApplicableArea = softApplicableArea;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSysFuncId() {
        return sysFuncId;
    }

    public void setSysFuncId(String sysFuncId) {
        this.sysFuncId = sysFuncId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    /** Sort key of the kind of entry: "1" download/firmware, "2" public tool, "3" Smartbox system, "4" increment; null for vehicle software. */
    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIncreSoftFileSize(String increSoftFileSize) {
        this.increSoftFileSize = increSoftFileSize;
    }

    public String getIncreVerisonDetailId() {
        return increVerisonDetailId;
    }

    public void setIncreVerisonDetailId(String increVerisonDetailId) {
        this.increVerisonDetailId = increVerisonDetailId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(boolean latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isUniversalTool() {
        return universalTool;
    }

    public void setUniversalTool(boolean universalTool) {
        this.universalTool = universalTool;
    }

    public boolean isHaveDivisions() {
        return haveDivisions;
    }

    public void setHaveDivisions(boolean haveDivisions) {
        this.haveDivisions = haveDivisions;
    }

    public void setHasCorrectIncreSoft(boolean hasCorrectIncreSoft) {
        this.hasCorrectIncreSoft = hasCorrectIncreSoft;
    }

    public boolean isSpecailSoftbeMust() {
        return specailSoftbeMust;
    }

    public void setSpecailSoftbeMust(boolean specailSoftbeMust) {
        this.specailSoftbeMust = specailSoftbeMust;
    }

    public List<CarDivisionSoft> getCarDivisionSoftDtoList() {
        return carDivisionSoftDtoList;
    }

    public void setCarDivisionSoftDtoList(List<CarDivisionSoft> carDivisionSoftDtoList) {
        this.carDivisionSoftDtoList = carDivisionSoftDtoList;
    }

    public List getExpiredSoftDtoList() {
        return expiredSoftDtoList;
    }

    public void setExpiredSoftDtoList(List expiredSoftDtoList) {
        this.expiredSoftDtoList = expiredSoftDtoList;
    }

    public List getIncrementList() {
        return incrementList;
    }

    public void setIncrementList(List incrementList) {
        this.incrementList = incrementList;
    }

    public ArrayList<SysFuncVersionDetail> getDsSysFuncVnDetailDTOS() {
        return dsSysFuncVnDetailDTOS;
    }

    public void setDsSysFuncVnDetailDTOS(ArrayList<SysFuncVersionDetail> dsSysFuncVnDetailDTOS) {
        this.dsSysFuncVnDetailDTOS = dsSysFuncVnDetailDTOS;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIsFee() {
        return isFee;
    }

    public boolean getExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpiring() {
        return isExpiring;
    }

    public void setIsExpiring(boolean isExpiring) {
        this.isExpiring = isExpiring;
    }

    public boolean isDiagSoft() {
        return type == 0;
    }

    @Override
    public SoftInfo clone() {
        try {
            return (SoftInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The same package is the same entry of a list. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SoftInfo)) {
            return false;
        }
        String other = ((SoftInfo) o).softPackageID;
        return softPackageID != null && softPackageID.equals(other);
    }

    @Override
    public int hashCode() {
        return softPackageID == null ? 0 : softPackageID.hashCode();
    }
}
