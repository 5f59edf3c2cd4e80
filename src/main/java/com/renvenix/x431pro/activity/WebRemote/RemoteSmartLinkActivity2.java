/*
 * Shows the remote diagnosis menu fragment inside the common single-fragment layout, hiding the
 * new-session control when the app-wide flag asks for it.
 */
package com.renvenix.x431pro.activity.WebRemote;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.remote.RemoteDiagMenuFragment;

public class RemoteSmartLinkActivity2 extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if(GDApplication.hideSessionEnabled) {
			hideNewSession();
		}
		// Restored instances keep their fragment, so it is added only on a fresh start.
		if (savedInstanceState == null) {
			replaceFragment(RemoteDiagMenuFragment.class.getName(), null);
		}
	}
}
