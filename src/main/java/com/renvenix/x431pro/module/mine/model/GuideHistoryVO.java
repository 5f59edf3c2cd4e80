/*
 * Serializable pair of a numeric dtcId and a title, whose toString prints the id bare and the
 * title in single quotes.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class GuideHistoryVO implements Serializable {
    private long dtcId;
    private String title;

    @Override
    public String toString() {
        return j0_2.appendToString(b0_2.builderOf("GuideHistoryVO{dtcId=").append(this.dtcId)
                .append(", title='"), this.title, '\'', '}');
    }

    public long getDtcId() {
        return dtcId;
    }

    public String getTitle() {
        return title;
    }

    public void setDtcId(long dtcId) {
        this.dtcId = dtcId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
