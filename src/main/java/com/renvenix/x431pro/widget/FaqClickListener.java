/*
 * On click, opens the help document chosen by the "faq_" prefix, titled with the localized FAQ
 * string, then reports the click to the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import app.docs.HelpDocs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 常见问题和解答 */
public final class FaqClickListener implements View.OnClickListener {
    public final Activity activity;

    public FaqClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The title is read from R.string.help_common_question_answer through the held activity,
        // so it follows that activity's current locale.
        HelpDocs.openDocument(activity, "faq_", activity.getString(R.string.help_common_question_answer));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
