/*
 * Forwards upload outcomes to the service through its static broadcastResult: a failure call
 * becomes a bundle with isSuccess false, and data bundles pass through unchanged.
 */
package app.vehicle;

import android.os.Bundle;

import app.net2.ResultListener;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadService;

/**
 * 将上传结果转交给CloudReportUploadService
 */
public final class ServiceCallbackAdapter implements ResultListener {
    public final CloudReportUploadService service;

    public ServiceCallbackAdapter(CloudReportUploadService service) {
        this.service = service;
    }

    /**
     * The confirm code is ignored, so every result call is broadcast as a failure.
     */
    @Override
    public final void onResult(int confirm) {
        // 发送isSuccess为false的bundle
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", false);
        CloudReportUploadService.broadcastResult(this.service, bundle);
    }

    @Override
    public final void onData(Bundle bundle) {
        // 转发上传结果
        CloudReportUploadService.broadcastResult(this.service, bundle);
    }
}
