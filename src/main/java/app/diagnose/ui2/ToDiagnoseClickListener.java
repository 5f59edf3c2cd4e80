/*
 * Click handler that calls setLetfMenuVisibility with 0 on the public-menu car icon fragment and
 * hides its searchEdit. It then starts DiagnoseActivity with the bundle given at construction
 * attached under the select_version extra, and finally reports the click.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util5.AppUtils;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后显示左侧菜单、隐藏 searchIconView，并带上版本参数打开 DiagnoseActivity
 */
public final class ToDiagnoseClickListener implements View.OnClickListener {
    private final CarIconFragmentForPublicMenu owner;
    private final Bundle originalArgs;

    public ToDiagnoseClickListener(CarIconFragmentForPublicMenu owner, Bundle originalArgs) {
        this.owner = owner;
        this.originalArgs = originalArgs;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.setLetfMenuVisibility(0);
        owner.searchEdit.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The whole bundle is nested as one extra, so the target reads it back with the
        // select_version key rather than as separate extras.
        intent.putExtra("select_version", originalArgs);
        AppUtils.startActivity(owner.getActivity(), DiagnoseActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
