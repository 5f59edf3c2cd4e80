/*
 * Extends BaseResponse2 with a private RewardBean payload, read and replaced only through its
 * accessors.
 */
package app.model;

import app.net2.BaseResponse2;

import reward.RewardBean;

public final class MultiItemResponse extends BaseResponse2 {

    private RewardBean data;

    public RewardBean getData() {
        return data;
    }

    public void setData(RewardBean data) {
        this.data = data;
    }
}
