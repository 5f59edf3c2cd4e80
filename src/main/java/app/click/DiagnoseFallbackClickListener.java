/*
 * Handles a click from the CAN analyzer fragment. It finishes the fragment's activity when
 * AppUtils says to. Otherwise it clears DiagnoseController's info and state and switches from
 * DiagnoseActivity to the activity named by the fragment's targetActivityName. If that name cannot
 * be loaded, it switches to a default chosen by tenant instead. The click is reported to Sensors
 * Data in every case.
 */
package app.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagnoseFallbackClickListener implements View.OnClickListener {

    public DiagnoseFallbackClickListener(CanAnalyzerFragment fragment) {
        this.host = fragment;
    }

    public final CanAnalyzerFragment host;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (AppUtils.shouldFinishActivity(host.mContext)) {
            host.getActivity().finish();
        } else {
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();

            try {
                // Class.forName throws both for an unknown name and for null, and either case
                // lands in the catch below.
                Class<?> clFragment = Class.forName(host.targetActivityName);
                AppUtils.switchActivity(host.getActivity(), DiagnoseActivity.class, clFragment, null);
            } catch (Exception e) {
                // Fall back to the default return activity when the class name cannot be resolved
                FragmentActivity fragActivity = GDApplication.tenantSwitchTwo ? host.getActivity() : host.getActivity();
                // With tenantSwitchTwo the default is ToolsActivity; otherwise it is
                // ExtensionModulesActivity.
                Class<?> fragmentRef = GDApplication.tenantSwitchTwo ? ToolsActivity.class : ExtensionModulesActivity.class;
                AppUtils.switchActivity(fragActivity, DiagnoseActivity.class, fragmentRef, null);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
