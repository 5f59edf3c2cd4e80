/*
 * Shows tech data in a web activity, titled from a string resource, with its URL read from the
 * launching intent and all intent extras passed to a browser fragment on first load.
 */
package com.renvenix.x431pro.activity.info.techdata;

import app.techdata.BrowserFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;

public class TechDataActivity extends BaseWebActivity {

  public static final int DEFAULT_FLAG = 0;

  @Override
  public final String getTitleText() {
    return getString(R.string.tech_data);
  }

  @Override
  public final String getUrl() {
    return getIntent().getStringExtra("bundle_key_url");
  }

  @Override
  public final void loadInitialUrl() {
    replaceFragment(BrowserFragment.class.getName(), getIntent().getExtras());
  }
}
