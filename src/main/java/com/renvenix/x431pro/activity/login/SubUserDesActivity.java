/*
 * Hosts the sub-user description fragment inside the shared fragment layout when the activity is
 * first created.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import login.view.SubUserDesFragment;

public class SubUserDesActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// A non-null state means recreation, so the fragment is left to come back with the saved
		// state.
		if(savedInstanceState == null){
			replaceFragment(SubUserDesFragment.class.getName(),null);//默认显示
		}
	}
}
