package app.report5;

import android.view.View;

import com.renvenix.x431pro.widget.WebViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The "add file" button of the upload tab: opens the system file chooser through the upload page's
 * WebViewHelper (request 0x1001); the picked file comes back in BraleViaFragment.onHostActivityResult.
 */
public final class BaseFragment3 implements View.OnClickListener {
    public final BraleViaFragment owner;

    public BaseFragment3(BraleViaFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        WebViewHelper.openFileChooser2(owner.uploadWeb);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
