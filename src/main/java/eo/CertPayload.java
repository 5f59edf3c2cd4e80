package eo;

import java.io.Serializable;

/** The online certificate the service issued for the vehicle software: two ciphertexts and a signature. */
public class CertPayload implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cip1;
    private String cip2;
    private String sign;

    public String getCip1() {
        return cip1;
    }

    public void setCip1(String cip1) {
        this.cip1 = cip1;
    }

    public String getCip2() {
        return cip2;
    }

    public void setCip2(String cip2) {
        this.cip2 = cip2;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
