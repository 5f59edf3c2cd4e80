/*
 * Serializable wrapper around a single CardConsumeDTO, with a toString that embeds that record's
 * own string form.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * 卡历史消费记录实体类
 */
public class CardConsumeRecord implements Serializable {
    /**
     * May be null; toString then prints "null" for it.
     */
    private CardConsumeDTO cardConsumeRecord;

    @Override
    public String toString() {
        return "CardConsumeRecord{" +
                "cardConsumeRecord=" + cardConsumeRecord +
                '}';
    }

    public CardConsumeDTO getCardConsumeRecord() {
        return cardConsumeRecord;
    }

    public void setCardConsumeRecord(CardConsumeDTO cardConsumeRecord) {
        this.cardConsumeRecord = cardConsumeRecord;
    }
}
