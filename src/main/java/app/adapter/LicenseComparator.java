/*
 * Orders software licenses by serial number, then by free-use end time when both are non-empty and
 * differ, and otherwise by software name, all by plain string comparison.
 */
package app.adapter;

import android.text.TextUtils;

import app.data.model.SoftInfo;

import java.util.Comparator;

public final class LicenseComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        SoftInfo softInfo = (SoftInfo) obj;
        SoftInfo softInfo2 = (SoftInfo) obj2;
        String serialNo1;
        String serialNo2;
        // Example: equal serials with one empty end time skip to the names; serial number and name
        // must be non-null on both sides.
        if (softInfo.getSerialNo().compareTo(softInfo2.getSerialNo()) != 0) {
            serialNo1 = softInfo.getSerialNo();
            serialNo2 = softInfo2.getSerialNo();
        } else if (!TextUtils.isEmpty(softInfo.getFreeUseEndTime()) && !TextUtils.isEmpty(softInfo2.getFreeUseEndTime())
                && softInfo.getFreeUseEndTime().compareTo(softInfo2.getFreeUseEndTime()) != 0) {
            serialNo1 = softInfo.getFreeUseEndTime();
            serialNo2 = softInfo2.getFreeUseEndTime();
        } else {
            serialNo1 = softInfo.getSoftName();
            serialNo2 = softInfo2.getSoftName();
        }
        return serialNo1.compareTo(serialNo2);
    }
}
