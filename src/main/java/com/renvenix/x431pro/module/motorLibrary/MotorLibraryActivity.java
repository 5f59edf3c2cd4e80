/*
 * Hosts one of two fragments in a common fragment layout: the selection fragment when the
 * launching intent sets isShowSelectFragment to true, otherwise the active fragment with
 * isFromHomePage set to true. It then sets the screen title.
 */
package com.renvenix.x431pro.module.motorLibrary;

import android.content.Intent;
import android.os.Bundle;

import app.motor.MotorActiveFragment;
import app.motor.MotorSelectFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class MotorLibraryActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Intent intent = getIntent();
		// With no intent, no fragment is placed, and only the title is set.
		if (null != intent)
		{
			boolean isShowSelectFragment = intent.getBooleanExtra("isShowSelectFragment", false);
			if (isShowSelectFragment)
			{
				replaceFragment(MotorSelectFragment.class.getName(), null);
			} else
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromHomePage", true);
				replaceFragment(MotorActiveFragment.class.getName(), bundle);
			}
		}
		setTitle(R.string.x431_fix);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

}
