/*
 * Hosts the tire-pressure diagnosis screen: it reports itself as an ADAS activity and, on first
 * creation only, adds TpmsSoftInfoFragment with the launching intent's extras, so a restored
 * instance keeps its existing fragment.
 */
package com.renvenix.x431pro.activity.tpms;

import android.os.Bundle;

import app.account4.TpmsSoftInfoFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class DiagnoseTPMSActivity extends BaseActivity {

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			Bundle arguments = getIntent().getExtras();
        	replaceFragment(TpmsSoftInfoFragment.class.getName(), arguments);
		}
		setTitle(R.string.tire_pressure_diag);
	}

}
