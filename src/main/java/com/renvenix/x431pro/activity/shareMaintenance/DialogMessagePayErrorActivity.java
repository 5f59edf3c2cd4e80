/*
 * Shows a blocking message screen whose only action broadcasts the diagnose-exit action and then
 * closes this screen. The text comes from the "strMessage" extra: parseIntent reads it into a
 * field, and bindViews writes it to the view, both on creation and again when a new intent reaches
 * this instance. Back is swallowed, so the exit button is the only way to leave.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;
import app.util5.StringUtils;

public class DialogMessagePayErrorActivity extends LoginBaseActivity implements View.OnClickListener {

    public TextView messageView;
    public String message;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exit) {
            Intent intent = new Intent("com.renvenix.diagnose.exit");
			/* 需要停止声音 */
            intent.putExtra("isNeedPlaySound", false);
            baseActivity.sendBroadcast(intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void parseIntent(Intent intent){
        message = intent.getStringExtra("strMessage");
        Logger2.info("msp","  strMessage:  "+message);
    }

    public final void bindViews() {
        messageView = findViewById(R.id.tv_message);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        // A null or empty message leaves the layout's own text in place.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_message_pay_error);
        // When the screen is rebuilt from saved state, the intent is not read again, so message
        // stays null and the layout's default text shows.
        if(savedInstanceState==null){
            parseIntent(getIntent());
        }
        bindViews();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed, which is enough to stop the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        bindViews();
    }
}
