/*
 * Collects a VSP id, a pass code, first and last names, and the signed-in user's name (shown in
 * the uuid field) to bind that user through a remote lookup. Submit validates the fields and the
 * network, stores a VspLookUpRequest, shows loading and asks RequestManager to run request 1001
 * with this dialog as callback. doInBackground posts the request as JSON to "/vsp-lookup" and
 * turns any error into a response object. onSuccess saves the binding in preferences when it
 * succeeded and always passes a non-null result to the login callback. The join link opens a
 * configured address, or a fallback, with a VIEW intent.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.diagnose.dialog.MultiClickListener;
import com.renvenix.x431.R;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import db.config.ConfigDbManager;
import http.RequestException;
import logging.Logger2;
import pridator.login.PridatorLoginCallback;
import pridator.PridatorAction;
import prefs.PreferenceHelper;
import remote.UserInfo;
import request.RequestManager;
import request.ResultCallback;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import vehicle.pridator.PridatorResult;
import vehicle.pridator.PridatorVerifyResponse;
import vehicle.pridator.VspLookUpRequest;

public final class PridatorBindDialog extends BaseDialog implements ResultCallback {

    public PridatorLoginCallback callback;
    public Context context;
    public View contentView;
    /**
     * The RequestManager from getInstance for this context. It calls back into doInBackground,
     * onSuccess and onFailure.
     */
    public RequestManager taskManager;
    public TextView joinButton;
    public PridatorAction pridatorService;
    public EditText vspIdInput;
    public EditText passCodeInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText uuidInput;
    /**
     * Replaced on each valid submit. doInBackground sends it and onSuccess stores it.
     */
    public VspLookUpRequest lookUpRequest;

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 1001:
                PridatorAction action = this.pridatorService;
                VspLookUpRequest request = this.lookUpRequest;
                PridatorVerifyResponse response;
                // A missing request yields a response with code "-1" instead of an exception.
                if (request == null) {
                    response = new PridatorVerifyResponse(new PridatorResult("-1", "Request data is null!"));
                } else {
                    try {
                        // Serializes the request with Gson, posts it to the "/vsp-lookup" URL
                        // built by the action, and parses the reply.
                        response = action.parseResult(action.postRequest(new GsonBuilder().create().toJson(request), action.buildUrl("/vsp-lookup")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception becomes a response with code "-5" and a message built from
                        // the prefix text and the exception, so the error comes back as a result
                        // rather than being thrown.
                        response = new PridatorVerifyResponse(new PridatorResult("-5",
                                abbi.io.abbisdk.e0_2.appendMessageToString(e, abbi.io.abbisdk.b0_2.builderOf("Client data processing exception:"))));
                        Logger2.error("PridatorAction", "vspLoopUp exception:", e.getMessage());
                    }
                    Logger2.debug("PridatorAction", "vspLoopUp pridatorVerifyResponse:", response.toString());
                }
                return response;
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The base class handles the click first, then this dialog checks which view was clicked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.pridator_bind_info_submit_btn){
            String vspId = abbi.io.abbisdk.l0_2.trimmedText(this.vspIdInput);
            String passCode = abbi.io.abbisdk.l0_2.trimmedText(this.passCodeInput);
            String firstName = abbi.io.abbisdk.l0_2.trimmedText(this.firstNameInput);
            String lastName = abbi.io.abbisdk.l0_2.trimmedText(this.lastNameInput);
            String uuid = abbi.io.abbisdk.l0_2.trimmedText(this.uuidInput);
            // Checks run in order, each showing its own toast and returning early: VSP id or pass
            // code empty, then any name or uuid empty, then no network. For example, a filled VSP
            // id with an empty pass code stops at the first check.
            if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(passCode)){
                ToastUtils.showAtGravity(this.context, R.string.pridator_vspid_or_passcode_empty_tips, Gravity.BOTTOM);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }else if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(uuid)){
                ToastUtils.showAtGravity(this.context, R.string.register_input_null, Gravity.BOTTOM);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
                ToastUtils.show(this.context, R.string.common_network_unavailable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Argument order is vspId, passCode, uuid, firstName, lastName.
            lookUpRequest = new VspLookUpRequest(vspId, passCode, uuid, firstName, lastName);
            LoadingDialog.showLoading(this.context);
            // Loading stays up until onSuccess or onFailure dismisses it for code 1001.
            taskManager.request(1001, true, this);
        } else if (id == R.id.pridator_bind_join_btn) {
            String pridatorUrl = "";
            try {
                // A RequestException or an empty value falls back to the built-in address below.
                pridatorUrl = ConfigDbManager.getInstance(context).getUrlByKey("join_pridator_url");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            if (StringUtils.isEmpty(pridatorUrl)) {
                pridatorUrl = "https://wp.pridator.org/?page_id=3969";
            }
            Uri uri = Uri.parse(pridatorUrl);
            Intent viewIntent = new Intent("android.intent.action.VIEW",uri);
            this.context.startActivity(viewIntent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 1001:
                // Loading is dismissed before the result is inspected.
                LoadingDialog.dismissCurrent(this.context);
                // A null result skips the callback entirely.
                if (result != null) {
                    PridatorVerifyResponse verifyResult = (PridatorVerifyResponse) result;
                    // Only a successful bind saves data and closes the dialog. A failed
                    // verification still reaches the callback below.
                    if (verifyResult.isBindInfoSuccess()) {
                        Context context = this.context;
                        VspLookUpRequest request = this.lookUpRequest;
                        String expirationDate = verifyResult.getData().getExpirationDate();
                        // The user name defaults to "", so with no stored login the keys end in
                        // the bare prefix.
                        String username = PreferenceHelper.getInstance(context).getString("login_username", "");
                        // The flag and the stored request share the key "pridator_bind_info_" plus
                        // the login user name, so each signed-in user keeps a separate binding.
                        NetworkUtils.putBoolean(context, "pridator_bind_info_" + username, true);
                        String vspidKey = request.getVSPID();
                        // The expiration date is keyed by the VSP id, not by the user name.
                        PreferenceHelper.getInstance(context).putString("vsp_id_expirationDate_" + vspidKey, expirationDate);
                        String pridatorStr = new GsonBuilder().create().toJson(request);
                        PreferenceHelper.getInstance(context).putString("pridator_bind_info_" + username, pridatorStr);
                        this.dismiss();
                    }
                    // The callback gets the response whether the bind succeeded or not.
                    this.callback.onVerifyResult(verifyResult);
                }
                break;
        }
    }

    public PridatorBindDialog(Context context, PridatorLoginCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_pridator_bind_user_info, null);
        this.taskManager = RequestManager.getInstance(this.context);
        this.pridatorService = new PridatorAction(this.context);
        this.setTitleVisible(false);
        this.vspIdInput = this.contentView.findViewById(R.id.pridator_bind_info_vsp_id);
        this.passCodeInput = this.contentView.findViewById(R.id.pridator_bind_info_pass_code);
        // Limits the pass code to 7 characters.
        this.passCodeInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(7)
        });
        this.uuidInput = this.contentView.findViewById(R.id.pridator_bind_info_uuid);
        // The stored UserInfo supplies the name for the uuid field. If it is missing or has an
        // empty name, the dialog cannot be used.
        UserInfo userInfo = PreferenceHelper.getInstance(this.context).getObject(UserInfo.class);
        String userName = "";
        if (userInfo != null) {
            userName = userInfo.getUser_name();
        }
        if (!TextUtils.isEmpty(userName)) {
            this.uuidInput.setText(userName);
            // Locks the uuid field so the stored user name cannot be edited.
            this.uuidInput.setFocusable(false);
            this.uuidInput.setFocusableInTouchMode(false);
            // The name inputs and the submit and join listeners are set up only in this branch.
            // The submit path in onClick reads these fields and is reachable only through the
            // listeners attached here.
            this.firstNameInput = this.contentView.findViewById(R.id.pridator_bind_info_firstname);
            this.lastNameInput = this.contentView.findViewById(R.id.pridator_bind_info_lastName);
            ((Button)this.contentView.findViewById(R.id.pridator_bind_info_submit_btn)).setOnClickListener(new MultiClickListener(this, 1));
            this.joinButton = this.contentView.findViewById(R.id.pridator_bind_join_btn);
            this.joinButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.joinButton.getPaint().setAntiAlias(true);
            // The join link calls onClick directly.
            this.joinButton.setOnClickListener(this::onClick);
        } else {
            Logger2.error("PridatorLogin", "userName is null!");
            ToastUtils.show(this.context, R.string.failed_to_get_user_info);
            // With no user name the dialog logs, shows a toast and calls dismiss from its
            // constructor.
            this.dismiss();
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object message) {
        switch (requestCode) {
            case 1001:
                LoadingDialog.dismissCurrent(this.context);
                // Every failure shows the same bind-failed message, whatever the error code.
                ToastUtils.showMessage(this.context, R.string.regist_merchant_bind_failed);
                break;
        }
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }
}
