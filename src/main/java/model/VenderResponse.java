package model;

import app.net2.BaseResponse2;

/**
 * The reply of the vendor service (getVender) for the connector's serial number: lockStatus is
 * HirePurchaseHelper.STATUS_LOCKED while its hire-purchase contract locks it (an instalment is due).
 */
public class VenderResponse extends BaseResponse2 {
    private int lockStatus;

    public int getLockStatus() {
        return lockStatus;
    }
}
