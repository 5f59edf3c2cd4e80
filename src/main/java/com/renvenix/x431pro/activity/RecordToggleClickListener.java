/*
 * Click listener for a record button. It flips a 0/1 state kept in the view's view_record_res tag
 * and swaps the text view's left drawable between the stop and record icons to match. It then
 * passes the view's plain tag to onBottomMenuClick and logs the click. The view_record_res tag
 * must already hold an Integer, or unboxing it throws.
 */
package com.renvenix.x431pro.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RecordToggleClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final TextView textView;

    public RecordToggleClickListener(BaseActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The view tag keeps the record state: 0 idle, 1 recording
        if (((Integer) v.getTag(com.renvenix.x431.R.id.view_record_res)).intValue() == 0) {
            // State 0: switch to the stop icon and store state 1.
            Drawable drawable = activity.baseActivity.getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria2023_bottom_record_stop);
            // setCompoundDrawables draws nothing sized unless bounds are set first, so they take
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(15);
            v.setTag(com.renvenix.x431.R.id.view_record_res, 1);
        } else {
            // Any state other than 0 goes back to the record icon and state 0.
            Drawable drawable = activity.baseActivity.getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria2023_bottom_record);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(15);
            v.setTag(com.renvenix.x431.R.id.view_record_res, 0);
        }
        // The plain tag, not view_record_res, carries the menu id, and the handler runs after the
        // state has flipped, so it sees the new state.
        activity.onBottomMenuClick((Integer) v.getTag(), v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
