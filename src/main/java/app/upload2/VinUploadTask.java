/*
 * Uploads basic vehicle and software details for a diagnostic session as a background job. The job
 * is queued with priority 100, persisted, and held until a network is available. onRun gathers the
 * VIN, the device serial number, version data and fields from the BasicSoftEnterBean, converts
 * them to JSON with Gson and sends them through UserAccountApi. Any throwable cancels the job
 * without a retry.
 */
package app.upload2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.account3.UserAccountApi;
import app.diagnose4.DiagnoseController;
import app.net2.BaseResponse2;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.diagnosemodule.bean.VinListData.PostSoftVinInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import prefs.PreferenceHelper;

import device.DeviceProfileStore;

import bean.SoftInfoBean;

import util.runtime.CarInfo;

import app.util5.PathUtils;

public final class VinUploadTask extends Job {
    public String sn;
    public String startTime;
    public BasicSoftEnterBean basicSoftEnterBean;

    public VinUploadTask(String sn, String startTime, BasicSoftEnterBean basicSoftEnterBean) {
        super(createParams());
        this.sn = sn;
        this.startTime = startTime;
        this.basicSoftEnterBean = basicSoftEnterBean;
    }

    /**
     * Being persisted, the job is stored along with its fields and can still run after the app
     * restarts.
     */
    private static Params createParams() {
        Params job = new Params(100);
        job.persist();
        job.requireNetwork();
        return job;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Context context = GDApplication.appContext;
        UserAccountApi accountApi = new UserAccountApi(context);
        DiagnoseController controller = DiagnoseController.getInstance();
        CarInfo carInfo = controller.getCurrentReport();
        String vin = "";
        // The VIN from the current report wins; DiagnoseInfo supplies it only when there is no
        // report or the report's VIN is empty.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin())) {//优先从当前报告中获取
            vin = carInfo.getVin();
        } else {
            vin = DiagnoseInfo.getInstance().getVin();
        }

        SoftInfoBean softInfoBean = DeviceProfileStore.getInstance().readVersionInfo(
                PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo"),
                PathUtils.getSoftPath());

        String apkSoftName = PreferenceHelper.getInstance(GDApplication.appContext).getString("apk_soft_name");
        // The serial number sent is read from preferences when the job runs and shadows the sn
        // field given to the constructor.
        String sn = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
        PostSoftVinInfo postSoftVinInfo = new PostSoftVinInfo();
        postSoftVinInfo.setVin(vin);
        postSoftVinInfo.setSerial_number(sn);
        postSoftVinInfo.setSoft_id(basicSoftEnterBean.getSoftId());
        postSoftVinInfo.setVersion(basicSoftEnterBean.getVersionNo());
        // Without version info or a current report, download_version and apk_version stay unset.
        if (softInfoBean != null) {
            postSoftVinInfo.setDownload_version(softInfoBean.version);
        }
        if (carInfo != null) {
            postSoftVinInfo.setApk_version(carInfo.getApkVersion());
        }
        // Example: model "T1" on release "12" gives "T1-12".
        postSoftVinInfo.setAndroid_version(Build.MODEL + "-" + Build.VERSION.RELEASE);
        postSoftVinInfo.setDevice_name(apkSoftName);
        postSoftVinInfo.setGgp_name1(basicSoftEnterBean.getGGPName1());
        postSoftVinInfo.setGgp_name2(basicSoftEnterBean.getGGPName2());
        postSoftVinInfo.setLanguage(basicSoftEnterBean.getLanguage());
        postSoftVinInfo.setSoft_info(basicSoftEnterBean.getReserve());

        String jsonStr = new Gson().toJson(postSoftVinInfo);
        // Runs on the job queue's worker thread, so this blocking call stays off the main thread.
        BaseResponse2 baseResp = accountApi.uploadVinData(sn, startTime, 1, jsonStr);
        Log.v("jdoe", "VIN基本信息---" + baseResp.getCode() + jsonStr);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL drops the job after any throwable, and onCancel does nothing, so a failed upload
        // is not repeated.
        return RetryConstraint.CANCEL;
    }

}
