/*
 * Click listener that shows or hides the message view of a BeamFragment on each click and records
 * the click for analytics.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleMessageClickListener implements View.OnClickListener {
    public final BeamFragment fragment;

    public ToggleMessageClickListener(final BeamFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final BeamFragment beamFragment = this.fragment;
        Intrinsics.checkNotNullParameter(beamFragment, "this$0");
        final View msgTextView = beamFragment.msgTextView;
        if (msgTextView != null) {
            // VISIBLE becomes INVISIBLE and any other state, including GONE, becomes VISIBLE;
            // INVISIBLE keeps the view's layout space, so nearby views do not move.
            msgTextView.setVisibility(msgTextView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // A null msgTextView throws UninitializedPropertyAccessException and the click is not
        // tracked.
        Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
        throw null;
    }
}
