/*
 * Response model that adds six fields to the BaseResponse2 base: a length, a data string, an
 * instalment flag, a day count, an end time and a lock flag. All of these are stored as plain ints
 * or strings. toBaseJson turns the whole object into JSON with Gson.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ADASFileDataResponse extends BaseResponse2 {
    private int length;
    private String data;
    private int isinstalments;
    private int days;
    private String endTime;
    private int isLock;

    @Override
    public String toString() {
        return "ADASFileDataResponse{" +
                "length=" + length +
                ", data='" + data + '\'' +
                ", isinstalments=" + isinstalments +
                ", days=" + days +
                ", endTime='" + endTime + '\'' +
                ", isLock=" + isLock +
                '}';
    }

    public String getData() {
        return data;
    }

    public int getDays() {
        return days;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsinstalments() {
        return isinstalments;
    }

    public int getLength() {
        return length;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsinstalments(int isinstalments) {
        this.isinstalments = isinstalments;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Gson also serializes inherited BaseResponse2 fields; if serialization throws, the stack
     * trace is printed and an empty string is returned instead of JSON.
     */
    public String toBaseJson() {
        Gson gson;
        String dataJson = "";
        try {
            gson = new GsonBuilder().create();
            dataJson = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJson;
    }
}
