package app.certificate;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The scan screen's picture button: lets the user pick an image, which the screen decodes in
 * onActivityResult (request REQUEST_CODE_PHOTO).
 */
public final class ImgClickListener implements View.OnClickListener {
    public final CustomScanCodeActivity activity;

    public ImgClickListener(CustomScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(pick, CustomScanCodeActivity.REQUEST_CODE_PHOTO);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
