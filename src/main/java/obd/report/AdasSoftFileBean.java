package obd.report;

import android.content.Context;

import app.net2.BaseEntity;
import common.TextHelper;
import download.DownloadParam;
import http.RequestParams;
import app.util5.PathUtils;
import app.util5.StringUtils;

/**
 * ADAS 配置文件
 */
public final class AdasSoftFileBean extends BaseEntity {

    private String curSoftPackageId; //	当前软件pack ID
    private String refSoftPackageIds; //	相关软件pack ID
    private int adasConfFileDetailId; //	配置文件详细id
    private int adasConfFileId; //	配置文件id
    private String adasConfFileName; //	配置文件名称
    private String lanId; //	语言id
    private String softDesc; //	描述
    private String md5Sign; //	MD5 值
    private int fileSize; //	文件大小
    private int adasProductPlatformId; //	适配车型ID
    private String confFileVersionNo; //	版本号
    private String adasProductPlatform; //	车型
    private String adasAlias; //	命名简写
    private String adasPicUrl; //	ADAS 图片
    private int adasApplicationType; //	ADAS 应用类型
    private int adasSequenceNumber; // ADAS 顺序表达的字段

    private String adasManufacturer;//厂商
    /**
     * Starts true, so every entry begins selected until setChecked(false) is called.
     */
    private boolean checked = true;//是否被选中
    private int progress;//进度
    private volatile Integer state = 0;//状态

    private String fileName;//下载文件名称
    private String serialNo;//序列号
    private String downloadUrl;//下载url
    /**
     * Kept apart from confFileVersionNo, which is the server version used in the download name.
     */
    private String localMaxVersion;//本地Adas最新版本号
    private int localFlag;//本地显示标志位
    private String productCustomized;//产品定制


    /**
     * Changes this bean before building the result: fileName is overwritten and state and progress
     * drop to 0. Call it only when a download should start over, since a row that showed progress
     * will show 0 afterwards.
     */
    public DownloadParam toDownloadParam(Context context) {
        DownloadParam param = new DownloadParam();
        setFileName(getDownloadFileName());
        //重置状态
        setState(0);
        setProgress(0);

        param.context = context;

        // The request carries two fields, the serial number and the detail id as decimal text,
        // e.g. 1024 is sent as "1024".
        RequestParams params = new RequestParams(null);
        params.put("serialNo", this.serialNo);
        params.put("adasConfFileDetailId", String.valueOf(this.adasConfFileDetailId));
        param.params = params;
        // Computed a second time; it equals the fileName stored above as long as no field changed
        // in between.
        param.fileName = this.getDownloadFileName();
        this.getFileSize();
        param.url = this.getDownloadUrl();
        param.interval = 0;
        this.getConfFileVersionNo();
        // Every entry saves into the same directory, so entries are told apart only by their file
        // names.
        String downloadPath = PathUtils.joinPath(PathUtils.getRootDir(), "downloadAdasZip");
        param.savePath = downloadPath;
        param.md5 = this.getMd5Sign();
        // The same detail id is sent in the request params, so the download id and the requested
        // file match.
        param.id = String.valueOf(this.getAdasConfFileDetailId());
        return param;
    }

    @Override
    public String toString() {
        return "AdasSoftFileBean{" + "curSoftPackageId='" + curSoftPackageId + '\'' + ", refSoftPackageIds='" + refSoftPackageIds + '\'' + ", adasConfFileDetailId=" + adasConfFileDetailId + ", adasConfFileId=" + adasConfFileId + ", adasConfFileName='" + adasConfFileName + '\'' + ", lanId='" + lanId + '\'' + ", softDesc='" + softDesc + '\'' + ", md5Sign='" + md5Sign + '\'' + ", fileSize=" + fileSize + ", adasProductPlatformId=" + adasProductPlatformId + ", confFileVersionNo='" + confFileVersionNo + '\'' + ", adasProductPlatform='" + adasProductPlatform + '\'' + ", adasAlias='" + adasAlias + '\'' + ", adasPicUrl='" + adasPicUrl + '\'' + ", adasApplicationType=" + adasApplicationType + ", adasSequenceNumber=" + adasSequenceNumber + ", adasManufacturer='" + adasManufacturer + '\'' + ", checked=" + checked + ", progress=" + progress + ", state=" + state + ", fileName='" + fileName + '\'' + ", serialNo='" + serialNo + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", localMaxVersion='" + localMaxVersion + '\'' + ", localFlag=" + localFlag + ", productCustomized='" + productCustomized + '\'' + '}';
    }

    public String getAdasAlias() {
        return adasAlias;
    }

    public int getAdasApplicationType() {
        return adasApplicationType;
    }

    public int getAdasConfFileDetailId() {
        return adasConfFileDetailId;
    }

    public int getAdasConfFileId() {
        return adasConfFileId;
    }

    public String getAdasConfFileName() {
        return adasConfFileName;
    }

    public String getAdasManufacturer() {
        return adasManufacturer;
    }

    public String getAdasPicUrl() {
        return adasPicUrl;
    }

    public String getAdasProductPlatform() {
        return adasProductPlatform;
    }

    public int getAdasProductPlatformId() {
        return adasProductPlatformId;
    }

    public int getAdasSequenceNumber() {
        return adasSequenceNumber;
    }

    public String getConfFileVersionNo() {
        return confFileVersionNo;
    }

    public String getCurSoftPackageId() {
        return curSoftPackageId;
    }

    /**
     * 下载文件名称
     */
    public String getDownloadFileName() {
        // A server name is used as is only when it ends with ".zip"; the check is case-sensitive,
        // so a name ending in ".ZIP" falls through to the built name.
        if (!TextHelper.isEmpty(adasConfFileName)//	配置文件名称
                && adasConfFileName.endsWith(".zip")) {
            return adasConfFileName;
        }
        // confFileVersionNo must be non-null on this path, because replace is called on it; dots
        // become underscores, e.g. "1.2.3" becomes "1_2_3".
        String confFileVersionNo = getConfFileVersionNo().replace(".", "_");
        // The segment carries its own trailing "_", so when it is dropped no double underscore
        // appears. Example: productCustomized "1" and manufacturer "M" give "M_";
        // productCustomized "0" or null gives "".
        String adasManufacturer = !StringUtils.isEmpty(getProductCustomized()) && !"0".equals(getProductCustomized()) && !StringUtils.isEmpty(getAdasManufacturer()) ? getAdasManufacturer() + "_" : "";
        // Example: package id "P1", alias "ALS", version "1.2.3", language "en" and no
        // manufacturer segment give "P1_ALS_1_2_3_en.zip". Null fields are concatenated as the
        // text "null".
        return getCurSoftPackageId() + "_" + getAdasAlias() + "_" + adasManufacturer + confFileVersionNo + "_" + getLanId() + ".zip";
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLanId() {
        return lanId;
    }

    public int getLocalFlag() {
        return localFlag;
    }

    public String getLocalMaxVersion() {
        return localMaxVersion;
    }

    public String getMd5Sign() {
        return md5Sign;
    }

    public String getProductCustomized() {
        return productCustomized;
    }

    public int getProgress() {
        return progress;
    }

    public String getRefSoftPackageIds() {
        return refSoftPackageIds;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * 显示名称
     */
    public String getShowName() {
        // Builds the leading part of the download name without version and language, e.g. "P1_ALS"
        // or, with a manufacturer, "P1_ALS_M".
        StringBuilder showName = new StringBuilder();
        showName.append(getCurSoftPackageId()).append("_").append(getAdasAlias());
        // Uses the same manufacturer rule as getDownloadFileName, so the display name and the
        // built file name agree on whether a manufacturer appears.
        if (!StringUtils.isEmpty(productCustomized) && !"0".equalsIgnoreCase(productCustomized) && !StringUtils.isEmpty(adasManufacturer)) {
            showName.append("_").append(adasManufacturer);
        }
        return showName.toString();
    }

    public String getSoftDesc() {
        return softDesc;
    }

    public Integer getState() {
        return state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAdasAlias(String adasAlias) {
        this.adasAlias = adasAlias;
    }

    public void setAdasApplicationType(int adasApplicationType) {
        this.adasApplicationType = adasApplicationType;
    }

    public void setAdasConfFileDetailId(int adasConfFileDetailId) {
        this.adasConfFileDetailId = adasConfFileDetailId;
    }

    public void setAdasConfFileId(int adasConfFileId) {
        this.adasConfFileId = adasConfFileId;
    }

    public void setAdasConfFileName(String adasConfFileName) {
        this.adasConfFileName = adasConfFileName;
    }

    public void setAdasManufacturer(String adasManufacturer) {
        this.adasManufacturer = adasManufacturer;
    }

    public void setAdasPicUrl(String adasPicUrl) {
        this.adasPicUrl = adasPicUrl;
    }

    public void setAdasProductPlatform(String adasProductPlatform) {
        this.adasProductPlatform = adasProductPlatform;
    }

    public void setAdasProductPlatformId(int adasProductPlatformId) {
        this.adasProductPlatformId = adasProductPlatformId;
    }

    public void setAdasSequenceNumber(int adasSequenceNumber) {
        this.adasSequenceNumber = adasSequenceNumber;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setConfFileVersionNo(String confFileVersionNo) {
        this.confFileVersionNo = confFileVersionNo;
    }

    public void setCurSoftPackageId(String curSoftPackageId) {
        this.curSoftPackageId = curSoftPackageId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setLocalFlag(int localFlag) {
        this.localFlag = localFlag;
    }

    public void setLocalMaxVersion(String localMaxVersion) {
        this.localMaxVersion = localMaxVersion;
    }

    public void setMd5Sign(String md5Sign) {
        this.md5Sign = md5Sign;
    }

    public void setProductCustomized(String productCustomized) {
        this.productCustomized = productCustomized;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRefSoftPackageIds(String refSoftPackageIds) {
        this.refSoftPackageIds = refSoftPackageIds;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftDesc(String softDesc) {
        this.softDesc = softDesc;
    }

    public void setState(Integer state) {
        this.state = state;
    }


}
