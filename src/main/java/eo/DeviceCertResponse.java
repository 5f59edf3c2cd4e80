package eo;

import app.net2.BaseResponse2;

/** The certificate service's answer to a device certificate request: the encoded certificate. */
public class DeviceCertResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
