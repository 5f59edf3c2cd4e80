/*
 * Collects an authorization code of up to eight characters, hands it to a LoginDialog for
 * checking, and closes once the result comes back as message 516 with arg1 equal to 1. The handler
 * made in onCreate is given to the dialog, so the result returns through AuthCodeHandler.
 * onDestroy clears that handler's queue. The handler holds the activity only weakly, so a result
 * that arrives after the screen is gone is dropped.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

import app.common.toast.ToastUtils;

import logging.Logger2;

import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * 绑定授权码的页面
 */
public class BindAuthCodeActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this in onCreate; it is the Context used for toasts and for the dialog.
     */
    public BindAuthCodeActivity hostActivity;
    public Button cancelButton;
    public Button startButton;
    public EditText authCodeInput;
    public AuthCodeHandler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_auth_code);
        Logger2.info("BindAuthCodeActivity", "onCreate");
        hostActivity = BindAuthCodeActivity.this;
        // Must exist before any click, because onClick passes this handler to the dialog as the
        // return path for the result.
        handler = new AuthCodeHandler(this);

        cancelButton = findViewById(R.id.bt_cancel_auth);
        cancelButton.setOnClickListener(this);
        StateListDrawable cancelDrawable = AppUtils.createButtonDrawable(hostActivity, true);
        cancelButton.setBackgroundDrawable(cancelDrawable);
        startButton = findViewById(R.id.bt_start_auth);
        startButton.setOnClickListener(this);
        authCodeInput = findViewById(R.id.edit_auth_code);
        // LengthFilter(8) caps the code at eight characters, and longer pasted text is cut to that
        // length.
        authCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so no check result is
            // handled after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // These are two separate ifs, not an else-if; a view can match only one button, and the
        // tracking call at the end runs for either.
        if (view == cancelButton) {
            Logger2.info("BindAuthCodeActivity", "bt_cancel click");
            finish();
        }
        if (view == startButton) {
            String code = authCodeInput.getText().toString();
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showToast(hostActivity, getResources().getString(R.string.auth_code_input_tips));
            } else {
                LoginDialog dialog = new LoginDialog(hostActivity);
                dialog.handler = handler;
                // The result is posted back to the handler set on the line before, and true is
                // passed on as given.
                dialog.verifyAuthorizationCode(code, true);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static final class AuthCodeHandler extends Handler {
        public final WeakReference<BindAuthCodeActivity> activityRef;

        public AuthCodeHandler(BindAuthCodeActivity activity) {
            activityRef = new WeakReference<BindAuthCodeActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            BindAuthCodeActivity activity = activityRef.get();
            // Once the activity has been collected, the message is ignored.
            if (activity == null) {
                return;
            }
            // 516: auth code check result, arg1 == 1 on success
            if (msg.what == 516) {
                // Any arg1 other than 1, for example 0, counts as failure; the error toast is
                // shown and the screen stays open for another try.
                boolean success = msg.arg1 == 1;
                if (!success) {
                    ToastUtils.showToast(activity.hostActivity, activity.getResources().getString(R.string.auth_code_error_tips));
                } else {
                    activity.finish();
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
