/*
 * Shows the error-correction management screen by placing CorrectionListFragment in the common
 * fragment layout under its title. The fragment is added only on a fresh start, so after
 * recreation the restored fragment is kept rather than duplicated.
 */
package com.renvenix.x431pro.activity.translate;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import errorcorrect.CorrectionListFragment;

public class ErrorCorrectionManagementActivity extends BaseActivity {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setTitleMiddle(getResources().getString(R.string.tool_item_name_error_management));
		if (savedInstanceState == null) {
			replaceFragment(CorrectionListFragment.class.getName(), null);
		}
	}

}
