package com.renvenix.x431pro.module.diagnosticCommunity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.NormalWebActivity;

/**
 * The diagnosis community's experience pages for a car, shown in the app's web page.
 */
public class DiagnosticCommunityActivity extends NormalWebActivity {

    public static void start(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, DiagnosticCommunityActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", "");
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }
}
