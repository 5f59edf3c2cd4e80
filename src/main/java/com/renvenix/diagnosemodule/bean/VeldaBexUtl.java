package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the vehicle software's requests for an online certificate (mode 0x9601).
 */
public class VeldaBexUtl {

    private static VeldaBexUtl instance;

    public static synchronized VeldaBexUtl getInstance() {
        if (instance == null) {
            instance = new VeldaBexUtl();
        }
        return instance;
    }

    /** The outcome of a certificate request of the given type: code 0 on success, and its data. */
    public void retJson2DiagnoseForOnLineCert(String type, int code, JSONObject result) {
        try {
            JSONObject json = new JSONObject();
            json.put("mode", "0x9601");
            json.put("type", type);
            json.put("code", code);
            json.put("data", result == null ? new JSONObject() : result);
            DiagnoseBusiness.sendJsonFeedback(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
