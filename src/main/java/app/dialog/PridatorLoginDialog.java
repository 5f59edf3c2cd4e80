/*
 * A dialog that checks a VSP ID and passcode for one vehicle VIN against a remote service and
 * allows a limited offline fallback. The constructor prefills the VSP ID saved for the current
 * username and starts a request holding the tool model and the VIN. Submit checks the input and
 * fills in the request. When online, it runs request 1001 through RequestManager, which calls
 * doInBackground and then onSuccess or onFailure. When offline, it lets the user in only if the
 * stored expiry has not passed and the first offline attempt was no more than 24 hours ago. A
 * confirmed success saves the VSP ID and expiry, clears the offline start time, queues a
 * transaction send task and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import thread.ThreadPoolManager;
import db.config.ConfigDbManager;
import prefs.PreferenceHelper;
import pridator.PridatorAction;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import request.RequestManager;
import request.ResultCallback;
import vehicle.pridator.PridatorResult;
import vehicle.pridator.PridatorVerifyRequestData;
import vehicle.pridator.PridatorVerifyResponse;
import logging.Logger2;
import pridator.login.PridatorLoginCallback;
import http.RequestException;
import app.pridator.PridatorUtils;
import app.pridator.TransactionSendTask;
import app.common.toast.ToastUtils;
import app.date.DateFormatter;

public final class PridatorLoginDialog extends BaseDialog implements ResultCallback {
    public static final String TAG = PridatorLoginDialog.class.getSimpleName();
    public TextView joinButton;
    public EditText vspIdInput;
    public EditText passCodeInput;
    public EditText transactionTypeInput;
    public PridatorLoginCallback callback;
    /**
     * Created once per dialog. Each submit overwrites the VSP ID, passcode, serial and IP, and
     * doInBackground serializes the object.
     */
    public PridatorVerifyRequestData verifyRequest;
    public RequestManager requestManager;
    public Context context;
    public View rootView;
    public PreferenceHelper preferences;

    /**
     * The fixed labels offered in the transaction type popup; submit only requires the field not
     * to be empty.
     */
    public String[] transactionTypes = new String[]{"Add a Key", "All Keys Lost", "Immobilizer Reset", "Other"};
    public String username;
    /**
     * The trimmed VSP ID from the latest submit; onSuccess saves it under the username key and
     * uses it in the expiry key.
     */
    public String vspId;
    public String serialNumber;
    /**
     * Not assigned anywhere in this class, so it keeps the default 0 unless set from outside; it
     * is passed along when a transaction is recorded.
     */
    public int loginType;
    /**
     * Fetched lazily the first time the transaction type field is tapped.
     */
    public InputMethodManager inputMethodManager;

    public PridatorLoginDialog(Context context, PridatorLoginCallback callback, String vin) {
        super(context);
        this.context = context;
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_pridator_vsp_info, null);
        verifyRequest = new PridatorVerifyRequestData();
        // The tool model and VIN are set once here; the other request fields are filled at submit.
        verifyRequest.setToolModel("LAUNCH");
        verifyRequest.setVIN(vin);
        requestManager = RequestManager.getInstance(this.context);
        preferences = PreferenceHelper.getInstance(this.context);
        this.setTitleVisible(false);

        vspIdInput = rootView.findViewById(R.id.pridator_login_vsp_id);
        // The serial number is read once here and reused at every submit.
        serialNumber = preferences.getString("serialNo");
        username = preferences.getString("login_username", "");
        // The key is the pridator_vsp_id_ prefix plus the login username, the same key onSuccess
        // writes, so each user gets their own last VSP ID or an empty field.
        String savedVspId = preferences.getString(abbi.io.abbisdk.b0_2.builderOf("pridator_vsp_id_").append(username).toString(), "");
        vspIdInput.setText(savedVspId);

        passCodeInput = rootView.findViewById(R.id.pridator_login_pass_code);
        passCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        joinButton = rootView.findViewById(R.id.pridator_join_btn);
        joinButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        joinButton.getPaint().setAntiAlias(true);
        joinButton.setOnClickListener(this);

        Button pridatorSubmitBtn = rootView.findViewById(R.id.pridator_login_submit_btn);
        pridatorSubmitBtn.setOnClickListener(this);

        transactionTypeInput = rootView.findViewById(R.id.et_transaction_type);
        // Because the field is not focusable, a tap goes to onClick rather than opening the
        // keyboard, and the value comes from the popup.
        transactionTypeInput.setFocusable(false);
        transactionTypeInput.setFocusableInTouchMode(false);
        transactionTypeInput.setOnClickListener(this);
    }

    /**
     * For request 1001, the request is serialized with Gson, an empty AdditionalData array is
     * added, the JSON is posted to /verify-vspid, and the reply is parsed. No exception leaves
     * this method: a null request gives code -1, and any exception gives code -5 with its message.
     * Any other request code returns null.
     */
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 1001:
                PridatorAction pridatorAction = new PridatorAction(context);
                PridatorVerifyResponse pridatorVerifyResponse = null;
                if (verifyRequest == null) {
                    pridatorVerifyResponse = new PridatorVerifyResponse(new PridatorResult("-1", "Request data is null!"));
                    return pridatorVerifyResponse;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    String strData = gson.toJson(verifyRequest);
                    // The JSON goes through JSONObject so that an AdditionalData field can be
                    // added that the Gson output of the request does not contain.
                    JSONObject object = new JSONObject(strData);
                    JSONArray pridatorArray = new JSONArray();
                    object.put("AdditionalData", pridatorArray);
                    String params = object.toString();
                    String responseData = pridatorAction.postRequest(params, pridatorAction.buildUrl("/verify-vspid"));
                    pridatorVerifyResponse = pridatorAction.parseResult(responseData);
                } catch (Exception e) {
                    Logger2.error("PridatorAction", "verifyVspid exception:", e.getMessage());
                    pridatorVerifyResponse = new PridatorVerifyResponse(new PridatorResult("-5", abbi.io.abbisdk.e0_2.appendMessageToString(e, abbi.io.abbisdk.b0_2.builderOf("Client data processing exception:"))));
                    e.printStackTrace();
                }
                Logger2.debug("PridatorAction", "verifyVspid pridatorVerifyResponse:", pridatorVerifyResponse.toString());
                return pridatorVerifyResponse;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_transaction_type:
                // getOwnerActivity must be non-null on this first use, or the lookup throws.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(transactionTypeInput.getWindowToken(), 0);
                SpinnerPopup popup = new SpinnerPopup(context);
                popup.listWidth = transactionTypeInput.getWidth();
                List<String> stringList = Arrays.asList(transactionTypes);
                popup.itemClickListener = new SpinnerItemClickListener(this);
                popup.show(transactionTypeInput, stringList, 3, 2);

                break;
            case R.id.pridator_join_btn:
                // If the config lookup throws, the exception is only printed and the URL stays
                // empty, so the fallback page below is used.
                String pridatorUrl = "";
                try {
                    ConfigDbManager db = ConfigDbManager.getInstance(context);
                    pridatorUrl = db.getUrlByKey("join_pridator_url");
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                Uri uri = Uri.parse(StringUtils.isEmpty(pridatorUrl) ? "https://wp.pridator.org/?page_id=3969" : pridatorUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                break;
            case R.id.pridator_login_submit_btn:
                // Only the submit button filters fast double clicks.
                if(AppUtils.isFastDoubleClick()){
                    return;
                }
                vspId = abbi.io.abbisdk.l0_2.trimmedText(vspIdInput);
                String passcode = abbi.io.abbisdk.l0_2.trimmedText(passCodeInput);

                // Both values are required and are checked before the transaction type, so their
                // message appears first.
                if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(passcode)) {
                    ToastUtils.showAtGravity(context, R.string.pridator_vspid_or_passcode_empty_tips, Gravity.BOTTOM);
                    return;
                }

                String transactionType = transactionTypeInput.getText().toString().trim();
                if (TextUtils.isEmpty(transactionType)) {
                    ToastUtils.showAtGravity(context, R.string.pridator_vsp_transaction_type_hint, Gravity.BOTTOM);
                    return;
                }
                // The request is filled before the online or offline choice, because the offline
                // path saves it as a transaction record too.
                verifyRequest.setVSPID(vspId);
                verifyRequest.setPasscode(passcode);
                verifyRequest.setToolSerialNumber(serialNumber);
                verifyRequest.setIPAddress(NetworkUtils.getIpAddress());
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    // The expiry comes from an earlier online success for this VSP ID; if none was
                    // stored, an empty string is passed to isVspIdExpired.
                    if (PridatorUtils.isVspIdExpired(PreferenceHelper.getInstance(context).getString("vsp_id_expirationDate_" + vspId, ""))) {
                        ToastUtils.showWarningAtGravity(context, R.string.pridator_vsp_expired, Gravity.BOTTOM);
                        return;
                    }
                    // Offline login is only allowed within 24 hours of the first offline attempt
                    String offlineStartTime = PreferenceHelper.getInstance(context).getString("pridator_offline_start_time", "");
                    boolean withinOfflineLimit;
                    // The first offline attempt records the current time as the start of the
                    // window and is allowed.
                    if (TextUtils.isEmpty(offlineStartTime)) {
                        String now = DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
                        PreferenceHelper.getInstance(context).putString("pridator_offline_start_time", now);
                        Logger2.debug("e", "isOfflineWithin24Hours offline start time: ", now);
                        withinOfflineLimit = true;
                    } else {
                        Date startDate = null;
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // A start time that fails to parse leaves startDate null, and the
                            // attempt is then allowed below.
                            startDate = format.parse(offlineStartTime);
                        } catch (ParseException e) {
                            Logger2.error("e", "isOfflineWithin24Hours ParseException: ", e.getMessage());
                            e.printStackTrace();
                        }
                        Date currentDate = new Date();
                        Logger2.debug("e", "isOfflineWithin24Hours: ", startDate != null ? startDate : "null", " currentDate:",
                                currentDate);
                        if (startDate != null) {
                            // Integer division gives whole hours: 24h59m gives 24 and passes,
                            // while 25h05m gives 25 and is refused. A clock set back gives a
                            // negative value, which passes.
                            long offlineHours = (currentDate.getTime() - startDate.getTime()) / 3600000L;
                            Logger2.debug("e", "isOfflineWithin24Hours offline hours: ", offlineHours);
                            withinOfflineLimit = offlineHours <= 24L;
                        } else {
                            withinOfflineLimit = true;
                        }
                    }
                    if (!withinOfflineLimit) {
                        ToastUtils.showWarningAtGravity(context, R.string.pridator_offline_more_than_24_hours, Gravity.BOTTOM);
                        return;
                    }
                    Logger2.debug(TAG, "Pridator login offline enter");
                    // The offline start time is not cleared on this path, so the 24-hour window
                    // keeps counting from the first offline attempt until an online success clears
                    // it.
                    callback.onOfflineLogin();

                    PridatorUtils.saveTransactionRecord(verifyRequest, loginType);

                    dismiss();
                } else {
                    // The loading dialog shown here is closed in both onSuccess and onFailure for
                    // request 1001.
                    LoadingDialog.showLoading(context);
                    requestManager.request(1001, true, this);
                }
                break;
        }
    }

    /**
     * The response always goes to callback, but only a confirmed success saves data and closes the
     * dialog, so a failed check leaves the dialog open for another try.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 1001:
                LoadingDialog.dismissCurrent(context);
                if (result == null || callback == null) {
                    return;
                }
                PridatorVerifyResponse pridatorVerifyResponse = (PridatorVerifyResponse) result;
                callback.onVerifyResult(pridatorVerifyResponse);
                if (pridatorVerifyResponse.isVerifySuccess()) {
                    // Saved under the same key the constructor reads, so the next opening for this
                    // username is prefilled.
                    preferences.putString(abbi.io.abbisdk.b0_2.builderOf("pridator_vsp_id_").append(username).toString(), vspId);
                    // getData must be non-null on a successful response, because it is read
                    // without a check.
                    String expirationDate = pridatorVerifyResponse.getData().getExpirationDate();
                    if (!StringUtils.isEmpty(expirationDate)) {
                        preferences.putString(abbi.io.abbisdk.b0_2.builderOf("vsp_id_expirationDate_").append(vspId).toString(), expirationDate);
                    }
                    // Clearing the start time resets the offline window, so the next offline
                    // attempt begins a new 24 hours.
                    PreferenceHelper.getInstance(context).putString("pridator_offline_start_time", "");

                    String authToken = pridatorVerifyResponse.getData().getAuthToken();
                    PridatorAction pridatorAction = new PridatorAction(context);
                    // The transaction is reported on the thread pool with the auth token from this
                    // response, so the dialog can close at once.
                    ThreadPoolManager.getInstance().submitRunnable(new TransactionSendTask(pridatorAction, verifyRequest, loginType, authToken));

                    ToastUtils.show(context, R.string.login_succeed);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Closes the loading dialog and forwards the response to callback; result must be a
     * PridatorVerifyResponse or the cast throws. The dialog stays open.
     */
    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        switch (requestCode) {
            case 1001:
                LoadingDialog.dismissCurrent(context);
                if (result == null || callback == null) {
                    return;
                }
                PridatorVerifyResponse pridatorVerifyResponse = (PridatorVerifyResponse) result;
                callback.onVerifyResult(pridatorVerifyResponse);
        }
    }

    @Override
    public View getCustomView() {
        return rootView;
    }
}
