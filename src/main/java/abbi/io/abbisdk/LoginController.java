/*
 * Runs a login flow as a dialog presenter. Subscribing opens a credential dialog, and submitting
 * sends the credentials with ApiClient. The reply either opens a code dialog for multi factor
 * authentication or goes straight to processLoginResponse, which stamps the login time and then
 * binds IntegrationProgressScreen or moves on to linked promotion handling. Cancelling returns to
 * SimulatePromotionsScreen, and each failure loops back: a failed login reopens the credential
 * dialog, and a failed code reopens the code dialog. The two steps share state through
 * sdk.getAuth(), where buildLoginParams stores the key and handleMfaLogin stores the decoded MFA
 * data; both are read again when the code is sent.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class LoginController extends BaseDialogPresenter {

    public LoginController(ScreenContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public void subscribe() {
        // The base class's subscribe runs first; startLogin then opens a fresh credential dialog
        // on every subscribe.
        super.subscribe();
        startLogin();
    }

    private void startLogin() {
        // The listener links the dialog buttons to the network: showLoginDialog only calls onLogin
        // or onCancel, and all handling of the outcome lives here.
        DialogBuilders.LoginDialogListener listener = new DialogBuilders.LoginDialogListener() {
            @Override
            public void onCancel() {
                try {
                    // Cancelling hands control to a new SimulatePromotionsScreen through
                    // bindPresenter; a failure there is only logged.
                    bindPresenter(new SimulatePromotionsScreen(sdk));
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to cancelLogin ")));
                }
            }

            @Override
            public void onLogin(String username, String password) {
                try {
                    // Campaigns are dismissed before the request goes out.
                    dismissAllCampaigns();
                    doLogin(username, password, new ApiClient.ResponseCallback() {
                        @Override
                        public void onError(Error error) {
                            // Loader and dialog work is posted to the main looper's Handler,
                            // because Android views must be touched on the UI thread.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger2.d("login onLoginErrorResponse");
                                    removeLoaderFragment();
                                    // A null error gives an empty message, which
                                    // showFailedLoginMessage replaces with "Please try again".
                                    showFailedLoginMessage(TextBuilder.of("").append(error != null ? error.getMessage() : "").toString());
                                }
                            });
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            Logger2.d("login onLoginSuccessfulResponse");
                            // This path is not posted to the main looper; of its branches, only
                            // the MFA branch moves its dialog there.
                            handleLoginSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to handle with doLogin ")));
                }
            }
        };
        showLoginDialog(listener);
    }

    private void handleLoginSuccess(JSONObject response) {
        // A null response is ignored, and no dialog is shown.
        if (response !=null){
            try {
                // optString returns "" when "mfa" is absent, so a reply without that key goes to
                // processLoginResponse; any value containing "MFA" switches to the code step.
                String mfa = response.optString("mfa");
                if (mfa!=null && mfa.contains("MFA")){
                    handleMfaLogin(response);
                }else {
                    processLoginResponse(response);
                }
            } catch (Exception e) {
                Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("===ERR handleLoginSuccessful ")));
            }
        }
    }

    private void handleMfaLogin(JSONObject response){
        try {
            // The "b64" field holds base64 text; its UTF-8 decoding is kept as MFA data on
            // sdk.getAuth(), and loadContentPromotion later sends that data with the entered code.
            String encodedJson = response.optString("b64");
            byte[] decodedBytes = Base64.decode(encodedJson.getBytes(), Base64.DEFAULT);
            String decodedString = new String(decodedBytes, "UTF-8");
            sdk.getAuth().setMfaData(decodedString);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The code dialog is posted only after the data is stored, so a code entered there has
            // MFA data to go with it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMfaDialog();
                }
            });
        } catch (Exception e) {
            // A failure while decoding or storing is only logged, and no code dialog follows.
            Logger2.d(e0_2.appendMessageToString(e, TextBuilder.of("===ERR handleLinkedPromotions add linked promotion ")),
                    PromoManager.class.getName(), 6);
        }
    }

    private void processLoginResponse(JSONObject response) {
        if (response!=null){
            try {
                // login_time, in milliseconds, is written into the response object itself before
                // it reaches the next screen or the promotion handling.
                response.put("login_time", System.currentTimeMillis());
                JSONObject user = response.optJSONObject("user");
                // This local sdk is the user's "sdk" JSON object and shadows the presenter field,
                // which is why the IntegrationProgressScreen call below reaches the field as
                // this.sdk.
                JSONObject sdk = user.optJSONObject("sdk");
                // Apps that are not integrated yet go through the integration screen first.
                boolean isIntegrated = sdk == null || sdk.optBoolean("is_integrated", true);
                // Only an explicit is_integrated false leads to the integration screen, and a
                // missing sdk object or key counts as integrated:
                // {"sdk":{"is_integrated":false,"integration_url":"u"}} opens
                // IntegrationProgressScreen with "u".
                if (!isIntegrated) {
                    bindPresenter(new IntegrationProgressScreen(this.sdk, sdk.optString("integration_url"), response));
                } else {
                    handleLinkedPromotions(response);
                }
            } catch (Exception e) {
                // Any exception in this block, including one from a missing "user" object, still
                // leads to handleLinkedPromotions with the stamped response.
                handleLinkedPromotions(response);
                Logger2.log(e.getMessage());
            }
        }
    }

    private void showLoginDialog(final DialogBuilders.LoginDialogListener listener) {
        AppDefinition app = ActivityTracker2.getInstance().getAppDefinition();
        // Password version "2" changes this title and, in buildLoginParams, the way the password
        // is encoded.
        String title = (app != null && app.getPasswordVersion().equals("2")) ? "\nWalkMe PowerMode Login" : "\nLogin";
        // The username field is prefilled with the value that doLogin saved on the previous
        // attempt.
        final EditText emailInput = DialogBuilders.createInputField(PreferenceStore.getInstance().getString("WalkMeUser", "POWER_MODE_USERNAME"), "Username", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText passwordInput = DialogBuilders.createInputField(null, "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final AlertDialog dialog = DialogBuilders.createLoginDialog(emailInput, passwordInput, title).create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        attachDialog(dialog);
        // getButton is called only after show, because an AlertDialog creates its buttons when it
        // is shown and returns null for them before that.
        final Button btnSubmit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnSubmit.setTextColor(Color.parseColor(Colors.mediumGrayColor));
        // Submit starts disabled and grey; the text watcher below enables it once both fields hold
        // text.
        btnSubmit.setEnabled(false);
        // Setting a click listener directly on the shown button replaces the dialog's own button
        // handling, so this handler calls dismiss itself.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    dismissAllCampaigns();
                    listener.onLogin(emailInput.getText().toString(), passwordInput.getText().toString());
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to handle with positive button ")));
                }
                // Tracking runs after the try block, so the click is recorded even when the login
                // handling throws.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // One watcher serves both fields and checks both on every change: "a" with an
                // empty password keeps submit disabled, while "a" with "b" enables it.
                if (emailInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setTextColor(Color.parseColor(Colors.mediumGrayColor));
                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setTextColor(Color.parseColor(Colors.primaryColor));
                }
            }
        };
        emailInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        final Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnCancel.setTextColor(Color.parseColor(Colors.secondaryTextColor));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // onCancel runs before dismiss, so the next screen is bound while this dialog is
                // still open.
                listener.onCancel();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showMfaDialog() {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        // The dialog is built on whatever activity ActivityTracker2 reports as current.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        alertDialog.setTitle("Multi Factor Authentication");
        final EditText input = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        // The padding is 24 dp on each side and 8 dp at the bottom, converted to pixels for the
        // current screen.
        int mpadding = ViewUtils2.dpToPx(24);
        layout.setPadding(mpadding, 0, mpadding, ViewUtils2.dpToPx(8));
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(activity);
        textView.setTextSize(15);
        textView.setLineSpacing(1, 1);
        textView.setText("Enter the 6-digit MFA code from your Google Authenticator");
        LinearLayout textViewLayout = new LinearLayout(activity);
        textViewLayout.setPadding(4,20, 0,20);
        textViewLayout.addView(textView);
        layout.addView(textViewLayout);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(input);
        ViewUtils2.setTint(input, Color.GRAY);
        input.getBackground().mutate().setColorFilter(Color.parseColor(Colors.primaryColor),PorterDuff.Mode.SRC_ATOP);
        alertDialog.setView(layout);

        alertDialog.setPositiveButton("LOGIN",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field sends nothing, and a non-empty code goes to
                        // loadContentPromotion exactly as typed.
                        if (!input.getText().toString().isEmpty()){
                            loadContentPromotion(input.getText().toString());
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel removes the loader that doLogin added and moves on to
                        // SimulatePromotionsScreen.
                        removeLoaderFragment();
                        dialog.dismiss();
                        bindPresenter(new SimulatePromotionsScreen(sdk));
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        showDialog(alertDialog);
    }

    private JSONObject buildPromotionParams(String code){
        JSONObject params = null;
        // Both keys are put into the object that getRequestParams returned, and no new object is
        // built; null settings or a failing put give null, which is still passed to
        // ApiClient.send.
        JSONObject sdkParams = SdkSettings.getInstance().getRequestParams();
        try {
            params = sdkParams;
            if (sdkParams != null) {
                sdkParams.put("code", code);
                // The key read here was stored by buildLoginParams during the first step.
                sdkParams.put("x-abbi-key", sdk.getAuth().getAbbiKey());
            }
        }catch (Exception e){
            Logger2.d("parsing error. message: %s",e.getMessage());
            params = null;
        }
        return params;
    }

    private JSONObject buildLoginParams(String username, String password){
        JSONObject params =  null;
        JSONObject sdkParams = SdkSettings.getInstance().getRequestParams();

        try {
            params = sdkParams;
            if (sdkParams != null) {
                // The same encoded credentials are stored on sdk.getAuth() and sent as x-abbi-key;
                // storing is skipped when either the credentials or sdk is null.
                String encodedCredentials = SdkConfig.getEncodedCredentials();

                AppDefinition app = ActivityTracker2.getInstance().getAppDefinition();
                ScreenContext sdkContext = sdk;
                if (sdkContext != null && encodedCredentials != null)
                    sdkContext.getAuth().setAbbiKey(encodedCredentials);

                sdkParams.put("username", username);
                // With version "2" the SHA-512 hex of the password is sent; with any other version
                // or no app definition the password is sent as typed, and password_version falls
                // back to "1".
                sdkParams.put("password", (app != null && app.getPasswordVersion().equals("2")) ? ViewNameEncoder.sha512Hex(password) : password);
                sdkParams.put("password_version", app != null ? app.getPasswordVersion() : "1");
                sdkParams.put("system_name", "Android");
                sdkParams.put("x-abbi-key", encodedCredentials);
            }
        }catch (Exception e){
            Logger2.d("parsing error. message: %s",e.getMessage());
            params = null;
        }
        return params;
    }

    private void loadContentPromotion(String code){
        // Without sdk there is no auth to read MFA data from, so nothing is sent and no dialog
        // appears.
        if ( sdk == null) {
            return;
        }
        ApiClient apiClient = new ApiClient();
        // Sends the code params with the MFA data from handleMfaLogin as the third argument; on
        // success the reply goes straight to processLoginResponse, without the MFA check.
        apiClient.send(buildPromotionParams(code), new ApiClient.ResponseCallback() {
            @Override
            public void onError(Error error) {
                removeLoaderFragment();
                Logger2.d("content promotion of id returned empty.");
                // Errors in this step reopen the code dialog through showFailedLoginDialog, not
                // the credential dialog.
                showFailedLoginDialog(TextBuilder.of("").append(error != null ? error.getMessage() : "").toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                processLoginResponse(response);
            }
        }, sdk.getAuth().getMfaData());
    }

    private void doLogin(String username, String password, ApiClient.ResponseCallback callback) {
        // The username is saved before sending, whatever the outcome, so the next credential
        // dialog is prefilled with it.
        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_USERNAME", username);
        ApiClient apiClient = new ApiClient();
        // The loader is shown before the request; the error callback and the code dialog's Cancel
        // button remove it.
        addLoaderFragment();
        // No MFA data is passed in this first step.
        apiClient.send(buildLoginParams(username, password), callback, null);
    }

    private void showFailedLoginMessage(String message) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        builder.setTitle("Failed to Login");
        // An empty message is replaced by "Please try again".
        builder.setMessage(message.isEmpty() ? "Please try again" : message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK restarts the whole flow with a new credential dialog.
                startLogin();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        final AlertDialog.Builder finalBuilder = builder;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Showing the dialog is posted to the main looper, so this method can be called from a
        // request callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(finalBuilder);
            }
        });
    }

    private void showFailedLoginDialog(String message) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        builder.setTitle("Failed to Login");
        builder.setMessage(message.isEmpty() ? "Please try again" : message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK reopens the code dialog and keeps the MFA data already stored, so only the
                // code has to be entered again.
                showMfaDialog();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        final AlertDialog.Builder finalBuilder = builder;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(finalBuilder);
            }
        });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
