/*
 * Hosts CloudPrintFragment in the common single-fragment layout, adding it only on first creation
 * so a restored instance is not duplicated.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.report5.CloudPrintFragment;

public class CloudReportPrintActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            String name = CloudPrintFragment.class.getName();
            replaceFragment(name, null);
        }

    }

}
