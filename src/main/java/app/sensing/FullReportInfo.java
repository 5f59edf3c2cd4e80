/*
 * Collects the parts of one full report (fault code and system status lists, several nested result
 * objects, a photo list and a sensing string) and turns them into one JSON text. Callers fill it
 * through the setters and then call toJson, which writes each non-null field as a nested value
 * under its field name. Every field carries @Expose because toJson leaves out any field without
 * it.
 */
package app.sensing;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import vehicle.diagnosis.OBFCMBean;

import java.util.ArrayList;

import app.battery.BmsReportInfo;

import obd.report.ImData;
import obd.report.EmissionReportInfo;
import obd.report.DataStreamModel;
import obd.report.ObdTestInfo;

import app.net2.BaseEntity;
import obd.report.AdasCalibrationResult;
import alignment.V3DModel;

public final class FullReportInfo extends BaseEntity {
    @Expose
    private ArrayList<BasicFaultCodeBean> faultCodeBeanList;

    @Expose
    private ArrayList<BasicSystemStatusBean> systemStateBeanList;

    @Expose
    private ImData imDataModel;

    @Expose
    private V3DModel v3DData;

    @Expose
    private DataStreamModel dataStreamModel;

    @Expose
    private ObdTestInfo obdTestInfo;

    @Expose
    private EmissionReportInfo adiliEmissionReportInfo;

    @Expose
    private ArrayList<String> photosList;

    /**
     * Held as plain text, so Gson writes it as one JSON string value; JSON text stored here comes
     * out escaped inside that string rather than as a nested object.
     */
    @Expose
    private String strSensing;

    @Expose
    private AdasCalibrationResult adasResultInfo;

    @Expose
    private BmsReportInfo batteryInfo;

    @Expose
    private OBFCMBean obfcmBean;

    public AdasCalibrationResult getAdasResultInfo() {
        return adasResultInfo;
    }

    public EmissionReportInfo getAdiliEmissionReportInfo() {
        return adiliEmissionReportInfo;
    }

    public BmsReportInfo getBatteryInfo() { return batteryInfo; }

    public DataStreamModel getDataStreamModel() {
        return dataStreamModel;
    }

    /**
     * Each getter returns the stored reference itself, so changes a caller makes to a returned
     * list show up in the next toJson output.
     */
    public ArrayList<BasicFaultCodeBean> getFaultCodeBeanList() {
        return faultCodeBeanList;
    }

    public ImData getImDataModel() {
        return imDataModel;
    }

    public ObdTestInfo getObdTestInfo() {
        return obdTestInfo;
    }

    public OBFCMBean getObfcmBean() {
        return obfcmBean;
    }

    public ArrayList<String> getPhotosList() {
        return photosList;
    }

    public String getStrSensing() {
        return strSensing;
    }

    public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() {
        return systemStateBeanList;
    }

    public V3DModel getV3DData() {
        return v3DData;
    }

    public void setAdasResultInfo(AdasCalibrationResult adasResultInfo) {
        this.adasResultInfo = adasResultInfo;
    }

    public void setAdiliEmissionReportInfo(EmissionReportInfo adiliEmissionReportInfo) {
        this.adiliEmissionReportInfo = adiliEmissionReportInfo;
    }

    public void setBatteryInfo(BmsReportInfo batteryInfo) { this.batteryInfo = batteryInfo; }

    public void setDataStreamModel(DataStreamModel dataStreamModel) {
        this.dataStreamModel = dataStreamModel;
    }

    public void setFaultCodeBeanList(ArrayList<BasicFaultCodeBean> faultCodeBeanList) {
        this.faultCodeBeanList = faultCodeBeanList;
    }

    public void setImDataModel(ImData imDataModel) {
        this.imDataModel = imDataModel;
    }

    public void setObdTestInfo(ObdTestInfo obdTestInfo) {
        this.obdTestInfo = obdTestInfo;
    }

    public void setObfcmBean(OBFCMBean obfcmBean) {
        this.obfcmBean = obfcmBean;
    }

    public void setPhotosList(ArrayList<String> photosList) {
        this.photosList = photosList;
    }

    public void setStrSensing(String strSensing) {
        this.strSensing = strSensing;
    }

    public void setSystemStateBeanList(ArrayList<BasicSystemStatusBean> systemStateBeanList) {
        this.systemStateBeanList = systemStateBeanList;
    }

    public void setV3DData(V3DModel v3DData) {
        this.v3DData = v3DData;
    }

    public String toJson() {
        String resultStr = "";
        try {
            resultStr = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create()
                    .toJson(this);
        } catch (Exception e) {
            // A serialization failure is only logged, and the empty string set above is returned,
            // so callers must treat an empty result as failure rather than as JSON.
            e.printStackTrace();
        }
        return resultStr;
    }
}
