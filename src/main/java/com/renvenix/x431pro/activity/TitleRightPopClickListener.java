package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The title bar's "more" button: opens the popup menu the page built for it. */
public final class TitleRightPopClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public TitleRightPopClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (activity.titleRightPopDialog != null && !activity.titleRightPopDialog.isShowing()
                && !activity.isFinishing()) {
            activity.titleRightPopDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
