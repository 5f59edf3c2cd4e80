/*
 * Hosts the technical support page by showing FeedbackFragment, without arguments, in the shared
 * single-fragment layout.
 */
package com.renvenix.x431pro.activity.technicalsupport;

import android.os.Bundle;

import app.ui2.FeedbackFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 技术支持
 */
public class TechnicalSupportActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// A restored instance already holds the fragment, so it is added only on first creation.
		if (null == savedInstanceState) {
			replaceFragment(FeedbackFragment.class.getName(), null);
		}
	}

}
