/*
 * Shows the operation guide as a list of rows, each tied to one help document that
 * HelpDocs.openDocument opens with a file-name prefix and a localized title. onCreateFragmentView
 * inflates the layout and clears the inner layout's padding when GDApplication.throttle or padx is
 * set. On other builds, a configuration change applies padding_left_multi_fragment on both sides.
 * onActivityCreated sets the title and the home right menu, then registers this fragment as the
 * click listener on all eleven rows. onClick maps the tapped id to its document.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;
import app.docs.HelpDocs;
import app.mine.SharedManager;
import app.util5.AppUtils;

/**
 * 操作指南
 *
 */
public class OperationInfoFragment extends BaseFragment implements View.OnClickListener {


    public OperationInfoFragment() {
        super();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is set only when the device lacks its own title bar, the same test used in
        // onActivityCreated.
        if (!DeviceUtils.hasOwnTitleBar(mContext)) {
            setTitle(R.string.xprog3_operation_Info);
        }
        // mContentView is the inherited field and may still be null, so padding is applied only
        // once the view exists.
        if (mContentView != null) {
            // On throttle or padx builds the zero padding set in onCreateFragmentView is kept, so
            // this branch is left empty.
            if (GDApplication.throttle || GDApplication.padx) {
            } else {
                // getDimension returns pixels as a float, and the cast truncates, so 24.75 becomes
                // 24. Top and bottom padding are forced to 0.
                int ps = (int) this.getResources().getDimension(R.dimen.padding_left_multi_fragment);
                mContentView.setPadding(ps, 0, ps, 0);
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setting_xprog3_operation_info, container, false);
        // This local shadows the inherited mContentView and holds the inner LinearLayout, not the
        // root view returned below.
        LinearLayout mContentView = v.findViewById(R.id.setting_xprog3_operation_info);
        // Other builds keep the layout's own padding until a configuration change replaces it.
        if (GDApplication.throttle || GDApplication.padx) {
            mContentView.setPadding(0, 0, 0, 0);
        }
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.hasOwnTitleBar(mContext)) {
            setTitle(R.string.xprog3_operation_Info);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // These lookups use the inherited mContentView, which must already hold the created view.
        // If any id is absent, findViewById returns null and the following setOnClickListener
        // throws a NullPointerException.
        LinearLayout rl_Audi_MQB = mContentView.findViewById(R.id.rl_Audi_MQB);
        rl_Audi_MQB.setOnClickListener(this);
        LinearLayout rl_MercedesBenz_engine = mContentView.findViewById(R.id.rl_MercedesBenz_engine);
        rl_MercedesBenz_engine.setOnClickListener(this);
        LinearLayout rl_MercedesBenz_transmission = mContentView.findViewById(R.id.rl_MercedesBenz_transmission);
        rl_MercedesBenz_transmission.setOnClickListener(this);
        LinearLayout rl_Audi_5th = mContentView.findViewById(R.id.rl_Audi_5th);
        rl_Audi_5th.setOnClickListener(this);
        LinearLayout bmw_e_chassis = mContentView.findViewById(R.id.rl_BMW_E_Chassis);
        bmw_e_chassis.setOnClickListener(this);
        LinearLayout rl_BMW_EGS = mContentView.findViewById(R.id.rl_BMW_EGS);
        rl_BMW_EGS.setOnClickListener(this);
        LinearLayout rl_BMW_CAS = mContentView.findViewById(R.id.rl_BMW_CAS);
        rl_BMW_CAS.setOnClickListener(this);
        LinearLayout rl_BMW_CAS3 = mContentView.findViewById(R.id.rl_BMW_CAS3);
        rl_BMW_CAS3.setOnClickListener(this);
        LinearLayout rl_BMW_CAS4 = mContentView.findViewById(R.id.rl_BMW_CAS4);
        rl_BMW_CAS4.setOnClickListener(this);
        LinearLayout rl_Audi_Engine = mContentView.findViewById(R.id.rl_Audi_Engine);
        rl_Audi_Engine.setOnClickListener(this);
        LinearLayout rl_Volkswagen_Audi_MQB = mContentView.findViewById(R.id.rl_Volkswagen_Audi_MQB);
        rl_Volkswagen_Audi_MQB.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The value 65 is written to the shared instance on every resume, not only on first
        // display.
        SharedManager.getSharedInstance().setValue(65);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // ignore repeated clicks within 1.5 seconds
        if (AppUtils.isFastDoubleClick(1500L, v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // If no case matches the id, no document opens and control goes straight to tracking.
        String fileName = "";
        String openTitle = "";
        // Each case pairs a lowercase prefix ending in an underscore with the row's title string.
        // For example, rl_BMW_CAS3 passes "bmw_cas3_" and the BMW_CAS3 text to
        // HelpDocs.openDocument.
        switch (v.getId()) {
            case R.id.rl_Audi_MQB:
                fileName = "audi_mqb_";
                openTitle = getString(R.string.Audi_MQB);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_MercedesBenz_engine:
                fileName = "mercedesbenz_engine_";
                openTitle = getString(R.string.MercedesBenz_engine);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_MercedesBenz_transmission:
                fileName = "mercedesbenz_transmission_";
                openTitle = getString(R.string.MercedesBenz_transmission);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_Audi_5th:
                fileName = "audi_5th_";
                openTitle = getString(R.string.Audi_5th);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_BMW_E_Chassis:
                fileName = "bmw_e_chassis_";
                openTitle = getString(R.string.BMW_E_Chassis);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_BMW_EGS:
                fileName = "bmw_egs_";
                openTitle = getString(R.string.BMW_EGS);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_BMW_CAS:
                fileName = "bmw_cas_";
                openTitle = getString(R.string.BMW_CAS);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_BMW_CAS3:
                fileName = "bmw_cas3_";
                openTitle = getString(R.string.BMW_CAS3);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_BMW_CAS4:
                fileName = "bmw_cas4_";
                openTitle = getString(R.string.BMW_CAS4);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_Audi_Engine:
                fileName = "audi_engine_";
                openTitle = getString(R.string.Audi_Engine);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
            case R.id.rl_Volkswagen_Audi_MQB:
                fileName = "volkswagen_audi_mqb_";
                openTitle = getString(R.string.Volkswagen_Audi_MQB);
                HelpDocs.openDocument(getActivity(), fileName, openTitle);
                break;
        }
        // Every click that passes the repeat check is tracked here, whether or not its id matched
        // a case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
