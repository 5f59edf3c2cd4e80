package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;

import app.diagnose.dialog.PinCheckFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Hosts the OBD pin check (PinCheckFragment). The intent extras go to the fragment as its
 * arguments, so "is_hd_obd_pin" selects the heavy-duty pin check.
 */
public class OBDPinCheckActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Only on a fresh start, so a restored fragment is not replaced.
        if (savedInstanceState == null) {
            replaceFragment(PinCheckFragment.class.getName(), getIntent().getExtras());
        }
    }
}
