package com.belvorix.adas.bean;

/** The envelope of the ADAS device service's answers: code 200 with data, or another code with a message. */
public final class NetworkResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
