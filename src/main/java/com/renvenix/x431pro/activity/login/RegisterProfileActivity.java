/*
 * Shows the register_profile layout with the header hidden; it starts no requests, so its request
 * callbacks add nothing beyond the superclass, and back on key-down closes it.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import http.RequestException;

public class RegisterProfileActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_profile);
		setHeadVisibility(View.GONE);
	}

	@Override
	public final void onFailure(int what, int statusCode, Object error)
	{
		super.onFailure(what, statusCode, error);
	}

	@Override
	public final void onSuccess(int requestCode, Object result)
	{

	}

	@Override
	public final Object doInBackground(int tag) throws RequestException
	{
		// Returns null for every tag.
		return null;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{  
		// Back on key-down finishes the screen and consumes the event; other keys go to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            super.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
