/*
 * Routes a click to one of two targets chosen by kind: kind 0 treats target as a RecordSink and
 * flushes it, and any other kind treats target as a DeviceResetFragment and runs its reset action.
 * The object passed in must match the kind, or the cast throws.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import controllers.RecordSink;


public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RecordSink) this.target).flush();
                break;
            default:
                DeviceResetFragment fragment = (DeviceResetFragment) this.target;
                int defaultMode = DeviceResetFragment.defaultMode;
                ((kotlin.jvm.functions.Function0) fragment.resetAction.getValue()).invoke();
                // Only the reset branch reports the click to the analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
