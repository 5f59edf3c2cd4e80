/*
 * Shows the smartbox 3.0 system update screen. onCreate copies the update extras from the intent
 * into a Bundle, picks the title text from the update type, and places a FileSendFragment in the
 * fragment_navigation container through the overridden replaceFragment. The header is hidden, and
 * back either finishes the activity or, during first launch, is blocked with a toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import device.SocketLog;

import app.mine.FileSendFragment;

import app.common.toast.ToastUtils;

public class Smartbox30SystemUpdateActivity extends BaseActivity {

    /**
     * TAG is also the fragment tag, so each replace leaves exactly one fragment under this tag in
     * the container.
     */
    private static final String TAG = "Smartbox30SystemUpdateActivity";

    @Override
    public final void replaceFragment(String canonicalName, Bundle bundle) {
        // A null bundle gives the fragment no arguments.
        Fragment fragment = Fragment.instantiate(this.getApplicationContext(), canonicalName, bundle);
        FragmentManager fm = this.getSupportFragmentManager();
        {
            FragmentTransaction transaction = fm.beginTransaction();
            // replace drops whatever fragment held the container; a plain commit throws
            // IllegalStateException if state has already been saved.
            transaction.replace(R.id.fragment_navigation, fragment, TAG);
            transaction.commit();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartbox30_system_update);
        Intent intent = getIntent();
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("Smartbox30SystemUpdateActivity", "getIntent()="+intent);
        }
        // args stays null without an intent, so the fragment then receives no arguments.
        Bundle args = null;
        if(intent!=null){
            args = new Bundle();
            // Missing extras fall back to false for auto update and 0 for the type, while the two
            // string extras are stored as null when absent.
            args.putBoolean("is_need_auto_do_smartbox30_update" ,
                    intent.getBooleanExtra("is_need_auto_do_smartbox30_update", false));
            int smartboxUpdateType = intent.getIntExtra("smartbox30_update_type", 0);
            args.putInt("smartbox30_update_type", smartboxUpdateType);
            TextView tvTitle = findViewById(R.id.tv_smartbox30_update_title);
            // Only type 2 gets the generic tips title; any other value, including the default 0,
            // gets the auto update title.
            if(smartboxUpdateType==2){
                // The null checks keep onCreate working with a layout that lacks the title view.
                if(tvTitle!=null){
                    tvTitle.setText(getString(R.string.common_title_tips));
                }
            }else {
                if(tvTitle!=null){
                    tvTitle.setText(getString(R.string.smartbox30_auto_update_title));
                }
            }
            args.putString("smartbox30_update_logo_path", intent.getStringExtra("smartbox30_update_logo_path"));
            args.putString("smartbox30_auto_update_new_version_tips", intent.getStringExtra("smartbox30_auto_update_new_version_tips"));
        }
        replaceFragment(FileSendFragment.class.getName(), args);
        setHeadVisibility(View.GONE);
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("Smartbox30SystemUpdateActivity", "onCreate");
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so super never sees it and no fragment back stack is
        // popped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(BaseActivity.isFirstLaunch&&keyCode==KeyEvent.KEYCODE_BACK) {
                ToastUtils.show(baseActivity, R.string.smartbox30_or_downloadbin_updating_with_wait);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
