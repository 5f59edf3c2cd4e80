/*
 * A job-queue job that uploads the VIN data for serial number sn and start time startTime, then
 * stores the server reply in response. Params(1) sets priority 1. persist lets the queue keep the
 * job across restarts, and requireNetwork holds it until a network is available. Any throwable
 * from onRun, including a null reply at getCode, cancels the job with no retry. TaskListener then
 * reads vin and softPackId from the finished job.
 */
package app.upload2;

import abbi.io.abbisdk.TextBuilder;
import android.util.Log;

import app.account3.UserAccountApi;
import app.net2.BaseResponse2;
import com.renvenix.x431pro.activity.GDApplication;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

/**
 * VIN上传任务
 */

 public final class VinUploadTask2 extends Job {
    private final String startTime;
    private final String sn;
    public String vin;
    public String softPackId;
    public BaseResponse2 response;

    private static Params configure(Params params) {
        params.persist();
        params.requireNetwork();
        return params;
    }

    public VinUploadTask2(String sn, String startTime, String softPackId, String vin) {
        super(configure(new Params(1)));
        this.sn = sn;
        this.startTime = startTime;
        this.vin = vin;
        this.softPackId = softPackId;
    }

    @Override
    public void onAdded() {
        Log.v("vinlist", "开始上传vinlist结束包");
    }

    @Override
    public void onRun() throws Throwable {
        this.response = (new UserAccountApi(GDApplication.appContext)).uploadVinData(sn, this.startTime, 8, "");
        Log.v("vinlist", TextBuilder.newBuilder("完成结束---").append(response.getCode()).toString());
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }
}
