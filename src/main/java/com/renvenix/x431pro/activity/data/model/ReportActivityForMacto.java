/*
 * Hosts the report screens: on creation a report list fragment is added to the head container,
 * then a second fragment named by the launching intent is shown, falling back to the health report
 * fragment. The back key goes first to any registered back listener, then pops the support back
 * stack. Only when nothing is left to pop and the header panel is hidden does it restore the panel
 * and title instead of leaving. Swipe navigation is turned on in onResume and off in onPause.
 */
package com.renvenix.x431pro.activity.data.model;

import android.app.Fragment;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;

import device.DeviceUtils;
import logging.Logger2;
import app.mine.SharedManager;
import app.report5.HealthReportFragment2;
import app.settings.MyReportFragment;
import app.util5.StringUtils;

public class ReportActivityForMacto extends MutiActivity {

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment baseTabFragment = null;
        String ClassName = MyReportFragment.class.getName();
        // The class name is built once and reused as the tag in the add transaction below.
        baseTabFragment = Fragment.instantiate(this.baseActivity, ClassName);

        getFragmentManager()
                .beginTransaction()
                .add(R.id.layout_fragment_head, baseTabFragment, ClassName)
                .commit();


        String fragmentName = HealthReportFragment2.class.getName();
        // An intent extra "fragmentName" overrides the default; a null intent or an empty extra
        // keeps HealthReportFragment2.
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
            fragmentName = getIntent().getStringExtra("fragmentName");
        }

        Logger2.logDebug("jsmith", "fragmentName : " + fragmentName);
        replaceFragment(fragmentName, null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent KeyEvent) {
        // A listener that consumes the key ends handling here, before any back logic runs.
        if (backKeyListener != null && backKeyListener.onKeyDown(keyCode, KeyEvent))
            return true;

        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN) {

            // Nested screens are unwound one level per back press before any panel or exit
            // handling.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }

            // On a tablet whose window percentage is above 50, back goes straight to the base
            // behaviour.
            if (DeviceUtils.isTablet(baseActivity)
                    && getWindowPercent() > 50) {
                return super.onKeyDown(keyCode, KeyEvent);
            }

            // Only a header that exists and is GONE gets restored here; a missing or visible
            // header lets the base class handle back.
            if (headerView == null || headerView.getVisibility() != View.GONE) {
                return super.onKeyDown(keyCode, KeyEvent);
            }

            setPanelVisibility(true, false);
            this.setTitle(R.string.carproblem_report_title_view); //查看报告

            // The head fragment is sent onConfigurationChanged with a new default Configuration
            // after the panel is shown again.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_head);
            if (fragment != null) {
                fragment.onConfigurationChanged(new Configuration());
            }
            if (!DeviceUtils.isTablet(baseActivity)) {
                // Phones also reset the shared value to 0; tablets leave it as it is.
                SharedManager.getSharedInstance().setValue(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, KeyEvent);

    }

    @Override
    public final String getDefaultTitle() {
        return getString(R.string.mine_myreport_title);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Swipe stays off while paused and is turned back on in onResume.
        setSwipeEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        setSwipeEnabled(true);
    }
}
