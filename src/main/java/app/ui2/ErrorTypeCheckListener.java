/*
 * Records the chosen feedback category on the fragment when a radio button in the error type group
 * is checked, then reports the check to the analytics helper.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 所选反馈错误类型的监听者
 */
public final class ErrorTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FeedbackFragment activity;

    public ErrorTypeCheckListener(FeedbackFragment activity) {
        this.activity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each of the five known buttons maps to a code string from "1" to "5". Any other id
        // leaves feedbackType at its previous value.
        if (checkedId == R.id.radio_translate_error) {
            activity.feedbackType = "1";
        } else if (checkedId == R.id.radio_function_error) {
            activity.feedbackType = "2";
        } else if(checkedId == R.id.radio_product_activity) {
            activity.feedbackType = "3";
        } else if(checkedId == R.id.radio_member_services) {
            activity.feedbackType = "4";
        } else if(checkedId == R.id.radio_other) {
            activity.feedbackType = "5";
        }

        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);

    }
}
