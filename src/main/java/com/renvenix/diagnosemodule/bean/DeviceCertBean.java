/*
 * Holds a device's public-key certificate record, filled by Gson or through the setters, and
 * Serializable so it can be passed between components. The public key can arrive under either the
 * JSON key "cespk" or "CESPK". Beyond plain accessors, the class does four things: it builds a
 * country-only Locale from areaCode, checks expireTime against yesterday's date, splits the
 * comma-separated sn field into a list, and produces a debug string of the certificate fields.
 */
package com.renvenix.diagnosemodule.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceCertBean implements Serializable {
    // 设备公钥证书信息类型
    private String certType;
    // 数字证书版本号
    private String version;
    // 证书序列号
    private String certId;
    // 颁发者
    private String issuer;
    // 使用者
    private String sn;
    // 有效期
    private String periodTime;
    // 有效期截止时间：格式yyyy-MM-dd
    private String expireTime;
    // 公钥算法标识符
    private String algorithmId;
    // 公钥数值
    @SerializedName(value = "cespk", alternate = "CESPK")
    private String cespk;
    // 证书签名
    private String certSign;
    // 设备信息签名
    private String deviceInfoSign;
    // 手机号
    private String phone;


    private String issueTime;

    public String getCertType() {
        return certType;
    }

    public String getVersion() {
        return version;
    }

    //包含区域编号信息
    private String areaCode;


    // 邮箱
    private String email;

    public String getCertId() {
        return certId;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getSn() {
        return sn;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getAlgorithmId() {
        return algorithmId;
    }

    public String getCespk() {
        return cespk;
    }

    public String getCertSign() {
        return certSign;
    }

    public String getDeviceInfoSign() {
        return deviceInfoSign;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }


    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setAlgorithmId(String algorithmId) {
        this.algorithmId = algorithmId;
    }

    public void setCespk(String cespk) {
        this.cespk = cespk;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }

    public void setDeviceInfoSign(String deviceInfoSign) {
        this.deviceInfoSign = deviceInfoSign;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The Locale gets an empty language and uses areaCode as its country, so an areaCode of "CN"
     * gives a country-only Locale. A null or empty areaCode gives a fully empty Locale rather than
     * null.
     */
    public Locale getLocale() {
        if (!TextUtils.isEmpty(areaCode)){
            return new Locale("", areaCode);
        }
        return new Locale("","");
    }

    public boolean isExpired(){
        // The pattern parses expireTime to midnight at the start of its day, using the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(expireTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar current = Calendar.getInstance();
            // Moving "now" back one day keeps the whole expiry day valid. If the expiry day is D,
            // then at 10:00 on D the comparison uses 10:00 on D-1, and midnight of D is not before
            // that, so the result is not expired. At 10:00 on D+1 the comparison uses 10:00 on D,
            // which is after midnight of D, so the result is expired.
            current.add(Calendar.DATE, -1);
            if (calendar.before(current)){
                return true;
            }
        } catch (ParseException e) {
            // Text that does not match yyyy-MM-dd is logged here and then falls through, so it is
            // reported as not expired.
            e.printStackTrace();
        }
        return false;
    }



    /**
     * 获取sn列表，sn以逗号分隔
     */
    public List<String> getSnList(){
        // Always returns a new, possibly empty list, never null.
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(sn)){
            return result;
        }
        // Empty pieces are skipped, so "a,,b" gives [a, b]. Pieces are not trimmed, so "a, b"
        // gives "a" and " b". Without a comma, the whole sn is returned as one element, unchanged.
        if (sn.contains(",")){
            String[] split = sn.split(",");
            if (split != null){
                for (String se : split) {
                    if (!TextUtils.isEmpty(se)){
                        result.add(se);
                    }
                }
            }
        }else {
            result.add(sn);
        }
        return result;
    }

    @Override
    public String toString() {
        // Lists the certificate fields in alphabetical order of their keys. It leaves out
        // expireTime, phone, email and areaCode.
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceCertBena{");
        sb.append("CESPK='").append(cespk).append('\'');
        sb.append(", algorithmId='").append(algorithmId).append('\'');
        sb.append(", certId='").append(certId).append('\'');
        sb.append(", certSign='").append(certSign).append('\'');
        sb.append(", certType='").append(certType).append('\'');
        sb.append(", deviceInfoSign='").append(deviceInfoSign).append('\'');
        sb.append(", issueTime='").append(issueTime).append('\'');
        sb.append(", issuer='").append(issuer).append('\'');
        sb.append(", periodTime='").append(periodTime).append('\'');
        sb.append(", sn='").append(sn).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
