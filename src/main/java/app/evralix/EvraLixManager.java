package app.evralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.diagnose.report.CommonCallback;
import prefs.PreferenceHelper;

import java.util.Locale;

/**
 * Link with the MR host app on builds made for it (GDApplication.mrAdaptation): the host starts
 * this app with a diagnosis type ("MRDiagType") and its login, and gets back the VIN read or the
 * end of a diagnosis with its report. The host's screens are asked for by broadcast.
 */
public final class EvraLixManager {
    /** Broadcast the MR host app listens to: "page" names the screen it should open. */
    public static final String ACTION_HOST = "com.evralix.mr.ACTION_OPEN";

    /** 1 when the host asked for a manual (not automatic) vehicle search. */
    public static int sManualMode;

    private static EvraLixManager instance;

    public final Context context;
    /** The host's diagnosis type, -1 when the app was not started by the host. */
    public int diagType = -1;
    /** The diagnosis runs on a local vehicle file, not on a connector. */
    public boolean localDiagMode;
    /** A background scan has finished and waits for the report upload. */
    public boolean diagPaused;

    private EvraLixManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EvraLixManager getInstance(Context context) {
        if (instance == null) {
            instance = new EvraLixManager(context);
        }
        return instance;
    }

    /** The host's KOB2 tablet, which has a smaller screen than the app's own tablets. */
    public static boolean isKob2Model() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("KOB2");
    }

    /** The host's Tool Mini handset. */
    public static boolean isToolMini() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.ROOT).replace(" ", "").contains("TOOLMINI");
    }

    public boolean isDiagType0Or1() {
        return diagType == 0 || diagType == 1;
    }

    public boolean isDiagType2() {
        return diagType == 2;
    }

    public boolean isDiagType3() {
        return diagType == 3;
    }

    public boolean isDiagType11() {
        return diagType == 11;
    }

    public boolean isDiagType12() {
        return diagType == 12;
    }

    public boolean isDiagType13() {
        return diagType == 13;
    }

    public boolean isDiagType14() {
        return diagType == 14;
    }

    /** Takes the diagnosis type, search mode and login the host started the app with. */
    public void initLoginInfo(Intent intent) {
        diagType = intent.getIntExtra("MRDiagType", -1);
        sManualMode = intent.getIntExtra("MRManualMode", 0);
        localDiagMode = intent.getBooleanExtra("MRLocalDiag", false);
        String token = intent.getStringExtra("MRToken");
        if (!TextUtils.isEmpty(token)) {
            PreferenceHelper.getInstance(context).putString("mr_token", token);
        }
        String serialNo = intent.getStringExtra("MRSerialNo");
        if (!TextUtils.isEmpty(serialNo)) {
            PreferenceHelper.getInstance(context).putString("serialNo", serialNo);
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString("mr_token"));
    }

    public void clearLoginState() {
        PreferenceHelper.getInstance(context).putString("mr_token", "");
    }

    /**
     * Signs in through the host when needed: with a login the callback gets 0 at once; without one
     * the host's login screen is opened and the callback gets -1.
     */
    public void startLogin(CommonCallback callback) {
        if (isLoggedIn()) {
            callback.onResult(0);
        } else {
            launchLogin(1);
            callback.onResult(-1);
        }
    }

    /** Opens the host's login; reason 1 = no login yet, 2 = the login expired. */
    public void launchLogin(int reason) {
        Intent intent = new Intent(ACTION_HOST);
        intent.putExtra("page", "login");
        intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
    }

    /** Opens a screen of the host app; 3 is its home. */
    public void launchMrActivity(int page) {
        Intent intent = new Intent(ACTION_HOST);
        intent.putExtra("page", String.valueOf(page));
        context.sendBroadcast(intent);
    }

    /** Hands the VIN read back to the host and closes the diagnosis. */
    public void finishWithVin(Activity activity, String vin) {
        Intent result = new Intent();
        result.putExtra("MRDiagType", diagType);
        result.putExtra("vin", vin);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /** Tells the host the diagnosis ended (success or not) with the report file, and closes it. */
    public void finishWithStatus(Activity activity, boolean success, String reportPath) {
        Intent result = new Intent();
        result.putExtra("MRDiagType", diagType);
        result.putExtra("success", success);
        if (reportPath != null) {
            result.putExtra("reportPath", reportPath);
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        activity.finish();
    }
}
