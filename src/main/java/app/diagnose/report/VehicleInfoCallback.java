/*
 * Receives the steps of reading vehicle information: progress as current of total, vehicle info
 * and system status beans, JSON data and completion. It also supplies the JSON request through
 * buildRequest.
 */
package app.diagnose.report;

import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import org.json.JSONObject;

public interface VehicleInfoCallback {
    void onComplete();
    void onVehicleInfo(BasicReadVehInfoBean info);
    void onProgress(int current, int total);
    void onSystemStatus(BasicSystemStatusBean statusBean);
    void onDataReceived(JSONObject data);
    JSONObject buildRequest();
    void onJsonResult(JSONObject data);
}
