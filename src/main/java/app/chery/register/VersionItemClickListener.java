/*
 * When a row of the history version list is picked, wraps that record's versions, ECU and task
 * code as JSON inside a framed byte block. It sends the block on the owner's comm channel with the
 * "82" tag, logs the choice and dismisses flashTask.
 */
package app.chery.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.SoftwareVersionRecord;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class VersionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Records behind the list rows, read by the clicked position.
     */
    public final List list;
    public final FlashUpgradeFragment owner;

    public VersionItemClickListener(FlashUpgradeFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftwareVersionRecord svr = (SoftwareVersionRecord) list.get(position);
        // Empty version strings are sent as "/", so both version fields always carry a value.
        String json = EcuFileUtils.buildJsonObject("appSoftWareVer",
                TextUtils.isEmpty(svr.getAppSoftWareVer()) ? "/" : svr.getAppSoftWareVer(),
                "calSoftWareVer",
                TextUtils.isEmpty(svr.getCalSoftWareVer()) ? "/" : svr.getCalSoftWareVer(),
                "ecu",
                svr.getEcu(),
                "code",
                svr.getTaskCode()
        );

        // getBytes uses the platform default charset (UTF-8 on Android), so every length below
        // counts bytes, not characters.
        byte[] slice1 = json.getBytes();
        byte[] slice2 = new byte[slice1.length + 1];
        slice2[0] = 0x00;
        System.arraycopy(slice1, 0, slice2, 1, slice1.length);
        // The frame is 0x00, the length's high byte, the length's low byte and 0x01, then 0x00,
        // the JSON bytes and one trailing zero left by the array default. For a 10-byte JSON,
        // blockLen is 12 and the frame is 16 bytes: 00 00 0C 01, 00, the ten JSON bytes, 00.
        int blockLen = slice1.length + 2;
        byte[] slice3 = new byte[blockLen + 4];
        slice3[0] = (byte) 0x00;
        slice3[1] = (byte) (blockLen >> 8 & 0xff);
        slice3[2] = (byte) (blockLen & 0xff);
        slice3[3] = (byte) 0x01;
        System.arraycopy(slice2, 0, slice3, 4, slice2.length);
        owner.commChannel.sendBytes("82", slice3);

        // The log records the JSON text, not the framed bytes.
        DiagLogger.getInstance(owner.context).writeLog(FlashUpgradeFragment.LOG_TAG, "choose history version=" + json, false);
        owner.flashTask.dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
