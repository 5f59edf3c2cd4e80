/*
 * Forbid button of the media permission prompt built by X5ChromeClient. It hands the stored origin
 * string and resource mask back to the callback with false, logs the refusal, then records the
 * click.
 */
package ad.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import logging.Logger2;

public final class PermissionDenyListener implements android.view.View.OnClickListener {
    public final MediaAccessPermissionsCallback callback;
    public final String arg;
    /**
     * Resource bit mask as received with the request, returned unchanged so the refusal covers
     * exactly the requested set.
     */
    public final long resource;

    public PermissionDenyListener(MediaAccessPermissionsCallback callback, String any, long resource) {
        this.callback = callback;
        arg = any;
        this.resource = resource;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        callback.invoke(arg, resource, false);
        Logger2.info("mira", "请求权限-拒绝");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
