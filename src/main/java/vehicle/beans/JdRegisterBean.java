/*
 * Plain holder for four strings returned by the register jump call: targetURL, token, msg and
 * h5Url. Each field has a getter and a setter that store values unchanged, and all four start as
 * null. toString assembles a fixed-format text with helper calls from the imported SDK classes.
 */
package vehicle.beans;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;
import app.net2.BaseEntity;

/**
 * 跳转注册接口返回的信息
 *   targetURL：目标地址
 *   token：返回的信息
 *   msg：消息
 *   h5Url：H5地址
 */
public final class JdRegisterBean extends BaseEntity {
    private String targetURL;
    private String token;
    private String msg;
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public String getMsg() {
        return msg;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public String getToken() {
        return token;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toString() {
        // The literal label reads "JDRegisterBean", so log text shows that spelling, not the class
        // name. The fields follow in the order targetURL, token, msg, h5Url, each wrapped in
        // single quotes.
        final StringBuilder sb = b0_2.builderOf("JDRegisterBean{targetURL='");
        k0_2.appendAll(sb, targetURL, '\'', ", token='");
        k0_2.appendAll(sb, token, '\'', ", msg='");
        k0_2.appendAll(sb, msg, '\'', ", h5Url='");
        return j0_2.appendToString(sb, h5Url, '\'', '}');
    }
}
