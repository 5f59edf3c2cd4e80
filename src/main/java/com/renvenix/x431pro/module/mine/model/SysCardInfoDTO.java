package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

/** A service card as the card service describes it: number, configuration, years, state, use date. */
public class SysCardInfoDTO extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String cardNo;
    private String cardConfName;
    private int cardRechargeYear;
    /** 0 not activated, 1 activated, 2 used, 3 expired, 4 disabled. */
    private int cardState;
    private String cardConsumeDate;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardConfName() {
        return cardConfName;
    }

    public int getCardRechargeYear() {
        return cardRechargeYear;
    }

    public int getCardState() {
        return cardState;
    }

    public String getCardConsumeDate() {
        return cardConsumeDate;
    }
}
