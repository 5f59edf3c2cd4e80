/*
 * Click handler that leaves the CAN analyzer screen. In standalone mode it simply finishes the
 * host activity. Otherwise it clears the diagnosis controller's info and state and opens
 * DiagnoseActivity, passing the class named by the fragment's lastActivityClass.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

/**
 * 功能: 诊断
 */
public final class DiagnoseEntryClickListener implements View.OnClickListener {
    public final CanAnalyzerFragment target;

    public DiagnoseEntryClickListener(CanAnalyzerFragment fragment) {
        this.target = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (AppUtils.isStandaloneMode(this.target.mContext)) {
            this.target.getActivity().finish();
        } else {
            // The controller is cleared only on this path; the standalone branch leaves it
            // untouched.
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();
            // Class.forName throws if lastActivityClass is null or names no loadable class. The
            // catch then passes ToolsActivity when tenantSwitchTwo is set, and
            // ExtensionModulesActivity otherwise.
            try {
                AppUtils.launchActivity(this.target.getActivity(), DiagnoseActivity.class,
                        Class.forName(this.target.lastActivityClass), null);
            } catch (Exception e) {
                AppUtils.launchActivity(GDApplication.tenantSwitchTwo
                                ? this.target.getActivity()
                                : this.target.getActivity(),
                        DiagnoseActivity.class,
                        GDApplication.tenantSwitchTwo
                                ? ToolsActivity.class
                                : ExtensionModulesActivity.class,
                        null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
