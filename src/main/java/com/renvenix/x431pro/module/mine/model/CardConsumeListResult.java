/*
 * Response model carrying a list of CardConsumeDTO records on top of BaseResponse2, with a
 * toString that prints the list.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

import java.util.List;

/**
 * 卡历史消费记录请求的响应
 */
public class CardConsumeListResult extends BaseResponse2 {
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -2407217813289095599L;

    /**
     * Null until set, and toString then prints "null".
     */
    private List<CardConsumeDTO> cardConsumeRecordList;

    @Override
    public String toString() {
        return "CardConsumeListResult{" +
                "cardConsumeRecordList=" + cardConsumeRecordList +
                '}';
    }

    public List<CardConsumeDTO> getCardConsumeRecordList() {
        return cardConsumeRecordList;
    }

    public void setCardConsumeRecordList(List<CardConsumeDTO> cardConsumeRecordList) {
        this.cardConsumeRecordList = cardConsumeRecordList;
    }
}
