/*
 * Click listener that maps an upgrade entry's kind to a source and passes it, with the entry's
 * path, to the given SourceListener. Kind 1 maps to SYSTEM and kind 2 to FIRMWARE. Any other kind
 * throws NoWhenBranchMatchedException, and onSourceChanged is not called.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import controllers.SourceListener;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import app.docs.DialogManager;

public final class UpgradeActionClickListener implements View.OnClickListener {
    public final SourceListener action;
    public final DialogManager.UpgradeInfo upgradeData;

    public UpgradeActionClickListener(SourceListener action, DialogManager.UpgradeInfo upgradeData) {
        this.action = action;
        this.upgradeData = upgradeData;
    }

    @Override
    public final void onClick(View v) {
        SourceListener action$iv = action;
        DialogManager.UpgradeInfo upgradeData = this.upgradeData;
        Intrinsics.checkNotNullParameter(action$iv, "$action");
        Intrinsics.checkNotNullParameter(upgradeData, "$upgradeData");
        int type = upgradeData.kind;
        int mapped;
        // Kind 0 becomes -1, which then fails both checks below, the same as any other unknown
        // kind such as 3.
        if (type == 0) {
            // 0 marks a missing type
            mapped = -1;
        } else {
            // Kind 1 selects SYSTEM and 2 selects FIRMWARE.
            mapped = type;
        }
        SourceListener.Source source;
        if (mapped != 1) {
            if (mapped != 2) {
                // Tracking runs before the throw, so the click is recorded on both the failing and
                // the normal path.
                NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw exception;
            }
            source = SourceListener.Source.FIRMWARE;
        } else {
            source = SourceListener.Source.SYSTEM;
        }
        // The path is passed through unchanged, alongside the mapped source.
        action$iv.onSourceChanged(source, upgradeData.path);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
