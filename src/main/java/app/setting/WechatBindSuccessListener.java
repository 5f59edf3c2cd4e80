package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

/** The user says the WeChat binding is done: the binding state is queried again (request 402). */
public final class WechatBindSuccessListener implements View.OnClickListener {
    public final RewardBindFragment fragment;

    public WechatBindSuccessListener(RewardBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        LoadingDialog.showLoading(fragment.getActivity());
        fragment.request(402);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
