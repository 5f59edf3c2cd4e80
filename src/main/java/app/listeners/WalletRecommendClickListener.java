/*
 * Click handler that opens WalletRecommendActivity only when LoginHelper.requireLogin returns true
 * for the fragment's context and argument 1. Otherwise nothing starts, and in both cases the click
 * is recorded for analytics.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.common.LoginHelper;

import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class WalletRecommendClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public WalletRecommendClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (LoginHelper.requireLogin(fragment.mContext, 1)) {
            // The intent carries no extras or flags, only the target class.
            Intent i = new Intent(fragment.mContext, WalletRecommendActivity.class);
            fragment.startActivity(i);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
