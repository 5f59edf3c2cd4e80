package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;

import app.common.resource.CarIconManager;

import app.util5.AppUtils;

import app.diagnose.ui2.SoftwareClearFragment;

public class DiagnosticSoftwareClearActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title depends on flags: lanvoria with throttle gives the customization title, lanvoria
        // alone the hide/remove title, and anything else the one-key clear text.
        setTitleAndLayout(GDApplication.lanvoria ? GDApplication.throttle?R.string.lanvoria_software_customization :R.string.lanvoria_hide_or_remove_software : R.string.setting_onekey_clear_txt, R.layout.layout_common_fragment);
        // The fragment is added only on first creation. After recreation, the restored fragment is
        // kept instead of adding a second one.
        if (savedInstanceState == null) {
            replaceFragment(SoftwareClearFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For lanvoria inside a parent MainActivity, back destroys this child and shows the
            // settings screen, and the event is consumed. Without a parent, goBack() runs and the
            // event is consumed as well.
            if (GDApplication.lanvoria) {
                if (getParent() != null) {
                    ((MainActivity) getParent()).getLocalActivityManager().destroyActivity("DiagnosticSoftwareClearActivity", true);
                    ((MainActivity) getParent()).showChildActivity(SettingActivityForMacto.class,null);
                    return true;
                } else {
                    goBack();
                    return true;
                }
            }else{
                // For non-lanvoria builds, goBack() runs and false is returned, so the activity does
                // no further back handling.
                goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Back from the clear screen: the previous fragment if one is stacked, else this screen closes. */
    private void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Icon sorting is switched off while this screen is paused and back on in onResume.
        if (AppUtils.supportsIconSort(baseActivity)) {
            CarIconManager.getInstance(baseActivity);
            CarIconManager.sortDisabled = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppUtils.supportsIconSort(baseActivity)) {
            CarIconManager.getInstance(baseActivity);
            CarIconManager.sortDisabled = true;
        }
    }
}
