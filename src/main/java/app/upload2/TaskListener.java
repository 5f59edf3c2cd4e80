/*
 * Reacts to the job queue only when a job is reported done, and only for VinUploadTask2. It hands
 * that task's vin and softPackId to ApiRequester.requestData, together with a VinUploadCallback
 * holding the task, so a later result code 0 can open the task's package page. Every other queue
 * callback is a no-op.
 */
package app.upload2;

import app.diagnose.ui2.ApiRequester;
import com.renvenix.x431pro.activity.GDApplication;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallback;

public final class TaskListener implements JobManagerCallback {
    public TaskListener() {
    }

    @Override
    public final void onJobAdded(Job job) {
    }

    @Override
    public final void onJobRun(Job job, int resultCode) {
    }

    @Override
    public final void onDone(Job job) {
        // requestData is issued here whether or not the finished upload set its response field.
        if(job instanceof VinUploadTask2){
            VinUploadTask2 task = (VinUploadTask2)job;
            ApiRequester apiRequester = ApiRequester.getInstance(GDApplication.appContext);
            apiRequester.requestData(task.vin,task.softPackId,new VinUploadCallback(task));
        }
    }

    @Override
    public final void onJobCancelled(Job job, boolean byCancelRequest, Throwable throwable) {
    }

    @Override
    public final void onAfterJobRun(Job job, int resultCode) {
    }
}
