/*
 * Reacts to remote commands posted through the MessageCenter under the topic
 * remote_sys_top_view_btn_even, matched case-insensitively; other topics are ignored. The payload
 * is taken as a String command code and logged. Code "0" pauses the scan in progress via
 * SysListTopViewUtils, codes "1" through "6" only count a statistics click, and any other code
 * does nothing.
 */
package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;
import message.MessageCenter;
import app.util5.DiagStatistics;

public final class RemoteCommandListener implements MessageCenter.MessageListener {
    public RemoteCommandListener() {
    }

    @Override
    public final void onMessage(String str, Object payload) {
        if ("remote_sys_top_view_btn_even".equalsIgnoreCase(str)) {
            // A payload that is not a String throws ClassCastException here.
            str = (String) payload;
            Logger2.debug("devtag", d0_2.concat("remoteCMDFunction:", str));
            DiagStatistics instance;
            if (str.equals("0")) {
                SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
                return;
            } else if (str.equals("1")) {
                instance = DiagStatistics.getInstance();
                str = "SRB_CLEAR";
                instance.countClick(str);
                return;
            } else if (str.equals("2")) {
                instance = DiagStatistics.getInstance();
                str = "SSB_AI_SCAN";
                instance.countClick(str);
                return;
            } else if (str.equals("3")) {
                instance = DiagStatistics.getInstance();
                str = "SSB_AI_SCAN";
                instance.countClick(str);
                return;
            } else if (str.equals("4")) {
                instance = DiagStatistics.getInstance();
                str = "SSB_AI_SCAN";
                instance.countClick(str);
                return;
            } else if (str.equals("5")) {
                instance = DiagStatistics.getInstance();
                str = "SSB_GATE_SCAN";
                instance.countClick(str);
                return;
            } else if (str.equals("6")) {
                instance = DiagStatistics.getInstance();
                str = "SSB_SELECT_SCAN";
                instance.countClick(str);
                return;
            } else {
                return;
            }
        }
    }
}
