package app.codeassist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;

/**
 * Opens Code Assist for a fault code: the repair information (code definitions, potential causes
 * and confirmed fixes) that CodeAssistTask asks the service for with the connector's serial number,
 * the vehicle's VIN and the code, then shows in CodeAssistActivity. It is offered only when the
 * "is_open_code_assist" preference is on and for OBD codes (P, B, C or U and four characters).
 * Without a VIN the user is asked for one first.
 */
public final class DtcAssistHelper {
    /** The request of CodeAssistTask that starts the query (the service token). */
    public static final int REQUEST_TOKEN = 12546;
    public static final Pattern OBD_CODE = Pattern.compile("[PBCU][0-9A-F]{4}", Pattern.CASE_INSENSITIVE);

    public static DtcAssistHelper instance;

    public final Context context;
    public String vehicleUID;
    public String vin;
    public String year;
    public String model;
    public String brand;
    public String engineSizeInfo;
    /** The vehicle's year, model, brand and engine go to CodeAssistActivity too. */
    public boolean showVehicleInfo;
    public String dtcCode;
    public String codeDefinition;
    public VehicleDiagnoseHelper vinHelper;
    /** The activity that asked for the VIN; the query goes on from it. */
    private WeakReference<Activity> vinActivity;

    public static DtcAssistHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DtcAssistHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DtcAssistHelper(Context context) {
        this.context = context;
    }

    /** For a vehicle of the history: its year, model, brand and engine are shown with the result. */
    public DtcAssistHelper(Context context, String vehicleUID, String vin, String year, String model, String brand, String engineSizeInfo) {
        this(context);
        this.vehicleUID = vehicleUID;
        this.vin = vin;
        this.year = year;
        this.model = model;
        this.brand = brand;
        this.engineSizeInfo = engineSizeInfo;
        this.showVehicleInfo = true;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /** Code Assist is offered for this code. */
    public boolean hasCodeAssist(String dtc) {
        return !TextUtils.isEmpty(dtc)
                && PreferenceHelper.getInstance(context).getBoolean("is_open_code_assist", false)
                && OBD_CODE.matcher(dtc.trim()).matches();
    }

    /** Starts the query for the code; asks for the VIN first when none is known. */
    public void showCodeAssist(Activity activity, int requestCode, String dtc, String definition) {
        dtcCode = dtc == null ? "" : dtc.trim();
        codeDefinition = definition;
        if (TextUtils.isEmpty(vin) && DiagnoseController.getInstance().getCurrentReport() != null) {
            vin = DiagnoseController.getInstance().getCurrentReport().getVin();
        }
        if (TextUtils.isEmpty(vin)) {
            if (vinHelper == null) {
                vinHelper = new VehicleDiagnoseHelper();
            }
            vinActivity = new WeakReference<>(activity);
            vinHelper.showVinInputDialog(activity, requestCode, true, new ForwardingCallback(this));
            return;
        }
        query(activity);
    }

    /** The VIN the user typed: the query goes on. */
    public void onVinReceived(String vin) {
        setVin(vin);
        Activity activity = vinActivity == null ? null : vinActivity.get();
        if (activity != null && !TextUtils.isEmpty(vin) && !TextUtils.isEmpty(dtcCode)) {
            query(activity);
        }
    }

    public void query(Context from) {
        String serialNumber = PreferenceHelper.getInstance(context).getString("serialNo");
        CodeAssistTask task = new CodeAssistTask(from);
        task.listener = new AssistResultListener(this, from, vin, serialNumber, codeDefinition);
        task.code = dtcCode;
        task.vin = vin;
        task.year = year;
        task.serialNumber = serialNumber;
        LoadingDialog.showLoading(from);
        task.sendRequest(REQUEST_TOKEN, true);
    }

    /** What CodeAssistTask needs to open CodeAssistActivity with the result. */
    public static final class AssistResultListener implements CodeAssistTask.ActionListener {
        public final DtcAssistHelper helper;
        public final Context context;
        public final String vin;
        public final String serialNumber;
        public final String codeDefinition;

        public AssistResultListener(DtcAssistHelper helper, Context context, String vin, String serialNumber, String codeDefinition) {
            this.helper = helper;
            this.context = context;
            this.vin = vin;
            this.serialNumber = serialNumber;
            this.codeDefinition = codeDefinition;
        }
    }
}
