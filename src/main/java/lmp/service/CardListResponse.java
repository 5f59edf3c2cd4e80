package lmp.service;

import java.util.ArrayList;

/**
 * A reply of the point card service (card list, usage history, card activation): code "1000200"
 * for a good list; an activation answers with an empty code when it succeeded.
 */
public final class CardListResponse {
    private String code = "";
    private String msg = "";
    private ArrayList<CardUsageRecord> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<CardUsageRecord> getData() {
        return data;
    }

    public void setData(ArrayList<CardUsageRecord> data) {
        this.data = data;
    }
}
