/*
 * Click listener that opens the login dialog unless the one kept in NetworkUtils.loginDialog is
 * already showing. The click is recorded for analytics on both paths.
 */
package app.util5;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 登录弹窗点击监听器
 */

public final class LoginDialogClickListener implements View.OnClickListener {

    public final Context context;

    /**
     * 构造器
     */
    public LoginDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Checking first stops repeated taps from stacking a second login dialog.
        if (NetworkUtils.loginDialog != null && NetworkUtils.loginDialog.isShowing()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        LoginDialog loginDialog = new LoginDialog(context);
        // The returned dialog is kept so the next click can detect that it is showing.
        NetworkUtils.loginDialog = loginDialog.showLoginDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
