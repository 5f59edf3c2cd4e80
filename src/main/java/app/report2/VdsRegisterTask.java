package app.report2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

import app.chery.register.RegisterDialog;
import app.dialog.MessageDialog;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;

/**
 * Registers the device with the OEM diagnostic service (VDS) and authenticates it before flash
 * software runs. Each step posts to the service through the app's network layer on a worker
 * thread and reports to callback on the main thread: registration (100, and 106 for a new
 * dealer account with its documents) through onError (the callers' onRegistered), the
 * authentication through onResult and the certificate request (108) through onPrepared. The
 * service answers {"code":..,"message":..}; code 0 is success.
 */
public class VdsRegisterTask {
    public static final int STEP_REGISTER = 100;
    public static final int STEP_AUTHENTICATE = 104;
    public static final int STEP_REGISTER_ACCOUNT = 106;
    public static final int STEP_CERTIFICATE = 108;

    public final Context context;
    public FlashCallback callback;
    /** The register form shown after a registration refusal (a RegisterDialog). */
    public Dialog tipsDialog;
    public String serialNo;
    public String dealerCode;
    public String loginUser;
    /** The new dealer account of step 106, with its document files in roles. */
    public UserInfo registerParams;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VdsRegisterTask(Context context) {
        this.context = context;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public final void loadSerialNo(String serialNo) {
        setSerialNo(serialNo);
    }

    /** The dealer (service station) code the device is registered under. */
    public final String getAuthData() {
        return dealerCode;
    }

    public final String getErpCode() {
        return getAuthData();
    }

    /** The dealer (ERP station) codes the user has authenticated with on this device, newest first. */
    public final java.util.ArrayList<String> getErpCodes(String user) {
        return new java.util.ArrayList<String>(app.util5.StringUtils.deserializeList(
                PreferenceHelper.getInstance(context).getString("erp_station_codes_" + user)));
    }

    /** Runs one step (100 register, 106 register a new account, 108 certificate) in the background. */
    public final void start(final int step) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runStep(step);
            }
        }, "vds-" + step).start();
    }

    public final void execute(int step) {
        start(step);
    }

    public final void sendRequest(int step) {
        start(step);
    }

    public final void requestCertificate(int step) {
        start(step);
    }

    /**
     * Keeps the user and dealer code for the authentication; with run set, authenticates the
     * device now.
     */
    public final void authenticate(Context context, String user, String dealerCode, boolean run) {
        this.loginUser = user;
        this.dealerCode = dealerCode;
        if (run) {
            start(STEP_AUTHENTICATE);
        }
    }

    public final void updateErpStationCode(Context context, String user, String dealerCode, boolean run) {
        authenticate(context, user, dealerCode, run);
    }

    public final void runStep(int step) {
        int code;
        String message;
        try {
            VdsService service = new VdsService(context);
            JSONObject answer;
            switch (step) {
                case STEP_REGISTER:
                    answer = service.register(serialNo, dealerCode);
                    break;
                case STEP_REGISTER_ACCOUNT:
                    answer = service.registerAccount(registerParams);
                    break;
                case STEP_AUTHENTICATE:
                    answer = service.authenticate(serialNo, loginUser, dealerCode);
                    break;
                case STEP_CERTIFICATE:
                    answer = service.requestCertificate(serialNo, dealerCode);
                    break;
                default:
                    return;
            }
            code = answer.optInt("code", -1);
            message = answer.optString("message", "");
        } catch (RequestException | JSONException | FileNotFoundException e) {
            DiagLogger.getInstance(context).writeLog("HZS_", "VdsRegisterTask step " + step + ": " + e, true);
            code = -1;
            message = "";
        }
        final boolean success = code == 0;
        final int resultCode = code;
        final String resultMessage = message;
        final int doneStep = step;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(doneStep, success, resultCode, resultMessage);
            }
        });
    }

    public final void deliver(int step, boolean success, int code, String message) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        if (step == STEP_AUTHENTICATE) {
            prefs.putBoolean("CHERY_AUTHENTICATE_RESULT", success);
            if (success && loginUser != null && dealerCode != null && !dealerCode.isEmpty()) {
                // The accepted code goes to the front of the user's code list (the login dropdown).
                java.util.ArrayList<String> codes = getErpCodes(loginUser);
                codes.remove(dealerCode);
                codes.add(0, dealerCode);
                prefs.putString("erp_station_codes_" + loginUser, app.util5.StringUtils.toJson(codes));
            }
        }
        if (step == STEP_REGISTER_ACCOUNT && success && tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (callback == null) {
            return;
        }
        switch (step) {
            case STEP_AUTHENTICATE:
                callback.onResult(success, code, message);
                break;
            case STEP_CERTIFICATE:
                callback.onPrepared(success);
                break;
            default:
                callback.onError(success, code, message);
                break;
        }
    }

    /** A message whose confirm hands the flow back through callback.onDismissed. */
    public final void showConfirmDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        dialog.show();
    }

    /** A message that only informs; the flow stops here. */
    public final void showTipDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setFirstButton(R.string.btn_confirm, true, null);
        dialog.show();
    }

    /**
     * A registration refusal: confirm opens the register form for a new dealer account (kept in
     * tipsDialog), cancel hands the flow back through callback.onDismissed.
     */
    public final void showErrorDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setFirstButton(R.string.btn_confirm, true, new RegisterHandler(this, context));
        dialog.setSecondButton(R.string.btn_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance(VdsRegisterTask.this.context).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        dialog.show();
    }

    public final void showRegisterDialog(Context context, String title, String message) {
        showErrorDialog(context, title, message);
    }

    /** Opens the register form; its submit and cancel buttons reach this task through RegisterCallback. */
    public static final class RegisterHandler implements View.OnClickListener {
        public final VdsRegisterTask presenter;
        public final Context hostContext;

        public RegisterHandler(VdsRegisterTask presenter, Context hostContext) {
            this.presenter = presenter;
            this.hostContext = hostContext;
        }

        @Override
        public void onClick(View v) {
            RegisterDialog dialog = new RegisterDialog(hostContext);
            dialog.pickerDialog = new RegisterCallback(this);
            presenter.tipsDialog = dialog;
            dialog.show();
        }

        public static final class RegisterCallback implements RegisterDialog.PickerDialog {
            public final RegisterHandler owner;

            public RegisterCallback(RegisterHandler owner) {
                this.owner = owner;
            }
        }
    }

    /** The VDS service calls, at the address the config gives for VDS_SERVICE_URL. */
    public static final class VdsService extends BaseService {
        public VdsService(Context context) {
            super(context);
        }

        public JSONObject call(String action, RequestParams params) throws RequestException, JSONException {
            String url = getServiceUrl("VDS_SERVICE_URL");
            if (url == null || url.isEmpty()) {
                throw new RequestException("VDS_SERVICE_URL not configured");
            }
            prepareParams(params);
            return new JSONObject(httpClient.post(url + "/" + action, params));
        }

        public JSONObject register(String serialNo, String dealerCode) throws RequestException, JSONException {
            RequestParams params = new RequestParams();
            params.put("serialNo", serialNo);
            params.put("dealerCode", dealerCode);
            return call("register", params);
        }

        public JSONObject registerAccount(UserInfo user) throws RequestException, JSONException, FileNotFoundException {
            RequestParams params = new RequestParams();
            params.put("serialNo", user.serialNo);
            params.put("dealerCode", user.userErp);
            params.put("userName", user.userName);
            params.put("userPhone", user.userPhone);
            if (user.roles != null) {
                for (int i = 0; i < user.roles.size(); i++) {
                    params.putFile("file" + i, new File(String.valueOf(user.roles.get(i))));
                }
            }
            return call("registerAccount", params);
        }

        public JSONObject authenticate(String serialNo, String user, String dealerCode) throws RequestException, JSONException {
            RequestParams params = new RequestParams();
            params.put("serialNo", serialNo);
            params.put("userName", user);
            params.put("dealerCode", dealerCode);
            return call("authenticate", params);
        }

        public JSONObject requestCertificate(String serialNo, String dealerCode) throws RequestException, JSONException {
            RequestParams params = new RequestParams();
            params.put("serialNo", serialNo);
            params.put("dealerCode", dealerCode);
            return call("certificate", params);
        }
    }
}
