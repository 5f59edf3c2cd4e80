/*
 * Collects a card number and an activation code, sends them with the device serial number to an
 * activation service, and reacts to the result. A click on the activate button checks both inputs,
 * stores them in fields and starts request 2405231. doInBackground then reads those fields, so
 * they must be set before the request runs. onSuccess and onFailure both close the loading dialog,
 * then either open the registration-finish screen or show an error.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ActiveServiceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account2.RegistStepBar;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import app.net.service.ActiveServiceApi;
import app.net2.BaseResponse2;
import app.upload2.OnViewActionListener;
import prefs.PreferenceHelper;
import app.util5.StringUtils;

public class ActivateServiceActivity extends BaseActivity {

  public EditText cardNumberInput;
  public EditText verifyCodeInput;
  public ActiveServiceApi activationApi;
  /**
   * Taken from the "serialNo" extra and passed on to the finish screen after success; it stays
   * null when the intent has no extras.
   */
  public String serialNumber;
  public String cardNumber;
  public String activeCode;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_activate_service);
    if (GDApplication.lanvoria) {
      hideNewSession();
    }
    final Bundle arguments = getIntent().getExtras();
    if (arguments != null) {
      serialNumber = arguments.getString("serialNo", "");
    }
    activationApi = new ActiveServiceApi(this);
    PreferenceHelper.init(baseActivity);
    setTitle(R.string.active_service);
    cardNumberInput = findViewById(R.id.edit_card_number);
    verifyCodeInput = findViewById(R.id.edit_verify_dcode);

    Button activeButton = findViewById(R.id.btn_activate);
    activeButton.setOnClickListener(this);
    // The right menu action leaves this flow for the home screen.
    rightMenuClickListener = new OnViewActionListener() {
      @Override
      public void onAction(int pos, View view) {
        goHome();
      }
    };
    LinearLayout stepBar = findViewById(R.id.layout_regist_step);
    RegistStepBar.buildStepBar(baseActivity, stepBar, this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final Object doInBackground(int id) throws RequestException {
    switch (id) {
      // request id of the activation call
      case 2405231:
        // Uses the field values that onClick stored when the request was started; any other id
        // yields null.
        return activationApi.activateService(serialNumber, cardNumber, activeCode);
      default:
        return null;
    }
  }

  @Override
  public final void onSuccess(int id, Object obj) {
    switch (id) {
      case 2405231:
        LoadingDialog.dismissCurrent(this);
        // With a null result the user sees nothing beyond the dialog closing.
        if (obj != null) {
          BaseResponse2 baseResponse = (ActiveServiceResponse) obj;
          // Code 0 means success: a toast, then the finish screen with the serial number.
          // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task, and
          // this activity finishes.
          if (baseResponse.getCode() == 0) {
            ToastUtils.showMessage(this, R.string.adas_activation_success);
            Intent intent = new Intent(this, RegisterFinishActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("serialNo", serialNumber);
            startActivity(intent);
            finish();
          } else {
            int resultCode = baseResponse.getCode();
            String resultMsg = baseResponse.getMessage();
            // 220016: card number or activation code rejected
            if (resultCode == 220016) {
              // Any other code shows the server message only when it is non-empty, so a failure
              // with a blank message gives no feedback.
              ToastUtils.showAlert(this, R.string.card_or_password_error);
            } else {
              if (!StringUtils.isEmpty(resultMsg)) {
                ToastUtils.showText(baseActivity, resultMsg);
              }
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onFailure(int id, int code, Object obj) {
    super.onFailure(id, code, obj);
    switch (id) {
      case 2405231:
        LoadingDialog.dismissCurrent(this);
        // Every failure of the activation request shows the same generic error, whatever the code.
        ToastUtils.showMessage(baseActivity, R.string.adas_activation_error);
        break;
      default:
        break;
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v.getId() == R.id.btn_activate) {
      cardNumber = cardNumberInput.getText().toString();
      activeCode = verifyCodeInput.getText().toString();

      // Each early return records the click itself because the tracking call at the end is not
      // reached. A value made only of spaces is not empty and passes this check.
      if (TextUtils.isEmpty(cardNumber)) {
        ToastUtils.showMessage(this, R.string.card_number_empty_tip);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      if (TextUtils.isEmpty(activeCode)) {
        ToastUtils.showMessage(this, R.string.active_code_empty_tip);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      // The loading dialog opened here is closed in onSuccess or onFailure for this request id.
      LoadingDialog.showLoading(this);
      request(2405231, true);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
