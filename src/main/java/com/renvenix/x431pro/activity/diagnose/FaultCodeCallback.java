/*
 * Answers a diagnose prompt about system status results. Confirming opens a screen with the
 * statuses and the data type. Cancelling either sends command 82 to the device, when the data type
 * starts with "26" and the diagnose library path exists, or handles the results locally. The local
 * path adds a fault code entry for every online-only code, then passes the list to
 * handleSystemStatus. The status objects in systemStatuses are changed in place.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineCodeLib;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.ArrayList;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.k0_2;
import text.StringHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class FaultCodeCallback implements DiagnoseActivity.DiagnoseCallback {
        public final ArrayList systemStatuses;
        public final DiagnoseFragment fragment;
        public final String dataType;
        public final String extraInfo;

        public FaultCodeCallback(DiagnoseFragment fragment, ArrayList systemStatuses, String dataType, String extraInfo) {
            this.fragment = fragment;
            this.systemStatuses = systemStatuses;
            this.dataType = dataType;
            this.extraInfo = extraInfo;
        }

        @Override
        public final void onConfirm() {
            // The statuses travel as a serializable list under "data", with the data type
            // alongside.
            final Bundle bundle = k0_2.bundleOf("RequestCode", 600015);
            bundle.putSerializable("data", systemStatuses);
            bundle.putString("data_type", dataType);
            fragment.navigator.navigate(bundle);
        }

        @Override
        public final void onCancel() {
            // Both conditions are needed for the device command; otherwise the placeholders are
            // built here.
            boolean exists = PathUtils.checkLibExists(DiagnoseConstants.DIAGNOSE_LIB_PATH, "");
            if (dataType.startsWith("26") && exists) {
                fragment.sendCommand("82", new byte[]{});
            } else {
                // Add a placeholder fault code entry for every code that is only known online
                for (int i = 0; i < systemStatuses.size(); i++) {
                    if (((BasicSystemStatusBean) systemStatuses.get(i)).isFaultCodeOnline()) {
                        ArrayList<BasicFaultCodeBean> faultCodes = ((BasicSystemStatusBean) systemStatuses.get(i))
                                .getSystemFaultCodeBean();
                        // The size is read once before the inner loop.
                        int size = ((BasicSystemStatusBean) systemStatuses.get(i)).getOnlineFaultCodeList().size();
                        for (int j = 0; j < size; j++) {
                            String codeID = ((BasicOnlineCodeLib) ((BasicSystemStatusBean) systemStatuses.get(i))
                                    .getOnlineFaultCodeList().get(j)).getCodeID();
                            // codeID must be at least 8 characters or substring throws. For
                            // "P0123456" the pieces "P0", "12" and "34" are passed to the builder
                            // with a comma, then "56" is appended, and the suffix is looked up
                            // from "34" and "56".
                            StringBuilder builder = new StringBuilder();
                            StringHelper.appendSubstring(codeID, 0, 2, builder, ",");
                            StringHelper.appendSubstring(codeID, 2, 4, builder, ",");
                            StringHelper.appendSubstring(codeID, 4, 6, builder, ",");
                            String title = b0_2.builderOf(builder.append(codeID.substring(6, 8)).toString())
                                    .append(AppUtils.getFaultCodeSuffix(codeID.substring(4, 6), codeID.substring(6, 8))).toString();
                            BasicFaultCodeBean bean = new BasicFaultCodeBean();
                            bean.setId(codeID);
                            bean.setTitle(title);
                            // Each added entry gets the same fixed context text, and its id is the
                            // raw codeID.
                            bean.setContext("CONSULT HANDBOOK");
                            faultCodes.add(bean);
                        }
                    }
                }
                // Runs only after every status has been augmented, so the handler sees the added
                // entries.
                fragment.handleSystemStatus("3000", "26", systemStatuses, extraInfo);
            }
        }
    }
