package com.renvenix.diagnosemodule.bean.VinListData;

/**
 * Upload of the vehicle software run for a VIN, and the tablet it ran on. Field names are the
 * JSON keys.
 */
public class PostSoftVinInfo {

    private String vin = "";
    private String serial_number = "";
    private String device_name = "";
    private String android_version = "";
    private String apk_version = "";
    private String soft_id = "";
    private String version = "";
    private String download_version = "";
    private String language = "";
    private String ggp_name1 = "";
    private String ggp_name2 = "";
    private String soft_info = "";

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDownload_version(String download_version) {
        this.download_version = download_version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setGgp_name1(String ggp_name1) {
        this.ggp_name1 = ggp_name1;
    }

    public void setGgp_name2(String ggp_name2) {
        this.ggp_name2 = ggp_name2;
    }

    public void setSoft_info(String soft_info) {
        this.soft_info = soft_info;
    }
}
