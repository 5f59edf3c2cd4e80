package app.diagnose.ui;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.inspection.ConfigChangeListener;
import app.inspection.DiagnoseController;
import util.runtime.CarInfo;

/**
 * Follows a diagnosis that runs for an inspection: connection and status lines, the systems
 * scanned so far, the progress, and the upload of the report at the end. The broadcasts of the
 * diagnosis come in through app.inspection.DiagnoseController.
 */
public class DiagnoseProgressFragment extends BaseFragment {
    public final ArrayList<String> systemNames = new ArrayList<>();
    public SystemAdapter systemAdapter;
    public ProgressBar progressBar;
    public TextView statusText;
    public TextView vehicleText;
    public AlertDialog vehicleDialog;
    public LoadingDialog loadingDialog;
    public boolean reportSent = false;
    public DiagnoseController diagController;

    /** Shows the VIN and mileage of the vehicle once they are known; done once per run. */
    public static void fillReport(DiagnoseProgressFragment fragment, CarInfo report) {
        if (report == null || fragment.reportSent) {
            return;
        }
        fragment.vehicleText.setText(fragment.getString(R.string.Historical_records_vin_txt) + report.getVin()
                + "  " + fragment.getString(R.string.Historical_records_mileage_txt) + report.getMileage());
        fragment.reportSent = true;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnose_progress, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusText = mContentView.findViewById(R.id.tv_diag_status);
        vehicleText = mContentView.findViewById(R.id.tv_diag_vehicle);
        progressBar = mContentView.findViewById(R.id.pb_diag_progress);
        systemAdapter = new SystemAdapter();
        ((ListView) mContentView.findViewById(R.id.lv_diag_systems)).setAdapter(systemAdapter);
        statusText.setText(R.string.guazi_device_connecting);

        if (diagController != null) {
            return;
        }
        diagController = new DiagnoseController(getActivity());
        diagController.callback = new ProgressCallback(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("X431_REPORT_INFO_FOR_ICARZOO");
        filter.addAction("X431_DIAG_PROGRESS");
        filter.addAction("X431_DIAG_STATUS");
        ContextCompat.registerReceiver(getActivity(), diagController.diagReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        if (diagController != null && diagController.callback != null) {
            // The controller unregisters itself once the report has come; otherwise do it here.
            diagController.callback = null;
            diagController.hostActivity.unregisterReceiver(diagController.diagReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showMessage(String message, int duration) {
        Toast.makeText(mContext, message, duration).show();
    }

    /** The systems scanned, newest first; all but the newest are done, and all once the scan ends. */
    public final class SystemAdapter extends BaseAdapter {
        public boolean scanFinished = false;

        @Override
        public int getCount() {
            return systemNames.size();
        }

        @Override
        public Object getItem(int position) {
            return systemNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            boolean done = scanFinished || position > 0;
            view.setText(systemNames.get(position) + (done ? "  \u2713" : "  ..."));
            return view;
        }
    }

    public static final class ProgressCallback implements ConfigChangeListener {
        public final DiagnoseProgressFragment fragment;

        public ProgressCallback(DiagnoseProgressFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(int code, String reportUrl) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            if (!fragment.isAdded()) {
                return;
            }
            if (code == 0) {
                fragment.statusText.setText(R.string.tuv_report_upload_success);
                fragment.vehicleText.setText(reportUrl);
            } else {
                fragment.statusText.setText(R.string.tuv_report_upload_fail_tip);
            }
        }

        @Override
        public void onError(int code) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            if (fragment.isAdded()) {
                fragment.statusText.setText(fragment.getString(R.string.tuv_report_upload_fail_tip) + " (" + code + ")");
            }
        }
    }
}
