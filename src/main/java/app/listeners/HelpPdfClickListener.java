/*
 * Click handler that opens a help PDF in PdfViewerLaunchActivity. If PathUtils finds no help file
 * for the fixed prefix it is given, the handler shows a not-supported toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.PdfViewerLaunchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public final class HelpPdfClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public HelpPdfClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Any exception from the path lookup or from starting the activity is printed and
        // swallowed, so the analytics call below still runs.
        try {
            String source = PathUtils.getHelpFilePath(fragment.mContext, "auto_parts_center_help_", true);
            // An empty path, as StringUtils.isEmpty judges it, leads to the toast. Otherwise the
            // viewer receives the path and a localized title under the extra keys path and title.
            if (!StringUtils.isEmpty(source)) {
                Intent fileIntent = new Intent(fragment.mContext, PdfViewerLaunchActivity.class);
                fileIntent.putExtra("path", source);
                fileIntent.putExtra("title", fragment.getString(R.string.help_auto_parts_help));
                fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(fileIntent);
            } else {
                ToastUtils.show(fragment.mContext, com.renvenix.x431.R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
