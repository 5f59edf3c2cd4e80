/*
 * Shows the About settings page with two rows that open the version info and disclaimer screens.
 * On creation it wires both rows to onClick and registers a SharedManager listener that activates
 * a row for keys 29 and 30; onDestroy removes that listener. Clicking a row clears the back stack,
 * opens the matching fragment and asks the host MutiActivity to refresh its layout. updateTitle
 * reapplies the title or the selection on resume and on configuration change.
 */
package app.settings;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ListenerRegistry;
import app.mine.SharedManager;
import app.setting.DisclaimerFragment2;
import app.setting.VersionInfoFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public View versionInfoView;
    public View disclaimerView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_lanvoria, container, false);

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[] {
                R.drawable.select_right_top_btn_home
        });

        // Rows are looked up through the activity's view tree, which already contains this
        // fragment's view by onActivityCreated.
        versionInfoView = getActivity().findViewById(R.id.ll_version_info);
        versionInfoView.setOnClickListener(this);
        disclaimerView = getActivity().findViewById(R.id.ll_disclaimer);
        disclaimerView.setOnClickListener(this);

        // The class name is the registration key; onDestroy passes the same string to remove this
        // listener.
        SharedManager.getSharedInstance().register(
                new ListenerRegistry.ValueListener() {
                    @Override
                    public final void onValueChanged(int key) {
                        // highlight the entry that matches the selected key
                        if (versionInfoView != null) {
                            // Any key other than 29 or 30 deactivates both rows; e.g. the 0 sent
                            // by updateTitle on phones clears both highlights.
                            versionInfoView.setActivated(key == 29);
                        }
                        if (disclaimerView != null) {
                            disclaimerView.setActivated(key == 30);
                        }
                    }
                },
                AboutFragment.class.getName());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedManager.getSharedInstance().unregister(AboutFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Class<?> fragment = null;
        switch(v.getId()) {
            case R.id.ll_version_info:
                fragment = VersionInfoFragment.class;
                break;
            case R.id.ll_disclaimer:
                fragment = DisclaimerFragment2.class;
                break;
        }
        if (fragment != null) {
            // The count of 1 is passed on, but the override below does not read it.
            replaceFragment(fragment.getName(), 1);
            ((MutiActivity) getActivity()).refreshLayout2();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void replaceFragment(String fragmentName, int backStackCount) {
        // When the back stack has entries, all of them are popped, so the chosen screen replaces
        // earlier ones instead of stacking on them.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager()
                    .popBackStackImmediate(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, new Bundle(), false);
    }

    public final void updateTitle() {
        // On tablets the title is set and SharedManager refreshed; on phones the value 0 activates
        // neither row.
        if (DeviceUtils.isTablet(mContext)) {
            SharedManager.getSharedInstance().refresh();
            setTitle(R.string.setting_about_txt);
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTitle();
    }
}
