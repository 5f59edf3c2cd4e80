/*
 * Holds one card usage record and turns some raw fields into display text. Strings start empty and
 * ints at 0, and setters store whatever they get, null included. The time strings bindTime and
 * createTime are read two ways: the raw getters swap an empty or null value for "0", while getDate
 * and getUsageDate parse the string as a long and format it with AppUtils.formatDate as
 * dd/MM/yyyy, falling back to the raw string. charge and recordStatus map to Android string
 * resources through a Context.
 */
package lmp.service;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.net2.BaseEntity;
import app.util5.AppUtils;

public final class CardUsageRecord extends BaseEntity {
    private String recordId = "";
    private String shoppingOrderId = "";
    private String expiredTime = "";
    private int cardTotalTimes;
    private int cardRemainTimes;
    private String bindTime = "";
    private int charge;
    private String createTime = "";
    private String vciSn = "";
    private String vin = "";
    private String ecuId = "";
    private String ecuSecurityAccessKey = "";
    private String renaultSgwCardId = "";
    private int recordStatus;

    public String getBindTime() {
        // TextUtils.isEmpty is true for both null and "", so either comes back as "0"; any other
        // text, numeric or not, is returned as is.
        if (TextUtils.isEmpty(bindTime)) {
           return "0";
        }
        return bindTime;
    }

    public int getCardRemainTimes() {
        return cardRemainTimes;
    }

    public int getCardTotalTimes() {
        return cardTotalTimes;
    }

    public int getCharge() {
        return charge;
    }

    /**
     * Only charge 0 maps to R.string.yes; any other value, such as 1 or -1, maps to R.string.no,
     * resolved through the given Context.
     */
    public String getChargeShow(Context context) {
        return context.getString(charge == 0 ? R.string.yes : R.string.no);
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) {
            return "0";
        }
        return createTime;
    }

    public String getDate() {
        try {
            // Unlike getBindTime, an empty or null bindTime skips formatting and is returned as
            // that same empty or null value, not "0".
            if (!TextUtils.isEmpty(bindTime)) {
                long timestamp = Long.parseLong(bindTime);
                return AppUtils.formatDate(timestamp, "dd/MM/yyyy");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return bindTime;
    }

    public String getEcuId() {
        return ecuId;
    }

    public String getEcuSecurityAccessKey() {
        return ecuSecurityAccessKey;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public String getRecordStatusShow(Context context) {
        // recordStatus 0 reads as R.string.success and every other value as R.string.failed.
        return context.getString(recordStatus == 0 ? R.string.success : R.string.failed);
    }

    public String getRenaultSgwCardId() {
        return renaultSgwCardId;
    }

    public String getShoppingOrderId() {
        return shoppingOrderId;
    }

    /**
     * Same parse-and-format path as getDate, applied to createTime: "abc" comes back as "abc", and
     * empty or null comes back unchanged rather than as "0".
     */
    public String getUsageDate() {
        try {
            if (!TextUtils.isEmpty(createTime)) {
                long timestamp = Long.parseLong(createTime);
                return AppUtils.formatDate(timestamp, "dd/MM/yyyy");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return createTime;
    }

    public String getVciSn() {
        return vciSn;
    }

    public String getVin() {
        return vin;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setCardRemainTimes(int cardRemainTimes) {
        this.cardRemainTimes = cardRemainTimes;
    }

    public void setCardTotalTimes(int cardTotalTimes) {
        this.cardTotalTimes = cardTotalTimes;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEcuId(String ecuId) {
        this.ecuId = ecuId;
    }

    public void setEcuSecurityAccessKey(String ecuSecurityAccessKey) {
        this.ecuSecurityAccessKey = ecuSecurityAccessKey;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRenaultSgwCardId(String renaultSgwCardId) {
        this.renaultSgwCardId = renaultSgwCardId;
    }

    public void setShoppingOrderId(String shoppingOrderId) {
        this.shoppingOrderId = shoppingOrderId;
    }

    public void setVciSn(String vciSn) {
        this.vciSn = vciSn;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
