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

    public String getCip2() {
        return cip2;
    }

    public String getSign() {
        return sign;
    }
}
