/*
 * Carries one response made of a numeric code, a message and a list of LicenseItem entries, filled
 * through setters and read through getters.
 */
package app.function;

import java.util.ArrayList;
import java.util.List;

import app.net2.BaseEntity;

public final class ConfigListResponse extends BaseEntity {
    private int code;

    private List<LicenseItem> data;

    /** 请求提示信息 */
    private String msg;

    /**
     * Starts with code -1, an empty message and an empty list, so the getters return non-null
     * values until a setter is given null.
     */
    public ConfigListResponse() {
        code = -1;
        msg = "";
        data = new ArrayList<LicenseItem>();
    }

    public final int getCode() {
        return code;
    }

    public final List<LicenseItem> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<LicenseItem> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
