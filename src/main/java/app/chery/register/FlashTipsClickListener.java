package app.chery.register;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FlashTipsClickListener implements View.OnClickListener {
    public final HistoryVersionDialog host;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The host must be an FlashUpgradeFragment.UpgradeDialogRef or this cast throws. The pre-flash
        // tips dialog is built for that owner and shown in the owner's context.
        FlashUpgradeFragment owner = ((FlashUpgradeFragment.UpgradeDialogRef) host).owner;
        new FlashStartTask(owner).showDialogWithListeners(owner.dialogContext, R.string.chery_vds_before_flash_tips_dialog_titile, R.string.chery_vds_before_flash_tips, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public FlashTipsClickListener(HistoryVersionDialog historyVersionDialog) {
        this.host = historyVersionDialog;
    }
}
