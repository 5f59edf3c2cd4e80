/*
 * Uploads captured bus frames for the current vehicle as one persisted job that waits for a
 * network connection. onRun loads the version information for the stored serial number and
 * resolves the VIN from the current report or from the diagnosis info. It then converts each list
 * element into a CAN data entry and posts the JSON with upload type 7. Jobs in the "line" group
 * run one at a time, and any exception cancels the job without a retry.
 */
package app.upload2;

import abbi.io.abbisdk.b0_2;

import android.text.TextUtils;
import android.util.Log;

import app.account3.UserAccountApi;
import app.net2.BaseResponse2;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicTotelLineBean;
import com.renvenix.diagnosemodule.bean.VinListData.PostTotalLineInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import device.DeviceProfileStore;
import app.diagnose4.DiagnoseController;
import prefs.PreferenceHelper;
import app.util5.PathUtils;
import util.runtime.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传总线数据
 */
public final class TotalLineUploadTask extends Job {

    public String startTime;
    public String sn;
    /**
     * Every element must be a BasicTotelLineBean; onRun casts each one without checking, so any
     * other subtype throws and the job is cancelled.
     */
    public ArrayList<BasicBean> list;
    public String content;
    public int type;

    public TotalLineUploadTask( String sn, String startTime, ArrayList<BasicBean> list) {
        super(createConfig());
        this.sn = sn;
        this.startTime = startTime;
        this.content = content;
        this.list = list;
    }

    private static Params
    createConfig() {
        Params config = new Params(100);
        config.persist();
        config.requireNetwork();
        // Bus uploads use their own group, so they queue separately from the system-info uploads.
        config.groupBy("line");
        return config;
    }

    @Override
    public void onRun() throws Throwable {
        UserAccountApi userAccountApi = new UserAccountApi(GDApplication.appContext);

        // A null or empty list makes the job finish without loading anything or sending a request.
        if (list != null && list.size() > 0) {
            DeviceProfileStore.getInstance().readVersionInfo(PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo"),
                    PathUtils.getRootPath());
            // The upload sends the serial number stored in preferences, not the sn passed to the
            // constructor.
            String serialNo = PreferenceHelper.getInstance(getApplicationContext()).getString("serialNo");
            CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
            String vin = null;
            // The current report's VIN is used when present; a missing report or an empty VIN
            // falls back to the VIN held by DiagnoseInfo.
            if (carInfo == null || TextUtils.isEmpty(carInfo.getVin())) {
                vin = DiagnoseInfo.getInstance().getVin();
            } else {
                vin = carInfo.getVin();
            }
            List<PostTotalLineInfo.CanDataListBean> canDataListBeans = new ArrayList<>();
            PostTotalLineInfo postTotalLineInfo = new PostTotalLineInfo();
            postTotalLineInfo.setVin(vin);
            for (int i = 0; i < list.size(); i++) {
                BasicTotelLineBean basicTotelLineBean = (BasicTotelLineBean) list.get(i);
                PostTotalLineInfo.CanDataListBean canDataListBean = new PostTotalLineInfo.CanDataListBean();
                canDataListBean.setProtocol_type(basicTotelLineBean.getProtocolType());
                canDataListBean.setBaud_rate(basicTotelLineBean.getBaud_rate());
                canDataListBean.setCommunicate_pin(basicTotelLineBean.getCommunicatePin());
                canDataListBean.setData(basicTotelLineBean.getData());
                canDataListBean.setId(basicTotelLineBean.getId());
                canDataListBean.setData_length(basicTotelLineBean.getDataDiamonLength());
                canDataListBeans.add(canDataListBean);
            }
            postTotalLineInfo.setCan_data_list(canDataListBeans);
            String jsonCanData = new Gson().toJson(postTotalLineInfo);
            // Type 7 marks the payload as bus data; the response code is only logged.
            BaseResponse2 carListUpLoad = userAccountApi.uploadVinData(serialNo, startTime, 7, jsonCanData);
            Log.v("xlc", b0_2.builderOf("总线-").append(carListUpLoad.getCode()).append("-").append(jsonCanData).toString());
        }
    }

    @Override
    public void onAdded() {
        Log.v("xlc", "总线上传");
    }

    @Override
    public void
    onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public RetryConstraint
    shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning CANCEL drops the job on its first exception.
        return RetryConstraint.CANCEL;
    }
}
