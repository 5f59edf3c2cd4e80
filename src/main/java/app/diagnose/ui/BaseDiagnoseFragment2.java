/*
 * Base class for diagnosis fragments that follow the shared DiagnoseManager. When the activity is
 * created, the fragment registers as a listener under the manager's lock, first replaying the
 * current stream if the manager already holds one. It unregisters when its view is destroyed.
 * While registered, subclasses write counts and state into the manager through setProgress and
 * setState, and show errors through the host with notifyStatus.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;

import app.datastream.DiagnoseManager;
import app.datastream.DiagnoseStateListener;
import app.diagnose.report.DiagnoseView;
import prefs.PreferenceHelper;

import java.util.List;

public abstract class BaseDiagnoseFragment2 extends BaseFragment implements DiagnoseStateListener {
    public static Boolean sDiagnosing = false;
    public DiagnoseView callback = null;
    public DiagnoseManager diagnoseManager;

    public boolean combinedGrapEnabled = false;
    public String softTitle = "";
    public boolean diagnoseStarted  = false;

    /** Set when the text values' y labels have to be built anew (cleared by whoever sets it). */
    public static boolean labelResetNeeded = false;

    public static boolean isLabelResetNeeded() {
        return labelResetNeeded;
    }

    public static boolean isDiagnosing() {
        synchronized (sDiagnosing) {
            return sDiagnosing;
        }
    }

    @Override
    public void onListUpdate(List<Integer> resultLiveDataStreams) {
    }

    @Override
    public final boolean getFragmentNeedSetRightTitleClickInterface() {
        return false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (DiagnoseView) activity;
            // Counts as started when the host's diagnose status is 0 or
            // MainActivity.diagnoseRunning is set. If the host is not a DiagnoseView, callback
            // stays null and notifyStatus skips it.
            diagnoseStarted = (callback.getDiagInfo().getDiagnoseStatue() == 0 || MainActivity.diagnoseRunning);
        } catch (ClassCastException e) {
            callback = null;
        }
        combinedGrapEnabled = PreferenceHelper.getInstance(getActivity()).getBoolean("is_combined_grap_no_select", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (DiagnoseManager.instance != null) {
            synchronized (DiagnoseManager.instance) {
                // The replay and the registration happen under the same lock, so the new listener
                // gets the current stream once. The contains check stops a second registration
                // when the activity is created again.
                if (!DiagnoseManager.instance.listeners.contains(this)) {
                    if (DiagnoseManager.instance.streamItems.size() > 0) {
                        this.onDataStreamUpdate(
                                DiagnoseManager.instance.streamType,
                                DiagnoseManager.instance.streamItems,
                                DiagnoseManager.instance.streamInfo,
                                DiagnoseManager.streamMode);
                    }
                    DiagnoseManager.instance.listeners.add(this);
                }
            }
        }
        this.diagnoseManager = DiagnoseManager.instance;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that setProgress and setState become no-ops once the view is gone.
        this.diagnoseManager = null;
        if (DiagnoseManager.instance != null) {
            synchronized (DiagnoseManager.instance) {
                DiagnoseManager.instance.listeners.remove(this);
            }
        }
        super.onDestroyView();
    }


    public final void notifyStatus(String title, String info) {
        // Errors are shown only until diagnosis has started.
        if (diagnoseStarted)
            return;
        if (callback != null)
            callback.showError(title,info);
    }



    public final void setProgress(int chatchecked, int total) {
        // No-op before onActivityCreated or after onDestroyView, and also when no manager instance
        // exists.
        if (this.diagnoseManager == null)
            return;
        this.diagnoseManager.totalCount = total;
        this.diagnoseManager.checkedCount = chatchecked;
    }


    public final void setState(int check) {
        if (this.diagnoseManager == null)
            return;
        this.diagnoseManager.checkState = check;
    }
}
