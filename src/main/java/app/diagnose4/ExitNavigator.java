/*
 * Routes an activity out of diagnosis to a destination chosen by an integer exit code.
 * exitActivity either returns a MainActivity host to its home view or starts the target activity
 * itself. For code 4 it opens traditional diagnosis, and after any code it resets exitSlotG.
 * exitAiDiagnosis uses its own code mapping and hands every target to DiagnoseController's
 * exitAndOpen. Codes outside each method's mapping fall back to the home page.
 */
package app.diagnose4;

import abbi.io.abbisdk.j0_2;

import android.app.Activity;

import com.renvenix.x431pro.activity.CustomizeOtherActivity;
import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ThirdLevelActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.other.ImmoActivity;
import com.launch.core.R;

import org.json.JSONObject;

import logging.Logger2;

import app.util5.AppUtils;
import app.util5.SplitScreenMenu;

public final class ExitNavigator {

    /** The exit code (see exitActivity) screens leave diagnosis with; 0, home, unless set. */
    public static int exitMode = 0;

    public static int exitSlotA = 0;

    public static int exitSlotB = 0;

    public static int exitSlotC = 0;

    public static int exitSlotD = 0;

    public static int exitSlotE = 0;

    public static int exitSlotF = 0;

    public static int exitSlotG = 0;

    public static int exitSlotH = 0;

    public static int exitSlotI = 0;

    public static int exitSlotJ = 0;

    /**
     * Codes: 0 home, 1 extension modules, 2 third level, 3 customize other, 4 traditional
     * diagnosis, 5 IMMO. Any other value, for example 9 or -1, starts HomePageActivityNew.
     */
    public static void exitActivity(Activity activity, int exit) {
        Logger2.log("asmith", j0_2.builderOf("exit:", exit, " ativity:").append(activity.getClass().getName()).toString());
        Class<?> targetActivity;
        if (exit == 0) {
            // Home prefers an existing MainActivity, either the activity itself or its parent, and
            // returns there instead of starting a new home page.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).backToHome();
            }
            else if (activity.getParent() != null && (activity.getParent() instanceof MainActivity)) {
                ((MainActivity) activity.getParent()).backToHome();
            }
            else {
                // No MainActivity is within reach, so the home page activity is started directly.
                targetActivity = HomePageActivityNew.class;
                AppUtils.startActivityByClass(activity, targetActivity, null);
            }
        } else if (exit == 1) {
            targetActivity = ExtensionModulesActivity.class;
            AppUtils.startActivityByClass(activity, targetActivity, null);
        }
        else if (exit == 2) { // third level
            targetActivity = ThirdLevelActivity.class;
            AppUtils.startActivityByClass(activity, targetActivity, null);
        }
        else if (exit == 3) {
            targetActivity = CustomizeOtherActivity.class;
            AppUtils.startActivityByClass(activity, targetActivity, null);
        }
        else if (exit == 4) { // return to traditional diag
            // Any exception while resolving or opening traditional diagnosis is swallowed, and
            // nothing else happens for code 4 beyond the reset below.
            try {
                // A configured function supplies the name and code first. The two fallbacks below
                // use the local-diagnosis label with a fixed function code.
                JSONObject appInfo = new SplitScreenMenu().getTraditionalDiagnosisFunction(activity);
                if (appInfo != null) {
                    new HomeFragment2(activity)
                            .openTraditionalDiag(appInfo.optString("functionName"), appInfo.optString("functionCode"), 0);
                }
                else if (GDApplication.tenantSwitchTwo) {
                    // The tenant switch picks the "_euro" function code over the plain one.
                    new HomeFragment2(activity)
                            .openTraditionalDiag(activity.getString(R.string.personal_infomation_local_diagnose), "traditional_diagnosis_euro", 0);
                } else {
                    new HomeFragment2(activity)
                            .openTraditionalDiag(activity.getString(R.string.personal_infomation_local_diagnose), "traditional_diagnosis", 0);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        else if (exit == 5) { // IMMO
            targetActivity = ImmoActivity.class;
            AppUtils.startActivityByClass(activity, targetActivity, null);
        }
        else {
            targetActivity = HomePageActivityNew.class;
            AppUtils.startActivityByClass(activity, targetActivity, null);
        }
        // Runs after every code, including code 4 when its exception was swallowed.
        ExitNavigator.exitSlotG = 0;
    }

    /**
     * Differs from exitActivity: code 4 goes to CarIconActivity, and code 5 has no entry, so it
     * falls through to the home page. Navigation is also delegated to the controller instead of
     * being started here.
     */
    public static void exitAiDiagnosis(Activity activity, int exit) {
        Logger2.log("asmith", j0_2.builderOf("exitAiDiag:", exit, " ativity:").append(activity.getClass().getName()).toString());
        DiagnoseController localDiagnoseController;
        Class<?> targetActivity;
        if (exit == 0) {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = HomePageActivityNew.class;
        } else if (exit == 1) {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = ExtensionModulesActivity.class;
        } else if (exit == 2) {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = ThirdLevelActivity.class;
        } else if (exit == 3) {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = CustomizeOtherActivity.class;
        } else if (exit == 4) {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = CarIconActivity.class;
        } else {
            localDiagnoseController = DiagnoseController.getInstance();
            targetActivity = HomePageActivityNew.class;
        }
        // Every code goes through the same controller call; only the target class differs.
        localDiagnoseController.exitAndOpen(activity, targetActivity, null);
    }
}
