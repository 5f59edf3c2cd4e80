package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

/** The account a connector serial number is bound to: its user name and cc (user id). */
public class UserInfoResultResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String cc;

    public String getUserName() {
        return userName;
    }

    public String getCc() {
        return cc;
    }
}
