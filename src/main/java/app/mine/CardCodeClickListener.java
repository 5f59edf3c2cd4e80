/*
 * Handles a click on the card-code button. When requireLogin passes and the entered code is 24
 * digits, it starts a package purchase, a software upgrade or request 1001 on the owning
 * ChargeFragment; otherwise it shows a toast.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;

/**
 * Handles the card-code button of ChargeFragment.
 */
public final class CardCodeClickListener implements View.OnClickListener {
    public final ChargeFragment owner;

    public CardCodeClickListener(ChargeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When requireLogin returns false, nothing else runs except the click tracking.
        if (LoginHelper.requireLogin(owner.mContext, 3)) {
            String pattern = "^\\d{24}$";
            if (abbi.io.abbisdk.i0_2.matches(pattern, owner.cardCodeEdit.getText().toString())) {
                if (NetworkUtils.isNetworkAvailable(owner.mContext)) {
                    // packageId wins when both ids are set. The loading dialog is shown and
                    // request(1001) is called only when both ids are null.
                    if (owner.packageId != null || owner.softId != null) {
                        if (owner.packageId != null) {
                            ChargeFragment.requestPackagePurchase(owner);
                        } else if (owner.softId != null) {
                            ChargeFragment.requestSoftUpgrade(owner);
                        }
                    } else {
                        LoadingDialog.showStaticLoading(owner.mContext, owner.getString(R.string.string_loading));
                        owner.request(1001);
                    }
                } else {
                    ToastUtils.show(owner.mContext, R.string.common_network_unavailable);
                }
            } else {
                ToastUtils.show(owner.mContext, R.string.mine_hint_card_code);
            }
        }
        // Tracking is reached on every path, including the rejected ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
