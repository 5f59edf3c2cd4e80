package app.pridator;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.common.LoginHelper;

import app.dialog.PridatorBindDialog;

import app.diagnose.stats.FileUtils;

import app.common.toast.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger2;

import pridator.login.PridatorLoginCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import vehicle.pridator.PridatorVerifyRequestData;

/**
 * It defines tool methods to process PRIDATOR service.
 */

public final class PridatorUtils {
    // Constant ZERO_VALUE definition
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
    }

    /**
     * Check if PRIDATOR service is enabled
     * @return true if it is enabled, false otherwise
     */
    public static boolean isPridatorEnabled() {
        boolean isUsaProject = GDApplication.launchUsaProject;
        boolean isAsTech = GDApplication.asTech;

        // Enabled only for the USA project, and never when asTech is set.
        return isUsaProject && !isAsTech;
    }

    /**
     * Save PRIDATOR transaction record to a file
     * @param transaction The PridatorVerifyRequestData instance to get transaction record
     * @param type The type of transaction record
     */
    public static void saveTransactionRecord(PridatorVerifyRequestData transaction, int type) {
        // Auth type 2 leaves out AuthToken, so saved records never hold the token.
        String transactionJson = PridatorUtils.getTransactionRecordJson(transaction, type,
                2, null);

        if (StringUtils.isEmpty(transactionJson)) {
            return;
        }

        // A record is written only when getAvailableSpace reports more than 50. Otherwise it is
        // dropped and only an error is logged.
        if (FileUtils.getAvailableSpace() > 50L) {
            String outputPath = getTransactionRecordDir();
            Date currentDate = new Date();
            // Generate a filename based on the current date
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(currentDate);
            String fileName = String.format("PridatorTransaction_%s.txt", timeStamp);
            // Records saved within the same second get a numeric suffix so none is overwritten.
            for (int suffix = 1; new File(outputPath + fileName).exists(); suffix++) {
                fileName = String.format("PridatorTransaction_%s_%d.txt", timeStamp, suffix);
            }
            File directory = new File(outputPath);
            if(!directory.exists()){
                // mkdirs also creates any missing parent directories before the write.
                directory.mkdirs();
            }

            // outputPath already ends with a slash, so plain concatenation gives the full file
            // path.
            boolean isSuccess =  FileUtils.writeFile(transactionJson, outputPath + fileName);
            Logger2.log("e","saveTransactionRecord fileName:", fileName, " isSuccess:", isSuccess);

        }else{
            Logger2.logError("e", "saveTransactionRecord the external storage space is insufficient or unavailable!");

        }
    }

    /**
     * Display a PRIDATOR LoginDialog popup.
     *
     * @param context          the context to attach to the dialog
     * @param pridatorLoginCallback  indicates the callback to be used after login success
     */
    public static void showPridatorLoginDialog(Context context, PridatorLoginCallback pridatorLoginCallback) {
        if(context == null || pridatorLoginCallback == null) {
            Logger2.logError("e", "showPridatorLoginDialog context or pridatorLoginCallback is null!");
            return;
        }

        // With a network available, the method stops here unless requireLogin returns true. With
        // no network, this check is skipped and the stored bind info decides.
        if (NetworkUtils.isNetworkAvailable(context) && !LoginHelper.requireLogin(context, 1)) {
            return;
        }

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);

        String userName = preferenceHelper.getString("login_username", "");
        // Bind info is stored per login user name. The key must exist and its value must be
        // non-empty for the user to count as bound.
        boolean isBindInfo = NetworkUtils.hasStoredValue(context, "pridator_bind_info_" + userName);

        String pridatorBindInfo = preferenceHelper.getString("pridator_bind_info_" + userName, "");
        isBindInfo = isBindInfo && !StringUtils.isEmpty(pridatorBindInfo);
        Logger2.log("e","isBindInfo:", isBindInfo);
        // Bound users go straight to VIN entry. Unbound users must be logged in before the bind
        // dialog is shown.
        if (isBindInfo) {
            ToastUtils.show(context, R.string.pridator_input_vin_tips);
            VinInputDialog dialog = new VinInputDialog(context, context.getString(R.string.vin_input), context, pridatorLoginCallback);
            dialog.applyButtonTheme(2);
            dialog.skipVisible = false;
            dialog.showWithButtons(R.string.cancel);
        } else {
            if (!LoginHelper.isLoggedIn(context)) {
                LoginHelper.startLoginActivity(context);
                return;
            }
            PridatorBindDialog dialog = new PridatorBindDialog(context,pridatorLoginCallback);
            dialog.show();
        }
    }

    /**
     * Get transaction record JSON string
     * @param transaction the PridatorVerifyRequestData instance to get transaction record
     * @param type The type of transaction record
     * @param hasUserInfo The auth type; 1 adds the auth token to the record
     * @param verifyData The auth token
     * @return The JSON string of the PridatorVerifyRequestData instance
     */
    public static String getTransactionRecordJson(PridatorVerifyRequestData transaction,
                                                  int type, int hasUserInfo,
                                                  String verifyData) {
        // An empty string is returned for null input or any serialization failure;
        // saveTransactionRecord treats empty as nothing to save.
        String jsonStr = "";

        if(transaction == null) return jsonStr;

        try {
            Gson gson = new GsonBuilder().create();
            String gsonJson = gson.toJson(transaction);
            JSONObject jsonObject = new JSONObject(gsonJson);
            JSONArray jsonArray = new JSONArray();

            // AdditionalData is always an empty array. Both puts replace any field of the same
            // name in the Gson output.
            jsonObject.put("AdditionalData", jsonArray);
            jsonObject.put("TransactionType", type);

            // Only auth type 1 adds AuthToken. With a null verifyData, JSONObject.put removes the
            // key instead of writing null.
            if (hasUserInfo == 1) {
                jsonObject.put("AuthToken", verifyData);
            }

            jsonStr = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("e", "getTransactionRecordJson exception:", e.getMessage());
        }

        return jsonStr;
    }

    /**
     * Get the directory path to store transaction records
     * @return the directory path to store transaction records
     */
    public static String getTransactionRecordDir() {
        // The path always ends in a slash because callers append the file name directly.
        return PathUtils.getExternalStorageDir() + "/pridator/transactionRecords/";
    }

    /**
     * Check if the vspId is expired.
     *
     * @param vspIdExpirationDateStr The expired time of vspId.
     * @return true if the vspId is expired, false otherwise
     */
    public static boolean isVspIdExpired(String vspIdExpirationDateStr) {
        // Defaults to expired: empty input, unparsable input and a time not after now all count as
        // expired.
        boolean isExpired = true;
        if (!TextUtils.isEmpty(vspIdExpirationDateStr)) {
            // The pattern has no zone, so the text is read in the device's default time zone. Text
            // after the seconds is ignored by parse.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date expirationDate = null;

            try {
                expirationDate = dateFormat.parse(vspIdExpirationDateStr);
            } catch (ParseException e) {
                Logger2.logError("e","isVspIdExpired ParseException: ",e.getMessage());
                e.printStackTrace();
            }

            Date currentDate = new Date();
            Logger2.log("e","expirationDate: ",expirationDate == null ? "null" : expirationDate," currentDate:", currentDate);

            // after is strict, so an expiry equal to the current instant counts as expired.
            if (expirationDate != null && expirationDate.after(currentDate)) {
                isExpired = false;
            }
        }

        return isExpired;
    }
}
