/*
 * Hosts the QR scanning fragment, passing it the launching intent's extras, and forwards status
 * codes from later intents to that fragment. Back does nothing while the launcher is visible.
 * Otherwise it opens an exit confirmation. On confirm, the stored account is cleared, shared
 * helpers are released and cleared, a log file is written, a reminder flag is reset and a logout
 * action is broadcast. The activity then removes itself from the app's activity stack.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.NetworkUtils;
import config.AppConfigManager;
import core.ActivityStack;
import prefs.PreferenceHelper;
import time.DateFormatter;
import app.dialog.DialogHelper;
import app.common.toast.DataRecorder;
import app.screens.ShareDeviceQrFragment;
import app.util5.PathUtils;

public class QueryRemainingTimeActivity extends BaseActivity  {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // getExtras returns null when the intent has no extras, and that null is passed on to the
        // fragment unchanged.
        Bundle args=getIntent().getExtras();
        showFragment(ShareDeviceQrFragment.class.getName(),args, false);
        setTitle(com.renvenix.x431.R.string.scan_code);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "code" extra gives 0.
        int login_status = intent.getIntExtra("code", 0);
        Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        // The instanceof test also rules out null, so a status arriving while another fragment, or
        // none, is shown is dropped.
        if(fragment!=null && fragment instanceof ShareDeviceQrFragment){
            ((ShareDeviceQrFragment)fragment).updateStatusView(login_status);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (GDApplication.isLauncherVisible()) {
                return true;
            }
            new DialogHelper(){
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onConfirm() {
                    // An exception stops the rest of these steps and is printed. The stack removal
                    // below the catch still runs either way.
                    try {
                        AppConfigManager.getInstance().setAccount(QueryRemainingTimeActivity.this.mContext, "");
                        GoloLightManager.release();
                        DataRecorder.getInstance().clear();
                        // The data is read after clear, and concatenating with an empty string
                        // turns a null result into the text "null" instead of failing.
                        String data = DataRecorder.getInstance().getData() + "";
                        // The file name is "Golo_" plus the formatted time plus ".txt", placed
                        // under the log path.
                        NetworkUtils.saveFile(PathUtils.getLogPath() + "Golo_"
                                + DateFormatter.format("YYYYMMDD_hh") + ".txt", data);
                        PreferenceHelper.getInstance(QueryRemainingTimeActivity.this.mContext).putBoolean("isRemindedAppUsageNum", false);
                        Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                        QueryRemainingTimeActivity.this.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityStack.getInstance().remove(QueryRemainingTimeActivity.this);
                }
                }.showDialogWithListeners(mContext, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content,true);
            // Back is consumed whether or not the dialog is confirmed. onCancel is empty, so
            // cancelling leaves this screen open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
