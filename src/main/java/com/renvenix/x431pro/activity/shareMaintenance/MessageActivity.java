/*
 * Shows a title and a message with one of two buttons, chosen by the "isExit" extra. Confirm only
 * closes the screen. Exit broadcasts the diagnose-exit action, opens QueryRemainingTimeActivity in
 * a new task and then closes. parseIntent fills title, message and isExit from the extras, and
 * bindViews applies them. Both run again in onNewIntent, so a reused instance shows the latest
 * request.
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

public class MessageActivity extends LoginBaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmView;
    public TextView exitView;

    public String title;
    public String message;
    /**
     * False when the extra is missing, which selects the confirm-only mode; it also decides
     * whether back is blocked.
     */
    public boolean isExit;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            finish();
        } else if (id == R.id.tv_exit) {
            Intent intent = new Intent("com.renvenix.diagnose.exit");
			/* 需要停止声音 */
            intent.putExtra("isNeedPlaySound", false);
            baseActivity.sendBroadcast(intent);
            // The remaining-time screen is started before finish, so it opens as this dialog goes
            // away.
            Intent queryIntent = new Intent(baseActivity, QueryRemainingTimeActivity.class);
            queryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(queryIntent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void parseIntent(Intent intent){
        title = intent.getStringExtra("strTitle");
        message = intent.getStringExtra("strMessage");
        isExit = intent.getBooleanExtra("isExit",false);
        Logger2.info("msp","strTitle: "+title+"  strMessage:  "+message+" isExit: "+isExit);
    }

    public final void bindViews() {
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        exitView = findViewById(R.id.tv_exit);
        exitView.setOnClickListener(this);

        // Null or empty strings keep the layout's default title or message, so a reused instance
        // keeps its old text when the new intent leaves these out.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // Both buttons are set on each branch because bindViews can rerun with a different mode.
        // For example, isExit true hides confirm and shows exit, and a later false intent reverses
        // that.
        if (isExit) {
            confirmView.setVisibility(View.GONE);
            exitView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            exitView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Unlike the pay-error dialog, the intent is parsed even when state is restored, so the
        // extras apply after recreation too.
        parseIntent(getIntent());
        bindViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only in exit mode. In confirm mode it falls through to the default
        // handling and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && isExit)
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
