/*
 * Declares the callbacks a screen implements to hear diagnosis data and events. The data includes
 * data stream, system status, special function, health, battery and flow chart beans, ECU and
 * emission details, raw bytes and list frames. The events include titles, messages, steps, finish,
 * reset and error. DiagnoseView takes an implementation through setDataStreamListener, setListener
 * or its default registerDataListener, which forwards to setDataStreamListener. Which callback
 * fires for which data is decided by the code that holds the listener, not by this interface.
 */
package app.diagnose.report;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;

import java.util.ArrayList;

import obd.report.EmissionReportBasic;
import vehicle.diagnosis.OBFCMBean;

/**
 * Callback interface for data stream events.
 */
public interface DataStreamView {
    void onFinish();

    void onError2(String message);

    void onExtras(Bundle extras);

    void onJlDataStream(String title, ArrayList<BasicJLDatastreamBean> data);

    /**
     * Hands the data stream rows together with the buttons that go with them in one call.
     */
    void onDataStreamButtons(ArrayList<BasicDataStreamBean> data, ArrayList<BasicButtonBean> buttons);

    void onEcuInfo(EmissionReportBasic emissionData);

    void onFlashEcus(ArrayList<BasicECUFlashShowBean> data);

    void onTitle(String title);

    void onStep(int step);

    /**
     * The list is untyped, so an implementation must cast each element itself.
     */
    void onRawList(ArrayList data);

    void onChoice(OBFCMBean data);

    void onReset();

    /**
     * Also untyped, so the element type has to be known by the implementation.
     */
    void onPlainList(ArrayList data);

    void onMessage(String message);

    /**
     * The boolean travels with the status list; its meaning is set by the caller.
     */
    void onSystemStatus(ArrayList<BasicSystemStatusBean> data, boolean flag);

    void onMstation(ArrayList<MStationValueItemData> data);

    void onStreamItems(ArrayList<BasicDataStreamBean> items);

    void onBatteryData(ArrayList<BatDataDsBaseData> data);

    void onBeanReceived(BasicBean bean);

    /**
     * Special functions arrive as a main list, a list of sub-lists, the buttons and extra
     * arguments in a Bundle, all in a single call.
     */
    void onSpecialFunctions(
            ArrayList<BasicSpeciaFunctionBean> mainList,
            ArrayList<ArrayList<BasicSpeciaFunctionBean>> subLists,
            ArrayList<BasicButtonBean> buttons,
            Bundle extras);

    void onListFrame(BasicListFrmData data);

    /**
     * The clear flag and error code arrive with the bean list rather than through separate
     * callbacks.
     */
    void onBeanList(boolean clear, int errorCode, ArrayList<BasicBean> beans);

    void onHealthCondition(String message, ArrayList<BasicHealthDiagConditionData> data);

    void onHealthProcess(String message, ArrayList<BasicHealthDiagProcessData> data);

    void onBytes(byte[] data);

    void onAithdim(String message, ArrayList<BasicAITHDIMData> data);

    void onFlowChart(BasicFlowChartBean data);

    /**
     * Receives both the modified rows and the full list, so an implementation may update only the
     * changed rows.
     */
    void onDataStreamUpdate(ArrayList<BasicDataStreamBean> modified, ArrayList<BasicDataStreamBean> all);
}
