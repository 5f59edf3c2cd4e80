/*
 * Extends BaseResponse2 with a RewardStatusBean payload, reachable through the public data field
 * or its accessors.
 */
package app.model;

import app.net2.BaseResponse2;

import reward.RewardStatusBean;

public final class DataItemResponse extends BaseResponse2 {
    public RewardStatusBean data;

    public RewardStatusBean getData() {
        return data;
    }

    public void setData(RewardStatusBean data) {
        this.data = data;
    }
}
