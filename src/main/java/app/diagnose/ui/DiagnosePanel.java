package app.diagnose.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import app.diagnose.report.KeyHandler;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import app.diagnose4.DiagnoseController;
import callback.DiagnoseScanCallback;

/**
 * The system scan page of the third-party diagnoses (modes 50 and 60, opened by
 * VehicleInfoFragment3 with "vin", "plate", "autoCode" and "diagnose_mode"): while the vehicle
 * software scans, each system status it reports advances the progress bar and lists the system
 * (StatusBundleTask, mode 1); when the scan ends, every system is posted again with its odometer,
 * VIN and ECU data (mode 2) and the VIN and odometer read are shown above the list. Back returns
 * to the app that asked for the diagnosis, as the other pages of these modes do.
 */
public class DiagnosePanel extends BaseFragment implements KeyHandler {

    /** One listed system: its ID as the sort key and the last data posted for it. */
    public static final class Entry {
        public final String key;
        public Bundle data;

        public Entry(String key, Bundle data) {
            this.key = key;
            this.data = data;
        }
    }

    /** State of the scan shared with the status tasks. */
    public static final class ScanState {
        public boolean done;
    }

    /** 1 when the vehicle software counts its systems from 0, so progress counts one more. */
    public int numOffset;
    public ProgressbarGraduation progressBar;
    public final ScanState scanState = new ScanState();
    public boolean scanComplete;
    public final ArrayList<Entry> entries = new ArrayList<>();
    public final ArrayList<BasicSystemStatusBean> statusList = new ArrayList<>();
    public final ArrayList<String> rows = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView stateText;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public String vin;
    public String plate;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backgroud_diag_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vin = args.getString("vin");
            plate = args.getString("plate");
        }
        stateText = mContentView.findViewById(R.id.tv_system_scaning);
        stateText.setText(R.string.s_start_diaging);
        progressBar = mContentView.findViewById(R.id.bk_data_progressbar);
        progressBar.setProgressMax(100);
        progressBar.setProgressMin(0);
        progressBar.setTextIsDisplayable(true);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        ((ListView) mContentView.findViewById(R.id.list_view_system)).setAdapter(adapter);
        DiagnoseController.getInstance().diagnosticListener = scanListener;
        setTitle(com.launch.core.R.string.ai_diag);
    }

    public final DiagnoseScanCallback scanListener = new DiagnoseScanCallback() {
        @Override
        public JSONObject buildRequest() {
            return null;
        }

        @Override
        public void onDataReceived(JSONObject data) {
        }

        @Override
        public void onJsonResult(JSONObject result) {
        }

        @Override
        public void onVehicleInfo(BasicReadVehInfoBean basicReadVehInfo) {
        }

        @Override
        public void onProgress(int totalItems, int value) {
        }

        @Override
        public void onSystemStatus(BasicSystemStatusBean status) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    statusList.add(status);
                }
            });
            uiHandler.post(new StatusBundleTask(DiagnosePanel.this, status, 1));
        }

        @Override
        public void onComplete() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BasicSystemStatusBean status : statusList) {
                        new StatusBundleTask(DiagnosePanel.this, status, 2).run();
                    }
                    scanState.done = true;
                    scanComplete = true;
                    progressBar.setProgress(100);
                }
            });
        }
    };

    /** Takes one posted status into the list (by system ID) and shows it. */
    public static void postStatus(DiagnosePanel panel, Bundle bundle) {
        String key = bundle.getString("systemID", "");
        Entry entry = null;
        for (Entry e : panel.entries) {
            if (e.key.equals(key)) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            panel.entries.add(new Entry(key, bundle));
        } else {
            entry.data.putAll(bundle);
        }
        if (bundle.getString("vin") != null) {
            panel.vin = bundle.getString("vin");
        }
        if (panel.mContentView == null) {
            return;
        }
        Collections.sort(panel.entries, new ReverseOrderComparator());
        panel.rows.clear();
        for (Entry e : panel.entries) {
            panel.rows.add(e.data.getString("systemName", e.key));
        }
        panel.adapter.notifyDataSetChanged();
        StringBuilder state = new StringBuilder();
        if (panel.vin != null && panel.vin.length() > 0) {
            state.append("VIN: ").append(panel.vin);
        }
        if (bundle.getString("odo") != null) {
            state.append(state.length() > 0 ? "  " : "").append(bundle.getString("odo"));
        }
        if (state.length() > 0) {
            panel.stateText.setText(state.toString());
        }
    }

    @Override
    public void onBack() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            DiagnoseController.getInstance().clearDiagState();
            DiagnoseController.getInstance().finishForResult(5, "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        if (DiagnoseController.getInstance().diagnosticListener == scanListener) {
            DiagnoseController.getInstance().diagnosticListener = null;
        }
    }
}
