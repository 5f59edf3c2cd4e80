/*
 * Opens the fragment's current page URL in a custom tab when the floating button is tapped, or
 * shows a toast when there is no URL.
 */
package app.techdata;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.util5.UrlUtils;

public final class OpenUrlListener implements View.OnClickListener {
    public final BrowserFragment activity;

    public OpenUrlListener(BrowserFragment activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.getUrl())) {
            UrlUtils.openCustomTab(this.activity.mContext, Uri.parse(this.activity.getUrl()));
        } else {
            // The not_empty message is filled with "URL" to name the missing value.
            ToastUtils.showMessage(this.activity.mContext, this.activity.getString(R.string.not_empty, "URL"));
        }
        // The analytics click is recorded on both paths, after the open or the toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
