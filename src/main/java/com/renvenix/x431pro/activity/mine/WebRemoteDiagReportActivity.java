/*
 * Shows a remote diagnosis report: on a fresh start the "urlkey" intent extra goes to a
 * ReportDetailFragment in the common fragment layout.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.mine.ReportDetailFragment;

public class WebRemoteDiagReportActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleAndLayout(R.string.red_type, R.layout.layout_common_fragment);

		if(GDApplication.oemBuild) {
			hideNewSession();
		}

		if (savedInstanceState == null) {
			String mFragmentName = ReportDetailFragment.class.getName();
			Bundle mBundle = new Bundle();
			// A missing extra stores null under "urlkey".
			String mUrlkey = getIntent().getStringExtra("urlkey");
			mBundle.putString("urlkey", mUrlkey);
			replaceFragment(mFragmentName, mBundle);
		}

	}

}
