/*
 * Opens the firmware-fix screen: it sets the shared fragment layout and title, then shows
 * FileSendFragment with no arguments.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.mine.FileSendFragment;

public class FirmwareFixActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleMiddle(getResources().getString(R.string.mine_firmware_fix));
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would show it twice.
        if (savedInstanceState == null) {
            replaceFragment(FileSendFragment.class.getName(), null);
        }
    }
}
