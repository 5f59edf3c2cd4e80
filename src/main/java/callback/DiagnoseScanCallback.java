package callback;

import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import org.json.JSONObject;

/**
 * Listener of a background (one-click) system scan: the request to send, the replies of the
 * vehicle software, the vehicle information, scan progress, each system's status, and the end.
 */
public interface DiagnoseScanCallback {
    JSONObject buildRequest();

    void onDataReceived(JSONObject data);

    void onJsonResult(JSONObject result);

    void onVehicleInfo(BasicReadVehInfoBean basicReadVehInfo);

    void onProgress(int totalItems, int value);

    void onSystemStatus(BasicSystemStatusBean basicSystemStatus);

    void onComplete();
}
