package eo;

import app.net2.BaseResponse2;

/** The certificate service's answer to a vehicle software's online certificate request. */
public class OnlineCertResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private CertPayload data;

    public CertPayload getData() {
        return data;
    }

    public void setData(CertPayload data) {
        this.data = data;
    }
}
