package com.renvenix.diagnosemodule.bean.VinListData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * The vehicle software entered for a VIN: id, version, language and its names.
 */
public class BasicSoftEnterBean extends BasicBean {

    private String GGPName1;
    public String getGGPName1() {
        return GGPName1;
    }
    private String GGPName2;
    public String getGGPName2() {
        return GGPName2;
    }
    private String language;
    public String getLanguage() {
        return language;
    }
    private String reserve;
    public String getReserve() {
        return reserve;
    }
    private String softId;
    public String getSoftId() {
        return softId;
    }
    private String versionNo;
    public String getVersionNo() {
        return versionNo;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public void setSoftId(String softId) {
        this.softId = softId;
    }
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
