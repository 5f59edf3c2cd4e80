/*
 * Click listener that toggles the message view of either a BeamResetFragment or a
 * PitchRollAnglesFragment, chosen by kind, and then records the click for analytics.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the message view of the owning fragment; {@code kind} selects the fragment type.
 */
public final class ToggleTextClickListener implements View.OnClickListener {

    /**
     * The only kind with a name; any other value selects the PitchRollAnglesFragment branch.
     */
    private static final int BEAM_RESET = 0;

    public final int kind;
    public final BaseAdasFragment owner;

    public ToggleTextClickListener(BaseAdasFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The owner's runtime type must match kind: kind 0 with any owner other than a
        // BeamResetFragment, or another kind with anything other than a PitchRollAnglesFragment,
        // throws ClassCastException.
        switch (kind) {
            case BEAM_RESET: {
                BeamResetFragment fragment = (BeamResetFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View tv = fragment.msgTextView;
                if (tv != null) {
                    // The toggle switches between VISIBLE and INVISIBLE, and a GONE view becomes
                    // VISIBLE, so the layout around it keeps its size.
                    tv.setVisibility(tv.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else {
                    // Throws if the view was never assigned, so the click is not tracked.
                    Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
                    throw null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            default: {
                // Same toggle as above, applied to the PitchRollAnglesFragment's message view.
                PitchRollAnglesFragment fragment = (PitchRollAnglesFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View tv = fragment.msgTextView;
                if (tv != null) {
                    tv.setVisibility(tv.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
                    throw null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
        }
    }
}
