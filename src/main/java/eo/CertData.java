package eo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.DeviceCertBean;

import java.io.Serializable;
import java.util.Locale;

import codec.CertCodec;

/**
 * The online device certificate kept on this tablet (CertDataUtils.certFilePath): the encoded
 * certificate the certificate service issued, the key pair it was issued for (ceppk public,
 * cepsk private, Base64), and the contact the user gave for it (phone or e-mail, country and
 * language).
 */
public class CertData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cert;
    private String ceppk;
    private String cepsk;
    private String certAppVersion;
    private long saveTime;
    private String email;
    private String phone;
    private String areaCode;
    private String lanCode;

    /** The certificate stored here; null when none is. */
    public DeviceCertBean getDeviceCertBean() {
        return getDeviceCertBean(cert);
    }

    /** An encoded certificate (as the service issues it) read as its fields; null when unreadable. */
    public DeviceCertBean getDeviceCertBean(String encodedCert) {
        if (TextUtils.isEmpty(encodedCert)) {
            return null;
        }
        try {
            return new Gson().fromJson(CertCodec.decode(encodedCert), DeviceCertBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored certificate was issued for the connector serialNo. */
    public boolean containSerialNo(String serialNo) {
        DeviceCertBean bean = getDeviceCertBean();
        return bean != null && serialNo != null && !serialNo.isEmpty() && bean.getSn() != null && bean.getSn().contains(serialNo);
    }

    /** The country and language the certificate was asked for in; the tablet's own when not set. */
    public Locale getLocale() {
        if (TextUtils.isEmpty(areaCode)) {
            return Locale.getDefault();
        }
        return new Locale(TextUtils.isEmpty(lanCode) ? Locale.getDefault().getLanguage() : lanCode, areaCode);
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setCeppk(String ceppk) {
        this.ceppk = ceppk;
    }

    public String getCepsk() {
        return cepsk;
    }

    public void setCepsk(String cepsk) {
        this.cepsk = cepsk;
    }

    public void setCertAppVersion(String certAppVersion) {
        this.certAppVersion = certAppVersion;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }
}
