/*
 * Click listener that opens MineActivity on PersonalInfoFragment and then reports the click to
 * analytics. It starts from an intent built by SuperActivity.createLastActivityIntent for the
 * fragment's activity.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.PersonalInfoFragment;
import app.util5.AppUtils;

public final class MineOpenClickListener implements View.OnClickListener {
    public final CarIconFragmentForAll fragment;

    public MineOpenClickListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        Intent intent = SuperActivity.createLastActivityIntent(fragmentActivity);
        // The fragment class name travels in the fragmentName extra along with whatever the base
        // intent already carries.
        intent.putExtra("fragmentName", PersonalInfoFragment.class.getName());
        AppUtils.openActivity(fragmentActivity, MineActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
