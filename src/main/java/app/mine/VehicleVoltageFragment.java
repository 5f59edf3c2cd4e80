package app.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.diagnose.stats.FileUtils;
import app.util5.PathUtils;

/**
 * The vehicle voltage page: shows the voltage the tablet measures on the OBD connector (the
 * sensor file VoltageDetector finds), read again every second and on "refresh". A recording
 * writes every reading with its time to a temp file; stopping it asks for a name
 * (RecordRenameDialog), which saves or drops the file. While a recording runs, leaving asks for
 * confirmation.
 */
public class VehicleVoltageFragment extends BaseFragment {
    private static final String ODB_VOLTAGE = "/sys/odb_voltage/odbvoltage";
    private static final String DETECT_VOLTAGE = "/sys/devices/platform/voltage_detect/voltage";
    private static final long PERIOD_MS = 1000L;

    public TextView voltageText;
    public Button recordButton;
    /** Set while a recording runs: leaving then asks first. */
    public boolean needConfirmExit;
    /** Name of the recording's temp file under PathUtils.getTempPath(). */
    public String recordFileName;
    public RecordRenameDialog renameDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable periodicRead = new Runnable() {
        @Override
        public void run() {
            refreshVoltage();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        voltageText = new TextView(getActivity());
        voltageText.setTextSize(40);
        recordButton = new Button(getActivity());
        recordButton.setText(R.string.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecord();
            }
        });
        root.addView(voltageText);
        root.addView(recordButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.string.refresh, R.string.btn_exit);
        setRightTitleClickInterface(new VehicleVoltageDialogListener(this));
        refreshVoltage();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(periodicRead);
        handler.postDelayed(periodicRead, PERIOD_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(periodicRead);
    }

    /** The sensor file of this tablet, or null when it has none. */
    public final String sensorPath() {
        VoltageDetector detector = VoltageDetector.getInstance();
        if (detector.isOdbVoltageSupported()) {
            return ODB_VOLTAGE;
        }
        if (detector.isVoltageDetectSupported()) {
            return DETECT_VOLTAGE;
        }
        return null;
    }

    /** Reads the voltage now, shows it, and adds it to a running recording. */
    public final void refreshVoltage() {
        String path = sensorPath();
        String value = path == null ? "" : FileUtils.readFile(path).trim();
        if (voltageText != null) {
            voltageText.setText(value.length() == 0 ? "--" : value + " V");
        }
        if (needConfirmExit && recordFileName != null && value.length() > 0) {
            FileUtils.appendToFile(System.currentTimeMillis() + "," + value + "\n", PathUtils.getTempPath() + recordFileName);
        }
    }

    public final void toggleRecord() {
        if (!needConfirmExit) {
            recordFileName = "voltage_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
            needConfirmExit = true;
            recordButton.setActivated(true);
            return;
        }
        needConfirmExit = false;
        recordButton.setActivated(false);
        renameDialog = new RecordRenameDialog(this, mContext, getString(R.string.vehicle_voltage), recordFileName);
        renameDialog.showInputWithCancel(false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
