/*
 * Shows a fragment named in the intent extras, or a web view fragment by default, passing all
 * extras to it and optionally setting the page title.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.StringUtils;

@Deprecated
public class WebActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// The intent must carry extras, since the bundle is used without a null check.
		Bundle bundle = this.getIntent().getExtras();
		// A missing or empty "fragmentName" falls back to the web view fragment.
		String fragmentName = bundle.containsKey("fragmentName") && !TextUtils.isEmpty(bundle.getString("fragmentName"))
		? bundle.getString("fragmentName") : WebViewFragment.class.getName();
		showFragment(fragmentName,bundle,false);
		String title = bundle.getString("title", "");

		// An absent title reads as empty here, which keeps the layout's own title.
		if(!StringUtils.isEmpty(title)){
			setTitleMiddle(title);
		}
	}
}
