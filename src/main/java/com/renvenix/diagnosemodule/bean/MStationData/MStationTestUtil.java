package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

/**
 * Answers of the inspection station report screen to the vehicle software (JSON, mode 0x9501).
 */
public class MStationTestUtil {

    private static MStationTestUtil instance;

    public static synchronized MStationTestUtil getInstance() {
        if (instance == null) {
            instance = new MStationTestUtil();
        }
        return instance;
    }

    /** Back was pressed on the report. */
    public void onKeydownClick() {
        DiagnoseBusiness.sendJsonFeedback("{\"mode\":\"0x9501\",\"op_code\":0}");
    }

    /** The report button was pressed. */
    public void onClickReport() {
        DiagnoseBusiness.sendJsonFeedback("{\"mode\":\"0x9501\",\"op_code\":1}");
    }
}
