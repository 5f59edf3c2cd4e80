/*
 * Background thread that reports controller version data taken from an OEM request bean. run logs
 * the bean's JSON, reads its Detail array into EcuVersionInfo objects, and then posts the raw JSON
 * string through ReportUploader to a controller-reports address chosen by
 * ServerConfig.releaseMode. The post runs whether or not parsing succeeds, because parse errors
 * are caught before it. All of this happens on the thread that calls run, so start is what moves
 * it off the caller.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.bean.BasicOemReqSWBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

import java.util.ArrayList;

import org.json.JSONArray;

import app.model2.ServerConfig;
import app.report2.BaseConfig;
import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.EcuVersionInfo;
import app.report2.ReportUploader;
import app.report2.VehicleDetailInfo;

public final class UploadEcuInfoThread extends Thread {
    public final DiagnoseFragment diagnoseHost;
    public final BasicOemReqSWBean oemRequestBean;

    public UploadEcuInfoThread(DiagnoseFragment diagnoseHost, BasicOemReqSWBean oemRequestBean) {
        this.diagnoseHost = diagnoseHost;
        this.oemRequestBean = oemRequestBean;
    }

    @Override
    public void run() {
        super.run();


        // Built from the fragment's context, and that same context feeds the logger call below.
        ReportUploader reportUploader = new ReportUploader(diagnoseHost.context);

        String controler = oemRequestBean.getJsonData();
        // The full JSON is logged before parsing, so it is recorded even when parsing fails.
        DiagLogger.getInstance(reportUploader.context).writeLog(ReportUploader.TAG, "uploadControlerInfo..controler=" + controler, false);
        try {
            // A null result skips the loop and leaves the detail list unset.
            JSONArray jsonArray = EcuFileUtils.getJsonArray(controler, "Detail");

            VehicleDetailInfo vehicleDetailInfo = new VehicleDetailInfo();
            ArrayList<EcuVersionInfo> detail = new ArrayList<>();
            if (jsonArray != null) {
                EcuVersionInfo ecuVersionInfo;
                // Each array element becomes one EcuVersionInfo, read field by field from the same
                // object.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ecuVersionInfo = new EcuVersionInfo();
                    // getString throws JSONException when a key is missing, which stops parsing at
                    // that entry; the catch below handles it.
                    ecuVersionInfo.setEcu(jsonArray.getJSONObject(i).getString("Ecu"));
                    ecuVersionInfo.setAsm(jsonArray.getJSONObject(i).getString("Asm"));
                    ecuVersionInfo.setCalPn(jsonArray.getJSONObject(i).getString("CalPn"));
                    ecuVersionInfo.setCalVer(jsonArray.getJSONObject(i).getString("CalVer"));
                    ecuVersionInfo.setHardWare1(jsonArray.getJSONObject(i).getString("HardWare1"));
                    ecuVersionInfo.setPartNumber(jsonArray.getJSONObject(i).getString("PartNumber"));
                    ecuVersionInfo.setSoftWare1(jsonArray.getJSONObject(i).getString("SoftWare1"));
                    ecuVersionInfo.setSupplierCode(jsonArray.getJSONObject(i).getString("SupplierCode"));
                    ecuVersionInfo.setSwPn(jsonArray.getJSONObject(i).getString("SwPn"));
                    detail.add(ecuVersionInfo);
                }
                vehicleDetailInfo.setDetail(detail);
            }
        } catch (Exception e) {
            // Parse failures are only printed, and execution continues to the upload.
            e.printStackTrace();
        }
        // The address depends on ServerConfig.releaseMode, and the body is the controler string
        // exactly as the bean returned it.
        BaseConfig config = reportUploader.postWithRetry(ServerConfig.releaseMode ? ServerConfig.controllerReportsUrl : ServerConfig.controllerReportsPath, controler,
                BaseConfig.class, true, "UPLOAD_ECU_INFO_AFTER_FLASH", EcuFileUtils.isStateReady());
    }
}
