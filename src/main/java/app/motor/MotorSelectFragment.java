/*
 * Shows a selection screen with two tappable views. The automotive view opens MotorActiveFragment,
 * with a flag marking the home page as origin, but only when
 * MotorActivationHelper.checkUnsupported returns true for the context. The heavy-duty view asks
 * NetworkUtils.getUrl for the address under key "motor_heavyDuty_web", passing a fixed address as
 * well, and opens the result in a tab. Both handlers report the click to the tracking helper after
 * acting.
 */
package app.motor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;
import app.util5.UrlUtils;

public class MotorSelectFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public View automotiveView;
    public View heavyDutyView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_motor_select_view, container, false);
        //汽车
        automotiveView = view.findViewById(R.id.view_automotive);
        //重卡
        heavyDutyView = view.findViewById(R.id.view_heavy_duty);
        automotiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (MotorActivationHelper.checkUnsupported(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromHomePage", true);
                    addFragment(MotorActiveFragment.class.getName(), bundle);
                }
                // Runs after the check, so the click is recorded whether or not the fragment
                // opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        heavyDutyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view2) {
                // getActivity() is the host passed to open the tab, while mContext is used for the
                // lookup.
                UrlUtils.openUrlInTab(getActivity(), NetworkUtils.getUrl(mContext, "motor_heavyDuty_web", "http://v4.fleetcross.net"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            }
        });
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Only delegates to the base class; all view setup happens in onCreateFragmentView.
        super.onActivityCreated(savedInstanceState);
    }
}
