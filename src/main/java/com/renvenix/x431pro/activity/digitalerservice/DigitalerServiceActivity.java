/*
 * Shows the digital service screen by loading the shared fragment layout, setting its title and
 * placing the service fragment inside it.
 */
package com.renvenix.x431pro.activity.digitalerservice;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import digitaler.DigitalerServiceFragment;

public class DigitalerServiceActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.digitaler_service);
        // Skipped on recreation, when the saved fragment is restored instead.
        if (savedInstanceState == null)
            replaceFragment(DigitalerServiceFragment.class.getName(), null);
    }
}
