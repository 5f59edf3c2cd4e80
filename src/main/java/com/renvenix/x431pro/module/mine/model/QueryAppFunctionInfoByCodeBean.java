/*
 * Holds a code, a message, an image URL, a serial number and a list of AppFunction entries as
 * plain Serializable properties with no logic of their own.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

import app.function.AppFunction;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * changing fields changes it.
 */
public class QueryAppFunctionInfoByCodeBean implements Serializable {

    private List<AppFunction> appFunctionList;
    /**
     * An int, so a code that is never set reads as 0.
     */
    private int code;
    private String imageUrl;
    private String message;
    private String serialNo;

    public List<AppFunction> getAppFunctionList() {
        return appFunctionList;
    }

    public int getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setAppFunctionList(List<AppFunction> appFunctionList) {
        this.appFunctionList = appFunctionList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
