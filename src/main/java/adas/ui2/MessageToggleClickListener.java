/*
 * Click listener shared by two fragments that toggles a message view between visible and
 * invisible. The mode chosen at construction picks the owner's type. Mode 0 casts the owner to
 * CalibrationFragment and uses msgTextView, and any other mode casts it to TargetMountingFragment
 * and uses msg. After the toggle, the click goes to the analytics auto-track helper.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MessageToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseAdasFragment owner;

    public MessageToggleClickListener(BaseAdasFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                CalibrationFragment fragment1 = (CalibrationFragment) this.owner;
                int default_value1 = CalibrationFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // A view that is INVISIBLE or GONE becomes VISIBLE, and a VISIBLE one becomes
                // INVISIBLE, so it keeps its space in the layout.
                fragment1.msgTextView.setVisibility(fragment1.msgTextView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                // The cast throws ClassCastException if the owner's type does not match the mode,
                // so the mode must agree with the owner passed in.
                TargetMountingFragment fragment = (TargetMountingFragment) this.owner;
                int default_value = TargetMountingFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View msgTextView = fragment.msg;
                if (msgTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
                    msgTextView = null;
                }
                msgTextView.setVisibility(msgTextView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
