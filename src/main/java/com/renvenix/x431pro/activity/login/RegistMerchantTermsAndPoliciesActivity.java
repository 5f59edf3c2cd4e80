/*
 * Shows the merchant registration terms and privacy text in a fixed layout, filling the message
 * view and the button from string resources once the views are found, and closes when the button
 * is pressed or the back key goes down.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Merchant Registration Terms and Privacy Policies activity.
 * Displays the Merchant Registration Terms and Privacy Policies.
 */
public class RegistMerchantTermsAndPoliciesActivity extends BaseActivity {

    public TextView termsText;
    public Button statementButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registmerchant_regist_policies);
        // initData uses the views that initViews looks up, so this order must be kept or setText
        // runs on null fields.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        termsText = findViewById(R.id.dialog_message);
        statementButton = findViewById(R.id.button1);
    }

    private void initData() {
        statementButton.setText(R.string.statement_btn_txt);
        termsText.setText(R.string.terms_and_policies);
        setTitle(R.string.terms_and_policies_tittle);
    }

    private void initListeners() {
        statementButton.setOnClickListener(view -> {
            // The screen finishes before the analytics click is recorded, and both run on every
            // press.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back on key-down closes the screen and consumes the event; any other key returns
        // false without going to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return false;
    }
}
