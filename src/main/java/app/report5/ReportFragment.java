/*
 * Hosts a report list by reading the report type from its arguments, handing view creation to a
 * ReportListFragment controller and forwarding lifecycle and request callbacks to it. Request
 * results and failures reach the controller only while the fragment is added. The controller is
 * assigned in onCreateFragmentView, so the other overrides depend on that having run first.
 */
package app.report5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import http.RequestException;
import com.renvenix.x431pro.activity.BaseFragment;

public class ReportFragment extends BaseFragment {
    public ReportListFragment reportController;

    /**
     * 报告类型，由参数report_type传入
     */
    public int reportType = 0;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        // Without arguments or without a report_type key, reportType stays 0 and that value is
        // what the controller receives as deviceType.
        if (getArguments() != null) {
            if (getArguments().containsKey("report_type")) {
                reportType = getArguments().getInt("report_type");
            }
        }
        this.reportController = new ReportListFragment(this);
        this.reportController.deviceType = this.reportType;
        return this.reportController.createView(layoutInflater, parent);
    }

    @Override
    public final int getSelectItem() {
        return 96;
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object errorMsg) {
        // A failure that arrives after the fragment is detached is dropped before the base handler
        // runs.
        if (!isAdded()) {
            return;
        }
        super.onFailure(requestCode, errorCode, errorMsg);
        this.reportController.onRequestError(requestCode);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        Object result = this.reportController.requestData(requestCode);
        // A String result from the controller falls back to the base class's doInBackground, and
        // any other result is returned unchanged.
        return (result instanceof String) ? super.doInBackground(requestCode) : result;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.reportController.refreshIfUserChanged();
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        this.reportController.handleResponse(requestCode, result);
    }

    @Override
    public final void onMultiWindowChange(int width, int height) {
        super.onMultiWindowChange(width, height);
        // The base class is told of the size change even when detached, and only the list rebuild
        // needs the fragment to be added.
        if (!isAdded()) {
            return;
        }
        this.reportController.setupList();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.reportController.setupList();
    }
}
