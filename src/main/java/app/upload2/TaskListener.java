package app.upload2;

import app.diagnose.ui2.ApiRequester;
import com.renvenix.x431pro.activity.GDApplication;
import l7.Job;

public final class TaskListener implements n7.a_2 {
    public TaskListener() {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d(Job job) {
        if(job instanceof VinUploadTask2){
            VinUploadTask2 task = (VinUploadTask2)job;
            ApiRequester apiRequester = ApiRequester.getInstance(GDApplication.appContext);
            apiRequester.requestData(task.vin,task.softPackId,new VinUploadCallback(task));
        }
    }

    @Override
    public final void c() {
    }

    @Override
    public final void e() {
    }
}
