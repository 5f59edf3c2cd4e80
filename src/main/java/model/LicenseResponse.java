package model;

import app.response.StatusResponse;

/** The licence service's answer to obtainLicense: the device's licence text (null when refused). */
public class LicenseResponse extends StatusResponse {
    private String license;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
