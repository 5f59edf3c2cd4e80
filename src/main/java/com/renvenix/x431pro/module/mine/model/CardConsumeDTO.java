package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

/** One use of a service card in the card's consume records; listed newest update first. */
public class CardConsumeDTO extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String updateDate;

    public String getUpdateDate() {
        return updateDate;
    }
}
